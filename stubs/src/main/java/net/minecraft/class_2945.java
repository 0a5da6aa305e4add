// Stand-in for Minecraft's DataTracker (entity/data/DataTracker): an entity's synced values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final Map<class_2940<?>, Object> values;

    private class_2945(Map<class_2940<?>, Object> values) {
        this.values = values;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        // One global counter here, ignoring the entity class; Minecraft numbers tracked data per
        // class hierarchy and caps the id.
        return new class_2940<>(nextId++, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data)) throw new IllegalArgumentException("Unknown tracked data " + data.id());
        return (T) values.get(data);
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        if (!values.containsKey(data)) throw new IllegalArgumentException("Unknown tracked data " + data.id());
        values.put(data, value);
    }

    /** Takes every value of another tracker of the same entity class, as the client applies the server's tracked-data packet. */
    public void copyFrom(class_2945 other) {
        values.putAll(other.values);
    }

    public static class class_9222 {
        private final Map<class_2940<?>, Object> values = new HashMap<>();

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (values.containsKey(data)) throw new IllegalArgumentException("Duplicate tracked data " + data.id());
            values.put(data, value);
            return this;
        }

        public class_2945 build() { return new class_2945(values); }
    }
}
