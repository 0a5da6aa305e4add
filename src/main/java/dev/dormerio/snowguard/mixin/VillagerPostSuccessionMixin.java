/*
 * Lets a villager take over a post chest whose builder is gone, either when the builder's death
 * handoff runs or when a villager without a post finds an orphaned post during its tick. Both
 * paths pick one successor with snowGuardian$preferredSuccessor and end in snowGuardian$claimPost.
 * That method writes the post state into per-villager fields reached by reflection and records the
 * successor as the chest's builder. A fresh claim starts at build stage 0, or resumes an
 * unfinished golem near the post, while a death handoff carries over the dead builder's build
 * progress.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.GuardianPostChestAccess;
import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.VillagerPostSuccessionAccess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1473;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3852;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_1646.class, priority = 900)
public abstract class VillagerPostSuccessionMixin implements VillagerPostSuccessionAccess {
    /**
     * String handed to method_5738 on any post holder whose profession is not
     * class_3852.field_17059.
     */
    @Unique
    private static final String SNOW_GUARDIAN$CARETAKER_TAG = "snow_golem_guardian:tannery_caretaker";
    /**
     * Used both as the reach of the tick-time post search and as the widening of the successor
     * search box, so changing it moves both.
     */
    @Unique
    private static final int SNOW_GUARDIAN$SUCCESSION_RADIUS = 64;

    /**
     * The field_6012 value at which this villager may next search for an orphaned post; it starts
     * at 0, so the first eligible tick searches at once.
     */
    @Unique
    private int snowGuardian$nextSuccessionCheck;

    /**
     * Runs at the head of method_5958, before the rest of that method's logic, on every call for
     * every villager.
     */
    @Inject(method = "method_5958", at = @At("HEAD"))
    private void snowGuardian$claimOrphanedPostBeforeProfessionLogic(CallbackInfo ci) {
        class_1646 self = (class_1646) (Object) this;
        // Nothing happens when method_6109 is true or the level is not a class_3218.
        if (self.method_6109() || !(self.method_73183() instanceof class_3218 level)) {
            return;
        }

        // A villager that already holds a post only has its tag re-applied and never searches for
        // another one.
        boolean established = snowGuardian$getBoolean(self, "snowGuardian$postEstablished", false);
        if (established) {
            snowGuardian$preserveSuccessorProfession(self);
            return;
        }

        if (self.field_6012 < this.snowGuardian$nextSuccessionCheck) {
            return;
        }
        // The next check is set before searching, so a search that finds nothing also waits: at
        // field_6012 1000 the next search is at 1100.
        this.snowGuardian$nextSuccessionCheck = self.field_6012 + 100;

        class_2595 postChest = snowGuardian$nearestPost(level, self.method_24515(), SNOW_GUARDIAN$SUCCESSION_RADIUS);
        if (postChest == null) {
            return;
        }
        GuardianPostChestAccess post = (GuardianPostChestAccess) postChest;

        UUID ownerId = post.snowGuardian$getBuilder();
        // The builder counts as live only if its UUID resolves to a class_1646 with method_5805
        // true and method_6109 false; a null builder UUID makes the post orphaned.
        class_1646 liveOwner = ownerId != null && level.method_66347(ownerId) instanceof class_1646 owner
                && owner.method_5805()
                && !owner.method_6109() ? owner : null;
        if (liveOwner != null) {
            // Pushes this villager's nextPostAttemptTick 200 ticks past field_6012 while the post
            // still has a live builder.
            snowGuardian$delayOriginalPostAttempt(self, 200);
            return;
        }

        // Only the preferred successor claims an orphaned post; everyone else backs off
        class_1646 successor = snowGuardian$preferredSuccessor(level, postChest.method_11016(), ownerId);
        // A null successor also lands here, so every villager in range backs off when no one
        // qualifies.
        if (successor != self) {
            snowGuardian$delayOriginalPostAttempt(self, 200);
            return;
        }

        // Fresh claim: no carried state, stage 0, no site or golem, guardian count -1, next build
        // 20 past level.method_75260().
        snowGuardian$claimPost(
                level,
                self,
                postChest,
                post,
                false,
                0,
                0,
                0,
                null,
                null,
                -1,
                level.method_75260() + 20L
        );
    }

    @Override
    public void snowGuardian$handoffPostOnDeath(class_3218 level) {
        class_1646 self = (class_1646) (Object) this;
        if (!snowGuardian$getBoolean(self, "snowGuardian$postEstablished", false)) {
            return;
        }

        class_2338 chestPos = snowGuardian$get(self, "snowGuardian$postChest", class_2338.class);
        if (chestPos == null
                || !(level.method_8321(chestPos) instanceof class_2595 chest)
                || !(chest instanceof GuardianPostChestAccess post)
                || !post.snowGuardian$isPostChest()) {
            return;
        }

        // The dying villager's own UUID is excluded so it cannot be picked as its own successor.
        class_1646 successor = snowGuardian$preferredSuccessor(level, chestPos, self.method_5667());
        if (successor == null) {
            return;
        }

        snowGuardian$claimPost(
                level,
                successor,
                chest,
                post,
                true,
                snowGuardian$getInt(self, "snowGuardian$buildStage", 0),
                snowGuardian$getInt(self, "snowGuardian$buildStageTicks", 0),
                snowGuardian$getInt(self, "snowGuardian$buildSearchTicks", 0),
                snowGuardian$get(self, "snowGuardian$buildSite", class_2338.class),
                snowGuardian$get(self, "snowGuardian$constructionGolem", UUID.class),
                snowGuardian$getInt(self, "snowGuardian$lastKnownGuardianCount", -1),
                Math.min(
                        snowGuardian$getLong(self, "snowGuardian$nextBuildGameTime", level.method_75260() + 20L),
                        level.method_75260() + 20L
                )
        );
    }

    @Unique
    private static void snowGuardian$claimPost(class_3218 level, class_1646 successor, class_2595 chest,
                                               GuardianPostChestAccess post, boolean preserveState, int stage,
                                               int stageTicks, int searchTicks, class_2338 buildSite,
                                               UUID constructionGolem, int lastKnownGuardians,
                                               long nextBuildGameTime) {
        // The three door positions come from the chest, not from the villager, so a handoff uses
        // whatever the chest currently records.
        class_2338 door = post.snowGuardian$getPostDoor();
        class_2338 inside = post.snowGuardian$getPostInside();
        class_2338 outside = post.snowGuardian$getPostOutside();
        // Returning here leaves both the successor and the chest untouched, and the builder is not
        // reassigned.
        if (door == null || inside == null || outside == null) {
            return;
        }

        // A fresh claim resumes work on a golem the previous builder left half finished
        if (!preserveState && stage == 0) {
            class_1473 unfinished = snowGuardian$findUnfinishedGuardian(level, outside, chest.method_11016());
            if (unfinished != null) {
                buildSite = unfinished.method_24515().method_10062();
                constructionGolem = unfinished.method_5667();
                stageTicks = 0;
                searchTicks = 0;
                if (unfinished.method_6643()) {
                    stage = 4;
                } else if (unfinished.method_6118(class_1304.field_6169).method_7960()) {
                    stage = 5;
                } else {
                    stage = 6;
                }
            }
        }

        // Every field is written before the builder is reassigned; a failed write is only logged,
        // so a claim can end partly applied.
        snowGuardian$set(successor, "snowGuardian$postEstablished", true);
        snowGuardian$set(successor, "snowGuardian$postChest", chest.method_11016().method_10062());
        snowGuardian$set(successor, "snowGuardian$postDoor", door.method_10062());
        snowGuardian$set(successor, "snowGuardian$postInside", inside.method_10062());
        snowGuardian$set(successor, "snowGuardian$postOutside", outside.method_10062());
        // The chest's desired guardian count is passed through class_3532.method_15340 with bounds
        // 1 and 3 before it is stored.
        snowGuardian$set(
                successor,
                "snowGuardian$desiredGuardians",
                class_3532.method_15340(post.snowGuardian$getDesiredGuardians(), 1, 3)
        );
        snowGuardian$set(successor, "snowGuardian$nextPostAttemptTick", successor.field_6012 + 20);
        snowGuardian$set(successor, "snowGuardian$nextBuildGameTime", Math.max(level.method_75260(), nextBuildGameTime));
        snowGuardian$set(successor, "snowGuardian$buildStage", stage);
        snowGuardian$set(successor, "snowGuardian$buildStageTicks", Math.max(0, stageTicks));
        snowGuardian$set(successor, "snowGuardian$buildSearchTicks", Math.max(0, searchTicks));
        snowGuardian$set(successor, "snowGuardian$buildSite", buildSite);
        snowGuardian$set(successor, "snowGuardian$constructionGolem", constructionGolem);
        snowGuardian$set(successor, "snowGuardian$lastKnownGuardianCount", lastKnownGuardians);
        // Once the chest names the successor, other villagers' tick checks find a live builder and
        // delay instead of claiming.
        post.snowGuardian$setBuilder(successor.method_5667());
        chest.method_5431();
        successor.method_5971();
        snowGuardian$preserveSuccessorProfession(successor);
    }

    @Unique
    private static class_1473 snowGuardian$findUnfinishedGuardian(class_3218 level, class_2338 outside, class_2338 chest) {
        // Search box spans the outside position and the chest, widened by 16 on method_1014.
        class_238 search = new class_238(outside)
                .method_991(new class_238(chest))
                .method_1014(16.0);
        // Picks the candidate nearest the outside position; equal distances fall back to UUID
        // order, so repeated calls choose the same golem.
        return level.method_8390(class_1473.class, search, golem -> golem.method_5805() && golem.method_5987() && golem.method_5655())
                .stream()
                .min(Comparator.comparingDouble((class_1473 golem) -> golem.method_24515().method_10262(outside))
                        .thenComparing(class_1297::method_5667))
                .orElse(null);
    }

    // Leatherworkers first, then the closest villager, with the UUID as a stable tie-breaker
    @Unique
    private static class_1646 snowGuardian$preferredSuccessor(class_3218 level, class_2338 post, UUID excluded) {
        // Candidates must pass method_5805, fail method_6109, differ from the excluded UUID and
        // hold no post. Example: a field_17059 villager at squared distance 400 beats any other
        // villager at 25.
        return level.method_8390(
                        class_1646.class,
                        new class_238(post).method_1014(SNOW_GUARDIAN$SUCCESSION_RADIUS),
                        villager -> villager.method_5805()
                                && !villager.method_6109()
                                && (excluded == null || !excluded.equals(villager.method_5667()))
                                && !snowGuardian$getBoolean(villager, "snowGuardian$postEstablished", false)
                )
                .stream()
                .min(Comparator
                        .comparingInt((class_1646 villager) -> villager.method_7231().comp_3521().method_40225(class_3852.field_17059) ? 0 : 1)
                        .thenComparingDouble(villager -> villager.method_24515().method_10262(post))
                        .thenComparing(class_1297::method_5667))
                .orElse(null);
    }

    @Unique
    private static class_2595 snowGuardian$nearestPost(class_3218 level, class_2338 origin, int radius) {
        List<class_2595> posts = new ArrayList<>();
        // Chunk bounds come from shifting block coordinates right by 4: origin x 10 with radius 64
        // gives chunks -4 through 4.
        int minChunkX = (origin.method_10263() - radius) >> 4;
        int maxChunkX = (origin.method_10263() + radius) >> 4;
        int minChunkZ = (origin.method_10260() - radius) >> 4;
        int maxChunkZ = (origin.method_10260() + radius) >> 4;
        double radiusSqr = (double) radius * radius;

        // Only chunks that are already loaded are searched
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                class_2818 chunk = level.method_14178().method_21730(chunkX, chunkZ);
                if (chunk == null) {
                    continue;
                }
                // The chunk scan covers a square, so the squared-distance test trims it to the
                // circle of the given radius.
                for (class_2586 blockEntity : chunk.method_12214().values()) {
                    if (blockEntity instanceof class_2595 chest
                            && chest instanceof GuardianPostChestAccess post
                            && post.snowGuardian$isPostChest()
                            && chest.method_11016().method_10262(origin) <= radiusSqr) {
                        posts.add(chest);
                    }
                }
            }
        }

        // Returns the closest qualifying chest, or null when none is found.
        return posts.stream()
                .min(Comparator.comparingDouble(chest -> chest.method_11016().method_10262(origin)))
                .orElse(null);
    }

    @Unique
    private static void snowGuardian$preserveSuccessorProfession(class_1646 villager) {
        // A villager with the field_17059 profession gets no tag; every other successor is tagged
        // on each call.
        if (!villager.method_7231().comp_3521().method_40225(class_3852.field_17059)) {
            villager.method_5738(SNOW_GUARDIAN$CARETAKER_TAG);
        }
    }

    @Unique
    private static void snowGuardian$delayOriginalPostAttempt(class_1646 villager, int ticks) {
        // Stores field_6012 plus the delay, replacing any earlier value, so a villager can be
        // moved sooner as well as later.
        snowGuardian$set(villager, "snowGuardian$nextPostAttemptTick", villager.field_6012 + ticks);
    }

    // The post state lives in fields added to the villager by another mixin, so it is reached by name
    @Unique
    private static Field snowGuardian$field(String name) throws NoSuchFieldException {
        // The field is looked up and made accessible again on every read and write.
        Field field = class_1646.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Unique
    private static void snowGuardian$set(class_1646 villager, String name, Object value) {
        try {
            snowGuardian$field(name).set(villager, value);
        } catch (ReflectiveOperationException exception) {
            // A failed write is logged and skipped, so the caller carries on with the remaining
            // fields.
            SnowGolemGuardian.LOGGER.error("Could not transfer snowy tannery field {}", name, exception);
        }
    }

    @Unique
    private static boolean snowGuardian$getBoolean(class_1646 villager, String name, boolean fallback) {
        try {
            return snowGuardian$field(name).getBoolean(villager);
        } catch (ReflectiveOperationException exception) {
            // Read failures are silent and return the caller's fallback, so a missing field reads
            // as "no post".
            return fallback;
        }
    }

    @Unique
    private static int snowGuardian$getInt(class_1646 villager, String name, int fallback) {
        try {
            return snowGuardian$field(name).getInt(villager);
        } catch (ReflectiveOperationException exception) {
            return fallback;
        }
    }

    @Unique
    private static long snowGuardian$getLong(class_1646 villager, String name, long fallback) {
        try {
            return snowGuardian$field(name).getLong(villager);
        } catch (ReflectiveOperationException exception) {
            return fallback;
        }
    }

    @Unique
    private static <T> T snowGuardian$get(class_1646 villager, String name, Class<T> type) {
        try {
            Object value = snowGuardian$field(name).get(villager);
            // Yields null both when the stored value is null and when it is not of the requested
            // type.
            return type.isInstance(value) ? type.cast(value) : null;
        } catch (ReflectiveOperationException exception) {
            return null;
        }
    }
}
