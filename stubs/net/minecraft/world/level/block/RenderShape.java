// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, MODEL, ENTITYBLOCK_ANIMATED }
