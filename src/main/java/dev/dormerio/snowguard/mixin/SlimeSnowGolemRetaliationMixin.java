/*
 * Hooks the return of method_64397 on class_1309. When the entity is a class_1621, the call
 * returned true and the source's method_5529 is a class_1473, that golem goes to both method_6015
 * and method_5980. Calls that returned false are ignored, as are non-slime entities and other
 * sources.
 */
package dev.dormerio.snowguard.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1473;
import net.minecraft.class_1621;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class SlimeSnowGolemRetaliationMixin {
	@Inject(method = "method_64397", at = @At("RETURN"))
	private void snowGuardian$retaliateAgainstSnowGolem(class_3218 level, class_1282 source, float damage, CallbackInfoReturnable<Boolean> cir) {
		if (!((Object) this instanceof class_1621 slime) || !cir.getReturnValueZ()) {
			return;
		}
		if (!(source.method_5529() instanceof class_1473 attacker)) {
			return;
		}
		slime.method_6015(attacker);
		slime.method_5980(attacker);
	}
}
