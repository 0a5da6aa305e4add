// Stand-in for Minecraft's ModelPartData (client/model/ModelPartData): a part's cuboids, transform and named children, before baking.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final List<class_5606.CuboidData> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    public class_5610(List<class_5606.CuboidData> cuboids, class_5603 transform) {
        this.cuboids = cuboids;
        this.transform = transform;
    }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) { // addChild
        class_5610 child = new class_5610(builder.build(), transform);
        // A child replacing one of the same name loses its children here, while the game's part
        // data moves them to the new child.
        children.put(name, child);
        return child;
    }

    public class_5610 getChild(String name) {
        return children.get(name);
    }

    /** Bakes this part and its children into model parts. */
    public class_630 createPart(int textureWidth, int textureHeight) {
        Map<String, class_630> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.createPart(textureWidth, textureHeight)));
        class_630 part = new class_630(cuboids, baked, textureWidth, textureHeight);
        part.setDefaultTransform(transform);
        return part;
    }
}
