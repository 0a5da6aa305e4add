// Stand-in for Minecraft's ProjectileEntity (entity/projectile/ProjectileEntity): owner, aimed launch, hit dispatch.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
    private UUID ownerUuid;
    private class_1297 owner;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
    }

    public class_1297 method_24921() {
        if (owner == null && ownerUuid != null && method_73183() instanceof class_3218 world) owner = world.method_66347(ownerUuid);
        return owner;
    }

    public class_1297 method_37225() {
        class_1297 cause = method_24921();
        return cause != null ? cause : this;
    }

    public void method_7485(double x, double y, double z, float power, float uncertainty) {
        class_243 direction = new class_243(x, y, z).normalize().add(
                field_5974.nextGaussian() * 0.0075D * uncertainty,
                field_5974.nextGaussian() * 0.0075D * uncertainty,
                field_5974.nextGaussian() * 0.0075D * uncertainty).method_1021(power);
        method_18799(direction);
        // Sets only the yaw; Minecraft also sets the pitch from the vertical part of the velocity.
        method_36456((float) (class_3532.method_15349(direction.field_1352, direction.field_1350) * 180.0D / Math.PI));
    }

    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        float x = -(float) Math.sin(yaw * 0.017453292F) * (float) Math.cos(pitch * 0.017453292F);
        float y = -(float) Math.sin((pitch + roll) * 0.017453292F);
        float z = (float) Math.cos(yaw * 0.017453292F) * (float) Math.cos(pitch * 0.017453292F);
        method_7485(x, y, z, speed, divergence);
        class_243 shooterVelocity = shooter.method_18798();
        method_18799(method_18798().add(shooterVelocity.field_1352, shooter.method_24828() ? 0.0D : shooterVelocity.field_1351, shooterVelocity.field_1350));
    }

    protected boolean method_26958(class_1297 entity) {
        // Only living entities can be hit here; Minecraft lets any entity that accepts projectile
        // hits, such as an end crystal, be struck.
        if (!entity.method_5805() || entity.method_7325() || !(entity instanceof class_1309)) return false;
        return leftOwner || entity != method_24921();
    }

    protected void updateLeftOwner() {
        class_1297 shooter = method_24921();
        if (!leftOwner && (shooter == null || !shooter.method_5829().method_1014(0.5D).intersects(method_5829()))) leftOwner = true;
    }

    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit) method_7454(entityHit);
        else method_24920(hit);
    }

    protected void method_7454(class_3966 hit) {
    }

    protected void method_24920(class_239 hit) {
    }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        // The owner is saved as a UUID string; Minecraft stores it as an int-array UUID.
        if (ownerUuid != null) view.method_71469("Owner", ownerUuid.toString());
        view.method_71472("LeftOwner", leftOwner);
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        String id = view.method_71428("Owner", "");
        ownerUuid = id.isEmpty() ? null : UUID.fromString(id);
        owner = null;
        leftOwner = view.method_71433("LeftOwner", false);
    }
}
