// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
