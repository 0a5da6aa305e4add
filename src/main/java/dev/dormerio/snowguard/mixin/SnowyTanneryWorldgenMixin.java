/*
 * After a class_3790 piece places itself, checks whether its element is a class_3781 that
 * references the snowy tannery template by id. If so, it turns the template-local door offset into
 * a world position using the piece's method_16888 value and its method_16648 position. It queues
 * that door with SnowyTanneryGenerationQueue, which the level tick processes later.
 */
package dev.dormerio.snowguard.mixin;

import com.mojang.datafixers.util.Either;

import dev.dormerio.snowguard.worldgen.SnowyTanneryGenerationQueue;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3341;
import net.minecraft.class_3499;
import net.minecraft.class_3781;
import net.minecraft.class_3790;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3790.class)
public abstract class SnowyTanneryWorldgenMixin {
    private static final class_2960 SNOWY_TANNERY = class_2960.method_60656("village/snowy/houses/snowy_tannery_1");

    /**
     * Offset from the template origin before any rotation is applied.
     */
    private static final class_2338 LOCAL_DOOR = new class_2338(1, 1, 4);

    @Inject(method = "method_14931", at = @At("TAIL"))
    private void snowGuardian$queueGeneratedTannery(class_5281 level, class_5138 structureManager, class_2794 generator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot, CallbackInfo ci) {
        class_3790 piece = (class_3790) (Object) this;
        if (!(piece.method_16644() instanceof class_3781 single)) return;
        Either<class_2960, class_3499> template = ((SinglePoolElementAccessor) single).snowGuardian$getTemplateReference();
        // Only an id on the left side of the Either can match; a template object on the right side
        // is always skipped.
        if (template.left().filter(SNOWY_TANNERY::equals).isEmpty()) return;
        // Applies method_16888 to the local offset about pivot field_10980 with mirror
        // field_11302, and the next line adds the piece position.
        class_2338 transformedDoor = class_3499.method_15168(LOCAL_DOOR, class_2415.field_11302, piece.method_16888(), class_2338.field_10980);
        class_2338 door = piece.method_16648().method_10081(transformedDoor);
        // Queues only when the door lies inside the chunk box being placed, so a piece placed over
        // several calls queues only from the calls whose box holds the door.
        if (chunkBox.method_14662(door)) SnowyTanneryGenerationQueue.queue(level.method_8410(), door);
    }
}
