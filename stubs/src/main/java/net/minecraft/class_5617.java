// Stand-in for Minecraft's EntityRendererFactory (client/render/entity/EntityRendererFactory): makes an entity's renderer.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T, ?> create(class_5618 context);

    /** What a renderer is made with: the dispatcher, item and block models, and the baked model layers. */
    class class_5618 {
        private final class_898 renderDispatcher;
        private final class_10442 itemModelManager;
        private final class_776 blockRenderManager;
        private final class_5599 entityModels;

        public class_5618(class_898 renderDispatcher, class_10442 itemModelManager, class_776 blockRenderManager, class_5599 entityModels) {
            this.renderDispatcher = renderDispatcher;
            this.itemModelManager = itemModelManager;
            this.blockRenderManager = blockRenderManager;
            this.entityModels = entityModels;
        }

        public class_630 method_32167(class_5601 layer) { // getPart
            return entityModels.getModelPart(layer);
        }

        public class_776 method_43337() { // getBlockRenderManager
            return blockRenderManager;
        }

        public class_898 getRenderDispatcher() {
            return renderDispatcher;
        }

        public class_10442 getItemModelManager() {
            return itemModelManager;
        }

        public class_5599 getEntityModels() {
            return entityModels;
        }
    }
}
