// Stand-in for Minecraft's FlyingItemEntityRenderer (client/render/entity/FlyingItemEntityRenderer): draws an entity as its item
// stack, scaled, facing the camera.
package net.minecraft;

public class class_953<T extends class_1297 & class_3856> extends class_897<T, class_10072> {
    private final class_10442 itemModelManager;
    private final float scale;
    private final boolean lit;

    public class_953(class_5617.class_5618 context, float scale, boolean lit) {
        super(context);
        this.itemModelManager = context.getItemModelManager();
        this.scale = scale;
        this.lit = lit;
    }

    public class_953(class_5617.class_5618 context) {
        this(context, 1.0F, false);
    }

    public float getScale() {
        return scale;
    }

    @Override
    public class_10072 createRenderState() {
        return new class_10072();
    }

    @Override
    public void updateRenderState(T entity, class_10072 state, float tickDelta) {
        method_62548(entity, state, tickDelta);
    }

    public void method_62548(T entity, class_10072 state, float tickDelta) { // updateRenderState
        super.updateRenderState(entity, state, tickDelta);
        itemModelManager.updateForNonLivingEntity(state.itemRenderState, entity.method_7495(), class_811.GROUND, entity);
    }

    @Override
    public void render(class_10072 state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        matrices.method_22903();
        matrices.method_22905(scale, scale, scale);
        matrices.method_22907(camera.orientation);
        state.itemRenderState.render(matrices, queue, lit ? 0xF000F0 : state.light, class_4608.field_21444, state.field_61821);
        // Unlike Minecraft's flying-item renderer, which ends by calling the base entity render,
        // this stub draws only the item stack and skips the base render.
        matrices.method_22909();
    }
}
