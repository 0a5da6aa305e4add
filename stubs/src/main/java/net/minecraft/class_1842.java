// Stand-in for Minecraft's Potion (potion/Potion).
package net.minecraft;

import java.util.List;

public class class_1842 {
    public static final class_6880<class_1842> WATER = register("water");
    public static final class_6880<class_1842> SWIFTNESS = register("swiftness", new class_1293(class_1291.SPEED, 3600));
    public static final class_6880<class_1842> SLOWNESS = register("slowness", new class_1293(class_1291.SLOWNESS, 1800));
    public static final class_6880<class_1842> STRENGTH = register("strength", new class_1293(class_1291.STRENGTH, 3600));
    public static final class_6880<class_1842> HEALING = register("healing", new class_1293(class_1291.INSTANT_HEALTH, 1));
    public static final class_6880<class_1842> HARMING = register("harming", new class_1293(class_1291.INSTANT_DAMAGE, 1));
    public static final class_6880<class_1842> POISON = register("poison", new class_1293(class_1291.POISON, 900));
    public static final class_6880<class_1842> REGENERATION = register("regeneration", new class_1293(class_1291.REGENERATION, 900));
    public static final class_6880<class_1842> WEAKNESS = register("weakness", new class_1293(class_1291.WEAKNESS, 1800));

    private final String baseName;
    private final List<class_1293> effects;

    public class_1842(String baseName, class_1293... effects) {
        this.baseName = baseName;
        this.effects = List.of(effects);
    }

    private static class_6880<class_1842> register(String id, class_1293... effects) {
        return class_7923.POTION.add(class_5321.method_29179(class_7924.POTION, class_2960.method_60656(id)), new class_1842(id, effects));
    }

    public List<class_1293> method_8049() {
        return effects;
    }

    @Override
    public String toString() {
        return "Potion{" + baseName + "}";
    }
}
