// Stand-in for Minecraft's ItemModelManager (client/item/ItemModelManager): fills an item render state from a stack,
// its model read from assets/<ns>/items/<id>.json and the model's layer0 texture from assets/<ns>/models/<model>.json.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The entity goes unused here, while Minecraft's manager passes it on to model selection.
 */
public class class_10442 {
    private record ItemModel(class_2960 modelId, class_2960 texture) {
    }

    private final Map<class_1792, ItemModel> models = new HashMap<>();

    /** For a stack held by a living entity. */
    public void method_65597(class_10444 state, class_1799 stack, class_811 displayContext, class_1309 entity) {
        update(state, stack, displayContext);
    }

    /** For a stack shown by any entity (a flying item). */
    public void updateForNonLivingEntity(class_10444 state, class_1799 stack, class_811 displayContext, class_1297 entity) {
        update(state, stack, displayContext);
    }

    private void update(class_10444 state, class_1799 stack, class_811 displayContext) {
        state.method_65605();
        if (stack.method_7960()) return;
        // Models are cached per item, so a stack's own item model component never changes its look
        // here, unlike Minecraft.
        ItemModel model = models.computeIfAbsent(stack.method_7909(), class_10442::resolve);
        state.set(stack, displayContext, model.modelId(), model.texture());
    }

    private static ItemModel resolve(class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        if (id == null) return new ItemModel(null, null);
        if (id.method_12836().equals("minecraft")) {
            return new ItemModel(id.withPath("item/" + id.method_12832()), id.withPath("textures/item/" + id.method_12832() + ".png"));
        }
        JsonObject definition = class_310.readJson(id.withPath("items/" + id.method_12832() + ".json"));
        if (definition == null || !definition.has("model")) return new ItemModel(null, null);
        class_2960 modelId = class_2960.parse(definition.getAsJsonObject("model").get("model").getAsString());
        JsonObject model = class_310.readJson(modelId.withPath("models/" + modelId.method_12832() + ".json"));
        if (model == null || !model.has("textures") || !model.getAsJsonObject("textures").has("layer0")) return new ItemModel(modelId, null);
        class_2960 layer0 = class_2960.parse(model.getAsJsonObject("textures").get("layer0").getAsString());
        return new ItemModel(modelId, layer0.withPath("textures/" + layer0.method_12832() + ".png"));
    }
}
