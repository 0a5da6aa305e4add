// Stand-in for Fabric API's FabricItemGroupEntries (fabric-item-group-api-v1).
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

/** The stacks a creative tab shows, in order. */
public class FabricItemGroupEntries {
    private final List<class_1799> displayStacks = new ArrayList<>();

    public void method_45421(class_1935 item) {
        add(new class_1799(item));
    }

    public void add(class_1799 stack) {
        displayStacks.add(stack);
    }

    /** Puts the items right after the first stack of {@code after}, in the order given; at the end if there is none. */
    public void addAfter(class_1935 after, class_1935... items) {
        class_1792 anchor = after.method_8389();
        int index = -1;
        for (int i = 0; i < displayStacks.size(); i++) {
            if (displayStacks.get(i).method_31574(anchor)) {
                index = i;
                break;
            }
        }
        List<class_1799> added = new ArrayList<>();
        for (class_1935 item : items) added.add(new class_1799(item));
        if (index < 0) displayStacks.addAll(added);
        else displayStacks.addAll(index + 1, added);
    }

    public List<class_1799> getDisplayStacks() {
        return Collections.unmodifiableList(displayStacks);
    }
}
