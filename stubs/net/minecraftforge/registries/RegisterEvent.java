// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

/** Fired once for each registry, in registry order. */
public class RegisterEvent extends Event {
    private final ResourceKey<?> registry;

    public RegisterEvent(ResourceKey<?> registry) { this.registry = registry; }

    public ResourceKey<?> getRegistryKey() { return registry; }
}
