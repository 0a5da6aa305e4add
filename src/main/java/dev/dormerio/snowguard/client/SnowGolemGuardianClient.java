/*
 * Sets up the client side of the mod. It registers PebbleRenderer for PEBBLE_PROJECTILE, registers
 * four gear model layers, and attaches a SnowGolemGearFeature1211 to each class_948 renderer. The
 * layer IDs are static fields, and their geometry comes from the four create methods. The feature
 * callback later fetches those same layers by ID from the context, so each one it asks for must
 * already be registered here.
 */
package dev.dormerio.snowguard.client;

import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.client.render.PebbleRenderer;
import dev.dormerio.snowguard.client.render.SnowGolemGearFeature1211;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_3883;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_948;

@Environment(EnvType.CLIENT)
public final class SnowGolemGuardianClient implements ClientModInitializer {
	/**
	 * Each ID pairs a mod-namespaced id with "main"; the same objects are used both to register
	 * and to look up.
	 */
	public static final class_5601 HELMET_LAYER = new class_5601(SnowGolemGuardian.id("snow_golem_helmet"), "main");
	public static final class_5601 BAG_LAYER = new class_5601(SnowGolemGuardian.id("snow_golem_bag"), "main");
	public static final class_5601 BAG_STRAP_LAYER = new class_5601(SnowGolemGuardian.id("snow_golem_bag_strap"), "main");
	public static final class_5601 CARROT_LAYER = new class_5601(SnowGolemGuardian.id("snow_golem_carrot"), "main");

	@Override
	public void onInitializeClient() {
		EntityRendererRegistry.register(SnowGolemGuardian.PEBBLE_PROJECTILE, PebbleRenderer::new);

		EntityModelLayerRegistry.registerModelLayer(HELMET_LAYER, SnowGolemGuardianClient::createHelmetLayer);
		EntityModelLayerRegistry.registerModelLayer(BAG_LAYER, SnowGolemGuardianClient::createBagLayer);
		EntityModelLayerRegistry.registerModelLayer(BAG_STRAP_LAYER, SnowGolemGuardianClient::createBagStrapLayer);
		EntityModelLayerRegistry.registerModelLayer(CARROT_LAYER, SnowGolemGuardianClient::createCarrotLayer);

		LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, renderer, registrationHelper, context) -> {
			// The callback fires for every living-entity renderer; only class_948 instances get
			// the feature, cast to class_3883 to serve as its parent.
			if (renderer instanceof class_948) {
				registrationHelper.register(new SnowGolemGearFeature1211(
					(class_3883) renderer,
					context.method_32167(BAG_LAYER),
					context.method_32167(BAG_STRAP_LAYER),
					context.method_32167(CARROT_LAYER),
					context.method_32167(HELMET_LAYER),
					context.method_43337()
				));
			}
		});
	}

	/**
	 * One cuboid 12.5×9.5×12.5 units spanning y -9.5 to 0 with a 0.15 dilation, pivoted at y 24,
	 * on a 64×32 texture.
	 */
	private static class_5607 createBagLayer() {
		class_5609 modelData = new class_5609();
		class_5610 root = modelData.method_32111();
		root.method_32117("bag", class_5606.method_32108()
			.method_32101(0, 0).method_32098(-6.25F, -9.5F, -6.25F, 12.5F, 9.5F, 12.5F, new class_5605(0.15F)),
			class_5603.method_32090(0.0F, 24.0F, 0.0F));
		return class_5607.method_32110(modelData, 64, 32);
	}

	/**
	 * A 0.75-unit-thick band slightly wider than the bag (12.7 against 12.5) that sits above its
	 * top (-10.1 against -9.5), with a 0.1 dilation.
	 */
	private static class_5607 createBagStrapLayer() {
		class_5609 modelData = new class_5609();
		class_5610 root = modelData.method_32111();
		root.method_32117("strap", class_5606.method_32108()
			.method_32101(0, 0).method_32098(-6.35F, -10.1F, -6.35F, 12.7F, 0.75F, 12.7F, new class_5605(0.1F)),
			class_5603.method_32090(0.0F, 24.0F, 0.0F));
		return class_5607.method_32110(modelData, 64, 32);
	}

	/**
	 * An 8-unit cube dilated by 1.0 on each side, so it spans 10 units, pivoted at y 2.5.
	 */
	private static class_5607 createHelmetLayer() {
		class_5609 modelData = new class_5609();
		class_5610 root = modelData.method_32111();
		root.method_32117("head", class_5606.method_32108()
			.method_32101(0, 0)
			.method_32098(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new class_5605(1.0F)),
			class_5603.method_32090(0.0F, 2.5F, 0.0F));
		return class_5607.method_32110(modelData, 64, 32);
	}

	/**
	 * Three shrinking cubes of 2, 1.5 and 1 units run from z -3 out to -7.5 under an empty head
	 * part pivoted at y 4. They use UV rows 0, 5 and 9 of a 16×16 texture.
	 */
	private static class_5607 createCarrotLayer() {
		class_5609 modelData = new class_5609();
		class_5610 root = modelData.method_32111();
		class_5610 head = root.method_32117("head", class_5606.method_32108(), class_5603.method_32090(0.0F, 4.0F, 0.0F));
		head.method_32117("carrot_base", class_5606.method_32108()
			.method_32101(0, 0).method_32098(-1.0F, -5.0F, -5.0F, 2.0F, 2.0F, 2.0F, class_5605.field_27715),
			class_5603.field_27701);
		head.method_32117("carrot_middle", class_5606.method_32108()
			.method_32101(0, 5).method_32098(-0.75F, -4.75F, -6.5F, 1.5F, 1.5F, 1.5F, class_5605.field_27715),
			class_5603.field_27701);
		head.method_32117("carrot_tip", class_5606.method_32108()
			.method_32101(0, 9).method_32098(-0.5F, -4.5F, -7.5F, 1.0F, 1.0F, 1.0F, class_5605.field_27715),
			class_5603.field_27701);
		return class_5607.method_32110(modelData, 16, 16);
	}
}
