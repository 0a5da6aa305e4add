/*
 * Exercises social behaviour between iron and snow golems by ticking test worlds and reading state
 * through the access views: courtship with a poppy, partnership, following, mourning, flowers for
 * villagers and saving. Seeded iron golems make each courtship's outcome repeatable, and
 * bondedPair() asserts that seed 37 is accepted. away() advances time with the golems' chunks
 * unloaded, so long waits pass without the entities acting. reload() writes an entity out and
 * reads it back as a new one to check what survives saving. Particle checks count recorded
 * particles by type within x bands to tell which golem they came from.
 */
package dev.dormerio.snowguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.test.InGame;
import dev.dormerio.snowguard.test.TestWorld;

import java.util.List;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1646;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2398;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Golem social life: courtship, following, mourning, flowers and saving, from world ticks. */
@ExtendWith(InGame.class)
class GolemSocialLifeTest {
    private static GolemSocialAccess social(Object golem) {
        return (GolemSocialAccess) golem;
    }

    private static class_1439 ironGolem(class_3218 world, double x, long seed) {
        class_1439 iron = TestWorld.spawn(world, class_1299.field_6147, x, 64, 10.5);
        iron.field_5974.setSeed(seed);
        return iron;
    }

    private static class_1473 snowGolem(class_3218 world, double x, double z) {
        return TestWorld.spawn(world, class_1299.field_6047, x, 64, z);
    }

    /**
     * The x band is half-open, from minX up to but not including maxX.
     */
    private static long count(class_3218 world, Object type, double minX, double maxX) {
        return world.particles.stream().filter(p -> p.type() == type && p.x() >= minX && p.x() < maxX).count();
    }

    /** Time passes while the chunks around the golems are unloaded: the world skips entities there. */
    private static void away(class_3218 world, int ticks) {
        // Two passes: the first unloads the chunk grid −1..5 by −1..1 and ticks, and the second
        // loads it again without ticking.
        for (int loaded = 0; loaded < 2; loaded++) {
            for (int x = -1; x <= 5; x++) for (int z = -1; z <= 1; z++) world.setChunkLoaded(x, z, loaded == 1);
            if (loaded == 0) world.tick(ticks);
        }
    }

    /** The entity written out and read back into a new entity of its type in the given world. */
    @SuppressWarnings("unchecked")
    private static <T extends class_1297> T reload(T entity, class_3218 world) {
        class_11372 out = class_11372.create();
        entity.writeData(out);
        // A new entity of the same type in the target world; the original stays where it was, so
        // callers discard or ignore it.
        T copy = (T) entity.method_5864().method_5883(world, class_3730.field_16467);
        copy.readData(class_11368.of(out.json()));
        world.method_8649(copy);
        return copy;
    }

    /** A world where the iron golem (seed 37) has courted the snow golem and been accepted. */
    private static class_1309[] bondedPair(class_3218 world) {
        class_1439 iron = ironGolem(world, 0.5, 37L);
        class_1473 snow = snowGolem(world, 5.5, 10.5);
        // 600 ticks are enough for seed 37 to court and be accepted, and the assertion guards that
        // premise for every test that uses the pair.
        world.tick(600);
        assertEquals(snow.method_5667(), social(iron).snowGuardian$getSocialPartner());
        return new class_1309[] {iron, snow};
    }

    @Test
    void courtshipAcceptedMakesPartnersWithHeartsAndAPoppy() {
        class_3218 world = TestWorld.create(20);
        class_1439 iron = ironGolem(world, 0.5, 37L);
        class_1473 snow = snowGolem(world, 5.5, 10.5);
        world.tick(100);
        assertEquals(0.5, iron.method_23317(), "no check before 100 ticks");
        int t = 0;
        while (iron.method_6502() == 0 && t++ < 400) world.tick(1);
        assertTrue(iron.method_5739(snow) < 2.5F, "walks up and holds out a poppy");
        // 35 ticks after the offer starts the poppy is not yet given, and 10 ticks later it is, so
        // the answer lands within ticks 36 to 45.
        world.tick(35);
        assertTrue(snow.method_6047().method_7960(), "the answer comes after 40 ticks");
        world.tick(10);
        assertTrue(snow.method_6047().method_31574(class_1802.field_8880));
        assertEquals(snow.method_5667(), social(iron).snowGuardian$getSocialPartner());
        assertEquals(iron.method_5667(), social(snow).snowGuardian$getSocialPartner());
        assertTrue(social(iron).snowGuardian$hasSocialPartner());
        // One heart burst at each partner: the iron golem's x is below 4.6 after walking up, and
        // the snow golem's is between 5 and 6.
        assertEquals(1, count(world, class_2398.field_11201, 0, 4.6));
        assertEquals(1, count(world, class_2398.field_11201, 5, 6));
        assertEquals(0, iron.method_6502(), "the golem no longer holds out the poppy");
    }

