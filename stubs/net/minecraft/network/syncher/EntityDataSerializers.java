// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>(Integer.class);
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>(Float.class);

    private EntityDataSerializers() {}
}
