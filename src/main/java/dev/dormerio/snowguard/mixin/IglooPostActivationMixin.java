/*
 * Calls IglooPostActivationQueue.process on the class_3218 instance at the head of every
 * method_18765 call, before that method's own work runs.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.worldgen.IglooPostActivationQueue;

import java.util.function.BooleanSupplier;

import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class IglooPostActivationMixin {
    /**
     * hasTimeLeft is not consulted, so the queue is processed on every call.
     */
    @Inject(method = "method_18765", at = @At("HEAD"))
    private void snowGuardian$activateGeneratedIglooPosts(BooleanSupplier hasTimeLeft, CallbackInfo ci) {
        IglooPostActivationQueue.process((class_3218) (Object) this);
    }
}
