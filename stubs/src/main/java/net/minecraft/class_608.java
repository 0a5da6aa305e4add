// Stand-in for Minecraft's SnowGolemEntityModel (client/render/entity/model/SnowGolemEntityModel): head, upper and lower body, two arms.
package net.minecraft;

public class class_608 extends class_583<class_10042> {
    private final class_630 field_27501; // upperBody
    private final class_630 head;
    private final class_630 field_27502; // leftArm
    private final class_630 field_27503; // rightArm

    public class_608(class_630 root) {
        super(root);
        this.head = root.method_32086("head");
        this.field_27502 = root.method_32086("left_arm");
        this.field_27503 = root.method_32086("right_arm");
        this.field_27501 = root.method_32086("upper_body");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5605 dilation = new class_5605(-0.5F);
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32098(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, dilation),
                class_5603.method_32090(0.0F, 4.0F, 0.0F));
        class_5606 arm = class_5606.method_32108().method_32101(32, 0).method_32098(-1.0F, 0.0F, -1.0F, 12.0F, 2.0F, 2.0F, dilation);
        root.method_32117("left_arm", arm, class_5603.of(5.0F, 6.0F, 1.0F, 0.0F, 0.0F, 1.0F));
        root.method_32117("right_arm", arm, class_5603.of(-5.0F, 6.0F, -1.0F, 0.0F, (float) Math.PI, -1.0F));
        root.method_32117("upper_body", class_5606.method_32108().method_32101(0, 16).method_32098(-5.0F, -10.0F, -5.0F, 10.0F, 10.0F, 10.0F, dilation),
                class_5603.method_32090(0.0F, 13.0F, 0.0F));
        root.method_32117("lower_body", class_5606.method_32108().method_32101(0, 36).method_32098(-6.0F, -12.0F, -6.0F, 12.0F, 12.0F, 12.0F, dilation),
                class_5603.method_32090(0.0F, 24.0F, 0.0F));
        return class_5607.method_32110(data, 64, 64);
    }

    @Override
    public void method_2819(class_10042 state) {
        method_62118(state);
    }

    /** setAngles: the head follows the look, the upper body a quarter of it, and the arms turn round with the upper body. */
    public void method_62118(class_10042 state) {
        super.method_2819(state);
        head.field_3675 = state.field_53447 * ((float) Math.PI / 180.0F);
        head.field_3654 = state.field_53448 * ((float) Math.PI / 180.0F);
        field_27501.field_3675 = state.field_53447 * ((float) Math.PI / 180.0F) * 0.25F;
        // Plain Math.sin and Math.cos here. The game's model uses MathHelper's lookup-table sine,
        // so the arm offsets can differ very slightly.
        float sin = (float) Math.sin(field_27501.field_3675);
        float cos = (float) Math.cos(field_27501.field_3675);
        field_27502.field_3675 = field_27501.field_3675;
        field_27503.field_3675 = field_27501.field_3675 + (float) Math.PI;
        field_27502.field_3657 = cos * 5.0F;
        field_27502.field_3655 = -sin * 5.0F;
        field_27503.field_3657 = -cos * 5.0F;
        field_27503.field_3655 = sin * 5.0F;
    }

    public class_630 getHead() {
        return head;
    }
}
