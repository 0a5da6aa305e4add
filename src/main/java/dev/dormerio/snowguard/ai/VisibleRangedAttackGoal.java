/*
 * Runs a ranged-attack behaviour for the golem that keeps going only while the target passes
 * isVisibleTarget. On each tick it either slides away from nearby hostile mobs or closes in and
 * then stands still to fire. method_6268 points the look at the target, then updateMovement
 * chooses between retreat and approach, then updateRangedAttack counts down to the next shot. The
 * threat list and the retreat heading are cached and refreshed every THREAT_SCAN_INTERVAL and
 * RETREAT_PLAN_INTERVAL ticks of field_6012. method_6270 clears all of that state, so the next
 * start begins fresh.
 */
package dev.dormerio.snowguard.ai;

import dev.dormerio.snowguard.GolemCommunity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1352;
import net.minecraft.class_1473;
import net.minecraft.class_1569;
import net.minecraft.class_1621;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3532;

public final class VisibleRangedAttackGoal extends class_1352 {
	private static final float ATTACK_RADIUS = 15.0F;
	/**
	 * Squared so it can be compared with squared distances without a square root; 15 gives 225.
	 */
	private static final double ATTACK_RADIUS_SQUARED = ATTACK_RADIUS * ATTACK_RADIUS;
	/**
	 * Retreat trigger distances, squared: a threat within 9.5 blocks (90.25) starts a retreat, one
	 * within 6 (36) makes it faster, and class_1621 threats trigger from 10.5 (110.25).
	 */
	private static final double NORMAL_RETREAT_RANGE_SQUARED = 9.5D * 9.5D;
	private static final double CLOSE_RETREAT_RANGE_SQUARED = 6.0D * 6.0D;
	private static final double SLIME_RETREAT_RANGE_SQUARED = 10.5D * 10.5D;
	/**
	 * Ticks between rebuilds of nearbyThreats and between replans of the retreat heading; cached
	 * values are reused in between.
	 */
	private static final int THREAT_SCAN_INTERVAL = 4;
	private static final int RETREAT_PLAN_INTERVAL = 5;

	private final class_1473 golem;
	private final double approachSpeed;
	private final int attackInterval;
	private class_1309 target;
	/**
	 * -1 means no shot is scheduled; updateRangedAttack turns any negative value into a full
	 * attackInterval countdown.
	 */
	private int attackTime = -1;
	private int seeTime;
	/**
	 * Countdown between path requests while approaching, so a new path is requested once every 10
	 * ticks rather than every tick.
	 */
	private int approachRepathTicks;
	private boolean retreating;
	private int nextThreatScanTick;
	private int nextRetreatPlanTick;
	/**
	 * Candidates from the last scan, plus the target; the list is replaced whole, never edited in
	 * place.
	 */
	private List<class_1309> nearbyThreats = List.of();
	/**
	 * Unit horizontal heading from findBestDryRetreatDirection; null means none planned or none
	 * found.
	 */
	private class_243 cachedRetreatDirection;

	/**
	 * The float argument is not read; ATTACK_RADIUS is used instead.
	 */
	public VisibleRangedAttackGoal(class_1473 golem, double speedModifier, int attackInterval, float ignoredAttackRadius) {
		this.golem = golem;
		this.approachSpeed = speedModifier;
		this.attackInterval = attackInterval;
		this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		class_1309 current = this.golem.method_5968();
		if (!this.isVisibleTarget(current)) {
			return false;
		}
		this.target = current;
		return true;
	}

	@Override
	public boolean method_6266() {
		class_1309 current = this.golem.method_5968();
		if (!this.isVisibleTarget(current)) {
			return false;
		}
		this.target = current;
		return true;
	}

	@Override
	public void method_6269() {
		this.golem.method_5942().method_6354(false);
		// Zeroing both timers makes the first tick's age comparisons force a fresh threat scan and
		// retreat plan.
		this.nextThreatScanTick = 0;
		this.nextRetreatPlanTick = 0;
	}

