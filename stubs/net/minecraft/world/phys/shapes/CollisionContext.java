// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext of(Entity entity) { return new EntityCollisionContext(entity); }
}
