// Stands in for DataFixerUpper's Codec.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/** Encodes an {@code A} into a tree of any {@link DynamicOps}, and decodes it back. */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<Boolean> BOOL = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean input) { return DataResult.success(ops.createBoolean(input)); }
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
        public String toString() { return "Bool"; }
    };
    Codec<Integer> INT = number("Int", Number::intValue);
    Codec<Long> LONG = number("Long", Number::longValue);
    Codec<Float> FLOAT = number("Float", Number::floatValue);
    Codec<Double> DOUBLE = number("Double", Number::doubleValue);
    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) { return DataResult.success(ops.createString(input)); }
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
        public String toString() { return "String"; }
    };

    private static <N extends Number> Codec<N> number(String name, Function<Number, N> convert) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N input) { return DataResult.success(ops.createNumeric(input)); }
            public <T> DataResult<N> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(convert); }
            public String toString() { return name; }
        };
    }

    /** Encodes as a list; decoding fails on the first bad element. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>(input.size());
                for (int i = 0; i < input.size(); i++) {
                    int index = i;
                    DataResult<T> r = element.encodeStart(ops, input.get(i));
                    if (r.isError()) return r.mapError(m -> "[" + index + "]: " + m);
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out));
            }

            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(values -> {
                    List<A> out = new ArrayList<>(values.size());
                    for (int i = 0; i < values.size(); i++) {
                        int index = i;
                        DataResult<A> r = element.parse(ops, values.get(i));
                        if (r.isError()) return r.mapError(m -> "[" + index + "]: " + m).map(a -> null);
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(Collections.unmodifiableList(out));
                });
            }

            public String toString() { return "List[" + element + "]"; }
        };
    }

    /** {@code to} turns a decoded A into an S; {@code from} turns an S back into an A for encoding. An exception in {@code to} becomes an error result. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> base = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) { return base.encodeStart(ops, from.apply(input)); }
            // Here, a RuntimeException thrown by to becomes an error result. DFU's Codec.xmap does
            // not catch it, so there the exception propagates out of parse.
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) { return base.parse(ops, input).flatMap(a -> Codec.<S>attempt(() -> to.apply(a))); }
            public String toString() { return base + "[xmapped]"; }
        };
    }

    /** A required entry {@code name} of a map. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> value = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T entry = input.get(name);
                if (entry == null) return DataResult.error(() -> "No key " + name + " in " + input.keySet());
                return value.parse(ops, entry).mapError(m -> name + ": " + m);
            }

            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return value.encodeStart(ops, input).mapError(m -> name + ": " + m).map(t -> { prefix.put(name, t); return prefix; });
            }
        };
    }

    /** An entry that may be absent (empty); a present entry that fails to decode is still an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> value = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T entry = input.get(name);
                if (entry == null) return DataResult.success(Optional.empty());
                return value.parse(ops, entry).mapError(m -> name + ": " + m).map(Optional::of);
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> prefix) {
                if (input.isEmpty()) return DataResult.success(prefix);
                return value.encodeStart(ops, input.get()).mapError(m -> name + ": " + m).map(t -> { prefix.put(name, t); return prefix; });
            }
        };
    }

    /** An entry that reads as {@code defaultValue} when absent, and is left out when it equals {@code defaultValue}. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(
                o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.ofNullable(a));
    }

    private static <S> DataResult<S> attempt(java.util.function.Supplier<? extends S> supplier) {
        try {
            return DataResult.success(supplier.get());
        } catch (RuntimeException e) {
            return DataResult.error(() -> String.valueOf(e.getMessage() != null ? e.getMessage() : e));
        }
    }
}
