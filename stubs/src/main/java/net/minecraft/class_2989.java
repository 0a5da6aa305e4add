// Stand-in for Minecraft's ServerAdvancementLoader (server/ServerAdvancementLoader): advancements read from data/ JSON on the classpath.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class class_2989 {
    private final Map<class_2960, class_8779> cache = new HashMap<>();

    public class_8779 method_12896(class_2960 id) {
        // Read lazily from the classpath on first request here, whereas Minecraft loads all
        // advancements with the data packs on reload.
        return cache.computeIfAbsent(id, key -> {
            String path = "data/" + key.method_12836() + "/advancement/" + key.method_12832() + ".json";
            try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
                if (in == null) return null;
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                return new class_8779(key, json.getAsJsonObject("criteria").keySet());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }
}
