// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Walks the mob straight at its target (no path search); done on arrival or when it stops getting closer. */
public class PathNavigation {
    private static final double ARRIVED = 0.5, GIVE_UP_TICKS = 40;

    private final Mob mob;
    private Vec3 target;
    private double speed, closest;
    private int noProgress;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_26519_(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        this.speed = speed;
        closest = Double.MAX_VALUE;
        noProgress = 0;
        return true;
    }

    public boolean m_26571_() { return target == null; }

    public void m_26573_() { target = null; }

    public void tick() {
        if (target == null) return;
        double d = new Vec3(target.f_82479_, 0, target.f_82481_).m_82554_(new Vec3(mob.m_20185_(), 0, mob.m_20189_()));
        if (d < ARRIVED) { target = null; return; }
        if (d < closest - 0.01) { closest = d; noProgress = 0; }
        else if (++noProgress > GIVE_UP_TICKS) { target = null; return; }
        mob.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speed);
    }
}
