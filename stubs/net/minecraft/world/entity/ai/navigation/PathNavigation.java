// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Finds a path breadth first from the mob's block, north, south, east and west at its height, through
 * blocks with no collision shape over blocks with one (so a closed door, a wall or a dock stops it), no
 * further than its follow range; to a target it can't reach, the path leads to the reached block nearest
 * it, and there is none when no block nearer than the mob's own is reached. Walks the path's block
 * centres in turn, each closely enough to pass a one-wide doorway, then its end; done on arrival or when
 * it stops getting closer.
 */
public class PathNavigation {
    private static final double ARRIVED = 0.5, ON_CENTRE = 0.1, GIVE_UP_TICKS = 40;
    private static final int[][] STEPS = {{0, -1}, {0, 1}, {1, 0}, {-1, 0}};

    private final Mob mob;
    private final List<Vec3> path = new ArrayList<>();
    private double speed, closest;
    private int noProgress;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_26519_(double x, double y, double z, double speed) {
        path.clear();
        this.speed = speed;
        closest = Double.MAX_VALUE;
        noProgress = 0;
        Level level = mob.m_9236_();
        BlockPos start = mob.m_20183_(), goal = BlockPos.containing(x, y, z);
        // A mob whose type registered no attributes follows as far as Mob's default, 16.
        AttributeInstance follow = mob.m_21051_(Attributes.f_22277_);
        double range = follow == null ? 16 : follow.m_22135_();
        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        cameFrom.put(start, start);
        ArrayDeque<BlockPos> open = new ArrayDeque<>(List.of(start));
        BlockPos nearest = start;
        while (!open.isEmpty() && !nearest.equals(goal)) {
            BlockPos at = open.poll();
            if (off(at, x, z) < off(nearest, x, z)) nearest = at;
            for (int[] s : STEPS) {
                BlockPos next = at.m_7918_(s[0], 0, s[1]);
                if (cameFrom.containsKey(next) || next.m_123331_(start) > range * range) continue;
                if (!empty(level, next) || empty(level, next.m_7495_())) continue;
                cameFrom.put(next, at);
                open.add(next);
            }
        }
        if (nearest.equals(start) && !start.equals(goal)) return false;
        if (nearest.equals(goal)) path.add(new Vec3(x, mob.m_20186_(), z));
        for (BlockPos p = nearest; !p.equals(start); p = cameFrom.get(p)) {
            if (!p.equals(goal)) path.add(0, new Vec3(p.m_123341_() + 0.5, mob.m_20186_(), p.m_123343_() + 0.5));
        }
        return true;
    }

    private static boolean empty(Level level, BlockPos p) { return level.m_8055_(p).m_60812_(level, p).m_83281_(); }

    private static double off(BlockPos p, double x, double z) {
        double dx = p.m_123341_() + 0.5 - x, dz = p.m_123343_() + 0.5 - z;
        return dx * dx + dz * dz;
    }

    public boolean m_26571_() { return path.isEmpty(); }

    public void m_26573_() { path.clear(); }

    public void tick() {
        if (path.isEmpty()) return;
        Vec3 to = path.get(0);
        double d = Math.hypot(to.f_82479_ - mob.m_20185_(), to.f_82481_ - mob.m_20189_());
        if (d < (path.size() == 1 ? ARRIVED : ON_CENTRE)) { path.remove(0); closest = Double.MAX_VALUE; noProgress = 0; tick(); return; }
        if (d < closest - 0.01) { closest = d; noProgress = 0; }
        else if (++noProgress > GIVE_UP_TICKS) { path.clear(); return; }
        mob.m_21566_().m_6849_(to.f_82479_, to.f_82480_, to.f_82481_, speed);
    }
}
