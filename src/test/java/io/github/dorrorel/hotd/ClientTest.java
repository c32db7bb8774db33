/*
 * Client-side behaviour tests against the shared game. Each test summons a dragon on the server,
 * tames and mounts it through Game, and drives it with key, look and wait commands. It then reads
 * the dragon's client twin from Game.client to check animation controllers, bone matrices, camera
 * and rider pose, sounds and particles. Game.reset runs before each test and releases keys and
 * clears the world, so the tests do not depend on one another's order.
 */
package io.github.dorrorel.hotd;

import static io.github.dorrorel.hotd.Game.client;
import static io.github.dorrorel.hotd.Game.run;
import static io.github.dorrorel.hotd.Game.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.dorrorel.hotd.client.particle.DragonBreathFireParticle;
import io.github.dorrorel.hotd.entity.base.BaseDragon;
import io.github.dorrorel.hotd.entity.base.DragonPartEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.CameraType;
import net.minecraft.client.main.Main;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What the client computes each tick and each frame while the player plays. */
class ClientTest {
    /**
     * Prefix of the robust dragon's adult animation names; the assertions append the state name to
     * it.
     */
    private static final String ROBUST = "animation.robust_dragon.adult.";
    private final Main game = Game.get();

    @BeforeEach
    void reset() {
        Game.reset();
    }

    /** The animation current in the dragon's controller whose name ends with the suffix. */
    private static String animation(BaseDragon dragon, String suffix) {
        // Picks the first controller whose name ends with the suffix, so "_controller", "_breath"
        // and "_roar" select different controllers. A suffix with no match makes orElseThrow
        // throw. A controller with nothing playing yields null, which the tests assert for idle
        // breath and roar.
        return dragon.getAnimatableInstanceCache().getManager().getAnimationControllers().entrySet().stream()
                .filter(e -> e.getKey().endsWith(suffix)).findFirst().orElseThrow().getValue().getCurrentAnimationName();
    }

    private List<String> clientEventsDuring(String command) {
        // Records the event count before the command and copies only what was appended during it.
        // For example, 10 events before and 13 after gives the last three. The copy keeps events
        // from later ticks out of the returned list.
        int before = game.clientLevel.events.size();
        run(command);
        return new ArrayList<>(game.clientLevel.events.subList(before, game.clientLevel.events.size()));
    }

    @Test
    void baseAndBreathControllersFollowTheDragonsState() {
        BaseDragon dragon = summon("hotd:robust_dragon", 0, 0, 5);
        Game.tameAndMount(dragon);
        BaseDragon c = client(dragon);
        assertEquals(ROBUST + "standing", animation(c, "_controller"));
        run("key key.forward down");
        run("wait 5");
        assertEquals(ROBUST + "walking", animation(c, "_controller"));
        run("key key.forward up");
        run("wait 5");
        run("key key.jump down");
        run("wait 3");
        assertEquals(ROBUST + "takeoff", animation(c, "_controller"));
        run("key key.sprint down");
        run("key key.forward down");
        run("wait 3");
        assertEquals(ROBUST + "running_takeoff", animation(c, "_controller"));
        // Releasing jump after only about 5 ticks of charge gives failed_takeoff. The 12-tick wait
        // lets that state run out before Game.takeOff starts a full charge.
        run("key key.jump up");
        run("wait 2");
        assertEquals(ROBUST + "failed_takeoff", animation(c, "_controller"));
        run("wait 12");
        Game.takeOff();
        run("look 0 -40");
        run("wait 5");
        assertEquals(ROBUST + "flying_up", animation(c, "_controller"));
        run("look 0 0");
        run("wait 5");
        assertEquals(ROBUST + "flying", animation(c, "_controller"));
        run("key key.sprint up");
        run("wait 3");
        assertEquals(ROBUST + "gliding", animation(c, "_controller"));
        assertNull(animation(c, "_breath"));
        run("key hotd.fire_breath down");
        run("wait 3");
        assertEquals(ROBUST + "dracarys_loop", animation(c, "_breath"));
        run("key hotd.fire_breath up");
        run("key key.sprint down");
        // Pitch 80 with sprint held is the dive, and the failure message prints the client's
        // pitch. The breath key was released just before, so the breath controller must be back to
        // null.
        run("look 0 80");
        run("wait 10");
        assertEquals(ROBUST + "diving", animation(c, "_controller"), "pitch " + c.m_146909_());
        assertNull(animation(c, "_breath"));
    }

