/*
 * After a class_1680 finishes handling an entity hit, pushes the target along the projectile's x
 * and z direction when its method_24921 owner is a class_1473 and the target is a class_1309 other
 * than class_1473, class_1439 or class_1646.
 */
package dev.dormerio.snowguard.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1646;
import net.minecraft.class_1680;
import net.minecraft.class_243;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1680.class)
public abstract class SnowballKnockbackMixin {
    @Inject(method = "method_7454", at = @At("TAIL"))
    private void snowGuardian$pushHostile(class_3966 result, CallbackInfo ci) {
        class_1680 snowball = (class_1680) (Object) this;
        // Any failed condition returns early, so other owners, non-class_1309 targets and those
        // three classes get no extra push.
        if (!(snowball.method_24921() instanceof class_1473) || !(result.method_17782() instanceof class_1309 target) || target instanceof class_1473 || target instanceof class_1439 || target instanceof class_1646) return;
        snowGuardian$push(target, snowball.method_18798());
    }

    private static void snowGuardian$push(class_1309 target, class_243 velocity) {
        double horizontal = velocity.method_37267();
        // x and z are divided by horizontal, so the push has the same size at any speed; with x 3,
        // z 4 and horizontal 5 it adds (0.33, 0.15, 0.44). Values at or below 1.0E-5 skip the push
        // rather than divide by nearly zero.
        if (horizontal > 1.0E-5) target.method_5762(velocity.field_1352 / horizontal * 0.55, 0.15, velocity.field_1350 / horizontal * 0.55);
    }
}
