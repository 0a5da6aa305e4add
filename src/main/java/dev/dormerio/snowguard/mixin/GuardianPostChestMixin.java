/*
 * Stores guardian-post data on each chest block entity through GuardianPostChestAccess and
 * persists it alongside the entity's own data. Callers either set everything at once with
 * snowGuardian$markPostChest or replace only the builder, and both paths then call method_5431 on
 * the chest. The save hook at the tail of method_11007 writes the data under fixed keys. The load
 * hook at the tail of method_11014 reads the same keys back. The desired count is clamped to 1..3
 * on both the mark and load paths.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.GuardianPostChestAccess;

import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_4844;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the post marker, desired guardian count, door, inside/outside positions
 * and builder to chests.
 */
@Mixin(class_2595.class)
public abstract class GuardianPostChestMixin implements GuardianPostChestAccess {
    @Unique
    private boolean snowGuardian$postChest;

    /**
     * Defaults to 1, so a chest that was never marked, or that loads without the key, reports one
     * guardian.
     */
    @Unique
    private int snowGuardian$desired = 1;

    /**
     * Door, inside and outside positions stay null until marked, and null positions are not
     * written on save.
     */
    @Unique
    private class_2338 snowGuardian$door;

    @Unique
    private class_2338 snowGuardian$inside;

    @Unique
    private class_2338 snowGuardian$outside;

    /**
     * Null means no builder; the save hook then omits the key, and load restores null.
     */
    @Unique
    private UUID snowGuardian$builder;

    @Override
    public boolean snowGuardian$isPostChest() {
        return this.snowGuardian$postChest;
    }

    @Override
    public void snowGuardian$markPostChest(
            int desired,
            class_2338 door,
            class_2338 inside,
            class_2338 outside,
            UUID builder
    ) {
        this.snowGuardian$postChest = true;
        // Clamped to 1..3: for example, 0 becomes 1, 5 becomes 3 and 2 stays 2.
        this.snowGuardian$desired = Math.max(1, Math.min(3, desired));
        // Stores the result of method_10062 rather than the caller's reference; a null position
        // stays null.
        this.snowGuardian$door = door == null ? null : door.method_10062();
        this.snowGuardian$inside = inside == null ? null : inside.method_10062();
        this.snowGuardian$outside = outside == null ? null : outside.method_10062();
        this.snowGuardian$builder = builder;
        ((class_2595) (Object) this).method_5431();
    }

    @Override
    public int snowGuardian$getDesiredGuardians() {
        return this.snowGuardian$desired;
    }

    @Override
    public class_2338 snowGuardian$getPostDoor() {
        return this.snowGuardian$door;
    }

    @Override
    public class_2338 snowGuardian$getPostInside() {
        return this.snowGuardian$inside;
    }

    @Override
    public class_2338 snowGuardian$getPostOutside() {
        return this.snowGuardian$outside;
    }

    @Override
    public UUID snowGuardian$getBuilder() {
        return this.snowGuardian$builder;
    }

    @Override
    public void snowGuardian$setBuilder(UUID builder) {
        this.snowGuardian$builder = builder;
        ((class_2595) (Object) this).method_5431();
    }

    @Inject(method = "method_11007", at = @At("TAIL"))
    private void snowGuardian$savePost(class_11372 output, CallbackInfo ci) {
        // The flag and the count are always written, even for an unmarked chest, so that chest
        // loads back as false and 1.
        output.method_71472("SnowGuardianPostChest", this.snowGuardian$postChest);
        output.method_71465("SnowGuardianPostDesired", this.snowGuardian$desired);
        snowGuardian$putPos(output, "SnowGuardianPostDoor", this.snowGuardian$door);
        snowGuardian$putPos(output, "SnowGuardianPostInside", this.snowGuardian$inside);
        snowGuardian$putPos(output, "SnowGuardianPostOutside", this.snowGuardian$outside);
        if (this.snowGuardian$builder != null) {
            // The UUID goes through method_26275 here and back through method_26276 on load.
            output.method_71473("SnowGuardianPostBuilder", class_4844.method_26275(this.snowGuardian$builder));
        }
    }

    @Inject(method = "method_11014", at = @At("TAIL"))
    private void snowGuardian$loadPost(class_11368 input, CallbackInfo ci) {
        this.snowGuardian$postChest = input.method_71433("SnowGuardianPostChest", false);
        // Clamped again, so a stored value outside 1..3 loads as the nearest bound and a missing
        // key gives 1.
        this.snowGuardian$desired = Math.max(1, Math.min(
                3,
                input.method_71424("SnowGuardianPostDesired", 1)
        ));
        this.snowGuardian$door = snowGuardian$getPos(input, "SnowGuardianPostDoor");
        this.snowGuardian$inside = snowGuardian$getPos(input, "SnowGuardianPostInside");
        this.snowGuardian$outside = snowGuardian$getPos(input, "SnowGuardianPostOutside");
        // A missing builder key yields null, the same state as a chest whose builder was never
        // set.
        this.snowGuardian$builder = input.method_71442("SnowGuardianPostBuilder")
                .map(class_4844::method_26276).orElse(null);
    }

    @Unique
    private static void snowGuardian$putPos(class_11372 output, String key, class_2338 pos) {
        if (pos != null) {
            // Each position is stored as one long from method_10063 and rebuilt with method_10092
            // in snowGuardian$getPos.
            output.method_71466(key, pos.method_10063());
        }
    }

    @Unique
    private static class_2338 snowGuardian$getPos(class_11368 input, String key) {
        // A missing key yields null, matching the unset state before marking.
        return input.method_71440(key).map(class_2338::method_10092).orElse(null);
    }
}
