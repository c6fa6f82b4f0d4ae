// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Pushes the mob toward the position it was asked for this tick, at its speed, and turns it that way. */
public class MoveControl {
    private static final double WALK = 2.16;
    private final Mob mob;
    private double x, z, speed;
    private boolean wanted;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void m_6849_(double x, double y, double z, double speed) {
        this.x = x;
        this.z = z;
        this.speed = speed;
        wanted = true;
    }

    public void tick() {
        if (!wanted) return;
        wanted = false;
        double dx = x - mob.m_20185_(), dz = z - mob.m_20189_(), d = Math.sqrt(dx * dx + dz * dz);
        if (d < 1.0E-4) return;
        // A speed of 0.1 walks about 0.216 blocks a tick; ground friction halves the motion each
        // tick, so this push settles at that pace.
        double push = Math.min(mob.m_21051_(Attributes.f_22279_).m_22135_() * speed * WALK, d) / 2;
        mob.m_20256_(mob.m_20184_().m_82520_(dx / d * push, 0, dz / d * push));
        float face = (float) Math.toDegrees(Math.atan2(-dx, dz));
        mob.m_146922_(mob.m_146908_() + Mth.m_14036_(Mth.m_14177_(face - mob.m_146908_()), -90, 90));
        mob.f_20883_ = mob.m_146908_();
    }
}
