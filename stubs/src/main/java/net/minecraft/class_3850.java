// Stand-in for Minecraft's VillagerData (village/VillagerData): type, profession and level.
package net.minecraft;

public record class_3850(class_6880<class_3854> comp_3520, class_6880<class_3852> comp_3521, int comp_3522) {
    /**
     * Ignores the registries given and uses the static registry, unlike the game, which looks the
     * key up in them.
     */
    public class_3850 method_66687(class_7225.class_7874 registries, class_5321<class_3854> type) {
        return new class_3850(class_7923.VILLAGER_TYPE.method_46747(type), comp_3521, comp_3522);
    }

    public class_3850 method_66688(class_7225.class_7874 registries, class_5321<class_3852> profession) {
        return new class_3850(comp_3520, class_7923.VILLAGER_PROFESSION.method_46747(profession), comp_3522);
    }

    public class_3850 method_16920(int level) { return new class_3850(comp_3520, comp_3521, level); }
}
