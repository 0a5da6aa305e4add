/*
 * Marks a chest as a guardian post and holds that post's layout: the desired guardian count, door,
 * inside and outside positions, and the builder's UUID.
 */
package dev.dormerio.snowguard;

import java.util.UUID;

import net.minecraft.class_2338;

/**
 * Per-chest guardian post marker holding the post's layout and builder.
 */
public interface GuardianPostChestAccess {
    boolean snowGuardian$isPostChest();

    void snowGuardian$markPostChest(int desiredGuardians, class_2338 door, class_2338 inside, class_2338 outside, UUID builder);

    int snowGuardian$getDesiredGuardians();

    class_2338 snowGuardian$getPostDoor();

    class_2338 snowGuardian$getPostInside();

    class_2338 snowGuardian$getPostOutside();

    UUID snowGuardian$getBuilder();

    /**
     * Takes only the builder, so the layout need not be resupplied.
     */
    void snowGuardian$setBuilder(UUID builder);
}
