// Stand-in for Minecraft's ChestBlockEntityRenderer (client/render/block/entity/ChestBlockEntityRenderer): a chest (or one half of a
// double chest) drawn with its lid open as far as the chest is, on the chest sprite that TexturedRenderLayers picks.
package net.minecraft;

public class class_826<T extends class_2586> implements class_827<T, class_11959> {
    private final ChestModel singleModel;
    private final ChestModel leftModel;
    private final ChestModel rightModel;

    public class_826(class_5614.class_5615 context) {
        this.singleModel = new ChestModel(context.getLayerModelPart(class_5602.CHEST));
        this.leftModel = new ChestModel(context.getLayerModelPart(class_5602.DOUBLE_CHEST_LEFT));
        this.rightModel = new ChestModel(context.getLayerModelPart(class_5602.DOUBLE_CHEST_RIGHT));
    }

    public static class_5607 getSingleTexturedModelData() {
        return chestModelData(1.0F, 14.0F, 7.0F);
    }

    public static class_5607 getLeftDoubleTexturedModelData() {
        return chestModelData(0.0F, 15.0F, 0.0F);
    }

    public static class_5607 getRightDoubleTexturedModelData() {
        return chestModelData(1.0F, 15.0F, 15.0F);
    }

    private static class_5607 chestModelData(float x, float width, float lockX) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("bottom", class_5606.method_32108().method_32101(0, 19).cuboid(x, 0.0F, 1.0F, width, 10.0F, 14.0F), class_5603.field_27701);
        root.method_32117("lid", class_5606.method_32108().method_32101(0, 0).cuboid(x, 0.0F, 0.0F, width, 5.0F, 14.0F),
                class_5603.method_32090(0.0F, 9.0F, 1.0F));
        // The left half gets no lock here and the right half's lock is 2 wide; Minecraft gives
        // each double-chest half a lock 1 wide.
        if (width < 15.0F || lockX > 0.0F) {
            root.method_32117("lock", class_5606.method_32108().method_32101(0, 0).cuboid(lockX, -2.0F, 14.0F, 2.0F, 4.0F, 1.0F),
                    class_5603.method_32090(0.0F, 9.0F, 1.0F));
        }
        return class_5607.method_32110(data, 64, 64);
    }

    @Override
    public class_11959 createRenderState() {
        return new class_11959();
    }

    @Override
    public void updateRenderState(T blockEntity, class_11959 state, float tickDelta, class_243 cameraPos, class_11683.class_11792 crumblingOverlay) {
        method_74365(blockEntity, state, tickDelta, cameraPos, crumblingOverlay);
    }

    public void method_74365(T blockEntity, class_11959 state, float tickDelta, class_243 cameraPos, class_11683.class_11792 crumblingOverlay) {
        state.pos = blockEntity.method_11016();
        state.blockState = blockEntity.method_11010();
        // lightmapCoordinates is never set here; Minecraft fills it from the world's light.
        state.crumblingOverlay = crumblingOverlay;
        class_2680 blockState = blockEntity.method_11010();
        state.chestType = blockState.method_28498(class_2281.field_10770) ? blockState.method_11654(class_2281.field_10770) : class_2745.field_12569;
        state.yaw = blockState.method_28498(class_2281.field_10768) ? facingYaw(blockState.method_11654(class_2281.field_10768)) : 0.0F;
        // Openness is only 1 or 0 and tickDelta is unused; Minecraft reads the chest's animated
        // progress, so the lid swings gradually.
        state.lidAnimationProgress = blockEntity instanceof class_2595 chest && chest.isLidOpen() ? 1.0F : 0.0F;
        // Fixed regular sprite; Minecraft picks a Christmas sprite near Christmas and others for
        // trapped and ender chests.
        state.variant = class_11959.class_11960.REGULAR;
    }

    private static float facingYaw(class_2350 facing) {
        return switch (facing) {
            case field_11039 -> 90.0F;
            case field_11043 -> 180.0F;
            case field_11034 -> 270.0F;
            default -> 0.0F;
        };
    }

    @Override
    public void render(class_11959 state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        method_74367(state, matrices, queue, camera);
    }

    public void method_74367(class_11959 state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        matrices.method_22903();
        matrices.method_46416(0.5F, 0.5F, 0.5F);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-state.yaw));
        matrices.method_46416(-0.5F, -0.5F, -0.5F);
        class_4730 sprite = class_4722.method_24062(state.variant, state.chestType);
        ChestModel model = state.chestType == class_2745.field_12574 ? leftModel : state.chestType == class_2745.field_12571 ? rightModel : singleModel;
        float closed = 1.0F - state.lidAnimationProgress;
        float lid = 1.0F - closed * closed * closed;
        queue.method_73490(model, lid, matrices, sprite.getRenderLayer(class_12249::entityCutout), state.lightmapCoordinates, class_4608.field_21444,
                -1, sprite.getSprite(), 0, state.crumblingOverlay);
        matrices.method_22909();
    }

    /** The chest model: bottom, lid and lock; the lid opens with the given progress (0..1). */
    public static final class ChestModel extends class_3879<Float> {
        private final class_630 lid;
        private final class_630 lock;

        public ChestModel(class_630 root) {
            super(root, class_12249::entityCutout);
            this.lid = root.method_32086("lid");
            this.lock = root.hasChild("lock") ? root.method_32086("lock") : null;
        }

        @Override
        public void method_2819(Float openness) {
            super.method_2819(openness);
            lid.field_3654 = -(openness * ((float) Math.PI / 2.0F));
            if (lock != null) lock.field_3654 = lid.field_3654;
        }
    }
}
