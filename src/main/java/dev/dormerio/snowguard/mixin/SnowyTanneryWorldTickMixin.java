/*
 * At the end of each method_18765 on a class_3218, hands that level to
 * SnowyTanneryGenerationQueue.tick, which processes the door positions queued during structure
 * generation.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.worldgen.SnowyTanneryGenerationQueue;

import java.util.function.BooleanSupplier;

import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class SnowyTanneryWorldTickMixin {
    @Inject(method = "method_18765", at = @At("TAIL"))
    private void snowGuardian$finishGeneratedTanneries(BooleanSupplier hasTimeLeft, CallbackInfo ci) {
        // The hasTimeLeft supplier is not checked, so the queue is ticked on every call.
        SnowyTanneryGenerationQueue.tick((class_3218) (Object) this);
    }
}
