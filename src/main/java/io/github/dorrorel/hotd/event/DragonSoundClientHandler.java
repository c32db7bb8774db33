/*
 * Drives the client-side dragon sounds and the roar key for the local driver. A roar key press
 * either switches the selected roar variant (with Shift) or sends a roar packet with that variant.
 * While the player drives a BaseDragon, three looping sounds are started or stopped to match the
 * dragon's breath and flight state. Each sound is kept in a static map keyed by dragon.m_19879_(),
 * and all of them are stopped and cleared once the player is no longer driving.
 */
package io.github.dorrorel.hotd.event;

import io.github.dorrorel.hotd.client.sound.DragonFirebreathChargeSoundInstance;
import io.github.dorrorel.hotd.client.sound.DragonFirebreathSoundInstance;
import io.github.dorrorel.hotd.client.sound.DragonSprintFlySoundInstance;
import io.github.dorrorel.hotd.entity.base.BaseDragon;
import io.github.dorrorel.hotd.init.ModKeybinds;
import io.github.dorrorel.hotd.network.DragonRoarPacket;
import io.github.dorrorel.hotd.network.HotdNetwork;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hotd", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DragonSoundClientHandler {
    /**
     * Maps from dragon.m_19879_() to the playing instance, so each tick can check whether a sound
     * is already running before starting a new one.
     */
    private static final Map<Integer, DragonFirebreathSoundInstance> FIREBREATH_LOOPS = new HashMap<>();
    private static final Map<Integer, DragonFirebreathChargeSoundInstance> CHARGE_SOUNDS = new HashMap<>();
    private static final Map<Integer, DragonSprintFlySoundInstance> SPRINT_FLY_SOUNDS = new HashMap<>();
    /**
     * Holds the key state from the previous tick, so a held ROAR key triggers only once.
     */
    private static boolean lastRoarKeyDown = false;
    /**
     * Kept across dragons and dismounts; it is only changed by a Shift press.
     */
    private static int roarIndex = 0; // currently selected roar variant
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            return;
        }
        
        // Handle roar keybind on key press.
        boolean roarDown = ModKeybinds.ROAR.m_90857_();
        // Acts only on the tick the key goes from up to down.
        if (roarDown && !lastRoarKeyDown) {
            // Shift + ROAR switches to the next roar variant.
            if (player.m_6144_()) {
                // Choose the next variant id sequentially 0..(n-1)
                int variants = BaseDragon.DEFAULT_ROAR_SOUND_VARIANTS;
                if (player.m_20202_() instanceof BaseDragon dragon) {
                    // Math.max(1, ...) keeps the modulo below from dividing by zero when a dragon
                    // reports 0 variants.
                    variants = Math.max(1, dragon.getRoarSoundVariants());
                }
                // Wraps from the last variant back to 0. With 3 variants: 0 → 1 → 2 → 0.
                roarIndex = (roarIndex + 1) % variants;
            } else if (player.m_20202_() instanceof BaseDragon dragon) {
                // A non-driving passenger pressing ROAR sends nothing.
                if (dragon.m_6688_() == player) {
                    // Dragon driver presses ROAR - send packet to the server
                    HotdNetwork.CHANNEL.sendToServer(new DragonRoarPacket(roarIndex));
                }
            }
        }
        // Updated on every tick, including ticks where the branch above did nothing, so edge
        // detection stays correct.
        lastRoarKeyDown = roarDown;

        // Handle fire breath sound
        if (player.m_20202_() instanceof BaseDragon dragon && dragon.m_6688_() == player) {
            // Every map lookup and removal in this block uses this id.
            int id = dragon.m_19879_();
            
            // Check if dragon is breathing fire
            boolean breathing = dragon.isBreathingFire();
            
            DragonFirebreathSoundInstance existing = FIREBREATH_LOOPS.get(id);
            
            // The firebreath loop only plays once the breath is fully charged.
            boolean shouldPlayBreathLoop = breathing && dragon.isBreathFullyCharged();
            
            if (shouldPlayBreathLoop) {
                // A new instance is started when none is stored or the stored one reports
                // m_7801_() as true, which replaces the map entry.
                if (existing == null || existing.m_7801_()) {
                    DragonFirebreathSoundInstance inst = new DragonFirebreathSoundInstance(dragon);
                    FIREBREATH_LOOPS.put(id, inst);
                    mc.m_91106_().m_120367_(inst);
                }
            } else {
                // Stop the existing firebreath sound if we should not be playing it
                if (existing != null) {
                    // Stopped through the sound manager before removal, so the map never keeps a
                    // reference to a sound it has let go of.
                    mc.m_91106_().m_120399_(existing);
                    FIREBREATH_LOOPS.remove(id);
                }
            }
            
            // Play the charge sound during the charging phase
            boolean isCharging = dragon.isBreathingFire() && !dragon.isBreathFullyCharged();
            DragonFirebreathChargeSoundInstance existingCharge = CHARGE_SOUNDS.get(id);
            
            if (isCharging) {
                if (existingCharge == null || existingCharge.m_7801_()) {
                    DragonFirebreathChargeSoundInstance chargeInst = new DragonFirebreathChargeSoundInstance(dragon);
                    CHARGE_SOUNDS.put(id, chargeInst);
                    mc.m_91106_().m_120367_(chargeInst);
                }
            } else {
                // Stop the existing charge sound if we should not be playing it
                if (existingCharge != null) {
                    mc.m_91106_().m_120399_(existingCharge);
                    CHARGE_SOUNDS.remove(id);
                }
            }
            
            // Handle sprint_fly looping sound (powered flight)
            boolean poweredFlight = dragon.m_29443_() && dragon.isPoweredFlightActive();
            DragonSprintFlySoundInstance existingSprint = SPRINT_FLY_SOUNDS.get(id);
            
            if (poweredFlight) {
                // Same replacement rule as the other two sounds.
                if (existingSprint == null || existingSprint.m_7801_()) {
                    DragonSprintFlySoundInstance sprintInst = new DragonSprintFlySoundInstance(dragon);
                    SPRINT_FLY_SOUNDS.put(id, sprintInst);
                    mc.m_91106_().m_120367_(sprintInst);
                }
            } else {
                // Stop the existing sprint_fly sound if we should not be playing it
                if (existingSprint != null) {
                    mc.m_91106_().m_120399_(existingSprint);
                    SPRINT_FLY_SOUNDS.remove(id);
                }
            }
        } else {
            // stop all loops if not controlling a dragon
            for (SoundInstance inst : FIREBREATH_LOOPS.values()) {
                // Every entry is stopped, not only the current dragon's, because entries from
                // earlier dragons may still be in the map.
                mc.m_91106_().m_120399_(inst);
            }
            FIREBREATH_LOOPS.clear();
            for (SoundInstance inst : CHARGE_SOUNDS.values()) {
                mc.m_91106_().m_120399_(inst);
            }
            CHARGE_SOUNDS.clear();
            for (SoundInstance inst : SPRINT_FLY_SOUNDS.values()) {
                mc.m_91106_().m_120399_(inst);
            }
            // Clearing all three maps means that remounting starts fresh instances rather than
            // reusing stopped ones.
            SPRINT_FLY_SOUNDS.clear();
        }
    }
}
