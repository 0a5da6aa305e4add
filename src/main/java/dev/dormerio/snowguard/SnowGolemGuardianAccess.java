/*
 * Declares the state and hooks a snow golem guardian exposes: face and throw-tick counters, a
 * pebble stack with an ammo count, a natural leather cap, a natural post bound to a chest and
 * shelter, and flower and logistics hooks.
 */
package dev.dormerio.snowguard;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2338;

public interface SnowGolemGuardianAccess {
    int snowGuardian$getFace();
    void snowGuardian$setFace(int face);
    int snowGuardian$getThrowTicks();
    void snowGuardian$setThrowTicks(int ticks);

    class_1799 snowGuardian$getPebble();
    void snowGuardian$setPebble(class_1799 pebble);
    int snowGuardian$getPebbleAmmo();
    void snowGuardian$setPebbleAmmo(int ammo);

    void snowGuardian$markNaturalLeatherCap();
    void snowGuardian$dropGuaranteedNaturalCap();
    /**
     * configureNaturalPost and rebindNaturalPost take the same four arguments, in the order chest,
     * shelter door, shelter inside, builder.
     */
    void snowGuardian$configureNaturalPost(class_2338 boundChest, class_2338 shelterDoor, class_2338 shelterInside, UUID builder);
    boolean snowGuardian$isNaturalPost();
    class_2338 snowGuardian$getBoundChest();
    class_2338 snowGuardian$getShelterDoor();
    void snowGuardian$rebindNaturalPost(class_2338 boundChest, class_2338 shelterDoor, class_2338 shelterInside, UUID builder);
    void snowGuardian$closeStorageNow();
    void snowGuardian$acceptFlower(int flower);
    /**
     * Kept apart from tickLogistics so a caller can query it before ticking.
     */
    boolean snowGuardian$shouldRunLogistics();
    void snowGuardian$tickLogistics();
}
