/*
 * Stops mobs from targeting allies or exempt players by hooking method_5980, the method that sets
 * a target, and method_6007. The first hook cancels any new target that fails the check. The
 * second clears a target that was stored before the check could refuse it. Both hooks use the same
 * test: GolemCommunity.areAllies, or the player rule below.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.GolemCommunity;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class GolemFriendlyTargetMixin {
    /**
     * Cancelling at HEAD leaves the previous target in place instead of replacing it.
     */
    @Inject(method = "method_5980", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$refuseCommunityTarget(class_1309 target, CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;
        if (GolemCommunity.areAllies(self, target) || isUntargetablePlayer(self, target)) {
            ci.cancel();
        }
    }

    /**
     * Drops an already stored target that is an ally or an untargetable player.
     */
    @Inject(method = "method_6007", at = @At("HEAD"))
    private void snowGuardian$clearLegacyCommunityTarget(CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;
        class_1309 target = self.method_5968();
        // Runs on every call of method_6007, so a disallowed target stored earlier is dropped on
        // the next call.
        if (GolemCommunity.areAllies(self, target) || isUntargetablePlayer(self, target)) {
            self.method_5980(null);
            self.method_5942().method_6340();
        }
    }

    /**
     * True only when self is a class_1473 or a class_1439 and the target is a player for whom
     * method_68878 or method_7325 returns true; other mob types never get this exemption.
     */
    private static boolean isUntargetablePlayer(class_1308 self, class_1309 target) {
        // Golems never target players that are exempt from combat.
        return (self instanceof class_1473
                || self instanceof class_1439)
                && target instanceof class_1657 player
                && (player.method_68878() || player.method_7325());
    }
}
