/*
 * Copies social data from the entity into its render state, then picks a face texture from that
 * copy. The TAIL injection on method_62467 stores the mood and partner flag in the
 * IronGolemVisualState attached to the state. The HEAD injection on method_3987 reads only that
 * stored copy and cancels with its own identifier, so the target's own texture choice never runs.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.GolemSocialAccess;
import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.client.render.state.IronGolemVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10037;
import net.minecraft.class_1439;
import net.minecraft.class_2960;
import net.minecraft.class_913;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_913.class)
public abstract class IronGolemRenderer1211NativeMixin {
    @Inject(method = "method_62467", at = @At("TAIL"))
    private void snowGuardian$extractSocialState(class_1439 golem, class_10037 state, float partialTick, CallbackInfo ci) {
        GolemSocialAccess social = (GolemSocialAccess) golem;
        IronGolemVisualState visual = ((IronGolemVisualState.Access) state).snowGuardian$getVisualState();
        visual.socialMood = social.snowGuardian$getSocialMood();
        visual.hasPartner = social.snowGuardian$hasSocialPartner();
    }

    @Inject(method = "method_3987", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$socialFace(class_10037 state, CallbackInfoReturnable<class_2960> cir) {
        IronGolemVisualState visual = ((IronGolemVisualState.Access) state).snowGuardian$getVisualState();
        // Rejected takes priority over mourning, and both take priority over the partner flag. A
        // mourning golem with a partner still gets iron_golem_sad.png, while any other mood picks
        // red or gray from hasPartner.
        String texture = visual.socialMood == GolemSocialAccess.SNOW_GUARDIAN_MOOD_REJECTED ? "iron_golem_rejected.png"
            : visual.socialMood == GolemSocialAccess.SNOW_GUARDIAN_MOOD_MOURNING ? "iron_golem_sad.png"
            : visual.hasPartner ? "iron_golem_heart_red.png" : "iron_golem_heart_gray.png";
        cir.setReturnValue(SnowGolemGuardian.id("textures/entity/" + texture));
    }
}
