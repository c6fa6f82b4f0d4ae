// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Finds assets/<namespace>/<path> on the class path. */
public class ResourceManager {
    public Optional<Resource> m_213713_(ResourceLocation location) {
        URL url = ResourceManager.class.getResource("/assets/" + location.namespace() + "/" + location.path());
        return Optional.ofNullable(url).map(Resource::new);
    }
}
