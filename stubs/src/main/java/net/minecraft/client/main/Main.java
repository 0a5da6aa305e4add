// Stand-in for Minecraft's client entry point (client/main/Main). Run in the game once the loader has started the client side
// (the mods' main and client entrypoints called): it makes the client, whose resource load bakes the model layers and builds
// the entity renderers (firing the feature-renderer callback), shows what the loaded mods registered on the client, and runs
// one render pass of a plain snow golem.
package net.minecraft.client.main;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.class_11659;
import net.minecraft.class_1299;
import net.minecraft.class_1473;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3887;
import net.minecraft.class_5601;
import net.minecraft.class_638;
import net.minecraft.class_702;
import net.minecraft.class_7923;
import net.minecraft.class_922;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        String namespace = args.length > 0 ? args[0] : "snow_golem_guardian";
        class_310 client = class_310.method_1551();

        client.getEntityRenderDispatcher().getRenderers().forEach((type, renderer) -> {
            class_2960 id = class_7923.field_41177.method_10221(type);
            if (id != null && id.method_12836().equals(namespace)) {
                System.out.println("Entity renderer: " + id + " -> " + renderer.getClass().getName());
            }
        });

        for (class_5601 layer : EntityModelLayerRegistry.getRegisteredLayers().keySet()) {
            if (!layer.id().method_12836().equals(namespace)) continue;
            System.out.println("Model layer: " + layer + " -> parts " + client.getEntityModels().getModelPart(layer).getChildren().keySet());
        }

        client.getEntityRenderDispatcher().getRenderers().forEach((type, renderer) -> {
            if (!(renderer instanceof class_922<?, ?, ?> living)) return;
            List<String> added = living.getFeatures().stream().map(class_3887::getClass).map(Class::getName)
                    .filter(name -> !name.startsWith("net.minecraft.")).collect(Collectors.toList());
            if (!added.isEmpty()) {
                System.out.println("Features added to the " + class_7923.field_41177.method_10221(type) + " renderer: " + String.join(", ", added));
            }
        });

        client.getParticleManager().getFactories().forEach((type, factory) -> {
            class_2960 id = class_7923.field_41180.method_10221(type);
            if (id == null || !id.method_12836().equals(namespace)) return;
            class_702.SpriteSet sprites = client.getParticleManager().getSpriteSet(id);
            String spriteIds = sprites == null ? "no sprite set" : "sprites " + sprites.getSprites().stream()
                    .map(sprite -> sprite.id() + (sprite.isMissing() ? " (missing)" : "")).collect(Collectors.toList());
            System.out.println("Particle factory: " + id + " -> " + factory.getClass().getName() + ", " + spriteIds);
        });

        class_638 world = client.joinWorld();
        class_1473 golem = new class_1473(class_1299.field_6047, world);
        world.method_8649(golem);
        class_11659 queue = client.renderEntity(golem, 0.0F);
        System.out.println("A plain snow golem renders with textures " + queue.textures() + "; missing: " + queue.missingTextures());
    }
}
