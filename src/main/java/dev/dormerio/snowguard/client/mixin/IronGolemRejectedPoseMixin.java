/*
 * Raises field_3654 on the shadowed part field_3415 by 0.28 whenever the render state passed to
 * method_17097 carries the rejected social mood. It reads that mood from the IronGolemVisualState
 * attached to the state object.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.GolemSocialAccess;
import dev.dormerio.snowguard.client.render.state.IronGolemVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10037;
import net.minecraft.class_574;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_574.class)
public abstract class IronGolemRejectedPoseMixin {
    @Shadow @Final private class_630 field_3415;

    @Inject(method = "method_17097", at = @At("TAIL"))
    private void snowGuardian$lowerRejectedHead(class_10037 state, CallbackInfo ci) {
        IronGolemVisualState visual = ((IronGolemVisualState.Access) state).snowGuardian$getVisualState();
        if (visual.socialMood == GolemSocialAccess.SNOW_GUARDIAN_MOOD_REJECTED) {
            // This runs at the method's tail, so the offset is added on top of whatever value the
            // target left in the field. Other moods leave the field unchanged.
            field_3415.field_3654 += 0.28F;
        }
    }
}
