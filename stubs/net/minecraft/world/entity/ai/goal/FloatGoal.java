// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/** Keeps the mob swimming up while it is in a fluid. */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() { return !mob.m_9236_().m_8055_(mob.m_20183_()).m_60819_().m_76178_(); }

    @Override
    public void m_8037_() { mob.m_20256_(mob.m_20184_().m_82520_(0, 0.12, 0)); }
}
