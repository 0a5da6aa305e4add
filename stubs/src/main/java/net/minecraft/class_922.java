// Stand-in for Minecraft's LivingEntityRenderer (client/render/entity/LivingEntityRenderer): poses its model from the state,
// submits it with the texture getTexture picks, then calls every feature renderer in the order they were added.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>> extends class_897<T, S>
        implements class_3883<S, M> {
    protected M model;
    protected final List<class_3887<S, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    @Override
    public M getModel() {
        return model;
    }

    public final boolean method_4046(class_3887<S, M> feature) { // addFeature
        return features.add(feature);
    }

    public List<class_3887<S, M>> getFeatures() {
        return Collections.unmodifiableList(features);
    }

    public abstract class_2960 getTexture(S state);

    @Override
    public void updateRenderState(T entity, S state, float tickDelta) {
        super.updateRenderState(entity, state, tickDelta);
        // Unlike Minecraft, which uses tickDelta to interpolate body and head yaw between ticks,
        // this stub copies the current values, so tickDelta only affects deathTime.
        state.bodyYaw = entity.getBodyYaw();
        state.field_53447 = wrapDegrees(entity.method_5791() - entity.getBodyYaw());
        state.field_53448 = entity.method_36455();
        state.deathTime = entity.field_6213 > 0 ? entity.field_6213 + tickDelta : 0.0F;
        state.hurt = entity.field_6235 > 0 || entity.field_6213 > 0;
        state.baby = entity.method_6109();
        state.baseScale = entity.method_6109() ? 0.5F : 1.0F;
    }

    private static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    /** getOverlay: red while hurt or dying, white as far as the flash has gone. */
    public static int method_23622(class_10042 state, float whiteOverlayProgress) {
        return class_4608.packUv(class_4608.getU(whiteOverlayProgress), class_4608.getV(state.hurt));
    }

    @Override
    public void render(S state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        matrices.method_22903();
        if (state.baseScale != 1.0F) matrices.method_22905(state.baseScale, state.baseScale, state.baseScale);
        // Minecraft's renderer also tips a dying entity onto its side as deathTime grows and turns
        // sleeping entities; this stub applies only the body-yaw rotation.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - state.bodyYaw));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        model.method_2819(state);
        class_2960 texture = getTexture(state);
        if (!state.field_53333) {
            queue.method_73490(model, state, matrices, model.getLayer(texture), state.light, method_23622(state, 0.0F), -1, null, state.field_61821, null);
        }
        for (class_3887<S, M> feature : features) {
            feature.method_4199(matrices, queue, state.light, state, state.field_53447, state.field_53448);
        }
        matrices.method_22909();
    }
}
