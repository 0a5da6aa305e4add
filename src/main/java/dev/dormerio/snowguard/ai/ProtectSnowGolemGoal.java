/*
 * Chooses one entity for the golem to pursue, holds it for at most MAX_CHASE_TICKS, and rechecks
 * it on every continuation and tick call. findNewThreat tries these sources in order: a fresh
 * attacker of the golem itself, the nearest qualifying class_1548, the nearest attacker of a
 * nearby class_1473, and the nearest class_1308 whose method_5968 is one of those class_1473. The
 * calls share several pieces of state. Selection sets threat and chaseUntilTick.
 * handledSelfHitTimestamp and handledDefenderHits stop one hit from being answered twice, and
 * attackerCooldownUntil keeps a chased mob out of the last step for a while. method_6270 clears
 * threat and the self-defence flag so the next method_6264 starts fresh.
 */
package dev.dormerio.snowguard.ai;

import dev.dormerio.snowguard.GolemCommunity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1548;
import net.minecraft.class_1657;

public final class ProtectSnowGolemGoal extends class_1352 {
    private static final double RANGE = 20.0D;
    private static final double DEFENDER_RANGE = 16.0D;
    private static final double CREEPER_INTERCEPT_RANGE = 12.0D;
    private static final int SELF_DEFENCE_TICKS = 160;
    private static final int MAX_CHASE_TICKS = 120;
    private static final int REACQUIRE_COOLDOWN_TICKS = 100;
    private final class_1439 golem;
    /**
     * Maps a defender's method_5667 to the method_6117 value already answered, so the
     * defender-attacker scan never picks the same hit on that defender twice.
     */
    private final Map<UUID, Integer> handledDefenderHits = new HashMap<>();
    /**
     * Maps an attacker's method_5667 to the tick until which the final step of findNewThreat
     * ignores it. Every selection writes an entry, and only cleanupCooldowns removes entries.
     */
    private final Map<UUID, Integer> attackerCooldownUntil = new HashMap<>();
    private class_1309 threat;
    private int chaseUntilTick;
    /**
     * Integer.MIN_VALUE means no self hit has been handled yet, so any real method_6117 value
     * compares as new.
     */
    private int handledSelfHitTimestamp = Integer.MIN_VALUE;
    /**
     * Only selectSelfDefence sets this to true; method_6270 uses it to decide whether to call
     * method_6015(null).
     */
    private boolean currentThreatWasSelfDefence;

    public ProtectSnowGolemGoal(class_1439 golem) {
        this.golem = golem;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        threat = findNewThreat();
        if (threat == null) {
            return false;
        }
        // For example, a threat picked at tick 1000 is chased until 1120, and its cooldown entry
        // lasts until 1220.
        chaseUntilTick = golem.field_6012 + MAX_CHASE_TICKS;
        attackerCooldownUntil.put(threat.method_5667(), chaseUntilTick + REACQUIRE_COOLDOWN_TICKS);
        return true;
    }

    @Override
    public boolean method_6266() {
        // A new hit on the golem preempts the current chase, because selectSelfDefence replaces
        // threat and restarts the window mid-pursuit.
        class_1309 newSelfAttacker = unhandledRecentSelfAttacker();
        if (newSelfAttacker != null) {
            selectSelfDefence(newSelfAttacker);
        }
        return golem.field_6012 < chaseUntilTick && isVisibleThreat(threat);
    }

    @Override
    public void method_6269() {
        golem.method_5980(threat);
    }

    @Override
    public void method_6268() {
        // Repeats the preemption check from method_6266, so a new hit is answered within this same
        // tick.
        class_1309 newSelfAttacker = unhandledRecentSelfAttacker();
        if (newSelfAttacker != null) {
            selectSelfDefence(newSelfAttacker);
        }
        // When the window expires or the threat fails isVisibleThreat, this branch drops pursuit.
        // method_6266 then returns false, and method_6270 finishes the cleanup.
        if (golem.field_6012 < chaseUntilTick && isVisibleThreat(threat)) {
            golem.method_5980(threat);
        } else {
            golem.method_5980(null);
            golem.method_5942().method_6340();
        }
    }

    @Override
    public void method_6270() {
        // Clears method_5968 only if it still holds this goal's threat, leaving any value set
        // elsewhere untouched.
        if (golem.method_5968() == threat) {
            golem.method_5980(null);
        }
        // Resets the golem's own record only if no newer hit has arrived since self-defence began.
        // A later hit has a different method_6117 value and stays available for the next
        // selection.
        if (currentThreatWasSelfDefence && golem.method_6117() == handledSelfHitTimestamp) {
            golem.method_6015(null);
        }
        threat = null;
        currentThreatWasSelfDefence = false;
        golem.method_5942().method_6340();
    }

