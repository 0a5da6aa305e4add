// Stand-in for Minecraft's BlockEntityRenderDispatcher (client/render/block/entity/BlockEntityRenderDispatcher): the renderer of
// each kind of block entity (here by class: the stand-in has no block entity types) and the render pass of one block entity.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_824 {
    private final Map<Class<? extends class_2586>, class_827<?, ?>> renderers = new LinkedHashMap<>();
    public class_12075 camera = new class_12075();

    public void reload(class_5614.class_5615 context) {
        renderers.clear();
        renderers.put(class_2595.class, new class_826<class_2595>(context));
    }

    public Map<Class<? extends class_2586>, class_827<?, ?>> getRenderers() {
        return Collections.unmodifiableMap(renderers);
    }

    public class_827<?, ?> getRenderer(class_2586 blockEntity) {
        for (Class<?> type = blockEntity.getClass(); type != null; type = type.getSuperclass()) {
            class_827<?, ?> renderer = renderers.get(type);
            if (renderer != null) return renderer;
        }
        return null;
    }

    /** The render pass of one block entity: render state made and filled, then drawn at its block. Returns the state, or null. */
    @SuppressWarnings("unchecked")
    public Object render(class_2586 blockEntity, float tickDelta, class_4587 matrices, class_11659 queue) {
        class_827<class_2586, Object> renderer = (class_827<class_2586, Object>) getRenderer(blockEntity);
        if (renderer == null) return null;
        Object state = renderer.createRenderState();
        renderer.updateRenderState(blockEntity, state, tickDelta, camera.pos, null);
        class_2338 pos = blockEntity.method_11016();
        matrices.method_22903();
        matrices.translate(pos.method_10263() - camera.pos.field_1352, pos.method_10264() - camera.pos.field_1351, pos.method_10260() - camera.pos.field_1350);
        renderer.render(state, matrices, queue, camera);
        matrices.method_22909();
        return state;
    }
}
