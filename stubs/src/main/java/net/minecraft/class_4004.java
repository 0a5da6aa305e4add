// Stand-in for Minecraft's VillagerHeldItemFeatureRenderer (client/render/entity/feature/VillagerHeldItemFeatureRenderer):
// the item a villager holds, drawn before its folded arms.
package net.minecraft;

public class class_4004<S extends class_10427, M extends class_583<S>> extends class_3887<S, M> {
    public class_4004(class_3883<S, M> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue, int light, S state, float limbAngle, float limbDistance) {
        class_10444 item = state.itemRenderState;
        if (item.isEmpty()) return;
        matrices.method_22903();
        method_65251(state, matrices);
        item.render(matrices, queue, light, class_4608.field_21444, state.field_61821);
        matrices.method_22909();
    }

    /** applyTransformation: before the arms, turned over. */
    protected void method_65251(S state, class_4587 matrices) {
        matrices.method_46416(0.0F, 0.4F, -0.4F);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(180.0F));
    }
}
