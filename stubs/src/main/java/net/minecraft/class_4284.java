// Stand-in for Minecraft's DataFixTypes (datafixer/DataFixTypes).
package net.minecraft;

public enum class_4284 {
    field_45077 // SAVED_DATA_COMMAND_STORAGE and the like: saved data without fixes
}
