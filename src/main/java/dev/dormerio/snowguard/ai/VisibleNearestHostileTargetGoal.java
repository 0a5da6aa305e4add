/*
 * Keeps the golem on the best entity it can see, scanning at most once every SCAN_INTERVAL_TICKS
 * and returning a cached result in between. selectVisibleTarget tries these in order: the nearest
 * entity passing isVisibleHostileTarget within 8.5, the golem's own recent attacker, the nearest
 * such entity aimed at a class_1646, the still-eligible cached target, the nearest such entity,
 * and finally the attacker of another nearby class_1473. Targets that fail isVisibleHostileTarget
 * stay valid only until transientTargetUntilTick. method_6268 reapplies the result on every tick,
 * and method_6270 resets the cache and that window.
 */
package dev.dormerio.snowguard.ai;

import dev.dormerio.snowguard.GolemCommunity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1352;
import net.minecraft.class_1473;
import net.minecraft.class_1569;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

public final class VisibleNearestHostileTargetGoal extends class_1352 {
    private static final double TARGET_RANGE = 15.0D;
    private static final double TARGET_RANGE_SQUARED = TARGET_RANGE * TARGET_RANGE;
    /**
     * Stored squared (72.25) because, like TARGET_RANGE_SQUARED, it is compared with method_5858
     * values.
     */
    private static final double IMMEDIATE_DANGER_SQUARED = 8.5D * 8.5D;
    private static final int RETALIATION_TICKS = 160;
    private static final int PLAYER_RETALIATION_TICKS = 80;
    private static final int HURT_RESPONSE_DELAY_TICKS = 16;
    private static final int SCAN_INTERVAL_TICKS = 6;

    private final class_1473 golem;
    /**
     * Holds the last scan's result. It is returned between scans and is also a candidate in the
     * fourth step of selectVisibleTarget.
     */
    private class_1309 cachedTarget;
    /**
     * Integer.MIN_VALUE marks that no scan is valid, which forces the next findBestVisibleHostile
     * call to scan.
     */
    private int lastScanTick = Integer.MIN_VALUE;
    /**
     * The tick up to which a target failing isVisibleHostileTarget still passes
     * isEligibleCurrentTarget.
     */
    private int transientTargetUntilTick;

    public VisibleNearestHostileTargetGoal(class_1473 golem) {
        this.golem = golem;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        // Calling findBestVisibleHostile may run a scan and fill cachedTarget as a side effect.
        return findBestVisibleHostile() != null;
    }

    @Override
    public boolean method_6266() {
        return isEligibleCurrentTarget(golem.method_5968());
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        class_1309 best = findBestVisibleHostile();
        // Calls method_5980 only when the pick changes; a null pick also stops navigation.
        if (best != golem.method_5968()) {
            golem.method_5980(best);
            if (best == null) {
                golem.method_5942().method_6340();
            }
        }
    }

    public class_1309 findBestVisibleHostile() {
        if (!(golem.method_73183() instanceof class_3218 serverLevel)) {
            cachedTarget = null;
            return null;
        }
        // An invalid cached target forces an immediate rescan instead of waiting out the interval.
        if (cachedTarget != null && !isEligibleCurrentTarget(cachedTarget)) {
            cachedTarget = null;
            lastScanTick = Integer.MIN_VALUE;
        }
        // For example, after a scan at tick 100, ticks 101 to 105 return the cache and tick 106
        // rescans.
        if (lastScanTick != Integer.MIN_VALUE && golem.field_6012 - lastScanTick < SCAN_INTERVAL_TICKS) {
            return cachedTarget;
        }
        lastScanTick = golem.field_6012;
        cachedTarget = selectVisibleTarget(serverLevel);
        return cachedTarget;
    }

    public class_1309 findBestVillagerThreat() {
        class_1309 candidate = findBestVisibleHostile();
        return isVisibleVillagerThreat(candidate) ? candidate : null;
    }

