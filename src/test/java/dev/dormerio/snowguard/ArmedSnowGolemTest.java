/*
 * Drives armed snow golems in a test world and checks the results through SnowGolemGuardianAccess.
 * Each test builds a fresh world with TestWorld, spawns entities and ticks it a set number of
 * times. It then asserts on the golem's load, target, throw ticks, recorded sounds or saved data.
 * The arm helper prepares a sneaking player who has just loaded the golem. assertLoad checks the
 * loaded item kind, the ammo and the player's slot-0 count together, so most steps read as one
 * call followed by one check.
 */
package dev.dormerio.snowguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.entity.PebbleProjectile;
import dev.dormerio.snowguard.test.InGame;
import dev.dormerio.snowguard.test.TestWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1473;
import net.minecraft.class_1548;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Armed snow golems: loading, targeting, throwing, muted throw sounds and saving (issue 5). */
@ExtendWith(InGame.class)
class ArmedSnowGolemTest {
    @Test
    void loadingAGolemTakesPebblesFromThePlayersStack() {
        class_3218 world = TestWorld.create(8);
        class_1473 golem = TestWorld.spawn(world, class_1299.field_6047, 0.5, 64, 0.5);
        class_3222 player = TestWorld.player(world, -2.5, 64, 0.5);
        player.method_31548().setStack(0, new class_1799(SnowGolemGuardian.PEBBLE, 64));
        assertEquals(class_1269.field_5812, player.method_7287(golem, class_1268.field_5808));
        assertLoad(golem, SnowGolemGuardian.PEBBLE, 1, player, 63);
        player.method_7287(golem, class_1268.field_5808);
        assertLoad(golem, SnowGolemGuardian.PEBBLE, 2, player, 62);
        // Sneaking tops the load up to 32 in a single call rather than one at a time: from 2
        // loaded and 62 held, it takes 30 and leaves 32 held.
        player.method_5660(true);
        player.method_7287(golem, class_1268.field_5808);
        assertLoad(golem, SnowGolemGuardian.PEBBLE, 32, player, 32);
    }

    @Test
    void loadingIgnoresAMismatchOrAFullGolemAndSneakSwitchesOrClears() {
        class_3218 world = TestWorld.create(8);
        class_1473 golem = TestWorld.spawn(world, class_1299.field_6047, 0.5, 64, 0.5);
        // arm with 2 puts both pebbles into the golem, so the player starts with an empty slot 0
        // and the golem holds 2.
        class_3222 player = arm(world, golem, 2);
        player.method_31548().setStack(0, new class_1799(class_1802.field_49098, 3));
        player.method_5660(false);
        // A non-sneaking use with a different item kind changes nothing: the golem keeps its 2
        // pebbles and the 3 field_49098 stay in hand.
        player.method_7287(golem, class_1268.field_5808);
        assertLoad(golem, SnowGolemGuardian.PEBBLE, 2, player, 3);
        player.method_31548().setStack(0, new class_1799(SnowGolemGuardian.PEBBLE, 40));
        player.method_5660(true);
        // Sneaking fills the golem from 2 to 32 by taking 30 of the 40. The plain use that follows
        // finds it full and takes none, so 10 remain.
        player.method_7287(golem, class_1268.field_5808);
        player.method_5660(false);
        player.method_7287(golem, class_1268.field_5808);
        assertLoad(golem, SnowGolemGuardian.PEBBLE, 32, player, 10);
        player.method_31548().setStack(0, new class_1799(class_1802.field_49098, 3));
        player.method_5660(true);
        // A sneaking use with another kind switches the load. The 32 pebbles go back into the
        // inventory, and only one field_49098 is loaded, leaving 2 of the 3 in hand.
        player.method_7287(golem, class_1268.field_5808);
        assertLoad(golem, class_1802.field_49098, 1, player, 2);
        assertEquals(32, player.method_31548().count(SnowGolemGuardian.PEBBLE));
        player.method_31548().setStack(0, new class_1799(class_1802.field_8543, 4));
        // A sneaking use of field_8543 empties the load. The held stack drops from 4 to 3, and the
        // single loaded field_49098 returns to the inventory.
        player.method_7287(golem, class_1268.field_5808);
        assertTrue(((SnowGolemGuardianAccess) golem).snowGuardian$getPebble().method_7960());
        assertEquals(3, player.method_31548().count(class_1802.field_8543));
        assertEquals(1, player.method_31548().count(class_1802.field_49098));
    }

