/*
 * These in-game tests cover guardian golems and their storage: binding to a nearby chest, walking
 * home when outside a patrol radius, and reloading pebbles from the bound storage. The static
 * helpers spawn golems at height 64, cast them to SnowGolemGuardianAccess, place a storage block
 * with pebbles in slot 4, and measure a golem's horizontal distance to a block's centre. Each test
 * builds its own TestWorld, places blocks and golems, ticks the world, and then reads golem state
 * through the access interface.
 */
package dev.dormerio.snowguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.test.InGame;
import dev.dormerio.snowguard.test.TestWorld;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1263;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1473;
import net.minecraft.class_1799;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_2745;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3708;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Binding to a chest, the patrol radius, reloading from the bound storage and its fair shares. */
@ExtendWith(InGame.class)
class GolemStorageTest {
    /**
     * Every golem in these tests stands at y 64 on the given x and z, so only horizontal distances
     * matter.
     */
    static class_1473 golem(class_3218 world, double x, double z) {
        return TestWorld.spawn(world, class_1299.field_6047, x, 64, z);
    }

    /**
     * The cast only works because the spawned golem also implements SnowGolemGuardianAccess; if it
     * did not, the ClassCastException would fail the test.
     */
    static SnowGolemGuardianAccess guard(class_1473 golem) {
        return (SnowGolemGuardianAccess) golem;
    }

    /**
     * The block must bring a block entity that is a class_1263 inventory, or the cast fails. The
     * pebbles go into slot 4 so that slot 0 stays free for the stacks that later tests put there.
     * With pebbles = 0 the slot gets an empty stack.
     */
    static class_1263 storage(class_3218 world, class_2338 pos, class_2248 block, int pebbles) {
        world.method_8501(pos, block.method_9564());
        class_1263 storage = (class_1263) world.method_8321(pos);
        storage.method_5447(4, new class_1799(SnowGolemGuardian.PEBBLE, pebbles));
        return storage;
    }

    /**
     * The y axis is ignored and 0.5 is added to reach the block's centre. For example, a golem at
     * (20.5, 0.5) and a chest at (0, 0) give hypot(20, 0) = 20.
     */
    static double homeDistance(class_1473 golem, class_2338 chest) {
        return Math.hypot(golem.method_23317() - chest.method_10263() - 0.5D, golem.method_23321() - chest.method_10260() - 0.5D);
    }

    @Test
    void golemBesideAChestBindsToItAndIsArmed() {
        class_3218 world = TestWorld.create(24);
        class_2338 chest = new class_2338(3, 64, 0);
        storage(world, chest, class_2246.field_10034, 0);
        // A second chest at the origin makes "nearest" mean something. From (2.5, 1.5) the chest
        // at x 3, with centre (3.5, 0.5), is hypot(1, 1) ≈ 1.41 away, while the one at the origin
        // is hypot(2, 1) ≈ 2.24 away.
        storage(world, new class_2338(0, 64, 0), class_2246.field_10034, 0);
        // The far golem is hypot(9, 12) = 15 blocks from the nearer chest's centre, which is too
        // far to bind at spawn.
        class_1473 near = golem(world, 2.5, 1.5), far = golem(world, 12.5, 12.5);
        world.tick(2);
        assertEquals(chest, guard(near).snowGuardian$getBoundChest(), "the nearest chest");
        // Both chests hold no pebbles, yet the golem has 32, so binding arms it without drawing
        // from the storage.
        assertEquals(32, guard(near).snowGuardian$getPebbleAmmo());
        assertNull(guard(far).snowGuardian$getBoundChest());
        assertTrue(guard(far).snowGuardian$getPebble().method_7960());

        far.method_5814(4.5, 64, 3.5); // walks up to the chest later: bound at the next 40-tick check
        // Forty ticks cover one whole interval of the periodic check, whatever phase the check is
        // in.
        world.tick(40);
        assertEquals(chest, guard(far).snowGuardian$getBoundChest());
        assertEquals(32, guard(far).snowGuardian$getPebbleAmmo());
    }

    @Test
    void golemBeyondItsPatrolRadiusWalksHome() {
        class_3218 world = TestWorld.create(30);
        class_2338 chest = new class_2338(0, 64, 0);
        storage(world, chest, class_2246.field_10034, 0);
        // Starting two blocks from the chest centre lets the golem bind within the first two
        // ticks, before it is moved away.
        class_1473 golem = golem(world, 0.5, 2.5);
        world.tick(2);
        golem.method_5814(20.5, 64, 0.5); // 20 blocks out: beyond the default radius of 16
        world.tick(200);
        // 0.6 × 16 = 9.6 lies inside the accepted band of 9.5 to 10.
        assertEquals(9.75D, homeDistance(golem, chest), 0.25D, "stops once within 0.6 x 16");
    }

