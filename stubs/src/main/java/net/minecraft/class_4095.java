// Stand-in for Minecraft's Brain (entity/ai/brain/Brain): the memories an entity has registered, with optional expiry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_4095<E extends class_1309> {
    public static final class_4095<class_1309> EMPTY = new class_4095<>(Set.of());
    private final Set<class_4140<?>> registered;
    private final Map<class_4140<?>, Object> memories = new HashMap<>();
    private final Map<class_4140<?>, Long> expiries = new HashMap<>();

    public class_4095(Set<class_4140<?>> registered) {
        this.registered = registered;
    }

    public <U> void method_18878(class_4140<U> type, U value) {
        if (!registered.contains(type)) return;
        if (value == null) method_18875(type);
        else {
            memories.put(type, value);
            expiries.remove(type);
        }
    }

    public <U> void method_24525(class_4140<U> type, U value, long expiry) {
        method_18878(type, value);
        if (registered.contains(type) && value != null) expiries.put(type, expiry);
    }

    public <U> void method_18875(class_4140<U> type) {
        memories.remove(type);
        expiries.remove(type);
    }

    public boolean method_18876(class_4140<?> type, class_4141 state) {
        if (!registered.contains(type)) return false;
        return switch (state) {
            case field_18456 -> memories.containsKey(type);
            case field_18457 -> !memories.containsKey(type);
            case field_18458 -> true;
        };
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> method_18904(class_4140<U> type) {
        // An unregistered type gives empty here, unlike the game's brain, which throws.
        return Optional.ofNullable((U) memories.get(type));
    }

    /** Counts down the memories that expire. */
    public void tick() {
        // Only memories count down here; the game's brain tick also runs sensors and tasks.
        for (class_4140<?> type : Set.copyOf(expiries.keySet())) {
            long left = expiries.get(type) - 1;
            if (left <= 0) method_18875(type);
            else expiries.put(type, left);
        }
    }
}
