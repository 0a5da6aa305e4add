// Stand-in for Minecraft's Model (client/model/Model): a root part posed from a render state, and the layer it draws in.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public abstract class class_3879<S> {
    protected final class_630 root;
    protected final Function<class_2960, class_1921> layerFactory;
    private final List<class_630> parts;

    protected class_3879(class_630 root, Function<class_2960, class_1921> layerFactory) {
        this.root = root;
        this.layerFactory = layerFactory;
        this.parts = root.traverse();
    }

    public final class_630 method_63512() { // getRootPart
        return root;
    }

    public final class_1921 getLayer(class_2960 texture) {
        return layerFactory.apply(texture);
    }

    public final void resetTransforms() {
        for (class_630 part : parts) part.resetTransform();
    }

    /** setAngles: back to the baked pose; models then pose their parts from the state. */
    public void method_2819(S state) {
        resetTransforms();
    }
}
