// Stand-in for Minecraft's Stats (stat/Stats).
package net.minecraft;

public final class class_3468 {
    /** Times an item has been used. */
    public static final class_3448<class_1792> field_15372 = register("used", class_7923.field_41178);

    private class_3468() {
    }

    private static <T> class_3448<T> register(String id, class_2378<T> registry) {
        return class_2378.method_10230(class_7923.STAT_TYPE, class_2960.method_60656(id), new class_3448<>(registry));
    }
}
