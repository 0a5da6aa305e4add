// Stand-in for Minecraft's ServerChunkManager (server/world/ServerChunkManager): the loaded chunks of a world.
package net.minecraft;

public class class_3215 {
    private final class_3218 world;

    public class_3215(class_3218 world) {
        this.world = world;
    }

    public class_2818 method_21730(int chunkX, int chunkZ) {
        return world.method_22340(new class_2338(chunkX << 4, 0, chunkZ << 4)) ? new class_2818(world, chunkX, chunkZ) : null;
    }
}
