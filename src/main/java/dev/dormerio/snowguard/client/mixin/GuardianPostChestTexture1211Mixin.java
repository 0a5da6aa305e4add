/*
 * Swaps the material class_826 uses when the block entity is a class_2595 and the block below it
 * matches class_2246.field_27116. The TAIL injection into method_74365 works out that flag and
 * stores it on the class_11959 state's GuardianChestVisualState. The redirect inside method_74367
 * later reads the flag from the same state object. So method_74365 has to run on a state before
 * method_74367 reads it, or an older value is used.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.client.render.state.GuardianChestVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_11959;
import net.minecraft.class_12075;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4722;
import net.minecraft.class_4730;
import net.minecraft.class_826;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_826.class)
public abstract class GuardianPostChestTexture1211Mixin {
    @Inject(method = "method_74365", at = @At("TAIL"))
    private void snowGuardian$markGuardianPost(
        class_2586 blockEntity,
        class_11959 state,
        float partialTick,
        class_243 camera,
        class_11683.@Nullable class_11792 breakProgress,
        CallbackInfo ci
    ) {
        // False when the block entity is not a class_2595 or method_10997 returns null; the null
        // check keeps the lookup at method_11016().method_10074() from running without a value.
        boolean post = blockEntity instanceof class_2595 && blockEntity.method_10997() != null
            && blockEntity.method_10997().method_8320(blockEntity.method_11016().method_10074()).method_27852(class_2246.field_27116);
        ((GuardianChestVisualState.Access) state).snowGuardian$getVisualState().guardianPost = post;
    }

    @Redirect(method = "method_74367", at = @At(
        value = "INVOKE",
        target = "Lnet/minecraft/class_4722;method_24062(Lnet/minecraft/class_11959$class_11960;Lnet/minecraft/class_2745;)Lnet/minecraft/class_4730;"
    ))
    private class_4730 snowGuardian$usePostChestMaterial(
        class_11959.class_11960 materialType,
        class_2745 chestType,
        class_11959 state,
        class_4587 pose,
        class_11659 nodeCollector,
        class_12075 camera
    ) {
        if (((GuardianChestVisualState.Access) state).snowGuardian$getVisualState().guardianPost) {
            // class_2745.field_12574 maps to the _left path, field_12571 to the _right path, and
            // every other value to the plain spruce path.
            String path = chestType == class_2745.field_12574 ? "entity/chest/spruce_left"
                : (chestType == class_2745.field_12571 ? "entity/chest/spruce_right" : "entity/chest/spruce");
            // Built on class_4722.field_21709 in the snow_golem_guardian namespace; materialType
            // is ignored on this branch.
            return new class_4730(class_4722.field_21709, class_2960.method_60655("snow_golem_guardian", path));
        }
        // With the flag off, the redirected call runs with its arguments unchanged, so other
        // chests keep their usual result.
        return class_4722.method_24062(materialType, chestType);
    }
}
