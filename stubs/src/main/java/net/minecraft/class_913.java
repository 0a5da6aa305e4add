// Stand-in for Minecraft's IronGolemEntityRenderer (client/render/entity/IronGolemEntityRenderer).
package net.minecraft;

public class class_913 extends class_927<class_1439, class_10037, class_574> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/iron_golem/iron_golem.png");

    public class_913(class_5617.class_5618 context) {
        // Minecraft adds the iron golem's crack and flower feature renderers here; this stub adds
        // none.
        super(context, new class_574(context.method_32167(class_5602.IRON_GOLEM)), 0.7F);
    }

    @Override
    public class_10037 createRenderState() {
        return new class_10037();
    }

    @Override
    public void updateRenderState(class_1439 golem, class_10037 state, float tickDelta) {
        method_62467(golem, state, tickDelta);
    }

    public void method_62467(class_1439 golem, class_10037 state, float tickDelta) { // updateRenderState
        super.updateRenderState(golem, state, tickDelta);
        state.lookingAtVillagerTicks = golem.method_6502();
    }

    @Override
    public class_2960 getTexture(class_10037 state) {
        return method_3987(state);
    }

    public class_2960 method_3987(class_10037 state) { // getTexture
        return TEXTURE;
    }
}
