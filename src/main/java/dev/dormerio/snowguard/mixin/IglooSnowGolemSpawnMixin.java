/*
 * After the template piece has placed its blocks, this checks whether the piece's template is
 * minecraft:igloo/top. If so, it turns three fixed template-local offsets into world positions,
 * derives a horizontal facing from two of them, and hands all of this to
 * IglooPostGenerator.placeCurrentSlice with the chunk box and random source. Local offsets go
 * through snowGuardian$worldPos, which applies the piece's placement settings before adding its
 * template origin, so the spots follow any rotation or mirroring of the piece.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.worldgen.IglooPostGenerator;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2794;
import net.minecraft.class_3341;
import net.minecraft.class_3351;
import net.minecraft.class_3499;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3351.class_3352.class)
public abstract class IglooSnowGolemSpawnMixin {
    /**
     * Shift AFTER makes this run once the inner method_14931 call has returned, so the extra
     * placement sees the template's blocks already in the level for this chunk box.
     */
    @Inject(
            method = "method_14931",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_3470;method_14931(Lnet/minecraft/class_5281;Lnet/minecraft/class_5138;Lnet/minecraft/class_2794;Lnet/minecraft/class_5819;Lnet/minecraft/class_3341;Lnet/minecraft/class_1923;Lnet/minecraft/class_2338;)V",
                    shift = At.Shift.AFTER))
    private void snowGuardian$spawnIglooResident(class_5281 level, class_5138 structureManager, class_2794 generator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot, CallbackInfo ci) {
        TemplateStructurePieceAccessor piece = (TemplateStructurePieceAccessor) this;
        // Any other template name leaves the piece's normal result untouched.
        if ("minecraft:igloo/top".equals(piece.snowGuardian$getTemplateName())) {
            class_2338 chestPos = snowGuardian$worldPos(piece, new class_2338(5, 1, 3));
            class_2338 roomCenter = snowGuardian$worldPos(piece, new class_2338(3, 1, 4));
            class_2338 inside = snowGuardian$worldPos(piece, new class_2338(3, 2, 4));
            // Unrotated, from local (5,1,3) to (3,1,4) gives dx=-2 and dz=1, so the x branch wins
            // and the negative-x constant field_11039 is returned; rotation changes the world
            // deltas and so the result.
            class_2350 chestFacing = snowGuardian$directionToward(chestPos, roomCenter);
            IglooPostGenerator.placeCurrentSlice(level, chunkBox, chestPos, inside, chestFacing, random);
        }
    }

    private static class_2338 snowGuardian$worldPos(TemplateStructurePieceAccessor piece, class_2338 localPos) {
        // The local offset is transformed by the placement settings first and only then added to
        // the template origin; adding first would rotate the origin as well.
        return piece.snowGuardian$getTemplatePosition().method_10081(class_3499.method_15171(
                piece.snowGuardian$getPlaceSettings(), localPos));
    }

    /**
     * Chooses the axis with the larger horizontal delta and ignores y. A tie goes to the z branch,
     * and a zero delta on the chosen axis counts as positive.
     */
    private static class_2350 snowGuardian$directionToward(class_2338 from, class_2338 target) {
        int dx = target.method_10263() - from.method_10263();
        int dz = target.method_10260() - from.method_10260();
        if (Math.abs(dx) > Math.abs(dz)) {
            return dx >= 0 ? class_2350.field_11034 : class_2350.field_11039;
        }
        return dz >= 0 ? class_2350.field_11035 : class_2350.field_11043;
    }
}
