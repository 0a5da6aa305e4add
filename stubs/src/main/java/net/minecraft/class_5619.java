// Stand-in for Minecraft's EntityRenderers (client/render/entity/EntityRenderers): the renderer factory of each entity type;
// building them fires Fabric's LivingEntityFeatureRendererRegistrationCallback for each living entity renderer.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public final class class_5619 {
    private static final Map<class_1299<?>, class_5617<?>> RENDERER_FACTORIES = new LinkedHashMap<>();

    static {
        // Only these four types get renderers here; the game registers many more.
        register(class_1299.field_6047, class_948::new);
        register(class_1299.field_6147, class_913::new);
        register(class_1299.field_6077, class_963::new);
        register(class_1299.SNOWBALL, class_953::new);
    }

    private class_5619() {
    }

    public static <T extends class_1297> void register(class_1299<? extends T> type, class_5617<T> factory) {
        RENDERER_FACTORIES.put(type, factory);
    }

    public static Map<class_1299<?>, class_5617<?>> factories() {
        return Collections.unmodifiableMap(RENDERER_FACTORIES);
    }

    /** Makes every renderer; living ones then get the features mods add through the Fabric callback. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<class_1299<?>, class_897<?, ?>> reloadEntityRenderers(class_5617.class_5618 context) {
        Map<class_1299<?>, class_897<?, ?>> renderers = new LinkedHashMap<>();
        RENDERER_FACTORIES.forEach((type, factory) -> {
            class_897<?, ?> renderer;
            try {
                renderer = factory.create(context);
            } catch (RuntimeException e) {
                // IllegalStateException here, while the game wraps the failure in
                // IllegalArgumentException naming the type's id.
                throw new IllegalStateException("Failed to create renderer for " + type, e);
            }
            if (renderer instanceof class_922 living) {
                LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper helper = new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    public <S extends class_10042, M extends class_583<? super S>> void register(class_3887<S, M> featureRenderer) {
                        living.method_4046(featureRenderer);
                    }
                };
                LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers((class_1299) type, living, helper, context);
            }
            renderers.put(type, renderer);
        });
        return renderers;
    }
}
