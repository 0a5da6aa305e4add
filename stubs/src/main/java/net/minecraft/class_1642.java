// Stand-in for Minecraft's ZombieEntity (entity/mob/ZombieEntity): a monster that hunts players and villagers and strikes in melee.
package net.minecraft;

public class class_1642 extends class_1314 implements class_1569 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createZombieAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23719, 0.23D).method_26868(class_5134.field_23721, 3.0D).method_26868(class_5134.field_23724, 2.0D);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(2, new class_1366(this, 1.0D));
        field_6185.method_6277(1, new class_1399(this));
        // Targets only players and villagers; Minecraft's zombie also targets iron golems and baby
        // turtles.
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class));
        field_6185.method_6277(3, new class_1400<>(this, class_1646.class));
    }

    @Override
    public class_3419 method_5634() { return class_3419.field_15251; }
}
