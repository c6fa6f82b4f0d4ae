// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head toward what it looks at, by at most the given step. */
public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity target, float maxYaw, float maxPitch) {
        double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_();
        float face = (float) Math.toDegrees(Math.atan2(-dx, dz));
        mob.f_20885_ += Mth.m_14036_(Mth.m_14177_(face - mob.f_20885_), -maxYaw, maxYaw);
    }
}
