/*
 * Overwrites the rotation and offset fields of three class_630 parts at the end of
 * class_608.method_62118. It reads throwTicks and leftHanded from the class_10429 state's
 * SnowGolemVisualState. Each call first resets field_3674 on field_27502 and field_27503. Then,
 * while throwTicks is positive, it places the two parts on opposite sides of field_27501 and
 * swings the part on the chosen side.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.client.render.state.SnowGolemVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_10429;
import net.minecraft.class_608;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = class_608.class, priority = 2000)
public abstract class SnowGolemModel1211NativeMixin {
    /**
     * Shadows of the target's final parts; this method writes their field_3674, field_3675,
     * field_3657 and field_3655 directly, after the target has set them.
     */
    @Shadow @Final private class_630 field_27501;
    @Shadow @Final private class_630 field_27502;
    @Shadow @Final private class_630 field_27503;

    // High order so this runs after other injections at the same point.
    @Inject(method = "method_62118", at = @At("TAIL"), order = 20_000)
    private void snowGuardian$animateOwnPebbleThrow(class_10042 state, CallbackInfo ci) {
        // Reset on every call, so field_3674 does not keep swing values once throwTicks drops to
        // zero.
        field_27502.field_3674 = 1.0F;
        field_27503.field_3674 = -1.0F;

        if (state instanceof class_10429 snowState) {
            SnowGolemVisualState visual = ((SnowGolemVisualState.Access) snowState).snowGuardian$getVisualState();
            float throwTicks = visual.throwTicks;
            // Zero or negative throwTicks means no throw, so the parts keep only the reset above.
            if (throwTicks <= 0.0F) {
                return;
            }

            // Offsets are 5 units along field_27501's field_3675 turn. For example, at field_3675
            // = 0, field_27502 gets field_3657 = 5 and field_3655 = 0, while field_27503 gets -5
            // and 0, which puts the two parts on opposite sides.
            float yawSin = (float) Math.sin(field_27501.field_3675);
            float yawCos = (float) Math.cos(field_27501.field_3675);
            field_27502.field_3675 = field_27501.field_3675;
            field_27503.field_3675 = field_27501.field_3675 + (float) Math.PI;
            field_27502.field_3657 = yawCos * 5.0F;
            field_27502.field_3655 = -yawSin * 5.0F;
            field_27503.field_3657 = -yawCos * 5.0F;
            field_27503.field_3655 = yawSin * 5.0F;
            // Base tilt of ±π/3 for both parts; the chosen side below replaces its own value.
            field_27502.field_3674 = 1.0F * ((float) Math.PI / 3.0F);
            field_27503.field_3674 = -1.0F * ((float) Math.PI / 3.0F);

            if (visual.leftHanded) {
                // Left swing. For example, throwTicks = 5 gives pitch = -2π·0 - π = -π, and
                // cos(-π) = -1, so field_3674 becomes -(π/3)·1.0 + π = 2π/3.
                float pitch = -((float) Math.PI * 2.0F) * (throwTicks * 0.1F - 0.5F) - (float) Math.PI;
                field_27502.field_3675 = pitch;
                field_27502.field_3674 = -1.0F * ((float) Math.PI / 3.0F) * (1.5F + (float) Math.cos(pitch) * 0.5F) + (float) Math.PI;
                // Scales the offsets by up to 1.2: when |sin(pitch)| is 1 the part sits 6 units
                // out instead of 5, and when it is 0 there is no change.
                float swell = 1.0F + 0.2F * (float) Math.abs(Math.sin(pitch));
                field_27502.field_3657 *= swell;
                field_27502.field_3655 *= swell;
                // Below 2 ticks the other part's tilt moves with throwTicks: 1.5 gives -π/6 here,
                // 1 gives 0, and 0.5 gives π/6.
                if (throwTicks < 2.0F) {
                    field_27503.field_3674 = -(throwTicks - 1.0F) * (float) Math.PI / 3.0F;
                }
            } else {
                // Right swing. For example, throwTicks = 2.5 gives pitch = 2π·0.75 = 3π/2, so
                // |sin| = 1 and swell = 1.2; throwTicks = 5 gives pitch = 2π, cos = 1, and
                // field_3674 = -2π/3.
                float pitch = ((float) Math.PI * 2.0F) * (throwTicks * 0.1F + 0.5F);
                field_27503.field_3675 = pitch;
                field_27503.field_3674 = -1.0F * ((float) Math.PI / 3.0F) * (1.5F + (float) Math.cos(pitch) * 0.5F);
                float swell = 1.0F + 0.2F * (float) Math.abs(Math.sin(pitch));
                field_27503.field_3657 *= swell;
                field_27503.field_3655 *= swell;
                // Mirror of the left case, with the sign flipped: throwTicks = 1.5 gives π/6 on
                // field_27502.
                if (throwTicks < 2.0F) {
                    field_27502.field_3674 = (throwTicks - 1.0F) * (float) Math.PI / 3.0F;
                }
            }
        }
    }
}