    @Test
    void courtshipRejectedSlowsTheIronGolemAndIsNotOfferedAgain() {
        class_3218 world = TestWorld.create(20);
        // Seed 22 is refused; the far golem at (3.5, 19.5) only matters at the next check.
        class_1439 iron = ironGolem(world, 0.5, 22L);
        class_1473 near = snowGolem(world, 5.5, 10.5);
        class_1473 far = snowGolem(world, 3.5, 19.5);
        int t = 0;
        while (world.particles.isEmpty() && t++ < 600) world.tick(1);
        // The first particle of any kind, awaited for up to 600 ticks, is the refusal.
        assertEquals(1, count(world, class_2398.field_11231, 0, 5));
        assertEquals(1, social(iron).snowGuardian$getSocialMood());
        assertNull(social(iron).snowGuardian$getSocialPartner());
        assertTrue(near.method_6047().method_7960());
        world.tick(1);
        // One tick after the refusal the attribute reads 0.2, down from the 0.25 it returns to
        // when the mood ends.
        assertEquals(0.2, iron.method_45325(class_5134.field_23719), 1.0E-6, "rejected_slow");
        // Mood 1 still holds 381 ticks after the refusal and has ended by 421, with the speed
        // restored at the same time.
        world.tick(380);
        assertEquals(1, social(iron).snowGuardian$getSocialMood());
        world.tick(40);
        assertEquals(0, social(iron).snowGuardian$getSocialMood());
        assertEquals(0.25, iron.method_45325(class_5134.field_23719), 1.0E-6);

        // Time passes with the chunks unloaded; at its next check the golem passes over the nearer golem that said no.
        world.tick(1_000 - (int) world.method_75260());
        // Time was first brought to exactly 1,000 whatever the refusal wait took, so the absence
        // and the 600 ticks after it end at a known time.
        away(world, 12_000);
        world.tick(600);
        // One new particle of the refusal type appears in x 0–5, where the far golem at x 3.5
        // stands; the iron golem ends beside the far golem and the near one still holds nothing.
        assertEquals(2, count(world, class_2398.field_11231, 0, 5));
        assertTrue(iron.method_5739(far) < 2.5F);
        assertTrue(near.method_6047().method_7960());
    }

    @Test
    void aCheckThatFindsNoOneComesAgainOnlyHalfADayLater() {
        class_3218 world = TestWorld.create(20);
        // Seed 1 with no snow golem nearby yet, so its first check, within 600 ticks, finds no
        // one.
        class_1439 iron = ironGolem(world, 0.5, 1L);
        world.tick(600);
        class_1473 snow = snowGolem(world, 5.5, 10.5);
        world.tick(11_000);
        assertEquals(0.5, iron.method_23317(), "no check within 12,000 ticks of the last");
        // By 600 + 11,000 + 12,400 + 600 = 24,600 ticks a second check has run and won the snow
        // golem.
        away(world, 12_400);
        world.tick(600);
        assertEquals(snow.method_5667(), social(iron).snowGuardian$getSocialPartner(), "one within 24,000 ticks");
    }

    @Test
    void oneSceneAtATimePerRegion() {
        class_3218 world = TestWorld.create(80);
        // Two pairs in the 64x64 region at x 0..63 that would both court within 500 ticks, one pair in the next region.
        for (int i = 0; i < 3; i++) {
            // Iron golems at x 0.5, 35.5 and 70.5 with snow golems 5 blocks east; the first two
            // pairs share the region x 0–63 and the third is in 64–127.
            ironGolem(world, i * 35 + 0.5, i);
            snowGolem(world, i * 35 + 5.5, 10.5);
        }
        world.tick(600);
        // Two heart bursts, one per partner, for the first pair, nothing at all in the second
        // pair's band, and two for the third pair.
        assertEquals(2, count(world, class_2398.field_11201, 0, 10));
        assertEquals(0, world.particles.stream().filter(p -> p.x() >= 30 && p.x() < 45).count());
        assertEquals(2, count(world, class_2398.field_11201, 70, 80));
        away(world, 12_000);
        world.tick(600);
        assertTrue(world.particles.stream().anyMatch(p -> p.x() >= 30 && p.x() < 45), "the region frees after 12,000 ticks");
    }

