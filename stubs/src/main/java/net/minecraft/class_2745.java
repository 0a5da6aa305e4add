// Stand-in for Minecraft's ChestType (block/enums/ChestType).
package net.minecraft;

public enum class_2745 {
    field_12569, // SINGLE
    field_12574, // LEFT
    field_12571  // RIGHT
}
