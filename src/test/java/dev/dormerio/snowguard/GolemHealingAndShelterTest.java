/*
 * Checks how snow golems regain health, whether from items used on them, from falling snow or from
 * a nearby chest, and how a post's guardian shelters indoors at night. feed() puts a stack in a
 * player's main hand, interacts with the golem and returns whatever the hand then holds. The tests
 * step the world tick by tick and read health, chest slots, ammunition, positions, door state and
 * recorded sounds.
 */
package dev.dormerio.snowguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.test.InGame;
import dev.dormerio.snowguard.test.TestWorld;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1473;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Healing by hand, by snowfall and from the bound storage; post guardians sheltering at night. */
@ExtendWith(InGame.class)
class GolemHealingAndShelterTest {
    /** The player uses the stack on the golem; returns what is left in the hand. */
    static class_1799 feed(class_3222 player, class_1473 golem, class_1799 stack) {
        player.method_6122(class_1268.field_5808, stack);
        player.method_7287(golem, class_1268.field_5808);
        // Reads the hand again instead of returning the argument, which is how the bucket checks
        // see an empty bucket replace the full one.
        return player.method_5998(class_1268.field_5808);
    }

    @Test
    void snowballsPowderSnowAndSnowfallHeal() {
        class_3218 world = TestWorld.create(16);
        class_1473 golem = TestWorld.spawn(world, class_1299.field_6047, 0.5, 64, 0.5);
        class_3222 player = TestWorld.player(world, 2.5, 64, 0.5);
        // One tick passes before the hit, and the damage of 10 leaves the golem at 15 − 10 = 5.
        world.tick(1);
        golem.method_64397(world, class_1282.generic(), 10.0F);
        // One snowball of three is used and heals 4, so health goes from 5 to 9.
        assertEquals(2, feed(player, golem, new class_1799(class_1802.field_8543, 3)).method_7947());
        assertEquals(9.0F, golem.method_6032());
        assertTrue(feed(player, golem, new class_1799(class_1802.field_27876)).method_31574(class_1802.field_8550), "an empty bucket is left");
        assertEquals(golem.method_6063(), golem.method_6032());
        assertEquals(3, feed(player, golem, new class_1799(class_1802.field_8543, 3)).method_7947(), "a full golem takes nothing");

        player.setGameMode("creative");
        golem.method_64397(world, class_1282.generic(), 10.0F);
        assertTrue(feed(player, golem, new class_1799(class_1802.field_27876)).method_31574(class_1802.field_27876), "creative keeps the bucket");
        assertEquals(golem.method_6063(), golem.method_6032());

        // A second golem with stone at y 67 above its head, so it stands under a roof.
        class_1473 roofed = TestWorld.spawn(world, class_1299.field_6047, 6.5, 64, 6.5);
        world.method_8501(new class_2338(6, 67, 6), class_2246.field_10340.method_9564());
        world.setBiome(class_1959.SNOWY_PLAINS);
        world.tick(40);
        // Both golems are set to 5 so that the snowfall heals that follow can be counted exactly.
        golem.method_6033(5.0F);
        roofed.method_6033(5.0F);
        world.tick(40);
        assertEquals(5.0F, golem.method_6032(), "no snowfall without rain");
        world.setRaining(true);
        world.tick(80);
        // 80 rainy ticks are two healing steps: 5 + 2 × 0.5 = 6.
        assertEquals(6.0F, golem.method_6032(), "0.5 every 40 ticks of snowfall");
        assertEquals(5.0F, roofed.method_6032(), "no snowfall under a roof");
    }

