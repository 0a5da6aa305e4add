// Stand-in for Minecraft's ItemRenderState (client/render/item/ItemRenderState): an item as it will be drawn.
package net.minecraft;

public class class_10444 {
    private class_1799 stack = class_1799.field_8037;
    private class_811 displayContext = class_811.NONE;
    private class_2960 modelId;
    private class_2960 texture;

    /** Set by the item model manager. */
    public void set(class_1799 stack, class_811 displayContext, class_2960 modelId, class_2960 texture) {
        this.stack = stack.method_7972();
        this.displayContext = displayContext;
        this.modelId = modelId;
        this.texture = texture;
    }

    public void method_65605() { // clear
        stack = class_1799.field_8037;
        displayContext = class_811.NONE;
        modelId = null;
        texture = null;
    }

    public boolean isEmpty() {
        return stack.method_7960();
    }

    public class_1799 stack() {
        return stack;
    }

    public class_811 displayContext() {
        return displayContext;
    }

    public class_2960 modelId() {
        return modelId;
    }

    public class_2960 texture() {
        return texture;
    }

    /** Submits the item at the current pose. */
    public void render(class_4587 matrices, class_11659 queue, int light, int overlay, int outlineColor) {
        if (!isEmpty()) queue.submitItem(matrices, this, light, overlay, outlineColor);
    }
}
