// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/** A shape made of boxes in block units. */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = boxes; }

    public boolean m_83281_() { return boxes.isEmpty(); }

    public List<AABB> boxes() { return boxes; }

    /** True when one box covers the whole face on that side (a side face needs the full height). */
    public boolean coversFace(Direction side) {
        for (AABB b : boxes) {
            boolean flat = b.minX <= 0 && b.maxX >= 1 && b.minZ <= 0 && b.maxZ >= 1;
            boolean reaches = side == Direction.DOWN ? b.minY <= 0 : side == Direction.UP ? b.maxY >= 1 : b.minY <= 0 && b.maxY >= 1;
            if (flat && reaches) return true;
        }
        return false;
    }
}
