/*
 * Calls SnowyTanneryBootstrap.tick at the end of every method_5773 on a class_3222, passing the
 * instance itself; all tannery work happens in that helper.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.worldgen.SnowyTanneryBootstrap;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class SnowyTanneryBootstrapMixin {
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void snowGuardian$bootstrapTanneries(CallbackInfo callbackInfo) {
        SnowyTanneryBootstrap.tick((class_3222) (Object) this);
    }
}
