// Stand-in for Minecraft's AdvancementEntry (advancement/AdvancementEntry).
package net.minecraft;

import java.util.Set;

/** An advancement by id, with the names of its criteria (read from its data/<namespace>/advancement JSON by the loader). */
public record class_8779(class_2960 comp_1919, Set<String> criteria) {
    public class_8779 {
        criteria = Set.copyOf(criteria);
    }
}
