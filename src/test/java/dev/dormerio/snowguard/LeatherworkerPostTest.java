/*
 * These in-game tests follow the leatherworker post. In a snowy tannery an unemployed villager
 * becomes a leatherworker caretaker who founds a chest outside the door, stocks it with pebbles
 * and snowballs, and binds guardian golems to it. Later tests cover staged rebuilding of lost
 * golems, handing the post to another villager, founding it again after the chest breaks, and
 * leatherworker trades by level. The helpers build the tannery, spawn villagers with a profession
 * at level 1, list golems in a fixed box, find the first chest block entity, count snow blocks in
 * front of the door, and describe a villager's main hand.
 */
package dev.dormerio.snowguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.test.InGame;
import dev.dormerio.snowguard.test.TestWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_11368;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1473;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_3854;
import net.minecraft.class_4140;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class LeatherworkerPostTest {
    /**
     * This tag is what the tests look for in method_5752() to tell whether a villager acts as
     * caretaker.
     */
    private static final String CARETAKER = "snow_golem_guardian:tannery_caretaker";

    /** The vanilla tannery: a spruce door at (0,64,0) opening south into a plank floor, a cauldron two blocks either side of the tile inside. */
    private static class_3218 tannery(boolean snowy) {
        class_3218 world = TestWorld.create(24);
        // Only the snowy variant sets the biome, and the non-snowy test relies on this flag alone
        // to stop the post from being founded.
        if (snowy) world.setBiome(class_1959.SNOWY_PLAINS);
        // The plank floor spans x -3 to 3 and z 1 to 5 at y 63, so the inside of the tannery lies
        // at positive z.
        TestWorld.fill(world, -3, 63, 1, 3, 63, 5, class_2246.field_9975);
        class_2680 door = class_2246.field_10521.method_9564().method_11657(class_2323.field_10938, class_2350.field_11035);
        world.method_8501(new class_2338(0, 64, 0), door);
        // The upper door half shares the lower half's state except for its half property.
        world.method_8501(new class_2338(0, 65, 0), door.method_11657(class_2323.field_10946, class_2756.field_12609));
        world.method_8501(new class_2338(2, 64, 1), class_2246.field_10593.method_9564());
        world.method_8501(new class_2338(-2, 64, 1), class_2246.field_10593.method_9564());
        return world;
    }

    private static class_1646 villager(class_3218 world, class_5321<class_3852> profession, double x, double z) {
        // Every villager starts as a plains type at level 1 of the given profession.
        class_1646 villager = TestWorld.spawn(world, class_1299.field_6077, x, 64, z);
        villager.method_7195(new class_3850(class_7923.VILLAGER_TYPE.method_46747(class_3854.PLAINS),
                class_7923.VILLAGER_PROFESSION.method_46747(profession), 1));
        return villager;
    }

    private static List<class_1473> golems(class_3218 world) {
        // The box runs 40 blocks around the origin, and method_5805 filters the golems found in
        // it.
        return world.method_8390(class_1473.class, new class_238(-40, 0, -40, 40, 100, 40), class_1473::method_5805);
    }

    private static class_2595 postChest(class_3218 world) {
        // The tannery places no chest of its own, so the first chest block entity found is the
        // post's. orElseThrow fails the test when there is none.
        return (class_2595) world.blockEntities().values().stream().filter(class_2595.class::isInstance).findFirst().orElseThrow();
    }

    private static int snowBlocks(class_3218 world) {
        int count = 0;
        // The box covers x -7 to 7, y 63 to 66 and z -8 to 0, which is the ground in front of the
        // door.
        for (class_2338 pos : class_2338.method_10097(new class_2338(-7, 63, -8), new class_2338(7, 66, 0)))
            if (world.method_8320(pos).method_27852(class_2246.field_10491)) count++;
        return count;
    }

    private static String held(class_1646 villager) {
        class_1799 stack = villager.method_6118(class_1304.field_6173);
        // The result is the count and the item path, for example "1 snow_block", or "0 air" for an
        // empty hand.
        return stack.method_7947() + " " + class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
    }

    /** Ticks until the villager holds something else (at most the given ticks), then returns what it holds. */
    private static String tickUntilHeldChanges(class_3218 world, class_1646 villager, int ticks) {
        String before = held(villager);
        // If the ticks run out, the string it returns is unchanged, and the caller's assertion on
        // it then fails.
        for (int t = 0; t < ticks && held(villager).equals(before); t++) world.tick(1);
        return held(villager);
    }

    @Test
    void foundingAPost() {
        class_3218 world = tannery(true);
        class_1646 villager = villager(world, class_3852.field_17051, 0.5, 3.5);
        world.tick(5);

        assertTrue(villager.method_5752().contains(CARETAKER));
        assertTrue(villager.method_7231().comp_3521().method_40225(class_3852.field_17059), "an unemployed villager becomes a leatherworker");
        assertTrue(villager.method_7231().comp_3520().method_40225(class_3854.field_17075), "a snowy one");
        // The job site is read from the villager's brain memory, and it must point at one of the
        // cauldrons.
        class_2338 jobSite = villager.method_18868().method_18904(class_4140.field_18439).map(class_4208::comp_2208).orElseThrow();
        assertTrue(world.method_8320(jobSite).method_27852(class_2246.field_10593));

        class_2595 chest = postChest(world);
        // The tannery's inside lies at positive z, so a negative z puts the chest outside the
        // door.
        assertTrue(chest.method_11016().method_10260() < 0, "outside the door");
        // This is one of the blocks that the radius test in GolemStorageTest maps to a radius of
        // 24.
        assertTrue(world.method_8320(chest.method_11016().method_10074()).method_27852(class_2246.field_27116));
        int pebbles = 0;
        int snowballs = 0;
        // Pebbles and snowballs are summed over every slot, so their split across stacks does not
        // matter.
        for (int i = 0; i < chest.method_5439(); i++) {
            class_1799 stack = chest.method_5438(i);
            if (stack.method_31574(SnowGolemGuardian.PEBBLE)) pebbles += stack.method_7947();
            if (stack.method_31574(class_1802.field_8543)) snowballs += stack.method_7947();
        }
        assertEquals(120, pebbles);
        assertEquals(32, snowballs);

        GuardianPostChestAccess post = (GuardianPostChestAccess) chest;
        int desired = post.snowGuardian$getDesiredGuardians();
        assertTrue(post.snowGuardian$isPostChest() && desired >= 1 && desired <= 3, "wants " + desired);
        List<class_1473> golems = golems(world);
        assertEquals(desired, golems.size());
        for (class_1473 golem : golems) {
            class_1799 cap = golem.method_6118(class_1304.field_6169);
            // The cap must be damaged but not used up, so 0 < damage < maximum damage.
            assertTrue(cap.method_31574(class_1802.field_8267) && cap.getDamage() > 0 && cap.getDamage() < cap.method_7936(), "a worn leather cap");
            SnowGolemGuardianAccess guardian = (SnowGolemGuardianAccess) golem;
            assertEquals(32, guardian.snowGuardian$getPebbleAmmo());
            assertTrue(guardian.snowGuardian$getPebble().method_31574(SnowGolemGuardian.PEBBLE));
            assertEquals(chest.method_11016(), guardian.snowGuardian$getBoundChest());
            assertEquals(new class_2338(0, 64, 0), guardian.snowGuardian$getShelterDoor(), "shelters in the tannery");
        }

        // A fresh block entity at the same position and state is loaded from the saved JSON, so
        // every check that follows reads values that went through serialisation.
        class_2595 loaded = new class_2595(chest.method_11016(), chest.method_11010());
        loaded.load(class_11368.of(chest.save().json()));
        GuardianPostChestAccess reloaded = (GuardianPostChestAccess) loaded;
        assertTrue(reloaded.snowGuardian$isPostChest(), "the marker survives save and load");
        assertEquals(desired, reloaded.snowGuardian$getDesiredGuardians());
        assertEquals(new class_2338(0, 64, 0), reloaded.snowGuardian$getPostDoor());
        assertEquals(villager.method_5667(), reloaded.snowGuardian$getBuilder());
    }

    @Test
    void nothingHappensAtATanneryThatIsNotSnowy() {
        class_3218 world = tannery(false);
        class_1646 villager = villager(world, class_3852.field_17051, 0.5, 3.5);
        world.tick(300);
        assertTrue(villager.method_7231().comp_3521().method_40225(class_3852.field_17051));
        assertFalse(villager.method_5752().contains(CARETAKER));
        assertTrue(world.blockEntities().isEmpty());
        assertTrue(golems(world).isEmpty());
    }

    @Test
    void buildingReplacementsInStageOrder() {
        class_3218 world = tannery(true);
        // The clock is set to 20000 at the start.
        world.setTimeOfDay(20000L);
        class_1646 caretaker = villager(world, class_3852.field_17059, 0.5, 3.5);
        world.tick(5);
        class_2595 chest = postChest(world);
        int desired = ((GuardianPostChestAccess) chest).snowGuardian$getDesiredGuardians();
        for (int i = 0; i < 3; i++) {
            // Three extra golems are tied to this post by hand, which puts the count above the
            // wanted number.
            class_1473 extra = TestWorld.spawn(world, class_1299.field_6047, 8.5 + 2 * i, 64, -10.5);
            ((SnowGolemGuardianAccess) extra).snowGuardian$configureNaturalPost(chest.method_11016(), new class_2338(0, 64, 0),
                    new class_2338(0, 64, 1), caretaker.method_5667());
        }
        world.tick(120);
        assertEquals(desired, golems(world).size(), "guardians beyond the wanted number are sent away");

        world.setTimeOfDay(8000L);
        // One hundred damage to each golem empties the post, which forces a rebuild.
        golems(world).forEach(golem -> golem.method_64397(world, class_1282.generic(), 100.0F));
        // From time 8000 the cap of 17000 ticks reaches 25000, which is 1000 into the next day and
        // leaves room for the night's wait checked below.
        assertEquals("1 snow_block", tickUntilHeldChanges(world, caretaker, 17_000));
        assertTrue(world.method_8532() % 24_000L < 400L, "a loss late in the day waits through the night for the next morning: " + world.method_8532());
        List<String> stages = new ArrayList<>(List.of("1 snow_block snow:0"));
        for (int stage = 1; stage < 6; stage++) {
            String material = tickUntilHeldChanges(world, caretaker, 600);
            List<class_1473> golems = golems(world);
            // The golem part of the text is built from method_6643 (" pumpkin"), method_5987 ("
            // still") and a non-empty head slot (" cap"). For example, "1 shears snow:0 pumpkin
            // still".
            String golem = golems.isEmpty() ? "" : (golems.get(0).method_6643() ? " pumpkin" : "") + (golems.get(0).method_5987() ? " still" : "")
                    + (golems.get(0).method_6118(class_1304.field_6169).method_7960() ? "" : " cap");
            stages.add(material + " snow:" + snowBlocks(world) + golem);
            // Only while the caretaker holds shears must the golem refuse damage and keep its
            // health.
            if (material.endsWith("shears")) {
                float health = golems.get(0).method_6032();
                assertFalse(golems.get(0).method_64397(world, class_1282.generic(), 2.0F), "the unfinished golem cannot be hurt");
                assertEquals(health, golems.get(0).method_6032());
            }
        }
        // Snow blocks go down (2 counted), a carved pumpkin turns them into a still golem, then
        // come shears, a leather helmet, a cap with 32 pebbles, and finally an empty hand.
        assertEquals(List.of("1 snow_block snow:0", "1 carved_pumpkin snow:2", "1 shears snow:0 pumpkin still",
                "1 leather_helmet snow:0 still", "32 pebble snow:0 still cap", "0 air snow:0 cap"), stages);

        class_1473 built = golems(world).get(0);
        assertFalse(built.method_5655());
        assertEquals(chest.method_11016(), ((SnowGolemGuardianAccess) built).snowGuardian$getBoundChest());
        assertEquals(32, ((SnowGolemGuardianAccess) built).snowGuardian$getPebbleAmmo());
    }

    @Test
    void successionOfTheCaretaker() {
        class_3218 world = tannery(true);
        // The clock is set to 1000 at the start.
        world.setTimeOfDay(1000L);
        class_1646 caretaker = villager(world, class_3852.field_17059, 0.5, 3.5);
        world.tick(5);
        GuardianPostChestAccess post = (GuardianPostChestAccess) postChest(world);
        // 23800 is late in the day, so the wait for the next morning, seen in the stage-order
        // test, lasts only 200 ticks.
        world.setTimeOfDay(23_800L);
        golems(world).forEach(golem -> golem.method_64397(world, class_1282.generic(), 100.0F));
        // From the caretaker at (0.5, 3.5), the heir is hypot(9, 14) ≈ 16.6 blocks away, the
        // farmer 6 and the baby hypot(4, 2) ≈ 4.5. Even so, the heir must win, as the only adult
        // leatherworker.
        class_1646 farmer = villager(world, class_3852.FARMER, 6.5, 3.5);
        class_1646 heir = villager(world, class_3852.field_17059, -8.5, -10.5);
        class_1646 baby = villager(world, class_3852.field_17059, 4.5, 1.5);
        baby.setBaby(true);

        // Stages are stepped until the caretaker holds shears, at most four times, so the
        // caretaker dies partway through a build.
        for (int stage = 0; stage < 4 && !held(caretaker).endsWith("shears"); stage++) tickUntilHeldChanges(world, caretaker, 600);
        caretaker.method_64397(world, class_1282.generic(), 100.0F);
        assertEquals(heir.method_5667(), post.snowGuardian$getBuilder(), "the nearest adult leatherworker takes over");
        assertEquals("1 shears", tickUntilHeldChanges(world, heir, 600), "and goes on with the half-built golem");
        assertEquals("1 leather_helmet", tickUntilHeldChanges(world, heir, 600));
        assertFalse(golems(world).get(0).method_6643());

        // Once the heir is taken away, the farmer and the baby remain, and the next assertion
        // expects the farmer to become the builder.
        heir.method_31472();
        world.tick(100);
        assertEquals(farmer.method_5667(), post.snowGuardian$getBuilder(), "the orphaned post is claimed");
        // Up to 1000 ticks are allowed for the claimant to finish, and the loop stops as soon as
        // the golem is no longer still.
        for (int t = 0; t < 1000 && golems(world).get(0).method_5987(); t++) world.tick(1);
        class_1473 built = golems(world).get(0);
        assertFalse(built.method_5987(), "the claimant finishes the golem");
        assertTrue(built.method_6118(class_1304.field_6169).method_31574(class_1802.field_8267));
    }

    @Test
    void aBrokenPostChestIsFoundedAgainByItsCaretakerAlone() {
        class_3218 world = tannery(true);
        // The neighbour is unemployed and in range, so the assertions at the end show that
        // refounding did not pull it in.
        class_1646 neighbour = villager(world, class_3852.field_17051, 4.5, 8.5);
        class_1646 caretaker = villager(world, class_3852.field_17059, 0.5, 3.5);
        world.tick(5);
        class_2338 chest = postChest(world).method_11016();
        // Removing the block destroys the post chest. The new chest appears at the same position,
        // which is why the golems' stored position still compares equal.
        world.method_8650(chest, false);
        world.tick(300);
        GuardianPostChestAccess post = (GuardianPostChestAccess) postChest(world);
        assertTrue(post.snowGuardian$isPostChest(), "the post is founded again");
        assertEquals(caretaker.method_5667(), post.snowGuardian$getBuilder());
        assertEquals(post.snowGuardian$getDesiredGuardians(), golems(world).size());
        assertTrue(golems(world).stream().allMatch(golem -> chest.equals(((SnowGolemGuardianAccess) golem).snowGuardian$getBoundChest())), "guarding the new chest");
        assertTrue(neighbour.method_7231().comp_3521().method_40225(class_3852.field_17051), "the neighbour stays unemployed");
        assertFalse(neighbour.method_5752().contains(CARETAKER));
    }

    @Test
    void leatherworkerTradesByLevel() {
        class_3218 world = TestWorld.create(4);
        class_1646 leatherworker = villager(world, class_3852.field_17059, 0.5, 0.5);
        List<String> offered = new ArrayList<>();
        for (int level = 1; level <= 5; level++) {
            // Each pass raises the same villager one level and records the item ids of its offers
            // as text.
            leatherworker.method_7195(leatherworker.method_7231().method_16920(level));
            offered.add(leatherworker.method_8264().stream()
                    .map(offer -> class_7923.field_41178.method_10221(offer.method_8250().method_7909()).method_12832()).collect(Collectors.joining(" ")));
        }
        // Level 1 offers nothing, and each level from 2 to 5 adds exactly one offer to those
        // before it.
        assertEquals(List.of("", "snow_golem_bag", "snow_golem_bag copper_snow_golem_bag",
                "snow_golem_bag copper_snow_golem_bag iron_snow_golem_bag",
                "snow_golem_bag copper_snow_golem_bag iron_snow_golem_bag snow_golem_spawn_egg"), offered);
        class_1646 farmer = villager(world, class_3852.FARMER, 2.5, 0.5);
        farmer.method_7195(farmer.method_7231().method_16920(5));
        // A farmer at level 5 has no offers here.
        assertTrue(farmer.method_8264().isEmpty());
    }
}
