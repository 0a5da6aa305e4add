// Stand-in for Minecraft's StatusEffectInstance (entity/effect/StatusEffectInstance).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.function.IntUnaryOperator;

public class class_1293 {
    public static final int INFINITE = -1;

    /**
     * The game's codec also reads show_icon and a nested hidden effect; this one has only these
     * five fields, so an icon flag is never kept.
     */
    public static final Codec<class_1293> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_7923.STATUS_EFFECT.entryCodec().fieldOf("id").forGetter(class_1293::method_5579),
            Codec.INT.optionalFieldOf("amplifier", 0).forGetter(class_1293::method_5578),
            Codec.INT.optionalFieldOf("duration", 0).forGetter(class_1293::method_5584),
            Codec.BOOL.optionalFieldOf("ambient", false).forGetter(class_1293::method_5591),
            Codec.BOOL.optionalFieldOf("show_particles", true).forGetter(class_1293::method_5581)
    ).apply(i, class_1293::new));

    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;

    public class_1293(class_6880<class_1291> type) {
        this(type, 0, 0);
    }

    public class_1293(class_6880<class_1291> type, int duration) {
        this(type, duration, 0);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
    }

    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles);
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_5591() {
        return ambient;
    }

    public boolean method_5581() {
        return showParticles;
    }

    public boolean isInfinite() {
        return duration == INFINITE;
    }

    public boolean isDurationBelow(int ticks) {
        return !isInfinite() && duration < ticks;
    }

    /** The duration passed through {@code mapper}; an infinite duration stays as it is. */
    public int method_48558(IntUnaryOperator mapper) {
        return isInfinite() ? duration : mapper.applyAsInt(duration);
    }

    /** One tick of the effect's time; returns the ticks left (Integer.MAX_VALUE for an infinite effect). */
    public int tickDown() {
        if (isInfinite()) return Integer.MAX_VALUE;
        if (duration > 0) duration--;
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1293 e && e.type.equals(type) && e.duration == duration && e.amplifier == amplifier
                && e.ambient == ambient && e.showParticles == showParticles;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, duration, amplifier, ambient, showParticles);
    }

    @Override
    public String toString() {
        // The game writes " x N" only when the amplifier is above 0 and appends particle and icon
        // flags; this always writes it, e.g. "effect.minecraft.speed x 1, Duration: 3600".
        return type.comp_349() + " x " + (amplifier + 1) + ", Duration: " + (isInfinite() ? "infinite" : String.valueOf(duration));
    }
}
