// Stand-in for Minecraft's RegistryEntry (registry/entry/RegistryEntry).
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();

    boolean method_40225(class_5321<T> key);

    boolean method_40220(class_6862<T> tag);

    /** An entry for a value that belongs to no registry. */
    static <T> class_6880<T> of(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T comp_349) implements class_6880<T> {
        public Optional<class_5321<T>> method_40230() {
            return Optional.empty();
        }

        public boolean method_40225(class_5321<T> key) {
            return false;
        }

        public boolean method_40220(class_6862<T> tag) {
            return false;
        }
    }

    /** A registered value with its key; one instance per entry, made by the registry. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<? extends class_2378<T>> registry;
        private final class_5321<T> key;
        private final T value;

        class_6883(class_5321<? extends class_2378<T>> registry, class_5321<T> key, T value) {
            this.registry = registry;
            this.key = key;
            this.value = value;
        }

        public T comp_349() {
            return value;
        }

        public class_5321<T> registryKey() {
            return key;
        }

        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        public boolean method_40225(class_5321<T> other) {
            return key.equals(other);
        }

        public boolean method_40220(class_6862<T> tag) {
            // Minecraft checks the tags bound to this entry at reload; here membership is read
            // straight from the tag's JSON, so no binding step is needed.
            return tag.comp_326().equals(registry) && tag.contains(key.method_29177());
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
