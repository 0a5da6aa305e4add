// Stand-in for Fabric API's ItemGroupEvents (fabric-item-group-api-v1).
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_5321;
import net.minecraft.class_7706;

public final class ItemGroupEvents {
    private static final Map<class_5321<?>, ModifyEntriesEvent> EVENTS = new ConcurrentHashMap<>();

    private ItemGroupEvents() {
    }

    /** The event fired when the entries of the tab with this key are built. */
    public static ModifyEntriesEvent modifyEntriesEvent(class_5321<?> group) {
        return EVENTS.computeIfAbsent(group, key -> new ModifyEntriesEvent());
    }

    /** Builds a tab's entries: its vanilla items, then every registered listener in order. */
    public static List<class_1799> buildEntries(class_5321<?> group) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        class_7706.Tab tab = class_7706.get(group);
        if (tab != null) {
            for (class_1935 item : tab.vanillaEntries().get()) entries.method_45421(item);
        }
        ModifyEntriesEvent event = EVENTS.get(group);
        if (event != null) event.invoker().modifyEntries(entries);
        return entries.getDisplayStacks();
    }

    public static final class ModifyEntriesEvent {
        private final List<ModifyEntries> listeners = new CopyOnWriteArrayList<>();

        public void register(ModifyEntries listener) {
            listeners.add(listener);
        }

        /** Calls every listener, in the order they registered. */
        public ModifyEntries invoker() {
            return entries -> {
                for (ModifyEntries listener : listeners) listener.modifyEntries(entries);
            };
        }
    }

    @FunctionalInterface
    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }
}
