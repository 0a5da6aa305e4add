// Stand-in for Minecraft's TagKey (registry/tag/TagKey).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) {
    // Tag contents (entry ids) read once from data/<namespace>/tags/<registry path>/<name>.json on the classpath.
    private static final Map<class_6862<?>, Set<class_2960>> LOADED = new HashMap<>();

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    /**
     * Minecraft's TagKey holds no contents, as a registry binds its tags on data reload; this stub
     * instead merges every classpath copy of the tag's JSON in order and caches the result for the
     * life of the JVM.
     */
    public boolean contains(class_2960 entryId) {
        return values().contains(entryId);
    }

    /** The ids of the entries in this tag, nested tags followed. */
    public Set<class_2960> values() {
        synchronized (LOADED) {
            return load(this, new HashSet<>());
        }
    }

    private static Set<class_2960> load(class_6862<?> tag, Set<class_6862<?>> visiting) {
        Set<class_2960> cached = LOADED.get(tag);
        if (cached != null) return cached;
        if (!visiting.add(tag)) throw new IllegalStateException("Tag " + tag.comp_327 + " includes itself");
        Set<class_2960> values = new LinkedHashSet<>();
        String path = "data/" + tag.comp_327.method_12836() + "/tags/" + tag.comp_326.method_29177().method_12832() + "/" + tag.comp_327.method_12832() + ".json";
        for (JsonObject json : readAll(path)) {
            if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
            for (JsonElement element : json.getAsJsonArray("values")) {
                String id;
                if (element.isJsonObject()) {
                    // Object entries are always added: their required flag is ignored here,
                    // whereas Minecraft skips an optional entry whose id is absent.
                    id = element.getAsJsonObject().get("id").getAsString();
                } else {
                    id = element.getAsString();
                }
                if (id.startsWith("#")) {
                    // A reference to a tag with no file adds nothing here; Minecraft fails the tag
                    // load on a missing required reference.
                    values.addAll(load(new class_6862<>(tag.comp_326, class_2960.parse(id.substring(1))), visiting));
                } else {
                    values.add(class_2960.parse(id));
                }
            }
        }
        Set<class_2960> result = Collections.unmodifiableSet(values);
        LOADED.put(tag, result);
        visiting.remove(tag);
        return result;
    }

    private static List<JsonObject> readAll(String path) {
        List<JsonObject> found = new java.util.ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (ClassLoader loader : new ClassLoader[]{class_6862.class.getClassLoader(), Thread.currentThread().getContextClassLoader()}) {
            if (loader == null) continue;
            try {
                Enumeration<URL> urls = loader.getResources(path);
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if (!seen.add(url.toString())) continue;
                    try (InputStream in = url.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        found.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read " + path, e);
            }
        }
        return found;
    }

    @Override
    public String toString() {
        return "TagKey[" + comp_326.method_29177() + " / " + comp_327 + "]";
    }
}
