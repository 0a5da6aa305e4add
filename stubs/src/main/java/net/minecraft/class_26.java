// Stand-in for Minecraft's PersistentStateManager (world/PersistentStateManager): saved data by name, encoded to JSON through its codec.
package net.minecraft;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final Map<String, JsonElement> saved;

    public class_26() {
        this(new HashMap<>());
    }

    /** A manager reading the given saved data, as written by {@link #save()}. */
    public class_26(Map<String, JsonElement> saved) {
        this.saved = new HashMap<>(saved);
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        class_18 state = loaded.get(type.id());
        if (state == null) {
            JsonElement json = saved.get(type.id());
            state = json != null ? type.codec().parse(JsonOps.INSTANCE, json).result().orElseGet(type.constructor()) : type.constructor().get();
            loaded.put(type.id(), state);
            types.put(type.id(), type);
        }
        return (T) state;
    }

    private final Map<String, class_10741<?>> types = new HashMap<>();

    /** Encodes every changed saved data through its codec and returns all saved data by name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, JsonElement> save() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            class_10741 type = types.get(id);
            saved.put(id, (JsonElement) type.codec().encodeStart(JsonOps.INSTANCE, state).getOrThrow());
            state.method_78(false);
        });
        return Map.copyOf(saved);
    }
}
