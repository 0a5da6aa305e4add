// Stand-in for Minecraft's SoundCategory (sound/SoundCategory).
package net.minecraft;

/**
 * Holds only some of Minecraft's sound categories.
 */
public enum class_3419 {
    field_15250("master"),
    field_15245("blocks"),
    field_15251("hostile"),
    field_15254("neutral"),
    field_15248("players"),
    field_15256("ambient");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
