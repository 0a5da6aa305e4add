/*
 * When a bonded golem dies on the server, its loss is passed on to its partner. The partner's UUID
 * is marked as mourning in level saved data, and both sides of the bond are cleared. A partner
 * that is loaded also gets a mourning mood and broken-heart particles. A per-instance flag keeps
 * the work from repeating if the hook fires again for the same entity.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.GolemSocialAccess;
import dev.dormerio.snowguard.MourningParticles;
import dev.dormerio.snowguard.social.GolemMourningSavedData;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class GolemBondDeathMixin {
    /**
     * Added to the current level time to give the mourning deadline; at 20 ticks per second,
     * 144000 ticks is two hours.
     */
    @Unique
    private static final long SNOW_GUARDIAN$MOURNING_TICKS = 144000L;

    @Unique
    private boolean snowGuardian$bondDeathHandled;

    @Inject(method = "method_6078", at = @At("HEAD"))
    private void snowGuardian$notifyBondedPartner(class_1282 source, CallbackInfo ci) {
        Object self = this;
        // Only the two golem types that also implement GolemSocialAccess qualify; any other living
        // entity leaves at once.
        if (snowGuardian$bondDeathHandled
                || !(self instanceof class_1439 || self instanceof class_1473)
                || !(self instanceof GolemSocialAccess)) {
            return;
        }
        class_1309 living = (class_1309) self;
        // Client-side deaths return before the flag is set, so only the server instance records
        // the handling.
        if (living.method_73183().method_8608()) {
            return;
        }
        GolemSocialAccess social = (GolemSocialAccess) self;
        class_3218 serverLevel = (class_3218) living.method_73183();
        // Handle each death only once so the partner is notified a single time.
        snowGuardian$bondDeathHandled = true;
        UUID partner = social.snowGuardian$getSocialPartner();
        // The flag is already set by this point, so a golem with no partner is still marked
        // handled.
        if (partner == null) {
            return;
        }

        long mourningUntil = serverLevel.method_75260() + SNOW_GUARDIAN$MOURNING_TICKS;
        // The saved data is written before the loaded check, so the deadline is kept by UUID even
        // when the partner is not in memory.
        GolemMourningSavedData.get(serverLevel).markMourning(partner, mourningUntil);
        social.snowGuardian$setSocialPartner(null);

        class_1297 loadedPartner = serverLevel.method_66347(partner);
        if (loadedPartner instanceof class_1309 && loadedPartner instanceof GolemSocialAccess) {
            class_1309 golem = (class_1309) loadedPartner;
            GolemSocialAccess partnerSocial = (GolemSocialAccess) loadedPartner;
            partnerSocial.snowGuardian$setSocialPartner(null);
            // The partner's mood uses the same deadline as the saved record, so the two stay in
            // step.
            partnerSocial.snowGuardian$setSocialMood(GolemSocialAccess.SNOW_GUARDIAN_MOOD_MOURNING, mourningUntil);
            // Spawns 14 particles 0.35 above the partner's height, spread 0.55 sideways and 0.38
            // vertically.
            serverLevel.method_65096(MourningParticles.BROKEN_HEART,
                    golem.method_23317(), golem.method_23318() + golem.method_17682() + 0.35,
                    golem.method_23321(), 14, 0.55, 0.38, 0.55, 0.015);
        }
    }

}
