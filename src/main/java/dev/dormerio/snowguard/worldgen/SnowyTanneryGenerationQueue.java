/*
 * Defers tannery post generation at door positions until the chunks around each door are loaded.
 * queue records each world and door pair once, with the time it was queued. tick, called per
 * world, walks the shared list, drops entries older than MAX_PENDING_AGE, and tries at most
 * MAX_POSTS_PER_TICK generations per call. An entry leaves the list when generation succeeds or a
 * marked post already exists; otherwise it is retried on later ticks until it expires.
 */
package dev.dormerio.snowguard.worldgen;

import dev.dormerio.snowguard.corex.GeneratedTanneryPostAccess;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

public final class SnowyTanneryGenerationQueue {
    /**
     * Shared by every world; each entry carries its world, and the copy-on-write list lets tick
     * remove entries while iterating.
     */
    private static final List<Pending> PENDING = new CopyOnWriteArrayList<>();
    private static final int READY_RADIUS = 24;
    private static final int MAX_POSTS_PER_TICK = 2;
    private static final long MAX_PENDING_AGE = 6000L;

    private SnowyTanneryGenerationQueue() {
    }

    public static void queue(class_3218 world, class_2338 doorPos) {
        if (world == null || doorPos == null) return;
        class_2338 immutable = doorPos.method_10062();
        // Duplicate check compares the world by identity and the door by equals, so one door is
        // queued once per world.
        for (Pending pending : PENDING) {
            if (pending.world == world && pending.door.equals(immutable)) return;
        }
        PENDING.add(new Pending(world, immutable, world.method_75260()));
    }

    public static void tick(class_3218 world) {
        long now = world.method_75260();
        int generated = 0;
        for (Pending pending : PENDING) {
            if (pending.world != world) continue;
            // Expiry is checked before the per-tick cap, so stale entries are removed even after
            // two posts were generated this tick.
            if (now - pending.queuedAt >= MAX_PENDING_AGE) {
                PENDING.remove(pending);
                continue;
            }
            if (generated >= MAX_POSTS_PER_TICK) continue;
            if (!isAreaLoaded(world, pending.door)) continue;
            Object anchor = SnowyTanneryBootstrap.snowGuardian$worldgenTanneryAtDoor(world, pending.door);
            if (anchor == null) continue;
            if (generateOne(world, pending.door, anchor)) {
                PENDING.remove(pending);
                generated++;
            }
        }
    }

    private static boolean isAreaLoaded(class_3218 world, class_2338 door) {
        // Offsets apply before the shift; door x=100 gives chunks 76>>4=4 to 124>>4=7, and x=-10
        // gives -34>>4=-3 to 14>>4=0.
        int minChunkX = door.method_10263() - READY_RADIUS >> 4;
        int maxChunkX = door.method_10263() + READY_RADIUS >> 4;
        int minChunkZ = door.method_10260() - READY_RADIUS >> 4;
        int maxChunkZ = door.method_10260() + READY_RADIUS >> 4;
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                if (world.method_14178().method_21730(chunkX, chunkZ) == null) return false;
            }
        }
        return true;
    }

    private static boolean generateOne(class_3218 world, class_2338 door, Object anchor) {
        // An existing marked post counts as success, so the entry is dropped without spawning
        // anything.
        if (SnowyTanneryBootstrap.snowGuardian$worldgenFindMarkedPost(world, anchor, door) != null) return true;
        class_1646 caretaker = class_1299.field_6077.method_5883(world, class_3730.field_16474);
        if (caretaker == null) return false;
        GeneratedTanneryPostAccess generator = (GeneratedTanneryPostAccess) caretaker;
        Object layout = generator.snowGuardian$generatedLayout(world, anchor);
        if (layout == null) return false;
        // The desired count is rolled once and shared by layout adoption, chest placement and
        // finalize.
        int desired = generator.snowGuardian$generatedRollDesired();
        generator.snowGuardian$generatedPrepare(world, anchor);
        generator.snowGuardian$generatedAdoptLayout(layout, desired);
        if (!world.method_8649(caretaker)) return false;
        // The caretaker was already added to the world, so it is passed to method_31472 before the
        // entry is retried.
        if (!generator.snowGuardian$generatedPlaceChest(world, layout, desired)) {
            caretaker.method_31472();
            return false;
        }
        generator.snowGuardian$generatedSpawnInitial(world, caretaker);
        int alive = generator.snowGuardian$generatedLiving(world);
        // Check again soon while fewer than the desired number are alive.
        generator.snowGuardian$generatedFinalize(alive, world.method_75260() + (alive < desired ? 20L : 1200L));
        return true;
    }

    private static final class Pending {
        final class_3218 world;
        final class_2338 door;
        final long queuedAt;

        Pending(class_3218 world, class_2338 door, long queuedAt) {
            this.world = world;
            this.door = door;
            this.queuedAt = queuedAt;
        }
    }
}
