/*
 * Registers the mod's items and its pebble projectile entity type while the class loads, then at
 * mod start passes the pebble to a dispenser registration hook and adds entries to two creative
 * tabs. Static fields and the static block run in text order: the pebble first, then the six bag
 * tiers and the bag tag key, and last the projectile type. Each item gets a registry key in the
 * mod namespace before its constructor runs.
 */
package dev.dormerio.snowguard;

import dev.dormerio.snowguard.entity.PebbleProjectile;
import dev.dormerio.snowguard.item.PebbleItem;
import dev.dormerio.snowguard.item.SnowGolemBagItem;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2315;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SnowGolemGuardian implements ModInitializer {
    public static final String MOD_ID = "snow_golem_guardian";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // PEBBLE is non-null here because the class's static initialisation finishes before this
        // instance method can run.
        class_2315.method_58681(PEBBLE);
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(new CombatEntries());
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(new ToolsEntries());
        LOGGER.info("Better Snow Golem 1.1.0 for Minecraft 1.21.11 loaded.");
    }

    /**
     * Puts the path in the mod namespace, so id("pebble") gives snow_golem_guardian:pebble.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    /**
     * Builds the key first and attaches it to the properties before calling the factory, so the
     * item is constructed from settings that already hold its key, and then registers it under
     * that same key.
     */
    private static <T extends class_1792> T regItem(String name, Function<class_1792.class_1793, T> factory, class_1792.class_1793 properties) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, id(name));
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(properties.method_63686(key)));
    }

    /**
     * Armor and toughness modifiers are always added, even at zero toughness, while knockback
     * resistance is added only when it is non-zero. For example, netherite (0.1) gets three
     * modifiers and diamond gets two. Every tier reuses the same modifier identifiers and the same
     * slot group.
     */
    private static class_1792.class_1793 bagSettings(int armor, float toughness, float knockbackResistance, int durability, boolean fireResistant) {
        class_1792.class_1793 settings = new class_1792.class_1793();
        settings.method_7895(durability);
        if (fireResistant) settings.method_24359();
        class_9285.class_9286 attributes = class_9285.method_57480();
        attributes.method_57487(class_5134.field_23724, new class_1322(id("bag_armor"), armor, class_1322.class_1323.field_6328), class_9274.field_49220);
        attributes.method_57487(class_5134.field_23725, new class_1322(id("bag_toughness"), toughness, class_1322.class_1323.field_6328), class_9274.field_49220);
        if (knockbackResistance != 0.0f) {
            attributes.method_57487(class_5134.field_23718, new class_1322(id("bag_knockback_resistance"), knockbackResistance, class_1322.class_1323.field_6328), class_9274.field_49220);
        }
        settings.method_57348(attributes.method_57486());
        return settings;
    }

    /**
     * Declared above the static block, so the pebble is registered before any bag.
     */
    public static final class_1792 PEBBLE = regItem("pebble", PebbleItem::new, new class_1792.class_1793().method_7889(64));
    public static final class_1792 SNOW_GOLEM_BAG;
    public static final class_1792 COPPER_SNOW_GOLEM_BAG;
    public static final class_1792 IRON_SNOW_GOLEM_BAG;
    public static final class_1792 GOLDEN_SNOW_GOLEM_BAG;
    public static final class_1792 DIAMOND_SNOW_GOLEM_BAG;
    public static final class_1792 NETHERITE_SNOW_GOLEM_BAG;
    public static final class_6862<class_1792> SNOW_GOLEM_BAGS;

    static {
        // Each tier builds a new settings object. Only this plain bag passes true to
        // SnowGolemBagItem; the other five pass false.
        class_1792.class_1793 settings = bagSettings(3, 0.0f, 0.0f, 80, false);
        settings.method_61648(class_1802.field_8745);
        SNOW_GOLEM_BAG = regItem("snow_golem_bag", p -> new SnowGolemBagItem(p, true, null), settings);

        settings = bagSettings(5, 0.0f, 0.0f, 192, false);
        settings.method_61648(class_1802.field_27022);
        COPPER_SNOW_GOLEM_BAG = regItem("copper_snow_golem_bag", p -> new SnowGolemBagItem(p, false, null), settings);

        settings = bagSettings(6, 0.0f, 0.0f, 240, false);
        settings.method_61648(class_1802.field_8620);
        IRON_SNOW_GOLEM_BAG = regItem("iron_snow_golem_bag", p -> new SnowGolemBagItem(p, false, null), settings);

        settings = bagSettings(5, 0.0f, 0.0f, 112, false);
        settings.method_61648(class_1802.field_8695);
        GOLDEN_SNOW_GOLEM_BAG = regItem("golden_snow_golem_bag", p -> new SnowGolemBagItem(p, false, null), settings);

        settings = bagSettings(8, 2.0f, 0.0f, 528, false);
        settings.method_61648(class_1802.field_8477);
        DIAMOND_SNOW_GOLEM_BAG = regItem("diamond_snow_golem_bag", p -> new SnowGolemBagItem(p, false, null), settings);

        // The netherite tier is the only one with the fire-resistant flag and a knockback value.
        settings = bagSettings(8, 3.0f, 0.1f, 592, true);
        settings.method_61648(class_1802.field_22020);
        NETHERITE_SNOW_GOLEM_BAG = regItem("netherite_snow_golem_bag", p -> new SnowGolemBagItem(p, false, null), settings);

        // This creates a tag key only and registers nothing; the tag's members are defined outside
        // this code.
        SNOW_GOLEM_BAGS = class_6862.method_40092(class_7924.field_41197, id("snow_golem_bags"));
    }

    /**
     * Assigned after the static block, so the entity type is registered after all items.
     */
    public static final class_1299<PebbleProjectile> PEBBLE_PROJECTILE = registerEntity();

    private static class_1299<PebbleProjectile> registerEntity() {
        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, id("pebble"));
        // Sets a hitbox of 0.28 by 0.28 and passes 6 and 10 to the two following builder calls,
        // then builds with the key that is registered below.
        class_1299<PebbleProjectile> type = class_1299.class_1300.method_5903(new PebbleEntityFactory(), class_1311.field_17715)
                .method_63006()
                .method_17687(0.28f, 0.28f)
                .method_27299(6)
                .method_27300(10)
                .method_5905(key);
        return class_2378.method_39197(class_7923.field_41177, key, type);
    }

}
