/*
 * Tests the recipe that turns pebbles around a lingering potion into tipped pebbles, and what a
 * thrown tipped pebble does to the mob it hits. grid() builds the crafting input, lingering()
 * builds the potion stack, and hitWith() throws a stack from a player at a zombie, then ticks
 * until the pebble is gone. The asserted durations show that base potion effects are cut to an
 * eighth, with a floor of one tick, while custom effects pass through whole.
 */
package dev.dormerio.snowguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.test.InGame;
import dev.dormerio.snowguard.test.TestWorld;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1876;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5455;
import net.minecraft.class_9334;
import net.minecraft.class_9694;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class TippedPebbleTest {
    @Test
    void pebblesAroundALingeringPotionCraftTippedPebblesThatPoisonTheMobTheyHit() {
        class_3218 world = TestWorld.create(12);
        // Eight pebbles surround the potion in the centre of a full 3x3 grid, and a gap of -1
        // leaves no slot empty.
        class_9694 grid = grid(3, lingering(new class_1844(class_1842.POISON)), -1);
        class_1876 recipe = new class_1876();
        assertTrue(recipe.method_17741(grid, world));
        class_1799 tipped = recipe.method_17740(grid, class_5455.INSTANCE);
        assertTrue(tipped.method_31574(SnowGolemGuardian.PEBBLE));
        // One craft gives eight tipped pebbles, matching the eight pebbles in the grid.
        assertEquals(8, tipped.method_7947());
        // The listed duration is already the shortened one: 112 ticks is 5.6 seconds, shown as
        // 00:05.
        assertEquals(List.of("Pebble", "Poison (00:05)", "Throwable; snow golems use it as ammunition"),
                tipped.getTooltip().stream().map(class_2561::getString).toList());

        class_1642 zombie = hitWith(world, tipped);
        // Integer division gives 900 / 8 = 112 ticks, the base effect cut to an eighth.
        assertEquals(900 / 8, zombie.method_6112(class_1291.POISON).method_5584());
    }

    @Test
    void baseEffectsLastAnEighthAndAtLeastATickWhileCustomEffectsLastInFull() {
        class_3218 world = TestWorld.create(12);
        class_1799 tipped = new class_1799(SnowGolemGuardian.PEBBLE, 4);
        // A healing base plus an added 300-tick speed effect, so one hit shows how each kind of
        // effect is scaled.
        tipped.method_57379(class_9334.field_49651, new class_1844(class_1842.HEALING).withEffectAdded(new class_1293(class_1291.SPEED, 300)));
        class_1642 zombie = hitWith(world, tipped);
        // The base effect ends up at one tick, the floor the scaling keeps.
        assertEquals(1, zombie.method_6112(class_1291.INSTANT_HEALTH).method_5584());
        // The custom speed effect keeps its full 300 ticks.
        assertEquals(300, zombie.method_6112(class_1291.SPEED).method_5584());
    }

    @Test
    void otherGridsDoNotMakeTippedPebbles() {
        class_3218 world = TestWorld.create(4);
        class_1799 potion = lingering(new class_1844(class_1842.POISON));
        class_1876 recipe = new class_1876();
        // Gap 1 clears the slot above the centre (index 1 of a row-major 3x3 grid), so only seven
        // pebbles remain.
        assertFalse(recipe.method_17741(grid(3, potion, 1), world), "a pebble missing");
        assertFalse(recipe.method_17741(grid(3, new class_1799(class_1802.field_8543), -1), world), "a snowball in the centre");
        // With size 2 the centre lands at index 3, the last slot, and the 2x2 grid must be
        // refused.
        assertFalse(recipe.method_17741(grid(2, potion, -1), world), "a 2x2 grid");
    }

    private static class_1799 lingering(class_1844 contents) {
        class_1799 potion = new class_1799(class_1802.field_8150);
        potion.method_57379(class_9334.field_49651, contents);
        return potion;
    }

    /** A size x size grid of pebbles with the centre item at (1, 1) and the slot at index gap (-1: none) left empty. */
    private static class_9694 grid(int size, class_1799 centre, int gap) {
        // Every pebble slot holds the same stack object, since nCopies repeats one reference.
        List<class_1799> stacks = new ArrayList<>(Collections.nCopies(size * size, new class_1799(SnowGolemGuardian.PEBBLE)));
        // Index size + 1 is row 1, column 1 in row-major order: index 4 in a 3x3 grid and index 3
        // in a 2x2 grid.
        stacks.set(size + 1, centre);
        // Any negative gap leaves all slots filled.
        if (gap >= 0) stacks.set(gap, class_1799.field_8037);
        return class_9694.create(size, size, stacks);
    }

    /** A player throws the stack at a zombie; gives the zombie as the pebble is gone. */
    private static class_1642 hitWith(class_3218 world, class_1799 stack) {
        // The zombie stands four units along z from the player, both of them above the y = 63
        // floor.
        class_1642 zombie = TestWorld.spawn(world, class_1299.field_6051, 0.5D, 64.0D, 4.5D);
        class_3222 player = TestWorld.player(world, 0.5D, 64.0D, 0.5D);
        player.method_6122(class_1268.field_5808, stack);
        player.useItem(class_1268.field_5808);
        // The thrown pebble is taken as the last entity in the world list, so nothing else may be
        // added between useItem and this line.
        class_1297 pebble = world.allEntities().get(world.allEntities().size() - 1);
        // Runs at most 20 single ticks and stops as soon as the pebble is removed.
        for (int i = 0; i < 20 && !pebble.method_31481(); i++) world.tick(1);
        // Health below the maximum proves the pebble actually hit, so the effect checks never pass
        // on an untouched zombie.
        assertTrue(zombie.method_6032() < zombie.method_6063(), "hit");
        return zombie;
    }
}
