// Stand-in for Minecraft's DynamicRegistryManager (registry/DynamicRegistryManager).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5455 implements class_7225.class_7874 {
    /** The registries of the running game, for World.getRegistryManager. */
    public static final class_5455 INSTANCE = new class_5455();

    // Registries that are not static (data-driven in the game): made on first use, enchantments filled in.
    private final Map<class_5321<?>, class_2378<?>> dynamic = new LinkedHashMap<>();

    /** The static registry with this key, or this manager's own one (made empty on first use). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = class_7923.get(key);
        if (registry == null) {
            registry = dynamic.get(key);
            if (registry == null) {
                registry = create((class_5321) key);
                dynamic.put(key, registry);
            }
        }
        return (class_2378<E>) registry;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_2378<?> create(class_5321<class_2378<Object>> key) {
        if (key.equals(class_7924.field_41265)) {
            class_2370<class_1887> enchantments = new class_2370<>(class_7924.field_41265);
            class_1893.bootstrap(enchantments);
            return enchantments;
        }
        return new class_2370<>(key);
    }

    public <E> class_2378<E> getRegistry(class_5321<? extends class_2378<? extends E>> key) {
        return method_30530(key);
    }
}
