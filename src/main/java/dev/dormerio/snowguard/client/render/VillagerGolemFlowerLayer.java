/*
 * Adds a render layer that draws a fixed block model (class_2246.field_10449) at half size in
 * front of the model. It draws only when the attached visual state reports a held golem flower and
 * state.field_53333 is false. Pose changes are pushed and popped within the call so they do not
 * reach later layers.
 */
package dev.dormerio.snowguard.client.render;

import dev.dormerio.snowguard.client.render.state.VillagerVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10080;
import net.minecraft.class_1087;
import net.minecraft.class_11659;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4696;
import net.minecraft.class_620;
import net.minecraft.class_776;
import net.minecraft.class_7833;

@Environment(EnvType.CLIENT)
public final class VillagerGolemFlowerLayer extends class_3887<class_10080, class_620> {
	private final class_776 blockRenderer;

	public VillagerGolemFlowerLayer(
		class_3883<class_10080, class_620> parent,
		class_776 blockRenderer
	) {
		super(parent);
		this.blockRenderer = blockRenderer;
	}

	@Override
	public void method_4199(
		class_4587 poseStack,
		class_11659 nodes,
		int packedLight,
		class_10080 state,
		float limbAngle,
		float limbDistance
	) {
		// The cast requires every render state passed here to implement
		// VillagerVisualState.Access.
		VillagerVisualState visual = ((VillagerVisualState.Access) state).snowGuardian$getVisualState();
		// Returning before the push keeps the push and pop calls balanced.
		if (!visual.holdingGolemFlower || state.field_53333) {
			return;
		}

		poseStack.method_22903();
		poseStack.method_46416(0.0F, 0.4F, -0.4F);
		poseStack.method_22907(class_7833.field_40714.rotationDegrees(180.0F));
		poseStack.method_22905(0.5F, 0.5F, 0.5F);
		poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90.0F));
		// A block model spans 0 to 1 on each axis, so shifting by -0.5 centres it on the rotated
		// and scaled pivot.
		poseStack.method_46416(-0.5F, -0.5F, -0.5F);

		class_2680 blockState = class_2246.field_10449.method_9564();
		class_1087 model = this.blockRenderer.method_3349(blockState);
		// The render type is taken from the block state, so the model draws on the layer that
		// block normally uses.
		class_1921 type = class_4696.method_23683(blockState);
		nodes.method_73484(poseStack, type, model, 0.0F, 0.0F, 0.0F, packedLight, 0, state.field_61821);
		poseStack.method_22909();
	}

}
