// Stand-in for Forge's IEventBus: only what this mod and the start call.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    // A Class registers its static @SubscribeEvent methods, an object its instance ones.
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    // Returns whether the event was canceled.
    boolean post(Event event);
}
