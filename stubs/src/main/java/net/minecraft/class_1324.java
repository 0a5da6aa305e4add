// Stand-in for Minecraft's EntityAttributeInstance (entity/attribute/EntityAttributeInstance): a base value and its modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One map holds all modifiers and the value is recomputed on every read, where Minecraft splits
 * persistent modifiers and caches the value.
 */
public class class_1324 {
    private final class_6880<class_1320> attribute;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_6880<class_1320> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double method_6194() {
        double value = baseValue;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6328) value += m.comp_2449();
        double result = value;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6330) result += value * m.comp_2449();
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6331) result *= 1.0D + m.comp_2449();
        return attribute.comp_349().method_6165(result);
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.containsKey(modifier.comp_2447())) throw new IllegalArgumentException("Modifier is already applied: " + modifier.comp_2447());
        modifiers.put(modifier.comp_2447(), modifier);
    }

    public boolean method_6196(class_2960 id) { return modifiers.containsKey(id); }
    public boolean method_6200(class_2960 id) { return modifiers.remove(id) != null; }
}
