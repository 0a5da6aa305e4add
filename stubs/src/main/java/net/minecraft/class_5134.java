// Stand-in for Minecraft's EntityAttributes (entity/attribute/EntityAttributes).
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = register("max_health", 20.0D, 1.0D, 1024.0D);
    public static final class_6880<class_1320> field_23717 = register("follow_range", 32.0D, 0.0D, 2048.0D);
    public static final class_6880<class_1320> field_23718 = register("knockback_resistance", 0.0D, 0.0D, 1.0D);
    public static final class_6880<class_1320> field_23719 = register("movement_speed", 0.7D, 0.0D, 1024.0D);
    public static final class_6880<class_1320> field_23721 = register("attack_damage", 2.0D, 0.0D, 2048.0D);
    public static final class_6880<class_1320> field_23724 = register("armor", 0.0D, 0.0D, 30.0D);
    public static final class_6880<class_1320> field_23725 = register("armor_toughness", 0.0D, 0.0D, 20.0D);

    private class_5134() {
    }

    private static class_6880<class_1320> register(String id, double defaultValue, double min, double max) {
        // Makes a direct entry in no registry, while the game registers each attribute under its
        // id.
        return class_6880.of(new class_1320("attribute.name." + id, defaultValue, min, max));
    }
}
