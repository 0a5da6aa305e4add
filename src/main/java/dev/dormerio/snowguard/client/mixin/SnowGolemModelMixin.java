/*
 * Repositions both arms from the render state's throw progress and hand, leaving the pose
 * untouched when progress is zero or less.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.client.SnowGolemRenderStateAccess;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_608;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Poses the arms for a pebble throw: the throwing arm swings around over the
 * throw progress while the other arm is lifted briefly at the start.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = class_608.class, priority = 2000)
public abstract class SnowGolemModelMixin {
	@Shadow
	@Final
	private class_630 field_27501; // body

	@Shadow
	@Final
	private class_630 field_27502; // leftArm

	@Shadow
	@Final
	private class_630 field_27503; // rightArm

	private void snowGuardian$animateOwnPebbleThrow(class_10042 state, CallbackInfo ci) {
		SnowGolemRenderStateAccess access = (SnowGolemRenderStateAccess) state;
		float ticks = access.snowGuardian$getThrowProgress();
		if (ticks <= 0.0F) return;

		float bodySine = (float) Math.sin(field_27501.field_3675);
		float bodyCosine = (float) Math.cos(field_27501.field_3675);
		// Both arms first turn with the body, sitting 5 units to either side of it, and the two
		// arms get opposite angles of π/3 (1.0471976).
		field_27502.field_3675 = field_27501.field_3675;
		field_27503.field_3675 = field_27501.field_3675 + (float) Math.PI;
		field_27502.field_3657 = bodyCosine * 5.0F;
		field_27502.field_3655 = -bodySine * 5.0F;
		field_27503.field_3657 = -bodyCosine * 5.0F;
		field_27503.field_3655 = bodySine * 5.0F;
		field_27502.field_3674 = 1.0471976F;
		field_27503.field_3674 = -1.0471976F;
		if (access.snowGuardian$isThrowingLeftHanded()) {
			// This reduces to -0.2π times ticks, mirroring the right-handed phase of π plus 0.2π
			// times ticks; over the capped progress of 6 the arm turns 1.2π.
			float phase = -6.2831855F * (0.1F * ticks - 0.5F) - (float) Math.PI;
			field_27502.field_3675 = phase;
			field_27502.field_3674 = -1.0471976F * (1.5F + (float) Math.cos(phase) * 0.5F) + (float) Math.PI;
			float reach = 1.0F + 0.2F * (float) Math.abs(Math.sin(phase));
			field_27502.field_3657 *= reach;
			field_27502.field_3655 *= reach;
			if (ticks < 2.0F) field_27503.field_3674 = -(ticks - 1.0F) * (float) Math.PI / 3.0F;
		} else {
			float phase = 6.2831855F * (0.1F * ticks + 0.5F);
			field_27503.field_3675 = phase;
			field_27503.field_3674 = -1.0471976F * (1.5F + (float) Math.cos(phase) * 0.5F);
			// Reach scales the arm's offset from 1.0 up to 1.2 as the sine of the phase grows.
			float reach = 1.0F + 0.2F * (float) Math.abs(Math.sin(phase));
			field_27503.field_3657 *= reach;
			field_27503.field_3655 *= reach;
			// The off arm sweeps from -π/3 at ticks near 0, through 0 at 1, to π/3 at 2, which is
			// its default from above, so it settles without a jump.
			if (ticks < 2.0F) field_27502.field_3674 = (ticks - 1.0F) * (float) Math.PI / 3.0F;
		}
	}
}
