/*
 * Adds a timed gift scene to the class_1372 goal. method_6269 resets a tick counter and a
 * delivered flag. Each later method_6268 call counts a tick, but only while field_6542 is on a
 * class_3218 level and field_61987 is a class_1646 for which method_5805 is true. After 40 counted
 * ticks, once method_5858 to that villager is at most 36, the villager holds the flower for 160
 * ticks.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.VillagerFlowerAccess;

import net.minecraft.class_1309;
import net.minecraft.class_1372;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_3218;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1372.class)
public abstract class OfferFlowerGoalMixin {
	@Shadow
	@Final
	private class_1439 field_6542;

	@Shadow
	private @Nullable class_1309 field_61987;

	/**
	 * Counts only the ticks that pass the guard in method_6268, so ticks without a valid villager
	 * target do not bring the handoff closer.
	 */
	@Unique
	private int snowGuardian$giftSceneTicks;

	@Unique
	private boolean snowGuardian$giftDelivered;

	@Inject(method = "method_6269", at = @At("TAIL"))
	private void snowGuardian$startGiftScene(CallbackInfo ci) {
		snowGuardian$giftSceneTicks = 0;
		snowGuardian$giftDelivered = false;
	}

	@Inject(method = "method_6268", at = @At("TAIL"))
	private void snowGuardian$deliverFlowerToVillager(CallbackInfo ci) {
		if (!(field_6542.method_73183() instanceof class_3218)
			|| snowGuardian$giftDelivered
			|| !(field_61987 instanceof class_1646 villager)
			|| !villager.method_5805()) {
			return;
		}
		snowGuardian$giftSceneTicks++;
		// Hand over the flower after two seconds, once within six blocks
		if (snowGuardian$giftSceneTicks < 40 || field_6542.method_5858(villager) > 36.0D) {
			return;
		}
		// Setting the flag before the handoff makes every later method_6268 call return at the
		// first check, so each method_6269 start delivers the flower at most once.
		snowGuardian$giftDelivered = true;
		field_6542.method_6497(false);
		((VillagerFlowerAccess) villager).snowGuardian$holdGolemFlower(160);
	}
}
