// Stand-in for Minecraft's DoorBlock (block/DoorBlock): a two-high door that opens and closes.
package net.minecraft;

public class class_2323 extends class_2248 {
    public static final class_2754<class_2350> field_10938 = class_2754.method_11850("facing", class_2350.class, class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);
    public static final class_2746 field_10945 = class_2746.method_11825("open");
    public static final class_2754<class_2756> field_10946 = class_2754.method_11850("half", class_2756.class);
    private final boolean openByHand;

    public class_2323(boolean openByHand) {
        super(field_10938, field_10945, field_10946);
        this.openByHand = openByHand;
        setDefault(field_10946, class_2756.field_12607);
    }

    @Override
    public class_265 getCollisionShape(class_2680 state) {
        class_2350 facing = state.method_11654(field_10938);
        // An open door always turns clockwise here because there is no hinge; Minecraft turns it
        // either way depending on the hinge side.
        if (state.method_11654(field_10945)) facing = facing.method_10170();
        return switch (facing) {
            case field_11034 -> class_265.cuboid(0.0D, 0.0D, 0.0D, 0.1875D, 1.0D, 1.0D);
            case field_11039 -> class_265.cuboid(0.8125D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
            case field_11035 -> class_265.cuboid(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 0.1875D);
            default -> class_265.cuboid(0.0D, 0.0D, 0.8125D, 1.0D, 1.0D, 1.0D);
        };
    }

    public static boolean method_24795(class_1937 world, class_2338 pos) {
        return world.method_8320(pos).method_26204() instanceof class_2323 door && door.openByHand;
    }

    public void method_10033(class_1297 entity, class_1937 world, class_2680 state, class_2338 pos, boolean open) {
        if (!state.method_27852(this) || state.method_11654(field_10945) == open) return;
        world.method_8652(pos, state.method_11657(field_10945, open), 10);
        class_2338 other = state.method_11654(field_10946) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
        class_2680 otherState = world.method_8320(other);
        if (otherState.method_27852(this)) world.method_8652(other, otherState.method_11657(field_10945, open), 10);
        // No game event is emitted here, unlike Minecraft's door.
        world.method_8396(entity, pos, open ? class_3417.DOOR_OPEN : class_3417.DOOR_CLOSE, class_3419.field_15245, 1.0F, 1.0F);
    }
}
