// Stand-in for Minecraft's PathNodeType (entity/ai/pathing/PathNodeType).
package net.minecraft;

public enum class_7 {
    field_18, // WATER
    field_4   // LAVA
}
