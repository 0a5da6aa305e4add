// Stand-in for Minecraft's VillagerResemblingModel (client/render/entity/model/VillagerResemblingModel): head with hat and nose,
// body, folded arms, legs.
package net.minecraft;

public class class_620 extends class_583<class_10080> {
    private final class_630 head;
    private final class_630 rightLeg;
    private final class_630 leftLeg;

    public class_620(class_630 root) {
        super(root);
        this.head = root.method_32086("head");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 head = root.method_32117("head", class_5606.method_32108().method_32101(0, 0).cuboid(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F),
                class_5603.field_27701);
        // The hat has no brim child here, unlike the game's model.
        head.method_32117("hat", class_5606.method_32108().method_32101(32, 0).method_32098(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new class_5605(0.51F)),
                class_5603.field_27701);
        head.method_32117("nose", class_5606.method_32108().method_32101(24, 0).cuboid(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F),
                class_5603.method_32090(0.0F, -2.0F, 0.0F));
        // The body has no jacket child here, unlike the game's villager model.
        root.method_32117("body", class_5606.method_32108().method_32101(16, 20).cuboid(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F), class_5603.field_27701);
        // No mirrored left arm cuboid here, which the game's arms part has.
        root.method_32117("arms", class_5606.method_32108().method_32101(44, 22).cuboid(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F)
                .method_32101(40, 38).cuboid(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F), class_5603.of(0.0F, 3.0F, -1.0F, -0.75F, 0.0F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 22).cuboid(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32090(-2.0F, 12.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 22).mirrored().cuboid(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32090(2.0F, 12.0F, 0.0F));
        return class_5607.method_32110(data, 64, 64);
    }

    /** setAngles: the head follows the look (rolling while it shakes its head), the legs swing with the walk. */
    @Override
    public void method_2819(class_10080 state) {
        super.method_2819(state);
        head.field_3675 = state.field_53447 * ((float) Math.PI / 180.0F);
        head.field_3654 = state.field_53448 * ((float) Math.PI / 180.0F);
        if (state.headRolling) {
            head.field_3674 = 0.3F * (float) Math.sin(0.45F * state.age);
            head.field_3654 = 0.4F;
        }
        float swing = (float) Math.cos(state.limbSwingAnimationProgress * 0.6662F) * 1.4F * state.limbSwingAmplitude;
        rightLeg.field_3654 = swing * 0.5F;
        leftLeg.field_3654 = -swing * 0.5F;
    }

    public class_630 getHead() {
        return head;
    }
}
