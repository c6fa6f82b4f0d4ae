// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
