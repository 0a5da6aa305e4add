/*
 * Draws extra gear over a snow golem in up to four independent passes. The passes cover a helmet
 * through the equipment renderer, a bag plus strap, a carrot nose, and a block held at the left
 * arm. Each item is read from the render state through SnowGolemRenderStateAccess, so the state
 * must implement that interface. Every pass queues its draw on the same pose stack and render
 * queue. Only the arm block changes the pose, and it wraps that change in push/pop.
 */
package dev.dormerio.snowguard.client.render;

import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.client.SnowGolemRenderStateAccess;
import dev.dormerio.snowguard.client.mixin.SnowGolemModelAccessor;
import dev.dormerio.snowguard.client.model.SnowGolemBagModel;
import dev.dormerio.snowguard.client.model.SnowGolemCarrotModel;
import dev.dormerio.snowguard.client.model.SnowGolemHelmetModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10186;
import net.minecraft.class_10192;
import net.minecraft.class_10197;
import net.minecraft.class_10429;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5321;
import net.minecraft.class_608;
import net.minecraft.class_922;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class SnowGolemGearLayer extends class_3887<class_10429, class_608> {
  /**
   * One texture per bag material; anything not matched in snowGuardian$materialBagTexture falls
   * back to the leather texture.
   */
  private static final class_2960 LEATHER_BAG_TEXTURE = SnowGolemGuardian.id("textures/entity/snow_golem_bag_leather.png");
  private static final class_2960 COPPER_BAG_TEXTURE = SnowGolemGuardian.id("textures/entity/snow_golem_bag_copper.png");
  private static final class_2960 IRON_BAG_TEXTURE = SnowGolemGuardian.id("textures/entity/snow_golem_bag_iron.png");
  private static final class_2960 GOLD_BAG_TEXTURE = SnowGolemGuardian.id("textures/entity/snow_golem_bag_gold.png");
  private static final class_2960 DIAMOND_BAG_TEXTURE = SnowGolemGuardian.id("textures/entity/snow_golem_bag_diamond.png");
  private static final class_2960 NETHERITE_BAG_TEXTURE = SnowGolemGuardian.id("textures/entity/snow_golem_bag_netherite.png");
  private static final class_2960 BAG_STRAP_TEXTURE = SnowGolemGuardian.id("textures/entity/snow_golem_bag_strap.png");
  private static final class_2960 CARROT_TEXTURE = SnowGolemGuardian.id("textures/entity/carrot_nose.png");
  /**
   * Fallback passed to the color lookup for leather bags; the leading FF alpha byte keeps it
   * opaque.
   */
  private static final int DEFAULT_BAG_COLOR = 0xFF9B633F;

  private final SnowGolemHelmetModel helmetModel;
  private final SnowGolemBagModel bagModel;
  /**
   * Same model class as bagModel but built from the strap layer; it is drawn with its own texture
   * and never tinted.
   */
  private final SnowGolemBagModel bagStrapModel;
  private final SnowGolemCarrotModel carrotModel;
  private final class_10197 equipmentRenderer;

  public SnowGolemGearLayer(
      class_3883<class_10429, class_608> renderer,
      SnowGolemHelmetModel helmetModel,
      SnowGolemBagModel bagModel,
      SnowGolemBagModel bagStrapModel,
      SnowGolemCarrotModel carrotModel,
      class_10197 equipmentRenderer) {
    super(renderer);
    this.helmetModel = helmetModel;
    this.bagModel = bagModel;
    this.bagStrapModel = bagStrapModel;
    this.carrotModel = carrotModel;
    this.equipmentRenderer = equipmentRenderer;
  }

  @Override
  public void method_4199(
      class_4587 poseStack,
      class_11659 renderQueue,
      int packedLight,
      class_10429 state,
      float limbAngle,
      float limbDistance) {
    // The cast throws ClassCastException if the render state does not implement the access
    // interface.
    SnowGolemRenderStateAccess access = (SnowGolemRenderStateAccess) state;
    // Computed once and reused by the bag, strap and carrot draws.
    int overlay = class_922.method_23622(state, 0.0F);

    class_1799 helmet = access.snowGuardian$getHelmet();
    class_10192 equippable = helmet.method_58694(class_9334.field_54196);
    // The helmet is drawn only if all five checks hold: the state flag is false, the stack is not
    // empty, it has the equippable component, that component's slot is field_6169, and its
    // comp_3176 value is present. The orElseThrow below therefore cannot throw.
    if (!state.field_55319
        && !helmet.method_7960()
        && equippable != null
        && equippable.comp_3174() == class_1304.field_6169
        && equippable.comp_3176().isPresent()) {
      this.equipmentRenderer.method_64077(
          class_10186.class_10190.field_54125,
          equippable.comp_3176().orElseThrow(),
          this.helmetModel,
          state,
          helmet,
          poseStack,
          renderQueue,
          packedLight,
          state.field_61821);
    }

    class_1799 bag = access.snowGuardian$getBag();
    // Only stacks in the SNOW_GOLEM_BAGS tag draw a bag; any other stack skips both bag and strap.
    if (bag.method_31573(SnowGolemGuardian.SNOW_GOLEM_BAGS)) {
      boolean leatherBag = bag.method_31574(SnowGolemGuardian.SNOW_GOLEM_BAG);
      // Only the leather bag is tinted; -1 has all bits set, i.e. opaque white, so other materials
      // keep their texture colors.
      int bagColor = leatherBag ? class_9282.method_57470(bag, DEFAULT_BAG_COLOR) : -1;
      renderQueue.method_73490(
          this.bagModel,
          state,
          poseStack,
          class_12249.method_75994(snowGuardian$materialBagTexture(bag)),
          packedLight,
          overlay,
          bagColor,
          null,
          state.field_61821,
          null);
      // Drawn with the same pose as the bag so the two line up; passing -1 keeps a dyed leather
      // bag from coloring the strap.
      renderQueue.method_73490(
          this.bagStrapModel,
          state,
          poseStack,
          class_12249.method_75994(BAG_STRAP_TEXTURE),
          packedLight,
          overlay,
          -1,
          null,
          state.field_61821,
          null);
    }

    // The nose appears only when the face value equals exactly 3 and the same state flag that
    // hides the helmet is false.
    if (!state.field_55319 && access.snowGuardian$getFace() == 3) {
      renderQueue.method_73490(
          this.carrotModel,
          state,
          poseStack,
          class_12249.method_75994(CARROT_TEXTURE),
          packedLight,
          overlay,
          -1,
          null,
          state.field_61821,
          null);
    }

    if (!access.snowGuardian$getFlower().method_65606()) {
      // The push here and the pop below keep the arm transform from leaking into later layers.
      poseStack.method_22903();
      ((SnowGolemModelAccessor) this.method_17165()).snowGuardian$getLeftArm().method_22703(poseStack);
      // After the arm transform, offsets the block by 0.65625 on x and 0.0625 on y relative to the
      // arm.
      poseStack.method_46416(0.65625F, 0.0625F, 0.0F);
      // Halves the block's size, and the negative y factor flips it vertically.
      poseStack.method_22905(0.5F, -0.5F, 0.5F);
      // Applied in scaled space: the unit block's 0..1 on x and z becomes -0.5..0.5, then after
      // scaling -0.25..0.25, centering it on the point set above.
      poseStack.method_46416(-0.5F, 0.0F, -0.5F);
      renderQueue.method_73481(
          poseStack,
          class_2246.field_10449.method_9564(),
          packedLight,
          class_4608.field_21444,
          state.field_61821);
      poseStack.method_22909();
    }
  }

  /**
   * Checks materials in a fixed order and returns on the first match; the leather bag and any
   * unmatched tagged bag both reach the leather texture at the end.
   */
  private static class_2960 snowGuardian$materialBagTexture(class_1799 bag) {
    if (bag.method_31574(SnowGolemGuardian.COPPER_SNOW_GOLEM_BAG)) {
      return COPPER_BAG_TEXTURE;
    }
    if (bag.method_31574(SnowGolemGuardian.IRON_SNOW_GOLEM_BAG)) {
      return IRON_BAG_TEXTURE;
    }
    if (bag.method_31574(SnowGolemGuardian.GOLDEN_SNOW_GOLEM_BAG)) {
      return GOLD_BAG_TEXTURE;
    }
    if (bag.method_31574(SnowGolemGuardian.DIAMOND_SNOW_GOLEM_BAG)) {
      return DIAMOND_BAG_TEXTURE;
    }
    if (bag.method_31574(SnowGolemGuardian.NETHERITE_SNOW_GOLEM_BAG)) {
      return NETHERITE_BAG_TEXTURE;
    }
    return LEATHER_BAG_TEXTURE;
  }
}
