// Stand-in for Minecraft's EntityRenderState (client/render/entity/state/EntityRenderState): what a renderer draws, taken from an entity.
package net.minecraft;

public class class_10017 {
    public class_1299<?> entityType;
    public double x;
    public double y;
    public double z;
    public float age;
    public float width;
    public float height;
    public float standingEyeHeight;
    public double squaredDistanceToCamera;
    public boolean field_53333; // invisible
    public boolean sneaking;
    public boolean onFire;
    public int light = 0xF000F0;
    public int field_61821; // outlineColor: 0 when the entity has no glowing outline
}
