/*
 * Cancels method_7353 on class_1657 at its head when actionBar is true and the message content is
 * a class_2588 whose method_11022 key starts with the prefix. Those messages are then dropped.
 * Calls with actionBar false, or with any other message, run unchanged.
 */
package dev.dormerio.snowguard.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2588;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerInteractionMessageMixin {
	@Unique
	private static final String SNOW_GUARDIAN$MESSAGE_PREFIX = "message.snow_golem_guardian.";

	@Inject(method = "method_7353", at = @At("HEAD"), cancellable = true)
	private void snowGuardian$hideCosmeticInteractionMessages(class_2561 message, boolean actionBar, CallbackInfo ci) {
		if (actionBar
			&& message.method_10851() instanceof class_2588 translated
			&& translated.method_11022().startsWith(SNOW_GUARDIAN$MESSAGE_PREFIX)) {
			ci.cancel();
		}
	}
}
