// Stand-in for Minecraft's Direction (util/math/Direction).
package net.minecraft;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    DOWN(0, -1, 0, -1),
    field_11036(0, 1, 0, -1),
    field_11043(0, 0, -1, 2),
    field_11035(0, 0, 1, 0),
    field_11039(-1, 0, 0, 1),
    field_11034(1, 0, 0, 3);

    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;
    // Index around the compass, clockwise from south (south 0, west 1, north 2, east 3); -1 for up and down.
    private final int horizontal;

    class_2350(int offsetX, int offsetY, int offsetZ, int horizontal) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.horizontal = horizontal;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getOffsetZ() {
        return offsetZ;
    }

    /** The direction whose unit vector points most nearly along (x, y, z). */
    public static class_2350 method_10142(double x, double y, double z) {
        class_2350 best = field_11043;
        // Starting from negative infinity, a zero vector gives DOWN because its dot of 0 beats the
        // start; Minecraft starts at Float.MIN_VALUE and gives north.
        double bestDot = Double.NEGATIVE_INFINITY;
        for (class_2350 direction : values()) {
            double dot = x * direction.offsetX + y * direction.offsetY + z * direction.offsetZ;
            if (dot > bestDot) {
                bestDot = dot;
                best = direction;
            }
        }
        return best;
    }

    /** The yaw (degrees) of this horizontal direction: south 0, west 90, north 180, east 270. */
    public float method_10144() {
        // Up and down give 0 here; Minecraft masks their index -1 with 3 and gives 270.
        return horizontal < 0 ? 0.0F : horizontal * 90.0F;
    }

    public class_2350 method_10153() {
        return switch (this) {
            case DOWN -> field_11036;
            case field_11036 -> DOWN;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    /** Clockwise seen from above: north, east, south, west. */
    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public class_2350 rotateYCounterclockwise() {
        return switch (this) {
            case field_11043 -> field_11039;
            case field_11039 -> field_11035;
            case field_11035 -> field_11034;
            case field_11034 -> field_11043;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    public class_2351 method_10166() {
        return offsetX != 0 ? class_2351.X : offsetY != 0 ? class_2351.field_11052 : class_2351.Z;
    }

    public enum class_2351 {
        X,
        field_11052,
        Z;

        public boolean method_10178() {
            return this == field_11052;
        }

        public double choose(double x, double y, double z) {
            return this == X ? x : this == field_11052 ? y : z;
        }

        public int choose(int x, int y, int z) {
            return this == X ? x : this == field_11052 ? y : z;
        }
    }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039),
        VERTICAL(class_2350.field_11036, class_2350.DOWN);

        private final List<class_2350> directions;

        class_2353(class_2350... directions) {
            this.directions = Arrays.asList(directions);
        }

        public boolean test(class_2350 direction) {
            return directions.contains(direction);
        }

        @Override
        public Iterator<class_2350> iterator() {
            return directions.iterator();
        }
    }
}
