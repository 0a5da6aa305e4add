/*
 * Draws extra gear on top of a snow golem's model: a tinted bag with a strap, a carrot nose, a
 * helmet, and a poppy held at the left arm. The render method reads a per-state visual record
 * through the SnowGolemVisualState.Access cast and submits each piece to the node collector with
 * the same pose stack, light and overlay. The bag, strap, carrot and helmet are each built from
 * their own part root. The carrot and helmet use HeadGearModel, which copies head angles from the
 * state so those pieces turn with the head.
 */
package dev.dormerio.snowguard.client.render;

import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.client.render.state.SnowGolemVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10429;
import net.minecraft.class_1087;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4696;
import net.minecraft.class_583;
import net.minecraft.class_608;
import net.minecraft.class_630;
import net.minecraft.class_776;
import net.minecraft.class_922;

@Environment(EnvType.CLIENT)
public final class SnowGolemGearFeature1211 extends class_3887<class_10429, class_608> {
	private static final class_2960 LEATHER_BAG = texture("snow_golem_bag_leather");
	private static final class_2960 COPPER_BAG = texture("snow_golem_bag_copper");
	private static final class_2960 IRON_BAG = texture("snow_golem_bag_iron");
	private static final class_2960 GOLD_BAG = texture("snow_golem_bag_gold");
	private static final class_2960 DIAMOND_BAG = texture("snow_golem_bag_diamond");
	private static final class_2960 NETHERITE_BAG = texture("snow_golem_bag_netherite");
	private static final class_2960 STRAP = texture("snow_golem_bag_strap");
	private static final class_2960 CARROT = SnowGolemGuardian.id("textures/entity/carrot_nose.png");
	private static final class_2960 LEATHER_ARMOR = armor("leather");
	private static final class_2960 LEATHER_ARMOR_OVERLAY = armor("leather_overlay");
	private static final class_2960 CHAIN_ARMOR = armor("chainmail");
	private static final class_2960 COPPER_ARMOR = armor("copper");
	private static final class_2960 IRON_ARMOR = armor("iron");
	private static final class_2960 GOLD_ARMOR = armor("gold");
	private static final class_2960 DIAMOND_ARMOR = armor("diamond");
	private static final class_2960 NETHERITE_ARMOR = armor("netherite");
	private static final class_2960 TURTLE_ARMOR = armor("turtle_scute");

	private final GearModel bagModel;
	private final GearModel strapModel;
	private final HeadGearModel carrotModel;
	private final HeadGearModel helmetModel;
	private final class_776 blockRenderer;

	public SnowGolemGearFeature1211(
		class_3883<class_10429, class_608> parent,
		class_630 bagRoot,
		class_630 strapRoot,
		class_630 carrotRoot,
		class_630 helmetRoot,
		class_776 blockRenderer
	) {
		super(parent);
		this.bagModel = new GearModel(bagRoot);
		this.strapModel = new GearModel(strapRoot);
		this.carrotModel = new HeadGearModel(carrotRoot);
		this.helmetModel = new HeadGearModel(helmetRoot);
		this.blockRenderer = blockRenderer;
	}

	@Override
	public void method_4199(
		class_4587 poseStack,
		class_11659 nodes,
		int packedLight,
		class_10429 state,
		float limbAngle,
		float limbDistance
	) {
		// When this state flag is set, nothing from this layer is drawn at all.
		if (state.field_53333) {
			return;
		}
		// The cast only works if the render state class implements Access; any other state type
		// throws ClassCastException here.
		SnowGolemVisualState visual = ((SnowGolemVisualState.Access) state).snowGuardian$getVisualState();
		// The overlay is computed once and shared by every piece, so all gear gets the same
		// overlay as the body.
		int overlay = class_922.method_23622(state, 0.0F);

		// bag kind 0 means no bag
		if (visual.bagKind != 0) {
			// Only the bag is tinted, with bagColor; the strap is submitted right after with -1
			// (all bits set) rather than the bag colour.
			submitModel(nodes, bagModel, state, poseStack, bagTexture(visual.bagKind), packedLight, overlay, visual.bagColor);
			submitModel(nodes, strapModel, state, poseStack, STRAP, packedLight, overlay, -1);
		}
		// face 3 is the carrot nose
		if (!state.field_55319 && visual.face == 3) {
			submitModel(nodes, carrotModel, state, poseStack, CARROT, packedLight, overlay, -1);
		}
		// helmet kind 0 means no helmet
		if (!state.field_55319 && visual.helmetKind != 0) {
			submitHelmet(nodes, state, visual, poseStack, packedLight, overlay);
		}
		if (visual.holdingPoppy) {
			submitPoppy(nodes, state, poseStack, packedLight, overlay);
		}
	}

