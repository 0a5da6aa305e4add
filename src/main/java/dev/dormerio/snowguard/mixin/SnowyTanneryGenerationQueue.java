/*
 * Queues world positions where tanneries should be generated and retries them from per-player
 * ticks. queue records a world and origin. On each tick for a player, every entry in that player's
 * world scans the box around its origin for tannery posts and groups them by anchor door. It then
 * tries to set up each post through a fresh villager's GeneratedTanneryPostAccess hooks. An entry
 * is dropped once at least one post was found and all were resolved, or after MAX_ATTEMPTS
 * unresolved ticks.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.corex.GeneratedTanneryPostAccess;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

public final class SnowyTanneryGenerationQueue {
    /**
     * Copy-on-write lets tick remove entries while iterating; each loop walks a snapshot, so
     * entries queued mid-loop wait for the next tick.
     */
    private static final List<Pending> PENDING = new CopyOnWriteArrayList<>();
    /**
     * Counted once per tick call in the matching world, so several players in one world use up an
     * entry's attempts faster.
     */
    private static final int MAX_ATTEMPTS = 120;
    /**
     * Offsets run from -20 to 20 on x and z and from -8 to 8 on y, giving 41*17*41 = 28577
     * positions per scan.
     */
    private static final int XZ_SCAN = 20;
    private static final int Y_SCAN = 8;

    private SnowyTanneryGenerationQueue() {
    }

    public static void queue(class_3218 world, class_2338 pos) {
        if (world == null || pos == null) return;
        PENDING.add(new Pending(world, pos.method_10062()));
    }

    public static void tick(class_3222 player) {
        class_3218 world = (class_3218) player.method_73183();
        for (Pending pending : PENDING) {
            // Entries for other worlds are skipped without spending an attempt.
            if (pending.world != world) continue;
            ScanResult result = tryGenerateAll(world, pending.origin);
            // A scan that finds no post counts as unresolved, so the origin is retried until the
            // attempt limit.
            if (result.foundAny && result.allResolved) {
                PENDING.remove(pending);
            } else if (++pending.attempts >= MAX_ATTEMPTS) {
                PENDING.remove(pending);
            }
        }
    }

    private static ScanResult tryGenerateAll(class_3218 world, class_2338 origin) {
        // Tanneries keyed by their anchor door position so each is generated once
        Map<String, Object> doors = new LinkedHashMap<>();
        for (int dx = -XZ_SCAN; dx <= XZ_SCAN; dx++) {
            for (int dy = -Y_SCAN; dy <= Y_SCAN; dy++) {
                for (int dz = -XZ_SCAN; dz <= XZ_SCAN; dz++) {
                    Object post = SnowyTanneryBootstrap.snowGuardian$worldgenTanneryAtDoor(world, origin.method_10069(dx, dy, dz));
                    if (post == null) continue;
                    class_2338 anchor = SnowyTanneryBootstrap.snowGuardian$worldgenAnchorDoor(post);
                    if (anchor != null) {
                        // The key is the anchor's "x:y:z" string; putIfAbsent keeps the first post
                        // seen for it in dx, dy, dz scan order.
                        doors.putIfAbsent(
                            anchor.method_10263() + ":" + anchor.method_10264() + ":" + anchor.method_10260(),
                            post
                        );
                    }
                }
            }
        }
        if (doors.isEmpty()) return new ScanResult(false, false);
        boolean resolved = true;
        for (Object post : doors.values()) {
            // Every post is attempted even after one fails, and only the combined flag records the
            // failure.
            if (!generateOne(world, origin, post)) resolved = false;
        }
        return new ScanResult(true, resolved);
    }

    private static boolean generateOne(class_3218 world, class_2338 origin, Object post) {
        // A marked post already near the origin counts as resolved, and no villager is created.
        if (SnowyTanneryBootstrap.snowGuardian$worldgenFindMarkedPost(world, post, origin) != null) {
            return true;
        }
        class_1646 villager = (class_1646) class_1299.field_6077.method_5883(world, class_3730.field_16474);
        if (villager == null) return false;
        GeneratedTanneryPostAccess access = (GeneratedTanneryPostAccess) (Object) villager;
        Object layout = access.snowGuardian$generatedLayout(world, post);
        if (layout == null) return false;

        int desired = access.snowGuardian$generatedRollDesired();
        if (!access.snowGuardian$generatedPlaceChest(world, layout, desired)) return false;

        access.snowGuardian$generatedPrepare(world, post);
        access.snowGuardian$generatedAdoptLayout(layout, desired);
        // If the world rejects the villager, false keeps the entry queued for another attempt.
        if (!world.method_8649(villager)) return false;
        access.snowGuardian$generatedSpawnInitial(world, villager);

        int living = access.snowGuardian$generatedLiving(world);
        // Check again soon while below the desired count, otherwise much later
        long next = world.method_75260() + (living < desired ? 20L : 1200L);
        // For example, desired 3 and living 1 schedule the next check 20 after the current
        // method_75260 value.
        access.snowGuardian$generatedFinalize(living, next);
        return true;
    }

    private static final class Pending {
        final class_3218 world;
        final class_2338 origin;
        int attempts;

        Pending(class_3218 world, class_2338 origin) {
            this.world = world;
            this.origin = origin;
        }
    }

    /**
     * allResolved is meaningful only when foundAny is true.
     */
    private record ScanResult(boolean foundAny, boolean allResolved) {
    }
}
