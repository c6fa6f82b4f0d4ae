// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft;

public enum ChatFormatting {
    GRAY
}
