// Stand-in for Minecraft's Items (item/Items).
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792.class_1793());

    // Materials
    public static final class_1792 field_8745 = register("leather", new class_1792.class_1793());
    public static final class_1792 field_27022 = register("copper_ingot", new class_1792.class_1793());
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792.class_1793());
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792.class_1793());
    public static final class_1792 field_8477 = register("diamond", new class_1792.class_1793());
    public static final class_1792 field_22020 = register("netherite_ingot", new class_1792.class_1793().method_24359());
    public static final class_1792 field_8687 = register("emerald", new class_1792.class_1793());

    // Items of blocks
    public static final class_1792 field_8880 = register("poppy", new class_1792.class_1793().useBlockPrefixedTranslationKey());
    public static final class_1792 field_8246 = register("snow_block", new class_1792.class_1793().useBlockPrefixedTranslationKey());
    public static final class_1792 field_17519 = register("carved_pumpkin", new class_1792.class_1793().useBlockPrefixedTranslationKey()
            .equippable(class_1304.field_6169, class_3417.ITEM_ARMOR_EQUIP_GENERIC));

    // Helmets: armour, toughness, knockback resistance, durability (11 x the material's), repair item, equip sound
    public static final class_1792 field_8267 = helmet("leather_helmet", 1, 0.0F, 0.0F, 55, field_8745, class_3417.ITEM_ARMOR_EQUIP_LEATHER, false);
    public static final class_1792 field_8283 = helmet("chainmail_helmet", 2, 0.0F, 0.0F, 165, field_8620, class_3417.ITEM_ARMOR_EQUIP_CHAIN, false);
    public static final class_1792 field_61343 = helmet("copper_helmet", 2, 0.0F, 0.0F, 121, field_27022, class_3417.ITEM_ARMOR_EQUIP_COPPER, false);
    public static final class_1792 field_8743 = helmet("iron_helmet", 2, 0.0F, 0.0F, 165, field_8620, class_3417.ITEM_ARMOR_EQUIP_IRON, false);
    public static final class_1792 field_8862 = helmet("golden_helmet", 2, 0.0F, 0.0F, 77, field_8695, class_3417.ITEM_ARMOR_EQUIP_GOLD, false);
    public static final class_1792 field_8805 = helmet("diamond_helmet", 3, 2.0F, 0.0F, 363, field_8477, class_3417.ITEM_ARMOR_EQUIP_DIAMOND, false);
    public static final class_1792 field_22027 = helmet("netherite_helmet", 3, 3.0F, 0.1F, 407, field_22020, class_3417.ITEM_ARMOR_EQUIP_NETHERITE, true);
    /**
     * The repair item is null, so this stub's turtle helmet has no repair item, whereas the game
     * repairs it with turtle scutes.
     */
    public static final class_1792 field_8090 = helmet("turtle_helmet", 2, 0.0F, 0.0F, 275, null, class_3417.ITEM_ARMOR_EQUIP_TURTLE, false);

    // Horse armour
    public static final class_1792 LEATHER_HORSE_ARMOR = register("leather_horse_armor", new class_1792.class_1793().method_7889(1));
    public static final class_1792 IRON_HORSE_ARMOR = register("iron_horse_armor", new class_1792.class_1793().method_7889(1));
    public static final class_1792 GOLDEN_HORSE_ARMOR = register("golden_horse_armor", new class_1792.class_1793().method_7889(1));
    public static final class_1792 field_8807 = register("diamond_horse_armor", new class_1792.class_1793().method_7889(1));

    // Projectiles, tools and the rest
    public static final class_1792 field_8543 = register("snowball", new class_1792.class_1793().method_7889(16));
    public static final class_1792 field_49098 = register("wind_charge", new class_1792.class_1793());
    public static final class_1792 ARROW = register("arrow", new class_1792.class_1793());
    public static final class_1792 TIPPED_ARROW = register("tipped_arrow", new class_1792.class_1793()
            .component(class_9334.field_49651, class_1844.DEFAULT));
    public static final class_1792 field_8150 = register("lingering_potion", new class_1792.class_1793().method_7889(1)
            .component(class_9334.field_49651, class_1844.DEFAULT));
    public static final class_1792 field_8868 = register("shears", new class_1792.class_1793().method_7895(238));
    public static final class_1792 field_8550 = register("bucket", new class_1792.class_1793().method_7889(16));
    public static final class_1792 field_27876 = register("powder_snow_bucket", new class_1792.class_1793().method_7889(1));
    public static final class_1792 field_8179 = register("carrot", new class_1792.class_1793());
    /**
     * This is a plain item here, while in the game this is a spawn egg item that spawns its entity
     * type.
     */
    public static final class_1792 field_40866 = register("snow_golem_spawn_egg", new class_1792.class_1793());

    private class_1802() {
    }

    private static class_1792 register(String id, class_1792.class_1793 settings) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60656(id));
        return class_2378.method_39197(class_7923.field_41178, key, new class_1792(settings.method_63686(key)));
    }

    /**
     * Unlike the game's armour, the settings built here carry no enchantability value.
     */
    private static class_1792 helmet(String id, int armor, float toughness, float knockbackResistance, int durability,
                                     class_1792 repairItem, class_6880<class_3414> equipSound, boolean fireproof) {
        class_2960 modifierId = class_2960.method_60656("armor.helmet");
        class_9285.class_9286 modifiers = class_9285.method_57480()
                .method_57487(class_5134.field_23724, new class_1322(modifierId, armor, class_1322.class_1323.field_6328), class_9274.HEAD)
                .method_57487(class_5134.field_23725, new class_1322(modifierId, toughness, class_1322.class_1323.field_6328), class_9274.HEAD);
        if (knockbackResistance > 0.0F) {
            modifiers.method_57487(class_5134.field_23718, new class_1322(modifierId, knockbackResistance, class_1322.class_1323.field_6328), class_9274.HEAD);
        }
        class_1792.class_1793 settings = new class_1792.class_1793()
                .method_7895(durability)
                .method_57348(modifiers.method_57486())
                .equippable(class_1304.field_6169, equipSound);
        if (repairItem != null) settings.method_61648(repairItem);
        if (fireproof) settings.method_24359();
        return register(id, settings);
    }
}
