package dev.dormerio.snowguard;

import net.minecraft.class_1268;
import net.minecraft.class_1304;

/**
 * Small version adapters.
 */
public final class Backport1211Compat {
    private Backport1211Compat() {
    }

    // Hand and equipment slot enums share their leading ordinals.
    public static class_1304 equipmentSlotForHand(class_1268 hand) {
        return class_1304.values()[hand.ordinal()];
    }
}