    @Test
    void bondedIronGolemFollowsItsSnowGolem() {
        class_3218 world = TestWorld.create(120);
        class_1309[] pair = bondedPair(world);
        class_1309 iron = pair[0], snow = pair[1];
        double x = iron.method_23317();
        // At 6.5 blocks, inside the 7-block range, the iron golem must not move in 60 ticks.
        snow.method_5814(x + 6.5, 64, 10.5);
        world.tick(60);
        assertEquals(x, iron.method_23317(), 1.0E-6, "within 7 blocks it stays");
        // At 25 blocks, after 200 ticks the iron golem has closed to more than 3 and at most 4
        // blocks and stopped.
        snow.method_5814(x + 25, 64, 10.5);
        world.tick(200);
        assertTrue(iron.method_5739(snow) <= 4.0F && iron.method_5739(snow) > 3.0F, "follows, then stops within 4");
        x = iron.method_23317();
        snow.method_5814(x + 97, 64, 10.5);
        world.tick(60);
        assertEquals(x, iron.method_23317(), 1.0E-6, "beyond 96 blocks it gives up");
    }

    @Test
    void survivorMournsWhenEitherPartnerDies() {
        for (boolean snowDies : new boolean[] {true, false}) {
            class_3218 world = TestWorld.create(20);
            class_1309[] pair = bondedPair(world);
            class_1309 dead = pair[snowDies ? 1 : 0], survivor = pair[snowDies ? 0 : 1];
            world.particles.clear();
            dead.method_64397(world, class_1282.generic(), 1000.0F);
            assertFalse(dead.method_5805());
            assertNull(social(survivor).snowGuardian$getSocialPartner());
            assertEquals(2, social(survivor).snowGuardian$getSocialMood());
            // Mourning lasts 144,000 ticks, six 24,000-tick days, counted from the moment of
            // death.
            assertEquals(world.method_75260() + 144_000L, social(survivor).snowGuardian$getSocialMoodUntil());
            // Exactly one broken-heart emission at the survivor's x, with a count of 14.
            assertEquals(List.of(14), world.particles.stream().filter(p -> p.type() == MourningParticles.BROKEN_HEART
                    && Math.abs(p.x() - survivor.method_23317()) < 0.01).map(p -> p.count()).toList());
            if (!snowDies) continue;
            // Only when the iron golem survives: over 1,300 ticks it adds one more broken-heart
            // emission, making two entries since the clear.
            world.tick(1_300);
            assertEquals(2, world.particles.size(), "a mourning iron golem shows broken hearts now and then");
            assertEquals(MourningParticles.BROKEN_HEART, world.particles.get(1).type());
            assertFalse(social(survivor).snowGuardian$hasSocialPartner());
        }
    }

    @Test
    void unloadedPartnerLearnsOfTheDeathThroughSavedDataReadBack() {
        class_3218 world = TestWorld.create(20);
        class_1309[] pair = bondedPair(world);
        // A copy of the still-bonded snow golem goes into a separate world, and the original is
        // discarded, so the death happens with the snow golem absent.
        class_1473 snow = reload((class_1473) pair[1], TestWorld.create(20));
        pair[1].method_31472();
        world.tick(1);
        pair[0].method_64397(world, class_1282.generic(), 1000.0F);
        long until = world.method_75260() + 144_000L;

        // A new server built from the first server's saved persistent state, so only saved data
        // can tell the copy of the death.
        class_3218 loaded = new MinecraftServer(new class_26(world.method_8503().getPersistentStateManager().save())).method_30002();
        TestWorld.fill(loaded, -8, 63, 2, 8, 63, 18, class_2246.field_10340);
        snow = reload(snow, loaded);
        assertEquals(pair[0].method_5667(), social(snow).snowGuardian$getSocialPartner());
        loaded.tick(20);
        assertNull(social(snow).snowGuardian$getSocialPartner());
        assertEquals(2, social(snow).snowGuardian$getSocialMood());
        // The end comes from the death time computed above, not from when the copy learned of it
        // 20 ticks after loading.
        assertEquals(until, social(snow).snowGuardian$getSocialMoodUntil());
    }

