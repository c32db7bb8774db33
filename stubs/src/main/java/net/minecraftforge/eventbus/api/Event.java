// Stand-in for Forge's event base class: only what this mod calls.
package net.minecraftforge.eventbus.api;

/**
 * No cancel state.
 */
public class Event {
}