    @Test
    void golemTargetsTheVillagersAttackerFirstAndKeepsAwayFromCloseThreats() {
        class_3218 world = TestWorld.create(24);
        class_1473 golem = TestWorld.spawn(world, class_1299.field_6047, 0.5, 64, 0.5);
        class_1548 creeper = TestWorld.spawn(world, class_1299.field_6046, 7.5, 64, 0.5);
        creeper.method_5977(true);
        // After 20 ticks the golem targets the creeper 7 blocks along +x and has moved to negative
        // x, away from it.
        world.tick(20);
        assertSame(creeper, golem.method_5968());
        assertTrue(golem.method_23317() < 0.0D, "keeps away: " + golem.method_73189());
        class_1646 villager = TestWorld.spawn(world, class_1299.field_6077, golem.method_23317(), 64, 12.5);
        villager.method_5977(true);
        class_1642 zombie = TestWorld.spawn(world, class_1299.field_6051, golem.method_23317(), 64, 10.5);
        // Ticks until the zombie targets the villager, for at most 100 ticks. It then gives the
        // golem 8 more ticks to switch from the creeper to the villager's attacker.
        for (int i = 0; i < 100 && zombie.method_5968() != villager; i++) world.tick(1);
        world.tick(8);
        assertSame(zombie, golem.method_5968());
    }

    @Test
    void golemIgnoresHiddenHostilesAndCreativePlayersAndForgivesSurvivalPlayers() {
        class_3218 world = TestWorld.create(24);
        class_1473 golem = TestWorld.spawn(world, class_1299.field_6047, 0.5, 64, 0.5);
        class_1548 creeper = TestWorld.spawn(world, class_1299.field_6046, 8.5, 64, 0.5);
        creeper.method_5977(true);
        // The wall at x 4 stands between the golem and the creeper. The second wall is at x -8,
        // past both players at x -6.5.
        TestWorld.fill(world, 4, 64, -3, 4, 67, 3, class_2246.field_10340);
        TestWorld.fill(world, -8, 64, -3, -8, 67, 6, class_2246.field_10340);
        class_3222 creative = TestWorld.player(world, -6.5, 64, 0.5);
        creative.setGameMode("creative");
        // After the creative player's hit and 30 ticks, the golem has no target; the walled-off
        // creeper is not picked either.
        golem.method_64397(world, class_1282.playerAttack(creative), 1.0F);
        world.tick(30);
        assertNull(golem.method_5968());
        class_3222 player = TestWorld.player(world, -6.5, 64, 3.5);
        golem.method_64397(world, class_1282.playerAttack(player), 1.0F);
        world.tick(30);
        assertSame(player, golem.method_5968());
        // After 150 more ticks, 180 after the survival player's hit, the golem has dropped that
        // player as a target.
        world.tick(150);
        assertNull(golem.method_5968());
    }

    @Test
    void aGolemWearingABagStillHitsBackAtOnce() {
        class_3218 world = TestWorld.create(24);
        class_1473 golem = TestWorld.spawn(world, class_1299.field_6047, 0.5, 64, 0.5);
        class_3222 player = arm(world, golem, 8);
        // The bag goes into the field_6166 slot after loading. Within 2 ticks of the hit, the
        // golem both targets the player and has a swing under way.
        golem.method_5673(class_1304.field_6166, new class_1799(SnowGolemGuardian.SNOW_GOLEM_BAG));
        golem.method_64397(world, class_1282.playerAttack(player), 1.0F);
        world.tick(2);
        assertSame(player, golem.method_5968());
        assertTrue(((SnowGolemGuardianAccess) golem).snowGuardian$getThrowTicks() > 0, "swings a pebble");
    }

