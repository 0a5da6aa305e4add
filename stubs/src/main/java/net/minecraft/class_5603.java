// Stand-in for Minecraft's ModelTransform (client/model/ModelTransform): a part's pivot (in 1/16 block) and rotation (radians).
package net.minecraft;

public record class_5603(float x, float y, float z, float pitch, float yaw, float roll) {
    public static final class_5603 field_27701 = new class_5603(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F); // NONE

    public static class_5603 method_32090(float x, float y, float z) { // pivot
        return new class_5603(x, y, z, 0.0F, 0.0F, 0.0F);
    }

    public static class_5603 of(float x, float y, float z, float pitch, float yaw, float roll) {
        return new class_5603(x, y, z, pitch, yaw, roll);
    }
}
