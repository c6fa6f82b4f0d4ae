// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    /** Called on every client resource reload. */
    public static final List<ResourceManagerReloadListener> LISTENERS = new ArrayList<>();

    public void registerReloadListener(ResourceManagerReloadListener listener) { LISTENERS.add(listener); }
}
