/*
 * Attaches a GuardianChestVisualState to each class_11959 instance through
 * GuardianChestVisualState.Access, so other mixins can cast that object and read or write the
 * extra values.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.client.render.state.GuardianChestVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11959;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_11959.class)
public abstract class ChestRenderStateMixin implements GuardianChestVisualState.Access {
    @Unique
    private GuardianChestVisualState snowGuardian$visualState;

    @Override
    public GuardianChestVisualState snowGuardian$getVisualState() {
        // Created lazily on the first call; later calls on the same instance return that one
        // object, so a value written by one mixin is seen by another reading that instance.
        if (snowGuardian$visualState == null) {
            snowGuardian$visualState = new GuardianChestVisualState();
        }
        return snowGuardian$visualState;
    }
}
