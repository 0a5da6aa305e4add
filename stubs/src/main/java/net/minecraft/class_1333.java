// Stand-in for Minecraft's LookControl (entity/ai/control/LookControl): turns a mob's head toward a point.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;
    private class_243 lookAt;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6226(class_1297 entity, float maxYaw, float maxPitch) {
        method_6230(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYaw, maxPitch);
    }

    /**
     * Limits are ignored; the head snaps at once and pitch never moves, unlike Minecraft's gradual
     * turn.
     */
    public void method_6230(double x, double y, double z, float maxYaw, float maxPitch) {
        lookAt = new class_243(x, y, z);
    }

    public void method_20248(double x, double y, double z) {
        method_6230(x, y, z, 10.0F, 40.0F);
    }

    public void method_6231() {
        if (lookAt == null) return;
        double dx = lookAt.field_1352 - mob.method_23317();
        double dz = lookAt.field_1350 - mob.method_23321();
        mob.method_5847((float) (class_3532.method_15349(dz, dx) * 180.0D / Math.PI) - 90.0F);
        lookAt = null;
    }
}
