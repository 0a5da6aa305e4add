/*
 * Adds a VillagerGolemFlowerLayer to class_963 when it is built, and copies two flags from the
 * class_1646 onto the class_10080 state during method_62567. Both flags live in the state's
 * VillagerVisualState. VillagerBuildPumpkin1211Mixin later reads holdingCarvedPumpkin from that
 * same object.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.VillagerFlowerAccess;
import dev.dormerio.snowguard.client.render.VillagerGolemFlowerLayer;
import dev.dormerio.snowguard.client.render.state.VillagerVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10080;
import net.minecraft.class_1304;
import net.minecraft.class_1646;
import net.minecraft.class_1802;
import net.minecraft.class_5617;
import net.minecraft.class_620;
import net.minecraft.class_927;
import net.minecraft.class_963;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_963.class)
public abstract class VillagerRendererFlowerMixin extends class_927<class_1646, class_10080, class_620> {
    /**
     * Present only so this class can extend class_927 and call the inherited method_4046; Mixin
     * does not merge a mixin's own constructors into the target.
     */
    protected VillagerRendererFlowerMixin(class_5617.class_5618 context, class_620 model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void snowGuardian$addGolemFlowerLayer(class_5617.class_5618 context, CallbackInfo ci) {
        // Runs at the end of each construction, so each renderer instance gets one layer, built
        // from this renderer and context.method_43337().
        method_4046(new VillagerGolemFlowerLayer(this, context.method_43337()));
    }

    @Inject(method = "method_62567", at = @At("TAIL"))
    private void snowGuardian$extractVisualState(class_1646 villager, class_10080 state, float partialTick, CallbackInfo ci) {
        VillagerVisualState visual = ((VillagerVisualState.Access) state).snowGuardian$getVisualState();
        // Requires the class_1646 to implement VillagerFlowerAccess. Both flags are overwritten on
        // every call, so the state follows whatever the villager holds now.
        visual.holdingGolemFlower = ((VillagerFlowerAccess) villager).snowGuardian$isHoldingGolemFlower();
        // True only when the stack in class_1304.field_6173 matches class_1802.field_17519 through
        // method_31574.
        visual.holdingCarvedPumpkin = villager.method_6118(class_1304.field_6173).method_31574(class_1802.field_17519);
    }
}
