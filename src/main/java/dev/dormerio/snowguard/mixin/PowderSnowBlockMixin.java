/*
 * Makes method_32355 on class_5635 return true for a class_1473 whose method_6118 stack in slot
 * class_1304.field_6166 matches SnowGolemGuardian.SNOW_GOLEM_BAG, and skips the block's own check.
 * Any other entity, or a golem without that item, falls through to the original logic.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.SnowGolemGuardian;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1473;
import net.minecraft.class_5635;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_5635.class)
public abstract class PowderSnowBlockMixin {
	@Inject(method = "method_32355", at = @At("HEAD"), cancellable = true)
	private static void snowGuardian$leatherBagWalksOnPowderSnow(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
		if (entity instanceof class_1473 golem
			&& golem.method_6118(class_1304.field_6166).method_31574(SnowGolemGuardian.SNOW_GOLEM_BAG)) {
			cir.setReturnValue(true);
		}
	}
}
