/*
 * Retries igloo post activations that cannot complete at once. queue stores a PendingPost under
 * its dimension and chest position unless that key already succeeded. Each process call claims the
 * entries for its own level and runs activate on them. It then records a success in COMPLETED,
 * requeues a failure with one more attempt, or logs and drops the entry after MAX_ATTEMPTS.
 * activate places and fills the chest, marks it as a post, and spawns the golem with its cap. Both
 * collections are static and concurrent, so every level shares them.
 */
package dev.dormerio.snowguard.worldgen;

import dev.dormerio.snowguard.GuardianPostChestAccess;
import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.SnowGolemGuardianAccess;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1473;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2577;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_5819;

public final class IglooPostActivationQueue {
    /**
     * Attempts count from 0, and a retry is requeued only while attempts + 1 < 200, so a key gets
     * 200 activate calls (attempts 0 to 199) before it is dropped.
     */
    private static final int MAX_ATTEMPTS = 200;
    private static final ConcurrentMap<PostKey, PendingPost> PENDING = new ConcurrentHashMap<>();
    /**
     * Only blocks new queue calls. A key dropped after MAX_ATTEMPTS never enters this set, so
     * queuing that chest again starts over from zero attempts.
     */
    private static final Set<PostKey> COMPLETED = ConcurrentHashMap.newKeySet();

    private IglooPostActivationQueue() {
    }

    /**
     * putIfAbsent keeps the first pending entry for a key, so queuing the same chest again does
     * not reset its attempt count or replace its facing, yaw or cap damage.
     */
    public static void queue(class_3218 level, class_2338 chestPos, class_2338 insidePos, class_2350 chestFacing, float yaw, int capDamage) {
        PostKey key = new PostKey(level.method_27983(), chestPos.method_10062());
        if (!COMPLETED.contains(key)) {
            PENDING.putIfAbsent(key, new PendingPost(chestPos.method_10062(), insidePos.method_10062(), chestFacing, yaw, capDamage, 0));
        }
    }

    public static void process(class_3218 level) {
        for (Map.Entry<PostKey, PendingPost> entry : PENDING.entrySet()) {
            PostKey key = entry.getKey();
            PendingPost pending = entry.getValue();
            // remove(key, pending) succeeds only while the map still holds this exact value, so
            // two concurrent process calls cannot both activate one entry. Entries for other
            // dimensions wait for a call with their own level.
            if (key.dimension().equals(level.method_27983()) && PENDING.remove(key, pending)) {
                if (activate(level, pending)) {
                    COMPLETED.add(key);
                } else if (pending.attempts() + 1 < MAX_ATTEMPTS) {
                    // If queue stored a fresh entry for this key in the meantime, putIfAbsent
                    // keeps that entry and this retry is discarded.
                    PENDING.putIfAbsent(key, pending.nextAttempt());
                } else {
                    System.err.println("[Better Snow Golem] Could not activate igloo post at " + pending.chestPos());
                }
            }
        }
    }

