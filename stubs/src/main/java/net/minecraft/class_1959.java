// Stand-in for Minecraft's Biome (world/biome/Biome): a temperature that decides snow or rain.
package net.minecraft;

public class class_1959 {
    public static final class_2378<class_1959> REGISTRY = new class_2370<>(class_7924.BIOME);
    public static final class_6880<class_1959> PLAINS = register("plains", 0.8F);
    public static final class_6880<class_1959> SNOWY_PLAINS = register("snowy_plains", 0.0F);
    public static final class_6880<class_1959> DESERT = register("desert", 2.0F);
    private final float temperature;

    public class_1959(float temperature) {
        this.temperature = temperature;
    }

    private static class_6880<class_1959> register(String id, float temperature) {
        return REGISTRY.add(class_5321.method_29179(class_7924.BIOME, class_2960.method_60656(id)), new class_1959(temperature));
    }

    public boolean isCold() { return temperature < 0.15F; }
    /**
     * The position and sea level are ignored here, while the game lowers the temperature with
     * height.
     */
    public boolean method_33599(class_2338 pos, int seaLevel) { return isCold(); }
}
