// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType f_56743_ = new SoundType("f_56743_");
}
