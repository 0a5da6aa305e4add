/*
 * Extends each class_1473 entity into a guard that throws pebble ammunition, counts its ammo,
 * binds to a nearby storage block and walks back to it to refill or heal. A configured "natural
 * post" can also retreat into a shelter through a door. The injection at the head of method_6007
 * installs replacement goals once and keeps the storage binding current. It then asks
 * snowGuardian$shouldRunLogistics whether logistics (walking home, reloading, sheltering) or
 * combat owns the tick. The tail injection re-chooses the target by priority, and the method_7105
 * injection turns throws into pebble shots while ammo lasts. Player interaction loads ammo and
 * equipment, and the save and load injections persist lasting state while tick counters and reload
 * progress restart from defaults.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.Backport1211Compat;
import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.SnowGolemGuardianAccess;
import dev.dormerio.snowguard.ai.SnowGolemLogisticsGoal;
import dev.dormerio.snowguard.ai.VisibleNearestHostileTargetGoal;
import dev.dormerio.snowguard.ai.VisibleRangedAttackGoal;
import dev.dormerio.snowguard.entity.PebbleProjectile;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_10192;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_11565;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1381;
import net.minecraft.class_1427;
import net.minecraft.class_1473;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1680;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2627;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3708;
import net.minecraft.class_3719;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5534;
import net.minecraft.class_5561;
import net.minecraft.class_7;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Core snow golem state, guarding logic, storage logistics and shelter post.
 */
@Mixin(value = class_1473.class, priority = 2000)
public abstract class SnowGolemMixin extends class_1427 implements SnowGolemGuardianAccess, class_11565 {
    /**
     * Upper bound for snowGuardian$pebbleAmmo. Every setter, the load path and
     * snowGuardian$fairShare clamp to it, and hand loading stops at it.
     */
    @Unique private static final int SNOW_GUARDIAN_MAX_AMMO = 32;
    /**
     * Half-size of the cube around snowGuardian$spawnPos that is scanned for storage. Offsets
     * -4..4 on each axis give 9×9×9 = 729 positions. It also sets the floor of
     * snowGuardian$patrolReturnDepth, 4 × 2 = 8.
     */
    @Unique private static final int SNOW_GUARDIAN_BIND_RADIUS = 4;
    /**
     * Patrol radius while unbound or when the block under the storage is not one of the listed
     * ones. It is also the limit the method_10262 value must not exceed when choosing storage, and
     * the lower clamp applied on load.
     */
    @Unique private static final int SNOW_GUARDIAN_DEFAULT_PATROL_RADIUS = 16;
    /**
     * Synced face index, always written through snowGuardian$setFace so it stays in 0..3. It is
     * registered with default 0 in snowGuardian$defineData.
     */
    @Unique private static final class_2940<Integer> SNOW_GUARDIAN_FACE = class_2945.method_12791(class_1473.class, class_2943.field_13327);
    /**
     * Synced throw counter, clamped to 0..6 by snowGuardian$setThrowTicks and set to 1 whenever a
     * pebble is thrown.
     */
    @Unique private static final class_2940<Integer> SNOW_GUARDIAN_THROW_TICKS = class_2945.method_12791(class_1473.class, class_2943.field_13327);
    /**
     * One-item template of the loaded ammunition kind; the count lives in snowGuardian$pebbleAmmo,
     * not here. An empty stack means snowball mode, where throws fall through to the original
     * method_7105 body.
     */
    @Unique private class_1799 snowGuardian$pebble = class_1799.field_8037;
    /**
     * Pebbles held, kept in 0..32. Reaching 0 with a template loaded sets
     * snowGuardian$needsReload.
     */
    @Unique private int snowGuardian$pebbleAmmo;
    /**
     * Centre of the storage search. It is filled with the golem's block position on the first
     * server tick where it is still null, and it is saved.
     */
    @Unique private class_2338 snowGuardian$spawnPos;
    /**
     * Bound storage position, null when unbound. It is checked every 40 ticks and cleared when the
     * block entity there stops being a supported kind.
     */
    @Unique private class_2338 snowGuardian$boundChest;
    @Unique private int snowGuardian$patrolRadius = SNOW_GUARDIAN_DEFAULT_PATROL_RADIUS;
    /**
     * Storage this golem currently shows as open. The next field holds the game time after which
     * snowGuardian$tickStorageAnimation closes it, and each snowGuardian$openStorage call pushes
     * that time 12 ticks ahead.
     */
    @Unique private class_2338 snowGuardian$openedStorage;
    @Unique private long snowGuardian$storageOpenUntil;
    /**
     * Game time of the last item taken from storage, so no two transfers happen in one game time.
     * Starting at Long.MIN_VALUE keeps the first comparison from matching a real game time.
     */
    @Unique private long snowGuardian$lastReloadGameTime = Long.MIN_VALUE;
    /**
     * Request to walk to storage for ammo or healing. snowGuardian$shouldRunLogistics turns it
     * into a committed reload when the storage has something to give.
     */
    @Unique private boolean snowGuardian$needsReload;
    /**
     * True once a reload trip is committed. While set, the head tick clears the target and skips
     * shooting, until snowGuardian$finishCommittedReload or an interruption resets it.
     */
    @Unique private boolean snowGuardian$committedReload;
    /**
     * method_6117 value captured when a reload is committed. A larger value later means the golem
     * was hit after the reload began, and only such a hit may break the reload off.
     */
    @Unique private int snowGuardian$reloadStartedHurtTimestamp = Integer.MIN_VALUE;
    /**
     * Entity that interrupted a reload, or that the golem is retaliating against.
     * snowGuardian$shouldRunLogistics keeps targeting it while it stays valid, then clears it and
     * requests a reload.
     */
    @Unique private class_1309 snowGuardian$reloadInterruptAttacker;
    /**
     * field_6012 tick before which no new storage search runs; each search moves it 40 ticks
     * ahead.
     */
    @Unique private int snowGuardian$nextChestSearchTick;
    /**
     * Starting at -1000 keeps the 32-tick pebble cooldown from blocking the first throw, since
     * field_6012 minus -1000 is at least 1000.
     */
    @Unique private int snowGuardian$lastPebbleAttackTick = -1000;
    /**
     * Tick before which no empty-ammo fallback throw may run. Each pebble or fallback throw sets
     * it 40 ticks ahead.
     */
    @Unique private int snowGuardian$nextFallbackSnowballTick;
    /**
     * Tick before which snowGuardian$moveTowardChest computes no new path, unless method_6357
     * reports true.
     */
    @Unique private int snowGuardian$nextReturnPathTick;
    /**
     * Remaining ticks for the class_1802.field_8880 item in field_6173. It counts down only on
     * uninterrupted ticks, see snowGuardian$tickFlower.
     */
    @Unique private int snowGuardian$flowerTicks;
    /**
     * Hysteresis flag for the patrol area. It is set when the horizontal distance from storage
     * reaches the patrol radius, and cleared only within snowGuardian$patrolReturnDepth, so the
     * golem does not flip back and forth at the boundary.
     */
    @Unique private boolean snowGuardian$returningInsidePatrolZone;
    /**
     * Marks that combat happened, so the first calm tick afterwards calls method_6340 and clears
     * the target once.
     */
    @Unique private boolean snowGuardian$wasFighting;
    /**
     * Guards the one-time goal replacement in the head tick. It is not saved, so the goals are
     * replaced again after each load.
     */
    @Unique private boolean snowGuardian$combatGoalsInstalled;
    /**
     * When true, snowGuardian$dropGuaranteedNaturalCap drops the field_6169 item unconditionally.
     * Changing that slot by hand clears it.
     */
    @Unique private boolean snowGuardian$guaranteedLeatherCapDrop;
    /**
     * Set by snowGuardian$configureNaturalPost. Only golems with this flag take shelter or accept
     * snowGuardian$rebindNaturalPost.
     */
    @Unique private boolean snowGuardian$naturalPost;
    /**
     * UUID looked up in snowGuardian$setShelterDoor. When it resolves to a class_1646, that entity
     * is passed to the door call instead of this golem.
     */
    @Unique private UUID snowGuardian$anchorVillager;
    /**
     * Door block and a point inside the shelter. Their x and z differences, reduced to signs with
     * Integer.compare, give the inward direction every shelter helper uses; equal x and z leave no
     * direction.
     */
    @Unique private class_2338 snowGuardian$shelterDoor;
    @Unique private class_2338 snowGuardian$shelterInside;
    /**
     * Shelter phase: 0 none, 1 walking to the outside of the door, 2 entering, 3 resting inside, 4
     * leaving. Load clamps it to 0..4.
     */
    @Unique private int snowGuardian$shelterPhase;
    /**
     * Ticks spent in phase 2 or phase 4. At 120 in phase 2 a random interior target is chosen, and
     * at 200 in phase 4 the attempt resets.
     */
    @Unique private int snowGuardian$shelterDoorwayTicks;
    /**
     * Current interior destination in phases 2 and 3. Phase 2 rechecks it with
     * snowGuardian$isSafeStandPosition before each use.
     */
    @Unique private class_2338 snowGuardian$shelterMoveTarget;
    /**
     * Tick at which phase 3 may pick its next random spot inside the shelter.
     */
    @Unique private int snowGuardian$nextShelterWanderTick;
    /**
     * Target finder created once in the head tick and ticked by hand rather than registered as a
     * goal. It is null before that first server tick, so readers check for null.
     */
    @Unique private VisibleNearestHostileTargetGoal snowGuardian$visibleTargetGoal;

    protected SnowGolemMixin(class_1299<? extends class_1427> type, class_1937 level) { super(type, level); }

    /**
     * Runs after the static method_26894 builds its result. It overwrites two entries of the
     * returned builder: class_5134.field_23717 with 16.0 and class_5134.field_23716 with 15.0.
     */
    @Inject(method = "method_26894", at = @At("RETURN"))
    private static void snowGuardian$betterRange(CallbackInfoReturnable<class_5132.class_5133> cir) {
        cir.getReturnValue().method_26868(class_5134.field_23717, 16.0D);
        cir.getReturnValue().method_26868(class_5134.field_23716, 15.0D);
    }

    /**
     * Appended at the tail, so both keys are defined after the class's own entries, each starting
     * at 0.
     */
    @Inject(method = "method_5693", at = @At("TAIL"))
    private void snowGuardian$defineData(class_2945.class_9222 builder, CallbackInfo ci) {
        builder.method_56912(SNOW_GUARDIAN_FACE, 0);
        builder.method_56912(SNOW_GUARDIAN_THROW_TICKS, 0);
    }

