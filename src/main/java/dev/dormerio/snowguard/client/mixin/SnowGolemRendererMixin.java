/*
 * Fills the golem render state from the entity, then builds the face texture path from the stored
 * face and damage stage.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.SnowGolemGuardianAccess;
import dev.dormerio.snowguard.client.SnowGolemRenderStateAccess;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10429;
import net.minecraft.class_1304;
import net.minecraft.class_1473;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_811;
import net.minecraft.class_948;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Copies the golem's gear, face, damage stage, throw progress and held flower
 * into the render state, and picks the face texture from it.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_948.class)
public abstract class SnowGolemRendererMixin {

	private void snowGuardian$extractGear(class_1473 golem, class_10429 state, float partialTick, CallbackInfo ci) {
		SnowGolemRenderStateAccess access = (SnowGolemRenderStateAccess) state;
		access.snowGuardian$setHelmet(golem.method_6118(class_1304.field_6169));
		access.snowGuardian$setBag(golem.method_6118(class_1304.field_6166));
		SnowGolemGuardianAccess guardian = (SnowGolemGuardianAccess) golem;
		access.snowGuardian$setFace(guardian.snowGuardian$getFace());
		// A max health of zero or less counts as full health, avoiding a division by zero.
		float healthRatio = golem.method_6063() <= 0.0F ? 1.0F : golem.method_6032() / golem.method_6063();
		// Stages split at quarters: 2 of 4 health gives a ratio of 0.5, which is not above 0.5, so
		// stage 2.
		access.snowGuardian$setDamageStage(healthRatio > 0.75F ? 0 : healthRatio > 0.5F ? 1 : healthRatio > 0.25F ? 2 : 3);
		int throwTicks = guardian.snowGuardian$getThrowTicks();
		// Progress adds the partial tick and caps at 6: 5 ticks with 0.4 partial gives 5.4, and 6
		// ticks with 0.7 gives 6.
		access.snowGuardian$setThrowProgress(throwTicks > 0 ? Math.min(6.0F, throwTicks + partialTick) : 0.0F);
		access.snowGuardian$setThrowingLeftHanded(golem.method_5961());
		// The flower state is refilled only when the item from method_6047 matches field_8880, and
		// cleared otherwise so no stale item is kept.
		if (golem.method_6047().method_31574(class_1802.field_8880)) {
			class_310.method_1551().method_65386().method_65597(
				access.snowGuardian$getFlower(),
				golem.method_6047(),
				class_811.field_4320,
				golem
			);
		} else {
			access.snowGuardian$getFlower().method_65605();
		}
	}

	private void snowGuardian$faceTexture(class_10429 state, CallbackInfoReturnable<class_2960> cir) {
		// floorMod keeps the face in 0 to 3 even for negatives: -1 becomes 3, and with damage
		// stage 2 the path ends in snow_golem_3_damage_2.png.
		int face = Math.floorMod(((SnowGolemRenderStateAccess) state).snowGuardian$getFace(), 4);
		int damage = ((SnowGolemRenderStateAccess) state).snowGuardian$getDamageStage();
		String suffix = damage == 0 ? "" : "_damage_" + damage;
		cir.setReturnValue(SnowGolemGuardian.id("textures/entity/snow_golem_" + face + suffix + ".png"));
	}
}
