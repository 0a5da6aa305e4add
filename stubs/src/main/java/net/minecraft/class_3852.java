// Stand-in for Minecraft's VillagerProfession (village/VillagerProfession): professions are reached by registry key.
package net.minecraft;

public record class_3852(String name) {
    public static final class_5321<class_3852> field_17051 = register("none");
    public static final class_5321<class_3852> field_17059 = register("leatherworker");
    public static final class_5321<class_3852> FARMER = register("farmer");

    private static class_5321<class_3852> register(String id) {
        class_5321<class_3852> key = class_5321.method_29179(class_7924.VILLAGER_PROFESSION, class_2960.method_60656(id));
        class_2378.method_39197(class_7923.VILLAGER_PROFESSION, key, new class_3852(id));
        return key;
    }
}
