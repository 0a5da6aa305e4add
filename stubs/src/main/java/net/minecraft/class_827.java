// Stand-in for Minecraft's BlockEntityRenderer (client/render/block/entity/BlockEntityRenderer): makes a render state from a block
// entity, then draws it.
package net.minecraft;

public interface class_827<T extends class_2586, S> {
    S createRenderState();

    void updateRenderState(T blockEntity, S state, float tickDelta, class_243 cameraPos, class_11683.class_11792 crumblingOverlay);

    void render(S state, class_4587 matrices, class_11659 queue, class_12075 camera);
}
