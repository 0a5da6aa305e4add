/*
 * Keeps a map from golem UUID to a game-time deadline, saved as a list of Golem/Until entries
 * capped at 512. markMourning records or extends a survivor's deadline and evicts the entry with
 * the earliest deadline once the cap is passed. consumeMourning removes the entry and returns its
 * deadline only while that deadline is still ahead. Both mutators call method_80 after changing
 * the map.
 */
package dev.dormerio.snowguard.social;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_4844;

public final class GolemMourningSavedData extends class_18 {
    private static final String DATA_NAME = "snow_golem_guardian_mourning";
    private static final int MAX_PENDING = 512;

    private static final Codec<GolemMourningSavedData> CODEC =
            PendingEntry.CODEC.listOf().fieldOf("Entries")
                    .xmap(GolemMourningSavedData::new, GolemMourningSavedData::serializedEntries)
                    .codec();

    private static final class_10741<GolemMourningSavedData> TYPE = new class_10741<>(DATA_NAME, GolemMourningSavedData::new, CODEC, class_4284.field_45077);

    private final Map<UUID, Long> pendingUntil = new HashMap<>();

    public GolemMourningSavedData() {
    }

    /**
     * Duplicate UUIDs in loaded data keep the larger deadline, and only the first 512 list entries
     * are read, so 600 stored entries yield at most 512 keys.
     */
    private GolemMourningSavedData(List<PendingEntry> entries) {
        int limit = Math.min(entries.size(), MAX_PENDING);
        for (int i = 0; i < limit; ++i) {
            PendingEntry entry = entries.get(i);
            this.pendingUntil.merge(entry.golem(), entry.until(), Math::max);
        }
    }

    public static GolemMourningSavedData get(class_3218 level) {
        return level.method_8503().method_30002().method_17983().method_17924(TYPE);
    }

    /**
     * Stops at 512 entries, and which entries are written follows HashMap iteration order.
     */
    private List<PendingEntry> serializedEntries() {
        List<PendingEntry> entries = new ArrayList<>();
        for (Map.Entry<UUID, Long> pending : this.pendingUntil.entrySet()) {
            if (entries.size() >= MAX_PENDING) {
                break;
            }

            entries.add(new PendingEntry(pending.getKey(), pending.getValue()));
        }
        return entries;
    }

    public void markMourning(UUID survivor, long untilGameTime) {
        if (survivor != null) {
            // Merging with Math::max means an earlier deadline never shortens an existing one.
            this.pendingUntil.merge(survivor, untilGameTime, Math::max);
            // Adding a 513th key evicts the key with the smallest deadline. If that key is the
            // survivor just added, nothing is removed and the map stays at 513.
            if (this.pendingUntil.size() > MAX_PENDING) {
                UUID oldest = null;
                long oldestUntil = Long.MAX_VALUE;
                for (Map.Entry<UUID, Long> entry : this.pendingUntil.entrySet()) {
                    if (entry.getValue() < oldestUntil) {
                        oldestUntil = entry.getValue();
                        oldest = entry.getKey();
                    }
                }

                if (oldest != null && !oldest.equals(survivor)) {
                    this.pendingUntil.remove(oldest);
                }
            }

            this.method_80();
        }
    }

    public long consumeMourning(UUID survivor, long gameTime) {
        Long until = this.pendingUntil.remove(survivor);
        if (until == null) {
            return 0L;
        } else {
            this.method_80();
            // A deadline at or before gameTime yields 0, so until 100 at gameTime 100 returns 0.
            // The entry is removed either way.
            return until > gameTime ? until : 0L;
        }
    }

    private record PendingEntry(UUID golem, long until) {
        private static final Codec<PendingEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(class_4844.field_41525.fieldOf("Golem")
                        .forGetter(PendingEntry::golem), Codec.LONG.fieldOf("Until")
                .forGetter(PendingEntry::until))
                .apply(instance, PendingEntry::new));
    }
}
