/*
 * Gameplay tests on the shared game, with Game.reset before each. They cover every spawn egg,
 * taming, riding and dismounting, takeoff and flight, fire breath and fireballs, and roars. They
 * also cover grabbing and devouring, tier-based lethal projectiles, hit parts, save and reload,
 * and a dragon breathing at its target. Tests act through typed commands and read server entities,
 * turning to the client twin only where syncing is checked.
 */
package io.github.dorrorel.hotd;

import static io.github.dorrorel.hotd.Game.client;
import static io.github.dorrorel.hotd.Game.run;
import static io.github.dorrorel.hotd.Game.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.dorrorel.hotd.entity.base.BaseDragon;
import io.github.dorrorel.hotd.entity.base.DragonPartEntity;
import io.github.dorrorel.hotd.entity.projectile.DragonFireballEntity;
import io.github.dorrorel.hotd.network.HotdNetwork;
import io.github.dorrorel.hotd.network.JumpMountPacket;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod played through typed commands, on both sides of the game. */
class PlayTest {
    private final Main game = Game.get();

    @BeforeEach
    void reset() {
        Game.reset();
    }

    private List<Entity> spawnedBy(String out) {
        // An entity counts as spawned when the output contains "Spawned <id> " with the trailing
        // space, so id 4 does not match a line about id 42.
        return game.serverLevel.entityList().stream().filter(e -> out.contains("Spawned " + e.m_19879_() + " ")).toList();
    }

    @Test
    void everySpawnEggSpawnsItsSizedDragonWithHitboxParts() {
        // Each egg is used on the block at (5, -1, 5), so the dragon's x is the block centre 5.5.
        // Each dragon is removed before the next egg is tried.
        for (Item egg : game.tabs.get(CreativeModeTabs.f_256731_)) {
            run("/give " + ForgeRegistries.ITEMS.getKey(egg));
            List<Entity> spawned = spawnedBy(run("useon 5 -1 5"));
            assertEquals(1, spawned.size(), egg.toString());
            BaseDragon dragon = (BaseDragon) spawned.get(0);
            assertEquals(((ForgeSpawnEggItem) egg).getType(), dragon.m_6095_());
            assertEquals(5.5, dragon.m_20185_(), 1e-9);
            // head, three neck bones, the body and four tail bones of the geo model
            assertEquals(9, dragon.getParts().length);
            dragon.m_146870_();
        }
        run("/give hotd:syrax_dragon_spawn");
        BaseDragon syrax = (BaseDragon) spawnedBy(run("useon 5 -1 5")).get(0);
        // Syrax is 8 wide, and its parts run from neck1 at index 1 to tail4 at index 8.
        assertEquals(8.0F, syrax.m_20205_());
        assertEquals("neck1", ((DragonPartEntity) syrax.getParts()[1]).getBoneName());
        assertEquals("tail4", ((DragonPartEntity) syrax.getParts()[8]).getBoneName());
    }

