/*
 * Hooks the player's entity-interaction method at every return. When a server player interacts
 * with a golem that holds a SnowGolemBagItem in one slot and anything in another, it grants the
 * fully_equipped criterion of the dressed_to_chill advancement.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.item.SnowGolemBagItem;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1473;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class FullyEquippedAdvancementMixin {
    private static final class_2960 SNOW_GUARDIAN$ADVANCEMENT =
            class_2960.method_60655("snow_golem_guardian", "adventure/dressed_to_chill");

    /**
     * RETURN runs after the interaction is resolved, and the callback's result is never read, so
     * the check happens whether or not the interaction succeeded.
     */
    @Inject(method = "method_7287", at = @At("RETURN"))
    private void snowGuardian$awardFullyEquipped(class_1297 entity, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        class_1657 player = (class_1657) (Object) this;
        if (!(player instanceof class_3222)) {
            return;
        }
        if (!(entity instanceof class_1473 golem)) {
            return;
        }
        // The first slot must hold the bag item and the second slot must not be empty.
        if (!(golem.method_6118(class_1304.field_6166).method_7909() instanceof SnowGolemBagItem)
                || golem.method_6118(class_1304.field_6169).method_7960()) {
            return;
        }

        class_3222 serverPlayer = (class_3222) player;
        // The advancement is looked up by id through the server; if the lookup yields null,
        // nothing is granted.
        class_8779 advancement = serverPlayer.method_51469().method_8503().method_3851().method_12896(SNOW_GUARDIAN$ADVANCEMENT);
        if (advancement != null) {
            serverPlayer.method_14236().method_12878(advancement, "fully_equipped");
        }
    }
}
