// Stand-in for Minecraft's ModelPartBuilder (client/model/ModelPartBuilder): the cuboids of one model part, with their texture offsets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    /** One cuboid: texture offset, corner, size (1/16 block) and dilation. */
    public record CuboidData(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation, boolean mirror) {
    }

    private final List<CuboidData> cuboids = new ArrayList<>();
    private int u;
    private int v;
    private boolean mirror;

    public static class_5606 method_32108() { // create
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) { // uv
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 mirrored() {
        this.mirror = true;
        return this;
    }

    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) { // cuboid
        cuboids.add(new CuboidData(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation, mirror));
        return this;
    }

    public class_5606 cuboid(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return method_32098(x, y, z, sizeX, sizeY, sizeZ, class_5605.field_27715);
    }

    public List<CuboidData> build() {
        return List.copyOf(cuboids);
    }
}
