// Stand-in for Minecraft's StructureTemplate (structure/StructureTemplate): blocks at local positions, placed with rotation and mirror.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3499 {
    /** A block of the template at its local position. */
    public record StructureBlock(class_2338 pos, class_2680 state) { }
    private final List<StructureBlock> blocks = new ArrayList<>();

    public class_3499 add(class_2338 localPos, class_2680 state) {
        blocks.add(new StructureBlock(localPos, state));
        return this;
    }

    public static class_2338 method_15171(class_3492 placementData, class_2338 pos) {
        return method_15168(pos, placementData.method_15114(), placementData.method_15113(), placementData.method_15134());
    }

    public static class_2338 method_15168(class_2338 pos, class_2415 mirror, class_2470 rotation, class_2338 pivot) {
        int x = pos.method_10263();
        int y = pos.method_10264();
        int z = pos.method_10260();
        if (mirror == class_2415.field_11300) z = -z;
        else if (mirror == class_2415.field_11301) x = -x;
        int px = pivot.method_10263();
        int pz = pivot.method_10260();
        return switch (rotation) {
            case field_11465 -> new class_2338(px - pz + z, y, px + pz - x);
            case field_11463 -> new class_2338(px + pz - z, y, pz - px + x);
            case field_11464 -> new class_2338(px + px - x, y, pz + pz - z);
            default -> new class_2338(x, y, z);
        };
    }

    /** Places every block inside the box at the given origin. */
    public void place(class_5281 world, class_2338 origin, class_3492 placementData, class_3341 box) {
        for (StructureBlock block : blocks) {
            class_2338 pos = origin.method_10081(method_15171(placementData, block.pos()));
            // Block states are placed unrotated and unmirrored here, whereas Minecraft turns each
            // state with the placement; only positions move.
            if (box == null || box.method_14662(pos)) world.method_8652(pos, block.state(), 2);
        }
    }
}
