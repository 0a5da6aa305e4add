// Stand-in for Minecraft's dedicated-server entry point (server/Main): starts a server and reports what the loaded mods registered.
package net.minecraft.server;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        String namespace = args.length > 0 ? args[0] : "snow_golem_guardian";
        report("items", class_7923.field_41178, namespace);
        report("entity types", class_7923.field_41177, namespace);
        report("particle types", class_7923.field_41180, namespace);
        List<class_1799> combat = ItemGroupEvents.buildEntries(class_7706.field_40202);
        System.out.println("Combat tab: " + combat.stream().map(stack -> String.valueOf(class_7923.field_41178.method_10221(stack.method_7909()))).collect(Collectors.joining(", ")));
        // Unlike Minecraft's dedicated server, which loads its world and settings and keeps
        // ticking until stopped, this stub ticks the overworld 20 times and returns.
        server.method_30002().tick(20);
        System.out.println("Server world ticked to " + server.method_30002().method_75260() + "; stopping.");
    }

    private static void report(String what, class_2378<?> registry, String namespace) {
        String ids = registry.getIds().stream().filter(id -> id.method_12836().equals(namespace)).map(class_2960::toString).sorted().collect(Collectors.joining(", "));
        System.out.println("Registered " + what + ": " + ids);
    }
}
