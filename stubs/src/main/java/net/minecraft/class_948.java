// Stand-in for Minecraft's SnowGolemEntityRenderer (client/render/entity/SnowGolemEntityRenderer).
package net.minecraft;

public class class_948 extends class_927<class_1473, class_10429, class_608> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/snow_golem.png");

    public class_948(class_5617.class_5618 context) {
        // Minecraft adds the snow golem's pumpkin feature renderer here; this stub adds none.
        super(context, new class_608(context.method_32167(class_5602.SNOW_GOLEM)), 0.5F);
    }

    @Override
    public class_10429 createRenderState() {
        return new class_10429();
    }

    @Override
    public void updateRenderState(class_1473 golem, class_10429 state, float tickDelta) {
        method_62536(golem, state, tickDelta);
    }

    public void method_62536(class_1473 golem, class_10429 state, float tickDelta) { // updateRenderState
        super.updateRenderState(golem, state, tickDelta);
        state.field_55319 = golem.method_6643();
    }

    @Override
    public class_2960 getTexture(class_10429 state) {
        return method_65571(state);
    }

    public class_2960 method_65571(class_10429 state) { // getTexture
        return TEXTURE;
    }
}
