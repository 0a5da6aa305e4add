// Stand-in for Minecraft's Blocks (block/Blocks): the vanilla blocks the mod and its tests use, registered under their ids.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248().air());
    public static final class_2248 field_10340 = register("stone", new class_2248());
    public static final class_2248 field_10566 = register("dirt", new class_2248());
    public static final class_2248 field_10219 = register("grass_block", new class_2248());
    public static final class_2248 field_10479 = register("short_grass", new class_2248().noCollision().replaceable());
    public static final class_2248 field_9975 = register("spruce_planks", new class_2248());
    public static final class_2248 field_10037 = register("spruce_log", new class_2248());
    /**
     * Water is a plain block here that reports a water fluid state, while in the game it is a
     * fluid block.
     */
    public static final class_2248 field_10382 = register("water", new class_2248() {
        @Override
        public class_3610 getFluidState(class_2680 state) { return class_3610.WATER; }
    }.noCollision().replaceable());
    public static final class_2248 field_10491 = register("snow_block", new class_2248());
    public static final class_2248 field_10477 = register("snow", new class_2488());
    public static final class_2248 field_27879 = register("powder_snow", new class_5635());
    public static final class_2248 field_10295 = register("ice", new class_2248());
    public static final class_2248 field_10225 = register("packed_ice", new class_2248());
    public static final class_2248 field_10384 = register("blue_ice", new class_2248());
    public static final class_2248 field_10034 = register("chest", new class_2281());
    public static final class_2248 field_16328 = register("barrel", new class_3708());
    /**
     * This is a plain block with a block entity here, while in the game it is a shulker box block.
     */
    public static final class_2248 field_10603 = register("shulker_box", new class_2248().blockEntity(class_2627::new));
    public static final class_2248 field_10200 = register("dispenser", new class_2315());
    public static final class_2248 field_10593 = register("cauldron", new class_2275());
    public static final class_2248 field_10149 = register("oak_door", new class_2323(true));
    public static final class_2248 field_10521 = register("spruce_door", new class_2323(true));
    public static final class_2248 field_9973 = register("iron_door", new class_2323(false));
    public static final class_2248 field_10466 = register("white_carpet", new class_2577());
    public static final class_2248 field_10147 = register("carved_pumpkin", new class_2248());
    public static final class_2248 field_10449 = register("poppy", new class_2248().noCollision());
    public static final class_2248 field_10085 = register("iron_block", new class_2248());
    public static final class_2248 field_10205 = register("gold_block", new class_2248());
    public static final class_2248 field_10201 = register("diamond_block", new class_2248());
    public static final class_2248 field_22108 = register("netherite_block", new class_2248());
    /**
     * Copper blocks are plain blocks here, while in the game the unwaxed ones are oxidizable
     * blocks that age over time.
     */
    public static final class_2248 field_27119 = register("copper_block", new class_2248());
    public static final class_2248 field_27118 = register("exposed_copper", new class_2248());
    public static final class_2248 field_27117 = register("weathered_copper", new class_2248());
    public static final class_2248 field_27116 = register("oxidized_copper", new class_2248());
    public static final class_2248 field_27133 = register("waxed_copper_block", new class_2248());
    public static final class_2248 field_27135 = register("waxed_exposed_copper", new class_2248());
    public static final class_2248 field_27134 = register("waxed_weathered_copper", new class_2248());
    public static final class_2248 field_33407 = register("waxed_oxidized_copper", new class_2248());

    private class_2246() {
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
    }
}
