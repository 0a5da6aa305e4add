// Stand-in for Minecraft's IronGolemEntity (entity/passive/IronGolemEntity): melee, revenge, the look-at-villager flower.
package net.minecraft;

public class class_1439 extends class_1427 {
    private int lookingAtVillagerTicks;

    public class_1439(class_1299<? extends class_1439> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createIronGolemAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 100.0D).method_26868(class_5134.field_23719, 0.25D)
                .method_26868(class_5134.field_23718, 1.0D).method_26868(class_5134.field_23721, 15.0D);
    }

    @Override
    protected void method_5959() {
        // Three goals only; with no own tryAttack each hit deals a flat 15, where Minecraft's
        // golem rolls random damage and flings the target up.
        field_6201.method_6277(1, new class_1366(this, 1.0D));
        field_6201.method_6277(5, new class_1372(this));
        field_6185.method_6277(2, new class_1399(this));
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (lookingAtVillagerTicks > 0) lookingAtVillagerTicks--;
    }

    public void method_6497(boolean lookingAtVillager) { lookingAtVillagerTicks = lookingAtVillager ? 400 : 0; }
    public int method_6502() { return lookingAtVillagerTicks; }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
    }
}
