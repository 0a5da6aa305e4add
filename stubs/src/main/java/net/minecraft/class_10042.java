// Stand-in for Minecraft's LivingEntityRenderState (client/render/entity/state/LivingEntityRenderState).
package net.minecraft;

public class class_10042 extends class_10017 {
    public float bodyYaw;
    public float field_53447; // yawDegrees: head yaw relative to the body
    public float field_53448; // pitch
    public float deathTime;
    public float limbSwingAnimationProgress;
    public float limbSwingAmplitude;
    public float baseScale = 1.0F;
    public boolean baby;
    public boolean hurt;
    public boolean leftHanded;
}
