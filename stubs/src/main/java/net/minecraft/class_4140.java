// Stand-in for Minecraft's MemoryModuleType (entity/ai/brain/MemoryModuleType).
package net.minecraft;

public final class class_4140<U> {
    public static final class_4140<class_4208> field_18439 = new class_4140<>("job_site");
    public static final class_4140<class_1309> field_22355 = new class_4140<>("attack_target");
    private final String id;

    private class_4140(String id) {
        this.id = id;
    }

    /**
     * Gives the bare name here, such as job_site; the game's type prints its full namespaced
     * registry id.
     */
    @Override
    public String toString() { return id; }
}
