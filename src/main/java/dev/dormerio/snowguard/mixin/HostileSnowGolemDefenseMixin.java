/*
 * Gives hostile mobs an extra goal aimed at snow golems and keeps their brain memory in step with
 * it. At the head of method_6023, the goal is added to field_6185 once per mob with -1 as its
 * first argument. At the tail, on every tenth field_6012 value, the remembered target is replaced
 * with the goal's pick if it is null, a golem, dead or removed. If the goal finds nothing, a golem
 * memory is erased instead. The tail hook does nothing for mobs that never received the goal.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.ai.PersistentSnowGolemTargetGoal;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1355;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1569;
import net.minecraft.class_4140;
import net.minecraft.class_4141;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class HostileSnowGolemDefenseMixin {
    @Shadow @Final protected class_1355 field_6185;

    /**
     * Set on first install, so later calls of method_6023 skip adding a second goal.
     */
    @Unique private boolean snowGuardian$snowDefenseInstalled;
    @Unique private PersistentSnowGolemTargetGoal snowGuardian$golemTargetGoal;

    @Inject(method = "method_6023", at = @At("HEAD"))
    private void snowGuardian$installSnowDefense(CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;
        if (this.snowGuardian$snowDefenseInstalled || !snowGuardian$isHostile(self)) {
            return;
        }

        this.snowGuardian$snowDefenseInstalled = true;
        this.snowGuardian$golemTargetGoal = new PersistentSnowGolemTargetGoal(self);
        this.field_6185.method_6277(-1, this.snowGuardian$golemTargetGoal);
    }

    @Inject(method = "method_6023", at = @At("TAIL"))
    private void snowGuardian$maintainBrainDrivenTarget(CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;
        // Runs only when field_6012 is a multiple of 10, for example 30 but not 31.
        if (this.snowGuardian$golemTargetGoal == null || self.field_6012 % 10 != 0) {
            return;
        }
        if (!self.method_18868().method_18876(class_4140.field_22355, class_4141.field_18458)) {
            return;
        }

        class_1309 remembered = self.method_18868().method_18904(class_4140.field_22355).orElse(null);
        // A live, non-removed, non-golem remembered target is kept as it is; any other case falls
        // through to be chosen again.
        if (remembered != null && !(remembered instanceof class_1473
                || remembered instanceof class_1439)
                && remembered.method_5805() && !remembered.method_31481()) {
            return;
        }

        class_1309 desired = this.snowGuardian$golemTargetGoal.findDesiredTarget();
        if (desired != null) {
            // Sets both the mob's target and the brain memory, so the two agree on the same
            // entity.
            self.method_5980(desired);
            self.method_18868().method_24525(class_4140.field_22355, desired, 30L);
            return;
        }

        // Reached only when the goal found nothing. A golem memory is erased, and the target is
        // cleared only if it still points at that same golem.
        if (remembered instanceof class_1473
                || remembered instanceof class_1439) {
            self.method_18868().method_18875(class_4140.field_22355);
            if (self.method_5968() == remembered) {
                self.method_5980(null);
            }
        }
    }

    @Unique
    private static boolean snowGuardian$isHostile(class_1308 mob) {
        // A mob counts as hostile if it implements class_1569 or its entity type's category is
        // class_1311.field_6302.
        return mob instanceof class_1569
                || mob.method_5864().method_5891() == class_1311.field_6302;
    }
}
