// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener {
    void m_6213_(ResourceManager manager);
}
