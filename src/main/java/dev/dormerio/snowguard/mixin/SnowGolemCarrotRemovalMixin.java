/*
 * Intercepts method_5992 on class_1473 before it runs. If the hand is empty or holds
 * class_1802.field_8179, and the face value mod 4 is 3, the face resets to 0, field_8179 drops
 * through method_5706, a sound plays, and field_5812 replaces the normal interaction result.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.SnowGolemGuardianAccess;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1473;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1473.class)
public abstract class SnowGolemCarrotRemovalMixin {
	@Inject(method = "method_5992", at = @At("HEAD"), cancellable = true)
	private void snowGuardian$removeCarrotWithEmptyHand(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
		class_1473 self = (class_1473) (Object) this;
		SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) self;
		boolean emptyHand = player.method_5998(hand).method_7960();
		boolean holdingCarrot = player.method_5998(hand).method_31574(class_1802.field_8179);
		// Face variant 3 is the carrot nose
		if ((!emptyHand && !holdingCarrot) || Math.floorMod(access.snowGuardian$getFace(), 4) != 3) {
			return;
		}
		// Only the side where method_8608 is false changes the face, drops the item and plays the
		// sound. The other side skips these steps but still returns field_5812 below.
		if (!self.method_73183().method_8608()) {
			access.snowGuardian$setFace(0);
			self.method_5706((class_3218) self.method_73183(), class_1802.field_8179);
			self.method_5783(class_3417.field_17617, 0.75F, 0.88F + self.method_59922().method_43057() * 0.12F);
		}
		cir.setReturnValue(class_1269.field_5812);
	}
}
