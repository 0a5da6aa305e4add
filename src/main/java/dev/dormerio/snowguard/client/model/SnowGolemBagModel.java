/*
 * Defines two client-side box meshes for a snow golem's bag: the bag body and a thin strap. Each
 * is built as its own layer with a single named part on a 64×32 texture. The constructor only
 * hands the baked root to the superclass and looks up no parts.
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
public final class SnowGolemBagModel extends class_583<class_10429> {
  public SnowGolemBagModel(class_630 model) {
    super(model);
  }

  /**
   * Builds one "bag" box whose corner is at (-6.25, -9.5, -6.25) with size 12.5×9.5×12.5, grown by
   * 0.15 on every side and offset by 24 on y, so it spans y -9.5 to 0 around that offset.
   */
  public static class_5607 createLayer() {
    class_5609 mesh = new class_5609();
    class_5610 root = mesh.method_32111();
    root.method_32117("bag",
        class_5606.method_32108().method_32101(0, 0)
            .method_32098(-6.25F, -9.5F, -6.25F, 12.5F, 9.5F, 12.5F, new class_5605(0.15F)),
        class_5603.method_32090(0.0F, 24.0F, 0.0F));
    return class_5607.method_32110(mesh, 64, 32);
  }

  /**
   * Builds a 0.75-thick ring box spanning y -10.1 to -9.35, which overlaps the bag's top edge at
   * -9.5. At 11.8 wide it is slightly narrower than the bag's 12.5, and it uses its own 0.1 growth
   * and the same 24 offset.
   */
  public static class_5607 createStrapLayer() {
    class_5609 mesh = new class_5609();
    class_5610 root = mesh.method_32111();
    root.method_32117("strap",
        class_5606.method_32108().method_32101(0, 0)
            .method_32098(-5.9F, -10.1F, -5.9F, 11.8F, 0.75F, 11.8F, new class_5605(0.1F)),
        class_5603.method_32090(0.0F, 24.0F, 0.0F));
    return class_5607.method_32110(mesh, 64, 32);
  }
}