    @Test
    void onlyACreativePlayerWithTheBinderTames() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        run("/give hotd:dragon_binder");
        run("use " + dragon.m_19879_());
        // Three attempts: survival with the binder, creative with a stick, then creative with the
        // binder. Only the last tames, and the tame reaches the client twin one tick later.
        assertFalse(dragon.m_21824_());
        run("/gamemode creative");
        run("/give minecraft:stick");
        run("use " + dragon.m_19879_());
        assertFalse(dragon.m_21824_());
        run("/give hotd:dragon_binder");
        run("use " + dragon.m_19879_());
        assertTrue(dragon.isTamedFor(game.serverPlayer));
        run("wait 1");
        assertTrue(((BaseDragon) client(dragon)).isTamedFor(game.localPlayer));
    }

    @Test
    void ownerRidesDrivesAndDismountsOntoTheGround() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        Game.tameAndMount(dragon);
        assertEquals(dragon, game.serverPlayer.m_20202_());
        assertEquals(dragon, dragon.m_6688_().m_20202_());
        run("key key.forward down");
        run("wait 10");
        run("key key.forward up");
        assertTrue(dragon.m_20189_() > 6.5, "moved forward: " + dragon.m_20182_());
        run("key key.sneak down");
        run("wait 2");
        assertNull(game.serverPlayer.m_20202_());
        // Dismounting over empty ground at x 0 leaves the player at y 0.
        assertEquals(0.0, game.serverPlayer.m_20186_(), 1e-9);
        // at a negative x the ground is looked for in the dragon's own column, here a raised block
        run("key key.sneak up");
        run("/setblock -1 0 5 minecraft:stone");
        dragon.m_6034_(-0.5, 0, 5.5);
        run("use " + dragon.m_19879_());
        run("wait 1");
        run("key key.sneak down");
        run("wait 2");
        assertNull(game.serverPlayer.m_20202_());
        // The stone placed at (-1, 0, 5) is under the dragon at x -0.5, so the rider lands on its
        // top at y 1.
        assertEquals(1.0, game.serverPlayer.m_20186_(), 1e-9);
    }

    @Test
    void fullChargeTakesOffAndEarlyReleaseFails() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        Game.tameAndMount(dragon);
        run("key key.sprint down");
        run("key key.forward down");
        run("key key.jump down");
        run("wait 5");
        // Releasing jump after 5 ticks gives a failed takeoff without flight. 12 ticks later the
        // state is TAKEOFF_STATE_NONE again, so Game.takeOff can then lift off.
        assertTrue(dragon.isTakeoffPreparing());
        run("key key.jump up");
        run("wait 2");
        assertTrue(dragon.isFailedTakeoff());
        assertFalse(dragon.m_29443_());
        run("wait 12");
        assertEquals(BaseDragon.TAKEOFF_STATE_NONE, dragon.getTakeoffState());
        Game.takeOff();
        assertTrue(dragon.m_29443_());
        assertFalse(dragon.isTakeoffPreparing());
    }

    @Test
    void liftOffPacketLiftsAGroundedRiddenDragon() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        Game.tameAndMount(dragon);
        // Sends the packet over the channel directly rather than through keys, so only the
        // server's handling of it is tested.
        HotdNetwork.CHANNEL.sendToServer(new JumpMountPacket());
        run("wait 1");
        assertTrue(dragon.m_29443_());
    }

    @Test
    void flightInputPoweredFlightGlideDiveAndLanding() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        Game.tameAndMount(dragon);
        Game.takeOff();
        run("look 0 -40");
        run("wait 20");
        // Twenty ticks at pitch -40 with sprint and forward held must climb above y 2 and pitch
        // the dragon past -30.
        assertTrue(dragon.isPoweredFlightActive() && dragon.isSprintHeld() && dragon.isMovingForwardInput());
        double climbed = dragon.m_20186_();
        assertTrue(climbed > 2.0, "climbed: " + climbed);
        assertTrue(dragon.m_146909_() < -30.0F, "pitched up: " + dragon.m_146909_());
        run("key key.sprint up");
        run("wait 2");
        assertTrue(dragon.m_29443_());
        assertFalse(dragon.isPoweredFlightActive());
        run("key key.left down");
        run("wait 2");
        assertTrue(dragon.isTiltingLeft());
        run("key key.left up");
        run("look 0 80");
        run("key key.sprint down");
        // Sixty ticks diving at pitch 80 bring the dragon to the ground. Landing sets its pitch
        // back to 0, and the dragon loses no health.
        run("wait 60");
        assertFalse(dragon.m_29443_(), "landed at " + dragon.m_20182_());
        assertEquals(0.0F, dragon.m_146909_());
        assertEquals(dragon.m_21233_(), dragon.m_21223_());
    }

    @Test
    void breathChargesThenFiresFireballsThatBurnAndStop() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        Game.tameAndMount(dragon);
        run("look 0 25");
        run("key hotd.fire_breath down");
        // After 38 ticks the breath is on but no fireball exists yet; 5 ticks later one does.
        run("wait 38");
        assertTrue(dragon.isBreathingFire());
        assertTrue(game.serverLevel.entityList().stream().noneMatch(e -> e instanceof DragonFireballEntity));
        run("wait 5");
        Entity ball = game.serverLevel.entityList().stream().filter(e -> e instanceof DragonFireballEntity).findFirst().orElseThrow();
        var ahead = ball.m_20182_().m_82549_(ball.m_20184_());
        // A pig summoned one velocity step ahead of the fireball is in its path, so within 3 ticks
        // it must be hurt and burning.
        Pig pig = summon("minecraft:pig", ahead.f_82479_, ahead.f_82480_, ahead.f_82481_);
        run("wait 3");
        assertTrue(pig.m_21223_() < pig.m_21233_() && pig.m_20094_() > 0, "hurt and burning: " + pig.m_21223_());
        run("wait 15");
        // Neither the rider nor the dragon is hurt by their own fire, while fire blocks are placed
        // in the world.
        assertEquals(game.serverPlayer.m_21233_(), game.serverPlayer.m_21223_());
        assertEquals(dragon.m_21233_(), dragon.m_21223_());
        assertTrue(game.serverLevel.placedBlocks().values().stream().anyMatch(s -> s.toString().equals("minecraft:fire")));
        run("key hotd.fire_breath up");
        run("wait 2");
        assertFalse(dragon.isBreathingFire());
        run("wait 50");
        assertTrue(game.serverLevel.entityList().stream().noneMatch(e -> e instanceof DragonFireballEntity));
        // a rider who leaves while breathing stops the breath, though its release is sent afterwards
        run("key hotd.fire_breath down");
        run("wait 2");
        run("key key.sneak down");
        run("wait 2");
        run("key hotd.fire_breath up");
        run("wait 2");
        assertNull(game.serverPlayer.m_20202_());
        assertFalse(dragon.isBreathingFire());
    }

    @Test
    void roarReachesTheClientAndShiftCyclesTheVariant() {
        BaseDragon dragon = summon("hotd:vhagar", 0, 0, 5);
        Game.tameAndMount(dragon);
        run("key hotd.roar down");
        run("wait 1");
        run("key hotd.roar up");
        run("wait 1");
        BaseDragon twin = client(dragon);
        // The synced DATA_ROAR_INDEX plus one must be 1, so the first roar reads 0. The client
        // twin must be playing the roar, and the roar sound must come within 90 ticks.
        assertEquals(1, (int) twin.m_20088_().m_135370_(BaseDragon.DATA_ROAR_INDEX) + 1);
        assertTrue(twin.isClientRoarAnimationPlaying());
        String sounds = run("wait 90");
        assertTrue(sounds.contains("hotd:dragon.roar"), sounds);
        // A roar pressed while sneaking off the dragon cycles the variant, so after remounting the
        // next roar syncs index 1.
        run("key key.sneak down");
        run("wait 2");
        run("key hotd.roar down");
        run("wait 1");
        run("key hotd.roar up");
        run("key key.sneak up");
        run("wait 1");
        Game.tameAndMount(dragon);
        run("key hotd.roar down");
        run("wait 2");
        assertEquals(1, dragon.getSyncedRoarIndex());
        Game.reset();
        Game.tameAndMount(summon("hotd:caraxes", 0, 0, 5));
        run("key hotd.roar down");
        // Output from the key release is joined in so that Caraxes's own roar is found whichever
        // command prints it.
        sounds = run("wait 1") + run("key hotd.roar up") + run("wait 3");
        assertTrue(sounds.contains("hotd:dragon.roar.caraxes"), sounds);
    }

    @Test
    void grabHoldsLowerTierAtTheJawAndDevourKillsHealsAndEnds() {
        BaseDragon vhagar = summon("hotd:vhagar", 0, 0, 5);
        BaseDragon teen = summon("hotd:teen_arrax", 0, 0, 16);
        BaseDragon elder = summon("hotd:cannibal", 0, 0, -20);
        Game.tameAndMount(vhagar);
        // The 100 damage gives the devour room to heal. Ending 50 below the maximum means the
        // devour restored 50.
        run("/damage " + vhagar.m_19879_() + " 100 generic");
        run("key hotd.grab down");
        run("wait 2");
        run("key hotd.grab up");
        // Only the lower-tier teen is taken; the elder Cannibal is never grabbed.
        assertEquals(teen.m_19879_(), vhagar.getGrabbedEntityId());
        assertTrue(teen.isGrabbedByDragon());
        run("wait 3");
        // A squared distance under 1e-6 holds the teen's first part within 1e-3 blocks of Vhagar's
        // grab neck position.
        assertTrue(teen.getParts()[0].m_20182_().m_82557_(vhagar.getGrabNeckPosition()) < 1e-6);
        assertFalse(teen.m_29443_());
        assertFalse(elder.isGrabbedByDragon());
        String out = run("key hotd.devour down") + run("wait 2");
        assertFalse(teen.m_6084_());
        assertEquals(vhagar.m_21233_() - 50.0F, vhagar.m_21223_());
        assertFalse(vhagar.isGrabbingEntity());
        assertTrue(out.contains("hotd:dragon.growl"), out);
    }

    @Test
    void grabbedMobIsDroppedOnASecondPressOrWhenTheRiderLeaves() {
        BaseDragon vhagar = summon("hotd:vhagar", 0, 0, 5);
        Pig pig = summon("minecraft:pig", 0, 0, 14);
        Game.tameAndMount(vhagar);
        for (int press = 0; press < 3; press++) {
            run("key hotd.grab down");
            run("wait 1");
            run("key hotd.grab up");
            run("wait 3");
            // Presses alternate. The first and third hold the pig, with its id stored and m_20068_
            // true; the second drops it, giving id -1. Sneaking off afterwards drops it as well.
            assertEquals(press == 1 ? -1 : pig.m_19879_(), vhagar.getGrabbedEntityId());
            assertEquals(press != 1, pig.m_20068_());
        }
        run("key key.sneak down");
        run("wait 2");
        assertFalse(vhagar.isGrabbingEntity());
        assertFalse(pig.m_20068_());
    }

    @Test
    void lethalProjectilesKillAtTheTierThreshold() {
        BaseDragon teen = summon("hotd:teen_arrax", 0, 0, 5);
        BaseDragon adult = summon("hotd:syrax_dragon", 20, 0, 5);
        BaseDragon elder = summon("hotd:vhagar", -30, 0, 5);
        // A 29 arrow hit is below the projectile threshold and 30 generic is no projectile, so the
        // teen survives at 100 - 29 - 30 = 41. One 30 arrow hit then kills it. Adults die on the
        // second 30-damage projectile hit and elders on the third, matching the config's lethal
        // shots 1, 2 and 3.
        run("/damage " + teen.m_19879_() + " 29 arrow");
        run("/damage " + teen.m_19879_() + " 30 generic");
        assertTrue(teen.m_6084_());
        assertEquals(41.0F, teen.m_21223_());
        run("/damage " + teen.m_19879_() + " 30 arrow");
        assertFalse(teen.m_6084_());
        run("/damage " + adult.m_19879_() + " 30 trident");
        assertTrue(adult.m_6084_());
        run("/damage " + adult.m_19879_() + " 30 trident");
        assertFalse(adult.m_6084_());
        for (int i = 0; i < 2; i++) run("/damage " + elder.m_19879_() + " 30 arrow");
        assertTrue(elder.m_6084_());
        run("/damage " + elder.m_19879_() + " 30 arrow");
        assertFalse(elder.m_6084_());
    }

    @Test
    void theRiderCannotHurtItsOwnDragon() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        Game.tameAndMount(dragon);
        // While the player rides, attacks on the dragon and on its first part both miss and leave
        // it at full health.
        assertTrue(run("attack " + dragon.m_19879_()).startsWith("Missed"));
        assertTrue(run("attack " + dragon.getParts()[0].m_19879_()).startsWith("Missed"));
        assertEquals(dragon.m_21233_(), dragon.m_21223_());
    }

    @Test
    void partsFollowTheDragonAndPassHitsOnWithTheTailReduced() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        run("wait 1");
        Entity head = dragon.getParts()[0];
        Entity tail = dragon.getParts()[8];
        double before = head.m_20189_();
        dragon.m_6034_(0, 0, 15);
        run("wait 1");
        // Moving the dragon 10 blocks along z moves its head part exactly 10 after one tick.
        assertEquals(10.0, head.m_20189_() - before, 1e-6);
        run("/damage " + head.m_19879_() + " 10 generic");
        // A 10-damage hit on the head takes the full 10, while the same hit on the tail takes only
        // 8, from 290 to 282.
        assertEquals(290.0F, dragon.m_21223_());
        run("/damage " + tail.m_19879_() + " 10 generic");
        assertEquals(282.0F, dragon.m_21223_());
    }

    @Test
    void dragonAndFireballStateSurvivesSaveAndReload() {
        BaseDragon dragon = summon("hotd:vhagar", 0, 0, 5);
        Game.tameAndMount(dragon);
        run("key hotd.roar down");
        run("wait 1");
        run("key hotd.roar up");
        run("/damage " + dragon.m_19879_() + " 30 arrow");
        DragonFireballEntity fireball = summon("hotd:dragon_fireball", 0, 50, 0);
        run("key hotd.fire_breath down");
        run("wait 3");
        dragon.setFlying(true);
        dragon.setTiltingLeft(true);
        String data = run("/data get entity " + dragon.m_19879_());
        // The saved data must hold the lethal shot count from the 30 arrow hit, the roar sequence,
        // the flying flag and the held breath.
        assertTrue(data.contains("LethalShotCount:1") && data.contains("RoarSeq:1") && data.contains("Flying:true") && data.contains("BreathingFire:true"), data);
        run("relog");
        run("key hotd.fire_breath up");
        BaseDragon loaded = (BaseDragon) game.serverLevel.entityList().stream().filter(e -> e instanceof BaseDragon).findFirst().orElseThrow();
        DragonFireballEntity ball = (DragonFireballEntity) game.serverLevel.entityList().stream().filter(e -> e instanceof DragonFireballEntity).findFirst().orElseThrow();
        assertTrue(loaded != dragon, "reloaded");
        assertTrue(loaded.m_29443_(), "flying");
        assertTrue(loaded.isTiltingLeft(), "tilting");
        // After the relog nobody holds the breath key, so the loaded dragon is not breathing even
        // though BreathingFire:true was saved.
        assertFalse(loaded.isBreathingFire(), "breath held by no one after the load");
        assertEquals(1, loaded.m_20088_().m_135370_(BaseDragon.DATA_ROAR_INDEX) + 1);
        assertTrue(loaded.isTamedFor(game.serverPlayer));
        // Three ticks passed between summoning the fireball and the relog, and its Lifetime of 3
        // comes back after loading.
        assertTrue(run("/data get entity " + ball.m_19879_()).contains("Lifetime:3"));
        run("/damage " + loaded.m_19879_() + " 30 arrow");
        run("/damage " + loaded.m_19879_() + " 30 arrow");
        // The loaded dragon already counts one lethal shot, so two more 30 arrow hits reach
        // Vhagar's three and kill it.
        assertFalse(loaded.m_6084_());
    }

    @Test
    void aDragonWithATargetBreathesFireAtIt() {
        BaseDragon dragon = summon("hotd:syrax_dragon", 0, 0, 5);
        BaseDragon pig = summon("hotd:vhagar", 0, 0, 30);
        // With no rider, setting a target alone starts the breath within 2 ticks. After 60 ticks
        // the targeted Vhagar is dead, and 2 ticks later the breath has stopped.
        dragon.m_6710_(pig);
        run("wait 2");
        assertTrue(dragon.isBreathingFire());
        run("wait 60");
        assertFalse(pig.m_6084_());
        run("wait 2");
        assertFalse(dragon.isBreathingFire());
    }
}
