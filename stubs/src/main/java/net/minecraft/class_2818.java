// Stand-in for Minecraft's WorldChunk (world/chunk/WorldChunk): a 16x16 column of the world.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2818 {
    private final class_1937 world;
    private final int chunkX;
    private final int chunkZ;

    public class_2818(class_1937 world, int chunkX, int chunkZ) {
        this.world = world;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public Map<class_2338, class_2586> method_12214() {
        // A fresh map is built on each call here, unlike Minecraft, which hands back the chunk's
        // own map.
        Map<class_2338, class_2586> inChunk = new LinkedHashMap<>();
        world.blockEntities().forEach((pos, blockEntity) -> {
            if (pos.method_10263() >> 4 == chunkX && pos.method_10260() >> 4 == chunkZ) inChunk.put(pos, blockEntity);
        });
        return inChunk;
    }
}
