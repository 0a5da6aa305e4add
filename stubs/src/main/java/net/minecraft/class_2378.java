// Stand-in for Minecraft's Registry (registry/Registry).
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;

public interface class_2378<T> extends Iterable<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return method_39197(registry, class_5321.method_29179(registry.getKey(), id), entry);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        registry.add(key, entry);
        return entry;
    }

    class_5321<? extends class_2378<T>> getKey();

    /** Adds an entry; a key or value already present is an error. */
    class_6880.class_6883<T> add(class_5321<T> key, T value);

    /** The id of a registered value, or null. */
    class_2960 method_10221(T value);

    /** The value with this id, or null. */
    T get(class_2960 id);

    T get(class_5321<T> key);

    Optional<class_6880.class_6883<T>> getEntry(class_2960 id);

    /** The reference of a registered value; an unregistered value is an error. */
    class_6880.class_6883<T> entryOf(T value);

    default class_6880.class_6883<T> method_46747(class_5321<T> key) {
        return getEntry(key.method_29177()).orElseThrow(() -> new IllegalStateException("Missing key in " + getKey() + ": " + key));
    }

    default boolean containsId(class_2960 id) {
        return get(id) != null;
    }

    Set<class_2960> getIds();

    int size();

    /** Values written as their ids. */
    default Codec<T> codec() {
        return class_2960.CODEC.xmap(id -> {
            T value = get(id);
            if (value == null) throw new NoSuchElementException("Unknown registry key in " + getKey() + ": " + id);
            return value;
        }, value -> {
            class_2960 id = method_10221(value);
            if (id == null) throw new IllegalArgumentException("Unregistered value in " + getKey() + ": " + value);
            return id;
        });
    }

    /** Registry entries written as their ids. */
    default Codec<class_6880<T>> entryCodec() {
        return class_2960.CODEC.xmap(id -> getEntry(id).orElseThrow(() -> new NoSuchElementException("Unknown registry key in " + getKey() + ": " + id)),
                entry -> entry.method_40230().orElseThrow(() -> new IllegalArgumentException("Direct entry has no id: " + entry)).method_29177());
    }
}
