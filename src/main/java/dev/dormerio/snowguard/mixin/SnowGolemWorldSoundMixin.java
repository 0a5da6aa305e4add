/*
 * Hooks four sound entry points of class_1937 at HEAD and cancels the call when
 * snowGuardian$mustMute agrees. Each hook reduces its own arguments to a source entity, a position
 * and the sound. mustMute lets through anything but the same three sounds muted in
 * SnowGolemThrowSoundMixin. It then mutes when the source is a class_1473 with a pebble or throw
 * ticks, or else when any class_1473 with positive throw ticks lies in a box two blocks out from
 * the position.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.SnowGolemGuardianAccess;

import net.minecraft.class_1297;
import net.minecraft.class_1473;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1937.class)
public abstract class SnowGolemWorldSoundMixin {
    @Inject(method = "method_8396(Lnet/minecraft/class_1297;Lnet/minecraft/class_2338;Lnet/minecraft/class_3414;Lnet/minecraft/class_3419;FF)V", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$muteBlockSound(class_1297 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch, CallbackInfo ci) {
        // Adding 0.5 centres the check on the block, so block (10, 64, -3) is checked around
        // (10.5, 64.5, -2.5).
        if (snowGuardian$mustMute(source, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound))
            ci.cancel();
    }

    /**
     * The seed is not used; only source, position and sound decide.
     */
    @Inject(method = "method_47967(Lnet/minecraft/class_1297;DDDLnet/minecraft/class_3414;Lnet/minecraft/class_3419;FFJ)V", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$muteSeededSound(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, long seed, CallbackInfo ci) {
        if (snowGuardian$mustMute(source, x, y, z, sound)) ci.cancel();
    }

    @Inject(method = "method_43128(Lnet/minecraft/class_1297;DDDLnet/minecraft/class_3414;Lnet/minecraft/class_3419;FF)V", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$mutePositionSound(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, CallbackInfo ci) {
        if (snowGuardian$mustMute(source, x, y, z, sound)) ci.cancel();
    }

    @Inject(method = "method_43129(Lnet/minecraft/class_1297;Lnet/minecraft/class_1297;Lnet/minecraft/class_3414;Lnet/minecraft/class_3419;FF)V", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$muteEntitySound(class_1297 except, class_1297 source, class_3414 sound, class_3419 category, float volume, float pitch, CallbackInfo ci) {
        // Position comes from source, so this path dereferences source and needs it non-null; the
        // first entity argument plays no part in the check.
        if (snowGuardian$mustMute(source, source.method_23317(), source.method_23318(), source.method_23321(), sound))
            ci.cancel();
    }

    // Mutes the listed sounds from a pebble golem, or near any golem that is mid-throw
    @Unique
    private boolean snowGuardian$mustMute(class_1297 source, double x, double y, double z, class_3414 sound) {
        // The sound check runs first, so the entity search below only happens for the three listed
        // sounds.
        if (sound != class_3417.field_14600 && sound != class_3417.field_14633 && sound != class_3417.field_14745)
            return false;
        // A null or non-class_1473 source falls through to the area search, so such sounds can
        // still be muted beside a throwing golem.
        if (source instanceof class_1473 golem && snowGuardian$isPebbleGolem(golem)) return true;
        class_1937 level = (class_1937) (Object) this;
        // The box spans 2 blocks each way, so a sound at (0, 64, 0) searches from (-2, 62, -2) to
        // (2, 66, 2); it returns true if any golem found has positive throw ticks.
        return !level.method_8390(class_1473.class, new class_238(x - 2.0, y - 2.0, z - 2.0, x + 2.0, y + 2.0, z + 2.0), candidate -> ((SnowGolemGuardianAccess) candidate).snowGuardian$getThrowTicks() > 0).isEmpty();
    }

    @Unique
    private static boolean snowGuardian$isPebbleGolem(class_1473 golem) {
        // Uses the same pebble-or-throw-ticks test as SnowGolemThrowSoundMixin; the cast requires
        // the golem to implement SnowGolemGuardianAccess.
        SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) golem;
        return access.snowGuardian$getThrowTicks() > 0 || !access.snowGuardian$getPebble().method_7960();
    }
}
