// Stand-in for Minecraft's Uuids (util/Uuids).
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.UUID;

public final class class_4844 {
    /**
     * Encodes a UUID as its dashed string here; the game's codec writes the four-int array form
     * built below.
     */
    public static final Codec<UUID> field_41525 = Codec.STRING.xmap(UUID::fromString, UUID::toString);

    private class_4844() {
    }

    /** Most significant half first, each half high int first. */
    public static int[] method_26275(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    public static UUID method_26276(int[] ints) {
        if (ints.length != 4) throw new IllegalArgumentException("UUID needs 4 ints, got " + ints.length);
        long most = ((long) ints[0] << 32) | (ints[1] & 0xFFFFFFFFL);
        long least = ((long) ints[2] << 32) | (ints[3] & 0xFFFFFFFFL);
        return new UUID(most, least);
    }
}
