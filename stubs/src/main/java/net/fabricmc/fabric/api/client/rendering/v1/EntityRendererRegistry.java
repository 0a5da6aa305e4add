// Stand-in for Fabric API's EntityRendererRegistry (fabric-rendering-v1): registers an entity type's renderer factory with the game.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;
import net.minecraft.class_5619;

public final class EntityRendererRegistry {
    private EntityRendererRegistry() {
    }

    /** The renderer is made with the others when the client loads its resources. */
    public static <E extends class_1297> void register(class_1299<? extends E> entityType, class_5617<E> factory) {
        class_5619.register(entityType, factory);
    }
}
