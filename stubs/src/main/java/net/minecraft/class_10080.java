// Stand-in for Minecraft's VillagerEntityRenderState (client/render/entity/state/VillagerEntityRenderState).
package net.minecraft;

public class class_10080 extends class_10427 {
    public boolean headRolling;
    public class_3850 villagerData;
}
