// Stand-in for Minecraft's CraftingRecipeInput (recipe/input/CraftingRecipeInput).
package net.minecraft;

import java.util.List;

public class class_9694 {
    private final int width;
    private final int height;
    private final List<class_1799> stacks;

    private class_9694(int width, int height, List<class_1799> stacks) {
        this.width = width;
        this.height = height;
        this.stacks = stacks;
    }

    /** A grid of {@code width} x {@code height} stacks, given row by row (empty slots as empty stacks). */
    public static class_9694 create(int width, int height, List<class_1799> stacks) {
        if (stacks.size() != width * height) {
            throw new IllegalArgumentException("Grid of " + width + "x" + height + " needs " + width * height + " stacks, got " + stacks.size());
        }
        return new class_9694(width, height, List.copyOf(stacks));
    }

    public class_1799 method_59985(int x, int y) {
        return stacks.get(x + y * width);
    }

    public int method_59991() {
        return width;
    }

    public int method_59992() {
        return height;
    }

    public int size() {
        return stacks.size();
    }

}
