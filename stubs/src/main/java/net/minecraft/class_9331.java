// Stand-in for Minecraft's ComponentType (component/ComponentType).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_9331<T> {
    /**
     * Types sit in a static map here, whereas Minecraft keeps them in its data component registry.
     */
    private static final Map<class_2960, class_9331<?>> BY_ID = new LinkedHashMap<>();

    /** A set of components written as {"namespace:id": value}; components without a codec are not written. */
    public static final Codec<Map<class_9331<?>, Object>> MAP_CODEC = new Codec<>() {
        public <R> DataResult<R> encodeStart(DynamicOps<R> ops, Map<class_9331<?>, Object> input) {
            Map<String, R> out = new LinkedHashMap<>();
            for (Map.Entry<class_9331<?>, Object> entry : input.entrySet()) {
                class_9331<?> type = entry.getKey();
                if (type.codec == null) continue;
                DataResult<R> result = type.encodeValue(ops, entry.getValue());
                if (result.isError()) return result.mapError(m -> type.id + ": " + m);
                out.put(type.id.toString(), result.getOrThrow());
            }
            return DataResult.success(ops.createMap(out));
        }

        public <R> DataResult<Map<class_9331<?>, Object>> parse(DynamicOps<R> ops, R input) {
            return ops.getMap(input).flatMap(map -> {
                Map<class_9331<?>, Object> out = new LinkedHashMap<>();
                for (Map.Entry<String, R> entry : map.entrySet()) {
                    class_2960 id = class_2960.tryParse(entry.getKey());
                    class_9331<?> type = id == null ? null : byId(id);
                    if (type == null || type.codec == null) return DataResult.error(() -> "Unknown component type: " + entry.getKey());
                    DataResult<?> value = type.codec.parse(ops, entry.getValue());
                    if (value.isError()) return value.mapError(m -> entry.getKey() + ": " + m).map(v -> null);
                    out.put(type, value.getOrThrow());
                }
                return DataResult.success(out);
            });
        }
    };

    private final class_2960 id;
    private final Codec<T> codec;

    private class_9331(class_2960 id, Codec<T> codec) {
        this.id = id;
        this.codec = codec;
    }

    /** A component type; with a null codec it is kept on stacks but never saved. */
    public static synchronized <T> class_9331<T> register(String id, Codec<T> codec) {
        class_9331<T> type = new class_9331<>(class_2960.method_60656(id), codec);
        if (BY_ID.putIfAbsent(type.id, type) != null) throw new IllegalStateException("Duplicate component type " + id);
        return type;
    }

    public static synchronized class_9331<?> byId(class_2960 id) {
        class_9334.bootstrap();
        return BY_ID.get(id);
    }

    public class_2960 id() {
        return id;
    }

    public Codec<T> codec() {
        return codec;
    }

    @SuppressWarnings("unchecked")
    private <R> DataResult<R> encodeValue(DynamicOps<R> ops, Object value) {
        return codec.encodeStart(ops, (T) value);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