    private class_1309 findNewThreat() {
        // First priority is the golem's own fresh attacker; selectSelfDefence sets the chase
        // state, and method_6264 then recomputes the same window.
        class_1309 selfAttacker = unhandledRecentSelfAttacker();
        if (selfAttacker != null) {
            selectSelfDefence(selfAttacker);
            return selfAttacker;
        }

        // Second priority is the class_1548 with the smallest method_5858 among those within
        // CREEPER_INTERCEPT_RANGE that pass isVisibleThreat.
        class_1548 nearbyCreeper = golem.method_73183().method_8390(
                        class_1548.class,
                        golem.method_5829().method_1014(CREEPER_INTERCEPT_RANGE),
                        this::isVisibleThreat
                ).stream()
                .min(Comparator.comparingDouble(golem::method_5858))
                .orElse(null);
        if (nearbyCreeper != null) {
            currentThreatWasSelfDefence = false;
            return nearbyCreeper;
        }

        // Pruning runs only on this path, that is, only when neither of the first two priorities
        // found anything.
        cleanupCooldowns();
        List<class_1473> defenders = golem.method_73183().method_8390(
                class_1473.class,
                golem.method_5829().method_1014(DEFENDER_RANGE),
                candidateDefender -> candidateDefender.method_5805() && golem.method_6057(candidateDefender)
        );

        class_1309 best = null;
        double bestDistance = Double.MAX_VALUE;
        class_1473 bestDefender = null;
        for (class_1473 defender : defenders) {
            class_1309 attacker = defender.method_6065();
            int hitTimestamp = defender.method_6117();
            int handled = handledDefenderHits.getOrDefault(defender.method_5667(), Integer.MIN_VALUE);
            // Skips a defender with no attacker, a hit already answered, a hit older than
            // MAX_CHASE_TICKS by the defender's own field_6012, or an attacker that fails
            // isVisibleThreat. For example, a hit at 500 with the defender at 650 gives 150 > 120,
            // so it is skipped.
            if (attacker == null || hitTimestamp == handled || defender.field_6012 - hitTimestamp > MAX_CHASE_TICKS || !isVisibleThreat(attacker)) {
                continue;
            }
            double distance = golem.method_5858(attacker);
            if (distance < bestDistance) {
                best = attacker;
                bestDistance = distance;
                bestDefender = defender;
            }
        }
        if (best != null) {
            // Only the winning defender's hit is marked handled; hits on the other defenders stay
            // eligible for later calls.
            handledDefenderHits.put(bestDefender.method_5667(), bestDefender.method_6117());
            currentThreatWasSelfDefence = false;
            return best;
        }

        // Last priority is any class_1308 whose method_5968 is one of the defenders, skipping mobs
        // whose cooldown is still later than the current tick. A mob with no entry defaults to 0
        // and so passes.
        return defenders.stream()
                .flatMap(candidateDefender -> golem.method_73183().method_8390(
                        class_1308.class,
                        candidateDefender.method_5829().method_1014(CREEPER_INTERCEPT_RANGE),
                        mob -> mob.method_5968() == candidateDefender
                                && isVisibleThreat(mob)
                                && attackerCooldownUntil.getOrDefault(mob.method_5667(), 0) <= golem.field_6012
                ).stream())
                .min(Comparator.comparingDouble(golem::method_5858))
                .map(candidate -> {
                    currentThreatWasSelfDefence = false;
                    return candidate;
                })
                .orElse(null);
    }

    /**
     * Returns the golem's attacker only if its hit timestamp is unanswered, at most
     * SELF_DEFENCE_TICKS old, and the attacker passes isVisibleThreat; otherwise returns null.
     */
    private class_1309 unhandledRecentSelfAttacker() {
        class_1309 attacker = golem.method_6065();
        int timestamp = golem.method_6117();
        return attacker != null && timestamp != handledSelfHitTimestamp && golem.field_6012 - timestamp <= SELF_DEFENCE_TICKS && isVisibleThreat(attacker)
                ? attacker
                : null;
    }

    /**
     * Marks the hit as handled, starts a new chase window and cooldown, and applies the attacker
     * through method_5980 immediately.
     */
    private void selectSelfDefence(class_1309 attacker) {
        threat = attacker;
        handledSelfHitTimestamp = golem.method_6117();
        currentThreatWasSelfDefence = true;
        chaseUntilTick = golem.field_6012 + MAX_CHASE_TICKS;
        attackerCooldownUntil.put(attacker.method_5667(), chaseUntilTick + REACQUIRE_COOLDOWN_TICKS);
        golem.method_5980(attacker);
    }

    private void cleanupCooldowns() {
        // Prunes only when field_6012 is divisible by 200. Stale entries left in between are
        // harmless, because the filter compares each value against the current tick anyway.
        if (golem.field_6012 % 200 != 0) {
            return;
        }
        attackerCooldownUntil.entrySet().removeIf(entry -> entry.getValue() <= golem.field_6012);
    }

    private boolean isVisibleThreat(class_1309 candidate) {
        // The squared-distance value from method_5858 is compared against RANGE * RANGE, which is
        // 400.0.
        if (candidate == null || !candidate.method_5805() || candidate.method_31481() || GolemCommunity.areAllies(golem, candidate) || golem.method_5722(candidate) || golem.method_5858(candidate) > RANGE * RANGE || !golem.method_6057(candidate)) {
            return false;
        }
        // A class_1657 qualifies only when both method_68878 and method_7325 are false; any other
        // type that passed the checks above qualifies.
        return !(candidate instanceof class_1657 player) || (!player.method_68878() && !player.method_7325());
    }
}
