/*
 * Appends fixed trades to a villager's offer list each time method_8264 returns. It acts only for
 * a class_1646 whose method_8608 is false and whose profession (comp_3521) matches
 * class_3852.field_17059. The thresholds build on each other, so a level 4 villager gets the three
 * bag trades and a level 5 villager also gets a field_40866 trade. Each trade is added only if no
 * existing offer already gives the same item. Because this runs on every return, that check is
 * what stops duplicates from piling up.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.SnowGolemGuardian;

import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_3852;
import net.minecraft.class_3988;
import net.minecraft.class_9306;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3988.class)
public abstract class VillagerGuaranteedTradesMixin {
    @Inject(method = "method_8264", at = @At("RETURN"))
    private void snowGuardian$addGuaranteedLeatherworkerTrades(CallbackInfoReturnable<class_1916> cir) {
        if (!((Object) this instanceof class_1646 villager)
                || villager.method_73183().method_8608()
                || !villager.method_7231().comp_3521().method_40225(class_3852.field_17059)) {
            return;
        }

        class_1916 offers = cir.getReturnValue();
        // comp_3522 is the villager's level. A level below 2 adds nothing.
        int level = villager.method_7231().comp_3522();
        if (level >= 2) {
            snowGuardian$addIfMissing(offers, SnowGolemGuardian.SNOW_GOLEM_BAG, 4, 8, 10);
        }
        if (level >= 3) {
            snowGuardian$addIfMissing(offers, SnowGolemGuardian.COPPER_SNOW_GOLEM_BAG, 8, 6, 15);
        }
        if (level >= 4) {
            snowGuardian$addIfMissing(offers, SnowGolemGuardian.IRON_SNOW_GOLEM_BAG, 12, 4, 20);
        }
        if (level >= 5) {
            snowGuardian$addIfMissing(offers, class_1802.field_40866, 10, 3, 30);
        }
    }

    @Unique
    private static void snowGuardian$addIfMissing(class_1916 offers, class_1792 result, int emeralds, int maxUses, int xp) {
        // An offer is matched only by the item it gives, so an existing offer for the same item
        // blocks the new one whatever its price or use count.
        if (offers.stream().anyMatch(offer -> offer.method_8250().method_31574(result))) {
            return;
        }

        // The cost is field_8687 in the given count, the result is a single item, and 0.05F is
        // passed as the offer's last setting.
        offers.add(new class_1914(
                new class_9306(class_1802.field_8687, emeralds),
                new class_1799(result),
                maxUses,
                xp,
                0.05F
        ));
    }
}
