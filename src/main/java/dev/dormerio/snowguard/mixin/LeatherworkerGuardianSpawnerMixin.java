/*
 * Mixin on the villager class that lets a villager in a snowy setting look after a tannery post: a
 * marked supply chest outside a tannery door, guarded by snow golems that the villager spawns and
 * later rebuilds stage by stage. The tick hook on method_5958 does most of the work. It first
 * checks that the post chest is still a marked post, then either advances a six-stage build or, on
 * a retry timer, inherits an orphaned post, claims a free tannery and places the chest. The post
 * positions, target guardian count, build stage and timers live in unique fields that the hooks on
 * method_5652 and method_5749 save and load. The GeneratedTanneryPostAccess methods expose the
 * layout, chest placement, preparation, adoption, spawning and finalizing steps, so other code can
 * set up a post in that order without waiting for the tick.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.GuardianPostChestAccess;
import dev.dormerio.snowguard.GuardianPostLayout;
import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.SnowGolemGuardianAccess;
import dev.dormerio.snowguard.corex.ConstructionSiteSelector;
import dev.dormerio.snowguard.corex.GeneratedTanneryPostAccess;
import dev.dormerio.snowguard.corex.TanneryAnchor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1473;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2275;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_3852;
import net.minecraft.class_3854;
import net.minecraft.class_4140;
import net.minecraft.class_4208;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_6908;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1646.class)
public abstract class LeatherworkerGuardianSpawnerMixin implements GeneratedTanneryPostAccess {
    /**
     * Every key the save and load hooks use starts with this prefix, so a full key reads as the
     * prefix plus a suffix such as "Chest" or "BuildStage".
     */
    @Unique private static final String NBT_PREFIX = "SnowGuardianPost";

    /**
     * Entity tag marking the villager elected to care for a tannery; findOrCreateCaretaker skips
     * villagers that already carry it unless they are the caller, so each tannery prefers one
     * caretaker.
     */
    @Unique private static final String CARETAKER_TAG = "snow_golem_guardian:tannery_caretaker";

    /**
     * Set once this villager owns a post; cleared by the tick when the chest stops being a marked
     * post, and by load when no chest position was saved.
     */
    @Unique
    private boolean snowGuardian$postEstablished;

    /**
     * Position of the supply chest; it is the centre of the guardian search box and the chest
     * bound into each golem.
     */
    @Unique
    private class_2338 snowGuardian$postChest;

    /**
     * Lower half of the tannery door; postGuardians also counts golems whose shelter door equals
     * this position, even when their bound chest differs.
     */
    @Unique
    private class_2338 snowGuardian$postDoor;

    /**
     * Tile on the house side of the door, handed to golems with the chest and door when they are
     * bound to the post.
     */
    @Unique
    private class_2338 snowGuardian$postInside;

    /**
     * Tile on the far side of the door; outside minus door gives the outward direction used to
     * orient golems and to search for chest spots.
     */
    @Unique
    private class_2338 snowGuardian$postOutside;

    /**
     * Target guardian count, rolled as 1 + nextInt(3) or read from the chest and clamped to 1..3.
     */
    @Unique
    private int snowGuardian$desiredGuardians;

    /**
     * Villager age (field_6012) before which the post-finding branch won't run again; each pass
     * pushes it 120 ticks ahead and failures add more.
     */
    @Unique
    private int snowGuardian$nextPostAttemptTick;

    /**
     * Game time (method_75260) before which a new build may start; it is pushed to the next
     * morning when a guardian is lost.
     */
    @Unique
    private long snowGuardian$nextBuildGameTime;

    /**
     * Zero when idle; 1..6 is the build step that applyBuildStage will perform next. Load clamps
     * it to 0..6.
     */
    @Unique
    private int snowGuardian$buildStage;

    /**
     * Ticks spent working at the stand on the current stage; at 40 the stage is applied and the
     * counter restarts.
     */
    @Unique
    private int snowGuardian$buildStageTicks;

    /**
     * Pause between stages, set to 120..160 and counted down before the builder walks back to the
     * site.
     */
    @Unique
    private int snowGuardian$buildSearchTicks;

    /**
     * Ground position of the golem under construction; during stages 1 and 2 this block and the
     * one above hold field_10491.
     */
    @Unique
    private class_2338 snowGuardian$buildSite;

    /**
     * UUID of the golem spawned at stage 3, looked up again at stages 4..6 and discarded on abort
     * if it is still incomplete.
     */
    @Unique
    private UUID snowGuardian$constructionGolem;

    /**
     * Guardian count seen on the previous check; -1 means unknown, so the first reconciliation
     * only records a value and does not treat it as a loss.
     */
    @Unique
    private int snowGuardian$lastKnownGuardianCount = -1;

    /**
     * Runs at the tail of method_5958 and hands the villager's level, cast to class_3218, to the
     * real tick.
     */
    @Inject(method = "method_5958", at = @At("TAIL"))
    private void snowGuardian$tickLeatherworkerPost(CallbackInfo ci) {
        snowGuardian$tickLeatherworkerPostImpl((class_3218) ((class_1646) (Object) this).method_73183(), ci);
    }

    private void snowGuardian$tickLeatherworkerPostImpl(class_3218 level, CallbackInfo ci) {
        class_1646 villager = (class_1646) (Object) this;
        // Babies and villagers outside a snowy environment never run post logic; the else branch
        // only empties the hand when no build is running.
        if (!villager.method_6109() && snowGuardian$isSnowyVillageEnvironment(level, villager.method_24515())) {
            // A tagged caretaker that has lost the profession field_17059 is restored: experience
            // is raised to at least 1, then type field_17075 and the profession are written back
            // into its villager data.
            if (villager.method_5752().contains(CARETAKER_TAG)
                && !villager.method_7231().comp_3521().method_40225(class_3852.field_17059)) {
                villager.method_19625(Math.max(1, villager.method_19269()));
                villager.method_7195(villager.method_7231()
                    .method_66687(villager.method_56673(), class_3854.field_17075)
                    .method_66688(villager.method_56673(), class_3852.field_17059));
            }
            // The check runs only while the chest's chunk is loaded. If the block entity there is
            // no longer a marked post chest, any build is torn down and the post is dropped, with
            // a fresh search 120 ticks later.
            if (snowGuardian$postEstablished && snowGuardian$postChest != null
                && level.method_8477(snowGuardian$postChest)) {
                class_2586 postEntity = level.method_8321(snowGuardian$postChest);
                if (!(postEntity instanceof class_2595)
                    || !(postEntity instanceof GuardianPostChestAccess post) || !post.snowGuardian$isPostChest()) {
                    if (snowGuardian$buildStage > 0) {
                        snowGuardian$abortConstruction(level, villager);
                    }
                    snowGuardian$clearBuilderHand(villager);
                    snowGuardian$nextPostAttemptTick = villager.field_6012 + 120;
                    snowGuardian$postEstablished = false;
                    return;
                }
            }
            // Outside working hours an active build is frozen: the builder keeps holding the stage
            // material and no counters advance until morning.
            if (snowGuardian$buildStage > 0) {
                if (!snowGuardian$isWorkingDay(level)) {
                    snowGuardian$showBuildMaterial(villager, snowGuardian$buildStage);
                } else {
                    snowGuardian$tickBuild(level, villager);
                }
            } else if (villager.field_6012 >= snowGuardian$nextPostAttemptTick) {
                snowGuardian$nextPostAttemptTick = villager.field_6012 + 120;
                // Its result is ignored here: this call only matters when it succeeds and sets
                // postEstablished, which the next check reads.
                snowGuardian$inheritOrphanedPost(level, villager);
                if (!snowGuardian$postEstablished) {
                    // Looks within 24 blocks for a tannery door that has no marked post chest
                    // within 64 blocks of this villager; if none is found, the next attempt waits
                    // 420 ticks (120 + 300).
                    TanneryAnchor tannery = snowGuardian$findNearestUnclaimedTannery(level, villager.method_24515(), 24);
                    if (tannery == null) {
                        snowGuardian$nextPostAttemptTick += 300;
                        return;
                    }
                    // Only the elected caretaker proceeds; any other villager, including one whose
                    // election returned null, backs off 160 ticks in total.
                    class_1646 caretaker = snowGuardian$findOrCreateCaretaker(level, villager, tannery);
                    if (caretaker != villager) {
                        snowGuardian$nextPostAttemptTick += 40;
                        return;
                    }
                    villager.method_5780(CARETAKER_TAG);
                    // Once tagged, the villager tries inheritance again, because
                    // findOrCreateCaretaker may have made it a valid successor for a nearby
                    // orphaned post.
                    if (snowGuardian$inheritOrphanedPost(level, villager)) {
                        if (!snowGuardian$postEstablished) snowGuardian$nextPostAttemptTick += 200;
                        return;
                    }
                    if (!snowGuardian$isPreferredFounder(level, villager)) {
                        snowGuardian$nextPostAttemptTick += 200;
                        return;
                    }
                    // If a marked chest already serves this tannery's door, adoptPostForDoor takes
                    // it over. It also returns true when another living builder owns that chest,
                    // and the tick then ends without a post.
                    GuardianPostLayout layout = snowGuardian$findHouseLayoutForTannery(level, tannery);
                    if (layout != null && snowGuardian$adoptPostForDoor(level, villager, layout, false)) {
                        return;
                    }
                    // A villager still holding profession field_17051 is switched to field_17059
                    // before it founds the post.
                    if (villager.method_7231().comp_3521().method_40225(class_3852.field_17051)) {
                        villager.method_7195(villager.method_7231()
                            .method_66688(villager.method_56673(), class_3852.field_17059));
                    }
                    // Target count: nextInt(3) yields 0..2, so a roll of 2 gives three guardians.
                    snowGuardian$desiredGuardians = 1 + villager.method_59922().method_43048(3);
                    // With no layout, or when the chest can't be placed, founding is retried 20
                    // ticks later instead of after the usual wait.
                    if (layout == null || !snowGuardian$placeSupplyChest(level, layout, villager.method_59922(),
                        snowGuardian$desiredGuardians, villager.method_5667())) {
                        snowGuardian$nextPostAttemptTick = villager.field_6012 + 20;
                        return;
                    }
                    snowGuardian$postEstablished = true;
                    snowGuardian$postChest = layout.chest();
                    snowGuardian$postDoor = layout.door();
                    snowGuardian$postInside = layout.inside();
                    snowGuardian$postOutside = layout.outside();
                    snowGuardian$spawnInitialGuardians(level, villager);
                    // A post that is still short after the initial spawn may start building 20
                    // ticks later; a full post waits 1200 ticks.
                    snowGuardian$lastKnownGuardianCount = snowGuardian$livingPostGuardians(level);
                    snowGuardian$nextBuildGameTime = level.method_75260()
                        + (snowGuardian$lastKnownGuardianCount < snowGuardian$desiredGuardians ? 20L : 1200L);
                }

                if (!snowGuardian$canonicalizeVillagePost(level, villager)) return;
                // Every later step needs a marked post chest block entity at the stored position;
                // if there is none, the tick stops and this is checked again next time.
                if (!(level.method_8321(snowGuardian$postChest) instanceof class_2595 chest)
                    || !(chest instanceof GuardianPostChestAccess access) || !access.snowGuardian$isPostChest()) return;
                // The chest may be moved down a stack of field_27116 blocks, so the stored
                // position is re-read from whichever chest comes back.
                chest = snowGuardian$repairStackedPost(level, chest, access, villager);
                snowGuardian$postChest = chest.method_11016().method_10062();
                // Marks the chest when it exists but is not marked, writing the current target,
                // door, inside, outside and this villager as builder.
                if (level.method_8321(snowGuardian$postChest) instanceof GuardianPostChestAccess post
                    && !post.snowGuardian$isPostChest()) {
                    post.snowGuardian$markPostChest(snowGuardian$desiredGuardians, snowGuardian$postDoor,
                        snowGuardian$postInside, snowGuardian$postOutside, villager.method_5667());
                }

                // Reconciling discards surplus golems and rebinds the rest. A count below the
                // previous one means a guardian was lost, so the next build moves to the next
                // morning. Example: 3 seen last time and 2 now gives a morning delay.
                int guardians = snowGuardian$reconcilePostGuardians(level, villager).size();
                if (snowGuardian$lastKnownGuardianCount < 0) {
                    snowGuardian$lastKnownGuardianCount = guardians;
                } else if (guardians < snowGuardian$lastKnownGuardianCount) {
                    snowGuardian$nextBuildGameTime = snowGuardian$nextRestorationMorning(level);
                }
                snowGuardian$lastKnownGuardianCount = guardians;
                if (guardians >= snowGuardian$desiredGuardians) return;

                // A build starts only when guardians are short, the build time has passed and it
                // is a working day; stage 1 begins with a cleared site and golem so tickBuild
                // chooses them fresh.
                if (level.method_75260() < snowGuardian$nextBuildGameTime || !snowGuardian$isWorkingDay(level)) return;
                snowGuardian$buildStage = 1;
                snowGuardian$buildStageTicks = 0;
                snowGuardian$buildSearchTicks = 0;
                snowGuardian$buildSite = null;
                snowGuardian$constructionGolem = null;
                snowGuardian$showBuildMaterial(villager, snowGuardian$buildStage);
            }
        } else {
            snowGuardian$clearBuilderHand(villager);
        }
    }

    /**
     * Drives one tick of a build: site selection, the pause between stages, walking to a stand
     * beside the site, 40 ticks of work, then applying the stage. Every failure goes through
     * abortConstruction and sets a retry time.
     */
    @Unique
    private void snowGuardian$tickBuild(class_3218 level, class_1646 villager) {
        // Stages need the outward direction and the chest to pick a site and bind the golem, so a
        // post missing either is torn down.
        if (snowGuardian$postOutside == null || snowGuardian$postChest == null) {
            snowGuardian$abortConstruction(level, villager);
            return;
        }
        snowGuardian$showBuildMaterial(villager, snowGuardian$buildStage);
        // A site more than one block above the door or more than two below is rejected. Example:
        // with the door at y=64, sites at y=62..65 pass and the build retries after 20 ticks
        // otherwise.
        if (snowGuardian$buildSite != null && snowGuardian$postDoor != null
            && (snowGuardian$buildSite.method_10264() > snowGuardian$postDoor.method_10264() + 1
                || snowGuardian$buildSite.method_10264() < snowGuardian$postDoor.method_10264() - 2)) {
            snowGuardian$abortConstruction(level, villager);
            snowGuardian$nextBuildGameTime = level.method_75260() + 20L;
            return;
        }
        if (snowGuardian$buildSite == null) {
            // The live guardian count is passed as the ordinal, so successive builds ask
            // ConstructionSiteSelector for different slots. No site means abort and retry after
            // 200 ticks.
            snowGuardian$buildSite = snowGuardian$findConstructionSite(level, snowGuardian$postDoor,
                snowGuardian$postOutside, snowGuardian$postChest, snowGuardian$livingPostGuardians(level));
            if (snowGuardian$buildSite == null) {
                snowGuardian$abortConstruction(level, villager);
                snowGuardian$nextBuildGameTime = level.method_75260() + 200L;
                return;
            }
        }
        // Pause between stages: the villager holds the material and returns early each tick until
        // the countdown reaches zero.
        if (snowGuardian$buildSearchTicks > 0) {
            snowGuardian$showBuildMaterial(villager, snowGuardian$buildStage);
            if (--snowGuardian$buildSearchTicks == 0) {
                snowGuardian$showBuildMaterial(villager, snowGuardian$buildStage);
            }
            return;
        }
        // The stand is a standable tile beside the site, chosen as the one closest to the door.
        class_2338 stand = snowGuardian$findBuilderStand(level, snowGuardian$buildSite, snowGuardian$postDoor);
        if (stand == null) {
            snowGuardian$abortConstruction(level, villager);
            snowGuardian$nextBuildGameTime = level.method_75260() + 200L;
            return;
        }

        // Squared horizontal distance from the villager to the centre of the stand; height is
        // ignored.
        double standDistance = (stand.method_10263() + 0.5 - villager.method_23317())
            * (stand.method_10263() + 0.5 - villager.method_23317())
            + (stand.method_10260() + 0.5 - villager.method_23321())
            * (stand.method_10260() + 0.5 - villager.method_23321());
        // More than 1.5 blocks away (a squared distance above 2.25): the villager walks to the
        // stand at speed 0.65 while looking at the site, and work does not advance.
        if (standDistance > 1.5 * 1.5) {
            villager.method_5942().method_6337(stand.method_10263() + 0.5, stand.method_10264(),
                stand.method_10260() + 0.5, 0.65);
            villager.method_5988().method_20248(snowGuardian$buildSite.method_10263() + 0.5,
                snowGuardian$buildSite.method_10264() + 0.8, snowGuardian$buildSite.method_10260() + 0.5);
            return;
        }

        villager.method_5942().method_6340();
        snowGuardian$buildStageTicks++;
        // Every tenth work tick emits particles and a sound at the site, so a 40-tick stage plays
        // them four times.
        if (snowGuardian$buildStageTicks % 10 == 0) {
            level.method_65096(class_2398.field_28013, snowGuardian$buildSite.method_10263() + 0.5,
                snowGuardian$buildSite.method_10264() + 0.8, snowGuardian$buildSite.method_10260() + 0.5,
                5, 0.35, 0.45, 0.35, 0.01);
            villager.method_5783(class_3417.field_14945, 0.45F,
                0.9F + villager.method_59922().method_43057() * 0.2F);
        }
        if (snowGuardian$buildStageTicks < 40) {
            villager.method_5988().method_20248(snowGuardian$buildSite.method_10263() + 0.5,
                snowGuardian$buildSite.method_10264() + 0.8, snowGuardian$buildSite.method_10260() + 0.5);
            return;
        }

        snowGuardian$buildStageTicks = 0;
        // A stage that fails to apply ends the whole build; the site is cleaned and the next
        // attempt waits 200 ticks.
        if (!snowGuardian$applyBuildStage(level, villager)) {
            snowGuardian$abortConstruction(level, villager);
            snowGuardian$nextBuildGameTime = level.method_75260() + 200L;
            return;
        }
        // Stages 1..5 move on to the next stage after a 120..160 tick pause (nextInt(41) adds
        // 0..40).
        if (snowGuardian$buildStage < 6) {
            snowGuardian$buildStage++;
            snowGuardian$buildSearchTicks = 120 + villager.method_59922().method_43048(41);
            snowGuardian$showBuildMaterial(villager, snowGuardian$buildStage);
            villager.method_5783(class_3417.field_14945, 0.7F,
                0.9F + villager.method_59922().method_43057() * 0.2F);
            return;
        }
        // After stage 6 the build state is cleared. The next build waits only 80 ticks while
        // guardians are still missing, otherwise 1200.
        snowGuardian$buildStage = 0;
        snowGuardian$buildStageTicks = 0;
        snowGuardian$buildSearchTicks = 0;
        snowGuardian$buildSite = null;
        snowGuardian$constructionGolem = null;
        snowGuardian$clearBuilderHand(villager);
        int missingGuardians = snowGuardian$desiredGuardians - snowGuardian$livingPostGuardians(level);
        snowGuardian$nextBuildGameTime = level.method_75260() + (missingGuardians > 0 ? 80L : 1200L);
    }

    /**
     * The held item signals the stage. Stages 1 and 2 share one item, stage 5 shows the item that
     * applyBuildStage then puts on the golem's head, and every other value, including 6, shows 32
     * pebbles.
     */
    @Unique
    private void snowGuardian$showBuildMaterial(class_1646 villager, int stage) {
        class_1799 material = switch (stage) {
            case 1, 2 -> new class_1799(class_1802.field_8246);
            case 3 -> new class_1799(class_1802.field_17519);
            case 4 -> new class_1799(class_1802.field_8868);
            case 5 -> new class_1799(class_1802.field_8267);
            default -> new class_1799(SnowGolemGuardian.PEBBLE, 32);
        };
        villager.method_5673(class_1304.field_6173, material);
    }

    /**
     * Only empties the hand when no build is active, so it never strips material mid-build;
     * abortConstruction sets the stage to 0 before calling it.
     */
    @Unique
    private void snowGuardian$clearBuilderHand(class_1646 villager) {
        if (snowGuardian$buildStage == 0 && !villager.method_6118(class_1304.field_6173).method_7960()) {
            villager.method_5673(class_1304.field_6173, class_1799.field_8037);
        }
    }

    /**
     * Tries up to 15 ordinals, 0..14, and stops once the target is reached. Example: with a target
     * of 3, none alive and site 1 blocked, ordinals 0, 2 and 3 could supply the three golems.
     */
    @Unique
    private void snowGuardian$spawnInitialGuardians(class_3218 level, class_1646 villager) {
        int living = snowGuardian$livingPostGuardians(level);
        for (int i = 0; living < snowGuardian$desiredGuardians && i < 15; i++) {
            class_2338 site = snowGuardian$findConstructionSite(level, snowGuardian$postDoor, snowGuardian$postOutside,
                snowGuardian$postChest, i);
            if (site != null && snowGuardian$spawnReadyGuardian(level, villager, site)) living++;
        }
    }

    @Unique
    private boolean snowGuardian$spawnReadyGuardian(class_3218 level, class_1646 villager, class_2338 site) {
        // Creates a golem with spawn reason field_16467; a null result, or a spot that fails the
        // level's space check method_17892, ends the attempt before anything is added.
        class_1473 golem = class_1299.field_6047.method_5883(level, class_3730.field_16467);
        if (golem == null) return false;
        golem.method_5814(site.method_10263() + 0.5, site.method_10264(), site.method_10260() + 0.5);
        snowGuardian$faceAwayFromHouse(golem);
        if (!level.method_17892(golem)) return false;
        // A ready guardian skips construction: it gets the same settings a built golem reaches
        // after stages 4..6, then is added to the level.
        golem.method_6642(false);
        golem.method_5673(class_1304.field_6169, snowGuardian$damagedLeatherCap(villager));
        SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) golem;
        access.snowGuardian$markNaturalLeatherCap();
        access.snowGuardian$setFace(snowGuardian$chooseFace(level, villager));
        access.snowGuardian$configureNaturalPost(snowGuardian$postChest, snowGuardian$postDoor,
            snowGuardian$postInside, villager.method_5667());
        return level.method_8649(golem);
    }

    /**
     * Spawns the golem at stage 3 in its unfinished form: method_5977 and method_5684 are set true
     * here and cleared at stage 6, and abortConstruction discards the golem only while both are
     * still set.
     */
    @Unique
    private boolean snowGuardian$spawnUnfinishedGuardian(class_3218 level, class_1646 villager) {
        class_2338 site = snowGuardian$buildSite;
        class_1473 golem = class_1299.field_6047.method_5883(level, class_3730.field_16467);
        if (golem == null) return false;
        golem.method_5814(site.method_10263() + 0.5, site.method_10264(), site.method_10260() + 0.5);
        snowGuardian$faceAwayFromHouse(golem);
        if (!level.method_17892(golem)) return false;
        golem.method_5977(true);
        golem.method_5684(true);
        golem.method_6642(true);
        ((SnowGolemGuardianAccess) golem).snowGuardian$setFace(snowGuardian$chooseFace(level, villager));
        if (!level.method_8649(golem)) return false;
        // The UUID is kept only after the golem has been added to the level, so later stages can
        // find it with method_66347.
        snowGuardian$constructionGolem = golem.method_5667();
        return true;
    }

    /**
     * Turns the golem to face from the door toward the outside tile. Example: door (0,64,0) and
     * outside (0,64,1) give direction method_10142(0,0,1) pointing toward +z, and that direction's
     * yaw is applied to the body, the head and method_5636.
     */
    @Unique
    private void snowGuardian$faceAwayFromHouse(class_1473 golem) {
        if (snowGuardian$postDoor == null || snowGuardian$postOutside == null) return;
        class_2350 outward = class_2350.method_10142(
            snowGuardian$postOutside.method_10263() - snowGuardian$postDoor.method_10263(), 0.0,
            snowGuardian$postOutside.method_10260() - snowGuardian$postDoor.method_10260());
        float yaw = outward.method_10144();
        golem.method_36456(yaw);
        golem.method_5847(yaw);
        golem.method_5636(yaw);
    }

    /**
     * Performs the step for the current stage. Stages 1 and 2 place field_10491 at the site and
     * the block above, and stage 3 removes both and spawns the golem. Stages 4..6 work on the live
     * golem spawned at stage 3.
     */
    @Unique
    private boolean snowGuardian$applyBuildStage(class_3218 level, class_1646 villager) {
        if (snowGuardian$buildStage == 1) {
            return level.method_8501(snowGuardian$buildSite, class_2246.field_10491.method_9564());
        }
        if (snowGuardian$buildStage == 2) {
            return level.method_8501(snowGuardian$buildSite.method_10084(), class_2246.field_10491.method_9564());
        }
        if (snowGuardian$buildStage == 3) {
            level.method_8650(snowGuardian$buildSite.method_10084(), false);
            level.method_8650(snowGuardian$buildSite, false);
            villager.method_5783(class_3417.field_14718, 0.8F, 1.0F);
            return snowGuardian$spawnUnfinishedGuardian(level, villager);
        }

        // Stages 4..6 fail when the stage-3 golem has gone missing or died, so the caller aborts
        // and retries.
        if (snowGuardian$constructionGolem == null
            || !(level.method_66347(snowGuardian$constructionGolem) instanceof class_1473 golem)
            || !golem.method_5805()) return false;
        if (snowGuardian$buildStage == 4) {
            golem.method_6642(false);
            villager.method_5783(class_3417.field_22273, 0.8F,
                0.9F + villager.method_59922().method_43057() * 0.2F);
            return true;
        }
        if (snowGuardian$buildStage == 5) {
            golem.method_5673(class_1304.field_6169, snowGuardian$damagedLeatherCap(villager));
            ((SnowGolemGuardianAccess) golem).snowGuardian$markNaturalLeatherCap();
            return true;
        }
        ((SnowGolemGuardianAccess) golem).snowGuardian$configureNaturalPost(
            snowGuardian$postChest, snowGuardian$postDoor, snowGuardian$postInside, villager.method_5667());
        golem.method_5684(false);
        golem.method_5977(false);
        golem.method_5814(snowGuardian$buildSite.method_10263() + 0.5, snowGuardian$buildSite.method_10264(),
            snowGuardian$buildSite.method_10260() + 0.5);
        golem.method_5942().method_6340();
        golem.method_18799(class_243.field_1353);
        golem.method_5980(null);
        snowGuardian$faceAwayFromHouse(golem);
        return true;
    }

    /**
     * Returns a fresh field_8267 item whose damage lies between a quarter and three-quarters of
     * its maximum. Example: a maximum of 80 gives a range of 20..60. An item with maximum 0 still
     * gets damage 1.
     */
    @Unique
    private static class_1799 snowGuardian$damagedLeatherCap(class_1646 villager) {
        class_1799 cap = new class_1799(class_1802.field_8267);
        int min = Math.max(1, cap.method_7936() / 4);
        int max = Math.max(min, cap.method_7936() * 3 / 4);
        cap.method_7974(min + villager.method_59922().method_43048(max - min + 1));
        return cap;
    }

    /**
     * Undoes a build. Build blocks are removed only if they are still field_10491, so a block that
     * has since been replaced is kept, and the golem is discarded only while its construction
     * flags remain set.
     */
    @Unique
    private void snowGuardian$abortConstruction(class_3218 level, class_1646 villager) {
        if (snowGuardian$buildSite != null) {
            if (level.method_8320(snowGuardian$buildSite).method_27852(class_2246.field_10491)) {
                level.method_8650(snowGuardian$buildSite, false);
            }
            if (level.method_8320(snowGuardian$buildSite.method_10084()).method_27852(class_2246.field_10491)) {
                level.method_8650(snowGuardian$buildSite.method_10084(), false);
            }
        }
        if (snowGuardian$constructionGolem != null
            && level.method_66347(snowGuardian$constructionGolem) instanceof class_1473 golem
            && (golem.method_5987() && golem.method_5655())) {
            golem.method_31472();
        }
        snowGuardian$buildStage = 0;
        snowGuardian$buildStageTicks = 0;
        snowGuardian$buildSearchTicks = 0;
        snowGuardian$buildSite = null;
        snowGuardian$constructionGolem = null;
        snowGuardian$clearBuilderHand(villager);
    }

    /**
     * Picks a face index 0..3 that no current guardian uses. With none alive the scan starts at
     * random; otherwise it starts at 3 and wraps. Example: faces 3 and 0 taken gives 1, and with
     * all four taken the choice is random.
     */
    @Unique
    private int snowGuardian$chooseFace(class_3218 level, class_1646 villager) {
        boolean[] used = new boolean[4];
        for (class_1473 golem : snowGuardian$postGuardians(level)) {
            int face = ((SnowGolemGuardianAccess) golem).snowGuardian$getFace();
            if (face >= 0 && face < used.length) used[face] = true;
        }
        int start = snowGuardian$livingPostGuardians(level) == 0 ? villager.method_59922().method_43048(4) : 3;
        for (int offset = 0; offset < 4; offset++) {
            int candidate = (start + offset) % 4;
            if (!used[candidate]) return candidate;
        }
        return villager.method_59922().method_43048(4);
    }

    /**
     * Adopts a post next to the nearest tannery. If the door has no marked chest, it falls back to
     * the nearest natural-post golem within 48 blocks, whose bound chest becomes the post when its
     * shelter door is unset or matches the tannery door.
     */
    @Unique
    private boolean snowGuardian$adoptExistingPost(class_3218 level, class_1646 villager) {
        GuardianPostLayout house = snowGuardian$findHouseLayout(level, villager);
        if (house != null && snowGuardian$adoptPostForDoor(level, villager, house, true)) return true;
        List<class_1473> candidates = level.method_8390(class_1473.class,
            villager.method_5829().method_1014(48.0),
            golem -> ((SnowGolemGuardianAccess) golem).snowGuardian$isNaturalPost());
        if (candidates.isEmpty()) return false;
        class_1473 nearest = candidates.stream()
            .min(Comparator.comparingDouble(villager::method_5858)).orElseThrow();
        SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) nearest;
        class_2338 chest = access.snowGuardian$getBoundChest();
        if (chest == null || house == null
            || access.snowGuardian$getShelterDoor() != null
                && !house.door().equals(access.snowGuardian$getShelterDoor())) return false;

        snowGuardian$postEstablished = true;
        snowGuardian$postChest = chest.method_10062();
        snowGuardian$postDoor = house.door();
        snowGuardian$postInside = house.inside();
        snowGuardian$postOutside = house.outside();
        // The target comes from how many natural-post golems are nearby, clamped to 1..3; five
        // golems give 3.
        snowGuardian$desiredGuardians = class_3532.method_15340(candidates.size(), 1, 3);
        snowGuardian$nextBuildGameTime = level.method_75260() + 1200L;
        if (level.method_8321(chest) instanceof GuardianPostChestAccess post) {
            post.snowGuardian$markPostChest(snowGuardian$desiredGuardians, snowGuardian$postDoor,
                snowGuardian$postInside, snowGuardian$postOutside, villager.method_5667());
        }
        return true;
    }

    /**
     * Takes over the marked chest nearest this villager for the layout's door. It returns true
     * without taking the chest when another living villager is its builder, so callers stop either
     * way.
     */
    @Unique
    private boolean snowGuardian$adoptPostForDoor(class_3218 level, class_1646 villager,
                                                  GuardianPostLayout layout, boolean repair) {
        class_2595 chest = snowGuardian$findMarkedPostForDoor(level, layout.door(), villager.method_24515());
        if (chest == null) return false;
        GuardianPostChestAccess access = (GuardianPostChestAccess) chest;
        UUID currentBuilder = access.snowGuardian$getBuilder();
        if (currentBuilder != null && !currentBuilder.equals(villager.method_5667())
            && level.method_66347(currentBuilder) instanceof class_1646 previousBuilder
            && previousBuilder.method_5805()) return true;
        if (repair) {
            chest = snowGuardian$repairStackedPost(level, chest, access, villager);
            access = (GuardianPostChestAccess) chest;
        }

        snowGuardian$postEstablished = true;
        snowGuardian$postChest = chest.method_11016().method_10062();
        // Positions stored in the chest win over the freshly computed layout; each one falls back
        // to the layout only when the chest has none.
        snowGuardian$postDoor = access.snowGuardian$getPostDoor() == null
            ? layout.door() : access.snowGuardian$getPostDoor().method_10062();
        snowGuardian$postInside = access.snowGuardian$getPostInside() == null
            ? layout.inside() : access.snowGuardian$getPostInside().method_10062();
        snowGuardian$postOutside = access.snowGuardian$getPostOutside() == null
            ? layout.outside() : access.snowGuardian$getPostOutside().method_10062();
        snowGuardian$desiredGuardians = class_3532.method_15340(access.snowGuardian$getDesiredGuardians(), 1, 3);
        snowGuardian$nextBuildGameTime = level.method_75260() + 200L;
        // Re-marking records this villager as the builder, so other caretakers see the post as
        // owned while it lives.
        access.snowGuardian$markPostChest(snowGuardian$desiredGuardians, snowGuardian$postDoor,
            snowGuardian$postInside, snowGuardian$postOutside, villager.method_5667());
        return true;
    }

    /**
     * Among marked posts within 64 blocks of origin, returns the closest one whose stored door
     * equals the given door. Ties keep the first found, because the comparison is strict.
     */
    @Unique
    private static class_2595 snowGuardian$findMarkedPostForDoor(
        class_3218 level, class_2338 door, class_2338 origin) {
        if (door == null) return null;
        class_2595 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_2595 chest : snowGuardian$findLoadedPosts(level, origin, 64)) {
            GuardianPostChestAccess access = (GuardianPostChestAccess) chest;
            if (door.equals(access.snowGuardian$getPostDoor())) {
                double distance = chest.method_11016().method_10262(origin);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = chest;
                }
            }
        }
        return best;
    }

    /**
     * When the chest sits on two or more stacked field_27116 blocks, it is moved down to rest on
     * the lowest one. Example: chest at y=70 over blocks at 69, 68 and 67 with no block at 66
     * gives floor 67; the blocks at 68..70 are removed and the chest is placed at 68.
     */
    @Unique
    private class_2595 snowGuardian$repairStackedPost(
        class_3218 level, class_2595 chest, GuardianPostChestAccess access, class_1646 villager) {
        class_2338 oldPos = chest.method_11016();
        class_2338 floor = oldPos.method_10074();
        if (!level.method_8320(floor).method_27852(class_2246.field_27116)) return chest;
        while (level.method_8320(floor.method_10074()).method_27852(class_2246.field_27116)) floor = floor.method_10074();
        // A single block under the chest already counts as correct, so nothing moves.
        if (floor.equals(oldPos.method_10074())) return chest;

        List<class_1799> contents = new ArrayList<>();
        for (int i = 0; i < chest.method_5439(); i++) {
            contents.add(chest.method_5438(i).method_7972());
        }
        // Contents are copied before the chest is cleared and its block removed; the copies are
        // the only record of the items until they are written into the new chest.
        chest.method_5448();
        int desired = access.snowGuardian$getDesiredGuardians();
        class_2338 door = access.snowGuardian$getPostDoor();
        class_2338 inside = access.snowGuardian$getPostInside();
        class_2338 outside = access.snowGuardian$getPostOutside();
        UUID builder = access.snowGuardian$getBuilder();
        for (int y = floor.method_10264() + 1; y <= oldPos.method_10264(); y++) {
            class_2338 remove = new class_2338(oldPos.method_10263(), y, oldPos.method_10260());
            // Only the old chest and field_27116 blocks in the column are removed, so other blocks
            // between the floor and the chest stay.
            if (remove.equals(oldPos) || level.method_8320(remove).method_27852(class_2246.field_27116)) {
                level.method_8650(remove, false);
            }
        }
        class_2338 pos = floor.method_10084();
        level.method_8501(pos, class_2246.field_10034.method_9564());
        if (!(level.method_8321(pos) instanceof class_2595 moved)) return chest;
        for (int i = 0; i < contents.size(); i++) {
            moved.method_5447(i, contents.get(i));
        }
        ((GuardianPostChestAccess) moved).snowGuardian$markPostChest(
            desired, door, inside, outside, builder == null ? villager.method_5667() : builder);
        moved.method_5431();
        return moved;
    }

    /**
     * Looks for a marked post, within 96 blocks, whose builder is missing or dead and for which
     * this villager is the rightful successor. Posts are tried nearest first, and the first match
     * is taken over.
     */
    @Unique
    private boolean snowGuardian$inheritOrphanedPost(class_3218 level, class_1646 villager) {
        class_2338 origin = villager.method_24515();
        List<class_2595> candidates = snowGuardian$findLoadedPosts(level, origin, 96);
        candidates.sort(Comparator.comparingDouble(chest -> chest.method_11016().method_10262(origin)));
        for (class_2595 chest : candidates) {
            GuardianPostChestAccess access = (GuardianPostChestAccess) chest;
            // A post is skipped when it lacks any of its three positions or when its door no
            // longer passes tanneryAtDoor.
            if (access.snowGuardian$getPostDoor() == null || access.snowGuardian$getPostInside() == null
                || access.snowGuardian$getPostOutside() == null
                || !snowGuardian$isTanneryDoor(level, access.snowGuardian$getPostDoor())) continue;
            UUID builder = access.snowGuardian$getBuilder();
            if (builder != null && level.method_66347(builder) instanceof class_1646 active && active.method_5805()) {
                continue;
            }
            List<class_1646> residents = level.method_8390(class_1646.class,
                new class_238(chest.method_11016()).method_1014(96.0),
                resident -> resident.method_5805() && !resident.method_6109());
            // The successor is the adult living villager with profession field_17059 nearest the
            // chest within 96 blocks; equal distances go to the lower entity id, so every caller
            // picks the same villager.
            class_1646 successor = residents.stream()
                .filter(resident -> resident.method_7231().comp_3521().method_40225(class_3852.field_17059))
                .min(Comparator.comparingDouble((class_1646 resident) -> resident.method_24515()
                        .method_10262(chest.method_11016()))
                    .thenComparingInt(class_1297::method_5628))
                .orElse(null);
            if (successor == villager) {
                snowGuardian$postEstablished = true;
                snowGuardian$postChest = chest.method_11016().method_10062();
                snowGuardian$postDoor = access.snowGuardian$getPostDoor().method_10062();
                snowGuardian$postInside = access.snowGuardian$getPostInside().method_10062();
                snowGuardian$postOutside = access.snowGuardian$getPostOutside().method_10062();
                snowGuardian$desiredGuardians = class_3532.method_15340(access.snowGuardian$getDesiredGuardians(), 1, 3);
                // An inherited post waits for the next morning before it rebuilds, and the chest
                // records this villager as its builder.
                snowGuardian$nextBuildGameTime = snowGuardian$nextRestorationMorning(level);
                access.snowGuardian$setBuilder(villager.method_5667());
                return true;
            }
        }
        return false;
    }

    /**
     * Gathers marked post chests within radius of origin by walking the block entities of every
     * chunk the square covers. Chunks that method_21730 does not return are skipped.
     */
    @Unique
    private static List<class_2595> snowGuardian$findLoadedPosts(
        class_3218 level, class_2338 origin, int radius) {
        List<class_2595> posts = new ArrayList<>();
        // Shifting right by 4 floors to the chunk index, even for negative values. Example: x=100
        // and radius 24 give chunks 4..7, while x=-10 gives chunks -3..0.
        int minChunkX = (origin.method_10263() - radius) >> 4;
        int maxChunkX = (origin.method_10263() + radius) >> 4;
        int minChunkZ = (origin.method_10260() - radius) >> 4;
        int maxChunkZ = (origin.method_10260() + radius) >> 4;
        double radiusSq = (double) radius * radius;
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                class_2818 chunk = level.method_14178().method_21730(chunkX, chunkZ);
                if (chunk == null) continue;
                for (class_2586 blockEntity : chunk.method_12214().values()) {
                    // The final test uses squared 3D distance, so the square of chunks is trimmed
                    // to a sphere.
                    if (blockEntity instanceof class_2595 chest
                        && chest instanceof GuardianPostChestAccess access
                        && access.snowGuardian$isPostChest()
                        && chest.method_11016().method_10262(origin) <= radiusSq) {
                        posts.add(chest);
                    }
                }
            }
        }
        return posts;
    }

    @Unique
    private boolean snowGuardian$canonicalizeVillagePost(class_3218 level, class_1646 villager) {
        return true;
    }

    /**
     * Same election as the successor choice in inheritOrphanedPost: the nearest adult with
     * field_17059 within 96 blocks of the post, with ties broken by entity id.
     */
    @Unique
    private static class_1646 snowGuardian$preferredSuccessor(class_3218 level, class_2338 post) {
        List<class_1646> residents = level.method_8390(class_1646.class,
            new class_238(post).method_1014(96.0),
            resident -> resident.method_5805() && !resident.method_6109());
        return residents.stream()
            .filter(resident -> resident.method_7231().comp_3521().method_40225(class_3852.field_17059))
            .min(Comparator.comparingDouble((class_1646 resident) -> resident.method_24515().method_10262(post))
                .thenComparingInt(class_1297::method_5628))
            .orElse(null);
    }

    /**
     * True when the chest stands 2..4 blocks outward from the outside tile, exactly two blocks to
     * either side, and within two blocks of the outside tile's height.
     */
    @Unique
    private static boolean snowGuardian$isFixedOutdoorPost(
        class_3218 level, class_2595 chest, GuardianPostChestAccess access) {
        class_2338 door = access.snowGuardian$getPostDoor();
        class_2338 outside = access.snowGuardian$getPostOutside();
        if (door == null || outside == null) return false;
        class_2350 outward = class_2350.method_10142(
            outside.method_10263() - door.method_10263(), 0.0, outside.method_10260() - door.method_10260());
        // method_10170 turns the outward direction clockwise about the vertical axis, giving the
        // sideways axis for the offsets.
        class_2350 lateral = outward.method_10170();
        class_2338 actual = chest.method_11016();
        for (int distance = 2; distance <= 4; distance++) {
            for (int side : new int[] { 2, -2 }) {
                class_2338 expected = outside.method_10079(outward, distance).method_10079(lateral, side);
                if (actual.method_10263() == expected.method_10263()
                    && actual.method_10260() == expected.method_10260()
                    && Math.abs(actual.method_10264() - outside.method_10264()) <= 2) return true;
            }
        }
        return false;
    }

    /**
     * Moves a post chest to the spot findFixedChestPlace picks, unless it already sits in a fixed
     * outdoor place or is already at that spot. Contents and marking carry over to the new chest.
     */
    @Unique
    private static class_2595 snowGuardian$movePostToFixedLocation(
        class_3218 level, class_2595 oldChest, GuardianPostChestAccess oldAccess, UUID builder) {
        class_2338 door = oldAccess.snowGuardian$getPostDoor();
        class_2338 outside = oldAccess.snowGuardian$getPostOutside();
        if (door == null || outside == null || snowGuardian$isFixedOutdoorPost(level, oldChest, oldAccess)) {
            return oldChest;
        }
        class_2338 target = snowGuardian$findFixedChestPlace(level, door, outside);
        if (target == null || target.equals(oldChest.method_11016())) return oldChest;

        List<class_1799> contents = new ArrayList<>();
        for (int i = 0; i < oldChest.method_5439(); i++) {
            contents.add(oldChest.method_5438(i).method_7972());
        }
        class_2338 oldPos = oldChest.method_11016();
        // The new chest is set on a fresh field_27116 block. The old chest is emptied only after
        // its items have been copied into the new one, and its base block is removed too.
        level.method_8501(target.method_10074(), class_2246.field_27116.method_9564());
        level.method_8501(target, class_2246.field_10034.method_9564());
        if (!(level.method_8321(target) instanceof class_2595 moved)) return oldChest;
        for (int i = 0; i < contents.size(); i++) {
            moved.method_5447(i, contents.get(i));
        }
        ((GuardianPostChestAccess) moved).snowGuardian$markPostChest(
            oldAccess.snowGuardian$getDesiredGuardians(), door,
            oldAccess.snowGuardian$getPostInside(), outside, builder);
        oldChest.method_5448();
        level.method_8650(oldPos, false);
        if (level.method_8320(oldPos.method_10074()).method_27852(class_2246.field_27116)) {
            level.method_8650(oldPos.method_10074(), false);
        }
        return moved;
    }

    /**
     * Dismantles the current post: the build is aborted, each natural-post golem bound to the
     * chest within 96 blocks is closed and discarded, and the chest with its base block is
     * removed.
     */
    @Unique
    private void snowGuardian$retireMisplacedPost(class_3218 level, class_1646 villager) {
        snowGuardian$abortConstruction(level, villager);
        class_2338 oldChest = snowGuardian$postChest;
        if (oldChest != null) {
            List<class_1473> oldGuardians = level.method_8390(class_1473.class,
                new class_238(oldChest).method_1014(96.0), golem -> golem.method_5805()
                    && ((SnowGolemGuardianAccess) golem).snowGuardian$isNaturalPost());
            for (class_1473 golem : oldGuardians) {
                SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) golem;
                if (oldChest.equals(access.snowGuardian$getBoundChest())) {
                    access.snowGuardian$closeStorageNow();
                    golem.method_31472();
                }
            }
            // The block is removed only while it is still a marked post chest, so an unmarked
            // chest that has taken its place stays.
            if (level.method_8321(oldChest) instanceof GuardianPostChestAccess access
                && access.snowGuardian$isPostChest()) {
                level.method_8650(oldChest, false);
                if (level.method_8320(oldChest.method_10074()).method_27852(class_2246.field_27116)) {
                    level.method_8650(oldChest.method_10074(), false);
                }
            }
        }
        snowGuardian$postEstablished = false;
        snowGuardian$postChest = null;
        snowGuardian$postDoor = null;
        snowGuardian$postInside = null;
        snowGuardian$postOutside = null;
        snowGuardian$desiredGuardians = 0;
        snowGuardian$lastKnownGuardianCount = -1;
        // Setting the attempt tick to the current age lets the next tick search for a post again
        // right away.
        snowGuardian$nextPostAttemptTick = villager.field_6012;
    }

    /**
     * Elects a caretaker among adults within 16 blocks of the tannery door, in three tiers: an
     * untagged villager with field_17059, then one with field_17051 that gets converted, then the
     * caller, only when it has the lowest UUID of all residents. Null means nobody was chosen.
     */
    @Unique
    private class_1646 snowGuardian$findOrCreateCaretaker(
        class_3218 level, class_1646 villager, TanneryAnchor tannery) {
        class_238 area = new class_238(tannery.door()).method_1014(16.0);
        List<class_1646> residents = level.method_8390(class_1646.class, area,
            resident -> resident.method_5805() && !resident.method_6109());
        class_1646 caretaker = residents.stream()
            .filter(resident -> resident.method_7231().comp_3521().method_40225(class_3852.field_17059)
                && (resident == villager || !resident.method_5752().contains(CARETAKER_TAG)))
            .min(Comparator.comparingDouble((class_1646 resident) -> resident.method_24515()
                    .method_10262(tannery.door()))
                .thenComparing(class_1297::method_5667))
            .orElse(null);
        if (caretaker != null) {
            caretaker.method_5780(CARETAKER_TAG);
            // The chosen villager gets at least 1 experience and method_5971 before it is
            // returned.
            caretaker.method_19625(Math.max(1, caretaker.method_19269()));
            caretaker.method_5971();
            return caretaker;
        }

        // The box is a cube of 16 blocks around the door; this filter narrows unemployed
        // candidates to a sphere of radius 16.
        class_1646 unemployed = residents.stream()
            .filter(resident -> resident.method_7231().comp_3521().method_40225(class_3852.field_17051))
            .filter(resident -> resident.method_24515().method_10262(tannery.door()) <= 16.0 * 16.0)
            .min(Comparator.comparingDouble((class_1646 resident) -> resident.method_24515()
                    .method_10262(tannery.door()))
                .thenComparing(class_1297::method_5667))
            .orElse(null);
        if (unemployed != null) {
            unemployed.method_19625(Math.max(1, unemployed.method_19269()));
            unemployed.method_7195(unemployed.method_7231()
                .method_66687(unemployed.method_56673(), class_3854.field_17075)
                .method_66688(unemployed.method_56673(), class_3852.field_17059));
            // The converted villager's class_4140.field_18439 memory is pointed at the tannery's
            // job site in this dimension.
            unemployed.method_18868().method_18878(class_4140.field_18439,
                class_4208.method_19443(level.method_27983(), tannery.jobSite()));
            unemployed.method_5780(CARETAKER_TAG);
            unemployed.method_5971();
            return unemployed;
        }
        // The final tier makes the caller caretaker only when it has the lowest UUID among the
        // residents, so at most one villager wins the fallback.
        class_1646 bootstrap = residents.stream()
            .min(Comparator.comparing(class_1297::method_5667))
            .orElse(null);
        return bootstrap == villager ? villager : null;
    }

    /**
     * True when any adult living villager with field_17059 is within 48 blocks of this villager's
     * box.
     */
    @Unique
    private boolean snowGuardian$hasLeatherworker(class_3218 level, class_1646 villager) {
        return !level.method_8390(class_1646.class, villager.method_5829().method_1014(48.0),
            resident -> resident.method_5805()
                && !resident.method_6109()
                && resident.method_7231().comp_3521().method_40225(class_3852.field_17059)).isEmpty();
    }

    @Unique
    private boolean snowGuardian$isPreferredFounder(class_3218 level, class_1646 villager) {
        return true;
    }

    /**
     * A spot counts as snowy if the biome has tag field_36499, passes its own method_33599 test
     * against sea level, or has a key path containing any of six cold words. Otherwise ground is
     * sampled.
     */
    @Unique
    private static boolean snowGuardian$isSnowyVillageEnvironment(class_3218 level, class_2338 origin) {
        class_6880<class_1959> biome = level.method_23753(origin);
        if (biome.method_40220(class_6908.field_36499)) return true;
        if (biome.comp_349().method_33599(origin, level.method_8615())) return true;
        if (biome.method_40230().map(key -> {
            String path = key.method_29177().method_12832();
            return path.contains("cold") || path.contains("snow") || path.contains("frozen")
                || path.contains("tundra") || path.contains("glacier") || path.contains("ice");
        }).orElse(false)) return true;
        // Samples a 5 by 5 grid at 8-block steps out to 16 blocks. Each sample checks the block
        // just below the field_13203 heightmap top against six block types.
        for (int x = -16; x <= 16; x += 8) {
            for (int z = -16; z <= 16; z += 8) {
                class_2338 ground = level.method_8598(class_2902.class_2903.field_13203,
                    origin.method_10069(x, 0, z)).method_10074();
                class_2680 state = level.method_8320(ground);
                if (state.method_27852(class_2246.field_10477) || state.method_27852(class_2246.field_10491)
                    || state.method_27852(class_2246.field_27879) || state.method_27852(class_2246.field_10295)
                    || state.method_27852(class_2246.field_10225) || state.method_27852(class_2246.field_10384)) return true;
            }
        }
        return false;
    }

    /**
     * True during the first 8400 ticks of each 24000-tick day. Example: time 30000 gives 6000, a
     * working time.
     */
    @Unique
    private static boolean snowGuardian$isWorkingDay(class_3218 level) {
        long dayTime = Math.floorMod(level.method_8532(), 24_000L);
        return dayTime < 8_400L;
    }

    /**
     * Returns the game time 20 ticks after the next day start, or 20 ticks from now if the day
     * began less than 100 ticks ago. Example: day time 13000 gives 11020 ticks from now.
     */
    @Unique
    private static long snowGuardian$nextRestorationMorning(class_3218 level) {
        long dayTime = Math.floorMod(level.method_8532(), 24_000L);
        long delay = dayTime < 100L ? 20L : ((24_000L - dayTime) + 20L);
        return level.method_75260() + delay;
    }

    /**
     * True when any living natural-post golem is within 96 blocks of the villager.
     */
    @Unique
    private boolean snowGuardian$hasNearbyNaturalGuardians(class_3218 level, class_1646 villager) {
        return !level.method_8390(class_1473.class, villager.method_5829().method_1014(96.0),
            golem -> golem.method_5805()
                && ((SnowGolemGuardianAccess) golem).snowGuardian$isNaturalPost()).isEmpty();
    }

    /**
     * Living natural-post golems within 80 blocks of the chest that are bound to this chest or
     * sheltered at this post's door. Without a chest the list is empty.
     */
    @Unique
    private List<class_1473> snowGuardian$postGuardians(class_3218 level) {
        if (snowGuardian$postChest == null) {
            return List.of();
        }
        return level.method_8390(class_1473.class,
            new class_238(snowGuardian$postChest).method_1014(80.0),
            golem -> {
                SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) golem;
                return golem.method_5805() && access.snowGuardian$isNaturalPost()
                    && (snowGuardian$postChest.equals(access.snowGuardian$getBoundChest())
                        || snowGuardian$postDoor != null
                            && snowGuardian$postDoor.equals(access.snowGuardian$getShelterDoor()));
            });
    }

    /**
     * Keeps the golems nearest the chest, with ties going to the lower entity id, up to the target
     * clamped to 1..3, and rebinds them to this post. The rest are closed and discarded. Example:
     * four golems with target 2 leaves two.
     */
    @Unique
    private List<class_1473> snowGuardian$reconcilePostGuardians(class_3218 level, class_1646 villager) {
        List<class_1473> living = new ArrayList<>(snowGuardian$postGuardians(level));
        living.sort(Comparator.comparingDouble(
                (class_1473 golem) -> golem.method_24515().method_10262(snowGuardian$postChest))
            .thenComparingInt(class_1297::method_5628));
        int target = class_3532.method_15340(snowGuardian$desiredGuardians, 1, 3);
        for (int i = 0; i < living.size(); i++) {
            class_1473 golem = living.get(i);
            SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) golem;
            if (i < target) {
                access.snowGuardian$rebindNaturalPost(
                    snowGuardian$postChest, snowGuardian$postDoor, snowGuardian$postInside, villager.method_5667());
            } else {
                access.snowGuardian$closeStorageNow();
                golem.method_31472();
            }
        }
        // The returned list holds only the kept golems, so its size is the live guardian count the
        // tick compares.
        return living.size() > target ? new ArrayList<>(living.subList(0, target)) : living;
    }

    @Unique
    private int snowGuardian$livingPostGuardians(class_3218 level) {
        return snowGuardian$postGuardians(level).size();
    }



    /**
     * Builds a layout for the nearest tannery within 64 blocks, but only when both the inside and
     * outside tiles are standable.
     */
    @Unique
    private static GuardianPostLayout snowGuardian$findHouseLayout(class_3218 level, class_1646 villager) {
        TanneryAnchor tannery = snowGuardian$findNearestTannery(level, villager.method_24515(), 64);
        if (tannery == null) return null;
        class_2338 door = tannery.door();
        class_2338 inside = tannery.inside();
        class_2338 outside = tannery.outside();
        if (!snowGuardian$isStandable(level, inside) || !snowGuardian$isStandable(level, outside)) return null;
        class_2338 chest = snowGuardian$findFixedChestPlace(level, door, outside);
        return chest == null ? null : new GuardianPostLayout(chest, door, inside, outside);
    }



    /**
     * Places a field_27116 block under the chest spot, unless one is already there, then places a
     * chest on it. Any failure restores both previous block states.
     */
    @Unique
    private static boolean snowGuardian$placeSupplyChest(class_3218 level, GuardianPostLayout house,
                                                         class_5819 random,
                                                         int desired, UUID builder) {
        class_2338 pos = house.chest();
        class_2338 barrelPos = pos.method_10074();
        class_2680 oldBarrel = level.method_8320(barrelPos);
        class_2680 oldChest = level.method_8320(pos);
        // The and binds tighter than the or: the attempt fails when the base block is absent and
        // can't be placed, or when the chest can't be placed.
        if (!oldBarrel.method_27852(class_2246.field_27116) && !level.method_8501(barrelPos, class_2246.field_27116.method_9564())
            || !level.method_8501(pos, class_2246.field_10034.method_9564())) {
            level.method_8501(barrelPos, oldBarrel);
            level.method_8501(pos, oldChest);
            return false;
        }
        if (!(level.method_8321(pos) instanceof class_2595 chest)) {
            level.method_8501(pos, oldChest);
            level.method_8501(barrelPos, oldBarrel);
            return false;
        }
        ((GuardianPostChestAccess) chest).snowGuardian$markPostChest(desired, house.door(),
            house.inside(), house.outside(), builder);
        snowGuardian$fillPebbleChest(chest, random);
        return true;
    }

    @Unique
    private static class_2338 snowGuardian$findConstructionSite(
        class_3218 level, class_2338 door, class_2338 outside, class_2338 chest, int ordinal) {
        return snowGuardian$findConstructionSite(level, door, outside, chest, ordinal, null);
    }

    @Unique
    private static class_2338 snowGuardian$findConstructionSite(
        class_3218 level, class_2338 door, class_2338 outside, class_2338 chest, int ordinal, UUID excluded) {
        // Site choice is delegated to ConstructionSiteSelector; the overload without an excluded
        // id passes null.
        return ConstructionSiteSelector.find(level, door, outside, chest, ordinal, excluded);
    }

    /**
     * Scans outward 3..14 blocks from the outside tile, trying lateral offsets 2, -2, 1, -1, 3, -3
     * and 0 in that order. A chest column found within 3 blocks of the outside tile's height must
     * also lie 5 below to 4 above the door.
     */
    @Unique
    private static class_2338 snowGuardian$findFixedChestPlace(class_3218 level, class_2338 door, class_2338 outside) {
        class_2350 outward = class_2350.method_10142(
            outside.method_10263() - door.method_10263(), 0.0, outside.method_10260() - door.method_10260());
        class_2350 side = outward.method_10170();
        int[] lateralOffsets = { 2, -2, 1, -1, 3, -3, 0 };
        for (int distance = 3; distance <= 14; distance++) {
            for (int lateral : lateralOffsets) {
                class_2338 candidate = outside.method_10079(outward, distance).method_10079(side, lateral);
                class_2338 place = snowGuardian$findLocalChestColumn(level, candidate, outside.method_10264());
                if (place != null && place.method_10264() <= door.method_10264() + 4
                    && place.method_10264() >= door.method_10264() - 5) return place;
            }
        }
        // When no candidate fits, it falls back to the surface at 2 outward and 2 sideways, so a
        // position is always returned.
        return snowGuardian$surface(level, outside.method_10079(outward, 2).method_10079(side, 2));
    }

    /**
     * Checks each horizontal neighbour of the site for a safe column and keeps the one closest to
     * the door. With no door every distance is 0, so the first valid neighbour wins.
     */
    @Unique
    private static class_2338 snowGuardian$findBuilderStand(class_3218 level, class_2338 site, class_2338 door) {
        class_2338 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_2350 direction : class_2350.class_2353.field_11062) {
            class_2338 candidate = snowGuardian$findLocalGolemColumn(level, site.method_10093(direction),
                site.method_10264());
            if (candidate == null || candidate.equals(site)) continue;
            double distance = door == null ? 0.0 : candidate.method_10262(door);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        return best;
    }

    @Unique
    private static class_2338 snowGuardian$findLocalGolemColumn(
        class_3218 level, class_2338 horizontal, int referenceY) {
        // Heights are tried nearest first, alternating below and above, out to 3 blocks: 0, -1, 1,
        // -2, 2, -3, 3.
        for (int offset : new int[] { 0, -1, 1, -2, 2, -3, 3 }) {
            class_2338 candidate = new class_2338(horizontal.method_10263(), referenceY + offset,
                horizontal.method_10260());
            if (snowGuardian$isSafeGolemPosition(level, candidate)) return candidate;
        }
        return null;
    }

    @Unique
    private static class_2338 snowGuardian$findLocalChestColumn(
        class_3218 level, class_2338 horizontal, int referenceY) {
        for (int offset : new int[] { 0, -1, 1, -2, 2, -3, 3 }) {
            class_2338 candidate = new class_2338(horizontal.method_10263(), referenceY + offset,
                horizontal.method_10260());
            if (snowGuardian$isChestPlace(level, candidate)) return candidate;
        }
        return null;
    }

    @Unique
    private static class_2338 snowGuardian$findNearestTanneryJobSite(class_3218 level, class_2338 origin, int radius) {
        TanneryAnchor tannery = snowGuardian$findNearestTannery(level, origin, radius);
        return tannery == null ? null : tannery.jobSite();
    }

    @Unique
    private static boolean snowGuardian$isTanneryDoor(class_3218 level, class_2338 door) {
        return snowGuardian$tanneryAtDoor(level, door) != null;
    }

    /**
     * Scans a box radius blocks wide and at most 12 high, with no chunk filter. Radius 64 means
     * 129 by 129 by 25, or 416,025 positions, all tested in one call.
     */
    @Unique
    private static TanneryAnchor snowGuardian$findNearestTannery(
        class_3218 level, class_2338 origin, int radius) {
        TanneryAnchor best = null;
        double bestDistance = Double.MAX_VALUE;
        int verticalRadius = Math.min(12, radius);
        for (class_2338 position : class_2338.method_10097(
            origin.method_10069(-radius, -verticalRadius, -radius),
            origin.method_10069(radius, verticalRadius, radius))) {
            if (!class_2323.method_24795(level, position)) continue;
            // The upper half of a door is normalized to the block below, so each door resolves to
            // its lower half.
            class_2338 lower = level.method_8320(position)
                .method_11654(class_2323.field_10946) == class_2756.field_12609
                ? position.method_10074() : position;
            TanneryAnchor tannery = snowGuardian$tanneryAtDoor(level, lower);
            if (tannery == null) continue;
            double distance = tannery.door().method_10262(origin);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = tannery;
            }
        }
        return best;
    }

    /**
     * Resolves a door to a tannery anchor. The anchor records the door, the inside and outside
     * tiles, a cauldron as job site and the outward direction, and it is null when no cauldron
     * arrangement fits.
     */
    @Unique
    private static TanneryAnchor snowGuardian$tanneryAtDoor(class_3218 level, class_2338 requestedDoor) {
        if (requestedDoor == null || !class_2323.method_24795(level, requestedDoor)) return null;
        class_2338 door = level.method_8320(requestedDoor)
            .method_11654(class_2323.field_10946) == class_2756.field_12609
            ? requestedDoor.method_10074() : requestedDoor;
        if (!class_2323.method_24795(level, door)) return null;

        // Preferred layout: two cauldrons two blocks to each side of the tile just past the door.
        class_2350 facing = level.method_8320(door).method_11654(class_2323.field_10938);
        for (class_2350 candidate : new class_2350[] { facing, facing.method_10153() }) {
            class_2350 side = candidate.method_10170();
            class_2338 center = door.method_10093(candidate);
            class_2338 firstCauldron = center.method_10079(side, 2);
            class_2338 secondCauldron = center.method_10079(side.method_10153(), 2);
            if (level.method_8320(firstCauldron).method_26204() instanceof class_2275
                && level.method_8320(secondCauldron).method_26204() instanceof class_2275) {
                // The anchor's inside is the tile in the matching direction, outside is the
                // opposite tile, the first cauldron is the job site, and outward points away from
                // the cauldrons.
                return new TanneryAnchor(door.method_10062(), center.method_10062(),
                    door.method_10093(candidate.method_10153()).method_10062(),
                    firstCauldron.method_10062(), candidate.method_10153());
            }
        }

        // Otherwise derive the inward side from where the nearby cauldrons lie.
        List<class_2338> cauldrons = new ArrayList<>();
        // Collects class_2275 blocks in an 11 by 4 by 11 box around the door, from one below to
        // two above.
        for (class_2338 position : class_2338.method_10097(door.method_10069(-5, -1, -5), door.method_10069(5, 2, 5))) {
            if (level.method_8320(position).method_26204() instanceof class_2275) {
                cauldrons.add(position.method_10062());
            }
        }
        if (cauldrons.size() < 2) return null;
        // The cauldron centroid is taken relative to the door. Example: cauldrons at (+3,0,+1) and
        // (+3,0,-1) give (3,0), so inside is the +x neighbour and outside the -x one.
        double centroidX = cauldrons.stream().mapToInt(class_2382::method_10263).average()
            .orElse(door.method_10263()) - door.method_10263();
        double centroidZ = cauldrons.stream().mapToInt(class_2382::method_10260).average()
            .orElse(door.method_10260()) - door.method_10260();
        // A centroid within 0.25 of the door on both axes gives no usable direction, so there is
        // no tannery.
        if (Math.abs(centroidX) < 0.25 && Math.abs(centroidZ) < 0.25) return null;
        class_2350 fallback = class_2350.method_10142(centroidX, 0.0, centroidZ);
        if (fallback.method_10166().method_10178()) return null;
        class_2338 fallbackInside = door.method_10093(fallback);
        class_2338 fallbackOutside = door.method_10093(fallback.method_10153());
        class_2338 nearestCauldron = cauldrons.stream()
            .min(Comparator.comparingDouble(pos -> pos.method_10262(fallbackInside))).orElseThrow();
        return new TanneryAnchor(door.method_10062(), fallbackInside.method_10062(),
            fallbackOutside.method_10062(), nearestCauldron.method_10062(), fallback.method_10153());
    }

    /**
     * Returns the column's position at the field_13203 heightmap top.
     */
    @Unique
    private static class_2338 snowGuardian$surface(class_3218 level, class_2338 horizontal) {
        int y = level.method_8624(class_2902.class_2903.field_13203, horizontal.method_10263(),
            horizontal.method_10260());
        return new class_2338(horizontal.method_10263(), y, horizontal.method_10260());
    }

    /**
     * A chest fits where this block and the one above are replaceable (method_45474) and the block
     * below has a non-empty collision shape.
     */
    @Unique
    private static boolean snowGuardian$isChestPlace(class_3218 level, class_2338 position) {
        return level.method_8320(position).method_45474()
            && level.method_8320(position.method_10084()).method_45474()
            && !level.method_8320(position.method_10074()).method_26220(level, position.method_10074()).method_1110();
    }

    /**
     * Standable means the feet block is replaceable or has no collision shape, the head block has
     * no collision shape and the block below is solid enough to have a shape.
     */
    @Unique
    private static boolean snowGuardian$isStandable(class_3218 level, class_2338 position) {
        return (level.method_8320(position).method_45474()
            || level.method_8320(position).method_26220(level, position).method_1110())
            && level.method_8320(position.method_10084()).method_26220(level, position.method_10084()).method_1110()
            && !level.method_8320(position.method_10074()).method_26220(level, position.method_10074()).method_1110();
    }

    /**
     * Same test as isChestPlace: two replaceable blocks on top of a block with a collision shape.
     */
    @Unique
    private static boolean snowGuardian$isSafeGolemPosition(class_3218 level, class_2338 position) {
        return level.method_8320(position).method_45474()
            && level.method_8320(position.method_10084()).method_45474()
            && !level.method_8320(position.method_10074()).method_26220(level, position.method_10074()).method_1110();
    }

    /**
     * Shuffles the slot order, fills 3..6 of those slots with pebble stacks totalling 120, and
     * puts two stacks of 16 field_8543 in the next two shuffled slots. The chest needs at least 8
     * slots for the largest roll.
     */
    @Unique
    private static void snowGuardian$fillPebbleChest(class_2595 chest, class_5819 random) {
        int[] slots = new int[chest.method_5439()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = i;
        }
        // Fisher–Yates shuffle, so pebbles and extras land in random slots.
        for (int i = slots.length - 1; i > 0; i--) {
            int j = random.method_43048(i + 1);
            int value = slots[i];
            slots[i] = slots[j];
            slots[j] = value;
        }

        int pebbleStacks = 3 + random.method_43048(4);
        int remaining = 120;
        for (int i = 0; i < pebbleStacks; i++) {
            int stacksLeft = pebbleStacks - i;
            // The bounds keep every stack within 1..64 while leaving enough for the remaining
            // stacks. Example with 3 stacks: the first is 1..64 near 40±4; with 78 left, the
            // second must be at least 14; the last takes whatever remains.
            int minimum = Math.max(1, remaining - 64 * (stacksLeft - 1));
            int maximum = Math.min(64, remaining - (stacksLeft - 1));
            int target = remaining / stacksLeft + random.method_43048(9) - 4;
            int count = i == pebbleStacks - 1 ? remaining : class_3532.method_15340(target, minimum, maximum);
            chest.method_5447(slots[i], new class_1799(SnowGolemGuardian.PEBBLE, count));
            remaining -= count;
        }

        chest.method_5447(slots[pebbleStacks], new class_1799(class_1802.field_8543, 16));
        chest.method_5447(slots[pebbleStacks + 1], new class_1799(class_1802.field_8543, 16));
        chest.method_5431();
    }

    /**
     * Like findNearestTannery, but skips any tannery whose door already has a marked post chest
     * within 64 blocks of origin.
     */
    private static TanneryAnchor snowGuardian$findNearestUnclaimedTannery(
        class_3218 level, class_2338 origin, int radius) {
        TanneryAnchor best = null;
        double bestDistance = Double.MAX_VALUE;
        int verticalRadius = Math.min(12, radius);
        for (class_2338 position : class_2338.method_10097(
            origin.method_10069(-radius, -verticalRadius, -radius),
            origin.method_10069(radius, verticalRadius, radius))) {
            if (!class_2323.method_24795(level, position)) {
                continue;
            }
            class_2338 door = level.method_8320(position)
                .method_11654(class_2323.field_10946)
                == class_2756.field_12609 ? position.method_10074() : position;
            TanneryAnchor tannery = snowGuardian$tanneryAtDoor(level, door);
            if (tannery == null
                || snowGuardian$findMarkedPostForDoor(level, tannery.door(), origin) != null) {
                continue;
            }
            double distance = tannery.door().method_10262(origin);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = tannery;
            }
        }
        return best;
    }

    /**
     * Builds a layout from a known anchor without the standable checks findHouseLayout applies.
     */
    private static GuardianPostLayout snowGuardian$findHouseLayoutForTannery(
        class_3218 level, TanneryAnchor tannery) {
        if (tannery == null) {
            return null;
        }
        class_2338 door = tannery.door();
        class_2338 inside = tannery.inside();
        class_2338 outside = tannery.outside();
        class_2338 chest = snowGuardian$findFixedChestPlace(level, door, outside);
        return chest == null ? null : new GuardianPostLayout(chest, door, inside, outside);
    }

    @Override
    public Object snowGuardian$generatedLayout(class_3218 level, Object tannery) {
        return snowGuardian$findHouseLayoutForTannery(level, (TanneryAnchor) tannery);
    }

    @Override
    public int snowGuardian$generatedRollDesired() {
        class_1646 villager = (class_1646) (Object) this;
        return 1 + villager.method_59922().method_43048(3);
    }

    @Override
    public boolean snowGuardian$generatedPlaceChest(
        class_3218 level, Object layout, int desired) {
        class_1646 villager = (class_1646) (Object) this;
        return snowGuardian$placeSupplyChest(level, (GuardianPostLayout) layout, villager.method_59922(),
            desired, villager.method_5667());
    }

    /**
     * Readies this villager as a tannery caretaker. It gets experience 1, type field_17075 and
     * profession field_17059, a job site memory and method_5971, then is moved to the inside tile
     * and tagged.
     */
    @Override
    public void snowGuardian$generatedPrepare(class_3218 level, Object tannery) {
        class_1646 villager = (class_1646) (Object) this;
        TanneryAnchor anchor = (TanneryAnchor) tannery;
        villager.method_19625(1);
        villager.method_7195(villager.method_7231()
            .method_66687(villager.method_56673(), class_3854.field_17075)
            .method_66688(villager.method_56673(), class_3852.field_17059));
        villager.method_18868().method_18878(class_4140.field_18439,
            class_4208.method_19443(level.method_27983(), anchor.jobSite()));
        villager.method_5971();
        // Facing is outward rotated by 180 degrees, so the villager faces away from the door's
        // outside tile.
        villager.method_5725(anchor.inside(), anchor.outward().method_10144() + 180.0F, 0.0F);
        villager.method_5780(CARETAKER_TAG);
        snowGuardian$maybeAddTanneryBag(level, anchor, villager);
    }

    /**
     * Sets the post fields only; the guardian count and build time come later through
     * generatedFinalize, and desired is stored unclamped.
     */
    @Override
    public void snowGuardian$generatedAdoptLayout(Object layout, int desired) {
        GuardianPostLayout house = (GuardianPostLayout) layout;
        snowGuardian$postEstablished = true;
        snowGuardian$desiredGuardians = desired;
        snowGuardian$postChest = house.chest();
        snowGuardian$postDoor = house.door();
        snowGuardian$postInside = house.inside();
        snowGuardian$postOutside = house.outside();
    }

    @Override
    public void snowGuardian$generatedSpawnInitial(class_3218 level, class_1646 villager) {
        snowGuardian$spawnInitialGuardians(level, villager);
    }

    @Override
    public int snowGuardian$generatedLiving(class_3218 level) {
        return snowGuardian$livingPostGuardians(level);
    }

    @Override
    public void snowGuardian$generatedFinalize(int living, long nextBuildGameTime) {
        snowGuardian$lastKnownGuardianCount = living;
        snowGuardian$nextBuildGameTime = nextBuildGameTime;
    }

    /**
     * With a 25% chance, puts one SNOW_GOLEM_BAG into the first empty slot of the unmarked chest
     * nearest the inside tile within 5 blocks sideways and -1..3 vertically. A chest that already
     * holds a bag is left unchanged.
     */
    private static void snowGuardian$maybeAddTanneryBag(class_3218 level, TanneryAnchor tannery,
                                                       class_1646 villager) {
        if (villager.method_59922().method_43057() >= 0.25F) {
            return;
        }
        class_2338 inside = tannery.inside();
        class_2595 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int x = -5; x <= 5; x++) {
            for (int y = -1; y <= 3; y++) {
                for (int z = -5; z <= 5; z++) {
                    class_2338 position = inside.method_10069(x, y, z);
                    if (!(level.method_8321(position) instanceof class_2595 chest)
                        || ((GuardianPostChestAccess) chest).snowGuardian$isPostChest()) {
                        continue;
                    }
                    double distance = position.method_10262(inside);
                    if (distance < bestDistance) {
                        best = chest;
                        bestDistance = distance;
                    }
                }
            }
        }
        if (best == null) return;
        int empty = -1;
        for (int i = 0; i < best.method_5439(); i++) {
            class_1799 stack = best.method_5438(i);
            if (stack.method_31574(SnowGolemGuardian.SNOW_GOLEM_BAG)) return;
            if (empty < 0 && stack.method_7960()) empty = i;
        }
        if (empty >= 0) {
            best.method_5447(empty, new class_1799(SnowGolemGuardian.SNOW_GOLEM_BAG));
            best.method_5431();
        }
    }

    /**
     * Writes all post state at the tail of method_5652. Positions are stored as packed longs and
     * null positions are omitted, which load reads back as null.
     */
    @Inject(method = "method_5652", at = @At("TAIL"))
    private void snowGuardian$savePost(class_11372 output, CallbackInfo ci) {
        output.method_71472(NBT_PREFIX + "Established", snowGuardian$postEstablished);
        output.method_71465(NBT_PREFIX + "Desired", snowGuardian$desiredGuardians);
        output.method_71466(NBT_PREFIX + "NextBuild", snowGuardian$nextBuildGameTime);
        output.method_71465(NBT_PREFIX + "BuildStage", snowGuardian$buildStage);
        output.method_71465(NBT_PREFIX + "BuildTicks", snowGuardian$buildStageTicks);
        output.method_71465(NBT_PREFIX + "BuildSearchTicks", snowGuardian$buildSearchTicks);
        output.method_71465(NBT_PREFIX + "LastGuardians", snowGuardian$lastKnownGuardianCount);
        snowGuardian$putPos(output, NBT_PREFIX + "Chest", snowGuardian$postChest);
        snowGuardian$putPos(output, NBT_PREFIX + "Door", snowGuardian$postDoor);
        snowGuardian$putPos(output, NBT_PREFIX + "Inside", snowGuardian$postInside);
        snowGuardian$putPos(output, NBT_PREFIX + "Outside", snowGuardian$postOutside);
        snowGuardian$putPos(output, NBT_PREFIX + "BuildSite", snowGuardian$buildSite);
        if (snowGuardian$constructionGolem != null) {
            // The golem UUID is saved as text, and only when one is set.
            output.method_71469(NBT_PREFIX + "ConstructionGolem", snowGuardian$constructionGolem.toString());
        }
    }

    /**
     * Restores the state written by savePost at the tail of method_5749, clamping counts so stored
     * values stay in range.
     */
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void snowGuardian$loadPost(class_11368 input, CallbackInfo ci) {
        // When the prefixed key is absent, the flag falls back to the key
        // SnowGuardianLeatherworkerPostEstablished, and then to false.
        snowGuardian$postEstablished = input.method_71433(NBT_PREFIX + "Established",
            input.method_71433("SnowGuardianLeatherworkerPostEstablished", false));
        snowGuardian$desiredGuardians = class_3532.method_15340(input.method_71424(NBT_PREFIX + "Desired", 1), 1, 3);
        snowGuardian$nextBuildGameTime = input.method_71425(NBT_PREFIX + "NextBuild", 0L);
        snowGuardian$buildStage = class_3532.method_15340(input.method_71424(NBT_PREFIX + "BuildStage", 0), 0, 6);
        snowGuardian$buildStageTicks = Math.max(0, input.method_71424(NBT_PREFIX + "BuildTicks", 0));
        snowGuardian$buildSearchTicks = Math.max(0, input.method_71424(NBT_PREFIX + "BuildSearchTicks", 0));
        snowGuardian$lastKnownGuardianCount = input.method_71424(NBT_PREFIX + "LastGuardians", -1);
        snowGuardian$postChest = snowGuardian$getPos(input, NBT_PREFIX + "Chest");
        snowGuardian$postDoor = snowGuardian$getPos(input, NBT_PREFIX + "Door");
        snowGuardian$postInside = snowGuardian$getPos(input, NBT_PREFIX + "Inside");
        snowGuardian$postOutside = snowGuardian$getPos(input, NBT_PREFIX + "Outside");
        snowGuardian$buildSite = snowGuardian$getPos(input, NBT_PREFIX + "BuildSite");
        // A missing key yields the default, which maps to no golem; text that UUID.fromString
        // rejects also maps to null, so one bad value can't break loading.
        String constructionId = input.method_71428(NBT_PREFIX + "ConstructionGolem", "");
        try {
            snowGuardian$constructionGolem = constructionId.isEmpty() ? null : UUID.fromString(constructionId);
        } catch (IllegalArgumentException ignored) {
            snowGuardian$constructionGolem = null;
        }
        // A post flagged established but with no chest is reset, so the tick searches for a post
        // again.
        if (snowGuardian$postEstablished && snowGuardian$postChest == null) {
            snowGuardian$postEstablished = false;
        }
    }

    /**
     * Nothing is written for null, so load sees the key as absent.
     */
    @Unique
    private static void snowGuardian$putPos(class_11372 output, String key, class_2338 position) {
        if (position != null) {
            output.method_71466(key, position.method_10063());
        }
    }

    @Unique
    private static class_2338 snowGuardian$getPos(class_11368 input, String key) {
        // Long.MIN_VALUE marks an absent key and becomes null; any other value is unpacked with
        // method_10092.
        long value = input.method_71425(key, Long.MIN_VALUE);
        return value == Long.MIN_VALUE ? null : class_2338.method_10092(value);
    }
}