	@Override
	public void method_6270() {
		this.target = null;
		this.seeTime = 0;
		this.attackTime = -1;
		this.approachRepathTicks = 0;
		this.nearbyThreats = List.of();
		this.cachedRetreatDirection = null;
		// Only a retreat writes horizontal velocity directly, so only then is it zeroed; the
		// vertical part is kept.
		if (this.retreating) {
			class_243 movement = this.golem.method_18798();
			this.golem.method_18800(0.0D, movement.field_1351, 0.0D);
		}
		this.retreating = false;
		this.golem.method_5942().method_6340();
	}

	@Override
	public boolean method_38846() {
		return true;
	}

	@Override
	public void method_6268() {
		class_1309 current = this.golem.method_5968();
		if (!this.isVisibleTarget(current)) {
			// Only the same invalid target is cleared, and movement is stopped either way.
			if (current != null && this.golem.method_5968() == current) {
				this.golem.method_5980(null);
			}
			this.stopMovement();
			return;
		}

		this.target = current;
		// Measured once per tick and shared by movement and attack.
		double distanceSquared = this.golem.method_5858(this.target);
		this.seeTime++;
		this.golem.method_5988().method_6226(this.target, 60.0F, 60.0F);
		this.updateMovement(distanceSquared);
		this.updateRangedAttack(distanceSquared);
	}

	/**
	 * Retreat takes priority. If the nearest retreat threat is inside its trigger range, the golem
	 * slides away and skips pathing. Otherwise any retreat is wound down, and the golem either
	 * paths toward a target beyond 15 blocks or stops to shoot.
	 */
	private void updateMovement(double targetDistanceSquared) {
		class_1309 retreatThreat = this.nearestRetreatThreat();
		double retreatDistanceSquared = retreatThreat == null ? Double.POSITIVE_INFINITY : this.golem.method_5858(retreatThreat);
		boolean shouldRetreat = retreatThreat != null && (retreatThreat instanceof class_1621
			? retreatDistanceSquared <= SLIME_RETREAT_RANGE_SQUARED
			: retreatDistanceSquared <= NORMAL_RETREAT_RANGE_SQUARED);
		if (shouldRetreat) {
			this.approachRepathTicks = 0;
			// Example: a threat 5 blocks away gives 25, within 36, so the speed is 0.085; at 8
			// blocks it gives 64, so 0.070; any class_1621 threat gets 0.095.
			double retreatSpeed = retreatThreat instanceof class_1621
				? 0.095D
				: retreatDistanceSquared <= CLOSE_RETREAT_RANGE_SQUARED ? 0.085D : 0.070D;
			// Stays false when no dry heading exists, so the wind-down branch below does not run
			// again.
			this.retreating = this.applyCachedDryRetreat(retreatThreat, 2.75D, retreatSpeed);
			return;
		}

		if (this.retreating) {
			this.retreating = false;
			this.cachedRetreatDirection = null;
			class_243 movement = this.golem.method_18798();
			this.golem.method_18800(0.0D, movement.field_1351, 0.0D);
			this.stopMovement();
		}

		if (targetDistanceSquared > ATTACK_RADIUS_SQUARED || this.seeTime < -4) {
			if (this.approachRepathTicks-- <= 0) {
				this.approachRepathTicks = 9;
				this.golem.method_5942().method_6335(this.target, this.approachSpeed);
			}
		} else {
			this.approachRepathTicks = 0;
			this.stopMovement();
		}
	}

	/**
	 * Decrements once per tick and fires only on reaching exactly 0. The second argument is
	 * distance/15 clamped to 0.1..1, so 6 blocks gives 0.4 and 1 block gives 0.1. The initial -1
	 * becomes -2 and is reset to attackInterval, so the first shot waits a full interval.
	 */
	private void updateRangedAttack(double distanceSquared) {
		if (--this.attackTime == 0) {
			float distanceFactor = (float)Math.sqrt(distanceSquared) / ATTACK_RADIUS;
			this.golem.method_7105(this.target, class_3532.method_15363(distanceFactor, 0.1F, 1.0F));
			this.attackTime = this.attackInterval;
		} else if (this.attackTime < 0) {
			this.attackTime = this.attackInterval;
		}
	}

