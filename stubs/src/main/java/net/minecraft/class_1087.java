// Stand-in for Minecraft's BlockStateModel (client/render/model/BakedModel): the model of one block state and its texture.
package net.minecraft;

public class class_1087 {
    private final class_2680 state;
    private final class_2960 modelId;
    private final class_2960 sprite;

    public class_1087(class_2680 state, class_2960 modelId, class_2960 sprite) {
        this.state = state;
        this.modelId = modelId;
        this.sprite = sprite;
    }

    public class_2680 state() {
        return state;
    }

    /** e.g. minecraft:block/poppy. */
    public class_2960 modelId() {
        return modelId;
    }

    /** The block-atlas sprite it is drawn with, e.g. minecraft:block/poppy. */
    public class_2960 sprite() {
        return sprite;
    }

    @Override
    public String toString() {
        return "BlockStateModel{" + modelId + "}";
    }
}
