// Stand-in for Minecraft's Registries (registry/Registries).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7923 {
    // Every static registry by its key, for DynamicRegistryManager lookups.
    private static final Map<class_5321<?>, class_2378<?>> ROOT = new LinkedHashMap<>();

    public static final class_2378<class_2248> field_41175 = create(class_7924.field_41254, "class_2246");
    public static final class_2378<class_1792> field_41178 = create(class_7924.field_41197, "class_1802");
    public static final class_2378<class_1299<?>> field_41177 = create(class_7924.field_41266, "class_1299");
    public static final class_2378<class_2396> field_41180 = create(class_7924.PARTICLE_TYPE, "class_2398");
    public static final class_2378<class_3414> SOUND_EVENT = create(class_7924.SOUND_EVENT, "class_3417");
    public static final class_2378<class_1291> STATUS_EFFECT = create(class_7924.STATUS_EFFECT, "class_1291");
    public static final class_2378<class_1842> POTION = create(class_7924.POTION, "class_1842");
    public static final class_2378<class_1320> ATTRIBUTE = create(class_7924.ATTRIBUTE, "class_5134");
    public static final class_2378<class_3852> VILLAGER_PROFESSION = create(class_7924.VILLAGER_PROFESSION, "class_3852");
    public static final class_2378<class_3854> VILLAGER_TYPE = create(class_7924.VILLAGER_TYPE, "class_3854");
    public static final class_2378<class_3448<?>> STAT_TYPE = create(class_7924.STAT_TYPE, "class_3468");

    private class_7923() {
    }

    /** A registry that, before its first read, loads the named class that registers the vanilla entries. */
    private static <T> class_2378<T> create(class_5321<class_2378<T>> key, String vanillaHolder) {
        class_2378<T> registry = new class_2370<>(key, () -> {
            try {
                // Minecraft registers vanilla entries during its bootstrap; this stub instead
                // initializes the holder class from the runnable handed to class_2370, so a
                // missing class surfaces as an IllegalStateException only when that runnable runs.
                Class.forName("net.minecraft." + vanillaHolder, true, class_7923.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("No class " + vanillaHolder + " for registry " + key, e);
            }
        });
        ROOT.put(key, registry);
        return registry;
    }

    /** The static registry with this key, or null. */
    public static class_2378<?> get(class_5321<?> key) {
        return ROOT.get(key);
    }
}
