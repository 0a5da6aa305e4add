// Stand-in for Minecraft's AttributeModifierSlot (component/type/AttributeModifierSlot).
package net.minecraft;

public enum class_9274 {
    ANY,
    MAINHAND,
    OFFHAND,
    HAND,
    field_49220,
    LEGS,
    CHEST,
    HEAD;

    /** Whether a modifier for this slot applies to an item worn or held in {@code slot}. */
    public boolean method_57286(class_1304 slot) {
        return switch (this) {
            case ANY -> true;
            case MAINHAND -> slot == class_1304.field_6173;
            case OFFHAND -> slot == class_1304.field_6171;
            case HAND -> slot == class_1304.field_6173 || slot == class_1304.field_6171;
            case field_49220 -> slot == class_1304.field_6166;
            case LEGS -> slot == class_1304.field_6172;
            case CHEST -> slot == class_1304.field_6174;
            case HEAD -> slot == class_1304.field_6169;
        };
    }
}
