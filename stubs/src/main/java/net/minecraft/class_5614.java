// Stand-in for Minecraft's BlockEntityRendererFactory (client/render/block/entity/BlockEntityRendererFactory): makes a block
// entity's renderer.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T, ?> create(class_5615 context);

    /** What a block entity renderer is made with. */
    class class_5615 {
        private final class_776 blockRenderManager;
        private final class_10442 itemModelManager;
        private final class_5599 entityModels;

        public class_5615(class_776 blockRenderManager, class_10442 itemModelManager, class_5599 entityModels) {
            this.blockRenderManager = blockRenderManager;
            this.itemModelManager = itemModelManager;
            this.entityModels = entityModels;
        }

        public class_630 getLayerModelPart(class_5601 layer) {
            return entityModels.getModelPart(layer);
        }

        public class_776 getBlockRenderManager() {
            return blockRenderManager;
        }

        public class_10442 getItemModelManager() {
            return itemModelManager;
        }
    }
}
