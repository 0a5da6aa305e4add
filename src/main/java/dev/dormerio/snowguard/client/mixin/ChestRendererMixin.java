/*
 * Gives chests a local wood material while they render. Extraction checks the block under the
 * chest and, for either of two block types, counts wood blocks nearby and stores the winning
 * family in the render state, else null. Submission puts that family into
 * GuardianChestMaterialContext before drawing and clears it after, which is what lets SheetsMixin
 * swap the material.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.client.GuardianChestMaterialContext;
import dev.dormerio.snowguard.client.GuardianChestRenderStateAccess;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_11959;
import net.minecraft.class_12075;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_4587;
import net.minecraft.class_7923;
import net.minecraft.class_826;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Chests standing on another chest take the most common wood family from the
 * surrounding logs and planks; the family is kept in the render state and made
 * available to material lookup while the chest is submitted.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_826.class)
public abstract class ChestRendererMixin {

	private void snowGuardian$extractLocalWood(
		class_2586 chest,
		class_11959 state,
		float partialTick,
		class_243 cameraPosition,
		class_11683.class_11792 crumblingOverlay,
		CallbackInfo ci
	) {
		String family = null;
		if (chest.method_10997() != null) {
			class_2338 pos = chest.method_11016();
			class_2248 base = chest.method_10997().method_8320(pos.method_10074()).method_26204();
			// Any other block below stores null, which leaves the default material.
			if (base == class_2246.field_27116 || base == class_2246.field_33407) family = snowGuardian$findLocalWood(chest, pos);
		}
		((GuardianChestRenderStateAccess) state).snowGuardian$setWoodFamily(family);
	}

	private void snowGuardian$beginWoodMaterial(
		class_11959 state,
		class_4587 poseStack,
		class_11659 submitter,
		class_12075 camera,
		CallbackInfo ci
	) {
		GuardianChestMaterialContext.set(((GuardianChestRenderStateAccess) state).snowGuardian$getWoodFamily());
	}

	/**
	 * Clearing after each chest keeps the next chest drawn on this thread from inheriting the
	 * family.
	 */
	private void snowGuardian$endWoodMaterial(
		class_11959 state,
		class_4587 poseStack,
		class_11659 submitter,
		class_12075 camera,
		CallbackInfo ci
	) {
		GuardianChestMaterialContext.clear();
	}

	@Unique
	private static String snowGuardian$findLocalWood(class_2586 chest, class_2338 center) {
		Map<String, Integer> counts = new HashMap<>();
		// Order matters because matching uses contains and stops at the first hit: dark_oak_log
		// counts as dark_oak, not oak.
		String[] families = {"dark_oak", "pale_oak", "mangrove", "cherry", "spruce", "birch", "jungle", "acacia", "bamboo", "oak"};
		// Scans a 25 by 13 by 25 box, 8125 positions, from 5 below to 7 above the chest.
		for (class_2338 pos : class_2338.method_10097(center.method_10069(-12, -5, -12), center.method_10069(12, 7, 12))) {
			class_2680 state = chest.method_10997().method_8320(pos);
			// Only blocks in either of the two tags are counted.
			if (!state.method_26164(class_3481.field_15475) && !state.method_26164(class_3481.field_15471)) continue;
			String path = class_7923.field_41175.method_10221(state.method_26204()).method_12832();
			for (String family : families) {
				if (path.contains(family)) {
					counts.merge(family, 1, Integer::sum);
					break;
				}
			}
		}
		// The most counted family wins; with no matching blocks the result is spruce.
		return counts.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("spruce");
	}
}
