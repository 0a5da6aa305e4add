// Stand-in for Minecraft's ItemEntity (entity/ItemEntity): an item stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Only places the item; Minecraft's constructor also gives the new item a small random
     * velocity.
     */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        view.method_71468("Item", class_1799.field_24671, stack);
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        stack = view.method_71426("Item", class_1799.field_24671).orElse(class_1799.field_8037);
    }
}
