// Stand-in for Minecraft's SlimeEntity (entity/mob/SlimeEntity): hops after players and hurts what it touches.
package net.minecraft;

public class class_1621 extends class_1308 implements class_1569 {
    public class_1621(class_1299<? extends class_1621> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createSlimeAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23719, 0.3D).method_26868(class_5134.field_23721, 2.0D);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(2, new class_1366(this, 1.0D));
        field_6185.method_6277(1, new class_1400<>(this, class_1657.class));
    }

    @Override
    public void method_5697(class_1297 entity) {
        super.method_5697(entity);
        if (entity instanceof class_1439 golem) method_7155(golem);
    }

    /** Slimes strike nothing in melee: they hurt what they touch. */
    @Override
    public boolean method_6121(class_3218 world, class_1297 target) { return false; }

    protected void method_7155(class_1309 target) {
        // Reach uses a fixed size of 2, so 0.6·2·0.6·2 + 1 gives 2.44 squared blocks; Minecraft's
        // slime scales its reach with its size.
        if (method_5805() && method_73183() instanceof class_3218 world && method_5858(target) < 0.6D * 2.0D * 0.6D * 2.0D + 1.0D && method_6057(target)) {
            target.method_64397(world, class_1282.mobAttack(this), (float) method_45325(class_5134.field_23721));
        }
    }

    @Override
    public class_3419 method_5634() { return class_3419.field_15251; }
}
