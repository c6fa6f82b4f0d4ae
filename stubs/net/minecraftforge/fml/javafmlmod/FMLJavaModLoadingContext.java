// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;

/** Answers for the mod being constructed. */
public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final EventBus modBus;

    public FMLJavaModLoadingContext(EventBus modBus) { this.modBus = modBus; }

    public static FMLJavaModLoadingContext get() { return current; }

    public static void set(FMLJavaModLoadingContext context) { current = context; }

    public EventBus getModEventBus() { return modBus; }
}
