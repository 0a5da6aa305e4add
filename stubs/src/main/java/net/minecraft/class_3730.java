// Stand-in for Minecraft's SpawnReason (entity/SpawnReason).
package net.minecraft;

public enum class_3730 {
    field_16467, // MOB_SUMMONED
    field_16474  // STRUCTURE
}
