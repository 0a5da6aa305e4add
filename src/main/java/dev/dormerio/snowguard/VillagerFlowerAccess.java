/*
 * Lets a villager hold a golem flower for some ticks and report it.
 */
package dev.dormerio.snowguard;

public interface VillagerFlowerAccess {
    boolean snowGuardian$isHoldingGolemFlower();
    void snowGuardian$holdGolemFlower(int ticks);
}
