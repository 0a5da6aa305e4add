// Stand-in for Minecraft's ClientWorld (client/world/ClientWorld): the client's copy of a world; the particles it receives
// are made by the client's particle manager.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_310 client;
    private final java.util.Map<class_3218, Integer> seen = new java.util.WeakHashMap<>();

    public class_638(class_310 client) {
        this.client = client;
    }

    @Override
    public boolean method_8608() { // isClient
        return true;
    }

    /**
     * As the client tracks an entity of the server: the first call spawns a copy of the same type and UUID in this world, later
     * calls update it. What the game's packets carry is copied: position, rotation, motion, age, invisibility, every tracked-data
     * value, and for living entities health, hurt and death time and equipment (mobs: handedness; villagers: villager data;
     * flying items: their stack). Returns the client copy.
     */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> T track(T serverEntity) {
        class_1297 copy = null;
        for (class_1297 entity : allEntities()) {
            if (entity.method_5667().equals(serverEntity.method_5667())) copy = entity;
        }
        if (copy == null) {
            copy = serverEntity.method_5864().method_5883(this, null);
            if (copy == null) throw new IllegalArgumentException("Cannot spawn a client copy of " + serverEntity.method_5864());
            copy.method_5826(serverEntity.method_5667());
            method_8649(copy);
        }
        copy.method_5808(serverEntity.method_23317(), serverEntity.method_23318(), serverEntity.method_23321(), serverEntity.method_36454(), serverEntity.method_36455());
        copy.method_18799(serverEntity.method_18798());
        copy.field_6012 = serverEntity.field_6012;
        copy.setInvisible(serverEntity.isInvisible());
        copy.method_5847(serverEntity.method_5791());
        copy.field_6011.copyFrom(serverEntity.field_6011);
        if (serverEntity instanceof class_1309 living && copy instanceof class_1309 livingCopy) {
            livingCopy.method_5636(living.getBodyYaw());
            for (class_1304 slot : class_1304.values()) livingCopy.method_5673(slot, living.method_6118(slot).method_7972());
            livingCopy.method_6033(living.method_6032());
            livingCopy.field_6235 = living.field_6235;
            livingCopy.field_6213 = living.field_6213;
        }
        if (serverEntity instanceof class_1308 mob && copy instanceof class_1308 mobCopy) mobCopy.method_5937(mob.method_5961());
        if (serverEntity instanceof class_1646 villager && copy instanceof class_1646 villagerCopy) villagerCopy.method_7195(villager.method_7231());
        if (serverEntity instanceof class_1680 snowball && copy instanceof class_1680 snowballCopy) snowballCopy.method_16940(snowball.method_7495());
        return (T) copy;
    }

    /** As the client receives the server's chunks: the blocks between the corners (and so their block entities), chest lids as they are. */
    public void copyBlocks(class_1937 server, class_2338 from, class_2338 to) {
        for (class_2338 pos : class_2338.method_10097(from, to)) {
            method_8501(pos, server.method_8320(pos));
            if (server.method_8321(pos) instanceof class_2595 chest && method_8321(pos) instanceof class_2595 chestCopy) {
                chestCopy.method_11004(1, chest.isLidOpen() ? 1 : 0);
            }
        }
    }

    /** One particle, made now by the particle manager. */
    public void addParticle(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        client.getParticleManager().addParticle(effect, x, y, z, velocityX, velocityY, velocityZ);
    }

    /**
     * As the client handles the server's particle packet: with count 0, one particle moving by the offset times speed; otherwise
     * count particles spread by the offsets (gaussian) with random speed.
     */
    public void onParticles(class_2394 effect, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double speed) {
        if (count == 0) {
            addParticle(effect, x, y, z, speed * offsetX, speed * offsetY, speed * offsetZ);
            return;
        }
        class_5819 random = method_8409();
        for (int i = 0; i < count; i++) {
            addParticle(effect, x + random.nextGaussian() * offsetX, y + random.nextGaussian() * offsetY, z + random.nextGaussian() * offsetZ,
                    random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
        }
    }

    /** Receives particles a server world sent (its recorded spawnParticles call). */
    public void receive(class_3218.SentParticles sent) {
        if (sent.type() instanceof class_2394 effect) onParticles(effect, sent.x(), sent.y(), sent.z(), sent.count(), 0.0D, 0.0D, 0.0D, 0.0D);
    }

    /** Receives, in order, every particle the server world has sent since the last call. */
    public int receiveParticlesFrom(class_3218 server) {
        int received = 0;
        while (particlesSeen(server) < server.particles.size()) {
            receive(server.particles.get(particlesSeen(server)));
            seen.merge(server, 1, Integer::sum);
            received++;
        }
        return received;
    }

    private int particlesSeen(class_3218 server) {
        return seen.getOrDefault(server, 0);
    }

}
