// Stand-in for Minecraft's ZoglinEntity (entity/mob/ZoglinEntity): a monster whose brain remembers its attack target.
package net.minecraft;

import java.util.Set;

public class class_5136 extends class_1314 implements class_1569 {
    private final class_4095<class_5136> brain = new class_4095<>(Set.of(class_4140.field_22355));

    public class_5136(class_1299<? extends class_5136> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createZoglinAttributes() {
        // Leaves out the knockback resistance and attack knockback the game's zoglin also sets.
        return class_1308.method_26828().method_26868(class_5134.field_23716, 40.0D).method_26868(class_5134.field_23719, 0.3D).method_26868(class_5134.field_23721, 6.0D);
    }

    @Override
    public class_4095<class_5136> method_18868() { return brain; }

    @Override
    protected void method_5958(class_3218 world) {
        brain.tick();
    }

    @Override
    public class_3419 method_5634() { return class_3419.field_15251; }
}
