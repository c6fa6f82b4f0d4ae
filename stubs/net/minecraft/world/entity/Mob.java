// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A living entity that runs goals, walks by its navigation and move control, and looks about. */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final MoveControl moveControl = new MoveControl(this);
    private final LookControl lookControl = new LookControl(this);
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return createLivingAttributes().m_22268_(Attributes.f_22277_, 16);
    }

    protected void m_8099_() {}

    public void m_21557_(boolean off) { noAi = off; }
    public PathNavigation m_21573_() { return navigation; }
    public MoveControl m_21566_() { return moveControl; }
    public LookControl m_21563_() { return lookControl; }

    public boolean m_6785_(double distance) { return true; }
    public boolean m_6573_(Player player) { return true; }

    @Override
    protected void serverAiStep() {
        if (noAi) return;
        f_21345_.tick();
        navigation.tick();
        // The game's mob also ticks its look control here, but this stub never does, so look
        // requests take no effect in this step.
        moveControl.tick();
    }
}