    private static boolean activate(class_3218 level, PendingPost pending) {
        // Block coordinates shifted right by 4 give chunk coordinates (x = -17 gives -2). If
        // either chunk is not returned, the attempt fails without changing the world.
        if (level.method_14178().method_21730(pending.chestPos().method_10263() >> 4, pending.chestPos().method_10260() >> 4) != null
                && level.method_14178().method_21730(pending.insidePos().method_10263() >> 4, pending.insidePos().method_10260() >> 4) != null) {
            class_2680 existing = level.method_8320(pending.chestPos());
            // Only place a chest over air or a replaceable block; an occupied spot fails the attempt
            if (!existing.method_27852(class_2246.field_10034)
                    && (!existing.method_26215() && !(existing.method_26204() instanceof class_2577)
                    || !level.method_8652(pending.chestPos(), class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, pending.chestFacing()), 3))) {
                return false;
            } else if (level.method_8321(pending.chestPos()) instanceof class_2595 chest) {
                chest.method_5448();
                fillLikeTanneryPost(chest, level.method_8409());
                ((GuardianPostChestAccess)chest).snowGuardian$markPostChest(1, null, pending.insidePos(), null, null);
                class_1473 golem = class_1299.field_6047.method_5883(level, class_3730.field_16474);
                if (golem == null) {
                    return false;
                } else {
                    golem.method_5808(
                            pending.insidePos().method_10263() + 0.5,
                            pending.insidePos().method_10264(),
                            pending.insidePos().method_10260() + 0.5,
                            pending.yaw(),
                            0.0F
                    );
                    golem.method_5943(level, level.method_8404(pending.insidePos()), class_3730.field_16474, null);
                    golem.method_5971();
                    golem.method_6642(false);
                    class_1799 cap = new class_1799(class_1802.field_8267);
                    cap.method_7974(pending.capDamage());
                    golem.method_5673(class_1304.field_6169, cap);
                    ((SnowGolemGuardianAccess)golem).snowGuardian$markNaturalLeatherCap();
                    // configureNaturalPost runs only after method_8649 accepts the golem. A
                    // rejected golem returns false, so the whole activation, chest fill included,
                    // is retried.
                    if (!level.method_8649(golem)) {
                        return false;
                    } else {
                        ((SnowGolemGuardianAccess)golem).snowGuardian$configureNaturalPost(pending.chestPos(), null, pending.insidePos(), null);
                        return true;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Needs at least pebbleStacks + 2 slots (up to 8). After a Fisher-Yates shuffle of slot
     * indices, the first shuffled slots get 120 pebbles in 3 to 6 stacks and the next two get 16
     * field_8543 each.
     */
    private static void fillLikeTanneryPost(class_2595 chest, class_5819 random) {
        int[] slots = new int[chest.method_5439()];
        int index = 0;

        while (index < slots.length) {
            // The array index is read before index++ runs, so slot i holds i before the shuffle.
            slots[index] = index++;
        }

        for (int i = slots.length - 1; i > 0; --i) {
            int swap = random.method_43048(i + 1);
            int temporary = slots[i];
            slots[i] = slots[swap];
            slots[swap] = temporary;
        }

        int pebbleStacks = 3 + random.method_43048(4);
        int remainingPebbles = 120;

        for (int stack = 0; stack < pebbleStacks; ++stack) {
            int stacksLeft = pebbleStacks - stack;
            // minimum keeps the remainder fittable in 64-item stacks, and maximum leaves one
            // pebble for each later stack. With 3 stacks, the first aims for 36 to 44 within
            // 1..64, say 40. The second gets minimum 16, say 44. The last takes the remaining 36,
            // which the previous minimum keeps at or below 64.
            int minimum = Math.max(1, remainingPebbles - 64 * (stacksLeft - 1));
            int maximum = Math.min(64, remainingPebbles - (stacksLeft - 1));
            int amount = stack == pebbleStacks - 1 ? remainingPebbles : class_3532.method_15340(remainingPebbles / stacksLeft + random.method_43048(9) - 4, minimum, maximum);
            chest.method_5447(slots[stack], new class_1799(SnowGolemGuardian.PEBBLE, amount));
            remainingPebbles -= amount;
        }

        chest.method_5447(slots[pebbleStacks], new class_1799(class_1802.field_8543, 16));
        chest.method_5447(slots[pebbleStacks + 1], new class_1799(class_1802.field_8543, 16));
        chest.method_5431();
    }

    public record PendingPost(class_2338 chestPos, class_2338 insidePos, class_2350 chestFacing, float yaw, int capDamage, int attempts) {
        private PendingPost nextAttempt() {
            return new PendingPost(this.chestPos, this.insidePos, this.chestFacing, this.yaw, this.capDamage, this.attempts + 1);
        }
    }

    private record PostKey(class_5321<class_1937> dimension, class_2338 chestPos) {
    }
}
