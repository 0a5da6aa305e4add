// Stand-in for Minecraft's IronGolemEntityModel (client/render/entity/model/IronGolemEntityModel).
package net.minecraft;

public class class_574 extends class_583<class_10037> {
    private final class_630 field_3415; // head
    private final class_630 rightLeg;
    private final class_630 leftLeg;

    public class_574(class_630 root) {
        super(root);
        this.field_3415 = root.method_32086("head");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // A head without the nose cuboid the game's golem has.
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).cuboid(-4.0F, -12.0F, -5.5F, 8.0F, 10.0F, 8.0F),
                class_5603.method_32090(0.0F, -7.0F, -2.0F));
        root.method_32117("body", class_5606.method_32108().method_32101(0, 40).cuboid(-9.0F, -2.0F, -6.0F, 18.0F, 12.0F, 11.0F),
                class_5603.method_32090(0.0F, -7.0F, 0.0F));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(60, 21).cuboid(-13.0F, -2.5F, -3.0F, 4.0F, 30.0F, 6.0F),
                class_5603.method_32090(0.0F, -7.0F, 0.0F));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(60, 58).cuboid(9.0F, -2.5F, -3.0F, 4.0F, 30.0F, 6.0F),
                class_5603.method_32090(0.0F, -7.0F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(37, 0).cuboid(-3.5F, -3.0F, -3.0F, 6.0F, 16.0F, 5.0F),
                class_5603.method_32090(-4.0F, 11.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(60, 0).cuboid(-3.5F, -3.0F, -3.0F, 6.0F, 16.0F, 5.0F),
                class_5603.method_32090(5.0F, 11.0F, 0.0F));
        return class_5607.method_32110(data, 128, 128);
    }

    @Override
    public void method_2819(class_10037 state) {
        method_17097(state);
    }

    /** setAngles: the head follows the look, the legs swing with the walk. */
    public void method_17097(class_10037 state) {
        super.method_2819(state);
        field_3415.field_3675 = state.field_53447 * ((float) Math.PI / 180.0F);
        field_3415.field_3654 = state.field_53448 * ((float) Math.PI / 180.0F);
        // A cosine swing on the legs only, while the game's golem swings legs and arms with a
        // triangle wave and poses its arms when attacking or holding a flower.
        float swing = (float) Math.cos(state.limbSwingAnimationProgress * 0.6662F) * 1.4F * state.limbSwingAmplitude;
        rightLeg.field_3654 = swing * 0.5F;
        leftLeg.field_3654 = -swing * 0.5F;
    }

    public class_630 getHead() {
        return field_3415;
    }
}