	/**
	 * Rescans at most every 4 ticks for mobs within 10.5 blocks of the golem's box that pass
	 * isHostileThreat and are seen or within 4 blocks. It then returns the nearest cached entry
	 * that still passes isVisibleThreatForRetreat this tick, so stale entries are skipped.
	 */
	private class_1309 nearestRetreatThreat() {
		if (this.golem.field_6012 >= this.nextThreatScanTick) {
			this.nextThreatScanTick = this.golem.field_6012 + THREAT_SCAN_INTERVAL;
			List<class_1309> refreshed = new ArrayList<>(this.golem.method_73183().method_8390(
				class_1308.class,
				this.golem.method_5829().method_1014(10.5D),
				mob -> isHostileThreat(mob) && (this.golem.method_6057(mob) || this.golem.method_5858(mob) <= 16.0D)
			));
			// Lets a target that is not hostile by isHostileThreat still make the golem keep its
			// distance.
			if (this.isVisibleTarget(this.target) && !refreshed.contains(this.target)) {
				refreshed.add(this.target);
			}
			this.nearbyThreats = refreshed;
		}

		return this.nearbyThreats.stream()
			.filter(this::isVisibleThreatForRetreat)
			.min((left, right) -> Double.compare(this.golem.method_5858(left), this.golem.method_5858(right)))
			.orElse(null);
	}

	/**
	 * Replans when there is no heading, the 5-tick plan interval has passed, or a one-sample check
	 * finds the cached heading blocked. It then stops pathing and sets horizontal velocity to
	 * heading times speed, keeping vertical velocity. With no heading it zeroes horizontal
	 * velocity and returns false.
	 */
	private boolean applyCachedDryRetreat(class_1309 primaryThreat, double lookAhead, double speed) {
		if (this.cachedRetreatDirection == null
			|| this.golem.field_6012 >= this.nextRetreatPlanTick
			|| !isDrySupportedLine(this.golem, this.cachedRetreatDirection, lookAhead, 1)) {
			this.cachedRetreatDirection = this.findBestDryRetreatDirection(primaryThreat, lookAhead);
			this.nextRetreatPlanTick = this.golem.field_6012 + RETREAT_PLAN_INTERVAL;
		}

		if (this.cachedRetreatDirection == null) {
			this.golem.method_5942().method_6340();
			class_243 movement = this.golem.method_18798();
			this.golem.method_18800(0.0D, movement.field_1351, 0.0D);
			return false;
		}

		this.golem.method_5942().method_6340();
		class_243 movement = this.golem.method_18798();
		this.golem.method_18800(this.cachedRetreatDirection.field_1352 * speed, movement.field_1351, this.cachedRetreatDirection.field_1350 * speed);
		return true;
	}

	/**
	 * Sums each threat's offset weighted by 1/distance², so nearer threats dominate. A threat 2
	 * blocks east pushes 0.5 west; one 4 blocks north pushes 0.25 south. Squared distances are
	 * floored at 0.25 to avoid dividing by zero.
	 */
	private class_243 findBestDryRetreatDirection(class_1309 primaryThreat, double lookAhead) {
		double awayX = 0.0D;
		double awayZ = 0.0D;
		for (class_1309 threat : this.nearbyThreats) {
			if (!this.isVisibleThreatForRetreat(threat)) {
				continue;
			}
			double dx = this.golem.method_23317() - threat.method_23317();
			double dz = this.golem.method_23321() - threat.method_23321();
			double distanceSquared = Math.max(0.25D, dx * dx + dz * dz);
			double weight = 1.0D / distanceSquared;
			awayX += dx * weight;
			awayZ += dz * weight;
		}

		double length = Math.sqrt(awayX * awayX + awayZ * awayZ);
		// If the pushes cancel out, as with equal threats on opposite sides, it flees the primary
		// threat alone; it returns null if the golem shares its position.
		if (length <= 0.001D) {
			awayX = this.golem.method_23317() - primaryThreat.method_23317();
			awayZ = this.golem.method_23321() - primaryThreat.method_23321();
			length = Math.sqrt(awayX * awayX + awayZ * awayZ);
		}
		if (length <= 0.001D) {
			return null;
		}

		awayX /= length;
		awayZ /= length;
		class_243 best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		// Tries 12 headings 30 degrees apart around the away vector. Alignment is the cosine, so
		// only 0, ±30, ±60 and ±90 degrees pass the -0.1 cut. The score is the squared distance
		// from the landing point to the nearest threat plus 2×alignment, so open space outweighs
		// going straight away.
		for (int step = 0; step < 12; step++) {
			double angle = step * (Math.PI / 6.0D);
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			double candidateX = awayX * cos - awayZ * sin;
			double candidateZ = awayX * sin + awayZ * cos;
			double alignment = candidateX * awayX + candidateZ * awayZ;
			if (alignment < -0.1D) {
				continue;
			}

			class_243 candidate = new class_243(candidateX, 0.0D, candidateZ);
			// Three samples here, against a single one when revalidating the cached heading.
			if (!isDrySupportedLine(this.golem, candidate, lookAhead, 3)) {
				continue;
			}

			double destinationX = this.golem.method_23317() + candidateX * lookAhead;
			double destinationZ = this.golem.method_23321() + candidateZ * lookAhead;
			double nearestDistance = Double.POSITIVE_INFINITY;
			for (class_1309 threat : this.nearbyThreats) {
				if (!this.isVisibleThreatForRetreat(threat)) {
					continue;
				}
				double dx = destinationX - threat.method_23317();
				double dz = destinationZ - threat.method_23321();
				nearestDistance = Math.min(nearestDistance, dx * dx + dz * dz);
			}
			double score = nearestDistance + alignment * 2.0D;
			if (score > bestScore) {
				bestScore = score;
				best = candidate;
			}
		}

		return best;
	}

