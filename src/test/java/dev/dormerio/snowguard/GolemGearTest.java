/*
 * Drives snow golems through player interactions and checks the gear rules: bags, helmets, carrot
 * faces, pebble ammunition and the full-outfit advancement. Each test builds its own world, spawns
 * golems with golem() and acts on them with use(), where a fresh player three blocks south aims by
 * pitch and interacts with the held stack. dropped() totals loose items of one kind across the
 * whole world, so its counts include every earlier drop there. Assertions read equipment slots,
 * health, velocity, recorded sounds and the very stacks the test passed in.
 */
package dev.dormerio.snowguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.test.InGame;
import dev.dormerio.snowguard.test.TestWorld;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1473;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5134;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class GolemGearTest {
    /**
     * Pitches for use(): the tests treat a level look (0) as aiming at the head and a 30-degree
     * downward look as aiming at the lower body, and that aim decides whether shears or an empty
     * hand act.
     */
    private static final float HEAD = 0.0F, LOWER_BODY = 30.0F;

    /** A snow golem at (0.5, 64, 0.5), with or without its pumpkin. */
    private static class_1473 golem(class_3218 world, boolean pumpkin) {
        class_1473 golem = TestWorld.spawn(world, class_1299.field_6047, 0.5D, 64.0D, 0.5D);
        golem.method_6642(pumpkin);
        return golem;
    }

    /** A player three blocks south of the golem, looking at it with the given pitch, holding the stack, interacts with it. */
    private static class_3222 use(class_3218 world, class_1473 golem, class_1799 held, boolean sneaking, float pitch) {
        // A new player on every call, at z 3.5, which is three blocks south of the golem at z 0.5
        // because positive z is south.
        class_3222 player = TestWorld.player(world, 0.5D, 64.0D, 3.5D);
        // Yaw 180 faces toward negative z, back at the golem, and the pitch then sets where on it
        // the player looks.
        player.method_36456(180.0F);
        player.method_36457(pitch);
        player.method_5660(sneaking);
        player.method_6122(class_1268.field_5808, held);
        player.method_7287(golem, class_1268.field_5808);
        return player;
    }

    /**
     * Sums stack sizes over every item entity in the world, so later counts in one world still
     * include earlier drops; the carrot test relies on this when a second try must leave the total
     * at 1.
     */
    private static int dropped(class_3218 world, class_1792 item) {
        return world.allEntities().stream().filter(e -> e instanceof class_1542 drop && drop.method_6983().method_31574(item))
                .mapToInt(e -> ((class_1542) e).method_6983().method_7947()).sum();
    }

    @Test
    void bagsGoOnTheFeetDropThePreviousOneAndComeOffWithShears() {
        class_3218 world = TestWorld.create(8);
        class_1473 golem = golem(world, false);
        class_1799 bags = new class_1799(SnowGolemGuardian.SNOW_GOLEM_BAG);
        use(world, golem, bags, false, HEAD);
        assertTrue(golem.method_6118(class_1304.field_6166).method_31574(SnowGolemGuardian.SNOW_GOLEM_BAG));
        assertTrue(bags.method_7960());
        // A second bag replaces the first, and the first must come off as exactly one dropped
        // item.
        use(world, golem, new class_1799(SnowGolemGuardian.IRON_SNOW_GOLEM_BAG), false, HEAD);
        assertTrue(golem.method_6118(class_1304.field_6166).method_31574(SnowGolemGuardian.IRON_SNOW_GOLEM_BAG));
        assertEquals(1, dropped(world, SnowGolemGuardian.SNOW_GOLEM_BAG));

        class_1799 shears = new class_1799(class_1802.field_8868);
        // Sneaking shears aimed at the head must do nothing: the bag stays on and the shears take
        // no damage.
        use(world, golem, shears, true, HEAD);
        assertTrue(golem.method_6118(class_1304.field_6166).method_31574(SnowGolemGuardian.IRON_SNOW_GOLEM_BAG), "shears aimed at the head");
        assertEquals(0, shears.getDamage());
        // Aimed at the lower body, the same shears remove and drop the bag, lose one point of
        // durability and play the sound recorded in world.sounds.
        use(world, golem, shears, true, LOWER_BODY);
        assertTrue(golem.method_6118(class_1304.field_6166).method_7960());
        assertEquals(1, dropped(world, SnowGolemGuardian.IRON_SNOW_GOLEM_BAG));
        assertEquals(1, shears.getDamage());
        assertTrue(world.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_22273));

        assertEquals(class_2561.method_43471("tooltip.snow_golem_guardian.bag.1").getString(),
                new class_1799(SnowGolemGuardian.SNOW_GOLEM_BAG).getTooltip().get(1).getString());
    }

    @Test
    void eachBagAddsItsArmourToughnessKnockbackResistanceAndShare() {
        // Columns: bag, armour points, toughness, knockback resistance, and the share of each hit
        // kept off the golem before armour.
        Object[][] bags = {
                {SnowGolemGuardian.SNOW_GOLEM_BAG, 3, 0.0F, 0.0F, 0.25F},
                {SnowGolemGuardian.COPPER_SNOW_GOLEM_BAG, 5, 0.0F, 0.0F, 0.25F},
                {SnowGolemGuardian.IRON_SNOW_GOLEM_BAG, 6, 0.0F, 0.0F, 0.30F},
                {SnowGolemGuardian.GOLDEN_SNOW_GOLEM_BAG, 5, 0.0F, 0.0F, 0.25F},
                {SnowGolemGuardian.DIAMOND_SNOW_GOLEM_BAG, 8, 2.0F, 0.0F, 0.45F},
                {SnowGolemGuardian.NETHERITE_SNOW_GOLEM_BAG, 8, 3.0F, 0.1F, 0.50F}};
        // Each bag gets a fresh world and a golem with its pumpkin on, so nothing carries over
        // between bags and the pumpkin does not block a bag.
        for (Object[] bag : bags) {
            class_3218 world = TestWorld.create(8);
            class_1473 golem = golem(world, true);
            use(world, golem, new class_1799((class_1792) bag[0]), false, HEAD);
            class_1642 zombie = TestWorld.spawn(world, class_1299.field_6051, 3.5D, 64.0D, 0.5D);
            golem.method_64397(world, class_1282.mobAttack(zombie), 10.0F);
            float armor = (Integer) bag[1], toughness = (Float) bag[2];
            // The share comes off first: the iron bag's 0.30 leaves 10 × 0.70 = 7.0 for armour to
            // reduce.
            float shared = 10.0F * (1.0F - (Float) bag[4]);
            // The game's armour formula on what remains: for iron, max(6/5 = 1.2, 6 − 7/2 = 2.5) =
            // 2.5, under the cap of 20, removes 2.5/25 = 10%, so the golem takes 6.3 and expects
            // 15 − 6.3 = 8.7.
            float taken = shared * (1.0F - Math.min(20.0F, Math.max(armor / 5.0F, armor - shared / (2.0F + toughness / 4.0F))) / 25.0F);
            assertEquals(15.0F - taken, golem.method_6032(), 1.0E-4F, bag[0].toString());
            // The zombie stands east at x 3.5, so the push is toward negative x: 0.4 scaled by
            // knockback resistance, which gives −0.36 for netherite's 0.1 and −0.4 for the others.
            assertEquals(-0.4D * (1.0D - (Float) bag[3]), golem.method_18798().field_1352, 1.0E-6D, bag[0].toString());
        }
    }

    @Test
    void bagsStopTheSnowTrailAndTheLeatherBagWalksOnPowderSnow() {
        class_3218 world = TestWorld.create(8);
        // In a snowy biome the plain golem must leave snow on its own block within five ticks,
        // while the bagged golem at x 4.5 must leave none on (4, 64, 0).
        world.setBiome(class_1959.SNOWY_PLAINS);
        class_1473 plain = golem(world, true);
        class_1473 bagged = TestWorld.spawn(world, class_1299.field_6047, 4.5D, 64.0D, 0.5D);
        use(world, bagged, new class_1799(SnowGolemGuardian.IRON_SNOW_GOLEM_BAG), false, HEAD);
        world.tick(5);
        assertTrue(world.method_8320(plain.method_24515()).method_27852(class_2246.field_10477));
        assertFalse(world.method_8320(new class_2338(4, 64, 0)).method_27852(class_2246.field_10477));

        class_3218 snowy = TestWorld.create(8);
        // Powder snow at y 64 under both golems, which start on top of it at y 65; after 20 ticks
        // the leather bag keeps its golem exactly there and the iron bag lets its golem sink over
        // half a block.
        TestWorld.fill(snowy, -8, 64, -8, 8, 64, 8, class_2246.field_27879);
        class_1473 leather = TestWorld.spawn(snowy, class_1299.field_6047, 0.5D, 65.0D, 0.5D);
        class_1473 iron = TestWorld.spawn(snowy, class_1299.field_6047, 4.5D, 65.0D, 0.5D);
        use(snowy, leather, new class_1799(SnowGolemGuardian.SNOW_GOLEM_BAG), false, HEAD);
        use(snowy, iron, new class_1799(SnowGolemGuardian.IRON_SNOW_GOLEM_BAG), false, HEAD);
        snowy.tick(20);
        assertEquals(65.0D, leather.method_23318(), 1.0E-6D);
        assertTrue(iron.method_23318() < 64.5D, "an iron bag sinks: " + iron.method_23318());
    }

    @Test
    void helmetsGoOnPumpkinlessGolemsComeOffByHandAndKeepTheRainOff() {
        class_3218 world = TestWorld.create(8);
        class_1473 pumpkin = golem(world, true);
        // A golem still wearing its pumpkin refuses a helmet, so its head slot stays empty and the
        // stack keeps its item.
        class_1799 refused = new class_1799(class_1802.field_8743);
        use(world, pumpkin, refused, false, HEAD);
        assertTrue(pumpkin.method_6118(class_1304.field_6169).method_7960());
        assertEquals(1, refused.method_7947());

        class_1473 golem = golem(world, false);
        class_1799 helmet = new class_1799(class_1802.field_8743);
        use(world, golem, helmet, false, HEAD);
        assertTrue(golem.method_6118(class_1304.field_6169).method_31574(class_1802.field_8743));
        assertTrue(helmet.method_7960());

        TestWorld.fill(world, -5, 64, -1, -3, 64, 1, class_2246.field_10382);
        class_1473 wading = TestWorld.spawn(world, class_1299.field_6047, -3.5D, 64.0D, 0.5D);
        wading.method_6642(false);
        use(world, wading, new class_1799(class_1802.field_8743), false, HEAD);
        // Ten rainy ticks: the helmeted golem keeps all 15 health, while the pumpkin wearer
        // without a helmet and the helmeted golem standing in the 3×3 pool both lose some.
        world.setRaining(true);
        world.tick(10);
        assertEquals(15.0F, golem.method_6032());
        assertTrue(pumpkin.method_6032() < 15.0F, "the bare golem melts in the rain");
        assertTrue(wading.method_6032() < 15.0F, "a helmet keeps off the rain, not the water");

        // A sneaking empty hand aimed at the lower body leaves the helmet on; aimed at the head it
        // takes the helmet off and drops exactly one.
        use(world, golem, class_1799.field_8037, true, LOWER_BODY);
        assertFalse(golem.method_6118(class_1304.field_6169).method_7960());
        use(world, golem, class_1799.field_8037, true, HEAD);
        assertTrue(golem.method_6118(class_1304.field_6169).method_7960());
        assertEquals(1, dropped(world, class_1802.field_8743));
        world.tick(2);
        assertTrue(golem.method_6032() < 15.0F);
    }

    @Test
    void helmetProtectionIsSixPercentAnArmourPointThreeAToughnessPointAtMostFortyFive() {
        class_1799 heavy = new class_1799(class_1802.field_22027);
        // A copy of the second helmet whose component is set to one built with a single 10.0
        // modifier on the head slot.
        heavy.method_57379(class_9334.field_49636, class_9285.method_57480().method_57487(class_5134.field_23724,
                new class_1322(class_2960.method_60656("heavy"), 10.0D, class_1322.class_1323.field_6328), class_9274.HEAD).method_57486());
        // Under the rule in the test's name, 0.12 is two armour points at 6% each, and the heavy
        // helmet's 0.45 is the cap.
        Object[][] helmets = {{new class_1799(class_1802.field_8743), 0.12F}, {new class_1799(class_1802.field_22027), 0.27F}, {heavy, 0.45F}};
        for (Object[] helmet : helmets) {
            class_3218 world = TestWorld.create(8);
            class_1473 golem = golem(world, false);
            use(world, golem, (class_1799) helmet[0], false, HEAD);
            use(world, golem, new class_1799(SnowGolemGuardian.DIAMOND_SNOW_GOLEM_BAG), false, HEAD);
            golem.method_64397(world, class_1282.drown(), 10.0F);
            // Drowning has no armour term in the expected value, and the diamond bag's 0.45 share
            // leaves 0.55; for the first helmet 10 × 0.88 × 0.55 = 4.84, so the golem ends at
            // 10.16.
            assertEquals(15.0F - 10.0F * (1.0F - (Float) helmet[1]) * 0.55F, golem.method_6032(), 1.0E-4F, "protection " + helmet[1]);
        }
    }

    @Test
    void carrotsCycleTheFaceAndTheNoseComesOffByHand() {
        class_3218 world = TestWorld.create(8);
        class_1473 golem = golem(world, true);
        SnowGolemGuardianAccess face = (SnowGolemGuardianAccess) golem;
        class_1799 carrots = new class_1799(class_1802.field_8179, 5);
        for (int expected = 1; expected <= 3; expected++) {
            use(world, golem, carrots, false, HEAD);
            assertEquals(expected, face.snowGuardian$getFace());
            // Moving to faces 1 and 2 costs nothing, while reaching face 3 uses one carrot from
            // the shared stack of five, leaving 4.
            assertEquals(expected == 3 ? 4 : 5, carrots.method_7947());
        }
        // A non-sneaking empty hand takes the nose off, resets the face to 0 and drops one carrot;
        // a second try adds no drop.
        use(world, golem, class_1799.field_8037, false, HEAD);
        assertEquals(0, face.snowGuardian$getFace());
        assertEquals(1, dropped(world, class_1802.field_8179));
        use(world, golem, class_1799.field_8037, false, HEAD);
        assertEquals(1, dropped(world, class_1802.field_8179));
    }

    @Test
    void dyingGolemsDropSomePebblesTheNaturalCapAndCloseTheirChest() {
        // One run with 1 pebble loaded and one with 32; the drops must be at least 1 and at most
        // the smaller of the load and 4.
        for (int ammo : new int[] {1, 32}) {
            class_3218 world = TestWorld.create(8);
            class_1473 golem = golem(world, true);
            class_1799 pebbles = new class_1799(SnowGolemGuardian.PEBBLE, 64);
            use(world, golem, pebbles, false, HEAD);
            // The plain use loads one pebble and the sneaking use loads 31 more, leaving 64 − 32 =
            // 32 in the hand.
            if (ammo > 1) use(world, golem, pebbles, true, HEAD);
            assertEquals(64 - ammo, pebbles.method_7947());
            golem.method_64397(world, class_1282.generic(), 100.0F);
            int drops = dropped(world, SnowGolemGuardian.PEBBLE);
            assertTrue(drops >= 1 && drops <= Math.min(ammo, 4), ammo + " loaded, " + drops + " dropped");
        }

        class_3218 world = TestWorld.create(8);
        class_2338 chestPos = new class_2338(2, 64, 0);
        // A chest two blocks east holding 16 snowballs for the golem to heal from.
        world.method_8501(chestPos, class_2246.field_10034.method_9564());
        class_2595 chest = (class_2595) world.method_8321(chestPos);
        chest.method_5447(0, new class_1799(class_1802.field_8543, 16));
        class_1473 golem = golem(world, false);
        // The cap is then marked as the golem's natural one, and the test expects exactly that cap
        // as a drop on death.
        use(world, golem, new class_1799(class_1802.field_8267), false, HEAD);
        ((SnowGolemGuardianAccess) golem).snowGuardian$markNaturalLeatherCap();
        world.tick(1);
        use(world, golem, new class_1799(class_1802.field_8543), true, HEAD);
        assertTrue(((SnowGolemGuardianAccess) golem).snowGuardian$getPebble().method_7960(), "unarmed, healing from the chest");
        golem.method_64397(world, class_1282.generic(), 10.0F);
        // Waits up to 80 ticks for the hurt golem to open the chest, stopping at the first open
        // lid; its death must then close it again.
        for (int i = 0; i < 80 && !chest.isLidOpen(); i++) world.tick(1);
        assertTrue(chest.isLidOpen());
        golem.method_64397(world, class_1282.generic(), 100.0F);
        assertFalse(chest.isLidOpen());
        assertEquals(1, dropped(world, class_1802.field_8267));
    }

    @Test
    void aGolemInABagAndAHelmetGrantsDressedToChill() {
        class_3218 world = TestWorld.create(8);
        class_1473 golem = golem(world, false);
        class_2960 advancement = SnowGolemGuardian.id("adventure/dressed_to_chill");
        // Each use() makes its own player, and the bag alone does not complete the outfit, so this
        // player is not granted the criterion.
        class_3222 bagger = use(world, golem, new class_1799(SnowGolemGuardian.GOLDEN_SNOW_GOLEM_BAG), false, HEAD);
        assertFalse(bagger.method_14236().isGranted(advancement, "fully_equipped"));
        class_3222 dresser = use(world, golem, new class_1799(class_1802.field_8267), false, HEAD);
        assertTrue(dresser.method_14236().isGranted(advancement, "fully_equipped"));
    }
}
