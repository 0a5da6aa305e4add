// Stand-in for Minecraft's EntityAttribute (entity/attribute/EntityAttribute): a named value with a default and bounds.
package net.minecraft;

public class class_1320 {
    private final String id;
    private final double defaultValue;
    private final double min;
    private final double max;

    public class_1320(String id, double defaultValue, double min, double max) {
        this.id = id;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double method_6169() { return defaultValue; }
    public double method_6165(double value) { return Math.max(min, Math.min(max, value)); }

    @Override
    public String toString() { return id; }
}
