// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity;

public final class MobType {
    public static final MobType f_21640_ = new MobType();
    public static final MobType UNDEFINED = new MobType();
}
