/*
 * Builds an igloo guard post during structure generation, touching only positions inside the chunk
 * box being generated, so the chest and the golem can be placed on different calls. The chest is
 * set with the given facing, filled with pebbles and field_8543 stacks, and marked as a post that
 * points at the resident position. The golem is created, centred, given a randomly damaged cap and
 * linked to the chest before it is added.
 */
package dev.dormerio.snowguard.worldgen;

import dev.dormerio.snowguard.GuardianPostChestAccess;
import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.SnowGolemGuardianAccess;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1473;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3341;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5281;
import net.minecraft.class_5819;

public final class IglooPostGenerator {
    private IglooPostGenerator() {
    }

    public static void placeCurrentSlice(
            class_5281 level,
            class_3341 chunkBox,
            class_2338 chestPos,
            class_2338 residentPos,
            class_2350 chestFacing,
            class_5819 random
    ) {
        // Chest and resident are checked separately, so a post spanning two chunk slices gets each
        // part from the call whose box contains it.
        if (chunkBox.method_14662(chestPos)) {
            placeChest(level, chestPos, residentPos, chestFacing, random);
        }

        if (chunkBox.method_14662(residentPos)) {
            spawnResident(level, chestPos, residentPos, random);
        }
    }

    private static void placeChest(
            class_5281 level,
            class_2338 chestPos,
            class_2338 residentPos,
            class_2350 chestFacing,
            class_5819 random
    ) {
        // Unlike IglooPostActivationQueue.activate, this does not check the existing block. If
        // setBlock fails or no class_2595 block entity appears, the chest is silently skipped.
        if (level.method_8652(chestPos, class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, chestFacing), 3)
                && level.method_8321(chestPos) instanceof class_2595 chest) {
            chest.method_5448();
            fillLikeTanneryPost(chest, random);
            ((GuardianPostChestAccess)chest).snowGuardian$markPostChest(1, null, residentPos, null, null);
        }
    }

    private static void spawnResident(
            class_5281 level,
            class_2338 chestPos,
            class_2338 residentPos,
            class_5819 random
    ) {
        // The golem is created through method_8410 of the generation level, and a null result
        // skips the resident entirely.
        class_1473 golem = class_1299.field_6047.method_5883(level.method_8410(), class_3730.field_16474);
        if (golem != null) {
            // Centres the golem on the resident block with a random yaw from 0 up to 360 degrees
            // and zero pitch.
            golem.method_5808(
                    residentPos.method_10263() + 0.5,
                    residentPos.method_10264(),
                    residentPos.method_10260() + 0.5,
                    random.method_43057() * 360.0F,
                    0.0F
            );
            golem.method_5943(level, level.method_8404(residentPos), class_3730.field_16474, null);
            golem.method_5971();
            golem.method_6642(false);
            class_1799 cap = new class_1799(class_1802.field_8267);
            // Damage is drawn uniformly from a quarter to three quarters of the cap's max damage,
            // with a floor of 1; a max of 80 gives 20 to 60. maximumDamage is raised to at least
            // minimumDamage so the bound passed to method_43048 stays positive when max damage is
            // small.
            int minimumDamage = Math.max(1, cap.method_7936() / 4);
            int maximumDamage = Math.max(minimumDamage, cap.method_7936() * 3 / 4);
            cap.method_7974(minimumDamage + random.method_43048(maximumDamage - minimumDamage + 1));
            golem.method_5673(class_1304.field_6169, cap);
            ((SnowGolemGuardianAccess)golem).snowGuardian$markNaturalLeatherCap();
            ((SnowGolemGuardianAccess)golem).snowGuardian$configureNaturalPost(chestPos, null, residentPos, null);
            // The post link is configured before method_8649, and the add result is ignored, so a
            // golem the level rejects has still been configured.
            level.method_8649(golem);
        }
    }

    /**
     * Same fill as IglooPostActivationQueue.fillLikeTanneryPost; keep the two in step when
     * changing chest contents.
     */
    private static void fillLikeTanneryPost(class_2595 chest, class_5819 random) {
        int[] slots = new int[chest.method_5439()];
        int index = 0;

        while (index < slots.length) {
            slots[index] = index++;
        }

        for (int i = slots.length - 1; i > 0; --i) {
            int swap = random.method_43048(i + 1);
            int temporary = slots[i];
            slots[i] = slots[swap];
            slots[swap] = temporary;
        }

        int pebbleStacks = 3 + random.method_43048(4);
        int remainingPebbles = 120;

        for (int stack = 0; stack < pebbleStacks; ++stack) {
            int stacksLeft = pebbleStacks - stack;
            int minimum = Math.max(1, remainingPebbles - 64 * (stacksLeft - 1));
            int maximum = Math.min(64, remainingPebbles - (stacksLeft - 1));
            int amount = stack == pebbleStacks - 1 ? remainingPebbles : class_3532.method_15340(remainingPebbles / stacksLeft + random.method_43048(9) - 4, minimum, maximum);
            chest.method_5447(slots[stack], new class_1799(SnowGolemGuardian.PEBBLE, amount));
            remainingPebbles -= amount;
        }

        chest.method_5447(slots[pebbleStacks], new class_1799(class_1802.field_8543, 16));
        chest.method_5447(slots[pebbleStacks + 1], new class_1799(class_1802.field_8543, 16));
        chest.method_5431();
    }
}
