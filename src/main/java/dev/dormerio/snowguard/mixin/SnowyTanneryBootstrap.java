/*
 * Scans around a player for door blocks set in a tannery layout and queues generation for each one
 * that no marked post chest claims. Doors are found with snowGuardian$tanneryAtDoor and checked
 * against loaded post chests within 64 blocks of the player. Queue attempts are rate-limited per
 * door through the static ATTEMPTS map, which all calls share. The public Object-typed methods let
 * world generation use the same detection and lookup; they cast back to TanneryAnchor.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.GuardianPostChestAccess;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2275;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2756;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Unique;

public final class SnowyTanneryBootstrap {
  /**
   * Minimum game-time gap between two queue attempts for the same door.
   */
  private static final long RETRY_COOLDOWN = 1_200L;

  private SnowyTanneryBootstrap() {
  }

  /**
   * Maps the door position's string form to the game time of its last queue attempt; an entry is
   * removed once a marked post for that door is found.
   */
  private static final Map<String, Long> ATTEMPTS = new HashMap<>();

  public static void tick(class_3222 player) {
    class_3218 level = (class_3218) player.method_73183();
    class_2338 playerPos = player.method_24515();
    long gameTime = level.method_75260();
    // Covers 97×13×97 = 122,317 positions per call. Two positions can resolve to the same door;
    // the second check in the same tick sees a gap of 0, which is below 1200, and is skipped.
    for (int x = -48; x <= 48; x++) {
      for (int y = -6; y <= 6; y++) {
        for (int z = -48; z <= 48; z++) {
          LeatherworkerGuardianSpawnerMixin.TanneryAnchor anchor =
              snowGuardian$tanneryAtDoor(level, playerPos.method_10069(x, y, z));
          if (anchor == null) {
            continue;
          }
          if (snowGuardian$findMarkedPostForDoor(level, anchor.door(), playerPos) != null) {
            // Clearing the entry means a door whose post later disappears can be queued again
            // without waiting.
            ATTEMPTS.remove(anchor.door().toString());
            continue;
          }

          String key = anchor.door().toString();
          Long lastAttempt = ATTEMPTS.get(key);
          // For example, after an attempt at time 5000, the next one is allowed at 6200 or later.
          if (lastAttempt == null || gameTime - lastAttempt >= RETRY_COOLDOWN) {
            ATTEMPTS.put(key, gameTime);
            spawnCaretaker(level, anchor);
          }
        }
      }
    }
  }

  private static void spawnCaretaker(class_3218 level, LeatherworkerGuardianSpawnerMixin.TanneryAnchor anchor) {
    SnowyTanneryGenerationQueue.queue(level, anchor.door());
  }

  @Unique
  private static LeatherworkerGuardianSpawnerMixin.TanneryAnchor snowGuardian$tanneryAtDoor(
      class_3218 level,
      class_2338 rawDoor) {
    // Returns null for a null position or one that fails the door test.
    if (rawDoor == null || !class_2323.method_24795(level, rawDoor)) {
      return null;
    }
    // For the field_12609 half value, moves to the position from method_10074 and repeats the door
    // test there.
    class_2338 door = level.method_8320(rawDoor).method_11654(class_2323.field_10946) == class_2756.field_12609
        ? rawDoor.method_10074()
        : rawDoor;
    if (!class_2323.method_24795(level, door)) {
      return null;
    }

    class_2350 facing = level.method_8320(door).method_11654(class_2323.field_10938);
    // Tries the facing direction and its opposite as "inward". A match needs class_2275 blocks two
    // steps to each side of the block just past the door.
    for (class_2350 inward : new class_2350[]{facing, facing.method_10153()}) {
      class_2350 lateral = inward.method_10170();
      class_2338 center = door.method_10093(inward);
      class_2338 first = center.method_10079(lateral, 2);
      class_2338 second = center.method_10079(lateral.method_10153(), 2);
      if (level.method_8320(first).method_26204() instanceof class_2275
          && level.method_8320(second).method_26204() instanceof class_2275) {
        // The anchor takes the door, the inner center, the block on the opposite side of the door,
        // the first side block as job site, and the reversed inward direction.
        return new LeatherworkerGuardianSpawnerMixin.TanneryAnchor(
            door.method_10062(),
            center.method_10062(),
            door.method_10093(inward.method_10153()).method_10062(),
            first.method_10062(),
            inward.method_10153());
      }
    }

    // Fall back to inferring the inside direction from the cauldrons around the door
    List<class_2338> cauldrons = new java.util.ArrayList<>();
    // Searches an 11×4×11 box (x and z ±5, y -1 to +2) around the door, 484 positions.
    for (class_2338 pos : class_2338.method_10097(door.method_10069(-5, -1, -5), door.method_10069(5, 2, 5))) {
      if (level.method_8320(pos).method_26204() instanceof class_2275) {
        cauldrons.add(pos.method_10062());
      }
    }
    // Fewer than two matches gives no usable average, so there is no anchor.
    if (cauldrons.size() < 2) {
      return null;
    }
    // Averages are offsets from the door; the orElse fallbacks are unreachable because at least
    // two positions exist.
    double averageX = cauldrons.stream().mapToInt(class_2382::method_10263).average().orElse(door.method_10263()) - door.method_10263();
    double averageZ = cauldrons.stream().mapToInt(class_2382::method_10260).average().orElse(door.method_10260()) - door.method_10260();
    // If both average offsets are under 0.25 the blocks surround the door evenly and no inside can
    // be chosen.
    if (Math.abs(averageX) < 0.25D && Math.abs(averageZ) < 0.25D) {
      return null;
    }
    class_2350 inward = class_2350.method_10142(averageX, 0.0D, averageZ);
    // Rejects a direction whose axis passes method_10178.
    if (inward.method_10166().method_10178()) {
      return null;
    }
    class_2338 inside = door.method_10093(inward);
    class_2338 outside = door.method_10093(inward.method_10153());
    // The job site is the matched block with the smallest squared distance to the inside position.
    class_2338 jobSite = cauldrons.stream().min(Comparator.comparingDouble(pos -> pos.method_10262(inside))).orElseThrow();
    return new LeatherworkerGuardianSpawnerMixin.TanneryAnchor(door.method_10062(), inside.method_10062(), outside.method_10062(), jobSite.method_10062(), inward.method_10153());
  }

  @Unique
  private static List<class_2595> snowGuardian$findLoadedPosts(class_3218 level, class_2338 origin, int radius) {
    List<class_2595> posts = new java.util.ArrayList<>();
    // Shift binds after the subtraction, so for x 100 and radius 64 the chunk range is 36>>4 = 2
    // to 164>>4 = 10; negatives floor, e.g. -10>>4 = -1.
    int minChunkX = origin.method_10263() - radius >> 4;
    int maxChunkX = origin.method_10263() + radius >> 4;
    int minChunkZ = origin.method_10260() - radius >> 4;
    int maxChunkZ = origin.method_10260() + radius >> 4;
    double radiusSqr = radius * (double) radius;

    for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
      for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
        // Chunks for which this returns null are skipped rather than loaded.
        class_2818 chunk = level.method_14178().method_21730(chunkX, chunkZ);
        if (chunk == null) {
          continue;
        }

        for (class_2586 blockEntity : chunk.method_12214().values()) {
          // Keeps only chests that implement the post interface, report themselves as posts, and
          // lie within the radius by squared distance.
          if (!(blockEntity instanceof class_2595 chest)
              || !(chest instanceof GuardianPostChestAccess access)
              || !access.snowGuardian$isPostChest()
              || chest.method_11016().method_10262(origin) > radiusSqr) {
            continue;
          }
          posts.add(chest);
        }
      }
    }

    return posts;
  }

  @Unique
  private static class_2595 snowGuardian$findMarkedPostForDoor(class_3218 level, class_2338 door, class_2338 origin) {
    if (door == null) {
      return null;
    }

    class_2595 nearest = null;
    double nearestDistance = Double.MAX_VALUE;
    // The 64-block search is centered on origin, the player's position, not on the door.
    for (class_2595 postChest : snowGuardian$findLoadedPosts(level, origin, 64)) {
      GuardianPostChestAccess access = (GuardianPostChestAccess) postChest;
      // Only posts whose stored door equals this door count; among them the one closest to origin
      // wins.
      if (!door.equals(access.snowGuardian$getPostDoor())) {
        continue;
      }

      double distance = postChest.method_11016().method_10262(origin);
      if (distance < nearestDistance) {
        nearest = postChest;
        nearestDistance = distance;
      }
    }
    return nearest;
  }

  public static Object snowGuardian$worldgenTanneryAtDoor(class_3218 level, class_2338 door) {
    return snowGuardian$tanneryAtDoor(level, door);
  }

  /**
   * Throws ClassCastException if anchorObject is not a TanneryAnchor; the same holds for
   * snowGuardian$worldgenAnchorDoor.
   */
  public static Object snowGuardian$worldgenFindMarkedPost(class_3218 level, Object anchorObject, class_2338 origin) {
    return snowGuardian$findMarkedPostForDoor(level, ((LeatherworkerGuardianSpawnerMixin.TanneryAnchor) anchorObject).door(), origin);
  }

  public static class_2338 snowGuardian$worldgenAnchorDoor(Object anchorObject) {
    return ((LeatherworkerGuardianSpawnerMixin.TanneryAnchor) anchorObject).door();
  }
}
