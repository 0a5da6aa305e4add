/*
 * Chooses an attack target for a mob, tends to keep it, and re-evaluates only on a staggered timer
 * rather than every tick. Mobs whose method_5864 is class_1299.field_6051 first retaliate against
 * a golem that hit them within 200 ticks, then keep or seek a villager. After that, every mob
 * keeps an already selected valid golem, or else takes the nearest valid snow or iron golem. A
 * candidate is valid only if it is alive, not removed, not matched by method_5722, within 32
 * blocks and passes method_6057. The choice is pushed into method_5980 on start and again whenever
 * the mob's current target drifts away from it.
 */
package dev.dormerio.snowguard.ai;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.stream.Stream;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1646;
import net.minecraft.class_238;

public final class PersistentSnowGolemTargetGoal extends class_1352 {
    private static final double RANGE = 32.0D;
    private static final double RANGE_SQUARED = RANGE * RANGE;
    private static final int RETALIATION_TICKS = 200;
    private static final int RECHECK_TICKS = 10;

    private final class_1308 mob;
    private class_1309 selected;
    private int nextRecheckTick;

    public PersistentSnowGolemTargetGoal(class_1308 mob) {
        this.mob = mob;
        // A random first delay of 0 to 9 ticks stops mobs created on the same tick from all
        // scanning together.
        this.nextRecheckTick = mob.field_6012 + mob.method_59922().method_43048(RECHECK_TICKS);
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    /**
     * Runs the same selection without touching selected or the recheck schedule, so callers can
     * ask for a choice without changing the goal's state.
     */
    public class_1309 findDesiredTarget() {
        return chooseTarget();
    }

    @Override
    public boolean method_6264() {
        // Between rechecks the goal refuses to start, which limits how often the entity searches
        // run.
        if (mob.field_6012 < nextRecheckTick) {
            return false;
        }
        selected = chooseTarget();
        scheduleRecheck();
        return selected != null;
    }

    @Override
    public boolean method_6266() {
        return isValidSelected(selected);
    }

    @Override
    public void method_6269() {
        mob.method_5980(selected);
    }

    @Override
    public void method_6268() {
        if (mob.field_6012 >= nextRecheckTick) {
            class_1309 desired = chooseTarget();
            scheduleRecheck();
            // A null choice keeps the old selection, and the validity check below then decides
            // whether it is still pursued.
            if (desired != null) {
                selected = desired;
            }
        }
        if (!isValidSelected(selected)) {
            return;
        }
        // Whatever else has changed the mob's target, it is set back to selected on every tick
        // while selected stays valid.
        if (mob.method_5968() != selected) {
            mob.method_5980(selected);
        }
    }

    @Override
    public void method_6270() {
        // The target is cleared only if it is still this goal's choice, so a target set by
        // something else survives the stop.
        if (mob.method_5968() == selected) {
            mob.method_5980(null);
        }
        selected = null;
        // With field_6012 at 100, the next start check can come at any tick from 102 to 111.
        nextRecheckTick = mob.field_6012 + 2 + mob.method_59922().method_43048(RECHECK_TICKS);
    }

    private void scheduleRecheck() {
        // At tick 100, the next recheck lands at 110, 111 or 112.
        nextRecheckTick = mob.field_6012 + RECHECK_TICKS + mob.method_59922().method_43048(3);
    }

    private class_1309 chooseTarget() {
        if (mob.method_5864() == class_1299.field_6051) {
            class_1309 attacker = mob.method_6065();
            // The attacker counts only if method_6117 is at most 200 ticks old; for example, a hit
            // at tick 900 still qualifies at tick 1100 but not at 1101.
            if (isValidGolem(attacker) && mob.field_6012 - mob.method_6117() <= RETALIATION_TICKS) {
                return attacker;
            }
            if (selected instanceof class_1646 villager && isValidVillager(villager)) {
                return villager;
            }
            if (mob.method_5968() instanceof class_1646 targetVillager && isValidVillager(targetVillager)) {
                return targetVillager;
            }
            // The search box is a cube grown by RANGE, so isValidVillager's squared-distance test
            // trims its corners to a 32-block sphere.
            class_1646 nearestVillager = mob.method_73183().method_8390(class_1646.class, mob.method_5829().method_1014(RANGE), this::isValidVillager).stream()
                    .min(Comparator.comparingDouble(mob::method_5858))
                    .orElse(null);
            if (nearestVillager != null) {
                return nearestVillager;
            }
        }
        // Sticking with a still-valid golem stops the mob from switching whenever a closer golem
        // appears.
        if (isValidGolem(selected)) {
            return selected;
        }
        class_238 search = mob.method_5829().method_1014(RANGE);
        Stream<class_1309> snow = mob.method_73183().method_8390(class_1473.class, search, this::isValidSnowGolem).stream().map(golem -> (class_1309) golem);
        Stream<class_1309> iron = mob.method_73183().method_8390(class_1439.class, search, this::isValidIronGolem).stream().map(golem -> (class_1309) golem);
        // The nearest golem is picked across both lists together, and empty lists give null.
        return Stream.concat(snow, iron).min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
    }

    private boolean isValidSelected(class_1309 candidate) {
        if (isValidGolem(candidate)) {
            return true;
        }
        // A villager remains a valid selection only for the field_6051 entity type.
        return mob.method_5864() == class_1299.field_6051 && candidate instanceof class_1646 villager && isValidVillager(villager);
    }

    private boolean isValidGolem(class_1309 candidate) {
        if (candidate instanceof class_1473 snowGolem) {
            return isValidSnowGolem(snowGolem);
        }
        return candidate instanceof class_1439 ironGolem && isValidIronGolem(ironGolem);
    }

    private boolean isValidSnowGolem(class_1473 snowGolem) {
        return snowGolem.method_5805()
                && !snowGolem.method_31481()
                && !mob.method_5722(snowGolem)
                && mob.method_5858(snowGolem) <= RANGE_SQUARED
                && mob.method_6057(snowGolem);
    }

    private boolean isValidIronGolem(class_1439 ironGolem) {
        return ironGolem.method_5805()
                && !ironGolem.method_31481()
                && !mob.method_5722(ironGolem)
                && mob.method_5858(ironGolem) <= RANGE_SQUARED
                && mob.method_6057(ironGolem);
    }

    private boolean isValidVillager(class_1646 villager) {
        return villager.method_5805()
                && !villager.method_31481()
                && !mob.method_5722(villager)
                && mob.method_5858(villager) <= RANGE_SQUARED
                && mob.method_6057(villager);
    }
}
