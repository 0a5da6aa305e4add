// Stand-in for Minecraft's EntityNavigation (entity/ai/pathing/EntityNavigation): walks a mob straight toward a point, hopping up one block.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_243 target;
    private class_1297 targetEntity;
    private double speed;
    private int stuckTicks;
    private double lastDistance;
    private boolean canSwim;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * Always returns true and searches no path; the mob then heads straight for the point, where
     * Minecraft plans a route and fails when none exists.
     */
    public boolean method_6337(double x, double y, double z, double speed) {
        this.target = new class_243(x, y, z);
        this.targetEntity = null;
        this.speed = speed;
        this.stuckTicks = 0;
        this.lastDistance = Double.MAX_VALUE;
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        boolean started = method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
        this.targetEntity = entity;
        return started;
    }

    public void method_6340() {
        target = null;
        targetEntity = null;
    }

    public boolean method_6357() { return target == null; }
    public void method_6354(boolean canSwim) { this.canSwim = canSwim; }

    public void method_6360() {
        if (target == null) return;
        if (targetEntity != null) {
            if (!targetEntity.method_5805()) { method_6340(); return; }
            target = targetEntity.method_73189();
        }
        double dx = target.field_1352 - mob.method_23317();
        double dz = target.field_1350 - mob.method_23321();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 0.5D) {
            method_6340();
            return;
        }
        if (distance > lastDistance - 0.01D) {
            if (++stuckTicks > 60) { method_6340(); return; }
        } else stuckTicks = 0;
        lastDistance = distance;
        double step = Math.min(distance, speed * mob.method_45325(class_5134.field_23719));
        class_243 v = mob.method_18798();
        double vy = v.field_1351;
        if (mob.horizontalCollision && mob.method_24828()) vy = 0.42D;
        mob.method_18800(dx / distance * step, vy, dz / distance * step);
        float yaw = (float) (class_3532.method_15349(dz, dx) * 180.0D / Math.PI) - 90.0F;
        mob.method_36456(yaw);
        mob.method_5636(yaw);
    }
}