	private void stopMovement() {
		this.golem.method_5942().method_6340();
	}

	/**
	 * Checks evenly spaced points up to distance, e.g. 3 samples over 2.75 gives about 0.92, 1.83
	 * and 2.75 blocks. At each point the shifted box must pass method_8587, and the feet and head
	 * blocks need empty fluid and must pass method_45474. The block below needs empty fluid and an
	 * upward face passing method_26206.
	 */
	private static boolean isDrySupportedLine(class_1473 golem, class_243 direction, double distance, int samples) {
		class_1937 level = golem.method_73183();
		for (int sample = 1; sample <= samples; sample++) {
			double progress = sample / (double)samples;
			double dx = direction.field_1352 * distance * progress;
			double dz = direction.field_1350 * distance * progress;
			if (!level.method_8587(golem, golem.method_5829().method_989(dx, 0.0D, dz))) {
				return false;
			}

			class_2338 feet = class_2338.method_49637(
				golem.method_23317() + dx,
				golem.method_23318(),
				golem.method_23321() + dz
			);
			if (!level.method_8316(feet).method_15769()
				|| !level.method_8316(feet.method_10084()).method_15769()
				|| !level.method_8320(feet).method_45474()
				|| !level.method_8320(feet.method_10084()).method_45474()) {
				return false;
			}

			class_2338 floor = feet.method_10074();
			if (!level.method_8316(floor).method_15769()
				|| !level.method_8320(floor).method_26206(level, floor, class_2350.field_11036)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Accepts class_1569 instances or class_1308 mobs whose type's group is class_1311.field_6302.
	 */
	private static boolean isHostileThreat(class_1309 candidate) {
		return candidate instanceof class_1569
			|| candidate instanceof class_1308 mob && mob.method_5864().method_5891() == class_1311.field_6302;
	}

	/**
	 * Same as isVisibleTarget, except an unseen candidate within 4 blocks (16 squared) still
	 * counts.
	 */
	private boolean isVisibleThreatForRetreat(class_1309 candidate) {
		return candidate != null
			&& candidate.method_5805()
			&& !candidate.method_31481()
			&& !GolemCommunity.areAllies(this.golem, candidate)
			&& !this.golem.method_5722(candidate)
			&& (this.golem.method_6057(candidate) || this.golem.method_5858(candidate) <= 16.0D);
	}

	private boolean isVisibleTarget(class_1309 candidate) {
		return candidate != null
			&& candidate.method_5805()
			&& !candidate.method_31481()
			&& !GolemCommunity.areAllies(this.golem, candidate)
			&& !this.golem.method_5722(candidate)
			&& this.golem.method_6057(candidate);
	}

}
