// Stands in for DataFixerUpper's DynamicOps.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/** Builds and reads a tree of {@code T}: scalars, lists and string-keyed maps. */
public interface DynamicOps<T> {
    T empty();

    T createBoolean(boolean value);

    /** Integer, Long, Float, Double, Short or Byte. */
    T createNumeric(Number value);

    T createString(String value);

    T createList(List<T> values);

    /** Keeps the map's iteration order. */
    T createMap(Map<String, T> values);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<List<T>> getList(T input);

    /** The entries of a map, in order; absent (null) entries are left out. */
    DataResult<Map<String, T>> getMap(T input);
}