    @Test
    void patrolRadiusFollowsTheBlockUnderTheChest() {
        // Map.of gives an immutable map, so it is copied into a HashMap, which lets the loop below
        // add entries.
        Map<class_2248, Integer> radii = new HashMap<>(Map.of(class_2246.field_10201, 64, class_2246.field_22108, 64,
                class_2246.field_10205, 48, class_2246.field_10085, 32, class_2246.field_10340, 16, class_2246.field_10491, 16));
        // Each of these eight blocks maps to a radius of 24.
        for (class_2248 copper : new class_2248[] {class_2246.field_27119, class_2246.field_27118, class_2246.field_27117, class_2246.field_27116,
                class_2246.field_27133, class_2246.field_27135, class_2246.field_27134, class_2246.field_33407}) radii.put(copper, 24);
        class_3218 world = TestWorld.create(80);
        Map<class_1473, Double> start = new HashMap<>(); // z: radius + 2 out on one side, radius - 2 out on the other
        // Each chest sits 11 blocks east of the previous one, starting at x = -72, so every pair
        // of golems has its own column.
        int x = -72;
        for (Map.Entry<class_2248, Integer> entry : radii.entrySet()) {
            class_2338 chest = new class_2338(x, 64, 0);
            // The block under the chest is placed first, then the chest on top of it.
            world.method_8501(chest.method_10074(), entry.getKey().method_9564());
            storage(world, chest, class_2246.field_10034, 0);
            // Both golems spawn within a block or two of the chest so that they bind to it during
            // the two ticks that follow.
            class_1473 beyond = golem(world, x + 0.5, 1.5), within = golem(world, x + 0.5, -0.5);
            world.tick(2);
            // For radius 24 the start is z 26.5, which is 26 blocks from the chest centre at z
            // 0.5, that is radius + 2. The start for the other golem is -21.5, which is 22 blocks
            // away, that is radius - 2.
            start.put(beyond, entry.getValue() + 2.5D);
            start.put(within, 2.5D - entry.getValue());
            // Every golem recorded so far is put back, not only the new pair, because golems from
            // earlier columns may have moved during this iteration's two ticks.
            start.forEach((golem, z) -> golem.method_5814(golem.method_23317(), 64, z));
            x += 11;
        }
        world.tick(30);
        // A golem with a positive start must have moved more than one block toward the chest. For
        // a golem with a negative start, the same comparison must come out false.
        start.forEach((golem, z) -> assertEquals(z > 0, golem.method_23321() < z - 1.0D, "walks home from beyond the radius only: " + z));
    }

    @Test
    void golemThatRunsOutReloadsFromItsChest() {
        class_3218 world = TestWorld.create(24);
        class_2338 pos = new class_2338(3, 64, 0);
        class_1263 chest = storage(world, pos, class_2246.field_10034, 20);
        class_1799 tipped = new class_1799(SnowGolemGuardian.PEBBLE, 5);
        // This extra data component stops the 5 pebbles in slot 0 from matching plain pebbles.
        tipped.method_57379(class_9334.field_49651, new class_1844(class_1842.SLOWNESS));
        chest.method_5447(0, tipped);
        class_1473 golem = golem(world, 1.5, 0.5);
        world.tick(2);
        // The new spot is 9 blocks from the chest centre, inside the default radius of 16, so only
        // the empty ammo can send the golem back.
        golem.method_5814(12.5, 64, 0.5);
        guard(golem).snowGuardian$setPebbleAmmo(0);
        // The loop stops at the first reloaded pebble, with a cap of 200 ticks.
        for (int ticks = 0; guard(golem).snowGuardian$getPebbleAmmo() == 0 && ticks < 200; ticks++) world.tick(1);
        assertTrue(homeDistance(golem, pos) <= 2.5D, "walked to the chest");
        world.tick(80);
        // 80 ticks at one pebble per 8 ticks give 10, and the pebble that ended the wait loop
        // makes 11.
        assertEquals(11, guard(golem).snowGuardian$getPebbleAmmo(), "one pebble every 8 ticks");
        assertTrue(((class_2595) chest).isLidOpen());
        world.tick(100);
        // All 20 come from the plain stack in slot 4, and the tipped stack in slot 0 stays at 5.
        assertEquals(20, guard(golem).snowGuardian$getPebbleAmmo());
        assertEquals(5, chest.method_5438(0).method_7947(), "tipped pebbles do not match plain ones");
        assertTrue(chest.method_5438(4).method_7960());
        assertFalse(((class_2595) chest).isLidOpen());
    }

