// Stand-in for Fabric API's EntityModelLayerRegistry (fabric-rendering-v1): model layers mods add to the game's baked models.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_5601;
import net.minecraft.class_5607;

public final class EntityModelLayerRegistry {
    private static final Map<class_5601, TexturedModelDataProvider> PROVIDERS = new LinkedHashMap<>();

    private EntityModelLayerRegistry() {
    }

    public static void registerModelLayer(class_5601 modelLayer, TexturedModelDataProvider provider) {
        if (PROVIDERS.putIfAbsent(modelLayer, provider) != null) {
            throw new IllegalArgumentException("Model layer " + modelLayer + " is already registered");
        }
    }

    /** The layers mods registered, in order. */
    public static Map<class_5601, TexturedModelDataProvider> getRegisteredLayers() {
        return Collections.unmodifiableMap(PROVIDERS);
    }

    /** Adds every registered layer's model data to the game's (as Fabric does when the game gathers its model layers). */
    public static void contributeModels(Map<class_5601, class_5607> models) {
        PROVIDERS.forEach((layer, provider) -> models.put(layer, provider.createModelData()));
    }

    @FunctionalInterface
    public interface TexturedModelDataProvider {
        class_5607 createModelData();
    }
}
