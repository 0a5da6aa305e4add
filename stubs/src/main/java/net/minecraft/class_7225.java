// Stand-in for Minecraft's RegistryWrapper (registry/RegistryWrapper).
package net.minecraft;

public interface class_7225 {
    /** Access to registries by key; DynamicRegistryManager is one. */
    interface class_7874 {
        <E> class_2378<E> getRegistry(class_5321<? extends class_2378<? extends E>> key);
    }
}
