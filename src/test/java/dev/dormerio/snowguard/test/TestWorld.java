// Small helpers the tests share to build a stand-in world: a fresh server world, a floor, entities and players.
package dev.dormerio.snowguard.test;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

public final class TestWorld {
    private TestWorld() {
    }

    /** A fresh server world with a stone floor at y = 63 from -radius to radius, at noon. */
    public static class_3218 create(int radius) {
        class_3218 world = new MinecraftServer().method_30002();
        world.setTimeOfDay(6000L);
        // With the floor at y 63, entities placed at y 64 stand on it.
        fill(world, -radius, 63, -radius, radius, 63, radius, class_2246.field_10340);
        return world;
    }

    public static void fill(class_3218 world, int x0, int y0, int z0, int x1, int y1, int z1, class_2248 block) {
        // Both corners are inclusive; if a lower bound exceeds its upper bound, nothing is placed
        // along that axis.
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) world.method_8501(new class_2338(x, y, z), block.method_9564());
    }

    /** Creates an entity of the type at the position and adds it to the world. */
    public static <T extends class_1297> T spawn(class_3218 world, class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(world, class_3730.field_16467);
        // The position is set before the entity is added, so it enters the world at that spot.
        entity.method_5814(x, y, z);
        world.method_8649(entity);
        return entity;
    }

    public static class_3222 player(class_3218 world, double x, double y, double z) {
        // The player is added to the world like any spawned entity, at the given position.
        class_3222 player = new class_3222(world);
        player.method_5814(x, y, z);
        world.method_8649(player);
        return player;
    }
}
