// Stand-in for Minecraft's RegistryKeys (registry/RegistryKeys).
package net.minecraft;

public final class class_7924 {
    /**
     * Holds a small share of the game's registry keys; ids such as mob_effect for status effects
     * and dimension for worlds match the game's own.
     */
    public static final class_5321<class_2378<class_2248>> field_41254 = of("block");
    public static final class_5321<class_2378<class_1792>> field_41197 = of("item");
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = of("entity_type");
    public static final class_5321<class_2378<class_1887>> field_41265 = of("enchantment");
    public static final class_5321<class_2378<class_2396>> PARTICLE_TYPE = of("particle_type");
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = of("sound_event");
    public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = of("mob_effect");
    public static final class_5321<class_2378<class_1842>> POTION = of("potion");
    public static final class_5321<class_2378<class_1320>> ATTRIBUTE = of("attribute");
    public static final class_5321<class_2378<class_3852>> VILLAGER_PROFESSION = of("villager_profession");
    public static final class_5321<class_2378<class_3854>> VILLAGER_TYPE = of("villager_type");
    public static final class_5321<class_2378<class_3448<?>>> STAT_TYPE = of("stat_type");
    public static final class_5321<class_2378<class_7706.Tab>> ITEM_GROUP = of("creative_mode_tab");
    public static final class_5321<class_2378<class_1959>> BIOME = of("worldgen/biome");
    public static final class_5321<class_2378<class_1937>> WORLD = of("dimension");

    private class_7924() {
    }

    private static <T> class_5321<class_2378<T>> of(String id) {
        return class_5321.ofRegistry(class_2960.method_60656(id));
    }
}
