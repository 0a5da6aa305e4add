// Stand-in for Minecraft's CreeperEntity (entity/mob/CreeperEntity): a monster that hunts players and walks up to its target.
package net.minecraft;

public class class_1548 extends class_1314 implements class_1569 {
    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createCreeperAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23719, 0.25D);
    }

    @Override
    protected void method_5959() {
        // Adds no swelling or explosion goal, unlike Minecraft's creeper, which explodes beside
        // its target.
        field_6201.method_6277(4, new class_1366(this, 1.0D));
        field_6185.method_6277(1, new class_1400<>(this, class_1657.class));
        field_6185.method_6277(2, new class_1399(this));
    }

    @Override
    public boolean method_6121(class_3218 world, class_1297 target) { return false; }

    @Override
    public class_3419 method_5634() { return class_3419.field_15251; }
}
