// Stand-in for Minecraft's ProjectileAttackGoal (entity/ai/goal/ProjectileAttackGoal): closes in on a visible target and shoots at intervals.
package net.minecraft;

import java.util.EnumSet;

public class class_1381 extends class_1352 {
    private final class_1308 mob;
    private final class_1603 owner;
    private final double speed;
    private final int interval;
    private final float maxRange;
    private class_1309 target;
    private int updateCountdown = -1;
    private int seenTargetTicks;

    public class_1381(class_1603 owner, double speed, int interval, float maxRange) {
        this.owner = owner;
        // The game throws IllegalArgumentException when the owner is not a mob; here this cast
        // throws ClassCastException.
        this.mob = (class_1308) owner;
        this.speed = speed;
        this.interval = interval;
        this.maxRange = maxRange;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 candidate = mob.method_5968();
        if (candidate == null || !candidate.method_5805()) return false;
        target = candidate;
        return true;
    }

    @Override
    public boolean method_6266() { return method_6264() || target.method_5805() && !mob.method_5942().method_6357(); }

    @Override
    public void method_6270() {
        target = null;
        seenTargetTicks = 0;
        updateCountdown = -1;
    }

    @Override
    public boolean method_38846() { return true; }

    @Override
    public void method_6268() {
        double distance = mob.method_5649(target.method_23317(), target.method_23318(), target.method_23321());
        boolean canSee = mob.method_6057(target);
        seenTargetTicks = canSee ? seenTargetTicks + 1 : 0;
        if (distance <= maxRange * maxRange && seenTargetTicks >= 5) mob.method_5942().method_6340();
        else mob.method_5942().method_6335(target, speed);
        mob.method_5988().method_6226(target, 30.0F, 30.0F);
        if (--updateCountdown == 0) {
            if (!canSee) return;
            float pull = (float) Math.sqrt(distance) / maxRange;
            owner.method_7105(target, Math.max(0.1F, Math.min(1.0F, pull)));
            updateCountdown = interval;
        } else if (updateCountdown < 0) {
            // The game sets this first countdown from the distance, between a minimum and a
            // maximum interval; with one interval both bounds are equal.
            updateCountdown = interval;
        }
    }
}
