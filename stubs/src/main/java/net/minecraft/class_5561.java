// Stand-in for Minecraft's ViewerCountManager (block/entity/ViewerCountManager): who holds a container open.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public abstract class class_5561 {
    private final Set<class_11565> viewers = new HashSet<>();

    /**
     * Emits no game event and schedules no block tick here; the game's manager does both on first
     * open.
     */
    public void open(class_11565 user, class_1937 world, class_2338 pos, class_2680 state) {
        if (viewers.add(user) && viewers.size() == 1) onContainerOpen(world, pos, state);
        onViewerCountUpdate(world, pos, state, viewers.size() - 1, viewers.size());
    }

    public void close(class_11565 user, class_1937 world, class_2338 pos, class_2680 state) {
        if (viewers.remove(user) && viewers.isEmpty()) onContainerClose(world, pos, state);
        onViewerCountUpdate(world, pos, state, viewers.size() + 1, viewers.size());
    }

    protected abstract void onContainerOpen(class_1937 world, class_2338 pos, class_2680 state);
    protected abstract void onContainerClose(class_1937 world, class_2338 pos, class_2680 state);
    protected abstract void onViewerCountUpdate(class_1937 world, class_2338 pos, class_2680 state, int oldCount, int newCount);
}
