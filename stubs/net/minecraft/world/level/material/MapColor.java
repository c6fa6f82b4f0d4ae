// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.level.material;

public record MapColor(int colour) {
    public static final MapColor f_283818_ = new MapColor(0xA7A7A7);
}
