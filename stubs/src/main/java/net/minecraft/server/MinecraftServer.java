// Stand-in for Minecraft's MinecraftServer (server/MinecraftServer): holds the overworld, saved data and advancements.
package net.minecraft.server;

import net.minecraft.class_1937;
import net.minecraft.class_26;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
    public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(class_7924.WORLD, class_2960.method_60656("overworld"));
    private final class_3218 overworld = new class_3218(this, OVERWORLD);
    private final class_26 persistentStateManager;
    private final class_2989 advancementLoader = new class_2989();

    public MinecraftServer() {
        this(new class_26());
    }

    /** A server whose saved data starts from the given manager, as when a world is loaded again. */
    public MinecraftServer(class_26 persistentStateManager) {
        this.persistentStateManager = persistentStateManager;
    }

    public class_3218 method_30002() { return overworld; }
    public class_3218 method_3847(class_5321<class_1937> key) { return OVERWORLD.equals(key) ? overworld : null; }
    public class_26 getPersistentStateManager() { return persistentStateManager; }
    public class_2989 method_3851() { return advancementLoader; }
}
