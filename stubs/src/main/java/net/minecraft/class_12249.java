// Stand-in for Minecraft's RenderLayers (client/render/RenderLayers, 1.21.11): the render layers made for a texture.
package net.minecraft;

public final class class_12249 {
    private class_12249() {
    }

    /** entityCutoutNoCull: entity models and their gear. */
    public static class_1921 method_75994(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    public static class_1921 entityCutout(class_2960 texture) {
        return new class_1921("entity_cutout", texture);
    }

    public static class_1921 itemEntityTranslucentCull(class_2960 texture) {
        return new class_1921("item_entity_translucent_cull", texture);
    }
}
