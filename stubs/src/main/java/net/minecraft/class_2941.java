// Stand-in for Minecraft's TrackedDataHandler (entity/data/TrackedDataHandler): the type of a tracked value.
package net.minecraft;

public interface class_2941<T> {
}
