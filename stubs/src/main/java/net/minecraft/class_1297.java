// Stand-in for Minecraft's Entity (entity/Entity): position, motion with block collision, riding, tags, save and load.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    private static int nextId;
    private final class_1299<?> type;
    private class_1937 world;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    public final class_5819 field_5974 = class_5819.create();
    protected final class_2945 field_6011;
    public int field_6012;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private class_238 box;
    private boolean removed;
    private boolean invulnerable;
    private boolean invisible;
    protected boolean onGround;
    protected boolean horizontalCollision;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;
    private final Set<String> commandTags = new HashSet<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        this.field_6011 = builder.build();
        method_5814(0.0D, 0.0D, 0.0D);
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public class_1299<?> method_5864() { return type; }
    public class_1937 method_73183() { return world; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public class_5819 method_59922() { return field_5974; }
    public class_8109 method_48923() { return world.method_48963(); }

    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    public class_243 method_73189() { return pos; }
    public class_2338 method_24515() { return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350); }
    /**
     * Sizes come only from the entity type, so pose never changes them, unlike Minecraft, where
     * dimensions follow the current pose.
     */
    public float method_17681() { return type.method_18386().comp_2185(); }
    public float method_17682() { return type.method_18386().comp_2186(); }
    public float method_5751() { return type.method_18386().comp_2187(); }
    public double method_23320() { return pos.field_1351 + method_5751(); }
    public class_243 method_33571() { return new class_243(pos.field_1352, method_23320(), pos.field_1350); }
    public class_238 method_5829() { return box; }
    public void method_5857(class_238 box) { this.box = box; }

    public void method_33574(class_243 position) { method_5814(position.field_1352, position.field_1351, position.field_1350); }

    public void method_5814(double x, double y, double z) {
        pos = new class_243(x, y, z);
        double half = method_17681() / 2.0D;
        box = new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }

    public void method_5725(class_2338 pos, float yaw, float pitch) {
        method_5808(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, yaw, pitch);
    }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { velocity = velocity.add(x, y, z); }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public void method_5847(float headYaw) { }
    public void method_5636(float bodyYaw) { }
    public float method_5791() { return yaw; }

    public class_243 method_5720() {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public boolean method_24828() { return onGround; }

    /**
     * Empty here, whereas Minecraft's tick runs the base tick, which handles fire, portals and
     * more.
     */
    public void method_5773() {
    }

    /** Moves by the given offset, stopping at full or partial block collision boxes, stepping up low ledges. */
    public void method_5784(class_1313 movementType, class_243 movement) {
        // movementType is ignored here, while Minecraft uses it, for example to limit piston
        // pushes.
        class_238 start = box;
        class_243 allowed = collide(start, movement);
        if (onGround && method_49476() > 0.0F && (allowed.field_1352 != movement.field_1352 || allowed.field_1350 != movement.field_1350)) {
            class_243 up = collide(start, new class_243(0.0D, method_49476(), 0.0D));
            class_238 raised = start.method_989(0.0D, up.field_1351, 0.0D);
            class_243 across = collide(raised, new class_243(movement.field_1352, 0.0D, movement.field_1350));
            class_243 down = collide(raised.method_989(across.field_1352, 0.0D, across.field_1350), new class_243(0.0D, -up.field_1351 + Math.min(0.0D, movement.field_1351), 0.0D));
            class_243 stepped = new class_243(across.field_1352, up.field_1351 + down.field_1351, across.field_1350);
            if (stepped.method_37267() > allowed.method_37267()) allowed = stepped;
        }
        horizontalCollision = allowed.field_1352 != movement.field_1352 || allowed.field_1350 != movement.field_1350;
        onGround = movement.field_1351 < 0.0D && allowed.field_1351 != movement.field_1351;
        // A vertical stop always zeroes Y motion here; in Minecraft the block landed on decides,
        // so a slime block bounces.
        if (allowed.field_1351 != movement.field_1351) velocity = new class_243(velocity.field_1352, 0.0D, velocity.field_1350);
        if (allowed.field_1352 != movement.field_1352) velocity = new class_243(0.0D, velocity.field_1351, velocity.field_1350);
        if (allowed.field_1350 != movement.field_1350) velocity = new class_243(velocity.field_1352, velocity.field_1351, 0.0D);
        box = box.method_989(allowed.field_1352, allowed.field_1351, allowed.field_1350);
        pos = new class_243((box.minX + box.maxX) / 2.0D, box.minY, (box.minZ + box.maxZ) / 2.0D);
    }

    public float method_49476() { return 0.0F; }

    private class_243 collide(class_238 from, class_243 movement) {
        List<class_238> obstacles = world.blockCollisions(from.stretch(movement.field_1352, movement.field_1351, movement.field_1350), this);
        double dy = movement.field_1351;
        for (class_238 o : obstacles) dy = clip(from, o, 1, dy);
        from = from.method_989(0.0D, dy, 0.0D);
        // X is always resolved before Z here, whereas Minecraft resolves the larger horizontal
        // component first.
        double dx = movement.field_1352;
        for (class_238 o : obstacles) dx = clip(from, o, 0, dx);
        from = from.method_989(dx, 0.0D, 0.0D);
        double dz = movement.field_1350;
        for (class_238 o : obstacles) dz = clip(from, o, 2, dz);
        return new class_243(dx, dy, dz);
    }

    private static double clip(class_238 moving, class_238 obstacle, int axis, double offset) {
        double[] m = {moving.minX, moving.minY, moving.minZ, moving.maxX, moving.maxY, moving.maxZ};
        double[] o = {obstacle.minX, obstacle.minY, obstacle.minZ, obstacle.maxX, obstacle.maxY, obstacle.maxZ};
        for (int other = 0; other < 3; other++) {
            if (other != axis && (m[other + 3] <= o[other] + 1.0E-7D || m[other] >= o[other + 3] - 1.0E-7D)) return offset;
        }
        if (offset > 0.0D && m[axis + 3] <= o[axis] + 1.0E-7D) return Math.min(offset, o[axis] - m[axis + 3]);
        if (offset < 0.0D && m[axis] >= o[axis + 3] - 1.0E-7D) return Math.max(offset, o[axis + 3] - m[axis]);
        return offset;
    }

    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }
    public void method_31472() {
        removed = true;
        method_5772();
        new ArrayList<>(passengers).forEach(class_1297::method_5848);
    }

    public double method_5649(double x, double y, double z) {
        double dx = pos.field_1352 - x, dy = pos.field_1351 - y, dz = pos.field_1350 - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_5858(class_1297 other) { return method_5649(other.method_23317(), other.method_23318(), other.method_23321()); }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    public boolean method_5722(class_1297 other) { return false; }
    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }
    public boolean method_7325() { return false; }
    public boolean method_5655() { return invulnerable; }
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    public boolean method_5765() { return vehicle != null; }
    public class_1297 method_5854() { return vehicle; }
    public List<class_1297> method_5685() { return List.copyOf(passengers); }

    public boolean method_5804(class_1297 entity) {
        // Riding already makes this fail here, while Minecraft leaves the old vehicle and mounts
        // the new one; no canAddPassenger or riding-loop check is made.
        if (entity == this || vehicle != null) return false;
        vehicle = entity;
        entity.passengers.add(this);
        entity.method_5865(this);
        return true;
    }

    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void method_5772() {
        method_5848();
    }

    public void method_5842() {
        velocity = class_243.field_1353;
        method_5773();
        if (vehicle != null) vehicle.method_5865(this);
    }

    protected void method_5865(class_1297 passenger) {
        // Passengers sit at three quarters of the vehicle's height here, not at Minecraft's
        // per-type passenger attachment points.
        passenger.method_5814(method_23317(), method_23318() + method_17682() * 0.75D, method_23321());
    }

    public void method_5697(class_1297 entity) {
        if (method_5794(entity)) return;
        double dx = entity.method_23317() - method_23317();
        double dz = entity.method_23321() - method_23321();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d >= 0.01D) {
            d = Math.sqrt(d);
            double f = Math.min(1.0D, 1.0D / d) * 0.05D;
            dx = dx / d * f;
            dz = dz / d * f;
            method_5762(-dx, 0.0D, -dz);
            entity.method_5762(dx, 0.0D, dz);
        }
    }

    public boolean method_5794(class_1297 entity) {
        return entity.vehicle == this || vehicle == entity;
    }

    public boolean method_30948() { return false; }

    public java.util.Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.add(tag); }
    public boolean method_5738(String tag) { return commandTags.remove(tag); }

    /**
     * Only the fluid in the block at the entity's position counts, not everything its box touches
     * as in Minecraft.
     */
    public boolean method_5799() { return world.method_8316(method_24515()).isWater(); }
    public boolean method_5721() { return method_5799() || world.method_8520(method_24515()) || world.method_8520(class_2338.method_49637(method_23317(), box.maxY, method_23321())); }

    public class_3419 method_5634() { return class_3419.field_15254; }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, method_23317(), method_23318(), method_23321(), sound, method_5634(), volume, pitch);
    }

    public class_1542 method_5706(class_3218 world, class_1935 item) { return method_5699(world, new class_1799(item), 0.0F); }
    public class_1542 method_5775(class_3218 world, class_1799 stack) { return method_5699(world, stack, 0.0F); }

    public class_1542 method_5699(class_3218 world, class_1799 stack, float yOffset) {
        if (stack.method_7960()) return null;
        // No pickup delay is set on the dropped item, unlike Minecraft, which gives it the default
        // delay.
        class_1542 item = new class_1542(world, method_23317(), method_23318() + yOffset, method_23321(), stack.method_7972());
        world.method_8649(item);
        return item;
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    public class_7225.class_7874 method_56673() { return world.method_30349(); }

    public void method_5711(byte status) {
    }

    protected void method_5652(class_11372 view) {
    }

    protected void method_5749(class_11368 view) {
    }

    /** Stand-in for writeData: the entity's position, identity and tags, then its custom data. */
    public void writeData(class_11372 view) {
        // Only these fields are stored, position as separate X, Y and Z doubles and the UUID as
        // text, whereas Minecraft writes a Pos list, motion, rotation and more, with the UUID as
        // an int array.
        view.putDouble("X", pos.field_1352);
        view.putDouble("Y", pos.field_1351);
        view.putDouble("Z", pos.field_1350);
        view.method_71469("UUID", uuid.toString());
        view.putStrings("Tags", commandTags);
        view.method_71472("Invulnerable", invulnerable);
        view.method_71465("Age", field_6012);
        method_5652(view);
    }

    /** Stand-in for readData. */
    public void readData(class_11368 view) {
        method_5814(view.getDouble("X", 0.0D), view.getDouble("Y", 0.0D), view.getDouble("Z", 0.0D));
        uuid = UUID.fromString(view.method_71428("UUID", uuid.toString()));
        commandTags.clear();
        commandTags.addAll(view.getStrings("Tags"));
        invulnerable = view.method_71433("Invulnerable", false);
        field_6012 = view.method_71424("Age", 0);
        method_5749(view);
    }

    void setWorld(class_1937 world) { this.world = world; }
}
