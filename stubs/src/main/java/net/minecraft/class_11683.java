// Stand-in for Minecraft's ModelCommandRenderer (client/render/command/ModelCommandRenderer): draws queued model commands.
// Here only its crumbling-overlay command (the block-breaking progress drawn over a model) is needed.
package net.minecraft;

public final class class_11683 {
    private class_11683() {
    }

    /** The breaking progress (0..9) drawn over a block entity's model. */
    public record class_11792(int progress) {
    }
}
