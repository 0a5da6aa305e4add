/*
 * Adds a tipped pebble recipe to the class_1876 recipe by injecting at the head of both its match
 * method and its assemble method. Each injection runs the same pattern check on its own: a 3x3
 * grid with a field_8150 item in the centre and a PEBBLE in each of the other eight slots. On a
 * match, the match method returns true and assembly yields eight pebbles that carry the centre
 * item's field_49651 component. Any other grid falls through to the recipe's own logic, so its
 * normal behaviour stays in place.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.SnowGolemGuardian;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1876;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_9334;
import net.minecraft.class_9694;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1876.class)
public abstract class TippedPebbleRecipeMixin {
    @Inject(method = "method_17741(Lnet/minecraft/class_9694;Lnet/minecraft/class_1937;)Z", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$matchTippedPebbles(class_9694 input, class_1937 level, CallbackInfoReturnable<Boolean> cir) {
        if (snowGuardian$isTippedPebblePattern(input)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_17740(Lnet/minecraft/class_9694;Lnet/minecraft/class_7225$class_7874;)Lnet/minecraft/class_1799;", at = @At("HEAD"), cancellable = true)
    private void snowGuardian$assembleTippedPebbles(class_9694 input, class_7225.class_7874 registries,
                                                    CallbackInfoReturnable<class_1799> cir) {
        // Assembly checks the pattern again rather than trusting an earlier match, because any
        // other grid must still reach the original assembly code.
        if (!snowGuardian$isTippedPebblePattern(input)) {
            return;
        }

        class_1799 result = new class_1799(SnowGolemGuardian.PEBBLE, 8);
        // The centre slot is (1, 1); its field_49651 component moves to the result, so whatever
        // that component holds passes to all eight pebbles.
        class_1844 contents = input.method_59985(1, 1).method_58694(class_9334.field_49651);
        // If the centre item has no such component, the result is eight plain pebbles.
        if (contents != null) {
            result.method_57379(class_9334.field_49651, contents);
        }
        cir.setReturnValue(result);
    }

    // 3x3 grid: the centre item surrounded by eight pebbles
    @Unique
    private static boolean snowGuardian$isTippedPebblePattern(class_9694 input) {
        // Any grid size other than exactly 3 by 3 is rejected at once, so a smaller grid never
        // reaches the reads of slots (x, y) below.
        if (input.method_59991() != 3 || input.method_59992() != 3 || !input.method_59985(1, 1).method_31574(class_1802.field_8150)) {
            return false;
        }

        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                // The centre slot was already checked for field_8150 above, so it is skipped here;
                // each of the other eight slots must hold a pebble.
                if (x == 1 && y == 1) {
                    continue;
                }
                if (!input.method_59985(x, y).method_31574(SnowGolemGuardian.PEBBLE)) {
                    return false;
                }
            }
        }

        return true;
    }
}
