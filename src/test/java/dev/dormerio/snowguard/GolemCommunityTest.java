/*
 * Checks how snow golems, iron golems and villagers treat each other and everyone else. Each test
 * spawns them into a fresh TestWorld, applies damage through method_64397 or sets targets through
 * method_5980, and ticks. It then reads method_5968 or a brain memory to see who is targeted.
 * ticksUntil measures how long a condition takes to change, so durations such as the 120-tick
 * chase can be asserted exactly.
 */
package dev.dormerio.snowguard;

import static dev.dormerio.snowguard.test.TestWorld.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.test.InGame;
import dev.dormerio.snowguard.test.TestWorld;

import java.util.function.BooleanSupplier;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1548;
import net.minecraft.class_1621;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1680;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4140;
import net.minecraft.class_5136;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class GolemCommunityTest {
    @Test
    void alliesNeitherHurtNorKeepEachOtherAsTargets() {
        class_3218 world = TestWorld.create(16);
        class_1473 snow = spawn(world, class_1299.field_6047, 0.5, 64, 0.5);
        class_1439 iron = spawn(world, class_1299.field_6147, 4.5, 64, 0.5);
        class_1646 villager = spawn(world, class_1299.field_6077, -3.5, 64, 0.5);
        // The field_8543 projectile is owned by the snow golem, so its hit on the iron golem
        // counts as coming from an ally.
        class_1680 snowball = new class_1680(world, snow, new class_1799(class_1802.field_8543));
        // Every hit among the three returns false and leaves health at 100 and 20.
        assertFalse(iron.method_64397(world, class_1282.mobAttack(villager), 5.0F));
        assertFalse(villager.method_64397(world, class_1282.mobAttack(iron), 5.0F));
        assertFalse(iron.method_64397(world, class_1282.thrown(snowball, snow), 5.0F));
        assertEquals(100.0F, iron.method_6032());
        assertEquals(20.0F, villager.method_6032());
        assertTrue(snow.method_5722(villager));

        // method_5980 with an ally or a creative player leaves method_5968 null, while a survival
        // player is kept as the target. Switching that player to spectator clears the target after
        // one tick.
        iron.method_5980(villager);
        snow.method_5980(iron);
        assertNull(iron.method_5968());
        assertNull(snow.method_5968());
        class_3222 player = TestWorld.player(world, 8.5, 64, 0.5);
        player.setGameMode("creative");
        iron.method_5980(player);
        assertNull(iron.method_5968());
        player.setGameMode("survival");
        iron.method_5980(player);
        assertSame(player, iron.method_5968());
        player.setGameMode("spectator");
        world.tick(1);
        assertNull(iron.method_5968());

        // Anyone outside the community still hurts them.
        class_1548 creeper = spawn(world, class_1299.field_6046, 0.5, 64, 8.5);
        // Damage from outside still lands: 5 from the creeper takes the iron golem from 100 to 95,
        // and 2 from a survival player takes the villager from 20 to 18.
        assertTrue(iron.method_64397(world, class_1282.mobAttack(creeper), 5.0F));
        assertEquals(95.0F, iron.method_6032());
        player.setGameMode("survival");
        assertTrue(villager.method_64397(world, class_1282.playerAttack(player), 2.0F));
        assertEquals(18.0F, villager.method_6032());
    }

    @Test
    void monstersGoForTheNearestVisibleGolemOrTheGolemThatHurtThem() {
        class_3218 world = TestWorld.create(48);
        class_1548 creeper = spawn(world, class_1299.field_6046, 0.5, 64, 0.5);
        class_5136 zoglin = spawn(world, class_1299.field_23696, 0.5, 64, -3.5);
        // The nearest snow golem stands walled in, the other one beyond 32 blocks.
        TestWorld.fill(world, 3, 64, -1, 5, 66, 1, class_2246.field_10340);
        // The cleared column at x 4, z 0 leaves room inside the filled box for the golem spawned
        // next at 4.5. The other golem is 40 blocks away along z.
        TestWorld.fill(world, 4, 64, 0, 4, 65, 0, class_2246.field_10124);
        spawn(world, class_1299.field_6047, 4.5, 64, 0.5);
        spawn(world, class_1299.field_6047, 0.5, 64, 40.5);
        world.tick(30);
        // After 30 ticks, neither the creeper's target nor the zoglin's field_22355 memory holds
        // either snow golem.
        assertNull(creeper.method_5968());
        assertTrue(zoglin.method_18868().method_18904(class_4140.field_22355).isEmpty());

        // An iron golem 16 blocks away becomes the target of both within 30 ticks.
        class_1439 iron = spawn(world, class_1299.field_6147, -15.5, 64, 0.5);
        world.tick(30);
        assertSame(iron, creeper.method_5968());
        assertSame(iron, zoglin.method_18868().method_18904(class_4140.field_22355).orElse(null));

        // A zombie turns from the villager beside it to the golem that hurt it.
        class_1642 zombie = spawn(world, class_1299.field_6051, 20.5, 64, 20.5);
        spawn(world, class_1299.field_6077, 22.5, 64, 20.5);
        class_1473 hitter = spawn(world, class_1299.field_6047, 20.5, 64, 28.5);
        // The snow golem 8 blocks away hurts the zombie, which stands 2 blocks from a villager.
        // After 30 ticks the zombie targets the snow golem.
        zombie.method_64397(world, class_1282.mobAttack(hitter), 1.0F);
        world.tick(30);
        assertSame(hitter, zombie.method_5968());
    }

    @Test
    void slimeTurnsOnTheSnowGolemThatHurtItAndHurtsItByTouch() {
        class_3218 world = TestWorld.create(16);
        class_1473 snow = spawn(world, class_1299.field_6047, 0.5, 64, 0.5);
        class_1621 slime = spawn(world, class_1299.field_6069, 1.5, 64, 0.5);
        // The slime targets the snow golem right after the hit, and 20 ticks of contact bring the
        // golem's health below 15.
        assertTrue(slime.method_64397(world, class_1282.mobAttack(snow), 1.0F));
        assertSame(snow, slime.method_5968());
        world.tick(20);
        assertTrue(snow.method_6032() < 15.0F);
    }

    @Test
    void ironGolemsGoForWhoeverThreatensSnowGolems() {
        class_3218 world = TestWorld.create(24);
        class_1439 iron = spawn(world, class_1299.field_6147, 0.5, 64, 0.5);
        class_1548 creeper = spawn(world, class_1299.field_6046, 10.5, 64, 0.5);
        // Even with no snow golem present, an iron golem targets a creeper 10 blocks away within
        // 10 ticks.
        world.tick(10);
        assertSame(creeper, iron.method_5968());

        // A hit older than 120 ticks and a creative player's hit are let be.
        world = TestWorld.create(24);
        class_1473 snow = spawn(world, class_1299.field_6047, 4.5, 64, 0.5);
        class_3222 player = TestWorld.player(world, 8.5, 64, 0.5);
        snow.method_64397(world, class_1282.playerAttack(player), 1.0F);
        world.tick(125);
        // The iron golem only spawns 125 ticks after the first hit. Of the three hits, only the
        // final survival one makes it target the player within 10 ticks.
        iron = spawn(world, class_1299.field_6147, 0.5, 64, 0.5);
        world.tick(10);
        assertNull(iron.method_5968());
        player.setGameMode("creative");
        snow.method_64397(world, class_1282.playerAttack(player), 1.0F);
        world.tick(10);
        assertNull(iron.method_5968());
        player.setGameMode("survival");
        snow.method_64397(world, class_1282.playerAttack(player), 1.0F);
        world.tick(10);
        assertSame(player, iron.method_5968());
    }

    @Test
    void ironGolemChasesAMobTargetingASnowGolemFor120TicksLeavesItAloneFor100AndTurnsOnItsOwnAttacker() {
        class_3218 world = TestWorld.create(24);
        class_1439 iron = spawn(world, class_1299.field_6147, 0.5, 64, 0.5);
        class_1473 snow = spawn(world, class_1299.field_6047, 8.5, 64, 0.5);
        class_1642 zombie = spawn(world, class_1299.field_6051, 12.5, 64, 0.5);
        // Both method_5684 calls come before any tick. The zombie is 4 blocks from the snow golem
        // and 12 from the iron golem.
        snow.method_5684(true);
        zombie.method_5684(true);
        BooleanSupplier chasing = () -> iron.method_5968() == zombie;
        // start counts the ticks until the iron golem turns on the zombie, chase how long it stays
        // on it, and rest the gap before it turns back. Each ticksUntil stops at 400, so a stuck
        // phase fails the range checks instead of hanging.
        int start = ticksUntil(world, chasing);
        assertSame(snow, zombie.method_5968());
        int chase = ticksUntil(world, () -> !chasing.getAsBoolean());
        int rest = ticksUntil(world, chasing);
        assertTrue(start < 20, "started after " + start);
        // The chase lasts exactly 120 ticks and the pause 100 to 119, while the zombie keeps
        // targeting the snow golem throughout.
        assertEquals(120, chase);
        assertTrue(rest >= 100 && rest < 120, "left alone for " + rest);
        assertSame(snow, zombie.method_5968());

        // Its own attacker comes first, even mid-chase.
        class_3222 player = TestWorld.player(world, iron.method_23317() - 3.0, 64, iron.method_23321());
        iron.method_64397(world, class_1282.playerAttack(player), 1.0F);
        world.tick(2);
        assertSame(player, iron.method_5968());
    }

    /**
     * Ticks one at a time until the condition holds and returns the ticks spent: 0 if it already
     * holds, and 400 at most.
     */
    private static int ticksUntil(class_3218 world, BooleanSupplier condition) {
        int ticks = 0;
        while (!condition.getAsBoolean() && ticks < 400) {
            world.tick(1);
            ticks++;
        }
        return ticks;
    }
}
