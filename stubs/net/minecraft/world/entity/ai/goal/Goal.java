// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_();
    public boolean m_8045_() { return m_8036_(); }
    public void m_8056_() {}
    public void m_8041_() {}
    public void m_8037_() {}
    public boolean m_183429_() { return false; }

    public void m_7021_(EnumSet<Flag> wanted) { flags.clear(); flags.addAll(wanted); }
    public EnumSet<Flag> flags() { return flags; }
}
