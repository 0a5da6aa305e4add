/*
 * Replaces the chest material with a per-wood texture under this mod's id while a wood family is
 * set on the current thread; with none set, the normal result stands.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.client.GuardianChestMaterialContext;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11959;
import net.minecraft.class_2745;
import net.minecraft.class_4722;
import net.minecraft.class_4730;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_4722.class)
public abstract class SheetsMixin {

	private static void snowGuardian$localWoodMaterial(
		class_11959.class_11960 materialType,
		class_2745 chestType,
		CallbackInfoReturnable<class_4730> cir
	) {
		String wood = GuardianChestMaterialContext.get();
		if (wood == null) return;
		// A family of cherry with chest type field_12574 gives entity/chest/cherry_left; types
		// other than the two checked get no suffix.
		String suffix = chestType == class_2745.field_12574 ? "_left" : chestType == class_2745.field_12571 ? "_right" : "";
		cir.setReturnValue(new class_4730(class_4722.field_21709, SnowGolemGuardian.id("entity/chest/" + wood + suffix)));
	}
}
