// Stand-in for Minecraft's BlockMirror (util/BlockMirror).
package net.minecraft;

public enum class_2415 {
    field_11302,
    /** Flips z (north and south swap). */
    field_11300,
    /** Flips x (east and west swap). */
    field_11301;

    public class_2350 apply(class_2350 direction) {
        if (this == field_11300 && (direction == class_2350.field_11043 || direction == class_2350.field_11035)) return direction.method_10153();
        if (this == field_11301 && (direction == class_2350.field_11039 || direction == class_2350.field_11034)) return direction.method_10153();
        return direction;
    }

    /** The position mirrored about the origin's axes, as a structure template places its local positions. */
    public class_2338 apply(class_2338 pos) {
        return switch (this) {
            case field_11300 -> new class_2338(pos.method_10263(), pos.method_10264(), -pos.method_10260());
            case field_11301 -> new class_2338(-pos.method_10263(), pos.method_10264(), pos.method_10260());
            default -> pos;
        };
    }
}
