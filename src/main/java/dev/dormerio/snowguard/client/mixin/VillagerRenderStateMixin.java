/*
 * Attaches a VillagerVisualState to each class_10080 instance through VillagerVisualState.Access,
 * so the renderer mixins can cast that object to share flags.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.client.render.state.VillagerVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10080;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_10080.class)
public abstract class VillagerRenderStateMixin implements VillagerVisualState.Access {
    @Unique
    private VillagerVisualState snowGuardian$visualState;

    @Override
    public VillagerVisualState snowGuardian$getVisualState() {
        // Created lazily on the first call; later calls on the same instance return that same
        // object, so flags written during extraction are read back at render time.
        if (snowGuardian$visualState == null) {
            snowGuardian$visualState = new VillagerVisualState();
        }
        return snowGuardian$visualState;
    }
}
