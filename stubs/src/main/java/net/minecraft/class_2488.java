// Stand-in for Minecraft's SnowBlock (block/SnowBlock): snow layers, one to eight.
package net.minecraft;

public class class_2488 extends class_2248 {
    public static final class_2758 field_11518 = class_2758.method_11867("layers", 1, 8);

    public class_2488() {
        super(field_11518);
    }

    @Override
    public class_265 getCollisionShape(class_2680 state) {
        int layers = state.method_11654(field_11518);
        return layers == 1 ? class_265.EMPTY : class_265.cuboid(0.0D, 0.0D, 0.0D, 1.0D, (layers - 1) / 8.0D, 1.0D);
    }

    /**
     * Unlike Minecraft, snow can't be added onto fewer than eight layers.
     */
    @Override
    public boolean isReplaceable(class_2680 state) { return state.method_11654(field_11518) == 1; }
}
