/*
 * Checks how mod state set on the server shows up in client rendering. It covers iron golem faces
 * and head pitch driven by social bond and mood, the flower a villager holds, the turned pose of a
 * carried item, chest sprites on copper, and mourning particles. Each test changes server-side
 * state, then render() mirrors the entity into a freshly joined client world and reads the
 * submission queue.
 */
package dev.dormerio.snowguard.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.GolemSocialAccess;
import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.VillagerFlowerAccess;
import dev.dormerio.snowguard.test.InGame;
import dev.dormerio.snowguard.test.TestWorld;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_11659;
import net.minecraft.class_11659.Kind;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_4003;
import net.minecraft.class_4722;
import net.minecraft.class_638;
import net.minecraft.class_684;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@Tag("client")
@ExtendWith(InGame.class)
class GolemVillagerChestLooksTest {
    /**
     * Tracks the server entity in a newly joined client world, so each call sees the entity's
     * current server state, and renders it at partial tick 0.
     */
    private static class_11659 render(class_1297 serverEntity) {
        class_310 client = class_310.method_1551();
        return client.renderEntity(client.joinWorld().track(serverEntity), 0.0F);
    }

    /**
     * Takes the texture of the first MODEL submission, which these tests read as the golem's face.
     */
    private static class_2960 ironFace(class_11659 queue) {
        return queue.ofKind(Kind.MODEL).get(0).texture();
    }

    @Test
    void ironGolemFaceShowsMoodAndBond() {
        class_3218 server = TestWorld.create(8);
        class_1439 golem = TestWorld.spawn(server, class_1299.field_6147, 0.5, 64, 0.5);
        GolemSocialAccess social = (GolemSocialAccess) golem;
        // With no partner and no mood set, the face shows the gray heart.
        assertEquals(SnowGolemGuardian.id("textures/entity/iron_golem_heart_gray.png"), ironFace(render(golem)));
        // Any random partner UUID turns the heart red, and the partner does not have to exist in
        // the world.
        social.snowGuardian$setSocialPartner(UUID.randomUUID());
        assertEquals(SnowGolemGuardian.id("textures/entity/iron_golem_heart_red.png"), ironFace(render(golem)));
        // Mood 2, ending 1000 ticks ahead, shows the sad face in place of the red heart.
        social.snowGuardian$setSocialMood(2, server.method_75260() + 1000L);
        assertEquals(SnowGolemGuardian.id("textures/entity/iron_golem_sad.png"), ironFace(render(golem)));
        // Mood 1 replaces mood 2 and gives the rejected face.
        social.snowGuardian$setSocialMood(1, server.method_75260() + 1000L);
        class_11659 queue = render(golem);
        assertEquals(SnowGolemGuardian.id("textures/entity/iron_golem_rejected.png"), ironFace(queue));
        assertTrue(queue.missingTextures().isEmpty());
    }

    @Test
    void rejectedIronGolemHangsItsHead() {
        class_3218 server = TestWorld.create(8);
        class_1439 golem = TestWorld.spawn(server, class_1299.field_6147, 0.5, 64, 0.5);
        // Head pitch with no mood set, used as the baseline.
        float rest = render(golem).ofKind(Kind.MODEL).get(0).part("head").pitch();
        ((GolemSocialAccess) golem).snowGuardian$setSocialMood(1, server.method_75260() + 1000L);
        // Rejection tips the head by another 0.28, compared within 1e-5.
        assertEquals(rest + 0.28F, render(golem).ofKind(Kind.MODEL).get(0).part("head").pitch(), 1e-5);
    }

    @Test
    void villagerHoldingGolemFlowerShowsPoppy() {
        class_3218 server = TestWorld.create(8);
        class_1646 villager = TestWorld.spawn(server, class_1299.field_6077, 0.5, 64, 0.5);
        // A villager with nothing set submits no block-state models at all.
        assertEquals(List.of(), render(villager).ofKind(Kind.BLOCK_STATE_MODEL));
        ((VillagerFlowerAccess) villager).snowGuardian$holdGolemFlower(200);
        // After snowGuardian$holdGolemFlower(200), exactly one block-state model is drawn.
        var poppy = render(villager).ofKind(Kind.BLOCK_STATE_MODEL);
        assertEquals(1, poppy.size());
        assertEquals(class_2246.field_10449.method_9564(), poppy.get(0).blockState());
        // Invisibility hides the held flower as well.
        villager.setInvisible(true);
        assertEquals(List.of(), render(villager).ofKind(Kind.BLOCK_STATE_MODEL));
    }