	private void submitPoppy(
		class_11659 nodes,
		class_10429 state,
		class_4587 poseStack,
		int packedLight,
		int overlay
	) {
		// Push and pop bracket the arm transform so it does not carry over into later submissions
		// on the same stack.
		poseStack.method_22903();
		// Requires the parent model's root to have a child named left_arm; applying its transform
		// makes the flower follow that arm.
		this.method_17165().method_63512().method_32086("left_arm").method_22703(poseStack);
		poseStack.method_46416(0.65625F, 0.0625F, 0.0F);
		// The negative y scale flips the block vertically, and the following -0.5 shift on x and z
		// centres the half-sized unit block on the offset point.
		poseStack.method_22905(0.5F, -0.5F, 0.5F);
		poseStack.method_46416(-0.5F, 0.0F, -0.5F);
		// The block model and its layer type are looked up on every call from the default state of
		// this block.
		class_2680 blockState = class_2246.field_10449.method_9564();
		class_1087 model = this.blockRenderer.method_3349(blockState);
		class_1921 type = class_4696.method_23683(blockState);
		nodes.method_73484(poseStack, type, model, 0.0F, 0.0F, 0.0F, packedLight, overlay, state.field_61821);
		poseStack.method_22909();
	}

	private void submitHelmet(
		class_11659 nodes,
		class_10429 state,
		SnowGolemVisualState visual,
		class_4587 poseStack,
		int light,
		int overlay
	) {
		submitModel(nodes, helmetModel, state, poseStack, helmetTexture(visual.helmetKind), light, overlay, visual.helmetColor);
		// leather helmets get an undyed overlay layer
		if (visual.helmetKind == 1) {
			submitModel(nodes, helmetModel, state, poseStack, LEATHER_ARMOR_OVERLAY, light, overlay, -1);
		}
	}

	private static void submitModel(
		class_11659 nodes,
		class_583<class_10429> model,
		class_10429 state,
		class_4587 poseStack,
		class_2960 texture,
		int light,
		int overlay,
		int color
	) {
		// The texture is wrapped into a render type per call; the two null arguments are passed
		// unchanged for every piece.
		nodes.method_73490(
			model,
			state,
			poseStack,
			class_12249.method_75994(texture),
			light,
			overlay,
			color,
			null,
			state.field_61821,
			null
		);
	}

	/**
	 * Kind 1 and any unlisted value fall through to leather, so kind 7 also gives the leather bag.
	 */
	private static class_2960 bagTexture(int kind) {
		return switch (kind) {
			case 2 -> COPPER_BAG;
			case 3 -> IRON_BAG;
			case 4 -> GOLD_BAG;
			case 5 -> DIAMOND_BAG;
			case 6 -> NETHERITE_BAG;
			default -> LEATHER_BAG;
		};
	}

	/**
	 * Numbering differs from bags: here 2 is chainmail and copper is 3, and kinds 1, 0 or anything
	 * above 8 give leather.
	 */
	private static class_2960 helmetTexture(int kind) {
		return switch (kind) {
			case 2 -> CHAIN_ARMOR;
			case 3 -> COPPER_ARMOR;
			case 4 -> IRON_ARMOR;
			case 5 -> GOLD_ARMOR;
			case 6 -> DIAMOND_ARMOR;
			case 7 -> NETHERITE_ARMOR;
			case 8 -> TURTLE_ARMOR;
			default -> LEATHER_ARMOR;
		};
	}

	private static class_2960 texture(String name) {
		return SnowGolemGuardian.id("textures/entity/" + name + ".png");
	}

	/**
	 * Armor paths point at the equipment/humanoid textures and are not built through
	 * SnowGolemGuardian.id, unlike the bag and carrot textures.
	 */
	private static class_2960 armor(String name) {
		return class_2960.method_60656("textures/entity/equipment/humanoid/" + name + ".png");
	}

	@Environment(EnvType.CLIENT)
	private static class GearModel extends class_583<class_10429> {
		GearModel(class_630 root) {
			super(root);
		}
	}

	@Environment(EnvType.CLIENT)
	private static final class HeadGearModel extends GearModel {
		private final class_630 head;

		HeadGearModel(class_630 root) {
			super(root);
			// The part root passed in must contain a child named head.
			this.head = root.method_32086("head");
		}

		@Override
		public void method_2819(class_10429 state) {
			super.method_2819(state);
			// Degrees are converted to radians by multiplying by about π/180, so a state value of
			// 90 becomes about 1.5708.
			this.head.field_3654 = state.field_53448 * 0.017453292F;
			this.head.field_3675 = state.field_53447 * 0.017453292F;
		}
	}
}
