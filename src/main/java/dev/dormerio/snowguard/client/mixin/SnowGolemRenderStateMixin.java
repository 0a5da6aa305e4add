/*
 * Attaches a SnowGolemVisualState to each class_10429 instance through
 * SnowGolemVisualState.Access, so other mixins can cast that object to share the extra values.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.client.render.state.SnowGolemVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10429;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_10429.class)
public abstract class SnowGolemRenderStateMixin implements SnowGolemVisualState.Access {
    @Unique
    private SnowGolemVisualState snowGuardian$visualState;

    @Override
    public SnowGolemVisualState snowGuardian$getVisualState() {
        // Created lazily on the first call; later calls on the same instance return that same
        // object, so values such as throwTicks persist on the state.
        if (snowGuardian$visualState == null) {
            snowGuardian$visualState = new SnowGolemVisualState();
        }
        return snowGuardian$visualState;
    }
}
