// Stand-in for Minecraft's IglooGenerator (structure/IglooGenerator): the igloo's pieces.
package net.minecraft;

public final class class_3351 {
    private class_3351() {
    }

    public static class class_3352 extends class_3470 {
        public class_3352(class_3499 template, class_2960 templateId, class_2338 pos, class_2470 rotation) {
            // One pivot for every template here; Minecraft picks the pivot by template.
            super(templateId.toString(), template, new class_3492().method_15123(rotation).method_15119(new class_2338(3, 5, 5)), pos);
        }

        @Override
        public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
            super.method_14931(world, structureAccessor, chunkGenerator, random, chunkBox, chunkPos, pivot);
        }
    }
}
