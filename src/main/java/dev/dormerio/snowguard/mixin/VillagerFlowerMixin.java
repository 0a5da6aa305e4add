/*
 * Gives each class_1646 a timed golem flower flag. The flag is a synced boolean data entry, and a
 * server-side field stores the game time at which the flag expires. holdGolemFlower sets that time
 * and turns the flag on. The tick hook clears the flag once the level's game time reaches the
 * stored time. Both methods do nothing when method_8608 is true; isHoldingGolemFlower only reads
 * the data entry.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.VillagerFlowerAccess;

import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3988;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1646.class)
public abstract class VillagerFlowerMixin extends class_3988 implements VillagerFlowerAccess {
    /**
     * The key is registered once, when the class loads, with class_1646 as its owner. Its default
     * value of false is supplied through method_5693 below.
     */
    @Unique
    private static final class_2940<Boolean> SNOW_GUARDIAN$HOLDING_GOLEM_FLOWER = class_2945.method_12791(
            class_1646.class,
            class_2943.field_13323
    );

    // Game time at which the held flower is dropped again
    @Unique
    private long snowGuardian$golemFlowerUntil;

    protected VillagerFlowerMixin(class_1299<? extends class_3988> type, class_1937 level) {
        super(type, level);
    }

    @Inject(method = "method_5693", at = @At("TAIL"))
    private void snowGuardian$defineFlowerData(class_2945.class_9222 builder, CallbackInfo ci) {
        builder.method_56912(SNOW_GUARDIAN$HOLDING_GOLEM_FLOWER, false);
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void snowGuardian$tickHeldFlower(CallbackInfo ci) {
        if (method_73183().method_8608() || !field_6011.method_12789(SNOW_GUARDIAN$HOLDING_GOLEM_FLOWER)) {
            return;
        }

        class_3218 level = (class_3218) method_73183();
        // This is checked on every tick but only while the flag is on. The stored time resets to 0
        // once the flag is cleared.
        if (level.method_75260() >= this.snowGuardian$golemFlowerUntil) {
            field_6011.method_12778(SNOW_GUARDIAN$HOLDING_GOLEM_FLOWER, false);
            this.snowGuardian$golemFlowerUntil = 0L;
        }
    }

    @Override
    public boolean snowGuardian$isHoldingGolemFlower() {
        return this.field_6011.method_12789(SNOW_GUARDIAN$HOLDING_GOLEM_FLOWER);
    }

    @Override
    public void snowGuardian$holdGolemFlower(int ticks) {
        if (method_73183().method_8608()) {
            return;
        }

        class_3218 level = (class_3218) method_73183();
        // The Math.max makes sure a hold always lasts at least one tick: at game time 1000 with
        // ticks 0, the expiry time is 1001, and the flag clears on the first tick at which the
        // game time is 1001 or more.
        this.snowGuardian$golemFlowerUntil = level.method_75260() + Math.max(1, ticks);
        field_6011.method_12778(SNOW_GUARDIAN$HOLDING_GOLEM_FLOWER, true);
    }
}
