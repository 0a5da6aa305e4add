// Stand-in for Minecraft's EntityRenderer (client/render/entity/EntityRenderer): makes a render state from an entity, then draws it.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected final class_898 dispatcher;
    protected float shadowRadius;

    protected class_897(class_5617.class_5618 context) {
        this.dispatcher = context.getRenderDispatcher();
    }

    public abstract S createRenderState();

    /** A new render state filled from the entity. */
    public final S getAndUpdateRenderState(T entity, float tickDelta) {
        S state = createRenderState();
        updateRenderState(entity, state, tickDelta);
        return state;
    }

    /** Copies from the entity what drawing needs. */
    public void updateRenderState(T entity, S state, float tickDelta) {
        state.entityType = entity.method_5864();
        state.x = entity.method_23317();
        state.y = entity.method_23318();
        state.z = entity.method_23321();
        state.age = entity.field_6012 + tickDelta;
        state.width = entity.method_17681();
        state.height = entity.method_17682();
        state.standingEyeHeight = entity.method_5751();
        state.field_53333 = entity.isInvisible();
        state.squaredDistanceToCamera = dispatcher.camera.pos.method_1025(entity.method_73189());
        state.field_61821 = 0;
    }

    /** Draws the state at the current pose (the entity's position, relative to the camera). */
    public void render(S state, class_4587 matrices, class_11659 queue, class_12075 camera) {
    }

}
