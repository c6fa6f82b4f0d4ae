// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    @Override public String toString() { return namespace + ":" + path; }
}
