/*
 * Runs at the start of method_6078 on every class_1309. When the entity is a class_1646 whose
 * method_73183 result is a class_3218, it passes that level to snowGuardian$handoffPostOnDeath, so
 * the handoff happens before the rest of method_6078 runs.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.VillagerPostSuccessionAccess;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityVillagerPostDeathMixin {
	@Inject(method = "method_6078", at = @At("HEAD"))
	private void snowGuardian$handoffVillagerPost(class_1282 source, CallbackInfo ci) {
		if ((Object) this instanceof class_1646 villager && villager.method_73183() instanceof class_3218 level) {
			((VillagerPostSuccessionAccess) villager).snowGuardian$handoffPostOnDeath(level);
		}
	}
}
