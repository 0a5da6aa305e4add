// Stand-in for Minecraft's PotionContentsComponent (component/type/PotionContentsComponent).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

public record class_1844(Optional<class_6880<class_1842>> comp_2378, Optional<Integer> comp_2379, List<class_1293> comp_2380, Optional<String> comp_2381) {
    public static final class_1844 DEFAULT = new class_1844(Optional.empty(), Optional.empty(), List.of(), Optional.empty());

    public static final Codec<class_1844> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_7923.POTION.entryCodec().optionalFieldOf("potion").forGetter(class_1844::comp_2378),
            Codec.INT.optionalFieldOf("custom_color").forGetter(class_1844::comp_2379),
            class_1293.CODEC.listOf().optionalFieldOf("custom_effects", List.of()).forGetter(class_1844::comp_2380),
            Codec.STRING.optionalFieldOf("custom_name").forGetter(class_1844::comp_2381)
    ).apply(i, class_1844::new));

    public class_1844 {
        comp_2380 = List.copyOf(comp_2380);
    }

    public class_1844(class_6880<class_1842> potion) {
        this(Optional.of(potion), Optional.empty(), List.of(), Optional.empty());
    }

    public class_1844 withEffectAdded(class_1293 effect) {
        List<class_1293> effects = new ArrayList<>(comp_2380);
        effects.add(effect);
        return new class_1844(comp_2378, comp_2379, effects, comp_2381);
    }

    /** The potion's effects, then the custom ones. */
    public Iterable<class_1293> method_57397() {
        List<class_1293> effects = new ArrayList<>();
        comp_2378.ifPresent(potion -> effects.addAll(potion.comp_349().method_8049()));
        effects.addAll(comp_2380);
        return effects;
    }

    public boolean method_57405() {
        return method_57397().iterator().hasNext();
    }

    /**
     * One line per effect: "name[ potency] (m:ss)", blue for beneficial effects, red for harmful ones, the duration
     * multiplied by {@code durationMultiplier} and counted at {@code tickRate} ticks a second; "effect.none" if there is none.
     */
    public static void method_8065(Iterable<class_1293> effects, Consumer<class_2561> tooltip, float durationMultiplier, float tickRate) {
        // The game also lists the attribute modifiers the effects apply after the effect lines,
        // while this stub writes only the effect lines or the fallback line.
        boolean any = false;
        for (class_1293 effect : effects) {
            any = true;
            class_1291 type = effect.method_5579().comp_349();
            class_5250 line = type.getName();
            if (effect.method_5578() > 0) {
                line = class_2561.method_43469("potion.withAmplifier", line, class_2561.method_43471("potion.potency." + effect.method_5578()));
            }
            if (!effect.isDurationBelow(20)) {
                line = class_2561.method_43469("potion.withDuration", line, durationText(effect, durationMultiplier, tickRate));
            }
            tooltip.accept(line.method_27692(type.isBeneficial() ? class_124.BLUE : class_124.RED));
        }
        if (!any) tooltip.accept(class_2561.method_43471("effect.none").method_27692(class_124.field_1080));
    }

    private static class_2561 durationText(class_1293 effect, float multiplier, float tickRate) {
        if (effect.isInfinite()) return class_2561.method_43471("effect.duration.infinite");
        int ticks = effect.method_48558(duration -> class_3532.floor(duration * multiplier));
        int seconds = class_3532.floor(ticks / tickRate);
        int minutes = seconds / 60;
        int hours = minutes / 60;
        String text = hours > 0
                ? String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
                : String.format(Locale.ROOT, "%02d:%02d", minutes, seconds % 60);
        return class_2561.literal(text);
    }
}
