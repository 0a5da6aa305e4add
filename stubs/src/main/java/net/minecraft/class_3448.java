// Stand-in for Minecraft's StatType (stat/StatType).
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_3448<T> {
    private final class_2378<T> registry;
    private final Map<T, class_3445<T>> stats = new IdentityHashMap<>();

    public class_3448(class_2378<T> registry) {
        this.registry = registry;
    }

    public class_2378<T> getRegistry() {
        return registry;
    }

    /** One stat object per value, so stats can be counted by identity. */
    public synchronized class_3445<T> method_14956(T value) {
        return stats.computeIfAbsent(value, v -> new class_3445<>(this, v));
    }
}
