// Stand-in for Minecraft's GoalSelector (entity/ai/goal/GoalSelector): runs goals by priority, one per control.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.function.Predicate;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();
    private final EnumMap<class_1352.class_4134, Entry> owners = new EnumMap<>(class_1352.class_4134.class);

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    public void method_35113(Predicate<class_1352> predicate) {
        for (Entry entry : new ArrayList<>(goals)) {
            if (!predicate.test(entry.goal)) continue;
            if (entry.running) stop(entry);
            goals.remove(entry);
        }
    }

    private void stop(Entry entry) {
        entry.running = false;
        entry.goal.method_6270();
        owners.values().removeIf(owner -> owner == entry);
    }

    /**
     * Start and stop checks run on every call here, while Minecraft's mob runs them only every
     * other tick; there is also no way to disable a control.
     */
    public void method_6275() {
        for (Entry entry : new ArrayList<>(goals)) {
            if (entry.running && !entry.goal.method_6266()) stop(entry);
        }
        for (Entry entry : new ArrayList<>(goals)) {
            if (entry.running || !goals.contains(entry) || !canReplaceAll(entry) || !entry.goal.method_6264()) continue;
            for (class_1352.class_4134 control : entry.goal.method_6271()) {
                Entry owner = owners.get(control);
                if (owner != null && owner.running) stop(owner);
                owners.put(control, entry);
            }
            entry.running = true;
            entry.goal.method_6269();
        }
        for (Entry entry : new ArrayList<>(goals)) {
            if (entry.running) entry.goal.method_6268();
        }
    }

    private boolean canReplaceAll(Entry entry) {
        for (class_1352.class_4134 control : entry.goal.method_6271()) {
            Entry owner = owners.get(control);
            if (owner != null && owner.running && (owner.priority <= entry.priority || !owner.goal.method_6267())) return false;
        }
        return true;
    }
}
