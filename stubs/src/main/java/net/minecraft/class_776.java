// Stand-in for Minecraft's BlockRenderManager (client/render/block/BlockRenderManager): the model of each block state.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_776 {
    private final Map<class_2680, class_1087> models = new HashMap<>();

    public class_1087 method_3349(class_2680 state) { // getModel
        // One model per block, named block/<block path>, whatever the state's properties, unlike
        // the game's per-variant baked models.
        return models.computeIfAbsent(state, s -> {
            class_2960 id = class_7923.field_41175.method_10221(s.method_26204());
            if (id == null) id = class_2960.method_60656("missing");
            class_2960 model = id.withPath("block/" + id.method_12832());
            return new class_1087(s, model, model);
        });
    }
}
