// Stand-in for Minecraft's MeleeAttackGoal (entity/ai/goal/MeleeAttackGoal): walks to the target and strikes when in reach.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1308 mob;
    private final double speed;
    private int cooldown;

    public class_1366(class_1308 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = mob.method_5968();
        return target != null && target.method_5805();
    }

    @Override
    public void method_6269() {
        mob.method_5942().method_6335(mob.method_5968(), speed);
        cooldown = 0;
    }

    @Override
    public void method_6270() { mob.method_5942().method_6340(); }

    @Override
    public boolean method_38846() { return true; }

    @Override
    public void method_6268() {
        class_1309 target = mob.method_5968();
        if (target == null) return;
        mob.method_5988().method_6226(target, 30.0F, 30.0F);
        if (mob.method_5942().method_6357() && mob.method_5858(target) > 4.0D) mob.method_5942().method_6335(target, speed);
        cooldown = Math.max(cooldown - 1, 0);
        // The game tests reach against the mob's attack box instead; here widths 0.6 and 0.6 give
        // 0.6*2*0.6*2 + 0.6 = 2.04, compared with the squared distance.
        double reach = mob.method_17681() * 2.0F * mob.method_17681() * 2.0F + target.method_17681();
        if (cooldown <= 0 && mob.method_5858(target) <= reach && mob.method_6057(target) && mob.method_73183() instanceof class_3218 world) {
            cooldown = 20;
            mob.method_6121(world, target);
        }
    }
}