    private class_1309 selectVisibleTarget(class_3218 serverLevel) {
        List<class_1309> visibleHostiles = serverLevel.method_8390(
                class_1309.class,
                golem.method_5829().method_1014(TARGET_RANGE),
                this::isVisibleHostileTarget
        );

        class_1309 immediateDanger = visibleHostiles.stream()
                .filter(candidate -> golem.method_5858(candidate) <= IMMEDIATE_DANGER_SQUARED)
                .min(Comparator.comparingDouble(golem::method_5858))
                .orElse(null);
        if (immediateDanger != null) {
            return immediateDanger;
        }

        class_1309 recentAttacker = golem.method_6065();
        int hurtAge = golem.field_6012 - golem.method_6117();
        // The golem's own attacker counts only when hurtAge is between 16 and 160. Past 80 it must
        // also pass isVisibleHostileTarget. For example, hurt at 1000: at 1010, 10 < 16 so it is
        // skipped; at 1100, hurtAge 100 means it is kept only if hostile.
        if (recentAttacker != null && hurtAge >= HURT_RESPONSE_DELAY_TICKS && hurtAge <= RETALIATION_TICKS && isVisibleRetaliationTarget(recentAttacker)
                && (hurtAge <= PLAYER_RETALIATION_TICKS || isVisibleHostileTarget(recentAttacker))) {
            if (!isVisibleHostileTarget(recentAttacker)) {
                // A non-hostile attacker stays eligible until 80 ticks after the hit, so a hit at
                // 1000 gives 1080. Math.max keeps any longer window that is already set.
                transientTargetUntilTick = Math.max(transientTargetUntilTick, golem.method_6117() + PLAYER_RETALIATION_TICKS);
            }
            return recentAttacker;
        }

        class_1309 villagerThreat = visibleHostiles.stream()
                .filter(this::isVisibleVillagerThreat)
                .min(Comparator.comparingDouble(golem::method_5858))
                .orElse(null);
        if (villagerThreat != null) {
            return villagerThreat;
        }

        // Keeping a still-eligible earlier pick means the golem does not switch to a merely nearer
        // hostile at each scan.
        if (isEligibleCurrentTarget(cachedTarget)) {
            return cachedTarget;
        }

        class_1309 nearest = visibleHostiles.stream()
                .min(Comparator.comparingDouble(golem::method_5858))
                .orElse(null);
        if (nearest != null) {
            return nearest;
        }

        // Reached only when visibleHostiles is empty. It looks for the attacker, from the last 100
        // ticks, of another living, seen class_1473 within 12.0.
        class_1309 allyAttacker = serverLevel.method_8390(
                        class_1473.class,
                        golem.method_5829().method_1014(12.0D),
                        defender -> defender != golem && defender.method_5805() && golem.method_6057(defender)
                ).stream()
                .filter(defender -> defender.method_6065() != null && defender.field_6012 - defender.method_6117() <= 100)
                .map(class_1309::method_6065)
                .filter(this::isVisibleRetaliationTarget)
                .min(Comparator.comparingDouble(golem::method_5858))
                .orElse(null);
        // Unlike the self-retaliation case, this window counts from the current tick rather than
        // the hit tick, and it overwrites instead of extending.
        if (allyAttacker != null && !isVisibleHostileTarget(allyAttacker)) {
            transientTargetUntilTick = golem.field_6012 + PLAYER_RETALIATION_TICKS;
        }
        return allyAttacker;
    }

    /**
     * A hostile target stays eligible for as long as it passes the visibility checks; any other
     * target stays eligible only until transientTargetUntilTick.
     */
    private boolean isEligibleCurrentTarget(class_1309 candidate) {
        if (!isVisibleCombatTarget(candidate)) {
            return false;
        }
        return isVisibleHostileTarget(candidate) || golem.field_6012 <= transientTargetUntilTick;
    }

    private boolean isVisibleVillagerThreat(class_1309 candidate) {
        return candidate instanceof class_1308 mob
                && mob.method_5968() instanceof class_1646
                && isVisibleHostileTarget(candidate);
    }

    private boolean isVisibleHostileTarget(class_1309 candidate) {
        return isVisibleCombatTarget(candidate)
                && (candidate instanceof class_1569 || (candidate instanceof class_1308 mob && mob.method_5864().method_5891() == class_1311.field_6302));
    }

    private boolean isVisibleRetaliationTarget(class_1309 candidate) {
        // Accepts any type that passes isVisibleCombatTarget, but a class_1657 must also have both
        // method_68878 and method_7325 false.
        return isVisibleCombatTarget(candidate)
                && (!(candidate instanceof class_1657 player) || (!player.method_68878() && !player.method_7325()));
    }

    /**
     * This is the base check behind every other filter. It excludes the golem itself, allies per
     * GolemCommunity.areAllies, anything beyond TARGET_RANGE, and anything that fails method_6057.
     */
    private boolean isVisibleCombatTarget(class_1309 candidate) {
        return candidate != null
                && candidate != golem
                && candidate.method_5805()
                && !candidate.method_31481()
                && !GolemCommunity.areAllies(golem, candidate)
                && !golem.method_5722(candidate)
                && golem.method_5858(candidate) <= TARGET_RANGE_SQUARED
                && golem.method_6057(candidate);
    }

    @Override
    public void method_6270() {
        // Clears method_5968 only when it still holds the cached pick, leaving any other value
        // alone.
        if (golem.method_5968() == cachedTarget) {
            golem.method_5980(null);
        }
        cachedTarget = null;
        lastScanTick = Integer.MIN_VALUE;
        // Resetting to 0 drops any retaliation window carried over from the previous run.
        transientTargetUntilTick = 0;
        golem.method_5942().method_6340();
    }
}
