/*
 * After the pebble's entity-hit method runs, applies potion contents stored on its item stack to a
 * living target: base potion effects at an eighth of their duration, then the extra effects
 * unchanged, both credited to the same source.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.entity.PebbleProjectile;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1844;
import net.minecraft.class_3966;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PebbleProjectile.class)
public abstract class PebblePotionEffectMixin {

    /**
     * TAIL makes this run after the original hit logic has finished.
     */
    @Inject(method = "method_7454", at = @At("TAIL"))
    private void snowGuardian$applyPebblePotion(class_3966 hitResult, CallbackInfo ci) {
        // Hits on non-living entities get no effects.
        if (!(hitResult.method_17782() instanceof class_1309 target)) {
            return;
        }
        PebbleProjectile projectile = (PebbleProjectile) (Object) this;
        // Null when the stack has no such component.
        class_1844 contents = projectile.method_7495().method_57824(class_9334.field_49651);
        if (contents == null || !contents.method_57405()) {
            return;
        }
        class_1297 source = projectile.method_37225();
        // Effects of the base potion last an eighth of their normal duration, at least one tick.
        contents.comp_2378().ifPresent(potion -> {
            // Example: 200 ticks becomes 25; 5 ticks floors to 0 and is raised to 1.
            for (class_1293 effect : potion.comp_349().method_8049()) {
                target.method_37222(new class_1293(
                        effect.method_5579(),
                        Math.max(effect.method_48558(duration -> duration / 8), 1),
                        effect.method_5578(),
                        effect.method_5591(),
                        effect.method_5581()
                ), source);
            }
        });
        // Extra effects are copied with their full duration.
        for (class_1293 effect : contents.comp_2380()) {
            target.method_37222(new class_1293(effect), source);
        }
    }
}
