// Stand-in for Minecraft's LoadedEntityModels (client/render/entity/model/EntityModelLoader): the model data of every layer
// (the game's own, then those mods registered through Fabric's EntityModelLayerRegistry), baked into model parts on demand.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

public class class_5599 {
    private final Map<class_5601, class_5607> models = new LinkedHashMap<>();

    public class_5599() {
        models.put(class_5602.SNOW_GOLEM, class_608.getTexturedModelData());
        models.put(class_5602.IRON_GOLEM, class_574.getTexturedModelData());
        models.put(class_5602.VILLAGER, class_620.getTexturedModelData());
        models.put(class_5602.CHEST, class_826.getSingleTexturedModelData());
        models.put(class_5602.DOUBLE_CHEST_LEFT, class_826.getLeftDoubleTexturedModelData());
        models.put(class_5602.DOUBLE_CHEST_RIGHT, class_826.getRightDoubleTexturedModelData());
        EntityModelLayerRegistry.contributeModels(models);
    }

    /** Bakes a fresh model part tree for the layer. */
    public class_630 getModelPart(class_5601 layer) {
        class_5607 data = models.get(layer);
        if (data == null) throw new IllegalArgumentException("No model for layer " + layer);
        return data.createModel();
    }

}
