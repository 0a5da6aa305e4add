// Stand-in for Minecraft's WriteView (storage/WriteView, 1.21.6+): named values written into a JSON object.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public interface class_11372 {
    void method_71465(String key, int value);
    void method_71466(String key, long value);
    void method_71472(String key, boolean value);
    void method_71469(String key, String value);
    <T> void method_71468(String key, Codec<T> codec, T value);
    void method_71473(String key, int[] value);
    void putDouble(String key, double value);
    void putFloat(String key, float value);
    void putStrings(String key, Collection<String> values);
    JsonObject json();

    static class_11372 create() { return new JsonView(new JsonObject()); }

    /** The one view kind of the stand-in: reads and writes the same JSON object. */
    final class JsonView implements class_11372, class_11368 {
        /**
         * One JSON object holds both what is written and what is read back, so a view reads its
         * own writes; Minecraft keeps write and read views apart and stores NBT.
         */
        private final JsonObject json;

        JsonView(JsonObject json) {
            this.json = json;
        }

        @Override public JsonObject json() { return json; }
        @Override public void method_71465(String key, int value) { json.addProperty(key, value); }
        @Override public void method_71466(String key, long value) { json.addProperty(key, value); }
        @Override public void method_71472(String key, boolean value) { json.addProperty(key, value); }
        @Override public void method_71469(String key, String value) { json.addProperty(key, value); }
        @Override public void putDouble(String key, double value) { json.addProperty(key, value); }
        @Override public void putFloat(String key, float value) { json.addProperty(key, value); }
        @Override public <T> void method_71468(String key, Codec<T> codec, T value) { json.add(key, codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow()); }

        @Override
        public void method_71473(String key, int[] value) {
            JsonArray array = new JsonArray();
            for (int v : value) array.add(v);
            json.add(key, array);
        }

        @Override
        public void putStrings(String key, Collection<String> values) {
            JsonArray array = new JsonArray();
            values.forEach(array::add);
            json.add(key, array);
        }

        private Optional<JsonElement> get(String key) {
            JsonElement element = json.get(key);
            return element == null || element.isJsonNull() ? Optional.empty() : Optional.of(element);
        }

        /**
         * A string that is not a number makes Gson throw in the number getters here, where
         * Minecraft's view returns the fallback.
         */
        @Override public int method_71424(String key, int fallback) { return get(key).filter(JsonElement::isJsonPrimitive).map(JsonElement::getAsInt).orElse(fallback); }
        @Override public long method_71425(String key, long fallback) { return get(key).filter(JsonElement::isJsonPrimitive).map(JsonElement::getAsLong).orElse(fallback); }
        @Override public boolean method_71433(String key, boolean fallback) { return get(key).filter(JsonElement::isJsonPrimitive).map(JsonElement::getAsBoolean).orElse(fallback); }
        @Override public String method_71428(String key, String fallback) { return get(key).filter(JsonElement::isJsonPrimitive).map(JsonElement::getAsString).orElse(fallback); }
        @Override public double getDouble(String key, double fallback) { return get(key).filter(JsonElement::isJsonPrimitive).map(JsonElement::getAsDouble).orElse(fallback); }
        @Override public float getFloat(String key, float fallback) { return get(key).filter(JsonElement::isJsonPrimitive).map(JsonElement::getAsFloat).orElse(fallback); }
        @Override public Optional<Long> method_71440(String key) { return get(key).filter(JsonElement::isJsonPrimitive).map(JsonElement::getAsLong); }
        @Override public <T> Optional<T> method_71426(String key, Codec<T> codec) { return get(key).flatMap(element -> codec.parse(JsonOps.INSTANCE, element).result()); }

        @Override
        public Optional<int[]> method_71442(String key) {
            return get(key).filter(JsonElement::isJsonArray).map(element -> {
                JsonArray array = element.getAsJsonArray();
                int[] values = new int[array.size()];
                for (int i = 0; i < values.length; i++) values[i] = array.get(i).getAsInt();
                return values;
            });
        }

        @Override
        public List<String> getStrings(String key) {
            List<String> values = new ArrayList<>();
            get(key).filter(JsonElement::isJsonArray).ifPresent(element -> element.getAsJsonArray().forEach(v -> values.add(v.getAsString())));
            return values;
        }
    }
}