    @Test
    void buildingVillagerTurnsCarvedPumpkinOutward() {
        class_3218 server = TestWorld.create(8);
        class_1646 villager = TestWorld.spawn(server, class_1299.field_6077, 0.5, 64, 0.5);
        // The same villager is rendered with two different main-hand stacks so that their item
        // poses can be compared.
        villager.method_5673(class_1304.field_6173, new class_1799(class_1802.field_17519));
        Matrix4f pumpkin = render(villager).ofKind(Kind.ITEM).get(0).pose();
        villager.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8543));
        Matrix4f other = render(villager).ofKind(Kind.ITEM).get(0).pose();
        // The first pose must equal the other rotated half a turn about Y, within 1e-5 per
        // element.
        assertTrue(pumpkin.equals(new Matrix4f(other).rotateY((float) Math.PI), 1e-5F), pumpkin + " vs " + other);
    }

    @Test
    void guardianPostChestsUseSpruceSprites() {
        class_3218 server = TestWorld.create(8);
        // Lays class_2246.field_27116 under x 0 to 2 at y 64. The chest at x 4 stands on the stone
        // floor that TestWorld.create lays at y 63.
        TestWorld.fill(server, 0, 64, 0, 2, 64, 0, class_2246.field_27116);
        server.method_8501(new class_2338(0, 65, 0), class_2246.field_10034.method_9564());
        // Blocks x 1 and x 2 get different values of the same chest property, and are expected to
        // draw as spruce_left and spruce_right in that order.
        server.method_8501(new class_2338(1, 65, 0), class_2246.field_10034.method_9564().method_11657(class_2281.field_10770, class_2745.field_12574));
        server.method_8501(new class_2338(2, 65, 0), class_2246.field_10034.method_9564().method_11657(class_2281.field_10770, class_2745.field_12571));
        server.method_8501(new class_2338(4, 64, 0), class_2246.field_10034.method_9564());
        class_310 client = class_310.method_1551();
        class_638 world = client.joinWorld();
        // Copies the box from (0,64,0) to (4,65,0), which holds all four chests and the blocks
        // under the first three, so the client sees the same blocks.
        world.copyBlocks(server, new class_2338(0, 64, 0), new class_2338(4, 65, 0));
        // three chests on oxidized copper (a single one and a double one), one on the stone floor
        String[] expected = {"snow_golem_guardian:entity/chest/spruce", "snow_golem_guardian:entity/chest/spruce_left",
                "snow_golem_guardian:entity/chest/spruce_right", "minecraft:entity/chest/normal"};
        class_2338[] chests = {new class_2338(0, 65, 0), new class_2338(1, 65, 0), new class_2338(2, 65, 0), new class_2338(4, 64, 0)};
        for (int i = 0; i < chests.length; i++) {
            // Only the first submission of each chest render is checked: its texture, the atlas
            // field_21709, and that the sprite is not missing.
            var chest = client.renderBlockEntity(world.method_8321(chests[i]), 0.0F).submissions().get(0);
            assertEquals(expected[i], chest.texture().toString());
            assertEquals(class_4722.field_21709, chest.atlas());
            assertFalse(chest.textureMissing());
        }
    }

    @Test
    void mourningIronGolemSendsBrokenHearts() {
        class_3218 server = TestWorld.create(8);
        class_1439 golem = TestWorld.spawn(server, class_1299.field_6147, 0.5, 64, 0.5);
        ((GolemSocialAccess) golem).snowGuardian$setSocialMood(2, server.method_75260() + 5000L);
        class_310 client = class_310.method_1551();
        class_638 world = client.joinWorld();
        // Ticks the server one tick at a time, at most 1500 times, until the client world receives
        // any particle.
        for (int i = 0; i < 1500 && world.receiveParticlesFrom(server) == 0; i++) server.tick(1);
        var particles = client.getParticleManager().getParticles();
        // The loop stops on the first batch received, and that batch holds exactly six particles.
        assertEquals(6, particles.size());
        // The first particle must be a class_684, and the cast to class_4003 exposes its sprite.
        var sprite = ((class_4003) assertInstanceOf(class_684.class, particles.get(0))).getSprite();
        assertEquals(SnowGolemGuardian.id("broken_heart"), sprite.id());
        assertFalse(sprite.isMissing());
    }
}
