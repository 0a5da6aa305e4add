// Stand-in for Minecraft's BlockRotation (util/BlockRotation).
package net.minecraft;

public enum class_2470 {
    field_11467,
    field_11463,
    field_11464,
    field_11465;

    /** Clockwise as seen from above. */
    public class_2350 rotate(class_2350 direction) {
        if (direction.method_10166() == class_2350.class_2351.field_11052) return direction;
        return switch (this) {
            case field_11463 -> direction.method_10170();
            case field_11464 -> direction.method_10153();
            case field_11465 -> direction.rotateYCounterclockwise();
            default -> direction;
        };
    }

    /** The position turned about the origin's vertical axis (x, z) -> (-z, x) for a quarter turn clockwise. */
    public class_2338 rotate(class_2338 pos) {
        int x = pos.method_10263();
        int y = pos.method_10264();
        int z = pos.method_10260();
        return switch (this) {
            case field_11463 -> new class_2338(-z, y, x);
            case field_11464 -> new class_2338(-x, y, -z);
            case field_11465 -> new class_2338(z, y, -x);
            default -> pos;
        };
    }

    public class_2470 rotate(class_2470 other) {
        return values()[(ordinal() + other.ordinal()) % 4];
    }
}