    @Test
    void snowballsInTheStorageHealBeforePebblesAreTaken() {
        class_3218 world = TestWorld.create(16);
        class_2338 pos = new class_2338(3, 64, 0);
        world.method_8501(pos, class_2246.field_10034.method_9564());
        class_1263 chest = (class_1263) world.method_8321(pos);
        class_1473 golem = TestWorld.spawn(world, class_1299.field_6047, 1.5, 64, 0.5);
        SnowGolemGuardianAccess guard = (SnowGolemGuardianAccess) golem;
        world.tick(2);
        chest.method_5447(0, new class_1799(SnowGolemGuardian.PEBBLE, 10));
        chest.method_5447(1, new class_1799(class_1802.field_8543, 2));
        // 14 damage leaves 1 health, and with ammo at 0 the loop waits up to 100 ticks for the
        // first pebble.
        golem.method_64397(world, class_1282.generic(), 14.0F);
        guard.snowGuardian$setPebbleAmmo(0);
        int ticks = 0;
        for (; guard.snowGuardian$getPebbleAmmo() == 0 && ticks < 100; ticks++) world.tick(1);
        // Both snowballs must be spent before any pebble: 1 + 2 × 4 = 9 health, slot 1 empty, and
        // at least 2 × 8 = 16 ticks gone.
        assertEquals(9.0F, golem.method_6032(), "4 for each snowball");
        assertTrue(chest.method_5438(1).method_7960());
        assertTrue(ticks >= 16, "one every 8 ticks: " + ticks);
    }

    @Test
    void caretakersGuardiansWithoutSuppliesShelterThroughTheNight() {
        // Runs twice: once the night ends with morning, and once with pebbles put back into the
        // chest.
        for (boolean morning : new boolean[] {false, true}) {
            // A snowy tannery: plank walls and roof, its door in the west wall opening east, a cauldron two blocks either side of the tile inside.
            class_3218 world = TestWorld.create(20);
            world.setBiome(class_1959.SNOWY_PLAINS);
            // Planks over x 0–5, y 64–66, z −4–4, then air hollowed out of x 1–4, y 64–65, z −3–3,
            // leaving one-block walls and a roof.
            TestWorld.fill(world, 0, 64, -4, 5, 66, 4, class_2246.field_9975);
            TestWorld.fill(world, 1, 64, -3, 4, 65, 3, class_2246.field_10124);
            class_2338 door = new class_2338(0, 64, 0);
            class_2680 doorState = class_2246.field_10521.method_9564().method_11657(class_2323.field_10938, class_2350.field_11034);
            world.method_8501(door, doorState);
            world.method_8501(door.method_10084(), doorState.method_11657(class_2323.field_10946, class_2756.field_12609));
            world.method_8501(new class_2338(1, 64, 2), class_2246.field_10593.method_9564());
            world.method_8501(new class_2338(1, 64, -2), class_2246.field_10593.method_9564());
            // The villager's random source is seeded so its choices repeat from run to run.
            TestWorld.spawn(world, class_1299.field_6077, 3.5, 64, 0.5).field_5974.setSeed(0L);
            world.tick(5);

            List<class_1473> golems = world.method_8390(class_1473.class, new class_238(-40, 0, -40, 40, 100, 40), class_1473::method_5805);
            assertEquals(1, golems.size(), "the caretaker founded a post with one guardian");
            class_1473 golem = golems.get(0);
            class_1263 chest = (class_1263) world.method_8321(((SnowGolemGuardianAccess) golem).snowGuardian$getBoundChest());
            // An empty bound chest and no ammo leave the guardian without supplies.
            chest.method_5448();
            ((SnowGolemGuardianAccess) golem).snowGuardian$setPebbleAmmo(0);
            world.tick(100);
            // The west wall is at x 0, so x below 0 is outside, and the later checks for x above 1
            // mean inside past the door.
            assertTrue(golem.method_23317() < 0.0D, "stays out by day: " + golem.method_73189());
            // After dusk the golem gets 300 ticks to get in, then five 120-tick checks that it
            // stays in with the door shut.
            world.setTimeOfDay(14000);
            world.tick(300);
            for (int round = 0; round < 5; round++) {
                world.tick(120);
                assertTrue(golem.method_23317() > 1.0D, "inside through the caretaker's rounds: " + golem.method_73189());
                assertFalse(world.method_8320(door).method_11654(class_2323.field_10945), "the door closed behind it");
            }
            assertTrue(world.sounds.stream().anyMatch(played -> played.sound() == class_3417.DOOR_OPEN), "opened the door");

            // Either morning comes or 5 pebbles return, and within 100 ticks the golem must be
            // back out in front of a shut door.
            if (morning) world.setTimeOfDay(24000);
            else chest.method_5447(0, new class_1799(SnowGolemGuardian.PEBBLE, 5));
            world.tick(100);
            assertTrue(golem.method_23317() < 0.1D, "out again, on the spot before the door: " + golem.method_73189());
            assertFalse(world.method_8320(door).method_11654(class_2323.field_10945));
        }
    }
}