    @Test
    void flowersGoToVillagersAndSnowGolemsKeepTheirPoppyUntilHurt() {
        // The villager at (3.5, 10.5) is 3 blocks from the iron golem, and the one at (5.5, 15.5)
        // is √50 ≈ 7.07 blocks away, past 6.
        for (double villagerX : new double[] {3.5, 5.5}) {
            class_3218 world = TestWorld.create(20);
            class_1439 iron = ironGolem(world, 0.5, 9L);
            class_1646 villager = TestWorld.spawn(world, class_1299.field_6077, villagerX, 64, villagerX == 3.5 ? 10.5 : 15.5);
            VillagerFlowerAccess flower = (VillagerFlowerAccess) villager;
            int t = 0;
            while (iron.method_6502() == 0 && t++ < 400) world.tick(1);
            assertTrue(iron.method_6502() > 0, "the game's goal holds out a flower");
            // As with the poppy, the flower changes hands within ticks 36 to 45 after the offer
            // starts.
            world.tick(35);
            assertFalse(flower.snowGuardian$isHoldingGolemFlower());
            world.tick(10);
            if (villagerX == 5.5) {
                assertFalse(flower.snowGuardian$isHoldingGolemFlower(), "beyond 6 blocks the flower stays with the golem");
                continue;
            }
            assertTrue(flower.snowGuardian$isHoldingGolemFlower());
            assertEquals(0, iron.method_6502());
            world.tick(150);
            assertTrue(flower.snowGuardian$isHoldingGolemFlower());
            world.tick(10);
            assertFalse(flower.snowGuardian$isHoldingGolemFlower(), "held for 160 ticks");
        }

        class_3218 world = TestWorld.create(20);
        class_1309 snow = bondedPair(world)[1];
        // After 200 more ticks the bonded snow golem still keeps its poppy, and a 0.5 hit from a
        // zombie makes it let go within a tick.
        world.tick(200);
        assertTrue(snow.method_6047().method_31574(class_1802.field_8880));
        class_1309 zombie = TestWorld.spawn(world, class_1299.field_6051, 10.5, 64, 16.5);
        snow.method_64397(world, class_1282.mobAttack(zombie), 0.5F);
        world.tick(1);
        assertTrue(snow.method_6047().method_7960(), "hurt, it lets the poppy go");
    }

    @Test
    void moodsPartnersAndMoodEndsSurviveSaveAndReload() {
        class_3218 world = TestWorld.create(20);
        class_1439 rejected = ironGolem(world, 0.5, 1L);
        snowGolem(world, 5.5, 10.5);
        world.tick(600);
        long until = social(rejected).snowGuardian$getSocialMoodUntil();
        assertEquals(1, social(rejected).snowGuardian$getSocialMood());

        class_3218 bondWorld = TestWorld.create(40);
        class_1309[] pair = bondedPair(bondWorld);
        class_3218 reloaded = TestWorld.create(40);
        // Each golem is read back into a world other than its own, and the bonded pair share one
        // world so they can find each other.
        rejected = reload(rejected, TestWorld.create(5));
        class_1309 iron = reload(pair[0], reloaded), snow = reload(pair[1], reloaded);
        assertEquals(1, social(rejected).snowGuardian$getSocialMood());
        assertEquals(until, social(rejected).snowGuardian$getSocialMoodUntil());
        assertEquals(snow.method_5667(), social(iron).snowGuardian$getSocialPartner());
        assertTrue(social(iron).snowGuardian$hasSocialPartner());
        assertEquals(iron.method_5667(), social(snow).snowGuardian$getSocialPartner());

        // The reloaded bonded golem still follows; killing it leaves the snow golem mourning, which a reload keeps.
        snow.method_5814(30.5, 64, 10.5);
        // The snow golem now stands about 25 blocks from the iron golem, past 7, so within 20
        // ticks the iron golem must have moved east.
        reloaded.tick(20);
        assertTrue(iron.method_23317() > 5.0);
        iron.method_64397(reloaded, class_1282.generic(), 1000.0F);
        // Read before the reload, because the end set at death must come back unchanged along with
        // mood 2 and no partner.
        long mourningUntil = social(snow).snowGuardian$getSocialMoodUntil();
        snow = reload(snow, TestWorld.create(5));
        assertEquals(2, social(snow).snowGuardian$getSocialMood());
        assertEquals(mourningUntil, social(snow).snowGuardian$getSocialMoodUntil());
        assertNull(social(snow).snowGuardian$getSocialPartner());
    }
}
