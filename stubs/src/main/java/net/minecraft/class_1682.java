// Stand-in for Minecraft's ThrownEntity (entity/projectile/thrown/ThrownEntity): flight with gravity and drag, hits along the path.
package net.minecraft;

public abstract class class_1682 extends class_1676 {
    protected class_1682(class_1299<? extends class_1682> type, class_1937 world) {
        super(type, world);
    }

    protected class_1682(class_1299<? extends class_1682> type, double x, double y, double z, class_1937 world) {
        this(type, world);
        method_5814(x, y, z);
    }

    protected class_1682(class_1299<? extends class_1682> type, class_1309 owner, class_1937 world) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1D, owner.method_23321(), world);
        method_7432(owner);
    }

    protected double method_7490() { return 0.03D; }

    @Override
    public void method_5773() {
        super.method_5773();
        updateLeftOwner();
        class_243 start = method_73189();
        class_243 end = start.method_1019(method_18798());
        class_239 hit = method_73183().raycastProjectile(this, start, end, this::method_26958);
        if (hit != null) {
            method_33574(hit.method_17784());
            method_7488(hit);
            if (method_31481()) return;
        } else {
            method_33574(end);
        }
        // Drag is always 0.99 before gravity is taken; Minecraft slows a thrown entity by 0.8 per
        // tick in water.
        method_18799(method_18798().method_1021(0.99D).add(0.0D, -method_7490(), 0.0D));
    }
}
