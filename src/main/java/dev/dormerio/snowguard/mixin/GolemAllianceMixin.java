/*
 * Injects at the start of an entity-to-entity ally check on every entity, so GolemCommunity gets
 * the first say.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.GolemCommunity;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class GolemAllianceMixin {
    /**
     * Members of the same golem community count as allies.
     */
    @Inject(method = "method_5722", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$communityMembersAreAllies(class_1297 other, CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297) (Object) this;
        // When areAllies is false, the original check runs unchanged; only a true answer overrides
        // it.
        if (GolemCommunity.areAllies(self, other)) {
            cir.setReturnValue(true);
        }
    }
}
