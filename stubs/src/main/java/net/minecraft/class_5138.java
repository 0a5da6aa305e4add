// Stand-in for Minecraft's StructureAccessor (world/gen/StructureAccessor); structure pieces only pass it along.
package net.minecraft;

public class class_5138 {
}
