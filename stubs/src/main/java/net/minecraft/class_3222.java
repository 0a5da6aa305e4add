// Stand-in for Minecraft's ServerPlayerEntity (server/network/ServerPlayerEntity): the server's player with its advancements.
package net.minecraft;

public class class_3222 extends class_1657 {
    private final class_2985 advancements = new class_2985();

    public class_3222(class_1937 world) {
        super(class_1299.PLAYER, world);
    }

    public class_3218 method_51469() { return (class_3218) method_73183(); }
    public class_2985 method_14236() { return advancements; }

    /**
     * Unlike Minecraft's, this sends no packet to a client.
     */
    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        super.method_7353(message, actionBar);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }
}
