/*
 * Reads the driver's movement and action keys each client tick and forwards them to the server as
 * packets. Static fields remember the last flight and breath state sent. Flight input is sent when
 * it changes and also every tick while dragon.m_29443_() is true. Breath is sent on press and on
 * release, and every tick while held. Grab and devour presses become one packet each. When the
 * player is no longer on a dragon, any remembered active state is cleared with a single all-false
 * flight packet and a breath-off packet.
 */
package io.github.dorrorel.hotd.event;

import io.github.dorrorel.hotd.entity.base.BaseDragon;
import io.github.dorrorel.hotd.init.ModKeybinds;
import io.github.dorrorel.hotd.network.DragonBreathPacket;
import io.github.dorrorel.hotd.network.DragonDevourPacket;
import io.github.dorrorel.hotd.network.DragonFlightInputPacket;
import io.github.dorrorel.hotd.network.DragonGrabPacket;
import io.github.dorrorel.hotd.network.HotdNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hotd", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DragonFlightInputClientHandler {
    
    /**
     * These flags hold the values in the last flight packet, so unchanged input is not resent by
     * the change check.
     */
    private static boolean lastAscending = false;
    private static boolean lastDescending = false;
    private static boolean lastSprinting = false;
    private static boolean lastMovingForward = false;
    /**
     * Tracks the last breath state sent, so press and release each produce exactly one edge
     * packet.
     */
    private static boolean lastBreathing = false;
    private static boolean lastTiltingLeft = false;
    private static boolean lastTiltingRight = false;
    
    private static final boolean DEBUG_TILT_MESSAGES = false;
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so this runs once per tick, not twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            return;
        }
        
        if (player.m_20202_() instanceof BaseDragon dragon) {
            // A passenger who is not the driver returns here without reaching the reset below, so
            // the flags keep their last values.
            if (dragon.m_6688_() != player) {
                return;
            }
            
            // Get base key states
            boolean ascending = mc.f_91066_.f_92089_.m_90857_();
            boolean descending = ModKeybinds.DOWN.m_90857_();
            // Sprinting can come from either the vanilla sprint key or the player's
            // actual sprint state (e.g., toggle sprint).
            boolean sprinting = mc.f_91066_.f_92091_.m_90857_() || player.m_20142_();
            // Forward counts as true if the vanilla key is down, or if either player.f_20902_ or
            // player.f_108618_.f_108567_ is above zero.
            boolean movingForward = mc.f_91066_.f_92085_.m_90857_() || player.f_20902_ > 0.0F ||
                    player.f_108618_.f_108567_ > 0.0F;
            
            boolean breathing = ModKeybinds.FIRE_BREATH.m_90857_();
            
            // Tilt keys: raw left/right key mappings
            boolean tiltingLeft = mc.f_91066_.f_92086_.m_90857_();
            boolean tiltingRight = mc.f_91066_.f_92088_.m_90857_();
            
            // Sends only when at least one of the six flags differs from the last packet. For
            // example, holding the ascend key for 20 ticks sends one packet, not 20.
            if (ascending != lastAscending || descending != lastDescending || 
                sprinting != lastSprinting || movingForward != lastMovingForward ||
                tiltingLeft != lastTiltingLeft || tiltingRight != lastTiltingRight) {
                lastAscending = ascending;
                lastDescending = descending;
                lastSprinting = sprinting;
                lastMovingForward = movingForward;
                lastTiltingLeft = tiltingLeft;
                lastTiltingRight = tiltingRight;
                HotdNetwork.CHANNEL.sendToServer(new DragonFlightInputPacket(ascending, descending, sprinting, movingForward, tiltingLeft, tiltingRight));
            }

            if (dragon.m_29443_()) {
                // While dragon.m_29443_() is true, the full input is also sent every tick in
                // addition to the change-driven packet above, so a tick with a change sends two
                // identical packets.
                HotdNetwork.CHANNEL.sendToServer(new DragonFlightInputPacket(ascending, descending, sprinting, movingForward, tiltingLeft, tiltingRight));
            }

            // On the edge tick, a press sends a start packet that includes the breath locator
            // position and the look vector, while a release sends only false.
            if (breathing != lastBreathing) {
                lastBreathing = breathing;
                if (breathing) {
                    HotdNetwork.CHANNEL.sendToServer(new DragonBreathPacket(
                        true, 
                        dragon.getBreathLocatorPosition(),
                        dragon.getFireBreathLookVectorForSync()
                    ));
                } else {
                    HotdNetwork.CHANNEL.sendToServer(new DragonBreathPacket(false));
                }
            }

            // While the key is held, the positions are resent every tick. The tick of the press
            // therefore sends two start packets: the edge one and this one.
            if (breathing) {
                HotdNetwork.CHANNEL.sendToServer(new DragonBreathPacket(
                    true, 
                    dragon.getBreathLocatorPosition(),
                    dragon.getFireBreathLookVectorForSync()
                ));
            }
            
            // Keep sending grab updates while grabbing
            if (dragon.isGrabbingEntity()) {
                // Resent each tick while isGrabbingEntity() is true, carrying the current neck
                // position.
                HotdNetwork.CHANNEL.sendToServer(new DragonGrabPacket(true, dragon.getGrabNeckPosition()));
            }
            
            // Handle grab key presses
            while (ModKeybinds.GRAB.m_90859_()) {
                // Get current grab state from dragon entity to toggle it
                boolean shouldGrab = !dragon.isGrabbingEntity();
                // Loops until m_90859_() returns false, sending one packet per true result. Each
                // packet asks for the opposite of the dragon's current grab state.
                HotdNetwork.CHANNEL.sendToServer(new DragonGrabPacket(shouldGrab, dragon.getGrabNeckPosition()));
            }

            // Handle devour key presses
            while (ModKeybinds.DEVOUR.m_90859_()) {
                // Each true result from m_90859_() sends one devour packet; the packet carries no
                // data.
                HotdNetwork.CHANNEL.sendToServer(new DragonDevourPacket());
            }
            
            // Returning here skips the reset below, which is only for ticks when the player is not
            // on a BaseDragon.
            return;
        }
        
        // The reset runs only if some flag was left true, so after dismounting a single all-false
        // packet is sent, not one per tick.
        if (lastAscending || lastDescending || lastSprinting || lastMovingForward || lastTiltingLeft || lastTiltingRight) {
            lastAscending = false;
            lastDescending = false;
            lastSprinting = false;
            lastMovingForward = false;
            lastTiltingLeft = false;
            lastTiltingRight = false;
            HotdNetwork.CHANNEL.sendToServer(new DragonFlightInputPacket(false, false, false, false, false, false));
        }
        
        // Stops the breath on the server if the player left the dragon while still holding the
        // key.
        if (lastBreathing) {
            lastBreathing = false;
            HotdNetwork.CHANNEL.sendToServer(new DragonBreathPacket(false));
        }
    }
}
