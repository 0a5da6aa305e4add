/*
 * Adds a flower-gift scene and a snow-golem defence routine to the mixed-in golem, both driven
 * from the tail of method_6007 on the side where the level is a class_3218. Each tick first
 * advances the defence controller, then steps a gift state machine: schedule a check, pick the
 * nearest eligible class_1473 within 10 blocks, walk up to it and face it, and after 40
 * close-range ticks either accept (partners linked, particles) or reject (mood change, particles,
 * a 72000-tick memory). A static per-level map allows one scene per 64x64 region every 12000 ticks
 * across all instances. The save and load injections persist the check time, the offer chance and
 * the rejection records.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.GolemSocialAccess;
import dev.dormerio.snowguard.SnowGolemGuardianAccess;
import dev.dormerio.snowguard.ai.ProtectSnowGolemGoal;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1427;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1439.class)
public abstract class IronGolemDefenseMixin extends class_1427 {
    @Unique
    private static final double snowGuardian$FLOWER_RANGE = 10.0;

    @Unique
    private static final long snowGuardian$DAY_TICKS = 24_000L;

    /**
     * Together with the maximum below, daily checks land 12000 to 24000 ticks after the previous
     * one, both ends inclusive.
     */
    @Unique
    private static final long snowGuardian$MIN_CHECK_DELAY = 12_000L;

    @Unique
    private static final long snowGuardian$MAX_CHECK_DELAY = 24_000L;

    /**
     * The first check after spawning, or after loading without a saved time, comes 100 to 500
     * ticks later, inclusive.
     */
    @Unique
    private static final int snowGuardian$MIN_ARRIVAL_DELAY = 100;

    @Unique
    private static final int snowGuardian$MAX_ARRIVAL_DELAY = 500;

    @Unique
    private static final long snowGuardian$LOCAL_SCENE_COOLDOWN = 12_000L;

    @Unique
    private static final int snowGuardian$HIGH_OFFER_PERCENT = 80;

    @Unique
    private static final int snowGuardian$LOW_OFFER_PERCENT = 20;

    /**
     * Used as nextInt(4)==0, so one offer in four is accepted.
     */
    @Unique
    private static final int snowGuardian$ACCEPT_CHANCE = 4;

    @Unique
    private static final long snowGuardian$REJECTION_MEMORY = 72_000L;

    @Unique
    private static final long snowGuardian$REJECTED_FACE_TICKS = 400L;

    @Unique
    private static final int snowGuardian$MAX_REJECTION_RECORDS = 32;

    /**
     * Static, so it is shared by every instance. For each level it maps a packed region key to the
     * game time before which no new scene may start there. The weak outer map lets a level's entry
     * go once nothing else references that level.
     */
    @Unique
    private static final Map<class_3218, Map<Long, Long>> snowGuardian$LOCAL_NEXT_SCENE = new WeakHashMap<>();

    /**
     * Maps a snow golem's UUID to the game time when its rejection expires. Entries are purged
     * every 200 ticks and on lookup, and at most 32 are saved or loaded.
     */
    @Unique
    private final Map<UUID, Long> snowGuardian$rejectedUntil = new HashMap<>();

    /**
     * Created on the first tick and stepped only by snowGuardian$tickDefenceController.
     */
    @Unique
    private ProtectSnowGolemGoal snowGuardian$defenceController;

    @Unique
    private boolean snowGuardian$defenceRunning;

    /**
     * The field_6012 value at which method_6264 may next be polled; polls happen at most once
     * every 5 ticks.
     */
    @Unique
    private int snowGuardian$nextDefenceCheckTick;

    /**
     * Set only when a recipient is chosen and cleared only by snowGuardian$cancelActiveFlowerGift,
     * which also resets the three scene fields below.
     */
    @Unique
    private class_1473 snowGuardian$flowerRecipient;

    @Unique
    private int snowGuardian$flowerApproachTicks;

    @Unique
    private boolean snowGuardian$flowerDelivered;

    @Unique
    private boolean snowGuardian$recipientWillAccept;

    /**
     * Game time of the next selection attempt. A value of 0 means unscheduled and triggers the
     * arrival delay on the next tick.
     */
    @Unique
    private long snowGuardian$nextFlowerCheckGameTime;

    @Unique
    private boolean snowGuardian$offerChanceInitialized;

    /**
     * Alternates between the 80% and 20% offer chance after each scene that finds a recipient.
     */
    @Unique
    private boolean snowGuardian$highOfferChance;

    protected IronGolemDefenseMixin(
            class_1299<? extends class_1427> type,
            class_1937 level) {
        super(type, level);
    }

    @Inject(method = "method_6007", at = @At("TAIL"))
    private void snowGuardian$tickFlowerGift(CallbackInfo ci) {
        class_1439 self = (class_1439) (Object) this;
        // Returns where method_8608 is true; everything below needs the level cast to class_3218.
        if (self.method_73183().method_8608()) {
            return;
        }
        class_3218 serverLevel = (class_3218) self.method_73183();
        // Called before any early return, so defence keeps running while hurt, targeting,
        // partnered or mid-scene.
        snowGuardian$tickDefenceController(self);

        long gameTime = serverLevel.method_75260();
        // Only reached when no saved flag was loaded, so a fresh golem starts on the high chance.
        if (!snowGuardian$offerChanceInitialized) {
            snowGuardian$offerChanceInitialized = true;
            snowGuardian$highOfferChance = true;
        }
        // The periodic purge removes expired entries for golems that are never looked up again.
        if (self.field_6012 % 200 == 0) {
            snowGuardian$rejectedUntil.entrySet().removeIf(entry -> entry.getValue() <= gameTime);
        }

        // Counts as recently hurt when method_6065 is non-null and fewer than 100 ticks of
        // field_6012 have passed since the tick method_6117 returns.
        boolean recentlyHurt = self.method_6065() != null && self.field_6012 - self.method_6117() < 100;
        if (self.method_5968() != null || recentlyHurt) {
            snowGuardian$cancelActiveFlowerGift(self);
            return;
        }

        GolemSocialAccess selfSocial = (GolemSocialAccess) self;
        if (selfSocial.snowGuardian$getSocialPartner() != null
                || selfSocial.snowGuardian$getSocialMood() != GolemSocialAccess.SNOW_GUARDIAN_MOOD_NORMAL) {
            snowGuardian$cancelActiveFlowerGift(self);
            return;
        }

        if (snowGuardian$flowerRecipient == null) {
            // Zero after spawning or loading without the key; instead of offering at once,
            // schedule the short arrival delay.
            if (snowGuardian$nextFlowerCheckGameTime <= 0L) {
                snowGuardian$scheduleArrivalCheck(self, gameTime);
                return;
            }
            if (gameTime < snowGuardian$nextFlowerCheckGameTime) {
                return;
            }

            // If the region is still on cooldown, retry at its end plus 0 to 200 ticks of jitter,
            // so golems in one region spread out their retries.
            long localNext = snowGuardian$localNextScene(serverLevel, self.method_24515());
            if (gameTime < localNext) {
                snowGuardian$nextFlowerCheckGameTime = localNext + self.method_59922().method_43048(201);
                return;
            }
            // Rescheduled before the roll and the search, so a failed roll or an empty search
            // waits the full 12000 to 24000 ticks.
            snowGuardian$scheduleDailyCheck(self, gameTime);
            int offerPercent = snowGuardian$highOfferChance
                    ? snowGuardian$HIGH_OFFER_PERCENT
                    : snowGuardian$LOW_OFFER_PERCENT;
            // nextInt(100) yields 0..99, so with 80 the values 0..79 pass, which is 80 out of 100.
            if (self.method_59922().method_43048(100) >= offerPercent) {
                return;
            }

            // Among golems in the bounding box grown by 10 that pass eligibility, takes the one
            // with the smallest squared distance, or null.
            snowGuardian$flowerRecipient = self.method_73183()
                    .method_8390(class_1473.class,
                            self.method_5829().method_1014(snowGuardian$FLOWER_RANGE),
                            golem -> snowGuardian$isEligibleRecipient(golem, gameTime))
                    .stream()
                    .min(Comparator.comparingDouble(self::method_5858))
                    .orElse(null);
            if (snowGuardian$flowerRecipient == null) {
                return;
            }
            // The region is reserved only once a recipient exists, so failed attempts do not block
            // other golems nearby.
            snowGuardian$reserveLocalScene(serverLevel, self.method_24515(), gameTime);
            snowGuardian$highOfferChance = !snowGuardian$highOfferChance;
            snowGuardian$flowerApproachTicks = 0;
            snowGuardian$flowerDelivered = false;
            // Acceptance is decided up front; the walk and the first 40 close-range ticks play out
            // the same either way.
            snowGuardian$recipientWillAccept = self.method_59922().method_43048(snowGuardian$ACCEPT_CHANCE) == 0;
        }

        class_1473 recipient = snowGuardian$flowerRecipient;
        // Revalidated every tick: a recipient that dies, gains a target, holds something in
        // field_6173, is rejected, gets a partner, changes mood or drifts past 10 blocks (squared
        // 100) ends the scene.
        if (!snowGuardian$isEligibleRecipient(recipient, gameTime)
                || self.method_5858(recipient) > snowGuardian$FLOWER_RANGE * snowGuardian$FLOWER_RANGE) {
            snowGuardian$cancelActiveFlowerGift(self);
            return;
        }

        self.method_5988().method_6230(recipient.method_23317(), recipient.method_23320(), recipient.method_23321(),
                60.0F, 60.0F);
        recipient.method_5988().method_6230(self.method_23317(), self.method_23320(), self.method_23321(),
                60.0F, 60.0F);
        // Squared distances are compared, so 2.25 blocks becomes 5.0625. Until the golem is that
        // close, self paths toward the recipient at speed 0.8, the recipient's navigation is
        // halted, and the scene counter does not advance.
        if (self.method_5858(recipient) > 2.25 * 2.25) {
            self.method_5942().method_6335(recipient, 0.8);
            recipient.method_5942().method_6340();
            return;
        }

        self.method_5942().method_6340();
        recipient.method_5942().method_6340();
        snowGuardian$faceEachOther(self, recipient);

        // Counts close-range ticks only; walking back into range does not reset it.
        int sceneTick = ++snowGuardian$flowerApproachTicks;
        if (sceneTick == 1) {
            // method_6497(true) is set on the first close tick and reset to false in the cancel
            // method.
            self.method_6497(true);
        }
        // The flag makes delivery happen once, at the 40th close tick.
        if (!snowGuardian$flowerDelivered && sceneTick >= 40) {
            snowGuardian$flowerDelivered = true;
            // A rejection has already cleared the scene, so the method returns before the 80-tick
            // check.
            if (!snowGuardian$recipientWillAccept) {
                snowGuardian$rejectFlower(serverLevel, self, recipient, gameTime);
                return;
            }
            snowGuardian$acceptFlower(serverLevel, self, recipient);
        }
        // Ends the scene at 80 close ticks if it is still running.
        if (sceneTick >= 80) {
            snowGuardian$cancelActiveFlowerGift(self);
        }
    }

    /**
     * Runs the controller through a fixed lifecycle: while idle, polls method_6264 every 5 ticks
     * and calls method_6269 on success; while running, calls method_6268 each tick that
     * method_6266 holds, otherwise calls method_6270 and goes idle. The running branch returns, so
     * a stop and a new start never fall in the same tick.
     */
    @Unique
    private void snowGuardian$tickDefenceController(class_1439 self) {
        if (snowGuardian$defenceController == null) {
            snowGuardian$defenceController = new ProtectSnowGolemGoal(self);
        }
        if (snowGuardian$defenceRunning) {
            if (snowGuardian$defenceController.method_6266()) {
                snowGuardian$defenceController.method_6268();
            } else {
                snowGuardian$defenceController.method_6270();
                snowGuardian$defenceRunning = false;
                snowGuardian$nextDefenceCheckTick = self.field_6012 + 5;
            }
            return;
        }
        if (self.field_6012 < snowGuardian$nextDefenceCheckTick) {
            return;
        }
        snowGuardian$nextDefenceCheckTick = self.field_6012 + 5;
        if (snowGuardian$defenceController.method_6264()) {
            snowGuardian$defenceController.method_6269();
            snowGuardian$defenceRunning = true;
        }
    }

    @Unique
    private boolean snowGuardian$isEligibleRecipient(class_1473 golem, long gameTime) {
        // A target, a non-empty field_6173 slot or an unexpired rejection by this golem
        // disqualifies the golem, as does a missing method_5805 result.
        if (!golem.method_5805()
                || golem.method_5968() != null
                || !golem.method_6118(class_1304.field_6173).method_7960()
                || snowGuardian$isRejected(golem.method_5667(), gameTime)) {
            return false;
        }
        GolemSocialAccess social = (GolemSocialAccess) golem;
        return social.snowGuardian$getSocialPartner() == null
                && social.snowGuardian$getSocialMood() == GolemSocialAccess.SNOW_GUARDIAN_MOOD_NORMAL;
    }

    /**
     * After the recipient gets acceptFlower(900), each golem stores the other's UUID as partner.
     * That makes both fail the partner checks, so self's next tick cancels the scene.
     */
    @Unique
    private static void snowGuardian$acceptFlower(class_3218 level, class_1439 self, class_1473 recipient) {
        ((SnowGolemGuardianAccess) recipient).snowGuardian$acceptFlower(900);
        GolemSocialAccess ironSocial = (GolemSocialAccess) self;
        GolemSocialAccess snowSocial = (GolemSocialAccess) recipient;
        ironSocial.snowGuardian$setSocialPartner(recipient.method_5667());
        snowSocial.snowGuardian$setSocialPartner(self.method_5667());
        snowGuardian$spawnHearts(level, self, recipient);
    }

    /**
     * Mood becomes REJECTED until gameTime + 400, and the recipient is skipped by this golem for
     * 72000 ticks through isRejected before the scene is cleared.
     */
    @Unique
    private void snowGuardian$rejectFlower(class_3218 level, class_1439 self, class_1473 recipient,
            long gameTime) {
        ((GolemSocialAccess) self).snowGuardian$setSocialMood(
                GolemSocialAccess.SNOW_GUARDIAN_MOOD_REJECTED, gameTime + snowGuardian$REJECTED_FACE_TICKS);
        snowGuardian$spawnIronAnger(level, self);
        snowGuardian$rejectedUntil.put(recipient.method_5667(), gameTime + snowGuardian$REJECTION_MEMORY);
        snowGuardian$cancelActiveFlowerGift(self);
    }

    @Unique
    private static void snowGuardian$spawnHearts(class_3218 level, class_1439 iron, class_1473 snow) {
        // Seven field_11201 particles are spawned 0.45 above each golem's height, with a narrower
        // spread around the snow golem.
        level.method_65096(
                class_2398.field_11201,
                iron.method_23317(), iron.method_23318() + iron.method_17682() + 0.45, iron.method_23321(),
                7, 0.45, 0.25, 0.45, 0.02);
        level.method_65096(
                class_2398.field_11201,
                snow.method_23317(), snow.method_23318() + snow.method_17682() + 0.45, snow.method_23321(),
                7, 0.35, 0.22, 0.35, 0.02);
    }

    @Unique
    private static void snowGuardian$spawnIronAnger(class_3218 level, class_1439 iron) {
        level.method_65096(
                class_2398.field_11231,
                iron.method_23317(), iron.method_23318() + iron.method_17682() + 0.35, iron.method_23321(),
                6, 0.4, 0.2, 0.4, 0.01);
    }

    @Unique
    private static void snowGuardian$faceEachOther(class_1439 iron, class_1473 snow) {
        double dx = snow.method_23317() - iron.method_23317();
        double dz = snow.method_23321() - iron.method_23321();
        // atan2(dz, dx) in degrees minus 90 gives the yaw; for dx=1, dz=0 it is 0-90 = -90, and
        // the partner gets -90+180 = 90 after wrapping.
        float ironYaw = (float) (class_3532.method_15349(dz, dx) * (180.0F / Math.PI)) - 90.0F;
        float snowYaw = class_3532.method_15393(ironYaw + 180.0F);
        iron.method_36456(ironYaw);
        iron.method_5636(ironYaw);
        iron.method_5847(ironYaw);
        snow.method_36456(snowYaw);
        snow.method_5636(snowYaw);
        snow.method_5847(snowYaw);
    }

    /**
     * An expired entry is removed on lookup, so the map shrinks between the 200-tick purges.
     */
    @Unique
    private boolean snowGuardian$isRejected(UUID snowGolemId, long gameTime) {
        Long rejectedUntil = snowGuardian$rejectedUntil.get(snowGolemId);
        if (rejectedUntil == null) {
            return false;
        }
        if (rejectedUntil <= gameTime) {
            snowGuardian$rejectedUntil.remove(snowGolemId);
            return false;
        }
        return true;
    }

    @Unique
    private void snowGuardian$cancelActiveFlowerGift(class_1439 self) {
        // When no scene is active nothing changes, so every early-exit path can call this freely.
        if (snowGuardian$flowerRecipient != null) {
            self.method_6497(false);
            snowGuardian$flowerRecipient = null;
            snowGuardian$flowerApproachTicks = 0;
            snowGuardian$flowerDelivered = false;
            snowGuardian$recipientWillAccept = false;
        }
    }

    @Unique
    private void snowGuardian$scheduleDailyCheck(class_1439 self, long gameTime) {
        // The spread is 12000, and nextInt(12001) adds 0..12000, so the next check falls 12000 to
        // 24000 ticks ahead.
        long spread = snowGuardian$MAX_CHECK_DELAY - snowGuardian$MIN_CHECK_DELAY;
        snowGuardian$nextFlowerCheckGameTime =
                gameTime + snowGuardian$MIN_CHECK_DELAY + self.method_59922().method_43048((int) spread + 1);
    }

    @Unique
    private void snowGuardian$scheduleArrivalCheck(class_1439 self, long gameTime) {
        // The spread is 400, and nextInt(401) gives a delay of 100 to 500 ticks.
        int spread = snowGuardian$MAX_ARRIVAL_DELAY - snowGuardian$MIN_ARRIVAL_DELAY;
        snowGuardian$nextFlowerCheckGameTime = gameTime + snowGuardian$MIN_ARRIVAL_DELAY
                + self.method_59922().method_43048(spread + 1);
    }

    @Unique
    private static long snowGuardian$localNextScene(class_3218 level, class_2338 pos) {
        Map<Long, Long> regions = snowGuardian$LOCAL_NEXT_SCENE.get(level);
        return regions == null
                ? 0L
                : regions.getOrDefault(snowGuardian$socialRegion(pos), 0L);
    }

    @Unique
    private static void snowGuardian$reserveLocalScene(class_3218 level, class_2338 pos, long gameTime) {
        snowGuardian$LOCAL_NEXT_SCENE
                .computeIfAbsent(level, ignored -> new HashMap<>())
                .put(snowGuardian$socialRegion(pos), gameTime + snowGuardian$LOCAL_SCENE_COOLDOWN);
    }

    // Groups positions into 64x64 block regions
    @Unique
    private static long snowGuardian$socialRegion(class_2338 pos) {
        // The arithmetic shift floors, so x=130, z=-1 gives region (2,-1) and negative coordinates
        // do not fold into region 0; method_8331 packs the pair into one long.
        return class_1923.method_8331(pos.method_10263() >> 6, pos.method_10260() >> 6);
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void snowGuardian$saveFlowerMemory(class_11372 output, CallbackInfo ci) {
        // A stored 0 reloads as unscheduled and triggers a fresh arrival delay.
        output.method_71466("SnowGuardianNextFlowerCheck", snowGuardian$nextFlowerCheckGameTime);
        output.method_71472("SnowGuardianFlowerChanceHigh", snowGuardian$highOfferChance);
        output.method_71472("SnowGuardianFlowerChanceInitialized", snowGuardian$offerChanceInitialized);
        // Expired records are dropped at save time, measured against the level's current game
        // time.
        long gameTime = method_73183().method_75260();
        // Stored as "uuid,untilTick" records separated by ';'
        StringBuilder encoded = new StringBuilder();
        int saved = 0;
        for (Map.Entry<UUID, Long> entry : snowGuardian$rejectedUntil.entrySet()) {
            // After 32 records the rest are skipped; HashMap iteration order decides which ones
            // survive.
            if (entry.getValue() <= gameTime || saved >= snowGuardian$MAX_REJECTION_RECORDS) {
                continue;
            }
            if (!encoded.isEmpty()) {
                encoded.append(';');
            }
            encoded.append(entry.getKey()).append(',').append(entry.getValue());
            saved++;
        }
        // The key is omitted when nothing is left, and loading reads a missing key as empty.
        if (!encoded.isEmpty()) {
            output.method_71469("SnowGuardianRejectedFlowers", encoded.toString());
        }
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void snowGuardian$loadFlowerMemory(class_11368 input, CallbackInfo ci) {
        // Missing keys default to 0 and false, so a golem without saved state is scheduled and
        // given the high chance on its first tick.
        snowGuardian$nextFlowerCheckGameTime = input.method_71425("SnowGuardianNextFlowerCheck", 0L);
        snowGuardian$offerChanceInitialized = input.method_71433("SnowGuardianFlowerChanceInitialized", false);
        snowGuardian$highOfferChance = input.method_71433("SnowGuardianFlowerChanceHigh", false);
        // Cleared first, so loading replaces the map instead of merging into it.
        snowGuardian$rejectedUntil.clear();
        String encoded = input.method_71428("SnowGuardianRejectedFlowers", "");
        if (encoded.isEmpty()) {
            return;
        }
        int loaded = 0;
        for (String record : encoded.split(";")) {
            // Only the first 32 well-formed records are kept; expired ones load too and are
            // dropped later by the purge or on lookup.
            if (loaded >= snowGuardian$MAX_REJECTION_RECORDS) {
                return;
            }
            int separator = record.indexOf(',');
            // Skips records with no comma, an empty UUID part (comma at index 0) or an empty tick
            // part (comma last).
            if (separator <= 0 || separator >= record.length() - 1) {
                continue;
            }
            // IllegalArgumentException covers both a bad UUID and the NumberFormatException from
            // parseLong; such records are skipped and do not count toward the limit.
            try {
                UUID id = UUID.fromString(record.substring(0, separator));
                long rejectedUntil = Long.parseLong(record.substring(separator + 1));
                snowGuardian$rejectedUntil.put(id, rejectedUntil);
                loaded++;
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
