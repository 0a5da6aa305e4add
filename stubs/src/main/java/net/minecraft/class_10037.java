// Stand-in for Minecraft's IronGolemEntityRenderState (client/render/entity/state/IronGolemEntityRenderState).
package net.minecraft;

public class class_10037 extends class_10042 {
    public int lookingAtVillagerTicks;
}
