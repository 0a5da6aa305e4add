// Stand-in for Minecraft's VoxelShape (util/shape/VoxelShape): the boxes of a block's shape, in block-local coordinates.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_265 {
    public static final class_265 EMPTY = new class_265(List.of());
    public static final class_265 FULL_CUBE = cuboid(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
    private final List<class_238> boxes;

    private class_265(List<class_238> boxes) {
        this.boxes = boxes;
    }

    public static class_265 cuboid(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(List.of(new class_238(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    public boolean method_1110() { return boxes.isEmpty(); }

    public double method_1105(class_2350.class_2351 axis) {
        double max = Double.NEGATIVE_INFINITY;
        for (class_238 box : boxes) max = Math.max(max, axis == class_2350.class_2351.X ? box.maxX : axis == class_2350.class_2351.field_11052 ? box.maxY : box.maxZ);
        return max;
    }

    public boolean isFullCube() {
        for (class_238 box : boxes) if (box.minX <= 0 && box.minY <= 0 && box.minZ <= 0 && box.maxX >= 1 && box.maxY >= 1 && box.maxZ >= 1) return true;
        return false;
    }

    /** Whether the shape covers the whole face on the given side. */
    public boolean isFullSquare(class_2350 side) {
        for (class_238 b : boxes) {
            boolean covers = switch (side) {
                case field_11036 -> b.maxY >= 1 && b.minX <= 0 && b.maxX >= 1 && b.minZ <= 0 && b.maxZ >= 1;
                case DOWN -> b.minY <= 0 && b.minX <= 0 && b.maxX >= 1 && b.minZ <= 0 && b.maxZ >= 1;
                // Horizontal sides count only a full cube in this stub, whereas Minecraft checks
                // whether the shape covers that side's face.
                default -> isFullCube();
            };
            if (covers) return true;
        }
        return false;
    }

    public List<class_238> offset(class_2338 pos) {
        List<class_238> world = new ArrayList<>();
        for (class_238 box : boxes) world.add(box.method_989(pos.method_10263(), pos.method_10264(), pos.method_10260()));
        return world;
    }
}
