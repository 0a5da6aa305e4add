// Stand-in for Minecraft's VillagerEntityRenderer (client/render/entity/VillagerEntityRenderer): the villager model and its held item.
package net.minecraft;

public class class_963 extends class_927<class_1646, class_10080, class_620> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/villager/villager.png");
    private final class_10442 itemModelManager;

    public class_963(class_5617.class_5618 context) {
        super(context, new class_620(context.method_32167(class_5602.VILLAGER)), 0.5F);
        this.itemModelManager = context.getItemModelManager();
        // Minecraft's villager renderer also adds head and clothing feature renderers; this stub
        // adds only this one.
        method_4046(new class_4004<>(this));
    }

    @Override
    public class_10080 createRenderState() {
        return new class_10080();
    }

    @Override
    public void updateRenderState(class_1646 villager, class_10080 state, float tickDelta) {
        method_62567(villager, state, tickDelta);
    }

    public void method_62567(class_1646 villager, class_10080 state, float tickDelta) { // updateRenderState
        super.updateRenderState(villager, state, tickDelta);
        class_10427.update(villager, state, itemModelManager);
        state.villagerData = villager.method_7231();
    }

    @Override
    public class_2960 getTexture(class_10080 state) {
        return TEXTURE;
    }
}
