// Stand-in for Minecraft's FeatureRendererContext (client/render/entity/feature/FeatureRendererContext): gives features the entity model.
package net.minecraft;

public interface class_3883<S extends class_10017, M extends class_583<? super S>> {
    M getModel();
}