    @Test
    void roarControllerPlaysTheRoarOfADragonThatHasOne() {
        BaseDragon dragon = summon("hotd:caraxes_realistic", 0, 0, 5);
        Game.tameAndMount(dragon);
        BaseDragon c = client(dragon);
        // The roar is named animation.ca.roar. Holding the key for 2 ticks starts it, and 200
        // ticks later the controller is empty again.
        assertNull(animation(c, "_roar"));
        run("key hotd.roar down");
        run("wait 2");
        run("key hotd.roar up");
        assertEquals("animation.ca.roar", animation(c, "_roar"));
        run("wait 200");
        assertNull(animation(c, "_roar"));
    }

    @Test
    void bonesTurnTowardTheAimAndCarryThePartsTheBreathAndTheGrab() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        Game.tameAndMount(dragon);
        BaseDragon c = client(dragon);
        run("wait 2");
        assertNotNull(c.riderMatrix);
        assertNotNull(c.bodyMatrix);
        assertNotNull(c.headMatrix);
        // Eight of the nine parts have a bone matrix; the head part is not in the set.
        assertEquals(Set.of("neck1", "neck2", "neck3", "lowerbody", "tail1", "tail2", "tail3", "tail4"), c.partBoneMatrices.keySet());
        // The jaw locator of adult_syrax.geo.json sits at [0, 33, -32]; the renderer scales by 2.7
        // and turns the model to face the dragon's yaw of 0.
        Vector3f jaw = c.jawMatrix.getTranslation(new Vector3f());
        // Worked through: 33 and 32 model units divided by 16 per block and scaled by 2.7 give y =
        // 33/16 × 2.7 ≈ 5.569 and z = 32/16 × 2.7 = 5.4.
        assertEquals(33 / 16.0F * 2.7F, jaw.y, 1.0E-4);
        assertEquals(32 / 16.0F * 2.7F, jaw.z, 1.0E-4);
        Vec3 mouth = c.m_20182_().m_82520_(jaw.x, jaw.y, jaw.z);
        // The breath locator and the grab neck position must both equal the dragon's position plus
        // that jaw translation, to within 1e-6.
        assertEquals(0.0, c.getBreathLocatorPosition().m_82546_(mouth).m_82553_(), 1.0E-6);
        assertEquals(0.0, c.getGrabNeckPosition().m_82546_(mouth).m_82553_(), 1.0E-6);

        run("look 60 0");
        run("wait 1");
        Vector3f turned = c.jawMatrix.getTranslation(new Vector3f());
        // atan2(-x, z) turns the jaw offset into a yaw in degrees; a jaw straight ahead at (0, y,
        // 5.4) gives 0. One tick after looking to yaw 60, the head must lead c.f_20883_ by more
        // than 10 degrees.
        double jawYaw = Math.toDegrees(Math.atan2(-turned.x, turned.z));
        assertTrue(jawYaw > c.f_20883_ + 10.0, "head at " + jawYaw + ", body at " + c.f_20883_);
        run("wait 5");
        // After 5 more ticks, every part with a bone name must sit at the dragon's position plus
        // its bone matrix's translation, to within 1e-4.
        for (var entity : c.getParts()) {
            DragonPartEntity part = (DragonPartEntity) entity;
            if (part.getBoneName() == null) continue;
            Vector3f bone = c.partBoneMatrices.get(part.getBoneName()).getTranslation(new Vector3f());
            assertEquals(0.0, part.m_20182_().m_82546_(c.m_20182_().m_82520_(bone.x, bone.y, bone.z)).m_82553_(), 1.0E-4, part.getBoneName());
        }

