// Stand-in for Minecraft's Sprite (client/texture/Sprite): one image on an atlas, read from assets/<ns>/textures/<path>.png.
package net.minecraft;

import java.util.Objects;

public class class_1058 {
    private final class_2960 atlas;
    private final class_2960 id;
    private final class_2960 textureResource;

    /** A sprite whose image is textures/<id path>.png. */
    public class_1058(class_2960 atlas, class_2960 id) {
        this(atlas, id, class_2960.method_60655(id.method_12836(), "textures/" + id.method_12832() + ".png"));
    }

    public class_1058(class_2960 atlas, class_2960 id, class_2960 textureResource) {
        this.atlas = atlas;
        this.id = id;
        this.textureResource = textureResource;
    }

    public class_2960 atlasId() {
        return atlas;
    }

    /** The sprite's id on its atlas, e.g. snow_golem_guardian:entity/chest/spruce. */
    public class_2960 id() {
        return id;
    }

    /** The image the sprite is cut from, e.g. snow_golem_guardian:textures/entity/chest/spruce.png. */
    public class_2960 textureResource() {
        return textureResource;
    }

    /** Whether the image is missing, so that the atlas shows the missing-texture pattern instead. */
    public boolean isMissing() {
        return !class_310.resourceExists(textureResource());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1058 sprite && sprite.atlas.equals(atlas) && sprite.id.equals(id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(atlas, id);
    }

    @Override
    public String toString() {
        return "Sprite{" + id + " on " + atlas + "}";
    }
}
