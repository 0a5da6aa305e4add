/*
 * Attaches an IronGolemVisualState to each class_10037 instance through
 * IronGolemVisualState.Access, so other mixins can cast that object to share the extra values.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.client.render.state.IronGolemVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10037;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_10037.class)
public abstract class IronGolemRenderStateMixin implements IronGolemVisualState.Access {
    @Unique
    private IronGolemVisualState snowGuardian$visualState;

    @Override
    public IronGolemVisualState snowGuardian$getVisualState() {
        // Created lazily on the first call; later calls on the same instance return that same
        // object, so every writer and reader shares it.
        if (snowGuardian$visualState == null) {
            snowGuardian$visualState = new IronGolemVisualState();
        }
        return snowGuardian$visualState;
    }
}
