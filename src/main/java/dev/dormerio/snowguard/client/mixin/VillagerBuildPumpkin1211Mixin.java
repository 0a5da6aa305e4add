/*
 * Turns the class_4587 stack by an extra 180 degrees around class_7833.field_40716 at the end of
 * class_4004.method_65251 whenever the class_10080 state's holdingCarvedPumpkin flag is set. That
 * flag is filled in by VillagerRendererFlowerMixin when it extracts state.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.client.render.state.VillagerVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10080;
import net.minecraft.class_10427;
import net.minecraft.class_4004;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4004.class)
public abstract class VillagerBuildPumpkin1211Mixin {
    @Inject(method = "method_65251", at = @At("TAIL"))
    private void snowGuardian$faceCarvedPumpkinOutward(class_10427 state, class_4587 matrices, CallbackInfo ci) {
        // The cast to VillagerVisualState.Access is made only for class_10080, which
        // VillagerRenderStateMixin extends with it; any other class_10427 is left alone.
        if (state instanceof class_10080 villagerState) {
            VillagerVisualState visual = ((VillagerVisualState.Access) villagerState).snowGuardian$getVisualState();
            if (visual.holdingCarvedPumpkin) {
                // Injected at TAIL, so this turn is stacked after every transform method_65251
                // itself applies to matrices.
                matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
            }
        }
    }
}
