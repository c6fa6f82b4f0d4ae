// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.level.material;

public enum FluidState {
    EMPTY, WATER;

    public boolean m_76178_() { return this == EMPTY; }
}
