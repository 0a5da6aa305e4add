/*
 * Runs the snow golem's logistics routine, supplied by SnowGolemGuardianAccess, whenever the golem
 * has no live combat target within 15 blocks and access reports that logistics should run. The
 * same test decides both starting and continuing, so a nearby target stops the goal, which then
 * halts navigation. Both method_6269 and method_6268 call snowGuardian$tickLogistics, so a
 * logistics step runs on the starting tick as well as on each later one.
 */
package dev.dormerio.snowguard.ai;

import dev.dormerio.snowguard.SnowGolemGuardianAccess;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1473;

public final class SnowGolemLogisticsGoal extends class_1352 {
    private static final double COMBAT_RANGE_SQUARED = 15.0D * 15.0D;
    private final class_1473 golem;
    private final SnowGolemGuardianAccess access;

    public SnowGolemLogisticsGoal(class_1473 golem, SnowGolemGuardianAccess access) {
        this.golem = golem;
        this.access = access;
        // Claims two control flags, so goals competing for either of them are held off while
        // logistics runs.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        return !hasCombatTarget() && access.snowGuardian$shouldRunLogistics();
    }

    @Override
    public boolean method_6266() {
        return method_6264();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6269() {
        access.snowGuardian$tickLogistics();
    }

    @Override
    public void method_6268() {
        access.snowGuardian$tickLogistics();
    }

    @Override
    public void method_6270() {
        golem.method_5942().method_6340();
    }

    private boolean hasCombatTarget() {
        class_1309 target = golem.method_5968();
        // A target that is dead, removed, matched by method_5722 or beyond 15 blocks does not
        // count, so logistics continues in those cases.
        return target != null
                && target.method_5805()
                && !target.method_31481()
                && !golem.method_5722(target)
                && golem.method_5858(target) <= COMBAT_RANGE_SQUARED;
    }
}
