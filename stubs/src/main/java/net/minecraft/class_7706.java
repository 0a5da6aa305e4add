// Stand-in for Minecraft's ItemGroups (item/ItemGroups).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class class_7706 {
    private static final Map<class_5321<Tab>, Tab> TABS = new LinkedHashMap<>();

    /**
     * Only two of the game's tabs, each listing a fixed handful of items instead of the game's
     * full, feature-dependent entries.
     */
    public static final class_5321<Tab> field_40202 = register("combat", () -> List.of(
            class_1802.field_8267, class_1802.field_8283, class_1802.field_61343, class_1802.field_8743,
            class_1802.field_8862, class_1802.field_8805, class_1802.field_22027, class_1802.field_8090,
            class_1802.LEATHER_HORSE_ARMOR, class_1802.IRON_HORSE_ARMOR, class_1802.GOLDEN_HORSE_ARMOR, class_1802.field_8807,
            class_1802.field_8543, class_1802.field_49098, class_1802.ARROW));
    public static final class_5321<Tab> field_41060 = register("tools", () -> List.of(
            class_1802.field_8868, class_1802.field_8550, class_1802.field_27876));

    private class_7706() {
    }

    private static class_5321<Tab> register(String id, Supplier<List<class_1935>> vanillaEntries) {
        class_5321<Tab> key = class_5321.method_29179(class_7924.ITEM_GROUP, class_2960.method_60656(id));
        TABS.put(key, new Tab(key, vanillaEntries));
        return key;
    }

    /** The tab with this key, or null. */
    public static Tab get(class_5321<?> key) {
        return TABS.get(key);
    }

    /** A creative inventory tab and the vanilla items it shows, in order. */
    public record Tab(class_5321<Tab> key, Supplier<List<class_1935>> vanillaEntries) {
    }
}
