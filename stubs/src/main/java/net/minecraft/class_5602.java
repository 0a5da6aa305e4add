// Stand-in for Minecraft's EntityModelLayers (client/render/entity/model/EntityModelLayers): the game's own model layers.
package net.minecraft;

public final class class_5602 {
    public static final class_5601 SNOW_GOLEM = main("snow_golem");
    public static final class_5601 IRON_GOLEM = main("iron_golem");
    public static final class_5601 VILLAGER = main("villager");
    public static final class_5601 CHEST = main("chest");
    public static final class_5601 DOUBLE_CHEST_LEFT = main("double_chest_left");
    public static final class_5601 DOUBLE_CHEST_RIGHT = main("double_chest_right");

    private class_5602() {
    }

    private static class_5601 main(String id) {
        return new class_5601(class_2960.method_60656(id), "main");
    }
}
