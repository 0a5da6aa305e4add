/*
 * Applies the action-bar filter to class_3222 as well. A method_7353 call with actionBar true and
 * a class_2588 content whose key begins with the snow_golem_guardian message prefix is cancelled
 * at its head. Every other call runs normally.
 */
package dev.dormerio.snowguard.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerInteractionMessageMixin {
	@Inject(method = "method_7353", at = @At("HEAD"), cancellable = true)
	private void snowGuardian$hideInteractionActionBar(class_2561 message, boolean actionBar, CallbackInfo ci) {
		if (actionBar
			&& message.method_10851() instanceof class_2588 translated
			&& translated.method_11022().startsWith("message.snow_golem_guardian.")) {
			ci.cancel();
		}
	}
}
