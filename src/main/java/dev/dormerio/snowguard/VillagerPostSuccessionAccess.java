package dev.dormerio.snowguard;

import net.minecraft.class_3218;

/**
 * Hands a villager's guardian post over when the villager dies.
 */
public interface VillagerPostSuccessionAccess {
    void snowGuardian$handoffPostOnDeath(class_3218 world);
}
