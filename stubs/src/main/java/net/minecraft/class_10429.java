// Stand-in for Minecraft's SnowGolemEntityRenderState (client/render/entity/state/SnowGolemEntityRenderState).
package net.minecraft;

public class class_10429 extends class_10042 {
    public boolean field_55319; // hasPumpkin
}
