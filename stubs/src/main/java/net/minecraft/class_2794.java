// Stand-in for Minecraft's ChunkGenerator (world/gen/chunk/ChunkGenerator); structure pieces only pass it along.
package net.minecraft;

public class class_2794 {
}