    /**
     * Head of method_6007, server side only, and the order matters. Flower, storage animation and
     * snowfall healing update first. Goals are installed before anything reads
     * snowGuardian$visibleTargetGoal. The binding is refreshed before logistics decides the tick's
     * mode.
     */
    @Inject(method = "method_6007", at = @At("HEAD"))
    private void snowGuardian$tickGuardian(CallbackInfo ci) {
        // Client copies return here, which is what makes the class_3218 cast on the next line
        // hold.
        if (method_73183().method_8608()) return;
        class_3218 serverLevel = (class_3218) method_73183();
        snowGuardian$tickFlower();
        snowGuardian$tickStorageAnimation(serverLevel);
        snowGuardian$tickSnowfallHealing(serverLevel);
        class_1473 self = (class_1473) (Object) this;
        // First server tick only. Drops any earlier target and sets two class_7 values through
        // method_5941. Removes each class_1381 goal from field_6201, then adds the logistics goal
        // at priority 0 and VisibleRangedAttackGoal (1.3, 40, 15.0F) at priority 1. The true
        // predicate removes every entry of field_6185, so targets come from the hand-ticked finder
        // created next and from the tail injection.
        if (!snowGuardian$combatGoalsInstalled) {
            snowGuardian$combatGoalsInstalled = true;
            self.method_5980(null);
            self.method_5941(class_7.field_18, -1.0F);
            self.method_5941(class_7.field_4, 16.0F);
            field_6201.method_35113((goal) -> goal instanceof class_1381);
            field_6201.method_6277(0, new SnowGolemLogisticsGoal(self, this));
            field_6201.method_6277(1, new VisibleRangedAttackGoal(self, 1.3, 40, 15.0F));
            field_6185.method_35113((goal) -> true);
            snowGuardian$visibleTargetGoal = new VisibleNearestHostileTargetGoal(self);
        }
        // Only a tick that finds this null sets it; once saved, load restores it instead.
        if (snowGuardian$spawnPos == null) snowGuardian$spawnPos = method_24515().method_10062();
        // Every 40 ticks the binding is checked. If the block no longer holds supported storage,
        // the golem closes it, unbinds and drops to the default radius; with a template loaded it
        // also requests a reload, and the search below can then rebind. Otherwise the radius is
        // recomputed from the block beneath, and a peaceful top-up may be queued.
        if (snowGuardian$boundChest != null && field_6012 % 40 == 0) {
            if (!snowGuardian$isSupportedStorage(serverLevel.method_8321(snowGuardian$boundChest))) {
                snowGuardian$closeStorage(serverLevel);
                snowGuardian$boundChest = null; snowGuardian$patrolRadius = SNOW_GUARDIAN_DEFAULT_PATROL_RADIUS; snowGuardian$needsReload = !snowGuardian$pebble.method_7960();
            } else {
                snowGuardian$patrolRadius = snowGuardian$patrolRadiusAt(serverLevel, snowGuardian$boundChest);
                snowGuardian$queuePeacefulTopUp(serverLevel);
            }
        }
        // This search runs at most once per 40 ticks, and only with a pebble template loaded and
        // no storage bound.
        if (!snowGuardian$pebble.method_7960() && snowGuardian$boundChest == null && field_6012 >= snowGuardian$nextChestSearchTick) {
            snowGuardian$nextChestSearchTick = field_6012 + 40;
            snowGuardian$findAndBindChest(serverLevel);
        }
        // Collects the class_1680 entities from method_5685. While any exist, they stay only if
        // the current target is alive, not removed and visible. Otherwise each one goes through
        // method_5848 and method_31472, and the target is cleared.
        List<class_1680> animatedProjectiles = method_5685().stream()
                .filter(class_1680.class::isInstance)
                .map(class_1680.class::cast)
                .toList();
        class_1309 animatedTarget = self.method_5968();
        if (!animatedProjectiles.isEmpty()) {
            if (animatedTarget != null && animatedTarget.method_5805() && !animatedTarget.method_31481() && self.method_6057(animatedTarget)) {
                snowGuardian$faceTarget(animatedTarget);
            } else {
                animatedProjectiles.forEach(projectile -> { projectile.method_5848(); projectile.method_31472(); });
                self.method_5980(null);
            }
        }
        // When logistics owns the tick, a committed reload clears the target and returns before
        // the finder runs, so nothing is thrown on the way to storage.
        if (snowGuardian$shouldRunLogistics()) {
            snowGuardian$tickLogistics(); if (snowGuardian$committedReload) { self.method_5980(null); return; }
            snowGuardian$visibleTargetGoal.method_6268(); class_1309 defensiveTarget = self.method_5968();
            // Fires only with pebbles left. 225.0 is 15 squared, matching the 15.0F range given to
            // VisibleRangedAttackGoal. The second argument is method_5739 divided by 15 and capped
            // at 1, so a target 7.5 away gives 0.5.
            if (defensiveTarget != null && defensiveTarget.method_5805() && !defensiveTarget.method_31481() && self.method_6057(defensiveTarget) && self.method_5858(defensiveTarget) <= 225.0D && snowGuardian$pebbleAmmo > 0) self.method_7105(defensiveTarget, (float) Math.min(1.0D, self.method_5739(defensiveTarget) / 15.0D));
        } else snowGuardian$visibleTargetGoal.method_6268();
    }

    /**
     * Tail of method_6007. It re-chooses the target last, overriding anything set earlier in the
     * tick, including by snowGuardian$shouldRunLogistics. A villager threat wins and cancels any
     * committed reload. Otherwise the best visible hostile wins and clears
     * snowGuardian$reloadInterruptAttacker. Otherwise a player is kept only as short-lived
     * retaliation.
     */
    @Inject(method = "method_6007", at = @At("TAIL"))
    private void snowGuardian$monsterOverridesPlayerRetaliation(CallbackInfo ci) {
        if (method_73183().method_8608() || snowGuardian$visibleTargetGoal == null) return;
        class_1309 villagerThreat = snowGuardian$visibleTargetGoal.findBestVillagerThreat();
        if (villagerThreat != null) {
            snowGuardian$committedReload = false;
            snowGuardian$reloadInterruptAttacker = villagerThreat;
            method_5980(villagerThreat);
            snowGuardian$faceTarget(villagerThreat);
            return;
        }
        class_1309 hostile = snowGuardian$visibleTargetGoal.findBestVisibleHostile();
        if (hostile != null) {
            snowGuardian$reloadInterruptAttacker = null;
            method_5980(hostile);
            snowGuardian$faceTarget(hostile);
            return;
        }
        // The player candidate is the current target if it is a class_1657, else the method_6065
        // entity if that is one.
        class_1657 player = method_5968() instanceof class_1657 selectedPlayer ? selectedPlayer
                : method_6065() instanceof class_1657 recentPlayer ? recentPlayer : null;
        if (player != null) {
            // Retaliation lasts 120 ticks after method_6117. With a hit recorded at 400,
            // field_6012 500 gives age 100 and the golem answers; at 530 the age is 130 and it
            // lets go. The player must also be the method_6065 entity, alive, not method_68878 or
            // method_7325, within 15 blocks and visible.
            int retaliationAge = field_6012 - method_6117();
            if (method_6065() == player && retaliationAge <= 120 && player.method_5805()
                    && !player.method_68878() && !player.method_7325()
                    && method_5858(player) <= 225.0D && method_6057(player)) {
                method_5980(player);
                snowGuardian$reloadInterruptAttacker = player;
                // Shoots back at a player only with a template and ammo. In snowball mode the
                // player stays targeted but nothing is thrown here.
                if (!snowGuardian$pebble.method_7960() && snowGuardian$pebbleAmmo > 0) {
                    snowGuardian$faceTarget(player);
                    ((class_1473) (Object) this).method_7105(player, (float) Math.min(1.0D, method_5739(player) / 15.0D));
                }
            } else {
                // Dropping the player also clears a matching interrupt record, so
                // snowGuardian$shouldRunLogistics does not pick them up again; method_6340 is then
                // called.
                if (snowGuardian$reloadInterruptAttacker == player) snowGuardian$reloadInterruptAttacker = null;
                method_5980(null);
                method_5942().method_6340();
            }
        }
    }

    /**
     * Injects where method_6007 reads class_2246.field_10477. With a SNOW_GOLEM_BAGS item in
     * field_6166, the rest of method_6007 is cancelled. Cancelling also skips the tail injection,
     * so its target override is called here first.
     */
    @Inject(method = "method_6007", at = @At(value = "FIELD", target = "Lnet/minecraft/class_2246;field_10477:Lnet/minecraft/class_2248;"), cancellable = true)
    private void snowGuardian$bagStopsSnowTrail(CallbackInfo ci) {
        if (method_6118(class_1304.field_6166).method_31573(SnowGolemGuardian.SNOW_GOLEM_BAGS)) { snowGuardian$monsterOverridesPlayerRetaliation(ci); ci.cancel(); }
    }

