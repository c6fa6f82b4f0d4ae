// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11778_ = new SoundEvent("f_11778_");
    public static final SoundEvent f_11781_ = new SoundEvent("f_11781_");
    public static final SoundEvent f_12019_ = new SoundEvent("f_12019_");
    public static final SoundEvent f_12331_ = new SoundEvent("f_12331_");
    public static final SoundEvent f_12591_ = new SoundEvent("f_12591_");

    private SoundEvents() {}
}
