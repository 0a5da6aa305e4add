/*
 * Mixes into class_1309 to change how hits land on several entity classes and what a class_1473
 * leaves when it dies. Hits on a class_1439 or class_1646 whose source method_5529 returns a
 * class_1473 are rejected. A class_1473 with a filled head slot skips the method_29503 check in
 * method_6007 unless method_5799 is true. Incoming damage to method_6074 is scaled first by the
 * head-slot stack's modifiers and then by a bonus picked from the item in slot field_6166. Death
 * hooks use SnowGolemGuardianAccess to close storage, drop a cap and drop part of the loaded
 * pebble stack.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.SnowGolemGuardianAccess;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class SnowGolemHelmetProtectionMixin {
    /**
     * Setting the return value at HEAD cancels method_64397, so it returns false and none of its
     * body runs for this hit; any other victim or source falls through unchanged.
     */
    @Inject(method = "method_64397", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$preventGolemFriendlyFire(class_3218 level, class_1282 source, float damage, CallbackInfoReturnable<Boolean> cir) {
        if (((Object) this instanceof class_1439 || (Object) this instanceof class_1646) && source.method_5529() instanceof class_1473)
            cir.setReturnValue(false);
    }

    /**
     * Only the method_29503 call inside method_6007 is replaced; every entity except a class_1473
     * with a filled head slot and method_5799 false still gets the real result.
     */
    @Redirect(method = "method_6007", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_29503()Z"))
    private boolean snowGuardian$helmetBlocksRainDamage(class_1309 entity) {
        if (entity instanceof class_1473 snowGolem && !snowGolem.method_6118(class_1304.field_6169).method_7960() && !snowGolem.method_5799())
            return false;
        return entity.method_29503();
    }

    @Inject(method = "method_6078", at = @At("HEAD"))
    private void snowGuardian$closeStorageOnDeath(class_1282 damageSource, CallbackInfo ci) {
        // Runs at the start of method_6078, so storage is closed and the cap dropped before the
        // rest of the death handling.
        if ((Object) this instanceof SnowGolemGuardianAccess access) {
            access.snowGuardian$closeStorageNow();
            access.snowGuardian$dropGuaranteedNaturalCap();
        }
    }

    /**
     * Returns damage unchanged unless this is a class_1473 whose head-slot stack is non-empty.
     */
    private float snowGuardian$applyHelmetOnlyProtection(float damage) {
        if ((Object) this instanceof class_1473 snowGolem) {
            class_1799 helmet = snowGolem.method_6118(class_1304.field_6169);
            if (helmet.method_7960()) return damage;
            // A one-element array lets the lambda add to the total, because captured locals must
            // be effectively final.
            double[] protection = {0.0};
            helmet.method_57354(class_1304.field_6169, (attribute, modifier) -> {
                // Negative modifier amounts are clamped to zero, so a modifier can never raise the
                // damage.
                if (attribute.equals(class_5134.field_23724))
                    protection[0] += Math.max(0.0, modifier.comp_2449());
                else if (attribute.equals(class_5134.field_23725))
                    protection[0] += Math.max(0.0, modifier.comp_2449()) * 0.5;
            });
            // 6% per armor point, toughness counts half, capped at 45%
            float extraReduction = (float) Math.min(0.45, protection[0] * 0.06);
            // Example: 3 from field_23724 plus 2 from field_23725 gives 4 points and a 0.24
            // reduction, so 10 damage becomes 7.6; 7.5 points or more reach the 0.45 cap.
            return damage * (1.0f - extraReduction);
        }
        return damage;
    }

    /**
     * Replaces the first float argument at HEAD, so all of method_6074 sees the reduced value; the
     * bag bonus multiplies the result of the helmet step.
     */
    @ModifyVariable(method = "method_6074", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float snowGuardian$applyHelmetProtection(float damage) {
        float helmetDamage = snowGuardian$applyHelmetOnlyProtection(damage);
        if ((Object) this instanceof class_1473 snowGolem) {
            class_1799 bagStack = snowGolem.method_6118(class_1304.field_6166);

            if (!bagStack.method_7960()) {
                class_1792 bagItem = bagStack.method_7909();
                float bonus = 0.0f;
                // Each match overwrites bonus, and an item not listed leaves it at 0 and skips the
                // extra cut.
                if (bagItem == SnowGolemGuardian.SNOW_GOLEM_BAG) bonus = 0.25f;
                if (bagItem == SnowGolemGuardian.COPPER_SNOW_GOLEM_BAG) bonus = 0.25f;
                if (bagItem == SnowGolemGuardian.IRON_SNOW_GOLEM_BAG) bonus = 0.30f;
                if (bagItem == SnowGolemGuardian.GOLDEN_SNOW_GOLEM_BAG) bonus = 0.25f;
                if (bagItem == SnowGolemGuardian.DIAMOND_SNOW_GOLEM_BAG) bonus = 0.45f;
                if (bagItem == SnowGolemGuardian.NETHERITE_SNOW_GOLEM_BAG) bonus = 0.50f;
                if (bonus != 0.0f) {
                    // Example: 7.6 after the helmet step with the IRON bag (0.30) becomes 5.32,
                    // and with the NETHERITE bag 3.8.
                    return helmetDamage * (1.0f - bonus);
                }
            }
        }
        return helmetDamage;
    }

    @Inject(method = "method_6099", at = @At("TAIL"))
    private void snowGuardian$dropLoadedPebbles(class_3218 serverLevel, class_1282 damageSource, boolean recentlyHit, CallbackInfo ci) {
        if ((Object) this instanceof class_1473 snowGolem && this instanceof SnowGolemGuardianAccess access) {
            class_1799 pebble = access.snowGuardian$getPebble();
            int ammunition = access.snowGuardian$getPebbleAmmo();
            // Nothing drops when the pebble stack is empty or the ammo count is zero or negative.
            if (pebble.method_7960() || ammunition <= 0) return;
            // The drop count is 1 plus the method_43048(4) roll, but never more than the ammo
            // held.
            int dropCount = Math.min(ammunition, 1 + snowGolem.method_59922().method_43048(4));
            class_1799 drop = pebble.method_46651(dropCount);
            snowGolem.method_5775(serverLevel, drop);
            // Clearing the pebble stack after dropping keeps the same pebbles from dropping again;
            // the ammo count itself is left as it was.
            access.snowGuardian$setPebble(class_1799.field_8037);
        }
    }
}
