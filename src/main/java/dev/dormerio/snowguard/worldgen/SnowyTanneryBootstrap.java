/*
 * Finds tannery doors near each player and queues generation for doors that lack a marked post
 * chest. tick advances a per-player ScanState through a cube of 97 by 13 by 97 offsets around a
 * scan origin, 384 positions per call. Each position in a loaded chunk is tested by
 * snowGuardian$tanneryAtDoor, which turns a door with nearby class_2275 blocks into a
 * TanneryAnchor. If snowGuardian$findMarkedPostForDoor finds a post chest for that door, the
 * door's retry timestamp is cleared. Otherwise SnowyTanneryGenerationQueue.queue is called for the
 * door, at most once per RETRY_COOLDOWN ticks.
 */
package dev.dormerio.snowguard.worldgen;

import dev.dormerio.snowguard.GuardianPostChestAccess;
import dev.dormerio.snowguard.corex.TanneryAnchor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2275;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class SnowyTanneryBootstrap {
    private static final int HORIZONTAL_RADIUS = 48;
    private static final int VERTICAL_RADIUS = 6;
    /**
     * The full cube is 97 * 13 * 97 = 122,317 positions, so without restarts a scan finishes after
     * 319 calls of tick.
     */
    private static final int POSITIONS_PER_TICK = 384;
    /**
     * Squared block distance, so the scan restarts once the player is more than 16 blocks from its
     * origin.
     */
    private static final int RESTART_DISTANCE_SQUARED = 256;
    private static final long RETRY_COOLDOWN = 1_200L;
    private static final long RESCAN_COOLDOWN = 600L;
    /**
     * Keyed by player UUID. A change of level replaces the state, because ScanState.level is final
     * and is compared by identity.
     */
    private static final Map<UUID, ScanState> SCANS = new HashMap<>();
    /**
     * Game time of the last queue call per door, keyed by attemptKey, and cleared when a marked
     * post is found for that door; shared across all players' scans.
     */
    private static final Map<String, Long> ATTEMPTS = new HashMap<>();

    private SnowyTanneryBootstrap() {
    }

    public static void tick(class_3222 player) {
        class_3218 level = player.method_51469();
        class_2338 playerPos = player.method_24515();
        long gameTime = level.method_75260();
        UUID playerId = player.method_5667();
        ScanState scan = SCANS.get(playerId);
        if (scan == null || scan.level != level || scan.origin.method_10262(playerPos) > RESTART_DISTANCE_SQUARED) {
            scan = new ScanState(level, playerPos.method_10062());
            SCANS.put(playerId, scan);
        }

        // A completed scan idles until nextScanTime, then restarts from the player's current
        // position rather than the old origin.
        if (scan.complete) {
            if (gameTime < scan.nextScanTime) {
                return;
            }

            scan.reset(playerPos.method_10062());
        }

        int budget = POSITIONS_PER_TICK;
        while (budget-- > 0 && !scan.complete) {
            // The position is consumed before the chunk check, so offsets in chunks that are not
            // loaded are skipped for this scan and revisited only on the next one.
            class_2338 candidate = scan.current();
            scan.advance(gameTime);
            if (level.method_14178().method_21730(candidate.method_10263() >> 4, candidate.method_10260() >> 4) != null) {
                TanneryAnchor anchor = snowGuardian$tanneryAtDoor(level, candidate);
                if (anchor != null) {
                    String key = attemptKey(level, anchor.door());
                    // The post search is centred on the scan origin, not the door, with radius 64.
                    // A post farther than that from the origin is not seen, and the door may be
                    // queued again after the cooldown.
                    if (snowGuardian$findMarkedPostForDoor(level, anchor.door(), scan.origin) != null) {
                        ATTEMPTS.remove(key);
                    } else {
                        Long lastAttempt = ATTEMPTS.get(key);
                        // A door is queued if it has never been tried or if 1,200 ticks have
                        // passed since its last try, so overlapping scans from several players do
                        // not repeat the queue.
                        if (lastAttempt == null || gameTime - lastAttempt >= RETRY_COOLDOWN) {
                            ATTEMPTS.put(key, gameTime);
                            SnowyTanneryGenerationQueue.queue(level, anchor.door());
                        }
                    }
                }
            }
        }
    }

    private static String attemptKey(class_3218 level, class_2338 door) {
        // Combines the dimension id with the door position packed by method_10063, so equal
        // positions in different dimensions get distinct keys.
        return level.method_27983().method_29177() + ":" + door.method_10063();
    }

    private static TanneryAnchor snowGuardian$tanneryAtDoor(class_3218 level, class_2338 rawDoor) {
        if (rawDoor == null) {
            return null;
        } else {
            class_2680 rawState = level.method_8320(rawDoor);
            if (!(rawState.method_26204() instanceof class_2323)) {
                return null;
            } else {
                // When the half property is field_12609, the position from method_10074 is used,
                // so both blocks of a door resolve to one door position and share one attempt key.
                class_2338 door = rawState.method_11654(class_2323.field_10946) == class_2756.field_12609 ? rawDoor.method_10074() : rawDoor;
                class_2680 doorState = level.method_8320(door);
                if (!(doorState.method_26204() instanceof class_2323)) {
                    return null;
                } else {
                    class_2350 facing = doorState.method_11654(class_2323.field_10938);
                    // First tries a fixed layout on both sides of the door: a center one step
                    // inward, with class_2275 blocks two away to each side along method_10170. The
                    // first side that matches wins and supplies its first block as the job site.
                    for (class_2350 inward : new class_2350[]{facing, facing.method_10153()}) {
                        class_2350 lateral = inward.method_10170();
                        class_2338 center = door.method_10093(inward);
                        class_2338 first = center.method_10079(lateral, 2);
                        class_2338 second = center.method_10079(lateral.method_10153(), 2);
                        if (level.method_8320(first).method_26204() instanceof class_2275 && level.method_8320(second).method_26204() instanceof class_2275) {
                            return new TanneryAnchor(door.method_10062(), center.method_10062(), door.method_10093(inward.method_10153()).method_10062(), first.method_10062(), inward.method_10153());
                        }
                    }

                    // Fallback: collects class_2275 blocks in an 11 by 4 by 11 box, from one below
                    // to two above the door, and infers the inward side from their mean offset.
                    List<class_2338> cauldrons = new ArrayList<>();
                    for (class_2338 candidate : class_2338.method_10097(door.method_10069(-5, -1, -5), door.method_10069(5, 2, 5))) {
                        if (level.method_8320(candidate).method_26204() instanceof class_2275) {
                            cauldrons.add(candidate.method_10062());
                        }
                    }

                    if (cauldrons.size() < 2) {
                        return null;
                    } else {
                        double averageX = cauldrons.stream().mapToInt(class_2382::method_10263).average().orElse(door.method_10263()) - door.method_10263();
                        double averageZ = cauldrons.stream().mapToInt(class_2382::method_10260).average().orElse(door.method_10260()) - door.method_10260();
                        // A mean offset within 0.25 of the door on both axes gives no usable
                        // direction. For example, offsets (3, 0, 1) and (3, 0, -1) average to (3,
                        // 0), so inward is the horizontal direction toward +x.
                        if (Math.abs(averageX) < 0.25 && Math.abs(averageZ) < 0.25) {
                            return null;
                        } else {
                            class_2350 inward = class_2350.method_10142(averageX, 0.0, averageZ);
                            if (inward.method_10166().method_10178()) {
                                return null;
                            } else {
                                class_2338 inside = door.method_10093(inward);
                                class_2338 outside = door.method_10093(inward.method_10153());
                                // The job site is the collected block closest to the inside
                                // position. In both branches, the stored direction is the outward
                                // one, inward.method_10153().
                                class_2338 jobSite = cauldrons.stream().min(Comparator.comparingDouble(pos -> pos.method_10262(inside))).orElseThrow();
                                return new TanneryAnchor(door.method_10062(), inside.method_10062(), outside.method_10062(), jobSite.method_10062(), inward.method_10153());
                            }
                        }
                    }
                }
            }
        }
    }

    private static List<class_2595> snowGuardian$findLoadedPosts(class_3218 level, class_2338 origin, int radius) {
        List<class_2595> posts = new ArrayList<>();
        // Subtraction binds tighter than >>, and the arithmetic shift floors negatives: x = -10
        // with radius 64 gives (-74) >> 4 = -5. The chunk square covers the radius, and the
        // distance test below trims it to a sphere.
        int minChunkX = origin.method_10263() - radius >> 4;
        int maxChunkX = origin.method_10263() + radius >> 4;
        int minChunkZ = origin.method_10260() - radius >> 4;
        int maxChunkZ = origin.method_10260() + radius >> 4;
        double radiusSquared = (double) radius * radius;

        for(int chunkX = minChunkX; chunkX <= maxChunkX; ++chunkX) {
            for(int chunkZ = minChunkZ; chunkZ <= maxChunkZ; ++chunkZ) {
                class_2818 chunk = level.method_14178().method_21730(chunkX, chunkZ);
                if (chunk != null) {
                    for (class_2586 blockEntity : chunk.method_12214().values()) {
                        if (blockEntity instanceof class_2595 chest && chest instanceof GuardianPostChestAccess post
                                && post.snowGuardian$isPostChest() && chest.method_11016().method_10262(origin) <= radiusSquared) {
                            posts.add(chest);
                        }
                    }
                }
            }
        }

        return posts;
    }

    private static class_2595 snowGuardian$findMarkedPostForDoor(class_3218 level, class_2338 door, class_2338 origin) {
        if (door == null) {
            return null;
        } else {
            class_2595 nearest = null;
            double nearestDistance = Double.MAX_VALUE;
            for (class_2595 chest : snowGuardian$findLoadedPosts(level, origin, 64)) {
                GuardianPostChestAccess post = (GuardianPostChestAccess)chest;
                // Among post chests whose stored door equals this door, returns the one nearest
                // the origin, or null if none matches.
                if (door.equals(post.snowGuardian$getPostDoor())) {
                    double distance = chest.method_11016().method_10262(origin);
                    if (distance < nearestDistance) {
                        nearestDistance = distance;
                        nearest = chest;
                    }
                }
            }

            return nearest;
        }
    }

    /**
     * These accessors expose TanneryAnchor as Object. Those taking an anchor cast it and throw
     * ClassCastException for any other type.
     */
    public static Object snowGuardian$worldgenTanneryAtDoor(class_3218 level, class_2338 door) {
        return snowGuardian$tanneryAtDoor(level, door);
    }

    public static Object snowGuardian$worldgenFindMarkedPost(class_3218 level, Object anchor, class_2338 origin) {
        return snowGuardian$findMarkedPostForDoor(level, ((TanneryAnchor)anchor).door(), origin);
    }

    public static class_2338 snowGuardian$worldgenAnchorDoor(Object anchor) {
        return ((TanneryAnchor)anchor).door();
    }

    private static final class ScanState {
        final class_3218 level;
        class_2338 origin;
        int dx;
        int dy;
        int dz;
        boolean complete;
        long nextScanTime;

        ScanState(class_3218 level, class_2338 origin) {
            this.level = level;
            this.reset(origin);
        }

        void reset(class_2338 newOrigin) {
            this.origin = newOrigin;
            this.dx = -HORIZONTAL_RADIUS;
            this.dy = -VERTICAL_RADIUS;
            this.dz = -HORIZONTAL_RADIUS;
            this.complete = false;
            this.nextScanTime = 0L;
        }

        class_2338 current() {
            return this.origin.method_10069(this.dx, this.dy, this.dz);
        }

        /**
         * dz varies fastest, then dy, then dx. complete is set on the call that moves dx past the
         * radius, and nextScanTime becomes that call's gameTime plus 600.
         */
        void advance(long gameTime) {
            ++this.dz;
            if (this.dz > HORIZONTAL_RADIUS) {
                this.dz = -HORIZONTAL_RADIUS;
                ++this.dy;
                if (this.dy > VERTICAL_RADIUS) {
                    this.dy = -VERTICAL_RADIUS;
                    ++this.dx;
                    if (this.dx > HORIZONTAL_RADIUS) {
                        this.complete = true;
                        this.nextScanTime = gameTime + RESCAN_COOLDOWN;
                    }
                }
            }

        }
    }
}
