/*
 * Exposes a golem's social memory, which is a mood with an expiry time plus an optional partner
 * UUID.
 */
package dev.dormerio.snowguard;

import java.util.UUID;

/**
 * Runtime social-memory state for guardians and compatible community golems.
 */
public interface GolemSocialAccess {
    /**
     * Mood codes for snowGuardian$setSocialMood; other ints get no name here.
     */
    int SNOW_GUARDIAN_MOOD_NORMAL = 0;
    int SNOW_GUARDIAN_MOOD_REJECTED = 1;
    int SNOW_GUARDIAN_MOOD_MOURNING = 2;

    int snowGuardian$getSocialMood();
    long snowGuardian$getSocialMoodUntil();
    void snowGuardian$setSocialMood(int mood, long until);

    UUID snowGuardian$getSocialPartner();
    void snowGuardian$setSocialPartner(UUID partner);
    /**
     * Reports false only while the getter returns null.
     */
    default boolean snowGuardian$hasSocialPartner() { return snowGuardian$getSocialPartner() != null; }
}
