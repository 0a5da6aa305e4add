// Stand-in for Minecraft's PlayerAdvancementTracker (advancement/PlayerAdvancementTracker): the criteria a player has been granted.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_2985 {
    private final Set<String> granted = new HashSet<>();

    public boolean method_12878(class_8779 advancement, String criterion) {
        if (advancement == null || !advancement.criteria().contains(criterion)) return false;
        return granted.add(advancement.comp_1919() + "#" + criterion);
    }

    public boolean isGranted(class_2960 advancement, String criterion) { return granted.contains(advancement + "#" + criterion); }
}
