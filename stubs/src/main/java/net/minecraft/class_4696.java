// Stand-in for Minecraft's RenderLayers (client/render/RenderLayers): the layer a block is drawn in.
package net.minecraft;

import java.util.Set;

public final class class_4696 {
    private static final Set<String> CUTOUT = Set.of("poppy", "short_grass");

    private class_4696() {
    }

    /** getEntityBlockLayer: the layer for a block drawn as part of an entity, on the block atlas. */
    public static class_1921 method_23683(class_2680 state) {
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        boolean cutout = id != null && id.method_12836().equals("minecraft") && CUTOUT.contains(id.method_12832());
        return new class_1921(cutout ? "entity_cutout" : "entity_solid", class_4722.BLOCK_ATLAS_TEXTURE);
    }
}
