/*
 * Cancels three specific sounds passed to class_1297.method_5783 when the entity playing them is a
 * class_1473 that is throwing or holds a pebble.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.SnowGolemGuardianAccess;

import net.minecraft.class_1297;
import net.minecraft.class_1473;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class SnowGolemThrowSoundMixin {
    @Inject(method = "method_5783(Lnet/minecraft/class_3414;FF)V", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$muteForeignArrowThrow(class_3414 sound, float volume, float pitch, CallbackInfo ci) {
        // Cancelling at HEAD drops the sound completely; other sounds and other entities play as
        // usual.
        if ((Object) this instanceof class_1473 golem && snowGuardian$isPebbleThrow(golem) && (sound == class_3417.field_14600 || sound == class_3417.field_14633 || sound == class_3417.field_14745)) ci.cancel();
    }

    /**
     * Positive throw ticks or a non-empty pebble stack count as a pebble throw; the cast requires
     * every class_1473 to implement SnowGolemGuardianAccess.
     */
    private static boolean snowGuardian$isPebbleThrow(class_1473 golem) {
        SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) golem;
        return access.snowGuardian$getThrowTicks() > 0 || !access.snowGuardian$getPebble().method_7960();
    }
}
