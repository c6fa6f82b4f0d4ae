// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
    private final Level level;

    public ExplosionEvent(Level level) { this.level = level; }

    public Level getLevel() { return level; }

    /** The blocks still in the list after every listener are the ones blown away. */
    public static class Detonate extends ExplosionEvent {
        private final List<BlockPos> affected;

        public Detonate(Level level, List<BlockPos> affected) { super(level); this.affected = affected; }

        public List<BlockPos> getAffectedBlocks() { return affected; }
    }
}
