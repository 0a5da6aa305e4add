// Stand-in for Minecraft's Hand (util/Hand).
package net.minecraft;

/** The main hand first, then the off hand (EquipmentSlot's first two slots are in the same order). */
public enum class_1268 {
    field_5808,
    field_5810
}
