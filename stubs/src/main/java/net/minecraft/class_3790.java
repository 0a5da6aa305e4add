// Stand-in for Minecraft's PoolStructurePiece (structure/PoolStructurePiece): a jigsaw piece placing its pool element.
package net.minecraft;

public class class_3790 {
    private final class_3784 poolElement;
    private final class_2338 pos;
    private final class_2470 rotation;

    public class_3790(class_3784 poolElement, class_2338 pos, class_2470 rotation) {
        this.poolElement = poolElement;
        this.pos = pos;
        this.rotation = rotation;
    }

    public class_3784 method_16644() { return poolElement; }
    public class_2338 method_16648() { return pos; }
    public class_2470 method_16888() { return rotation; }

    /**
     * Ignores the accessor, generator, random, chunk position and pivot, which the game's piece
     * passes on to its pool element.
     */
    public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
        poolElement.generate(world, pos, rotation, chunkBox);
    }
}
