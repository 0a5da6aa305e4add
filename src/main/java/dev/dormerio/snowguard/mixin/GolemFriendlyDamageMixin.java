/*
 * Hooks the start of the server-side damage method for living entities, so that GolemCommunity can
 * veto hits between allies.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.GolemCommunity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class GolemFriendlyDamageMixin {
    /**
     * Damage caused by a community ally, directly or through a projectile, is cancelled.
     */
    @Inject(method = "method_64397", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$cancelCommunityFriendlyDamage(
            class_3218 level,
            class_1282 source,
            float amount,
            CallbackInfoReturnable<Boolean> cir
    ) {
        class_1309 victim = (class_1309) (Object) this;
        class_1297 attacker = GolemCommunity.responsibleAttacker(source);
        if (GolemCommunity.areAllies(victim, attacker)) {
            // Setting false on the cancellable callback skips the original method entirely, so
            // none of its damage handling runs and the caller sees the hit as not applied.
            cir.setReturnValue(false);
        }
    }
}
