// Stand-in for Minecraft's ArmorMaterial (item/equipment/ArmorMaterial).
package net.minecraft;

public record class_1741(int durability) {
}
