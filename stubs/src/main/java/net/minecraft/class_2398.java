// Stand-in for Minecraft's ParticleTypes (particle/ParticleTypes).
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11201 = register("heart");
    public static final class_2400 field_11231 = register("angry_villager");
    public static final class_2400 field_28013 = register("snowflake");
    public static final class_2400 ITEM_SNOWBALL = register("item_snowball");
    public static final class_2400 POOF = register("poof");

    private class_2398() {
    }

    private static class_2400 register(String id) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(id), new class_2400(false));
    }
}
