/*
 * Checks on the client side that start-up registered the pebble renderer, the mod's model layers,
 * the golem and villager render features and the broken-heart particle factory. It then spawns one
 * golem in a joined client world and renders it to confirm that its face texture resolves. The
 * client tag makes InGame need the client side for this class.
 */
package dev.dormerio.snowguard.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.MourningParticles;
import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.client.render.PebbleRenderer;
import dev.dormerio.snowguard.client.render.SnowGolemGearFeature1211;
import dev.dormerio.snowguard.client.render.VillagerGolemFlowerLayer;
import dev.dormerio.snowguard.test.InGame;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1473;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_922;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@Tag("client")
@ExtendWith(InGame.class)
class ClientStartupTest {
    @Test
    void clientStartRegistersRenderersLayersFeaturesAndParticles() {
        class_310 client = class_310.method_1551();
        var renderers = client.getEntityRenderDispatcher().getRenderers();
        assertInstanceOf(PebbleRenderer.class, renderers.get(SnowGolemGuardian.PEBBLE_PROJECTILE));
        // Only the mod's layers are compared, by sorted path, so vanilla layers and registration
        // order do not matter.
        assertEquals(List.of("snow_golem_bag", "snow_golem_bag_strap", "snow_golem_carrot", "snow_golem_helmet"),
                EntityModelLayerRegistry.getRegisteredLayers().keySet().stream().filter(layer -> layer.id().method_12836().equals(SnowGolemGuardian.MOD_ID))
                        .map(layer -> layer.id().method_12832()).sorted().toList());
        // The renderer is cast to class_922 because the features can only be listed on that type.
        assertTrue(((class_922<?, ?, ?>) renderers.get(class_1299.field_6047)).getFeatures().stream().anyMatch(SnowGolemGearFeature1211.class::isInstance));
        assertTrue(((class_922<?, ?, ?>) renderers.get(class_1299.field_6077)).getFeatures().stream().anyMatch(VillagerGolemFlowerLayer.class::isInstance));
        assertTrue(client.getParticleManager().getFactories().containsKey(MourningParticles.BROKEN_HEART));

        // Spawns the golem straight into the client world, with no server entity behind it.
        class_638 world = client.joinWorld();
        class_1473 golem = new class_1473(class_1299.field_6047, world);
        world.method_8649(golem);
        // Renders at partial tick 0 and returns the queue of submissions, which records every
        // texture that was requested.
        var queue = client.renderEntity(golem, 0.0F);
        // A freshly created golem draws the snow_golem_0 face, and the queue's texture list
        // becomes the failure message.
        assertTrue(queue.textures().contains(SnowGolemGuardian.id("textures/entity/snow_golem_0.png")), queue.textures().toString());
        // Every texture the render requested must exist in the loaded resources.
        assertTrue(queue.missingTextures().isEmpty());
    }
}
