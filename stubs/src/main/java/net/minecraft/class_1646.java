// Stand-in for Minecraft's VillagerEntity (entity/passive/VillagerEntity): villager data, a brain with its job site, trades.
package net.minecraft;

import java.util.Set;

public class class_1646 extends class_3988 {
    private class_3850 villagerData = new class_3850(class_7923.VILLAGER_TYPE.method_46747(class_3854.PLAINS),
            class_7923.VILLAGER_PROFESSION.method_46747(class_3852.field_17051), 1);
    private final class_4095<class_1646> brain = new class_4095<>(Set.of(class_4140.field_18439));
    private boolean baby;

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createVillagerAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23719, 0.5D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
    }

    public class_3850 method_7231() { return villagerData; }
    public void method_7195(class_3850 data) { this.villagerData = data; }

    @Override
    public class_4095<class_1646> method_18868() { return brain; }

    @Override
    public boolean method_6109() { return baby; }
    public void setBaby(boolean baby) { this.baby = baby; }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    protected void method_5958(class_3218 world) {
        // Ticks only the brain; Minecraft's villager also restocks, levels up and handles raids
        // here.
        brain.tick();
    }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        // Profession, type and level are written as separate top-level keys; Minecraft's villager
        // saves them together in one VillagerData entry.
        view.method_71469("Profession", villagerData.comp_3521().method_40230().orElseThrow().method_29177().toString());
        view.method_71469("Type", villagerData.comp_3520().method_40230().orElseThrow().method_29177().toString());
        view.method_71465("Level", villagerData.comp_3522());
        view.method_71465("Xp", method_19269());
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        class_2960 profession = class_2960.parse(view.method_71428("Profession", "minecraft:none"));
        class_2960 type = class_2960.parse(view.method_71428("Type", "minecraft:plains"));
        villagerData = new class_3850(class_7923.VILLAGER_TYPE.getEntry(type).orElseThrow(), class_7923.VILLAGER_PROFESSION.getEntry(profession).orElseThrow(), view.method_71424("Level", 1));
        method_19625(view.method_71424("Xp", 0));
    }
}
