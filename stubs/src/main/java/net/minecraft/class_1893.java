// Stand-in for Minecraft's Enchantments (enchantment/Enchantments).
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_9125 = key("infinity");
    public static final class_5321<class_1887> MULTISHOT = key("multishot");

    private class_1893() {
    }

    private static class_5321<class_1887> key(String id) {
        return class_5321.method_29179(class_7924.field_41265, class_2960.method_60656(id));
    }

    /** Fills the enchantment registry (the game's is data-driven). */
    public static void bootstrap(class_2378<class_1887> registry) {
        registry.add(field_9125, new class_1887(1));
        registry.add(MULTISHOT, new class_1887(1));
    }
}
