/*
 * Copies face index, damage stage, mood, throw timer, handedness, bag, helmet and the holdingPoppy
 * flag into the SnowGolemVisualState attached to the render state, at the tail of method_62536.
 * The head of method_65571 then builds the face texture path from those values and cancels with
 * it. Two static helpers turn equipped stacks into small integer kinds, where 0 means no match.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.GolemSocialAccess;
import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.SnowGolemGuardianAccess;
import dev.dormerio.snowguard.client.render.state.SnowGolemVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10429;
import net.minecraft.class_1304;
import net.minecraft.class_1473;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2960;
import net.minecraft.class_9282;
import net.minecraft.class_948;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_948.class)
public abstract class SnowGolemRenderer1211NativeMixin {
    @Inject(method = "method_62536", at = @At("TAIL"))
    private void snowGuardian$extractVisualState(class_1473 golem, class_10429 state, float partialTick, CallbackInfo ci) {
        SnowGolemVisualState visual = ((SnowGolemVisualState.Access) state).snowGuardian$getVisualState();
        SnowGolemGuardianAccess guardian = (SnowGolemGuardianAccess) golem;
        GolemSocialAccess social = (GolemSocialAccess) golem;
        // floorMod keeps the index in 0..3 even for negative input, e.g. -1 becomes 3 and 5
        // becomes 1.
        visual.face = Math.floorMod(guardian.snowGuardian$getFace(), 4);
        float max = golem.method_6063();
        // A non-positive max would divide by zero or flip the sign, so it counts as a full ratio
        // of 1, giving stage 0.
        float ratio = max <= 0.0F ? 1.0F : golem.method_6032() / max;
        // The bounds are strict: a ratio of 0.6 gives stage 1, while exactly 0.25 falls through to
        // stage 3.
        visual.damageStage = ratio > 0.75F ? 0 : ratio > 0.5F ? 1 : ratio > 0.25F ? 2 : 3;
        visual.socialMood = social.snowGuardian$getSocialMood();
        int throwTicks = guardian.snowGuardian$getThrowTicks();
        // Adds the partial tick and caps the result at 6. For example, 5 with 0.4 gives 5.4, and 6
        // with 0.7 gives 6.0; zero or negative ticks give 0.
        visual.throwTicks = throwTicks > 0 ? Math.min(6.0F, throwTicks + partialTick) : 0.0F;
        visual.leftHanded = golem.method_5961();

        class_1799 bag = golem.method_6118(class_1304.field_6166);
        visual.bagKind = snowGuardian$bagKind(bag);
        // Only kind 1 gets a color. OR-ing 0xFF000000 sets the top byte so the ARGB value is
        // opaque, and every other kind stores -1.
        visual.bagColor = visual.bagKind == 1 ? 0xFF000000 | class_9282.method_57470(bag, 10183487) : -1;

        class_1799 helmet = golem.method_6118(class_1304.field_6169);
        visual.helmetKind = snowGuardian$helmetKind(helmet);
        visual.helmetColor = visual.helmetKind == 1 ? 0xFF000000 | class_9282.method_57470(helmet, 10511680) : -1;
        visual.holdingPoppy = golem.method_6047().method_31574(class_2246.field_10449.method_8389());
    }

    @Inject(method = "method_65571", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$faceTexture(class_10429 state, CallbackInfoReturnable<class_2960> cir) {
        SnowGolemVisualState visual = ((SnowGolemVisualState.Access) state).snowGuardian$getVisualState();
        String moodSuffix = visual.socialMood == GolemSocialAccess.SNOW_GUARDIAN_MOOD_MOURNING ? "_sad" : "";
        // For example, face 2, mourning, stage 3 gives snow_golem_2_sad_damage_3.png, and face 0,
        // another mood, stage 0 gives snow_golem_0.png.
        String damageSuffix = visual.damageStage == 0 ? "" : "_damage_" + visual.damageStage;
        cir.setReturnValue(SnowGolemGuardian.id("textures/entity/snow_golem_" + visual.face + moodSuffix + damageSuffix + ".png"));
    }

    /**
     * Stacks outside the SNOW_GOLEM_BAGS tag yield 0. Tagged stacks that match none of the five
     * named bags fall back to 1, the only tinted kind.
     */
    private static int snowGuardian$bagKind(class_1799 bag) {
        if (!bag.method_31573(SnowGolemGuardian.SNOW_GOLEM_BAGS)) {
            return 0;
        }
        if (bag.method_31574(SnowGolemGuardian.COPPER_SNOW_GOLEM_BAG)) return 2;
        if (bag.method_31574(SnowGolemGuardian.IRON_SNOW_GOLEM_BAG)) return 3;
        if (bag.method_31574(SnowGolemGuardian.GOLDEN_SNOW_GOLEM_BAG)) return 4;
        if (bag.method_31574(SnowGolemGuardian.DIAMOND_SNOW_GOLEM_BAG)) return 5;
        if (bag.method_31574(SnowGolemGuardian.NETHERITE_SNOW_GOLEM_BAG)) return 6;
        return 1;
    }

    /**
     * Checks the stack in order and returns the first match, 1 to 8; any other stack yields 0,
     * which also leaves helmetColor at -1.
     */
    private static int snowGuardian$helmetKind(class_1799 helmet) {
        if (helmet.method_31574(class_1802.field_8267)) return 1;
        if (helmet.method_31574(class_1802.field_8283)) return 2;
        if (helmet.method_31574(class_1802.field_61343)) return 3;
        if (helmet.method_31574(class_1802.field_8743)) return 4;
        if (helmet.method_31574(class_1802.field_8862)) return 5;
        if (helmet.method_31574(class_1802.field_8805)) return 6;
        if (helmet.method_31574(class_1802.field_22027)) return 7;
        if (helmet.method_31574(class_1802.field_8090)) return 8;
        return 0;
    }
}
