// Stand-in for Fabric API's LivingEntityFeatureRendererRegistrationCallback (fabric-rendering-v1): called for each living entity
// renderer the game builds, so that mods can add feature renderers to it.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_10042;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_3887;
import net.minecraft.class_583;
import net.minecraft.class_5617;
import net.minecraft.class_922;

@FunctionalInterface
public interface LivingEntityFeatureRendererRegistrationCallback {
    Event EVENT = new Event();

    void registerRenderers(class_1299<? extends class_1309> entityType, class_922<?, ?, ?> entityRenderer, RegistrationHelper registrationHelper,
            class_5617.class_5618 context);

    /** Adds a feature renderer to the renderer being built. */
    interface RegistrationHelper {
        <S extends class_10042, M extends class_583<? super S>> void register(class_3887<S, M> featureRenderer);
    }

    /** The callback's listeners, called in the order they registered. */
    final class Event {
        private final List<LivingEntityFeatureRendererRegistrationCallback> listeners = new CopyOnWriteArrayList<>();

        public void register(LivingEntityFeatureRendererRegistrationCallback listener) {
            listeners.add(listener);
        }

        public LivingEntityFeatureRendererRegistrationCallback invoker() {
            return (entityType, entityRenderer, registrationHelper, context) -> {
                for (LivingEntityFeatureRendererRegistrationCallback listener : listeners) {
                    listener.registerRenderers(entityType, entityRenderer, registrationHelper, context);
                }
            };
        }
    }
}
