// Stand-in for Minecraft's SpriteIdentifier (client/util/SpriteIdentifier): a sprite on a texture atlas.
package net.minecraft;

import java.util.Objects;
import java.util.function.Function;

public class class_4730 {
    private final class_2960 atlas;
    private final class_2960 texture;

    public class_4730(class_2960 atlas, class_2960 texture) {
        this.atlas = atlas;
        this.texture = texture;
    }

    public class_2960 atlasId() {
        return atlas;
    }

    /** The sprite itself, as the atlas holds it. */
    public class_1058 getSprite() {
        // This builds a new sprite on every call, while the game reads it from the loaded atlas.
        return new class_1058(atlas, texture);
    }

    /** The layer that draws on this sprite's atlas. */
    public class_1921 getRenderLayer(Function<class_2960, class_1921> layerFactory) {
        return layerFactory.apply(atlas);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_4730 id && id.atlas.equals(atlas) && id.texture.equals(texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(atlas, texture);
    }

    @Override
    public String toString() {
        return "SpriteIdentifier{atlas=" + atlas + ", texture=" + texture + "}";
    }
}
