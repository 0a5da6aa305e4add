// Stand-in for Minecraft's RevengeGoal (entity/ai/goal/RevengeGoal): targets whoever last hurt the mob.
package net.minecraft;

import java.util.EnumSet;

public class class_1399 extends class_1352 {
    private final class_1308 mob;
    private int lastAttackedTime;

    public class_1399(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = mob.method_6065();
        return attacker != null && attacker.method_5805() && mob.method_6117() != lastAttackedTime
                && !(attacker instanceof class_1657 player && (player.method_68878() || player.method_7325()));
    }

    @Override
    public void method_6269() {
        mob.method_5980(mob.method_6065());
        lastAttackedTime = mob.method_6117();
    }

    @Override
    public boolean method_6266() {
        class_1309 target = mob.method_5968();
        // A fixed 32-block leash, where Minecraft uses the follow-range attribute.
        return target != null && target.method_5805() && mob.method_5858(target) < 32.0D * 32.0D;
    }

    @Override
    public void method_6270() {
        // Keeps a living target on stop, unlike Minecraft.
        if (mob.method_5968() != null && !mob.method_5968().method_5805()) mob.method_5980(null);
    }
}
