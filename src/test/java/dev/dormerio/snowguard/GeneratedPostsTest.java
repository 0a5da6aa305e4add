/*
 * Checks that snowy tanneries and igloo tops become guardian posts. house lays out a tannery's
 * door, floor and cauldrons by hand, and generate places a template piece over them with a
 * rotation. The world is then ticked so the queued tannery is handled. assertPostAt reads back the
 * outcome: one caretaker villager inside the door, a post chest tied to that door holding 120
 * pebbles, and as many living golems as the chest wants.
 */
package dev.dormerio.snowguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Either;

import dev.dormerio.snowguard.test.InGame;
import dev.dormerio.snowguard.test.TestWorld;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1473;
import net.minecraft.class_1542;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2470;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3351;
import net.minecraft.class_3499;
import net.minecraft.class_3781;
import net.minecraft.class_3790;
import net.minecraft.class_3852;
import net.minecraft.class_3854;
import net.minecraft.class_5138;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class GeneratedPostsTest {
    private static final String TANNERY = "village/snowy/houses/snowy_tannery_1";
    /**
     * Bounds passed to method_14931: x and z from -64 to 63, y from -64 to 320, wide enough for
     * every piece placed in these tests.
     */
    private static final class_3341 BOX = new class_3341(-64, -64, -64, 63, 320, 63);

    /** The snowy tannery as its template places it: the door, a plank floor going in, a cauldron two blocks either side of the tile inside. */
    private static void house(class_3218 world, class_2338 door, class_2350 inward) {
        // The floor is 5 tiles deep along inward and 7 wide, from -3 to 3 along side, one block
        // below the door. For door (1, 64, 4) it lies at y 63.
        class_2350 side = inward.method_10170();
        for (int in = 1; in <= 5; in++)
            for (int s = -3; s <= 3; s++) world.method_8501(door.method_10079(inward, in).method_10079(side, s).method_10074(), class_2246.field_9975.method_9564());
        // Both door halves take inward for field_10938; the upper half differs only in having
        // field_10946 set to field_12609.
        class_2680 state = class_2246.field_10521.method_9564().method_11657(class_2323.field_10938, inward);
        world.method_8501(door, state);
        world.method_8501(door.method_10084(), state.method_11657(class_2323.field_10946, class_2756.field_12609));
        // The field_10593 blocks sit beside the tile one step inward from the door, two blocks to
        // either side of it.
        world.method_8501(door.method_10093(inward).method_10079(side, 2), class_2246.field_10593.method_9564());
        world.method_8501(door.method_10093(inward).method_10079(side, -2), class_2246.field_10593.method_9564());
    }

    /**
     * Places the piece at (x, 63, z) with the given rotation, clipped to BOX, for chunk (0, 0)
     * with origin field_10980.
     */
    private static void generate(class_3218 world, String template, int x, int z, class_2470 rotation) {
        new class_3790(new class_3781(Either.left(class_2960.method_60656(template))), new class_2338(x, 63, z), rotation)
                .method_14931(world, new class_5138(), new class_2794(), class_5819.create(), BOX, new class_1923(0, 0), class_2338.field_10980);
    }

    /**
     * Matches villagers in the box from -60 to 60 on x and z and 0 to 100 on y whose method_5752()
     * holds the string snow_golem_guardian:tannery_caretaker.
     */
    private static List<class_1646> caretakers(class_3218 world) {
        return world.method_8390(class_1646.class, new class_238(-60, 0, -60, 60, 100, 60), v -> v.method_5752().contains("snow_golem_guardian:tannery_caretaker"));
    }

    /**
     * Counts golems for which method_5805 holds, in the same box as caretakers.
     */
    private static List<class_1473> golems(class_3218 world) {
        return world.method_8390(class_1473.class, new class_238(-60, 0, -60, 60, 100, 60), class_1473::method_5805);
    }

    /**
     * Returns the first class_2595 block entity and throws if the world has none, so a test that
     * expects a chest fails here when there is none.
     */
    private static class_2595 chest(class_3218 world) {
        return (class_2595) world.blockEntities().values().stream().filter(class_2595.class::isInstance).findFirst().orElseThrow();
    }

    /**
     * Sums the stack sizes of every slot holding item, so the total can span several stacks.
     */
    private static int count(class_2595 chest, class_1792 item) {
        int n = 0;
        for (int i = 0; i < chest.method_5439(); i++) if (chest.method_5438(i).method_31574(item)) n += chest.method_5438(i).method_7947();
        return n;
    }

    /** A caretaker stands inside the tannery at the door and a founded post waits outside it. */
    private static void assertPostAt(class_3218 world, class_2338 door, class_2350 inward) {
        // Exactly one caretaker must exist. It has field_17059 as comp_3521 and field_17075 as
        // comp_3520 of its method_7231() data, and it stands on the tile one step inward from the
        // door.
        assertEquals(1, caretakers(world).size());
        class_1646 caretaker = caretakers(world).get(0);
        assertTrue(caretaker.method_7231().comp_3521().method_40225(class_3852.field_17059) && caretaker.method_7231().comp_3520().method_40225(class_3854.field_17075));
        assertEquals(door.method_10093(inward), caretaker.method_24515(), "inside the door");
        // The chest must be marked as a post for this door and hold 120 pebbles. The number of
        // living golems must equal its desired guardian count.
        GuardianPostChestAccess post = (GuardianPostChestAccess) chest(world);
        assertTrue(post.snowGuardian$isPostChest());
        assertEquals(door, post.snowGuardian$getPostDoor());
        assertEquals(120, count(chest(world), SnowGolemGuardian.PEBBLE));
        assertEquals(post.snowGuardian$getDesiredGuardians(), golems(world).size());
    }

    @Test
    void generatedSnowyTanneryGetsAPostOnceItsChunksAreLoaded() {
        class_3218 world = TestWorld.create(30);
        house(world, new class_2338(1, 64, 4), class_2350.field_11043);
        // Chunk (1, 1) is unloaded before generation, so the tannery waits 20 ticks without a
        // caretaker. One tick after that chunk loads, the post is founded.
        world.setChunkLoaded(1, 1, false);
        generate(world, TANNERY, 0, 0, class_2470.field_11467);
        world.tick(20);
        assertTrue(caretakers(world).isEmpty(), "waits while a chunk within 24 blocks is unloaded");
        world.setChunkLoaded(1, 1, true);
        world.tick(1);
        assertPostAt(world, new class_2338(1, 64, 4), class_2350.field_11043);
    }

    @Test
    void queuedTanneriesGoTwoATickAndStaleOnesAreDropped() {
        class_3218 world = TestWorld.create(64);
        house(world, new class_2338(-40, 64, 4), class_2350.field_11043);
        // This first tannery is generated while chunk (-4, 0) is unloaded and stays queued for
        // 6000 ticks. When the chunk then loads, the tannery is dropped instead of being founded.
        world.setChunkLoaded(-4, 0, false);
        generate(world, TANNERY, -41, 0, class_2470.field_11467);
        world.tick(6000);
        world.setChunkLoaded(-4, 0, true);
        world.tick(1);
        assertTrue(caretakers(world).isEmpty(), "dropped after 6000 ticks");
        // Three tanneries, with doors at x 1, 21 and 41, are then queued together. Two are founded
        // on the first tick and the third on the next.
        for (int x = 0; x <= 40; x += 20) {
            house(world, new class_2338(x + 1, 64, 4), class_2350.field_11043);
            generate(world, TANNERY, x, 0, class_2470.field_11467);
        }
        world.tick(1);
        assertEquals(2, caretakers(world).size());
        world.tick(1);
        assertEquals(3, caretakers(world).size());
    }

    @Test
    void rotatedTanneryPiece() {
        class_3218 world = TestWorld.create(30);
        // The door faces field_11034 inward and the piece uses rotation field_11463, yet the post
        // must still land at the hand-built door.
        house(world, new class_2338(-4, 64, 1), class_2350.field_11034);
        generate(world, TANNERY, 0, 0, class_2470.field_11463);
        world.tick(1);
        assertPostAt(world, new class_2338(-4, 64, 1), class_2350.field_11034);
    }

    @Test
    void pieceOfAnotherTemplateQueuesNothing() {
        class_3218 world = TestWorld.create(30);
        house(world, new class_2338(1, 64, 4), class_2350.field_11043);
        // A fletcher house piece placed over the same tannery layout queues nothing. After 20
        // ticks there is no caretaker and not even a block entity.
        generate(world, "village/snowy/houses/snowy_fletcher_house_1", 0, 0, class_2470.field_11467);
        world.tick(20);
        assertTrue(caretakers(world).isEmpty());
        assertTrue(world.blockEntities().isEmpty());
    }

    @Test
    void tanneriesFoundNearPlayers() {
        class_3218 world = TestWorld.create(30);
        house(world, new class_2338(1, 64, 4), class_2350.field_11043);
        // No piece is generated here: only the hand-built layout and a player at (10.5, 64, 10.5)
        // exist, and within 400 ticks the post is founded.
        TestWorld.player(world, 10.5, 64, 10.5);
        for (int t = 0; t < 400 && caretakers(world).isEmpty(); t++) world.tick(1);
        assertPostAt(world, new class_2338(1, 64, 4), class_2350.field_11043);
    }

    @Test
    void iglooTopGetsAPostAndAResident() {
        class_3218 world = TestWorld.create(16);
        // Places the igloo/top piece at (0, 63, 0) with no other setup. The chest, its stock and
        // the resident golem all come from this one call.
        new class_3351.class_3352(new class_3499(), class_2960.method_60656("igloo/top"), new class_2338(0, 63, 0), class_2470.field_11467)
                .method_14931(world, new class_5138(), new class_2794(), class_5819.create(), BOX, new class_1923(0, 0), class_2338.field_10980);
        class_2338 chestPos = new class_2338(5, 64, 3);
        class_2595 chest = chest(world);
        assertEquals(chestPos, chest.method_11016());
        // The chest at (5, 64, 3) has field_11039 for field_10768, holds 120 pebbles plus 32
        // field_8543, and wants one guardian.
        assertEquals(class_2350.field_11039, world.method_8320(chestPos).method_11654(class_2281.field_10768), "facing the room");
        assertEquals(120, count(chest, SnowGolemGuardian.PEBBLE));
        assertEquals(32, count(chest, class_1802.field_8543));
        GuardianPostChestAccess post = (GuardianPostChestAccess) chest;
        assertTrue(post.snowGuardian$isPostChest());
        assertEquals(1, post.snowGuardian$getDesiredGuardians());

        assertEquals(1, golems(world).size());
        class_1473 golem = golems(world).get(0);
        // The single golem has method_6643 false and a field_8267 in its field_6169 slot, with
        // damage strictly between 0 and its method_7936 maximum.
        assertFalse(golem.method_6643(), "no pumpkin");
        class_1799 cap = golem.method_6118(class_1304.field_6169);
        assertTrue(cap.method_31574(class_1802.field_8267) && cap.getDamage() > 0 && cap.getDamage() < cap.method_7936(), "a worn leather cap");

        SnowGolemGuardianAccess guardian = (SnowGolemGuardianAccess) golem;
        // The golem is bound to the chest as soon as the piece is placed, before any tick, and it
        // carries 32 pebbles.
        assertEquals(chestPos, guardian.snowGuardian$getBoundChest(), "the chest's guardian from the start");
        assertEquals(32, guardian.snowGuardian$getPebbleAmmo());
        world.tick(1);

        // After 100 generic damage, an item entity holding field_8267 must exist in the world.
        golem.method_64397(world, class_1282.generic(), 100.0F);
        assertTrue(world.allEntities().stream().anyMatch(e -> e instanceof class_1542 item && item.method_6983().method_31574(class_1802.field_8267)), "the cap drops");
    }
}
