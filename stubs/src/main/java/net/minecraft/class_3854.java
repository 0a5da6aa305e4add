// Stand-in for Minecraft's VillagerType (village/VillagerType): the biome look of a villager, reached by registry key.
package net.minecraft;

public record class_3854(String name) {
    public static final class_5321<class_3854> PLAINS = register("plains");
    public static final class_5321<class_3854> field_17075 = register("snow");

    private static class_5321<class_3854> register(String id) {
        class_5321<class_3854> key = class_5321.method_29179(class_7924.VILLAGER_TYPE, class_2960.method_60656(id));
        class_2378.method_39197(class_7923.VILLAGER_TYPE, key, new class_3854(id));
        return key;
    }
}
