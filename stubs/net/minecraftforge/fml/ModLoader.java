// Plain stand-in for the host's mod loader (net.minecraftforge.fml): finds and loads the mods on the class path.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Finds the @Mod classes and the event subscribers in the class path's folders, constructs each mod
 * with its mod bus, then fires registration in registry order, attributes, common setup and the
 * client's setup events (the stand-in always runs a client).
 */
public final class ModLoader {
    private static EventBus modBus;

    private ModLoader() {}

    /** The mod bus of the loaded mods; loads them on first call. */
    public static synchronized EventBus load() {
        if (modBus != null) return modBus;
        modBus = new EventBus();
        List<Class<?>> classes = scan();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            Language.load(mod.value());
            // Every mod here gets the same modBus, where Forge gives each mod its own mod event
            // bus.
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
            try {
                c.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct mod " + mod.value(), e);
            } finally {
                FMLJavaModLoadingContext.set(null);
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null) (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Forge fires RegisterEvent once for each of its registries; this stub fires it only for
        // these six keys, in this order.
        for (var key : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES,
                ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES, Registries.f_279569_)) {
            modBus.post(new RegisterEvent(key));
        }
        modBus.post(new EntityAttributeCreationEvent());
        // Forge dispatches setup events to mods in parallel; here listeners run one after another
        // on the calling thread, then the queued work.
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runQueuedWork();
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterClientReloadListenersEvent());
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runQueuedWork();
        return modBus;
    }

    /** Classes in the class path's folders, the host's own packages left out. */
    private static List<Class<?>> scan() {
        List<Class<?>> out = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            for (URL root : Collections.list(loader.getResources(""))) {
                if (!"file".equals(root.getProtocol())) continue;
                Path dir = Paths.get(root.toURI());
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                        String name = dir.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                        if (name.startsWith("net.minecraft") || name.startsWith("com.mojang")) continue;
                        out.add(Class.forName(name, false, loader));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
