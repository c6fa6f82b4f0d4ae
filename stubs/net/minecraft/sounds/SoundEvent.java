// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
