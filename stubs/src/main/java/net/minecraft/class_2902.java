// Stand-in for Minecraft's Heightmap (world/Heightmap).
package net.minecraft;

public final class class_2902 {
    private class_2902() {
    }

    public enum class_2903 {
        field_13203, // WORLD_SURFACE
        field_13197; // MOTION_BLOCKING

        public boolean blocks(class_2680 state) {
            return this == field_13203 ? !state.method_26215() : !state.method_26220(null, null).method_1110() || !state.method_26227().method_15769();
        }
    }
}