    /**
     * Head of method_7105. A player target yields to any villager threat or visible hostile, and a
     * dead, removed or hidden target is dropped; neither case throws. With no template, or off the
     * server, the original body runs. Pebbles are limited to one per 32 ticks. At zero ammo the
     * original body runs at most once per 40 ticks as a fallback. Otherwise a PebbleProjectile
     * replaces the original throw.
     */
    @Inject(method = "method_7105", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$shootPebble(class_1309 target, float distanceFactor, CallbackInfo ci) {
        if (target instanceof class_1657 && snowGuardian$visibleTargetGoal != null) {
            class_1309 hostile = snowGuardian$visibleTargetGoal.findBestVillagerThreat();
            if (hostile == null) hostile = snowGuardian$visibleTargetGoal.findBestVisibleHostile();
            if (hostile != null && hostile != target) {
                snowGuardian$reloadInterruptAttacker = null;
                method_5980(hostile);
                snowGuardian$faceTarget(hostile);
                ci.cancel();
                return;
            }
        }
        if (!target.method_5805() || target.method_31481() || !method_6057(target)) {
            method_5980(null);
            ci.cancel();
            return;
        }
        snowGuardian$faceTarget(target);
        if (snowGuardian$pebble.method_7960() || !(method_73183() instanceof class_3218 serverLevel)) return;
        // Cooldown example: a pebble thrown at tick 100 blocks calls until tick 132, where 132 -
        // 100 = 32 passes.
        if (field_6012 - snowGuardian$lastPebbleAttackTick < 32) { ci.cancel(); return; }
        // Out of pebbles with a template loaded: a reload is requested. Returning without
        // cancelling lets the original body run, after a method_5783 call, once per 40 ticks.
        if (snowGuardian$pebbleAmmo <= 0) {
            snowGuardian$needsReload = true;
            if (field_6012 < snowGuardian$nextFallbackSnowballTick) {
                ci.cancel();
                return;
            }
            snowGuardian$nextFallbackSnowballTick = field_6012 + 40;
            method_5783(class_3417.field_14873, 1.0F, 0.9F + method_59922().method_43057() * 0.2F);
            return;
        }
        // Both timers advance, so a fallback throw cannot follow straight after a pebble.
        snowGuardian$lastPebbleAttackTick = field_6012;
        snowGuardian$nextFallbackSnowballTick = field_6012 + 40;
        // Owned class_1680 entities that are not PebbleProjectile are removed before the new
        // pebble spawns.
        snowGuardian$discardOwnedVanillaSnowballs(serverLevel);
        // The projectile carries a one-item copy of the template; the count stays in
        // snowGuardian$pebbleAmmo.
        class_1799 projectileStack = snowGuardian$pebble.method_46651(1);
        PebbleProjectile handPebble = new PebbleProjectile(serverLevel, this, projectileStack);
        // Each pebble sets method_5937 to the opposite of method_5961, so the value alternates
        // between throws.
        method_5937(!method_5961());
        handPebble.beginHandThrow();
        serverLevel.method_8649(handPebble);
        snowGuardian$setThrowTicks(1);
        snowGuardian$pebbleAmmo--;
        // Clamps at 0 and requests a reload once the last pebble is used.
        if (snowGuardian$pebbleAmmo <= 0) { snowGuardian$pebbleAmmo = 0; snowGuardian$needsReload = true; }
        ci.cancel();
    }

    /**
     * Removes every class_1680 whose method_24921 is this golem, within its box grown by 32 on
     * each side, sparing PebbleProjectile instances.
     */
    @Unique private void snowGuardian$discardOwnedVanillaSnowballs(class_3218 serverLevel) {
        serverLevel.method_8390(class_1680.class, method_5829().method_1014(32.0D),
                        (class_1680 snowball) -> !(snowball instanceof PebbleProjectile) && snowball.method_24921() == this)
                .forEach(class_1297::method_31472);
    }

    /**
     * Converts the angle from method_15349(z, x) from radians to degrees and shifts it by -90. The
     * same yaw goes through method_36456, method_5636 and method_5847, then method_5988 is aimed
     * at the target with 180-degree limits.
     */
    @Unique private void snowGuardian$faceTarget(class_1309 target) {
        double x = target.method_23317() - method_23317(); double z = target.method_23321() - method_23321();
        float yaw = (float) (class_3532.method_15349(z, x) * 180.0D / Math.PI) - 90.0F;
        method_36456(yaw);
        method_5636(yaw);
        method_5847(yaw);
        method_5988().method_6226(target, 180.0F, 180.0F);
    }

    /**
     * Head of method_5992. Each recognised item returns field_5812 on both sides, so the original
     * method never runs for it; state changes happen only on the server copy. Unrecognised items
     * fall through to the original method. Order matters: ammo items, class_1802.field_8543,
     * field_27876, bags, field_6169 equipment, field_8179, then the two sneaking removals.
     */
    @Inject(method = "method_5992", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$interact(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        class_1799 held = player.method_5998(hand);
        // SnowGolemGuardian.PEBBLE and class_1802.field_49098 both count as ammunition. Kinds are
        // compared with method_31577 on the whole stack.
        if (held.method_31574(SnowGolemGuardian.PEBBLE) || held.method_31574(class_1802.field_49098)) {
            if (method_73183() instanceof class_3218 serverLevel) {
                // First load takes one item, resets every reload flag, removes owned snowballs and
                // tries to bind storage. The message shown depends on whether storage was found.
                if (snowGuardian$pebble.method_7960()) {
                    snowGuardian$pebble = held.method_46651(1); snowGuardian$pebbleAmmo = 1; snowGuardian$needsReload = false; snowGuardian$committedReload = false; snowGuardian$reloadInterruptAttacker = null;
                    snowGuardian$discardOwnedVanillaSnowballs(serverLevel);
                    held.method_57008(1, player);
                    if (snowGuardian$spawnPos == null) snowGuardian$spawnPos = method_24515().method_10062();
                    snowGuardian$findAndBindChest(serverLevel);
                    if (snowGuardian$boundChest == null) player.method_7353(class_2561.method_43469("message.snow_golem_guardian.chest_missing", snowGuardian$pebbleAmmo, SNOW_GUARDIAN_MAX_AMMO), true);
                    else player.method_7353(class_2561.method_43469("message.snow_golem_guardian.pebble_loaded", snowGuardian$pebbleAmmo, SNOW_GUARDIAN_MAX_AMMO, snowGuardian$patrolRadius), true);
                } else if (player.method_5715() && !class_1799.method_31577(snowGuardian$pebble, held)) {
                    // Sneaking with a different kind swaps ammunition. The old template and its
                    // full count go back through snowGuardian$returnAmmo, and the golem starts
                    // over with one of the new kind.
                    class_1799 returnedAmmo = snowGuardian$pebble.method_46651(1); int returnedCount = snowGuardian$pebbleAmmo;
                    snowGuardian$pebble = held.method_46651(1); snowGuardian$pebbleAmmo = 1; snowGuardian$needsReload = false; snowGuardian$committedReload = false; snowGuardian$reloadInterruptAttacker = null;
                    snowGuardian$discardOwnedVanillaSnowballs(serverLevel);
                    held.method_57008(1, player); snowGuardian$returnAmmo(player, returnedAmmo, returnedCount);
                    player.method_7353(class_2561.method_43469("message.snow_golem_guardian.ammo_switched", snowGuardian$pebble.method_7964()), true);
                } else if (!class_1799.method_31577(snowGuardian$pebble, held)) {
                    player.method_7353(class_2561.method_43471("message.snow_golem_guardian.pebble_mismatch"), true);
                } else if (snowGuardian$pebbleAmmo >= SNOW_GUARDIAN_MAX_AMMO) {
                    player.method_7353(class_2561.method_43471("message.snow_golem_guardian.ammo_full"), true);
                } else {
                    // Sneaking loads as many as fit: with 20 loaded and 64 held, min(32 - 20, 64)
                    // = 12 are taken. Otherwise one is loaded per use.
                    int loaded = player.method_5715() ? Math.min(SNOW_GUARDIAN_MAX_AMMO - snowGuardian$pebbleAmmo, held.method_7947()) : 1;
                    snowGuardian$pebbleAmmo += loaded; held.method_57008(loaded, player); player.method_7353(class_2561.method_43469("message.snow_golem_guardian.ammo_count", snowGuardian$pebbleAmmo, SNOW_GUARDIAN_MAX_AMMO), true);
                }
            }
            cir.setReturnValue(class_1269.field_5812);
        } else if (held.method_31574(class_1802.field_8543)) {
            if (method_73183() instanceof class_3218) {
                // Sneaking with a template loaded uses one held item, returns all pebbles and goes
                // back to snowball mode. Otherwise the golem heals 4 while method_6032 is below
                // method_6063.
                if (player.method_5715() && !snowGuardian$pebble.method_7960()) {
                    class_1799 returnedPebble = snowGuardian$pebble.method_46651(1); int returnedAmmo = snowGuardian$pebbleAmmo;
                    snowGuardian$clearPebbleMode(); held.method_57008(1, player); snowGuardian$returnAmmo(player, returnedPebble, returnedAmmo);
                    player.method_7353(class_2561.method_43471("message.snow_golem_guardian.snowball_mode"), true);
                } else if (method_6032() < method_6063()) {
                    held.method_57008(1, player); method_6025(4.0F); method_5783(class_3417.field_14945, 0.9F, 0.95F + method_59922().method_43057() * 0.1F);
                    player.method_7353(class_2561.method_43469("message.snow_golem_guardian.snowball_heal", class_3532.method_15386(method_6032()), class_3532.method_15386(method_6063())), true);
                } else player.method_7353(class_2561.method_43471("message.snow_golem_guardian.health_full"), true);
            }
            cir.setReturnValue(class_1269.field_5812);
        } else if (held.method_31574(class_1802.field_27876)) {
            // Sets method_6033 to method_6063, and nothing is used when already full. A player who
            // is not method_68878 gets a new class_1802.field_8550 for one held item. When the
            // stack holds one, the hand is set directly; otherwise the new stack goes to the
            // inventory, or is dropped when method_7394 fails.
            if (method_73183() instanceof class_3218 && method_6032() < method_6063()) {
                method_6033(method_6063());
                if (!player.method_68878()) {
                    if (held.method_7947() == 1) player.method_6122(hand, new class_1799(class_1802.field_8550));
                    else { held.method_7934(1); class_1799 emptyBucket = new class_1799(class_1802.field_8550); if (!player.method_31548().method_7394(emptyBucket)) player.method_7328(emptyBucket, false); }
                }
                method_5783(class_3417.field_27847, 1.0F, 0.95F + method_59922().method_43057() * 0.1F);
                player.method_7353(class_2561.method_43469("message.snow_golem_guardian.snowball_heal", class_3532.method_15386(method_6032()), class_3532.method_15386(method_6063())), true);
            }
            cir.setReturnValue(class_1269.field_5812);
        } else if (held.method_31573(SnowGolemGuardian.SNOW_GOLEM_BAGS)) {
            // Bags go to field_6166 through snowGuardian$equipAndReturn, which gives back whatever
            // was there.
            if (method_73183() instanceof class_3218) { snowGuardian$equipAndReturn(player, class_1304.field_6166, held); player.method_7353(class_2561.method_43471("message.snow_golem_guardian.bag_equipped"), true); }
            cir.setReturnValue(class_1269.field_5812);
        } else if (held.method_58694(class_9334.field_54196) instanceof class_10192 equippable && equippable.comp_3174() == class_1304.field_6169) {
            // When method_6643 is true, field_6169 equipment is refused but the interaction is
            // still consumed.
            if (((class_1473) (Object) this).method_6643()) { cir.setReturnValue(class_1269.field_5812); return; }
            if (method_73183() instanceof class_3218) { snowGuardian$equipAndReturn(player, class_1304.field_6169, held); player.method_7353(class_2561.method_43471("message.snow_golem_guardian.helmet_equipped"), true); }
            cir.setReturnValue(class_1269.field_5812);
        } else if (held.method_31574(class_1802.field_8179)) {
            if (method_73183() instanceof class_3218) {
                // Cycles face 0, 1, 2, 3, 0. Only the step into face 3 uses up an item.
                int nextFace = (snowGuardian$getFace() + 1) % 4;
                snowGuardian$setFace(nextFace);
                if (nextFace == 3) held.method_57008(1, player);
                player.method_7353(class_2561.method_43471("message.snow_golem_guardian.face." + nextFace), true);
            }
            cir.setReturnValue(class_1269.field_5812);
        } else if (player.method_5715() && held.method_31574(class_1802.field_8868) && method_6118(class_1304.field_6166).method_31573(SnowGolemGuardian.SNOW_GOLEM_BAGS) && snowGuardian$targetedHeight(player) < 0.95D) {
            // Sneaking with class_1802.field_8868 removes the worn bag when the look ray hits
            // below 0.95 above the feet. The held item then gets method_7970(1, …) and a
            // method_5783 call follows.
            if (method_73183() instanceof class_3218 serverLevel) {
                snowGuardian$dropSlot(serverLevel, class_1304.field_6166);
                held.method_7970(1, player, Backport1211Compat.equipmentSlotForHand(hand));
                method_5783(class_3417.field_22273, 1.0F, 1.0F);
            }
            cir.setReturnValue(class_1269.field_5812);
        } else if (player.method_5715() && held.method_7960() && !method_6118(class_1304.field_6169).method_7960() && snowGuardian$targetedHeight(player) > 1.25D) {
            // Empty-handed sneaking aimed above 1.25 removes the field_6169 item. The bag branch
            // uses the band below 0.95, so the two cannot overlap.
            if (method_73183() instanceof class_3218 serverLevel) snowGuardian$dropSlot(serverLevel, class_1304.field_6169);
            cir.setReturnValue(class_1269.field_5812);
        }
    }

    /**
     * Captures the old item before replacing it with a one-item copy, then sets method_5946 to
     * 0.5. Calls method_5783 with the class_10192 component's comp_3175 value when present, uses
     * one held item, and drops the old one: at method_5751 for field_6169, else 0.2. Replacing
     * field_6169 ends any guaranteed drop.
     */
    @Unique private void snowGuardian$equipAndReturn(class_1657 player, class_1304 slot, class_1799 held) {
        class_1799 previous = method_6118(slot);
        if (slot == class_1304.field_6169) snowGuardian$guaranteedLeatherCapDrop = false;
        method_5673(slot, held.method_46651(1)); method_5946(slot, 0.5F);
        class_10192 equipped = method_6118(slot).method_58694(class_9334.field_54196);
        if (equipped != null) method_5783(equipped.comp_3175().comp_349(), 1.0F, 0.95F + method_59922().method_43057() * 0.1F);
        held.method_57008(1, player);
        if (!previous.method_7960() && method_73183() instanceof class_3218 serverLevel) method_5699(serverLevel, previous, slot == class_1304.field_6169 ? method_5751() : 0.2F);
    }

    /**
     * Same drop rules as snowGuardian$equipAndReturn, leaving the slot empty.
     */
    @Unique private void snowGuardian$dropSlot(class_3218 serverLevel, class_1304 slot) {
        class_1799 previous = method_6118(slot);
        if (slot == class_1304.field_6169) snowGuardian$guaranteedLeatherCapDrop = false;
        method_5673(slot, class_1799.field_8037);
        if (!previous.method_7960()) method_5699(serverLevel, previous, slot == class_1304.field_6169 ? method_5751() : 0.2F);
    }

    /**
     * Casts a 6-block ray from the player's eye along the look vector against the golem's box
     * grown by 0.2. It returns the hit height above the golem's y: a hit at 64.5 on a golem at 64
     * gives 0.5, inside the bag band. With no hit it returns method_23320 minus method_23318.
     */
    @Unique private double snowGuardian$targetedHeight(class_1657 player) {
        class_243 eye = player.method_33571();
        class_243 end = eye.method_1019(player.method_5720().method_1021(6.0D));
        return method_5829().method_1014(0.2D).method_992(eye, end).map(hit -> hit.field_1351 - method_23318()).orElse(method_23320() - method_23318());
    }

    /**
     * Does nothing when already bound or before snowGuardian$spawnPos exists. Keeps the supported
     * storage with the smallest method_10262 value, which must also be at most 16; strict
     * less-than keeps the first of equal candidates in iteration order. Binding sets the radius
     * from the block below and requests a reload, so the golem walks over to stock up.
     */
    @Unique private void snowGuardian$findAndBindChest(class_3218 serverLevel) {
        if (snowGuardian$boundChest != null || snowGuardian$spawnPos == null) return;
        class_2338 nearest = null; double nearestDistance = Double.MAX_VALUE;
        class_2338 min = snowGuardian$spawnPos.method_10069(-SNOW_GUARDIAN_BIND_RADIUS, -SNOW_GUARDIAN_BIND_RADIUS, -SNOW_GUARDIAN_BIND_RADIUS);
        class_2338 max = snowGuardian$spawnPos.method_10069(SNOW_GUARDIAN_BIND_RADIUS, SNOW_GUARDIAN_BIND_RADIUS, SNOW_GUARDIAN_BIND_RADIUS);
        for (class_2338 candidate : class_2338.method_10097(min, max)) {
            double distance = candidate.method_10262(snowGuardian$spawnPos);
            if (distance <= SNOW_GUARDIAN_DEFAULT_PATROL_RADIUS && snowGuardian$isSupportedStorage(serverLevel.method_8321(candidate)) && distance < nearestDistance) { nearestDistance = distance; nearest = candidate.method_10062(); }
        }
        if (nearest != null) {
            snowGuardian$boundChest = nearest;
            snowGuardian$patrolRadius = snowGuardian$patrolRadiusAt(serverLevel, nearest);
            snowGuardian$needsReload = true;
        }
    }

    /**
     * A null block entity fails every instanceof, so a position with nothing there is unsupported.
     */
    @Unique private static boolean snowGuardian$isSupportedStorage(class_2586 blockEntity) { return blockEntity instanceof class_2595 || blockEntity instanceof class_3719 || blockEntity instanceof class_2627; }

    /**
     * Chooses the patrol radius from the block directly under the storage: 64, 48, 32 or 24 for
     * the listed blocks, else 16. Storage on class_2246.field_10085 gives 32. Load clamps saved
     * radii to the same 16..64 range.
     */
    @Unique private static int snowGuardian$patrolRadiusAt(class_3218 serverLevel, class_2338 storagePos) {
        class_2248 base = serverLevel.method_8320(storagePos.method_10074()).method_26204();
        if (base == class_2246.field_10201 || base == class_2246.field_22108) return 64;
        if (base == class_2246.field_10205) return 48;
        if (base == class_2246.field_10085) return 32;
        if (base == class_2246.field_27119 || base == class_2246.field_27133 || base == class_2246.field_27118 || base == class_2246.field_27117 || base == class_2246.field_27116 || base == class_2246.field_27135 || base == class_2246.field_27134 || base == class_2246.field_33407) return 24;
        return SNOW_GUARDIAN_DEFAULT_PATROL_RADIUS;
    }

    @Unique private static double snowGuardian$horizontalDistanceSquared(class_2338 first, class_2338 second) {
        double x = first.method_10263() - second.method_10263(); double z = first.method_10260() - second.method_10260(); return x * x + z * z;
    }

    /**
     * Horizontal squared distance from the golem to the centre of the block's column, ignoring
     * height. At (10.5, y, 13.5) against block (10, y, 10) it is 0 + 3² = 9.
     */
    @Unique private double snowGuardian$horizontalDistanceSquared(class_2338 position) {
        double x = method_23317() - (position.method_10263() + 0.5D); double z = method_23321() - (position.method_10260() + 0.5D); return x * x + z * z;
    }

    /**
     * Beside means within 2.5 blocks horizontally (6.25 is 2.5 squared) and within 2.5 of the
     * block's y.
     */
    @Unique private boolean snowGuardian$isBesideChest(class_2338 position) { double y = method_23318() - position.method_10264(); return snowGuardian$horizontalDistanceSquared(position) <= 6.25D && Math.abs(y) <= 2.5D; }

    /**
     * Called each tick while the golem stands beside storage during a reload, and healing comes
     * first. While hurt and holding class_1802.field_8543, the storage gives one every 8 game
     * ticks for method_6025(4.0F), and ammo waits until healing ends. Pebbles then move one per 8
     * game ticks up to snowGuardian$fairShare, so 0 to 32 takes up to 256 game ticks. The reload
     * finishes at the share or when no matching pebbles remain.
     */
    @Unique private void snowGuardian$reloadFromChest(class_3218 serverLevel) {
        if (snowGuardian$boundChest == null) return; class_1263 chest = snowGuardian$getStorageContainer(serverLevel, snowGuardian$boundChest); if (chest == null) return;
        // Opening on every call keeps the storage animated, since each call extends the 12-tick
        // window.
        snowGuardian$openStorage(serverLevel, snowGuardian$boundChest); long gameTime = serverLevel.method_75260();
        if (method_6032() < method_6063() && snowGuardian$countSnowballs(chest) > 0) {
            if (gameTime % 8L == 0L && snowGuardian$lastReloadGameTime != gameTime && snowGuardian$takeOneSnowball(chest)) { snowGuardian$lastReloadGameTime = gameTime; method_6025(4.0F); method_5783(class_3417.field_14945, 0.8F, 0.95F + method_59922().method_43057() * 0.1F); }
            if (method_6032() < method_6063() && snowGuardian$countSnowballs(chest) > 0) return;
        }
        int chestPebbles = snowGuardian$countMatchingPebbles(chest); int fairShare = snowGuardian$fairShare(serverLevel, chest);
        if (snowGuardian$pebbleAmmo >= fairShare || chestPebbles <= 0) { snowGuardian$finishCommittedReload(); return; }
        // Transfers only on game times divisible by 8, and never twice in one game time.
        if (gameTime % 8L != 0L || snowGuardian$lastReloadGameTime == gameTime) return; snowGuardian$lastReloadGameTime = gameTime;
        // Takes from the first slot matching the template by method_31577, then calls method_5431
        // on the container.
        boolean taken = false; for (int slot = 0; slot < chest.method_5439(); slot++) { class_1799 stack = chest.method_5438(slot); if (!stack.method_7960() && class_1799.method_31577(stack, snowGuardian$pebble)) { stack.method_7934(1); snowGuardian$pebbleAmmo++; taken = true; break; } }
        if (taken) chest.method_5431();
        if (snowGuardian$pebbleAmmo >= fairShare || snowGuardian$countMatchingPebbles(chest) <= 0) snowGuardian$finishCommittedReload();
    }

    /**
     * Clears all reload state, calls method_6340 and closes the storage; this is the normal end of
     * a committed reload.
     */
    @Unique private void snowGuardian$finishCommittedReload() {
        snowGuardian$needsReload = false; snowGuardian$committedReload = false; snowGuardian$reloadInterruptAttacker = null; method_5942().method_6340();
        if (method_73183() instanceof class_3218 serverLevel) snowGuardian$closeStorage(serverLevel);
    }

    /**
     * Splits storage pebbles among golems sharing this storage and ammunition kind: live
     * class_1473 with the access interface within max(32, 2 × radius). The share is the ceiling of
     * (storage + ammo already held) / squad size, capped at 32. With 10 in storage and members
     * holding 5 and 3, (10 + 8 + 1) / 2 = 9. Needs snowGuardian$boundChest non-null, which both
     * callers check first.
     */
    @Unique private int snowGuardian$fairShare(class_3218 serverLevel, class_1263 chest) {
        List<class_1473> squad = serverLevel.method_8390(class_1473.class, method_5829().method_1014(Math.max(32.0D, snowGuardian$patrolRadius * 2.0D)), member -> member.method_5805() && member instanceof SnowGolemGuardianAccess).stream().filter(member -> { SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) member; return snowGuardian$boundChest.equals(access.snowGuardian$getBoundChest()) && !access.snowGuardian$getPebble().method_7960() && class_1799.method_31577(access.snowGuardian$getPebble(), snowGuardian$pebble); }).sorted(Comparator.comparingInt(class_1297::method_5628)).toList();
        // Math.max(1, …) guards the division when the squad list comes back empty.
        int chestPebbles = snowGuardian$countMatchingPebbles(chest); int allocatedPebbles = squad.stream().map(member -> (SnowGolemGuardianAccess) member).mapToInt(SnowGolemGuardianAccess::snowGuardian$getPebbleAmmo).sum(); int squadSize = Math.max(1, squad.size());
        return Math.min(SNOW_GUARDIAN_MAX_AMMO, (chestPebbles + allocatedPebbles + squadSize - 1) / squadSize);
    }

    /**
     * Runs every 40 ticks while bound and not fighting. It requests a trip when the golem is hurt
     * and the storage holds snowballs, or when ammo is below both the cap and the fair share and
     * matching pebbles are there.
     */
    @Unique private void snowGuardian$queuePeacefulTopUp(class_3218 serverLevel) {
        if (snowGuardian$pebble.method_7960() || snowGuardian$isActivelyFighting()) return; class_1263 storage = snowGuardian$getStorageContainer(serverLevel, snowGuardian$boundChest); if (storage == null) return;
        if (method_6032() < method_6063() && snowGuardian$countSnowballs(storage) > 0) snowGuardian$needsReload = true;
        else if (snowGuardian$pebbleAmmo < SNOW_GUARDIAN_MAX_AMMO && snowGuardian$countMatchingPebbles(storage) > 0 && snowGuardian$pebbleAmmo < snowGuardian$fairShare(serverLevel, storage)) snowGuardian$needsReload = true;
    }

    /**
     * Fighting means a live target that is not removed and within 32 blocks, since 1024 is 32
     * squared. This holds off top-ups and patrol returns.
     */
    @Unique private boolean snowGuardian$isActivelyFighting() { class_1309 target = method_5968(); return target != null && target.method_5805() && !target.method_31481() && method_5858(target) <= 1024.0D; }

    /**
     * Returns null for missing or unsupported block entities. A class_2595 on a class_2281 block
     * goes through class_2281.method_17458 with false rather than the entity itself. Other
     * supported entities are used directly when they implement class_1263.
     */
    @Unique private class_1263 snowGuardian$getStorageContainer(class_3218 serverLevel, class_2338 storagePos) {
        class_2586 blockEntity = serverLevel.method_8321(storagePos); if (!snowGuardian$isSupportedStorage(blockEntity)) return null; class_2680 state = serverLevel.method_8320(storagePos);
        if (blockEntity instanceof class_2595 && state.method_26204() instanceof class_2281 chestBlock) return class_2281.method_17458(chestBlock, state, serverLevel, storagePos, false);
        return blockEntity instanceof class_1263 container ? container : null;
    }

    /**
     * Switching storage closes the one open before opening the new one. Reopening the same storage
     * sends no event and only moves the deadline to now + 12.
     */
    @Unique private void snowGuardian$openStorage(class_3218 serverLevel, class_2338 storagePos) {
        if (snowGuardian$openedStorage != null) { if (!snowGuardian$openedStorage.equals(storagePos)) { snowGuardian$animateStorage1211(serverLevel, snowGuardian$openedStorage, false); snowGuardian$animateStorage1211(serverLevel, storagePos, true); } }
        else snowGuardian$animateStorage1211(serverLevel, storagePos, true);
        snowGuardian$openedStorage = storagePos.method_10062(); snowGuardian$storageOpenUntil = serverLevel.method_75260() + 12L;
    }

    /**
     * Closes once the deadline passes or the golem is no longer beside the storage.
     */
    @Unique private void snowGuardian$tickStorageAnimation(class_3218 serverLevel) { if (snowGuardian$openedStorage != null && (serverLevel.method_75260() > snowGuardian$storageOpenUntil || !snowGuardian$isBesideChest(snowGuardian$openedStorage))) snowGuardian$closeStorage(serverLevel); }

    /**
     * With nothing open it only resets the two fields.
     */
    @Unique private void snowGuardian$closeStorage(class_3218 serverLevel) { if (snowGuardian$openedStorage != null) snowGuardian$animateStorage1211(serverLevel, snowGuardian$openedStorage, false); snowGuardian$openedStorage = null; snowGuardian$storageOpenUntil = 0L; }

    /**
     * Counts by method_31577 against the template, so stacks with different components are not
     * counted.
     */
    @Unique private int snowGuardian$countMatchingPebbles(class_1263 chest) { int count = 0; for (int slot = 0; slot < chest.method_5439(); slot++) { class_1799 stack = chest.method_5438(slot); if (!stack.method_7960() && class_1799.method_31577(stack, snowGuardian$pebble)) count += stack.method_7947(); } return count; }

    @Unique private int snowGuardian$countSnowballs(class_1263 chest) { int count = 0; for (int slot = 0; slot < chest.method_5439(); slot++) { class_1799 stack = chest.method_5438(slot); if (stack.method_31574(class_1802.field_8543)) count += stack.method_7947(); } return count; }

    @Unique private boolean snowGuardian$takeOneSnowball(class_1263 chest) { for (int slot = 0; slot < chest.method_5439(); slot++) { class_1799 stack = chest.method_5438(slot); if (stack.method_31574(class_1802.field_8543)) { stack.method_7934(1); chest.method_5431(); return true; } } return false; }

    /**
     * Returns to snowball mode. Closes storage, empties the template and ammo, resets reload,
     * patrol and shelter state, calls method_6340 and clears the target.
     */
    @Unique private void snowGuardian$clearPebbleMode() {
        if (method_73183() instanceof class_3218 serverLevel) snowGuardian$closeStorage(serverLevel);
        snowGuardian$pebble = class_1799.field_8037; snowGuardian$pebbleAmmo = 0; snowGuardian$needsReload = false; snowGuardian$committedReload = false; snowGuardian$reloadInterruptAttacker = null; snowGuardian$reloadStartedHurtTimestamp = Integer.MIN_VALUE; snowGuardian$shelterPhase = 0; snowGuardian$returningInsidePatrolZone = false; method_5942().method_6340(); method_5980(null);
    }

    /**
     * Gives back amount items in stacks of at most the template's method_7914, never below 1. For
     * example, 40 with a limit of 16 returns 16, 16 and 8. Stacks that method_7270 refuses are
     * dropped, and an amount of 0 returns nothing.
     */
    @Unique private void snowGuardian$returnAmmo(class_1657 player, class_1799 template, int amount) {
        int remaining = amount; int stackLimit = Math.max(1, template.method_7914());
        while (remaining > 0) { class_1799 returned = template.method_46651(Math.min(stackLimit, remaining)); remaining -= returned.method_7947(); if (!player.method_7270(returned)) player.method_7328(returned, false); }
    }

    @Override public int snowGuardian$getFace() { return field_6011.method_12789(SNOW_GUARDIAN_FACE); }
    /**
     * floorMod maps any input into 0..3, so -1 becomes 3 and 5 becomes 1.
     */
    @Override public void snowGuardian$setFace(int face) { field_6011.method_12778(SNOW_GUARDIAN_FACE, Math.floorMod(face, 4)); }
    @Override public int snowGuardian$getThrowTicks() { return field_6011.method_12789(SNOW_GUARDIAN_THROW_TICKS); }
    @Override public void snowGuardian$setThrowTicks(int ticks) { field_6011.method_12778(SNOW_GUARDIAN_THROW_TICKS, Math.max(0, Math.min(6, ticks))); }
    @Override public class_1799 snowGuardian$getPebble() { return snowGuardian$pebble; }
    /**
     * An empty stack clears pebble mode. Otherwise the template becomes a one-item copy and ammo
     * becomes the stack count clamped to 1..32, so 64 loads 32.
     */
    @Override public void snowGuardian$setPebble(class_1799 stack) { if (stack.method_7960()) snowGuardian$clearPebbleMode(); else { snowGuardian$pebble = stack.method_46651(1); snowGuardian$pebbleAmmo = Math.max(1, Math.min(SNOW_GUARDIAN_MAX_AMMO, stack.method_7947())); } }
    @Override public int snowGuardian$getPebbleAmmo() { return snowGuardian$pebbleAmmo; }
    /**
     * Clamped to 0..32. Landing on 0 with a template loaded requests a reload.
     */
    @Override public void snowGuardian$setPebbleAmmo(int amount) { snowGuardian$pebbleAmmo = Math.max(0, Math.min(SNOW_GUARDIAN_MAX_AMMO, amount)); if (snowGuardian$pebbleAmmo == 0 && !snowGuardian$pebble.method_7960()) snowGuardian$needsReload = true; }
    /**
     * Marks the field_6169 item for a guaranteed drop and sets its method_5946 value to 1.0.
     */
    @Override public void snowGuardian$markNaturalLeatherCap() { snowGuardian$guaranteedLeatherCapDrop = true; method_5946(class_1304.field_6169, 1.0F); }
    /**
     * Drops a copy of the field_6169 item through method_5775 and empties the slot, then clears
     * the flag, so the guarantee applies at most once.
     */
    @Override public void snowGuardian$dropGuaranteedNaturalCap() { if (snowGuardian$guaranteedLeatherCapDrop && method_73183() instanceof class_3218 serverLevel) { class_1799 cap = method_6118(class_1304.field_6169); if (!cap.method_7960()) { method_5775(serverLevel, cap.method_7972()); method_5673(class_1304.field_6169, class_1799.field_8037); } snowGuardian$guaranteedLeatherCapDrop = false; } }

    /**
     * Sets up a natural post with a full 32 SnowGolemGuardian.PEBBLE. The storage at chestPos is
     * bound, spawn is set to the current position, and the shelter positions are copied. Reload
     * and shelter progress are reset. On the server the radius comes from chestPos and owned
     * snowballs are removed.
     */
    @Override public void snowGuardian$configureNaturalPost(class_2338 chestPos, class_2338 shelterDoor, class_2338 shelterInside, UUID anchorVillager) {
        snowGuardian$naturalPost = true; snowGuardian$spawnPos = method_24515().method_10062(); snowGuardian$boundChest = chestPos.method_10062(); snowGuardian$shelterDoor = shelterDoor == null ? null : shelterDoor.method_10062(); snowGuardian$shelterInside = shelterInside == null ? null : shelterInside.method_10062(); snowGuardian$anchorVillager = anchorVillager;
        snowGuardian$pebble = new class_1799(SnowGolemGuardian.PEBBLE); snowGuardian$pebbleAmmo = SNOW_GUARDIAN_MAX_AMMO; snowGuardian$needsReload = false; snowGuardian$committedReload = false; snowGuardian$shelterPhase = 0; snowGuardian$shelterMoveTarget = null; snowGuardian$shelterDoorwayTicks = 0;
        if (method_73183() instanceof class_3218 serverLevel) { snowGuardian$patrolRadius = snowGuardian$patrolRadiusAt(serverLevel, chestPos); snowGuardian$discardOwnedVanillaSnowballs(serverLevel); }
    }
    @Override public boolean snowGuardian$isNaturalPost() { return snowGuardian$naturalPost; }
    @Override public class_2338 snowGuardian$getBoundChest() { return snowGuardian$boundChest; }
    @Override public class_2338 snowGuardian$getShelterDoor() { return snowGuardian$shelterDoor; }
    @Override public void snowGuardian$rebindNaturalPost(class_2338 chestPos, class_2338 shelterDoor, class_2338 shelterInside, UUID anchorVillager) {
        // Only natural posts given a non-null chestPos rebind. When storage and shelter are
        // unchanged, only the anchor is refreshed. Otherwise storage and door close first, then
        // everything rebinds and shelter progress restarts, while ammo is left as it is.
        if (!snowGuardian$naturalPost || chestPos == null) return; if (chestPos.equals(snowGuardian$boundChest) && Objects.equals(shelterDoor, snowGuardian$shelterDoor) && Objects.equals(shelterInside, snowGuardian$shelterInside)) { snowGuardian$anchorVillager = anchorVillager; return; } snowGuardian$closeStorageNow(); snowGuardian$boundChest = chestPos.method_10062(); snowGuardian$shelterDoor = shelterDoor == null ? null : shelterDoor.method_10062(); snowGuardian$shelterInside = shelterInside == null ? null : shelterInside.method_10062(); snowGuardian$anchorVillager = anchorVillager; snowGuardian$shelterPhase = 0; snowGuardian$shelterMoveTarget = null; snowGuardian$shelterDoorwayTicks = 0;
        if (method_73183() instanceof class_3218 serverLevel) snowGuardian$patrolRadius = snowGuardian$patrolRadiusAt(serverLevel, chestPos);
    }
    /**
     * Closes the storage animation and, while in a shelter phase, also shuts the door.
     */
    @Override public void snowGuardian$closeStorageNow() { if (method_73183() instanceof class_3218 serverLevel) { snowGuardian$closeStorage(serverLevel); if (snowGuardian$shelterPhase > 0) snowGuardian$setShelterDoor(serverLevel, false); } }
    /**
     * Refused while the golem has a target or is not alive. Zero or negative input still grants 1
     * tick.
     */
    @Override public void snowGuardian$acceptFlower(int ticks) { if (method_5968() != null || !method_5805()) return; method_5673(class_1304.field_6173, new class_1799(class_1802.field_8880)); method_5946(class_1304.field_6173, 0.0F); snowGuardian$flowerTicks = Math.max(1, ticks); }
    @Unique private void snowGuardian$tickFlower() {
        if (!method_6118(class_1304.field_6173).method_31574(class_1802.field_8880)) { snowGuardian$flowerTicks = 0; return; }
        // The item is removed when a target appears, when the golem was hit within the last 20
        // ticks, or when the countdown ends. Because of short-circuit evaluation, the countdown
        // only moves on ticks where neither of the first two holds.
        if (method_5968() != null || (method_6065() != null && field_6012 - method_6117() <= 20) || --snowGuardian$flowerTicks <= 0) { method_5673(class_1304.field_6173, class_1799.field_8037); snowGuardian$flowerTicks = 0; }
    }

    /**
     * True only for the storage this golem has open, while it is alive, present, beside that
     * position and before the open deadline.
     */
    public boolean method_72380(class_5561 counter, class_2338 position) { return snowGuardian$openedStorage != null && snowGuardian$openedStorage.equals(position) && method_5805() && !method_31481() && snowGuardian$isBesideChest(position) && method_73183().method_75260() <= snowGuardian$storageOpenUntil; }
    public double method_72381() { return 4.0D; }

    /**
     * Returns true when logistics should own the tick, checking in priority order. A villager
     * threat beats everything; an active shelter phase continues. Snowball mode handles only
     * healing, shelter and patrol return. A committed reload holds unless a fresh hit arrives, and
     * a pending attacker is chased. An empty or requested reload commits when storage can help.
     * Then come fighting and patrol return. It also sets targets and flags, which the tail
     * injection may override later in the tick.
     */
    @Override public boolean snowGuardian$shouldRunLogistics() {
        if (snowGuardian$boundChest == null) return false;
        class_1309 villagerThreat = snowGuardian$visibleTargetGoal == null ? null : snowGuardian$visibleTargetGoal.findBestVillagerThreat();
        // A villager threat cancels any reload and becomes the target. A reload stays requested
        // only when ammo is empty.
        if (villagerThreat != null) { snowGuardian$committedReload = false; snowGuardian$reloadInterruptAttacker = villagerThreat; snowGuardian$needsReload = snowGuardian$pebbleAmmo <= 0; snowGuardian$wasFighting = true; method_5942().method_6340(); method_5980(villagerThreat); if (method_73183() instanceof class_3218 serverLevel) snowGuardian$closeStorage(serverLevel); return false; }
        if (snowGuardian$shelterPhase > 0) return true;
        if (snowGuardian$pebble.method_7960()) {
            boolean fighting = snowGuardian$isActivelyFighting(); if (fighting) { snowGuardian$returningInsidePatrolZone = false; return false; }
            if (!(method_73183() instanceof class_3218 serverLevel)) return false;
            // A snowball-mode natural post enters shelter phase 1 when method_23886 is true and
            // both shelter positions are known.
            if (snowGuardian$naturalPost && snowGuardian$shelterDoor != null && snowGuardian$shelterInside != null && serverLevel.method_23886()) { snowGuardian$shelterPhase = 1; method_5942().method_6340(); method_5980(null); return true; }
            class_1263 storage = snowGuardian$getStorageContainer(serverLevel, snowGuardian$boundChest);
            // When hurt and the storage holds snowballs, a reload is requested and the checks
            // continue below, where it can be committed.
            if (method_6032() < method_6063() && storage != null && snowGuardian$countSnowballs(storage) > 0) snowGuardian$needsReload = true;
            else {
                // Patrol hysteresis: returning starts once the distance reaches the radius and
                // ends within snowGuardian$patrolReturnDepth. With radius 16, the golem turns back
                // at 16 blocks and keeps going until within 10.
                double homeDistance = snowGuardian$horizontalDistanceSquared(snowGuardian$boundChest); double patrolRadiusSquared = (double) snowGuardian$patrolRadius * snowGuardian$patrolRadius; if (homeDistance >= patrolRadiusSquared) snowGuardian$returningInsidePatrolZone = true;
                if (!snowGuardian$returningInsidePatrolZone) return false; int returnDepth = snowGuardian$patrolReturnDepth(); if (homeDistance <= (double) returnDepth * returnDepth) { snowGuardian$returningInsidePatrolZone = false; return false; }
                return true;
            }
        }
        // A committed reload breaks only on a hit newer than its start, from an attacker passing
        // snowGuardian$isValidReloadAttacker. The golem then targets that attacker, or a visible
        // hostile instead when the attacker is a player, and requests the reload again.
        if (snowGuardian$committedReload) { class_1309 attacker = method_6065(); if (attacker != null && method_6117() > snowGuardian$reloadStartedHurtTimestamp && snowGuardian$isValidReloadAttacker(attacker)) { class_1309 visibleHostile = attacker instanceof class_1657 && snowGuardian$visibleTargetGoal != null ? snowGuardian$visibleTargetGoal.findBestVisibleHostile() : null; snowGuardian$committedReload = false; snowGuardian$reloadInterruptAttacker = visibleHostile == null ? attacker : null; snowGuardian$needsReload = true; method_5942().method_6340(); method_5980(visibleHostile == null ? attacker : visibleHostile); if (method_73183() instanceof class_3218 serverLevel) snowGuardian$closeStorage(serverLevel); return false; } return true; }
        // A player interrupt yields to any visible hostile, and a still-valid attacker stays
        // targeted. Once the attacker is invalid, the record clears, a reload is requested and the
        // checks continue.
        if (snowGuardian$reloadInterruptAttacker != null) { if (snowGuardian$reloadInterruptAttacker instanceof class_1657 && snowGuardian$visibleTargetGoal != null) { class_1309 visibleHostile = snowGuardian$visibleTargetGoal.findBestVisibleHostile(); if (visibleHostile != null) { snowGuardian$reloadInterruptAttacker = null; snowGuardian$needsReload = true; method_5980(visibleHostile); return false; } } if (snowGuardian$isValidReloadAttacker(snowGuardian$reloadInterruptAttacker)) { method_5980(snowGuardian$reloadInterruptAttacker); snowGuardian$wasFighting = true; return false; } snowGuardian$reloadInterruptAttacker = null; snowGuardian$needsReload = true; method_5980(null); }
        double homeDistance = snowGuardian$horizontalDistanceSquared(snowGuardian$boundChest); boolean fighting = snowGuardian$isActivelyFighting();
        if (snowGuardian$needsReload || snowGuardian$pebbleAmmo <= 0) {
            if (!(method_73183() instanceof class_3218 serverLevel)) return true; class_1309 recentAttacker = method_6065();
            // A valid hit within the last 20 ticks is answered before the reload starts.
            if (recentAttacker != null && field_6012 - method_6117() <= 20 && snowGuardian$isValidReloadAttacker(recentAttacker)) { class_1309 visibleHostile = recentAttacker instanceof class_1657 && snowGuardian$visibleTargetGoal != null ? snowGuardian$visibleTargetGoal.findBestVisibleHostile() : null; snowGuardian$reloadInterruptAttacker = visibleHostile == null ? recentAttacker : null; method_5980(visibleHostile == null ? recentAttacker : visibleHostile); return false; }
            class_1263 storage = snowGuardian$getStorageContainer(serverLevel, snowGuardian$boundChest); boolean ammunitionAvailable = storage != null && snowGuardian$countMatchingPebbles(storage) > 0; boolean healingAvailable = storage != null && method_6032() < method_6063() && snowGuardian$countSnowballs(storage) > 0;
            // Commits only when storage holds matching pebbles or can heal. The stored method_6117
            // lets later hits be told apart from earlier ones.
            if (storage != null && (ammunitionAvailable || healingAvailable)) { snowGuardian$committedReload = true; snowGuardian$reloadStartedHurtTimestamp = method_6117(); method_5942().method_6340(); method_5980(null); return true; }
            // With nothing to collect the request is dropped. A natural post that is not fighting
            // may head for shelter when method_23886 is true.
            snowGuardian$needsReload = false; if (snowGuardian$naturalPost && snowGuardian$shelterDoor != null && snowGuardian$shelterInside != null && !fighting && serverLevel.method_23886()) { snowGuardian$shelterPhase = 1; method_5942().method_6340(); method_5980(null); return true; } return false;
        }
        // Fighting with ammo keeps combat. The first calm tick afterwards calls method_6340 and
        // clears the target once.
        if (fighting && snowGuardian$pebbleAmmo > 0) { snowGuardian$wasFighting = true; snowGuardian$returningInsidePatrolZone = false; return false; } if (snowGuardian$wasFighting) { snowGuardian$wasFighting = false; method_5942().method_6340(); method_5980(null); }
        double patrolRadiusSquared = snowGuardian$patrolRadius * (double) snowGuardian$patrolRadius; if (homeDistance >= patrolRadiusSquared) snowGuardian$returningInsidePatrolZone = true;
        if (!snowGuardian$returningInsidePatrolZone) return false; int returnDepth = snowGuardian$patrolReturnDepth(); if (homeDistance <= (double) returnDepth * returnDepth) { snowGuardian$returningInsidePatrolZone = false; return false; }
        return true;
    }

    /**
     * Valid means alive, not removed, not method_5722, within 15 blocks (225 is 15 squared) and
     * visible.
     */
    @Unique private boolean snowGuardian$isValidReloadAttacker(class_1309 attacker) { return attacker.method_5805() && !attacker.method_31481() && !method_5722(attacker) && method_5858(attacker) <= 225.0D && method_6057(attacker); }
    /**
     * Returns early off the server, and in snowball mode with no storage and no shelter in
     * progress. Otherwise branches by state: unbound searches for storage, and shelter phases tick
     * the shelter. A golem with ammo and no reload walks home only when returning or beyond the
     * return depth. Otherwise it reloads when beside storage, or walks toward it.
     */
    @Override public void snowGuardian$tickLogistics() {
        if (!(method_73183() instanceof class_3218 serverLevel) || (snowGuardian$pebble.method_7960() && snowGuardian$boundChest == null && !(snowGuardian$naturalPost && snowGuardian$shelterPhase != 0))) return;
        if (snowGuardian$boundChest == null) snowGuardian$findAndBindChest(serverLevel);
        else if (snowGuardian$shelterPhase > 0) snowGuardian$tickShelter(serverLevel);
        else if (!snowGuardian$committedReload && !snowGuardian$needsReload && snowGuardian$pebbleAmmo > 0) { int returnDepth = snowGuardian$patrolReturnDepth(); if (snowGuardian$returningInsidePatrolZone || snowGuardian$horizontalDistanceSquared(snowGuardian$boundChest) >= (double) returnDepth * returnDepth) snowGuardian$moveTowardChest(); }
        else if (snowGuardian$isBesideChest(snowGuardian$boundChest)) { method_5942().method_6340(); snowGuardian$reloadFromChest(serverLevel); }
        else snowGuardian$moveTowardChest();
    }

    /**
     * Return depth is max(8, round(0.6 × radius)): 16 gives 10, 24 gives 14, 32 gives 19, 48 gives
     * 29 and 64 gives 38.
     */
    @Unique private int snowGuardian$patrolReturnDepth() { return Math.max(SNOW_GUARDIAN_BIND_RADIUS * 2, (int) Math.round(snowGuardian$patrolRadius * 0.6D)); }
    /**
     * Every 40 ticks while hurt, heals 0.5 when method_8419, method_8311 at the golem's block and
     * the method_33599 check on its method_23753 holder all pass.
     */
    @Unique private void snowGuardian$tickSnowfallHealing(class_3218 serverLevel) { if (field_6012 % 40 != 0 || method_6032() >= method_6063()) return; class_2338 weatherPos = method_24515(); if (serverLevel.method_8419() && serverLevel.method_8311(weatherPos) && serverLevel.method_23753(weatherPos).comp_349().method_33599(weatherPos, serverLevel.method_8615())) method_6025(0.5F); }

    /**
     * Runs the shelter phases. Every phase but 3 narrows the hitbox for the doorway. Any phase
     * switches to 4 once supplies exist or method_23886 is false. Phase 1 walks to a safe square
     * outside the door, and phase 2 passes the open door to a safe interior spot. Phase 3 rests
     * and wanders inside, and phase 4 walks back out and hands over to a reload.
     */
    @Unique private void snowGuardian$tickShelter(class_3218 serverLevel) {
        // Missing shelter positions end sheltering at once and restore the full hitbox.
        if (snowGuardian$shelterDoor == null || snowGuardian$shelterInside == null) { snowGuardian$setDoorwayHitbox(false); snowGuardian$shelterPhase = 0; snowGuardian$shelterDoorwayTicks = 0; snowGuardian$shelterMoveTarget = null; return; }
        snowGuardian$setDoorwayHitbox(snowGuardian$shelterPhase != 3);
        // && binds tighter than ||, so supplies mean matching pebbles in storage, or any nonzero
        // ammo even without storage.
        class_1263 storage = snowGuardian$getStorageContainer(serverLevel, snowGuardian$boundChest); boolean suppliesAvailable = storage != null && snowGuardian$countMatchingPebbles(storage) > 0 || snowGuardian$pebbleAmmo != 0;
        boolean shouldLeaveShelter = suppliesAvailable || !serverLevel.method_23886(); if (shouldLeaveShelter && snowGuardian$shelterPhase != 4) { snowGuardian$shelterPhase = 4; snowGuardian$shelterDoorwayTicks = 0; snowGuardian$shelterMoveTarget = null; }
        if (snowGuardian$shelterPhase == 1) {
            // Aims at the first safe square outside the door, or the door itself when none is
            // found. Within 2 blocks (4.0 is 2 squared) the golem is nudged directly at up to 0.09
            // per tick; farther away it uses method_6337.
            class_2338 doorwayApproach = snowGuardian$findSafeShelterExit(serverLevel); class_2338 approach = doorwayApproach == null ? snowGuardian$shelterDoor : doorwayApproach; double approachDistance = snowGuardian$horizontalDistanceSquared(approach);
            if (approachDistance <= 4.0D) snowGuardian$guideTowardBlockCenter(approach, 0.09D); else method_5942().method_6337(approach.method_10263() + 0.5D, approach.method_10264(), approach.method_10260() + 0.5D, 1.0D);
            // Moves to phase 2 only within 0.4 blocks (0.16 is 0.4 squared) and when an interior
            // spot exists; the assignment inside the condition stores that spot.
            if (approachDistance <= 0.16D && (snowGuardian$shelterMoveTarget = snowGuardian$findSafeShelterPosition(serverLevel, false)) != null) { method_5942().method_6340(); snowGuardian$setShelterDoor(serverLevel, true); snowGuardian$shelterDoorwayTicks = 0; snowGuardian$shelterPhase = 2; }
        } else if (snowGuardian$shelterPhase == 2) {
            // Keeps the door open and replaces a missing or no longer safe target. Outside the
            // shelter but in the door lane the golem is pushed through by hand; elsewhere it uses
            // method_6337.
            snowGuardian$setShelterDoor(serverLevel, true); if (snowGuardian$shelterMoveTarget == null || !snowGuardian$isSafeStandPosition(serverLevel, snowGuardian$shelterMoveTarget)) snowGuardian$shelterMoveTarget = snowGuardian$findSafeShelterPosition(serverLevel, false);
            if (!snowGuardian$isInsideShelter(method_73189()) && snowGuardian$isInShelterDoorLane()) snowGuardian$guideThroughShelterDoor(true); else if (snowGuardian$shelterMoveTarget != null) method_5942().method_6337(snowGuardian$shelterMoveTarget.method_10263() + 0.5D, snowGuardian$shelterMoveTarget.method_10264(), snowGuardian$shelterMoveTarget.method_10260() + 0.5D, 1.0D);
            // Arrival means inside the shelter and within 1.5 blocks (2.25) of the target, or
            // having no target. The door then closes, and the first wander waits 40 ticks plus
            // method_43048(61). After 120 ticks without arriving, a random interior spot is
            // chosen.
            snowGuardian$shelterDoorwayTicks++; if (snowGuardian$isInsideShelter(method_73189()) && (snowGuardian$shelterMoveTarget == null || snowGuardian$horizontalDistanceSquared(snowGuardian$shelterMoveTarget) <= 2.25D)) { method_5942().method_6340(); snowGuardian$setShelterDoor(serverLevel, false); snowGuardian$shelterMoveTarget = null; snowGuardian$nextShelterWanderTick = field_6012 + 40 + field_5974.method_43048(61); snowGuardian$shelterDoorwayTicks = 0; snowGuardian$shelterPhase = 3; snowGuardian$setDoorwayHitbox(false); }
            else if (snowGuardian$shelterDoorwayTicks >= 120) { snowGuardian$shelterMoveTarget = snowGuardian$findSafeShelterPosition(serverLevel, true); snowGuardian$shelterDoorwayTicks = 0; }
        } else if (snowGuardian$shelterPhase == 3) {
            // The target stays cleared. If pushed outside, the golem returns to phase 2 when an
            // interior spot exists. Otherwise, once the wander time has come and method_6357 is
            // true, it walks at 0.65 to a random safe spot more than 1 block away.
            snowGuardian$shelterDoorwayTicks = 0; method_5980(null); if (!snowGuardian$isInsideShelter(method_73189())) { snowGuardian$shelterMoveTarget = snowGuardian$findSafeShelterPosition(serverLevel, false); if (snowGuardian$shelterMoveTarget != null) { snowGuardian$setShelterDoor(serverLevel, true); snowGuardian$shelterPhase = 2; } } else if (field_6012 >= snowGuardian$nextShelterWanderTick && method_5942().method_6357()) { class_2338 wander = snowGuardian$findSafeShelterPosition(serverLevel, true); snowGuardian$nextShelterWanderTick = field_6012 + 60 + field_5974.method_43048(101); if (wander != null && snowGuardian$horizontalDistanceSquared(wander) > 1.0D) { snowGuardian$shelterMoveTarget = wander; method_5942().method_6337(wander.method_10263() + 0.5D, wander.method_10264(), wander.method_10260() + 0.5D, 0.65D); } }
        } else if (snowGuardian$shelterPhase == 4) {
            // Keeps the door open. Deeper than 1.5 inside, the golem first returns to the inside
            // point. Outside the lane it walks to the exit or to storage. In the lane it first
            // centres sideways to within 0.08, then is pushed out.
            snowGuardian$setShelterDoor(serverLevel, true); class_2338 outside = snowGuardian$findSafeShelterExit(serverLevel);
            double doorwayDepth = snowGuardian$shelterDoorDepth(method_73189());
            if (snowGuardian$isInsideShelter(method_73189()) && doorwayDepth > 1.5D) { if (snowGuardian$horizontalDistanceSquared(snowGuardian$shelterInside) <= 4.0D) snowGuardian$guideTowardBlockCenter(snowGuardian$shelterInside, 0.09D); else method_5942().method_6337(snowGuardian$shelterInside.method_10263() + 0.5D, snowGuardian$shelterInside.method_10264(), snowGuardian$shelterInside.method_10260() + 0.5D, 1.0D); }
            else if (!snowGuardian$isInsideShelter(method_73189()) && !snowGuardian$isInShelterDoorLane()) { if (outside != null) method_5942().method_6337(outside.method_10263() + 0.5D, outside.method_10264(), outside.method_10260() + 0.5D, 1.0D); else if (snowGuardian$boundChest != null) method_5942().method_6337(snowGuardian$boundChest.method_10263() + 0.5D, snowGuardian$boundChest.method_10264(), snowGuardian$boundChest.method_10260() + 0.5D, 1.0D); }
            else if (snowGuardian$shelterDoorLateralOffset() > 0.08D) snowGuardian$guideTowardShelterLane(0.09D);
            else snowGuardian$guideThroughShelterDoor(false);
            snowGuardian$shelterDoorwayTicks++;
            // Done once outside and within 0.6 of the exit (0.36), or with no exit found. Motion
            // is zeroed, the door shut, the hitbox restored and a reload requested. After 200
            // ticks the counter resets: outside it ends the same way, and still inside it tries
            // again.
            if (!snowGuardian$isInsideShelter(method_73189()) && (outside == null || snowGuardian$horizontalDistanceSquared(outside) <= 0.36D)) { method_5942().method_6340(); method_18799(class_243.field_1353); snowGuardian$setShelterDoor(serverLevel, false); snowGuardian$shelterPhase = 0; snowGuardian$setDoorwayHitbox(false); snowGuardian$shelterDoorwayTicks = 0; snowGuardian$shelterMoveTarget = null; snowGuardian$needsReload = true; snowGuardian$committedReload = false; }
            else if (snowGuardian$shelterDoorwayTicks >= 200) { snowGuardian$shelterDoorwayTicks = 0; snowGuardian$shelterMoveTarget = null; if (!snowGuardian$isInsideShelter(method_73189())) { snowGuardian$shelterPhase = 0; snowGuardian$setDoorwayHitbox(false); snowGuardian$needsReload = true; snowGuardian$committedReload = false; } }
        }
    }

    /**
     * Inward is the sign of inside minus door on x and z, and lateral is that direction turned 90
     * degrees. Candidates step 0..3 inward, 0, -1, 1, -2, 2 sideways and y 0, +1, -1, 60 in all.
     * Without randomize the first safe one wins. With randomize, the k-th safe candidate replaces
     * the choice when method_43048(k) returns 0. Returns null when there is no direction or
     * nothing is safe.
     */
    @Unique private class_2338 snowGuardian$findSafeShelterPosition(class_3218 serverLevel, boolean randomize) {
        int inwardX = Integer.compare(snowGuardian$shelterInside.method_10263(), snowGuardian$shelterDoor.method_10263()); int inwardZ = Integer.compare(snowGuardian$shelterInside.method_10260(), snowGuardian$shelterDoor.method_10260()); if (inwardX == 0 && inwardZ == 0) return null; int lateralX = -inwardZ; int lateralZ = inwardX; class_2338 selected = null; int matches = 0; int[] lateralOrder = { 0, -1, 1, -2, 2 };
        for (int depth = 0; depth <= 3; depth++) for (int lateral : lateralOrder) for (int yOffset : new int[] { 0, 1, -1 }) { class_2338 candidate = snowGuardian$shelterInside.method_10069(inwardX * depth + lateralX * lateral, yOffset, inwardZ * depth + lateralZ * lateral); if (snowGuardian$isSafeStandPosition(serverLevel, candidate)) { matches++; if (selected == null || randomize && field_5974.method_43048(matches) == 0) selected = candidate.method_10062(); } }
        return selected;
    }

    /**
     * The position must be loaded. The feet block must be class_2246.field_10477, or its
     * method_26220 shape must pass method_1110. The block above must pass that test and the block
     * below fail it. Finally, method_8587 must accept the golem's box moved to the block centre,
     * raised by the shape's method_1105 value on field_10477.
     */
    @Unique private boolean snowGuardian$isSafeStandPosition(class_3218 serverLevel, class_2338 position) {
        if (!serverLevel.method_22340(position)) return false; class_2680 feetState = serverLevel.method_8320(position); boolean shallowSnow = feetState.method_27852(class_2246.field_10477);
        return (shallowSnow || feetState.method_26220(serverLevel, position).method_1110()) && serverLevel.method_8320(position.method_10084()).method_26220(serverLevel, position.method_10084()).method_1110() && !serverLevel.method_8320(position.method_10074()).method_26220(serverLevel, position.method_10074()).method_1110() && serverLevel.method_8587(this, method_5829().method_989(position.method_10263() + 0.5D - method_23317(), position.method_10264() + (shallowSnow ? feetState.method_26220(serverLevel, position).method_1105(class_2350.class_2351.field_11052) : 0.0D) - method_23318(), position.method_10260() + 0.5D - method_23321()));
    }

    /**
     * Measures depth along the inward direction from the door centre, and absolute lateral offset
     * across it. Inside means depth 0.35..4.75, lateral at most 3.25, and y within 2 of the inside
     * point. With door (0, 64, 0), inside (3, 64, 0) and point (2.5, 64, 1.5), depth is 2 and
     * lateral 1, so the point is inside.
     */
    @Unique private boolean snowGuardian$isInsideShelter(class_243 position) { int inwardX = Integer.compare(snowGuardian$shelterInside.method_10263(), snowGuardian$shelterDoor.method_10263()); int inwardZ = Integer.compare(snowGuardian$shelterInside.method_10260(), snowGuardian$shelterDoor.method_10260()); double dx = position.field_1352 - (snowGuardian$shelterDoor.method_10263() + 0.5D); double dz = position.field_1350 - (snowGuardian$shelterDoor.method_10260() + 0.5D); double depth = dx * inwardX + dz * inwardZ; double lateral = Math.abs(dx * -inwardZ + dz * inwardX); return depth >= 0.35D && depth <= 4.75D && lateral <= 3.25D && Math.abs(position.field_1351 - snowGuardian$shelterInside.method_10264()) <= 2.0D; }
    /**
     * Same signed depth, negative outside the door.
     */
    @Unique private double snowGuardian$shelterDoorDepth(class_243 position) { int inwardX = Integer.compare(snowGuardian$shelterInside.method_10263(), snowGuardian$shelterDoor.method_10263()); int inwardZ = Integer.compare(snowGuardian$shelterInside.method_10260(), snowGuardian$shelterDoor.method_10260()); double dx = position.field_1352 - (snowGuardian$shelterDoor.method_10263() + 0.5D); double dz = position.field_1350 - (snowGuardian$shelterDoor.method_10260() + 0.5D); return dx * inwardX + dz * inwardZ; }
    /**
     * The lane is depth within ±1.35 of the door centre, with no lateral limit.
     */
    @Unique private boolean snowGuardian$isInShelterDoorLane() { int inwardX = Integer.compare(snowGuardian$shelterInside.method_10263(), snowGuardian$shelterDoor.method_10263()); int inwardZ = Integer.compare(snowGuardian$shelterInside.method_10260(), snowGuardian$shelterDoor.method_10260()); double dx = method_23317() - (snowGuardian$shelterDoor.method_10263() + 0.5D); double dz = method_23321() - (snowGuardian$shelterDoor.method_10260() + 0.5D); double depth = dx * inwardX + dz * inwardZ; return depth >= -1.35D && depth <= 1.35D; }
    @Unique private double snowGuardian$shelterDoorLateralOffset() { int inwardX = Integer.compare(snowGuardian$shelterInside.method_10263(), snowGuardian$shelterDoor.method_10263()); int inwardZ = Integer.compare(snowGuardian$shelterInside.method_10260(), snowGuardian$shelterDoor.method_10260()); double dx = method_23317() - (snowGuardian$shelterDoor.method_10263() + 0.5D); double dz = method_23321() - (snowGuardian$shelterDoor.method_10260() + 0.5D); return Math.abs(dx * -inwardZ + dz * inwardX); }

    /**
     * Removes the inward part of the vector to the door centre, leaving only the sideways part,
     * and moves along it by method_5784 at up to maximumSpeed. 0.3 off-centre with a 0.09 limit
     * moves 0.09; 0.05 off moves 0.05. method_6340 runs first, and horizontal motion is zeroed
     * after, keeping the vertical part.
     */
    @Unique private void snowGuardian$guideTowardShelterLane(double maximumSpeed) {
        int inwardX = Integer.compare(snowGuardian$shelterInside.method_10263(), snowGuardian$shelterDoor.method_10263()); int inwardZ = Integer.compare(snowGuardian$shelterInside.method_10260(), snowGuardian$shelterDoor.method_10260()); double dx = snowGuardian$shelterDoor.method_10263() + 0.5D - method_23317(); double dz = snowGuardian$shelterDoor.method_10260() + 0.5D - method_23321(); double inwardComponent = dx * inwardX + dz * inwardZ; dx -= inwardComponent * inwardX; dz -= inwardComponent * inwardZ; double length = Math.sqrt(dx * dx + dz * dz); method_5942().method_6340(); snowGuardian$stepOntoCurrentSnowLayer(); if (length > 0.025D) { double speed = Math.min(maximumSpeed, length); class_243 movement = method_18798(); method_5784(class_1313.field_6308, new class_243(dx / length * speed, 0.0D, dz / length * speed)); method_18800(0.0D, movement.field_1351, 0.0D); }
    }

    /**
     * Steps straight toward a point 0.85 past the door centre, inward or outward, at up to 0.11
     * per tick. Stop and zeroing work as in the lane helper, and within 0.025 it stays put.
     */
    @Unique private void snowGuardian$guideThroughShelterDoor(boolean inward) {
        int inwardX = Integer.compare(snowGuardian$shelterInside.method_10263(), snowGuardian$shelterDoor.method_10263()); int inwardZ = Integer.compare(snowGuardian$shelterInside.method_10260(), snowGuardian$shelterDoor.method_10260()); if (inwardX == 0 && inwardZ == 0) return; double destinationDepth = inward ? 0.85D : -0.85D; double destinationX = snowGuardian$shelterDoor.method_10263() + 0.5D + inwardX * destinationDepth; double destinationZ = snowGuardian$shelterDoor.method_10260() + 0.5D + inwardZ * destinationDepth; double dx = destinationX - method_23317(); double dz = destinationZ - method_23321(); double length = Math.sqrt(dx * dx + dz * dz); method_5942().method_6340(); snowGuardian$stepOntoCurrentSnowLayer(); if (length > 0.025D) { double speed = Math.min(0.11D, length); class_243 movement = method_18798(); method_5784(class_1313.field_6308, new class_243(dx / length * speed, 0.0D, dz / length * speed)); method_18800(0.0D, movement.field_1351, 0.0D); }
    }

    /**
     * Same manual step toward the block's column centre, capped at maximumSpeed.
     */
    @Unique private void snowGuardian$guideTowardBlockCenter(class_2338 target, double maximumSpeed) {
        double dx = target.method_10263() + 0.5D - method_23317(); double dz = target.method_10260() + 0.5D - method_23321(); double length = Math.sqrt(dx * dx + dz * dz); method_5942().method_6340(); snowGuardian$stepOntoCurrentSnowLayer(); if (length > 0.025D) { double speed = Math.min(maximumSpeed, length); class_243 movement = method_18798(); method_5784(class_1313.field_6308, new class_243(dx / length * speed, 0.0D, dz / length * speed)); method_18800(0.0D, movement.field_1351, 0.0D); }
    }

    /**
     * Rebuilds the box around the current position with method_5857. It is 0.55 wide when narrow,
     * else the width from method_18386, with that height; narrow gives x and z within ±0.275.
     */
    @Unique private void snowGuardian$setDoorwayHitbox(boolean narrow) { double width = narrow ? 0.55D : method_5864().method_18386().comp_2185(); double halfWidth = width * 0.5D; double height = method_5864().method_18386().comp_2186(); method_5857(new class_238(method_23317() - halfWidth, method_23318(), method_23321() - halfWidth, method_23317() + halfWidth, method_23318() + height, method_23321() + halfWidth)); }

    /**
     * Lifts the golem out of a class_2246.field_10477 block it stands in. If the shape's
     * method_1105 top is 0.125 and the feet are at 64.0, surfaceY is 64.125 and the move is 0.126.
     * Lifts at or below 0.0001, or above 0.5, are ignored.
     */
    @Unique private void snowGuardian$stepOntoCurrentSnowLayer() {
        class_2338 feet = class_2338.method_49637(method_23317(), method_23318(), method_23321());
        class_2680 state = method_73183().method_8320(feet);
        if (!state.method_27852(class_2246.field_10477)) return;
        double surfaceY = feet.method_10264() + state.method_26220(method_73183(), feet).method_1105(class_2350.class_2351.field_11052);
        double lift = surfaceY - method_23318();
        if (lift > 0.0001D && lift <= 0.5D) method_5784(class_1313.field_6308, new class_243(0.0D, lift + 0.001D, 0.0D));
    }

    /**
     * One block from the door on the side away from the inside point; null when there is no
     * direction.
     */
    @Unique private class_2338 snowGuardian$shelterOutsidePosition() {
        int inwardX = Integer.compare(snowGuardian$shelterInside.method_10263(), snowGuardian$shelterDoor.method_10263());
        int inwardZ = Integer.compare(snowGuardian$shelterInside.method_10260(), snowGuardian$shelterDoor.method_10260());
        return inwardX == 0 && inwardZ == 0 ? null
                : snowGuardian$shelterDoor.method_10069(-inwardX, 0, -inwardZ).method_10062();
    }

    /**
     * Searches outward from that square up to 2 more blocks, sideways 0, -1, 1 and at y 0, +1, -1.
     * Returns the first safe position of these 27, or null.
     */
    @Unique private class_2338 snowGuardian$findSafeShelterExit(class_3218 serverLevel) {
        class_2338 outside = snowGuardian$shelterOutsidePosition(); if (outside == null) return null;
        int inwardX = Integer.compare(snowGuardian$shelterInside.method_10263(), snowGuardian$shelterDoor.method_10263());
        int inwardZ = Integer.compare(snowGuardian$shelterInside.method_10260(), snowGuardian$shelterDoor.method_10260());
        int lateralX = -inwardZ; int lateralZ = inwardX;
        for (int forward = 0; forward <= 2; forward++) for (int lateral : new int[] { 0, -1, 1 }) for (int yOffset : new int[] { 0, 1, -1 }) {
            class_2338 candidate = outside.method_10069(-inwardX * forward + lateralX * lateral, yOffset, -inwardZ * forward + lateralZ * lateral);
            if (snowGuardian$isSafeStandPosition(serverLevel, candidate)) return candidate.method_10062();
        }
        return null;
    }

    /**
     * Acts only on a class_2323 block passing method_24795. Passes the anchor to method_10033 when
     * it resolves to a class_1646, otherwise this golem. Then field_10945 is set directly on the
     * lower half, and on the upper half when it is the same block, wherever it still differs from
     * open.
     */
    @Unique private void snowGuardian$setShelterDoor(class_3218 serverLevel, boolean open) {
        class_2680 state = serverLevel.method_8320(snowGuardian$shelterDoor);
        if (!(state.method_26204() instanceof class_2323 door) || !class_2323.method_24795(serverLevel, snowGuardian$shelterDoor)) return;
        door.method_10033((snowGuardian$anchorVillager == null ? null : serverLevel.method_66347(snowGuardian$anchorVillager)) instanceof class_1646 villager ? villager : this, serverLevel, state, snowGuardian$shelterDoor, open);
        class_2680 lower = serverLevel.method_8320(snowGuardian$shelterDoor);
        if (lower.method_28498(class_2323.field_10945) && lower.method_11654(class_2323.field_10945) != open) serverLevel.method_8501(snowGuardian$shelterDoor, lower.method_11657(class_2323.field_10945, open));
        class_2338 upperPos = snowGuardian$shelterDoor.method_10084(); class_2680 upper = serverLevel.method_8320(upperPos);
        if (upper.method_26204() == door && upper.method_28498(class_2323.field_10945) && upper.method_11654(class_2323.field_10945) != open) serverLevel.method_8501(upperPos, upper.method_11657(class_2323.field_10945, open));
    }

    /**
     * Computes a new path at most every 10 ticks unless method_6357 is true. Beyond 6 blocks it
     * walks at 1.25 toward the point from class_5534.method_31528(this, 10, 7, storage). When that
     * is null or method_6337 fails, or when closer, it heads straight for the storage.
     */
    @Unique private void snowGuardian$moveTowardChest() {
        double chestX = snowGuardian$boundChest.method_10263() + 0.5D;
        double chestY = snowGuardian$boundChest.method_10264();
        double chestZ = snowGuardian$boundChest.method_10260() + 0.5D;
        double x = chestX - method_23317(); double z = chestZ - method_23321(); double horizontal = Math.sqrt(x * x + z * z);
        if (field_6012 < snowGuardian$nextReturnPathTick && !method_5942().method_6357()) return;
        snowGuardian$nextReturnPathTick = field_6012 + 10;
        if (horizontal > 6.0D) {
            class_243 reachableStep = class_5534.method_31528((class_1473) (Object) this, 10, 7, new class_243(chestX, chestY, chestZ));
            if (reachableStep != null && method_5942().method_6337(reachableStep.field_1352, reachableStep.field_1351, reachableStep.field_1350, 1.25D)) return;
        }
        method_5942().method_6337(chestX, chestY, chestZ, 1.25D);
    }

    /**
     * Tail of method_5652. Positions are written as longs via method_10063. Pebble data is written
     * only with a template, and the radius only with storage. Timers, reload progress, the open
     * storage and the interrupt attacker are not written.
     */
    @Inject(method = "method_5652", at = @At("TAIL"))
    private void snowGuardian$save(class_11372 output, CallbackInfo ci) {
        output.method_71465("SnowGuardianFace", snowGuardian$getFace());
        output.method_71472("SnowGuardianGuaranteedLeatherCapDrop", snowGuardian$guaranteedLeatherCapDrop);
        output.method_71472("SnowGuardianNaturalPost", snowGuardian$naturalPost);
        if (snowGuardian$anchorVillager != null) output.method_71469("SnowGuardianAnchorVillager", snowGuardian$anchorVillager.toString());
        if (snowGuardian$shelterDoor != null) output.method_71466("SnowGuardianShelterDoor", snowGuardian$shelterDoor.method_10063());
        if (snowGuardian$shelterInside != null) output.method_71466("SnowGuardianShelterInside", snowGuardian$shelterInside.method_10063());
        output.method_71465("SnowGuardianShelterPhase", snowGuardian$shelterPhase); output.method_71465("SnowGuardianFlowerTicks", snowGuardian$flowerTicks);
        if (!snowGuardian$pebble.method_7960()) { output.method_71468("SnowGuardianPebble", class_1799.field_24671, snowGuardian$pebble.method_46651(1)); output.method_71465("SnowGuardianPebbleAmmo", snowGuardian$pebbleAmmo); output.method_71472("SnowGuardianNeedsReload", snowGuardian$needsReload); }
        if (snowGuardian$spawnPos != null) output.method_71466("SnowGuardianSpawnPos", snowGuardian$spawnPos.method_10063());
        if (snowGuardian$boundChest != null) { output.method_71466("SnowGuardianBoundChest", snowGuardian$boundChest.method_10063()); output.method_71465("SnowGuardianPatrolRadius", snowGuardian$patrolRadius); }
    }

    /**
     * Tail of method_5749. Long.MIN_VALUE marks a missing position and leaves the field unchanged,
     * and an anchor rejected by UUID.fromString becomes null. Values are clamped: phase 0..4,
     * flower ticks at least 0, ammo 0..32, radius 16..64. A saved template with no reload flag
     * defaults to needing a reload.
     */
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void snowGuardian$load(class_11368 input, CallbackInfo ci) {
        snowGuardian$setFace(input.method_71424("SnowGuardianFace", 0)); snowGuardian$guaranteedLeatherCapDrop = input.method_71433("SnowGuardianGuaranteedLeatherCapDrop", false); snowGuardian$naturalPost = input.method_71433("SnowGuardianNaturalPost", false);
        String anchor = input.method_71428("SnowGuardianAnchorVillager", ""); if (!anchor.isBlank()) try { snowGuardian$anchorVillager = UUID.fromString(anchor); } catch (IllegalArgumentException ignored) { snowGuardian$anchorVillager = null; }
        long shelterDoor = input.method_71425("SnowGuardianShelterDoor", Long.MIN_VALUE); if (shelterDoor != Long.MIN_VALUE) snowGuardian$shelterDoor = class_2338.method_10092(shelterDoor);
        long shelterInside = input.method_71425("SnowGuardianShelterInside", Long.MIN_VALUE); if (shelterInside != Long.MIN_VALUE) snowGuardian$shelterInside = class_2338.method_10092(shelterInside);
        snowGuardian$shelterPhase = class_3532.method_15340(input.method_71424("SnowGuardianShelterPhase", 0), 0, 4); snowGuardian$flowerTicks = Math.max(0, input.method_71424("SnowGuardianFlowerTicks", 0));
        snowGuardian$pebble = input.method_71426("SnowGuardianPebble", class_1799.field_24671).orElse(class_1799.field_8037);
        if (!snowGuardian$pebble.method_7960()) { snowGuardian$pebble = snowGuardian$pebble.method_46651(1); snowGuardian$pebbleAmmo = Math.max(0, Math.min(SNOW_GUARDIAN_MAX_AMMO, input.method_71424("SnowGuardianPebbleAmmo", 1))); snowGuardian$needsReload = input.method_71433("SnowGuardianNeedsReload", true); }
        long spawnPos = input.method_71425("SnowGuardianSpawnPos", Long.MIN_VALUE); if (spawnPos != Long.MIN_VALUE) snowGuardian$spawnPos = class_2338.method_10092(spawnPos);
        long chestPos = input.method_71425("SnowGuardianBoundChest", Long.MIN_VALUE); if (chestPos != Long.MIN_VALUE) { snowGuardian$boundChest = class_2338.method_10092(chestPos); snowGuardian$patrolRadius = Math.max(SNOW_GUARDIAN_DEFAULT_PATROL_RADIUS, Math.min(64, input.method_71424("SnowGuardianPatrolRadius", SNOW_GUARDIAN_DEFAULT_PATROL_RADIUS))); }
        // Reapplies the method_5946 values set when equipping: 1.0 for a guaranteed field_6169
        // item, else 0.5, and 0.5 for a bag.
        if (!method_6118(class_1304.field_6169).method_7960()) method_5946(class_1304.field_6169, snowGuardian$guaranteedLeatherCapDrop ? 1.0F : 0.5F);
        if (method_6118(class_1304.field_6166).method_31573(SnowGolemGuardian.SNOW_GOLEM_BAGS)) method_5946(class_1304.field_6166, 0.5F);
    }

    /**
     * class_2595 and class_2627 entities get method_8427 with type 1 and data 1 to open or 0 to
     * close. class_3719 entities get class_3708.field_18006 set instead, written with method_8652
     * and flag 3.
     */
    @Unique private static void snowGuardian$animateStorage1211(class_3218 serverLevel, class_2338 pos, boolean open) {
        class_2586 blockEntity = serverLevel.method_8321(pos); class_2680 state = serverLevel.method_8320(pos);
        if (blockEntity instanceof class_2595) serverLevel.method_8427(pos, state.method_26204(), 1, open ? 1 : 0);
        else if (blockEntity instanceof class_2627) serverLevel.method_8427(pos, state.method_26204(), 1, open ? 1 : 0);
        else if (blockEntity instanceof class_3719) { state = state.method_11657(class_3708.field_18006, open); serverLevel.method_8652(pos, state, 3); }
    }
}
