/*
 * A thrown item that deals 2 damage to an entity it hits. beginHandThrow mounts the pebble on its
 * owner. While mounted, each tick advances the owner's throw counter through
 * SnowGolemGuardianAccess instead of flying. Once the counter reaches SWING_TICKS, the pebble
 * dismounts, clears the counter and is shot at the owner's attack target; removal mid-swing also
 * clears the counter.
 */
package dev.dormerio.snowguard.entity;

import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.SnowGolemGuardianAccess;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1680;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3966;

/**
 * A thrown pebble. Golems hold it in the hand through the throw's swing, then launch it at their target.
 */
public class PebbleProjectile extends class_1680 {
    private static final int SWING_TICKS = 6;
    private static final float DAMAGE = 2.0F;

    private boolean handThrow;

    public PebbleProjectile(class_1299<? extends PebbleProjectile> type, class_1937 world) {
        super(type, world);
    }

    public PebbleProjectile(class_1937 world, class_1309 owner, class_1799 stack) {
        this(SnowGolemGuardian.PEBBLE_PROJECTILE, world);
        this.method_7432(owner);
        this.method_5814(owner.method_23317(), owner.method_23320() - 0.1D, owner.method_23321());
        this.method_16940(stack.method_46651(1));
    }

    public PebbleProjectile(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(SnowGolemGuardian.PEBBLE_PROJECTILE, world);
        this.method_5814(x, y, z);
        this.method_16940(stack.method_46651(1));
    }

    /** Holds the pebble in the owner's hand until the end of the swing. */
    public void beginHandThrow() {
        class_1297 owner = this.method_24921();
        // The flag is set only if mounting succeeded; otherwise the pebble ticks as a normal
        // projectile.
        if (owner != null && this.method_5804(owner)) {
            this.handThrow = true;
        }
    }

    @Override
    public void method_5773() {
        // Needs both the flag and a vehicle. If anything else dismounts the pebble, it falls back
        // to the normal projectile tick.
        if (this.handThrow && this.method_5765()) {
            this.tickSwing();
            return;
        }
        super.method_5773();
    }

    private void tickSwing() {
        if (!(this.method_5854() instanceof SnowGolemGuardianAccess thrower)) {
            return;
        }
        int throwTicks = thrower.snowGuardian$getThrowTicks();
        // Counting from 0, six ticks raise the counter to 6, and the seventh tick, finding 6,
        // releases the pebble.
        if (throwTicks < SWING_TICKS) {
            thrower.snowGuardian$setThrowTicks(throwTicks + 1);
            return;
        }
        class_1297 vehicle = this.method_5854();
        this.method_5848();
        this.handThrow = false;
        thrower.snowGuardian$setThrowTicks(0);
        this.method_5814(vehicle.method_23317(), vehicle.method_23320() - 0.1D, vehicle.method_23321());
        // Velocity is set only when the vehicle is a mob with a target; otherwise the pebble is
        // moved to the eye point and keeps its current velocity.
        if (vehicle instanceof class_1308 mob && mob.method_5968() != null) {
            class_1309 target = mob.method_5968();
            double dx = target.method_23317() - this.method_23317();
            double dy = target.method_23320() - 1.1D - this.method_23318();
            double dz = target.method_23321() - this.method_23321();
            // Aims 1.1 below the target's eye and lifts the aim by a fifth of the horizontal
            // distance, so a target 10 blocks away is aimed 2 blocks higher. Speed is 1.6 and
            // spread is 6.
            double arc = Math.sqrt(dx * dx + dz * dz) * 0.2D;
            this.method_7485(dx, dy + arc, dz, 1.6F, 6.0F);
        }
    }

    @Override
    public void method_31472() {
        // Removing the pebble mid-swing resets the owner's counter, so the next throw starts from
        // 0.
        if (this.handThrow && this.method_24921() instanceof SnowGolemGuardianAccess thrower) {
            this.handThrow = false;
            thrower.snowGuardian$setThrowTicks(0);
        }
        super.method_31472();
    }

    @Override
    protected void method_7454(class_3966 hitResult) {
        // Damage is applied only on the server, and the parent's hit handling is not called.
        if (this.method_73183() instanceof class_3218 level) {
            hitResult.method_17782().method_64397(level, this.method_48923().method_48811(this, this.method_24921()), DAMAGE);
        }
    }
}
