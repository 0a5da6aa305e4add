/*
 * Models a three-piece carrot nose that hangs off an invisible "head" pivot and turns with two
 * angles read from the render state. createLayer must define the "head" part, because the
 * constructor looks it up by that name. The render-state setup copies the angles onto that part
 * every time it runs.
 */
package dev.dormerio.snowguard.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10429;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public final class SnowGolemCarrotModel extends class_583<class_10429> {
  /**
   * Pivot part that carries all three carrot cubes, so rotating it moves the whole nose.
   */
  private final class_630 head;

  public SnowGolemCarrotModel(class_630 model) {
    super(model);
    // Requires a part named "head" in the baked layer, which createLayer supplies.
    this.head = model.method_32086("head");
  }

  public static class_5607 createLayer() {
    class_5609 mesh = new class_5609();
    class_5610 root = mesh.method_32111();
    // Empty cube builder, so the head has no geometry of its own and only serves as a pivot at y
    // 4.
    class_5610 head = root.method_32117("head", class_5606.method_32108(), class_5603.method_32090(0.0F, 4.0F, 0.0F));

    // The three cubes shrink from 2 to 1.5 to 1 and step outward along negative z: the base spans
    // z -5 to -3, the middle -6.5 to -5 and the tip -7.5 to -6.5. They use texture rows 0, 5 and 9
    // of the 16×16 sheet.
    head.method_32117("carrot_base",
        class_5606.method_32108().method_32101(0, 0)
            .method_32098(-1.0F, -5.0F, -5.0F, 2.0F, 2.0F, 2.0F, class_5605.field_27715),
        class_5603.field_27701);
    head.method_32117("carrot_middle",
        class_5606.method_32108().method_32101(0, 5)
            .method_32098(-0.75F, -4.75F, -6.5F, 1.5F, 1.5F, 1.5F, class_5605.field_27715),
        class_5603.field_27701);
    head.method_32117("carrot_tip",
        class_5606.method_32108().method_32101(0, 9)
            .method_32098(-0.5F, -4.5F, -7.5F, 1.0F, 1.0F, 1.0F, class_5605.field_27715),
        class_5603.field_27701);
    return class_5607.method_32110(mesh, 16, 16);
  }

  @Override
  public void method_2819(class_10429 state) {
    // Base setup runs first, so the angles written below are what the head keeps for this state.
    super.method_2819(state);
    // Converts both state angles from degrees to radians before assigning them, e.g. 90 becomes
    // about 1.571.
    this.head.field_3675 = state.field_53447 * (float) (Math.PI / 180.0);
    this.head.field_3654 = state.field_53448 * (float) (Math.PI / 180.0);
  }
}
