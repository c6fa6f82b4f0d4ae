// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative building: nothing used up. */
    public boolean f_35937_;
}
