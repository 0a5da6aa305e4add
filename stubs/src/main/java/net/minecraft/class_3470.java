// Stand-in for Minecraft's SimpleStructurePiece (structure/SimpleStructurePiece): a structure piece that places one template.
package net.minecraft;

public abstract class class_3470 {
    protected final String field_31664;
    protected class_3499 field_15433;
    protected class_3492 field_15434;
    protected class_2338 field_15432;

    protected class_3470(String templateId, class_3499 template, class_3492 placementData, class_2338 pos) {
        this.field_31664 = templateId;
        this.field_15433 = template;
        this.field_15434 = placementData;
        this.field_15432 = pos;
    }

    public class_2470 method_16888() { return field_15434.method_15113(); }

    public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
        // Pivot and random are ignored and data markers are not handled, unlike Minecraft.
        field_15433.place(world, field_15432, field_15434, chunkBox);
    }
}
