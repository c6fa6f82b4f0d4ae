// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs goals by priority (lower first): a goal starts when it can and none of its flags is held
 * by a running goal of the same or higher priority; a lower one holding its flags is stopped.
 */
public class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void tick() {
        for (Entry e : entries) if (e.running && !e.goal.m_8045_()) stop(e);
        for (Entry e : entries) {
            if (e.running || !e.goal.m_8036_()) continue;
            if (e.goal.flags().stream().anyMatch(f -> locks.containsKey(f) && locks.get(f).priority <= e.priority)) continue;
            for (Goal.Flag f : e.goal.flags()) if (locks.containsKey(f)) stop(locks.get(f));
            e.running = true;
            e.goal.flags().forEach(f -> locks.put(f, e));
            e.goal.m_8056_();
        }
        for (Entry e : entries) if (e.running) e.goal.m_8037_();
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.flags().forEach(f -> locks.remove(f, e));
        e.goal.m_8041_();
    }
}
