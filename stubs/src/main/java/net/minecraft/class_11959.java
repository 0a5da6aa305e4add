// Stand-in for Minecraft's ChestBlockEntityRenderState (client/render/block/entity/state/ChestBlockEntityRenderState):
// what the chest renderer draws, taken from the chest block entity.
package net.minecraft;

public class class_11959 {
    public class_2338 pos = class_2338.field_10980;
    public class_2680 blockState = class_2246.field_10124.method_9564();
    public int lightmapCoordinates = 0xF000F0;
    public class_11683.class_11792 crumblingOverlay;
    public class_2745 chestType = class_2745.field_12569;
    public float lidAnimationProgress;
    public float yaw;
    public class_11960 variant = class_11960.REGULAR;

    /** The kind of chest, which picks its sprite. */
    public enum class_11960 {
        REGULAR,
        TRAPPED,
        CHRISTMAS,
        ENDER_CHEST
    }
}
