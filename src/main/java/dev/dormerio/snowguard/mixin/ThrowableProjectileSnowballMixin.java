/*
 * Lets a thrown projectile that a golem fired at its target hit that target one tick early when it
 * passes close by. The injection runs at the head of method_5773 on class_1682 but acts only when
 * a list of conditions holds; otherwise the normal tick runs. If the movement segment for this
 * tick meets the target's box grown by 0.75, the target gets a fixed push along the projectile's
 * flight. The projectile then moves to the hit point, sends entity event 3 and is removed, and the
 * rest of the tick is cancelled.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.entity.PebbleProjectile;

import java.util.Optional;

import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1646;
import net.minecraft.class_1680;
import net.minecraft.class_1682;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1682.class)
public abstract class ThrowableProjectileSnowballMixin {
    @Inject(method = "method_5773", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$catchCloseDefensiveHit(CallbackInfo ci) {
        // Any failed condition returns and leaves the tick unchanged: the object must be a
        // class_1680 and not a PebbleProjectile, sit in a class_3218 level, have method_5765
        // false, be owned by a class_1473, and that owner's method_5968 target must be a living
        // class_1309 that is not one of the three excluded types.
        if (!((Object) this instanceof class_1680 snowball)
                || snowball instanceof PebbleProjectile
                || !(snowball.method_73183() instanceof class_3218 level)
                || snowball.method_5765()
                || !(snowball.method_24921() instanceof class_1473 golem)
                || !((Object) golem.method_5968() instanceof class_1309 target)
                || !target.method_5805()
                || target instanceof class_1473
                || target instanceof class_1439
                || target instanceof class_1646) {
            return;
        }

        // Hit the target early if this tick's movement passes through its slightly inflated box
        class_243 start = snowball.method_73189();
        class_243 end = start.method_1019(snowball.method_18798());
        // The segment runs from the current position to where the velocity carries it this tick,
        // so a fast shot that would jump past the target is still caught.
        Optional<class_243> hit = target.method_5829().method_1014(0.75D).method_992(start, end);
        if (hit.isEmpty()) {
            return;
        }

        class_243 velocity = snowball.method_18798();
        double horizontal = velocity.method_37267();
        // The threshold stops a division by zero when the shot has almost no sideways motion, and
        // in that case no push is applied; with velocity (3, 0, 4) and horizontal 5, the push is
        // (0.33, 0.15, 0.44).
        if (horizontal > 0.00001D) {
            target.method_5762(
                    velocity.field_1352 / horizontal * 0.55D,
                    0.15D,
                    velocity.field_1350 / horizontal * 0.55D
            );
        }

        // The projectile moves to the hit point first so that event 3 and the removal take place
        // where it struck.
        snowball.method_33574(hit.orElseThrow());
        level.method_8421(snowball, (byte) 3);
        snowball.method_31472();
        // Cancelling skips the normal tick for this projectile, so that the removed projectile
        // does not move or collide again.
        ci.cancel();
    }
}
