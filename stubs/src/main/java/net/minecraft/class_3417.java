// Stand-in for Minecraft's SoundEvents (sound/SoundEvents).
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14600 = register("entity.arrow.shoot");
    public static final class_3414 field_14633 = register("entity.skeleton.shoot");
    public static final class_3414 field_14745 = register("entity.snow_golem.shoot");
    public static final class_3414 field_22273 = register("entity.snow_golem.shear");
    public static final class_3414 field_14873 = register("entity.snowball.throw");
    public static final class_3414 field_14658 = register("block.stone.hit");
    public static final class_3414 field_14945 = register("block.snow.place");
    public static final class_3414 field_14718 = register("block.wood.place");
    public static final class_3414 field_17617 = register("item.sweet_berries.pick_from_bush");
    public static final class_3414 field_27847 = register("item.bucket.empty_powder_snow");
    public static final class_3414 DOOR_OPEN = register("block.wooden_door.open");
    public static final class_3414 DOOR_CLOSE = register("block.wooden_door.close");
    public static final class_3414 CHEST_OPEN = register("block.chest.open");
    public static final class_3414 CHEST_CLOSE = register("block.chest.close");
    public static final class_3414 BARREL_OPEN = register("block.barrel.open");
    public static final class_3414 BARREL_CLOSE = register("block.barrel.close");
    public static final class_3414 SHULKER_BOX_OPEN = register("block.shulker_box.open");
    public static final class_3414 SHULKER_BOX_CLOSE = register("block.shulker_box.close");
    public static final class_6880<class_3414> ITEM_ARMOR_EQUIP_GENERIC = registerReference("item.armor.equip_generic");
    public static final class_6880<class_3414> ITEM_ARMOR_EQUIP_LEATHER = registerReference("item.armor.equip_leather");
    public static final class_6880<class_3414> ITEM_ARMOR_EQUIP_CHAIN = registerReference("item.armor.equip_chain");
    public static final class_6880<class_3414> ITEM_ARMOR_EQUIP_COPPER = registerReference("item.armor.equip_copper");
    public static final class_6880<class_3414> ITEM_ARMOR_EQUIP_IRON = registerReference("item.armor.equip_iron");
    public static final class_6880<class_3414> ITEM_ARMOR_EQUIP_GOLD = registerReference("item.armor.equip_gold");
    public static final class_6880<class_3414> ITEM_ARMOR_EQUIP_DIAMOND = registerReference("item.armor.equip_diamond");
    public static final class_6880<class_3414> ITEM_ARMOR_EQUIP_NETHERITE = registerReference("item.armor.equip_netherite");
    public static final class_6880<class_3414> ITEM_ARMOR_EQUIP_TURTLE = registerReference("item.armor.equip_turtle");

    private class_3417() {
    }

    private static class_3414 register(String id) {
        return registerReference(id).comp_349();
    }

    private static class_6880.class_6883<class_3414> registerReference(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return class_7923.SOUND_EVENT.add(class_5321.method_29179(class_7924.SOUND_EVENT, identifier), new class_3414(identifier));
    }
}
