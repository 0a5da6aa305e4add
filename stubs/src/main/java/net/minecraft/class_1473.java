// Stand-in for Minecraft's SnowGolemEntity (entity/passive/SnowGolemEntity): the vanilla snow golem with its pumpkin, snowball attack and snow trail.
package net.minecraft;

public class class_1473 extends class_1427 implements class_1603 {
    private static final class_2940<Boolean> PUMPKIN = class_2945.method_12791(class_1473.class, class_2943.field_13323);

    public class_1473(class_1299<? extends class_1473> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5959() {
        // Only the attack goal and no target selector, so the golem never picks a target itself;
        // Minecraft's targets monsters and wanders.
        field_6201.method_6277(1, new class_1381(this, 1.25D, 20, 10.0F));
    }

    public static class_5132.class_5133 method_26894() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 4.0D).method_26868(class_5134.field_23719, 0.2F);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(PUMPKIN, true);
    }

    public boolean method_6643() { return field_6011.method_12789(PUMPKIN); }
    public void method_6642(boolean hasPumpkin) { field_6011.method_12778(PUMPKIN, hasPumpkin); }

    @Override
    public boolean method_29503() { return true; }

    @Override
    public void method_6007() {
        super.method_6007();
        // No mob-griefing check and no melting in hot biomes, both of which Minecraft's golem has.
        if (!(method_73183() instanceof class_3218 world)) return;
        class_2680 snow = class_2246.field_10477.method_9564();
        for (int i = 0; i < 4; i++) {
            int x = (int) Math.floor(method_23317() + (i % 2 * 2 - 1) * 0.25F);
            int y = (int) Math.floor(method_23318());
            int z = (int) Math.floor(method_23321() + (i / 2 % 2 * 2 - 1) * 0.25F);
            class_2338 pos = new class_2338(x, y, z);
            if (world.method_8320(pos).method_26215() && world.method_23753(pos).comp_349().isCold() && world.method_8320(pos.method_10074()).method_26206(world, pos.method_10074(), class_2350.field_11036)) {
                world.method_8501(pos, snow);
            }
        }
    }

    @Override
    public void method_7105(class_1309 target, float pullProgress) {
        if (!(method_73183() instanceof class_3218 world)) return;
        class_1680 snowball = new class_1680(world, this, new class_1799(class_1802.field_8543));
        double dx = target.method_23317() - method_23317();
        double dy = target.method_23320() - 1.1D - snowball.method_23318();
        double dz = target.method_23321() - method_23321();
        double arc = Math.sqrt(dx * dx + dz * dz) * 0.2D;
        snowball.method_7485(dx, dy + arc, dz, 1.6F, 12.0F);
        method_5783(class_3417.field_14745, 1.0F, 0.4F / (field_5974.method_43057() * 0.4F + 0.8F));
        world.method_8649(snowball);
    }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        if (held.method_31574(class_1802.field_8868) && method_6643()) {
            // No shear sound or game event here, unlike Minecraft.
            if (method_73183() instanceof class_3218 world) {
                method_6642(false);
                method_5699(world, new class_1799(class_1802.field_17519), method_17682());
                held.method_7970(1, player, hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
            }
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        view.method_71472("Pumpkin", method_6643());
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        method_6642(view.method_71433("Pumpkin", true));
    }
}
