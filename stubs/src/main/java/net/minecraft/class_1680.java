// Stand-in for Minecraft's SnowballEntity (entity/projectile/thrown/SnowballEntity): a thrown item that hurts on contact and pops.
package net.minecraft;

public class class_1680 extends class_1682 implements class_3856 {
    private class_1799 stack = new class_1799(class_1802.field_8543);

    public class_1680(class_1299<? extends class_1680> type, class_1937 world) {
        super(type, world);
    }

    public class_1680(class_1937 world, class_1309 owner, class_1799 stack) {
        super(class_1299.SNOWBALL, owner, world);
        method_16940(stack);
    }

    public class_1680(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.SNOWBALL, x, y, z, world);
        method_16940(stack);
    }

    public void method_16940(class_1799 stack) { this.stack = stack.method_46651(1); }

    @Override
    public class_1799 method_7495() { return stack; }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        // The damage is always 0; Minecraft's snowball deals 3 to blazes.
        if (method_73183() instanceof class_3218 world) hit.method_17782().method_64397(world, class_1282.thrown(this, method_24921()), 0.0F);
    }

    @Override
    protected void method_7488(class_239 hit) {
        super.method_7488(hit);
        method_73183().method_8421(this, (byte) 3);
        method_31472();
    }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        view.method_71468("Item", class_1799.field_24671, stack);
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        view.method_71426("Item", class_1799.field_24671).ifPresent(this::method_16940);
    }
}
