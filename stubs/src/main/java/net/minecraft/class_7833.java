// Stand-in for Minecraft's RotationAxis (util/math/RotationAxis): rotations about one axis.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    /**
     * Only the three positive axes; the game also has negative ones.
     */
    class_7833 field_40714 = radians -> new Quaternionf().rotationX(radians); // POSITIVE_X
    class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians); // POSITIVE_Y
    class_7833 POSITIVE_Z = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
