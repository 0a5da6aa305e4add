/*
 * Checks how a snow golem's server-side state reaches the client render. It covers the face
 * texture picked after item uses, damage stages and mood; bag, carrot, helmet and flower gear with
 * their colours; arm angles through a throw; and how a flying pebble is drawn. State is set
 * through player interactions and mixin accessors, and render() mirrors the entity into a new
 * client world before each look.
 */
package dev.dormerio.snowguard.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.GolemSocialAccess;
import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.SnowGolemGuardianAccess;
import dev.dormerio.snowguard.entity.PebbleProjectile;
import dev.dormerio.snowguard.test.InGame;
import dev.dormerio.snowguard.test.TestWorld;

import net.minecraft.class_11659;
import net.minecraft.class_11659.Kind;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1473;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2246;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@Tag("client")
@ExtendWith(InGame.class)
class SnowGolemLooksTest {
    /**
     * Mirrors the server entity into a freshly joined client world and renders it at partial tick
     * 0.
     */
    private static class_11659 render(class_1297 serverEntity) {
        class_310 client = class_310.method_1551();
        return client.renderEntity(client.joinWorld().track(serverEntity), 0.0F);
    }

    /**
     * Puts the stack in the main hand first, because the interaction is made with that hand.
     */
    private static void use(class_3222 player, class_1297 entity, class_1799 stack) {
        player.method_6122(class_1268.field_5808, stack);
        player.method_7287(entity, class_1268.field_5808);
    }

    private static class_2960 entity(String name) {
        return SnowGolemGuardian.id("textures/entity/" + name + ".png");
    }

    /**
     * A vanilla-namespace texture path, used for the armor layers drawn on the golem.
     */
    private static class_2960 armor(String name) {
        return class_2960.method_60656("textures/entity/equipment/humanoid/" + name + ".png");
    }

    private static class_2960 face(String name) {
        return entity("snow_golem_" + name);
    }

    @Test
    void textureShowsFaceDamageStageAndMourning() {
        class_3218 server = TestWorld.create(8);
        class_1473 golem = TestWorld.spawn(server, class_1299.field_6047, 0.5, 64, 0.5);
        class_3222 player = TestWorld.player(server, 2.5, 64, 0.5);
        // After two uses of the same item, the golem draws face texture 2.
        for (int i = 0; i < 2; i++) use(player, golem, new class_1799(class_1802.field_8179));
        assertNotNull(render(golem).withTexture(face("2")));
        // 15 health: 11 is under 75%, 7 under half, 3 under a quarter
        for (String stage : new String[]{"2_damage_1", "2_damage_2", "2_damage_3"}) {
            // Deals four damage per round, then ticks 20 times before rendering. On failure the
            // message shows the golem's health and every texture drawn.
            golem.method_64397(server, class_1282.generic(), 4.0F);
            server.tick(20);
            var queue = render(golem);
            assertNotNull(queue.withTexture(face(stage)), golem.method_6032() + " " + queue.textures());
        }
        ((GolemSocialAccess) golem).snowGuardian$setSocialMood(2, server.method_75260() + 1000L);
        // Mood 2 adds the sad variant on top of face and damage stage, giving 2_sad_damage_3.
        var queue = render(golem);
        assertNotNull(queue.withTexture(face("2_sad_damage_3")), queue.textures().toString());
        assertTrue(queue.missingTextures().isEmpty());
    }

    @Test
    void gearShowsBagCarrotHelmetAndPoppy() {
        class_3218 server = TestWorld.create(8);
        class_1473 golem = TestWorld.spawn(server, class_1299.field_6047, 0.5, 64, 0.5);
        class_3222 player = TestWorld.player(server, 2.5, 64, 0.5);
        // This is one more use of the same item than the face test makes, before the bag is given.
        for (int i = 0; i < 3; i++) use(player, golem, new class_1799(class_1802.field_8179));
        use(player, golem, new class_1799(SnowGolemGuardian.SNOW_GOLEM_BAG));
        var queue = render(golem);
        // An undyed bag's leather layer is drawn in 0xFF9B633F, given as opaque ARGB.
        assertEquals(0xFF9B633F, queue.withTexture(entity("snow_golem_bag_leather")).color());
        assertNotNull(queue.withTexture(entity("snow_golem_bag_strap")));
        assertNull(queue.withTexture(entity("carrot_nose")), "the pumpkin hides the carrot nose");

        // After this use the carrot_nose texture is drawn, as the assertion below checks.
        use(player, golem, new class_1799(class_1802.field_8868));
        class_1799 bag = new class_1799(SnowGolemGuardian.SNOW_GOLEM_BAG);
        // Dye 0x3355AA comes back as 0xFF3355AA, because the render adds full alpha.
        bag.method_57379(class_9334.DYED_COLOR, new class_9282(0x3355AA));
        use(player, golem, bag);
        class_1799 cap = new class_1799(class_1802.field_8267);
        cap.method_57379(class_9334.DYED_COLOR, new class_9282(0x112233));
        // The dyed cap tints the leather layer, while its overlay is drawn untinted as -1
        // (0xFFFFFFFF).
        use(player, golem, cap);
        ((SnowGolemGuardianAccess) golem).snowGuardian$acceptFlower(200);
        queue = render(golem);
        assertEquals(0xFF3355AA, queue.withTexture(entity("snow_golem_bag_leather")).color());
        assertNotNull(queue.withTexture(entity("carrot_nose")));
        assertEquals(0xFF112233, queue.withTexture(armor("leather")).color());
        assertEquals(-1, queue.withTexture(armor("leather_overlay")).color());
        var poppy = queue.ofKind(Kind.BLOCK_STATE_MODEL);
        assertEquals(class_2246.field_10449.method_9564(), poppy.get(0).blockState());
        // The poppy's origin must lie within 0.75 of the left arm's world-space origin, so it is
        // drawn in that hand.
        assertTrue(poppy.get(0).origin().distance(queue.ofKind(Kind.MODEL).get(0).part("left_arm").world().transformPosition(new Vector3f())) < 0.75F);
        assertTrue(queue.missingTextures().isEmpty());

        // Another headgear stack replaces the cap: the diamond layer draws untinted and the
        // leather overlay disappears.
        use(player, golem, new class_1799(class_1802.field_8805));
        queue = render(golem);
        assertEquals(-1, queue.withTexture(armor("diamond")).color());
        assertNull(queue.withTexture(armor("leather_overlay")));

        // An invisible golem submits nothing at all.
        golem.setInvisible(true);
        assertEquals(List.of(), render(golem).submissions());
    }

