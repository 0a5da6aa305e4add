// Stand-in for Minecraft's FlyingItemEntityRenderState (client/render/entity/state/FlyingItemEntityRenderState).
package net.minecraft;

public class class_10072 extends class_10017 {
    public final class_10444 itemRenderState = new class_10444();
}
