// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A class subscribes its static @SubscribeEvent methods. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Hands the event to every listener of its type or a supertype. */
    boolean post(Event event);
}
