/*
 * Declares the calls, all prefixed snowGuardian$, that world generation makes on an implementing
 * object to set up a guardian post: build a layout, roll a desired count, place a chest, prepare,
 * adopt the layout, spawn initial members, count the living ones and finalize. Layouts and
 * tanneries are passed as plain Object, so implementations must cast them to their own types.
 */
package dev.dormerio.snowguard.corex;

import net.minecraft.class_1646;
import net.minecraft.class_3218;

/**
 * Lets world generation set up a leatherworker's guardian post at a freshly generated tannery.
 */
public interface GeneratedTanneryPostAccess {
    Object snowGuardian$generatedLayout(class_3218 level, Object tannery);

    int snowGuardian$generatedRollDesired();

    boolean snowGuardian$generatedPlaceChest(class_3218 level, Object layout, int desired);

    void snowGuardian$generatedPrepare(class_3218 level, Object tannery);

    void snowGuardian$generatedAdoptLayout(Object layout, int desired);

    void snowGuardian$generatedSpawnInitial(class_3218 level, class_1646 villager);

    int snowGuardian$generatedLiving(class_3218 level);

    void snowGuardian$generatedFinalize(int living, long nextBuildGameTime);
}
