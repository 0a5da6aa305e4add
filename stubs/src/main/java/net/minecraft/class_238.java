// Stand-in for Minecraft's Box (util/math/Box).
package net.minecraft;

import java.util.Optional;

public class class_238 {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public class_238(class_2338 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260(),
                pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
    }

    public class_238(class_243 a, class_243 b) {
        this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350);
    }

    public class_238 method_1014(double value) {
        return expand(value, value, value);
    }

    public class_238 expand(double x, double y, double z) {
        return new class_238(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    public class_238 method_989(double x, double y, double z) {
        return new class_238(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }

    public class_238 offset(class_243 v) {
        return method_989(v.field_1352, v.field_1351, v.field_1350);
    }

    /** Grows the box on the side the vector points to. */
    public class_238 stretch(double x, double y, double z) {
        return new class_238(
                x < 0 ? minX + x : minX, y < 0 ? minY + y : minY, z < 0 ? minZ + z : minZ,
                x > 0 ? maxX + x : maxX, y > 0 ? maxY + y : maxY, z > 0 ? maxZ + z : maxZ);
    }

    public class_238 method_991(class_238 other) {
        return new class_238(Math.min(minX, other.minX), Math.min(minY, other.minY), Math.min(minZ, other.minZ),
                Math.max(maxX, other.maxX), Math.max(maxY, other.maxY), Math.max(maxZ, other.maxZ));
    }

    public boolean intersects(class_238 other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    public boolean contains(class_243 point) {
        return contains(point.field_1352, point.field_1351, point.field_1350);
    }

    /** Where the segment from {@code from} to {@code to} first enters this box (slab method); empty if it misses. */
    public Optional<class_243> method_992(class_243 from, class_243 to) {
        double dx = to.field_1352 - from.field_1352;
        double dy = to.field_1351 - from.field_1351;
        double dz = to.field_1350 - from.field_1350;
        double[] t = {0.0, 1.0};
        if (!clip(-dx, from.field_1352 - minX, t) || !clip(dx, maxX - from.field_1352, t)
                || !clip(-dy, from.field_1351 - minY, t) || !clip(dy, maxY - from.field_1351, t)
                || !clip(-dz, from.field_1350 - minZ, t) || !clip(dz, maxZ - from.field_1350, t)) {
            return Optional.empty();
        }
        // A segment that starts inside the box gives its start point, as t[0] stays 0; Minecraft's
        // raycast only counts faces entered from outside and gives empty then.
        double enter = t[0];
        return Optional.of(new class_243(from.field_1352 + dx * enter, from.field_1351 + dy * enter, from.field_1350 + dz * enter));
    }

    private static boolean clip(double denominator, double numerator, double[] t) {
        if (denominator == 0.0) return numerator >= 0.0;
        double r = numerator / denominator;
        if (denominator < 0.0) {
            if (r > t[1]) return false;
            if (r > t[0]) t[0] = r;
        } else {
            if (r < t[0]) return false;
            if (r < t[1]) t[1] = r;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing with == makes 0.0 equal -0.0 and NaN unequal to itself; Minecraft's Box
        // compares each bound with Double.compare.
        return o instanceof class_238 b && b.minX == minX && b.minY == minY && b.minZ == minZ
                && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public String toString() {
        return "Box[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
