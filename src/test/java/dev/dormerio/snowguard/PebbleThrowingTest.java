/*
 * These in-game tests cover pebble projectiles: thrown by a player, kept by creative players and
 * the infinity enchantment, and shot by a dispenser. Other tests check that golem snowballs pop
 * near their target and push only hostile mobs, while pebbles damage what they hit. The push
 * helper throws, follows the newest entity until it is removed, and reports the mob's speed when
 * the projectile ended within one block of it.
 */
package dev.dormerio.snowguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.entity.PebbleProjectile;
import dev.dormerio.snowguard.test.InGame;
import dev.dormerio.snowguard.test.TestWorld;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1473;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2601;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_3730;
import net.minecraft.class_5455;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class PebbleThrowingTest {
    @Test
    void playerThrowsAPebbleThatHurtsTheMobItHits() {
        class_3218 world = TestWorld.create(12);
        class_1642 zombie = TestWorld.spawn(world, class_1299.field_6051, 0.5D, 64.0D, 5.5D);
        class_3222 player = TestWorld.player(world, 0.5D, 64.0D, 0.5D);
        // The player holds 16 pebbles in the main hand, so each throw can be counted on the stack.
        player.method_6122(class_1268.field_5808, new class_1799(SnowGolemGuardian.PEBBLE, 16));

        assertEquals(class_1269.field_5812, player.useItem(class_1268.field_5808));
        assertEquals(2, world.sounds.size());
        // Throwing in survival uses up one pebble, taking the stack from 16 to 15.
        assertEquals(15, player.method_5998(class_1268.field_5808).method_7947());
        // The statistic for the pebble item counts this throw once.
        assertEquals(1, player.getStat(class_3468.field_15372.method_14956(SnowGolemGuardian.PEBBLE)));
        PebbleProjectile pebble = (PebbleProjectile) world.allEntities().stream().filter(PebbleProjectile.class::isInstance).findFirst().orElseThrow();
        assertSame(player, pebble.method_24921());
        assertTrue(pebble.method_7495().method_31574(SnowGolemGuardian.PEBBLE));
        // The zombie stands at positive z from the player, and a z speed above 1 shows the pebble
        // heading toward it.
        assertTrue(pebble.method_18798().field_1350 > 1.0D, "flies the way the player looks");

        // The loop ticks until the pebble is removed, at most 20 ticks.
        for (int i = 0; i < 20 && !pebble.method_31481(); i++) world.tick(1);
        assertTrue(pebble.method_31481());
        assertTrue(zombie.method_6032() < zombie.method_6063());
        // The zombie's health dropped and it records the player, so the hit counts as coming from
        // the thrower.
        assertSame(player, zombie.method_6065());
    }

    @Test
    void creativePlayersAndInfinityKeepTheirPebbles() {
        class_3218 world = TestWorld.create(24);
        class_3222 player = TestWorld.player(world, 0.5D, 64.0D, 0.5D);
        player.method_6122(class_1268.field_5808, new class_1799(SnowGolemGuardian.PEBBLE, 16));
        player.setGameMode("creative");
        player.useItem(class_1268.field_5808);
        assertEquals(16, player.method_5998(class_1268.field_5808).method_7947());

        player.setGameMode("survival");
        // The enchantment is added at level 1 to the held stack, and the survival throw below then
        // keeps all 16.
        player.method_5998(class_1268.field_5808).addEnchantment(
                class_5455.INSTANCE.method_30530(class_7924.field_41265).method_46747(class_1893.field_9125), 1);
        player.useItem(class_1268.field_5808);
        assertEquals(16, player.method_5998(class_1268.field_5808).method_7947());
        // Neither of the two throws has broken yet, and the statistic counts both even though no
        // pebble was used up.
        assertEquals(2, world.allEntities().stream().filter(PebbleProjectile.class::isInstance).count());
        assertEquals(2, player.getStat(class_3468.field_15372.method_14956(SnowGolemGuardian.PEBBLE)));
        world.tick(40);
        assertTrue(world.allEntities().stream().noneMatch(PebbleProjectile.class::isInstance), "fell and broke on the floor");
    }

    @Test
    void dispenserShootsAPebbleOutOfItsFace() {
        class_3218 world = TestWorld.create(8);
        class_2338 pos = new class_2338(0, 64, 0);
        // The dispenser faces east, and the assertions below check that the pebble leaves the east
        // face.
        class_2680 state = class_2246.field_10200.method_9564().method_11657(class_2315.field_10918, class_2350.field_11034);
        world.method_8501(pos, state);
        class_2601 dispenser = (class_2601) world.method_8321(pos);
        dispenser.method_5447(0, new class_1799(SnowGolemGuardian.PEBBLE, 5));

        ((class_2315) class_2246.field_10200).method_10012(world, state, pos);
        assertEquals(4, dispenser.method_5438(0).method_7947());
        PebbleProjectile pebble = (PebbleProjectile) world.allEntities().stream().filter(PebbleProjectile.class::isInstance).findFirst().orElseThrow();
        // The dispenser fills x 0 to 1, so a pebble at x > 1 has already left it.
        assertTrue(pebble.method_23317() > 1.0D && pebble.method_18798().field_1352 > 1.0D, "leaves the east face, flying east");
        world.tick(2);
        assertTrue(pebble.method_23317() > 3.0D);
    }

    @Test
    void golemSnowballPopsNearItsTargetAndPushesIt() {
        class_3218 world = TestWorld.create(16);
        class_1473 golem = TestWorld.spawn(world, class_1299.field_6047, 0.5D, 64.0D, 0.5D);
        class_1642 zombie = TestWorld.spawn(world, class_1299.field_6051, 0.5D, 64.0D, 7.5D);
        // The loop ticks until the zombie is knocked south faster than 0.4, at most 200 ticks.
        for (int i = 0; i < 200 && zombie.method_18798().field_1350 < 0.4D; i++) world.tick(1);
        assertSame(zombie, golem.method_5968());
        assertTrue(world.entityStatuses.contains((byte) 3), "the snowball popped");
        assertTrue(zombie.method_18798().field_1350 > 0.4D, "pushed away from the golem");
        // Unlike the pebble hit in the first test, the zombie records no attacker here, which
        // shows the snowball popped before touching it.
        assertNull(zombie.method_6065(), "popped before it touched the zombie");
    }

    @Test
    void golemSnowballsPushOnlyHostileMobsAndPebblesDoNot() {
        class_3218 world = TestWorld.create(16);
        class_1473 golem = class_1299.field_6047.method_5883(world, class_3730.field_16467);
        golem.method_5814(0.5D, 64.0D, 0.5D);
        class_1642 zombie = TestWorld.spawn(world, class_1299.field_6051, 0.5D, 64.0D, 5.5D);
        // Zombie: a push of about 0.95, with 0.2 allowed either way.
        assertEquals(0.95D, push(world, zombie, () -> golem.method_7105(zombie, 0.5F)), 0.2D);

        class_1646 villager = TestWorld.spawn(world, class_1299.field_6077, 5.5D, 64.0D, 0.5D);
        // The villager gets essentially no push.
        assertEquals(0.0D, push(world, villager, () -> golem.method_7105(villager, 0.5F)), 0.1D);

        class_1642 other = TestWorld.spawn(world, class_1299.field_6051, -4.5D, 64.0D, 0.5D);
        golem.method_5980(other);
        assertEquals(0.4D, push(world, other, () -> {
            PebbleProjectile pebble = new PebbleProjectile(world, golem, new class_1799(SnowGolemGuardian.PEBBLE));
            // The pebble is launched straight west at speed 1.6, toward the zombie standing at x
            // -4.5.
            pebble.method_7485(-1.0D, 0.0D, 0.0D, 1.6F, 0.0F);
            world.method_8649(pebble);
        }), 0.1D);
        // The pebble gives a smaller push of about 0.4 but does damage.
        assertTrue(other.method_6032() < other.method_6063());
    }

    /** Throws (again, if a throw missed) and gives the mob's horizontal speed as the projectile meets it. */
    private static double push(class_3218 world, class_1309 mob, Runnable thrower) {
        for (int tries = 0; tries < 5; tries++) {
            thrower.run();
            // The newest entity in the list is taken as the projectile just thrown.
            class_1297 projectile = world.allEntities().get(world.allEntities().size() - 1);
            for (int i = 0; i < 20 && !projectile.method_31481(); i++) world.tick(1);
            // A projectile that ended less than one block from the mob horizontally counts as a
            // hit. Otherwise the throw is tried again, up to 5 tries.
            if (Math.hypot(projectile.method_23317() - mob.method_23317(), projectile.method_23321() - mob.method_23321()) < 1.0D) {
                return mob.method_18798().method_37267();
            }
        }
        throw new AssertionError("every throw missed");
    }
}
