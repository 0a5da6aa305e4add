// Stand-in for Minecraft's BlockTags (registry/tag/BlockTags).
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_15475 = class_6862.method_40092(class_7924.field_41254, class_2960.method_60656("logs"));
    public static final class_6862<class_2248> field_15471 = class_6862.method_40092(class_7924.field_41254, class_2960.method_60656("planks"));

    private class_3481() {
    }
}