    @Test
    void throwSwingsTheThrowingArmAndLiftsTheOther() {
        class_3218 server = TestWorld.create(16);
        class_1473 golem = TestWorld.spawn(server, class_1299.field_6047, 0.5, 64, 0.5);
        class_3222 player = TestWorld.player(server, 2.5, 64, 0.5);
        // At rest the left arm has yaw 0 and roll 1, and the right arm has yaw PI and roll -1,
        // with yaw measured from the upper body.
        assertArms(golem, 0.0F, 1.0F, PI, -1.0F);
        for (int i = 0; i < 2; i++) use(player, golem, new class_1799(SnowGolemGuardian.PEBBLE));
        // A mob eight units along x gives the golem something to throw the two pebbles at.
        TestWorld.spawn(server, class_1299.field_6051, 8.5, 64, 0.5);
        // the first throw turns the golem left-handed: the left arm swings, the right one lifts at the start
        tickToThrowTick(server, golem, 1);
        // At throw tick 1 the left arm has swung by -0.2 PI, and its roll has moved from 1 to
        // 1.1472.
        assertArms(golem, -0.2F * PI, 1.1472F, PI, 0.0F);
        tickToThrowTick(server, golem, 5);
        // At tick 5 the swing reaches -PI with roll 2 PI / 3, and the right arm's roll is -PI / 3.
        assertArms(golem, -PI, 2.0F * PI / 3.0F, PI, -PI / 3.0F);
        tickToThrowTick(server, golem, 0);
        // Throw tick 0 is back at rest, with the same angles as before throwing.
        assertArms(golem, 0.0F, 1.0F, PI, -1.0F);
        // the next throw is right-handed
        tickToThrowTick(server, golem, 1);
        // The throw is mirrored: the right arm turns to 1.2 PI and rolls -1.1472, while the left
        // arm stays at 0 and 0.
        assertArms(golem, 0.0F, 0.0F, 1.2F * PI, -1.1472F);
    }

    /**
     * PI is a float so the expected angles are computed in float precision.
     */
    private static final float PI = (float) Math.PI;

    /**
     * Ticks one at a time, at most 200 times, until the throw counter reads the wanted value.
     * Running out of ticks asserts nothing here and is left for assertArms to catch.
     */
    private static void tickToThrowTick(class_3218 server, class_1473 golem, int throwTicks) {
        for (int i = 0; i < 200 && ((SnowGolemGuardianAccess) golem).snowGuardian$getThrowTicks() != throwTicks; i++) server.tick(1);
    }

    private static void assertArms(class_1473 golem, float leftYaw, float leftRoll, float rightYaw, float rightRoll) {
        var model = render(golem).ofKind(Kind.MODEL).get(0);
        // Arm yaws are compared relative to the upper body's yaw and rolls as absolute values, all
        // within 1e-3.
        float bodyYaw = model.part("upper_body").yaw();
        assertEquals(bodyYaw + leftYaw, model.part("left_arm").yaw(), 1e-3, "left arm yaw");
        assertEquals(leftRoll, model.part("left_arm").roll(), 1e-3, "left arm roll");
        assertEquals(bodyYaw + rightYaw, model.part("right_arm").yaw(), 1e-3, "right arm yaw");
        assertEquals(rightRoll, model.part("right_arm").roll(), 1e-3, "right arm roll");
    }

    @Test
    void pebbleInFlightIsDrawnAsItsTippedStack() {
        class_3218 server = TestWorld.create(8);
        class_1799 tipped = new class_1799(SnowGolemGuardian.PEBBLE);
        tipped.method_57379(class_9334.field_49651, new class_1844(class_1842.POISON));
        // The projectile is created at y 66 with the tipped stack and added directly, not thrown.
        PebbleProjectile pebble = new PebbleProjectile(server, 0.5, 66, 0.5, tipped);
        server.method_8649(pebble);
        var items = render(pebble).ofKind(Kind.ITEM);
        // It is drawn as exactly one item submission, carrying the pebble item and its POISON
        // contents.
        assertEquals(1, items.size());
        assertEquals(SnowGolemGuardian.PEBBLE, items.get(0).stack().method_7909());
        assertEquals(class_1842.POISON, items.get(0).stack().method_57824(class_9334.field_49651).comp_2378().get());
        // The drawn item is scaled to 0.78 on x.
        assertEquals(0.78F, items.get(0).pose().getScale(new Vector3f()).x, 1e-4);
    }
}
