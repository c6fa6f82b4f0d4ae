// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /** A particle kind, known by name. */
    public record Type(String name) {}

    public static final Type f_123769_ = new Type("f_123769_");

    private ParticleTypes() {}
}
