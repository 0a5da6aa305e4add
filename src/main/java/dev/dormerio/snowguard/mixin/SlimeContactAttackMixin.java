/*
 * After method_5697 on class_1621 finishes, calls the slime's method_7155 on the touched entity
 * when that entity is a class_1473 and is the target the slime currently holds.
 */
package dev.dormerio.snowguard.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1621;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1621.class)
public abstract class SlimeContactAttackMixin {
	@Shadow
	protected abstract void method_7155(class_1309 target);

	@Inject(method = "method_5697", at = @At("TAIL"))
	private void snowGuardian$damageRetaliationTarget(class_1297 entity, CallbackInfo ci) {
		class_1621 slime = (class_1621) (Object) this;
		// Every test must pass: the entity is a class_1309, is neither class_1657 nor class_1439,
		// is the very object method_5968 returns (compared by identity), and is a class_1473.
		if (entity instanceof class_1309 target
			&& !(target instanceof class_1657)
			&& !(target instanceof class_1439)
			&& slime.method_5968() == target
			&& target instanceof class_1473) {
			method_7155(target);
		}
	}
}
