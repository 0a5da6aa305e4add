// Stand-in for Minecraft's BiomeTags (registry/tag/BiomeTags).
package net.minecraft;

public final class class_6908 {
    /**
     * Only one of the game's biome tags.
     */
    public static final class_6862<class_1959> field_36499 = class_6862.method_40092(class_7924.BIOME, class_2960.method_60656("has_structure/village_snowy"));

    private class_6908() {
    }
}
