// Stand-in for Minecraft's EntityRenderDispatcher (client/render/entity/EntityRenderDispatcher): holds the renderer of each entity
// type and runs the render pass of one entity.
package net.minecraft;

import java.util.Collections;
import java.util.Map;

public class class_898 {
    private Map<class_1299<?>, class_897<?, ?>> renderers = Map.of();
    public class_12075 camera = new class_12075();

    /** Builds every entity renderer anew (on resource reload). */
    public void reload(class_10442 itemModelManager, class_776 blockRenderManager, class_5599 entityModels) {
        renderers = class_5619.reloadEntityRenderers(new class_5617.class_5618(this, itemModelManager, blockRenderManager, entityModels));
    }

    public Map<class_1299<?>, class_897<?, ?>> getRenderers() {
        return Collections.unmodifiableMap(renderers);
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T, ?> getRenderer(T entity) {
        return (class_897<? super T, ?>) renderers.get(entity.method_5864());
    }

    /**
     * The render pass of one entity: its renderer makes a render state and fills it (updateRenderState), then, at the entity's
     * place relative to the camera, draws it: the texture picked, the model posed (setAngles), features called, all submitted
     * to the queue. Returns the render state, or null when the entity type has no renderer.
     */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_10017 render(T entity, float tickDelta, class_4587 matrices, class_11659 queue) {
        class_897<T, class_10017> renderer = (class_897<T, class_10017>) renderers.get(entity.method_5864());
        if (renderer == null) return null;
        class_10017 state = renderer.getAndUpdateRenderState(entity, tickDelta);
        matrices.method_22903();
        matrices.translate(state.x - camera.pos.field_1352, state.y - camera.pos.field_1351, state.z - camera.pos.field_1350);
        renderer.render(state, matrices, queue, camera);
        matrices.method_22909();
        return state;
    }
}
