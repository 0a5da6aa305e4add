// Stand-in for Minecraft's Dilation (client/model/Dilation): how far a cuboid grows past its size on each side.
package net.minecraft;

public record class_5605(float radiusX, float radiusY, float radiusZ) {
    public static final class_5605 field_27715 = new class_5605(0.0F); // NONE

    public class_5605(float radius) {
        this(radius, radius, radius);
    }

    public class_5605 add(float radius) {
        return new class_5605(radiusX + radius, radiusY + radius, radiusZ + radius);
    }
}
