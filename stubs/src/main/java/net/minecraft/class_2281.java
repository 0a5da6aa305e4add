// Stand-in for Minecraft's ChestBlock (block/ChestBlock): facing, single or double halves, the inventory of a whole chest.
package net.minecraft;

public class class_2281 extends class_2248 {
    public static final class_2754<class_2350> field_10768 = class_2754.method_11850("facing", class_2350.class, class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);
    public static final class_2754<class_2745> field_10770 = class_2754.method_11850("type", class_2745.class);

    public class_2281() {
        super(field_10768, field_10770);
        shape(class_265.cuboid(0.0625D, 0.0D, 0.0625D, 0.9375D, 0.875D, 0.9375D));
        blockEntity(class_2595::new);
    }

    /** The side on which the other half of a double chest stands. */
    public static class_2350 method_9758(class_2680 state) {
        class_2350 facing = state.method_11654(field_10768);
        return state.method_11654(field_10770) == class_2745.field_12574 ? facing.method_10170() : facing.rotateYCounterclockwise();
    }

    /**
     * ignoreBlocked goes unused and nothing above the chest is checked, so a blocked chest still
     * yields an inventory; Minecraft returns null for it unless ignoreBlocked is true.
     */
    public static class_1263 method_17458(class_2281 block, class_2680 state, class_1937 world, class_2338 pos, boolean ignoreBlocked) {
        if (!(world.method_8321(pos) instanceof class_2595 chest)) return null;
        class_2745 type = state.method_11654(field_10770);
        if (type == class_2745.field_12569) return chest;
        class_2338 otherPos = pos.method_10093(method_9758(state));
        class_2680 other = world.method_8320(otherPos);
        if (!other.method_27852(block) || other.method_11654(field_10770) == class_2745.field_12569 || other.method_11654(field_10770) == type
                || !(world.method_8321(otherPos) instanceof class_2595 otherChest)) return chest;
        return type == class_2745.field_12571 ? new class_1258(chest, otherChest) : new class_1258(otherChest, chest);
    }
}
