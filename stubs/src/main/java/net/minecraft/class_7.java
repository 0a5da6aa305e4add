// Stand-in for Minecraft's PathNodeType (entity/ai/pathing/PathNodeType), with default penalties.
package net.minecraft;

public enum class_7 {
    field_18(8.0F), // WATER
    field_4(-1.0F); // LAVA

    public final float field_9;

    class_7(float penalty) {
        this.field_9 = penalty;
    }
}