    @Test
    void barrelsShulkerBoxesAndDoubleChestsServeAsStorage() {
        // Each block gets a fresh world, so block events and golems from one run never leak into
        // the next.
        for (class_2248 block : new class_2248[] {class_2246.field_16328, class_2246.field_10603, class_2246.field_10034}) {
            class_3218 world = TestWorld.create(16);
            class_2338 pos = new class_2338(3, 64, 0);
            // The golem first binds to a plain chest. The tested block then replaces it at the
            // same position, which shows that the binding follows the position.
            storage(world, pos, class_2246.field_10034, 0);
            class_1473 golem = golem(world, 1.5, 0.5);
            world.tick(2);
            class_1263 storage = storage(world, pos, block, 3);
            if (block == class_2246.field_10034) { // the bound chest becomes the left half of a double chest
                // The chest type properties turn the two chests into one double chest, with 3
                // pebbles in each half, so 6 are expected.
                world.method_8501(pos, block.method_9564().method_11657(class_2281.field_10770, class_2745.field_12574));
                storage(world, pos.method_10069(1, 0, 0), block, 3);
                world.method_8501(pos.method_10069(1, 0, 0), block.method_9564().method_11657(class_2281.field_10770, class_2745.field_12571));
            }
            guard(golem).snowGuardian$setPebbleAmmo(0);
            world.tick(20);
            // After 20 ticks the reload is under way, and the barrel's state property must read
            // true at that point.
            if (block == class_2246.field_16328) assertTrue(world.method_8320(pos).method_11654(class_3708.field_18006), "open");
            world.tick(60);
            // In every case the golem ends up with all the pebbles the storage held: 6 for the
            // double chest, 3 otherwise.
            assertEquals(block == class_2246.field_10034 ? 6 : 3, guard(golem).snowGuardian$getPebbleAmmo(), block.toString());
            assertTrue(storage.method_5442());
            if (block == class_2246.field_16328) assertFalse(world.method_8320(pos).method_11654(class_3708.field_18006));
            // Over the whole reload the shulker box records exactly two block events, with data 1
            // and then 0.
            if (block == class_2246.field_10603) assertEquals("[1, 0]", world.blockEvents.stream().map(e -> e.data()).toList().toString());
        }
    }

    @Test
    void golemsOnOneChestTakeFairShares() {
        // First case: 21 + 0 + 10 = 31 pebbles in all, split 16 and 15, with none left. Second
        // case: 75 + 10 = 85, each golem stops at 32, and 85 - 64 = 21 stay in the chest.
        int[][] cases = {{21, 16, 15, 0}, {75, 32, 32, 21}}; // pebbles in the chest (golems hold 0 and 10) -> ammo of each golem, pebbles left
        for (int[] expected : cases) {
            class_3218 world = TestWorld.create(16);
            class_1263 chest = storage(world, new class_2338(3, 64, 0), class_2246.field_10034, 0);
            class_1473 first = golem(world, 1.5, 0.5), second = golem(world, 4.5, 1.5);
            world.tick(2);
            // The chest is filled only after binding, so the starting load of 32 given at binding
            // is replaced by the ammo values set just below.
            chest.method_5447(0, new class_1799(SnowGolemGuardian.PEBBLE, expected[0]));
            guard(first).snowGuardian$setPebbleAmmo(0);
            guard(second).snowGuardian$setPebbleAmmo(10);
            world.tick(400);
            int a = guard(first).snowGuardian$getPebbleAmmo(), b = guard(second).snowGuardian$getPebbleAmmo();
            assertEquals(expected[1] + "," + expected[2], Math.max(a, b) + "," + Math.min(a, b)); // who gets the odd one is a race
            assertEquals(expected[3], chest.method_5438(0).method_7947());
        }
    }

    @Test
    void aVisibleAttackerInterruptsTheReload() {
        class_3218 world = TestWorld.create(16);
        class_2595 chest = (class_2595) storage(world, new class_2338(3, 64, 0), class_2246.field_10034, 30);
        // The stone wall at x -3 stands between the golem and the player placed at x -6.5.
        TestWorld.fill(world, -3, 64, -5, -3, 66, 5, class_2246.field_10340);
        class_1473 golem = golem(world, 1.5, 0.5);
        world.tick(2);
        guard(golem).snowGuardian$setPebbleAmmo(0);
        // Forty ticks into the reload the lid is open, which the next checks depend on.
        world.tick(40);
        class_3222 hidden = TestWorld.player(world, -6.5, 64, 0.5);
        // Block events are counted before the hidden attack, so any lid change afterwards would
        // show up as extra events.
        int events = world.blockEvents.size();
        golem.method_64397(world, class_1282.playerAttack(hidden), 1.0F);
        world.tick(16);
        assertEquals(events, world.blockEvents.size(), "an attacker out of sight does not interrupt: the lid stays open");
        // After the hidden attack, method_5968 still returns null.
        assertNull(golem.method_5968());

        class_3222 visible = TestWorld.player(world, 9.5, 64, 0.5);
        golem.method_64397(world, class_1282.playerAttack(visible), 1.0F);
        // Ammo is read before the tick, so any pebble taken after the visible attack would push
        // the count above it.
        int ammo = guard(golem).snowGuardian$getPebbleAmmo();
        world.tick(1);
        // A single tick is enough for the visible attacker to close the lid.
        assertFalse(chest.isLidOpen());
        assertSame(visible, golem.method_5968());
        world.tick(15);
        assertTrue(guard(golem).snowGuardian$getPebbleAmmo() <= ammo, "takes no more pebbles");
    }
}
