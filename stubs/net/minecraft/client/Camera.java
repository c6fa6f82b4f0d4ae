// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public record Camera(Vec3 position) {
    public Vec3 m_90583_() { return position; }
}