        run("look 60 -40");
        Game.takeOff();
        run("wait 10");
        // The forward vector (0, 0, -1) must come out with y above 1.0. Only a matrix that also
        // scales directions can reach that bound, so a small tilt does not pass.
        assertTrue(c.bodyMatrix.transformDirection(new Vector3f(0, 0, -1)).y > 1.0F, "body pitched up: " + c.bodyMatrix);
        run("key key.sprint up");
        run("key key.left down");
        run("wait 6");
        assertTrue(c.clientBankAngle > 15.0F, "bank " + c.clientBankAngle);
        assertTrue(Math.abs(c.bodyMatrix.transformDirection(new Vector3f(1, 0, 0)).y) > 0.5F, "body banked: " + c.bodyMatrix);
    }

    @Test
    void riderSitsAtTheLocatorAndTheCameraFollowsThePerspective() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        Game.tameAndMount(dragon);
        BaseDragon c = client(dragon);
        LocalPlayer player = game.localPlayer;
        run("look 0 0");
        run("wait 2");
        Vec3 seat = c.getRiderCameraPosition(player, 1.0F);
        // The first-person camera must sit straight above the seat, by player.m_20192_() plus the
        // dragon's getFirstPersonCameraYOffset().
        Vec3 firstPerson = seat.m_82520_(0, player.m_20192_() + c.getFirstPersonCameraYOffset(), 0);
        assertEquals(CameraType.FIRST_PERSON, game.minecraft.f_91066_.m_92176_());
        assertEquals(0.0, game.minecraft.camera.m_90583_().m_82546_(firstPerson).m_82553_(), 1.0E-4);

        run("key key.togglePerspective down");
        run("wait 1");
        run("key key.togglePerspective up");
        assertEquals(CameraType.THIRD_PERSON_BACK, game.minecraft.f_91066_.m_92176_());
        Vec3 pulledBack = game.minecraft.camera.m_90583_().m_82546_(seat);
        // In third person the camera is getZoomDistance() + 20 from the seat. At yaw 0, a z below
        // -19 puts nearly all of that distance behind the rider.
        assertEquals(c.getZoomDistance() + 20.0, pulledBack.m_82553_(), 1.0E-4);
        assertTrue(pulledBack.f_82481_ < -19.0, "behind the rider: " + pulledBack);

        Vector3f drawn = game.minecraft.m_91290_().playerRenderer.lastPose.getTranslation(new Vector3f());
        Vector3f locator = c.riderMatrix.getTranslation(new Vector3f());
        Vec3 rideOffset = c.getRiderOffset(player, 1.0F);
        // The player renderer's last pose equals the rider locator minus the ride offset on each
        // axis. On y it is also shifted by player.m_6049_() - 0.25.
        assertEquals(locator.x - rideOffset.f_82479_, drawn.x, 1.0E-4);
        assertEquals(locator.y - rideOffset.f_82480_ + player.m_6049_() - 0.25, drawn.y, 1.0E-4);
        assertEquals(locator.z - rideOffset.f_82481_, drawn.z, 1.0E-4);
    }

    @Test
    void breathAndFlightLoopsPlayWhileDrivingAndStopAfter() {
        BaseDragon syrax = summon("hotd:syrax_dragon", 0, 0, 5);
        Game.tameAndMount(syrax);
        run("key hotd.fire_breath down");
        // The charge runs into the 40-tick wait. By its end the start sound has stopped and the
        // Syrax breath loop plays, and releasing the key stops the loop within 2 ticks.
        assertTrue(run("wait 5").contains("[client sound] play hotd:dragon.firebreath.start"));
        String charged = run("wait 40");
        assertTrue(charged.contains("play hotd:dragon.syrax.firebreath") && charged.contains("stop hotd:dragon.firebreath.start"), charged);
        run("key hotd.fire_breath up");
        assertTrue(run("wait 2").contains("stop hotd:dragon.syrax.firebreath"));
        run("key key.sneak down");
        run("wait 2");
        run("key key.sneak up");

        BaseDragon vhagar = summon("hotd:vhagar", 0, 0, -30);
        Game.tameAndMount(vhagar);
        Game.takeOff();
        // Once airborne, Vhagar's elder sprint-fly loop is in the sound manager's playing list;
        // sneaking stops it and empties that list.
        assertTrue(game.minecraft.m_91106_().playing.stream().anyMatch(s -> s.m_7904_().toString().equals("hotd:dragon.sprintfly.elder")));
        run("key key.sneak down");
        assertTrue(run("wait 2").contains("[client sound] stop hotd:dragon.sprintfly.elder"));
        assertTrue(game.minecraft.m_91106_().playing.isEmpty());
    }

    @Test
    void adultFootstepsKeepTheirCooldown() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        Game.tameAndMount(dragon);
        run("key key.forward down");
        List<Integer> steps = new ArrayList<>();
        // Each tick is waited on separately so the tick of every step sound is known. Over 80
        // ticks there must be at least two steps, each at least 20 ticks after the one before. For
        // example, steps at 3, 23 and 45 pass, while steps at 3 and 15 fail.
        for (int tick = 0; tick < 80; tick++) {
            if (clientEventsDuring("wait 1").stream().anyMatch(e -> e.startsWith("sound hotd:dragon.step"))) steps.add(tick);
        }
        assertTrue(steps.size() >= 2, "steps at " + steps);
        for (int i = 1; i < steps.size(); i++) assertTrue(steps.get(i) - steps.get(i - 1) >= 20, "steps at " + steps);
    }

    @Test
    void dragonsVoiceTheirOwnAmbientHurtAndDeathSounds() {
        BaseDragon syrax = summon("hotd:syrax_dragon", 0, 0, 5);
        BaseDragon arrax = summon("hotd:teen_arrax", 30, 0, 5);
        // After 300 ticks, both dragons' idle sounds must appear on the server; Teen Arrax uses
        // the stormcloud sound names.
        String idle = run("wait 300");
        assertTrue(idle.contains("[server] sound hotd:dragon.syrax.idle") && idle.contains("[server] sound hotd:dragon.stormcloud.idle"), idle);
        int before = game.serverLevel.events.size();
        run("/damage " + syrax.m_19879_() + " 5 generic");
        run("/damage " + arrax.m_19879_() + " 5 generic");
        run("/kill " + syrax.m_19879_());
        List<String> sounds = game.serverLevel.events.subList(before, game.serverLevel.events.size()).stream()
                .map(e -> e.replaceAll(" at .*", "")).toList();
        assertEquals(List.of("sound hotd:dragon.growl", "sound hotd:dragon.stormcloud.hurt", "sound hotd:dragon.syrax.death"), sounds);
    }

    @Test
    void fireballsLeaveFireParticlesThatMoveAgeAndDieAfterTheChargeGlowsAtTheMouth() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        Game.tameAndMount(dragon);
        BaseDragon c = client(dragon);
        run("wait 2");
        Vec3 mouth = c.getBreathLocatorPosition();
        run("key hotd.fire_breath down");
        // Only flame particles count as the charge glow. Each one's logged "x y z" is parsed and
        // must lie within 0.5 of the mouth locator read before the key was pressed.
        List<String> charge = clientEventsDuring("wait 5").stream().filter(e -> e.startsWith("particle minecraft:flame at ")).toList();
        assertFalse(charge.isEmpty());
        for (String e : charge) {
            String[] xyz = e.substring("particle minecraft:flame at ".length()).split(" ");
            Vec3 at = new Vec3(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
            assertTrue(at.m_82546_(mouth).m_82553_() < 0.5, e + " far from the mouth at " + mouth);
        }
        assertTrue(game.minecraft.f_91061_.particles.isEmpty());

        run("wait 40");
        run("key hotd.fire_breath up");
        List<Particle> fire = game.minecraft.f_91061_.particles;
        // The last particle in the engine list after 40 more ticks is taken as fireball fire. One
        // tick later it must be one tick older and have moved, and after a further lifetime of
        // ticks it must be dead and gone from the list.
        Particle p = fire.get(fire.size() - 1);
        assertTrue(p instanceof DragonBreathFireParticle);
        double x = p.x(), y = p.y(), z = p.z();
        int age = p.age();
        run("wait 1");
        assertEquals(age + 1, p.age());
        assertTrue(p.x() != x || p.y() != y || p.z() != z);
        run("wait " + p.lifetime());
        assertFalse(p.m_107276_());
        assertFalse(fire.contains(p));
    }
}
