// Stand-in for Minecraft's DefaultAttributeContainer (entity/attribute/DefaultAttributeContainer): the attributes a kind of entity starts with.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_1320>, class_1324> instances;

    private class_5132(Map<class_6880<class_1320>, class_1324> instances) {
        this.instances = instances;
    }

    public static class_5133 method_26861() { return new class_5133(); }

    public Map<class_6880<class_1320>, class_1324> instances() { return instances; }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        public class_5133 method_26867(class_6880<class_1320> attribute) {
            values.put(attribute, attribute.comp_349().method_6169());
            return this;
        }

        public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
            values.put(attribute, baseValue);
            return this;
        }

        /**
         * Unlike the game's builder, this one can still be changed after build.
         */
        public class_5132 build() {
            Map<class_6880<class_1320>, class_1324> instances = new LinkedHashMap<>();
            values.forEach((attribute, base) -> instances.put(attribute, new class_1324(attribute, base)));
            return new class_5132(instances);
        }
    }
}