    @Test
    void armedGolemSwingsAPebbleThenThrowsItAtTheTarget() {
        class_3218 world = TestWorld.create(24);
        class_1473 golem = TestWorld.spawn(world, class_1299.field_6047, 0.5, 64, 0.5);
        SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) golem;
        arm(world, golem, 64);
        class_1548 creeper = TestWorld.spawn(world, class_1299.field_6046, 10.5, 64, 0.5);
        creeper.method_5977(true);
        // Ticks until the swing starts, for at most 60 ticks. arm loaded 32 of the 64, and
        // starting the swing takes one pebble, leaving 31.
        for (int i = 0; i < 60 && access.snowGuardian$getThrowTicks() == 0; i++) world.tick(1);
        assertEquals(31, access.snowGuardian$getPebbleAmmo());
        // The held pebble is the first entry of golem.method_5685(), and its method_5854() returns
        // the golem for the whole swing.
        PebbleProjectile pebble = assertInstanceOf(PebbleProjectile.class, golem.method_5685().get(0));
        // throwTicks counts 1 through 6 over the swing while method_7105 is called every tick.
        // After the sixth tick it resets to 0 and the pebble is released.
        for (int ticks = 1; ticks <= 6; ticks++) {
            assertEquals(ticks, access.snowGuardian$getThrowTicks());
            assertSame(golem, pebble.method_5854());
            golem.method_7105(creeper, 1.0F);
            world.tick(1);
        }
        assertEquals(0, access.snowGuardian$getThrowTicks());
        // After release, a velocity x above 1 with a z below 0.4 in size means the pebble heads
        // along +x toward the creeper at z 0.5. Ammo stays 31, so the release costs nothing more.
        assertFalse(pebble.method_5765());
        assertTrue(pebble.method_18798().field_1352 > 1.0D && Math.abs(pebble.method_18798().field_1350) < 0.4D, "flies at the creeper");
        assertEquals(31, access.snowGuardian$getPebbleAmmo());
    }

    @Test
    void heldPebbleIsDiscardedWhenTheTargetHidesAndAnEmptyGolemThrowsSnowballs() {
        class_3218 world = TestWorld.create(24);
        class_1473 golem = TestWorld.spawn(world, class_1299.field_6047, 0.5, 64, 0.5);
        SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) golem;
        arm(world, golem, 1);
        class_1548 creeper = TestWorld.spawn(world, class_1299.field_6046, 10.5, 64, 0.5);
        creeper.method_5977(true);
        // arm with 1 loads one pebble, so starting the swing leaves 0 ammo. Two ticks into the
        // swing, a wall at x 5 cuts the golem off from the creeper.
        for (int i = 0; i < 60 && access.snowGuardian$getThrowTicks() == 0; i++) world.tick(1);
        world.tick(2);
        TestWorld.fill(world, 5, 64, -3, 5, 67, 3, class_2246.field_10340);
        // One tick later the swing has ended, no PebbleProjectile exists and the ammo is still 0,
        // so the held pebble is lost rather than returned.
        world.tick(1);
        assertEquals(0, access.snowGuardian$getThrowTicks());
        assertTrue(world.allEntities().stream().noneMatch(PebbleProjectile.class::isInstance));
        assertEquals(0, access.snowGuardian$getPebbleAmmo());
        // Clearing the wall with field_10124 opens the line between the now empty golem and the
        // creeper again.
        TestWorld.fill(world, 5, 64, -3, 5, 67, 3, class_2246.field_10124);
        List<Integer> throwTicks = new ArrayList<>();
        // Over 130 ticks, any tick whose new entries in world.sounds include field_14873 counts as
        // a throw. The test calls method_7105 by hand 30 ticks after the first throw, yet the
        // second throw still comes 40 ticks after the first, and three throws fit in the window.
        for (int tick = 0; tick < 130; tick++) {
            int before = world.sounds.size();
            if (throwTicks.size() == 1 && tick == throwTicks.get(0) + 30) golem.method_7105(creeper, 1.0F);
            world.tick(1);
            if (world.sounds.subList(before, world.sounds.size()).stream().anyMatch(s -> s.sound() == class_3417.field_14873)) throwTicks.add(tick);
        }
        assertEquals(3, throwTicks.size(), throwTicks.toString());
        assertEquals(40, throwTicks.get(1) - throwTicks.get(0));
        // Throws from the empty golem create no PebbleProjectile.
        assertTrue(world.allEntities().stream().noneMatch(PebbleProjectile.class::isInstance));
    }

    @Test
    void shootSoundsOfPebbleGolemsAreMutedButPlayElsewhere() {
        class_3218 world = TestWorld.create(24);
        class_1473 armed = TestWorld.spawn(world, class_1299.field_6047, 0.5, 64, 0.5);
        // This second golem, 12 blocks away along z and never armed, gives a source to compare
        // sounds against.
        TestWorld.spawn(world, class_1299.field_6047, 0.5, 64, 12.5);
        arm(world, armed, 1);
        TestWorld.spawn(world, class_1299.field_6046, 8.5, 64, 6.5).method_5977(true);
        for (int i = 0; i < 60 && ((SnowGolemGuardianAccess) armed).snowGuardian$getThrowTicks() == 0; i++) world.tick(1);
        // Both sounds are played with a null player near the armed golem: field_14600 one block
        // from it, and field_14633 six blocks along z.
        world.method_43128(null, 1.5D, 65.0D, 1.5D, class_3417.field_14600, class_3419.field_15251, 1.0F, 1.0F);
        world.method_43128(null, 1.5D, 65.0D, 6.5D, class_3417.field_14633, class_3419.field_15251, 1.0F, 1.0F);
        world.tick(100);
        // The field_14600 next to the armed golem is dropped while field_14633 still plays once.
        // Every recorded field_14745 comes from beyond z 10, that is from the plain golem at z
        // 12.5.
        assertEquals(0, sounds(world, class_3417.field_14600));
        assertEquals(1, sounds(world, class_3417.field_14633));
        assertTrue(sounds(world, class_3417.field_14873) > 0, "the armed golem threw snowballs");
        assertTrue(world.sounds.stream().filter(s -> s.sound() == class_3417.field_14745).allMatch(s -> s.z() > 10.0D));
        assertTrue(sounds(world, class_3417.field_14745) > 0, "the plain golem still sounds");
    }

    @Test
    void faceAmmoChestAndPostSurviveASaveAndReload() {
        class_3218 world = TestWorld.create(8);
        class_1473 golem = TestWorld.spawn(world, class_1299.field_6047, 0.5, 64, 0.5);
        SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) golem;
        // A field_10034 set on field_10085 at (3, 64, 0) becomes the bound chest.
        // configureNaturalPost also takes the shelter door at (-3, 64, 0), a further position and
        // a random UUID.
        world.method_8501(new class_2338(3, 63, 0), class_2246.field_10085.method_9564());
        world.method_8501(new class_2338(3, 64, 0), class_2246.field_10034.method_9564());
        access.snowGuardian$configureNaturalPost(new class_2338(3, 64, 0), new class_2338(-3, 64, 0), new class_2338(-4, 64, 0), UUID.randomUUID());
        // arm with 0 gives the player an empty slot 0, so nothing is loaded, and the player keeps
        // sneaking for the uses below.
        class_3222 player = arm(world, golem, 0);
        // After these uses the golem holds 1 of the 5 field_49098, and the two uses of the 2
        // field_8179 leave that stack at 2 and the face at 2. The checks on the reloaded golem
        // expect exactly these values.
        player.method_31548().setStack(0, new class_1799(class_1802.field_49098, 5));
        player.method_7287(golem, class_1268.field_5808);
        player.method_31548().setStack(0, new class_1799(class_1802.field_8179, 2));
        player.method_7287(golem, class_1268.field_5808);
        player.method_7287(golem, class_1268.field_5808);
        // Saves into a fresh class_11372, builds a new golem with method_5883 and reads the saved
        // JSON back through class_11368.of.
        class_11372 saved = class_11372.create();
        golem.writeData(saved);
        class_1473 reloaded = class_1299.field_6047.method_5883(world, class_3730.field_16467);
        reloaded.readData(class_11368.of(saved.json()));
        SnowGolemGuardianAccess copy = (SnowGolemGuardianAccess) reloaded;
        assertEquals(2, copy.snowGuardian$getFace());
        assertLoad(reloaded, class_1802.field_49098, 1, player, 2);
        assertEquals(new class_2338(3, 64, 0), copy.snowGuardian$getBoundChest());
        assertEquals(new class_2338(-3, 64, 0), copy.snowGuardian$getShelterDoor());
        assertTrue(copy.snowGuardian$isNaturalPost());
        class_11372 again = class_11372.create();
        reloaded.writeData(again);
        // Writing the reloaded golem again must give identical JSON, so every saved key survives
        // the round trip. SnowGuardianPatrolRadius is saved as 32 even though this test never sets
        // it.
        assertEquals(saved.json(), again.json());
        assertEquals(32, saved.json().get("SnowGuardianPatrolRadius").getAsInt());
    }

    /** A player beside the golem loads it with count pebbles (sneaking, up to 32) and keeps sneaking. */
    private static class_3222 arm(class_3218 world, class_1473 golem, int count) {
        class_3222 player = TestWorld.player(world, -2.5, 64, 0.5);
        player.method_31548().setStack(0, new class_1799(SnowGolemGuardian.PEBBLE, count));
        player.method_5660(true);
        // With count 64 this still loads only 32, as the 31 left after one swing in the throw test
        // shows.
        player.method_7287(golem, class_1268.field_5808);
        player.method_7287(golem, class_1268.field_5808);
        return player;
    }

    /**
     * Checks the loaded kind with method_31574, printing the held stack on failure, then the ammo
     * and the count left in the player's slot 0. Because of this, a reloaded golem can be checked
     * against the original player.
     */
    private static void assertLoad(class_1473 golem, class_1792 kind, int ammo, class_3222 player, int left) {
        SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) golem;
        assertTrue(access.snowGuardian$getPebble().method_31574(kind), access.snowGuardian$getPebble().toString());
        assertEquals(ammo, access.snowGuardian$getPebbleAmmo());
        assertEquals(left, player.method_31548().getStack(0).method_7947());
    }

    /**
     * Counts the entries in world.sounds whose sound is this exact instance, compared by
     * reference.
     */
    private static long sounds(class_1937 world, class_3414 sound) {
        return world.sounds.stream().filter(s -> s.sound() == sound).count();
    }
}
