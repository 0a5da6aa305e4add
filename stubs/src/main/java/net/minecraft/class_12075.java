// Stand-in for Minecraft's CameraRenderState (client/render/state/CameraRenderState): where the camera is and which way it faces.
package net.minecraft;

import org.joml.Quaternionf;

public class class_12075 {
    public class_243 pos = class_243.field_1353;
    public Quaternionf orientation = new Quaternionf();
    public boolean initialized = true;

    public class_12075() {
    }

    public class_12075(class_243 pos, float yaw, float pitch) {
        this.pos = pos;
        this.orientation = new Quaternionf().rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0.0F);
    }
}
