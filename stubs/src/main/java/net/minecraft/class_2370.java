// Stand-in for Minecraft's SimpleRegistry (registry/SimpleRegistry).
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    // Run before the first read, so that the class holding the vanilla entries has registered them.
    private Runnable bootstrap;

    public class_2370(class_5321<? extends class_2378<T>> key) {
        this(key, null);
    }

    public class_2370(class_5321<? extends class_2378<T>> key, Runnable bootstrap) {
        this.key = key;
        this.bootstrap = bootstrap;
    }

    private void bootstrap() {
        Runnable run = bootstrap;
        if (run != null) {
            bootstrap = null;
            run.run();
        }
    }

    public class_5321<? extends class_2378<T>> getKey() {
        return key;
    }

    /**
     * There is no frozen state and no null check, so adds are taken at any time, even of a null
     * value; Minecraft throws once the registry is frozen and on a null key or value.
     */
    public synchronized class_6880.class_6883<T> add(class_5321<T> entryKey, T value) {
        if (!entryKey.getRegistry().equals(key.method_29177())) {
            throw new IllegalArgumentException("Key " + entryKey + " does not belong to " + key);
        }
        if (byId.containsKey(entryKey.method_29177())) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        class_6880.class_6883<T> reference = new class_6880.class_6883<>(key, entryKey, value);
        byId.put(entryKey.method_29177(), reference);
        byValue.put(value, reference);
        return reference;
    }

    public class_2960 method_10221(T value) {
        bootstrap();
        class_6880.class_6883<T> reference = byValue.get(value);
        return reference == null ? null : reference.registryKey().method_29177();
    }

    public T get(class_2960 id) {
        bootstrap();
        class_6880.class_6883<T> reference = byId.get(id);
        return reference == null ? null : reference.comp_349();
    }

    public T get(class_5321<T> entryKey) {
        return get(entryKey.method_29177());
    }

    public Optional<class_6880.class_6883<T>> getEntry(class_2960 id) {
        bootstrap();
        return Optional.ofNullable(byId.get(id));
    }

    public class_6880.class_6883<T> entryOf(T value) {
        bootstrap();
        class_6880.class_6883<T> reference = byValue.get(value);
        if (reference == null) throw new IllegalStateException("Trying to access unbound value '" + value + "' from registry " + key);
        return reference;
    }

    public Set<class_2960> getIds() {
        bootstrap();
        return Collections.unmodifiableSet(byId.keySet());
    }

    public int size() {
        bootstrap();
        return byId.size();
    }

    public Iterator<T> iterator() {
        bootstrap();
        return byId.values().stream().map(class_6880.class_6883::comp_349).toList().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + "]";
    }
}
