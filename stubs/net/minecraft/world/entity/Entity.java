// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/** Something with a place, a motion and a box in a level; it falls and meets the blocks' collision shapes. */
public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    /**
     * On the ground this stub keeps a fixed 0.5 of horizontal motion, where the game's living
     * entities keep the block's friction times 0.91, which is 0.546 for most blocks.
     */
    private static final double GRAVITY = 0.08, GROUND_FRICTION = 0.5, AIR_FRICTION = 0.91;

    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public int f_19797_;
    public float f_19859_;
    private float yRot, xRot;
    private Vec3 position = Vec3.f_82478_, motion = Vec3.f_82478_;
    private AABB box;
    private boolean onGround, shiftKeyDown;
    private UUID uuid = UUID.randomUUID();
    private RemovalReason removalReason;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected void m_8097_() {}

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }

    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return BlockPos.containing(position.f_82479_, position.f_82480_, position.f_82481_); }
    public AABB m_20191_() { return box; }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double w = type.width() / 2;
        box = new AABB(x - w, y, z - w, x + w, y + type.height(), z + w);
    }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_6034_(x, y, z);
        m_146922_(yaw);
        f_19859_ = yaw;
        xRot = pitch;
    }

    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }

    public float m_146908_() { return yRot; }
    public void m_146922_(float yaw) { yRot = yaw; }

    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Direction m_8125_() { return Direction.fromYRot(yRot); }
    public boolean m_20096_() { return onGround; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public double m_20280_(Entity other) { return position.m_82557_(other.position); }

    public boolean m_6084_() { return removalReason == null; }
    public boolean m_213877_() { return removalReason != null; }
    public RemovalReason removalReason() { return removalReason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public void m_142687_(RemovalReason reason) {
        removalReason = reason;
        level.entities().remove(this);
    }

    public void m_8119_() {
        f_19859_ = yRot;
        f_19797_++;
        if (!level.f_46443_) step();
    }

    /** One tick of the server's work on this entity: by default it only falls and slides. */
    protected void step() { applyPhysics(); }

    protected void applyPhysics() {
        // Gravity is taken before the move here, while the game's living entities move first and
        // subtract gravity afterwards.
        motion = motion.m_82520_(0, -GRAVITY, 0);
        move(motion);
        double f = onGround ? GROUND_FRICTION : AIR_FRICTION;
        motion = motion.m_82542_(f, 0.98, f);
    }

    /** Moves by the motion, stopped by the collision shape each block gives this entity (y first, then x, then z). */
    public void move(Vec3 by) {
        CollisionContext ctx = CollisionContext.of(this);
        AABB sweep = new AABB(box.minX + Math.min(0, by.f_82479_), box.minY + Math.min(0, by.f_82480_), box.minZ + Math.min(0, by.f_82481_),
                box.maxX + Math.max(0, by.f_82479_), box.maxY + Math.max(0, by.f_82480_), box.maxZ + Math.max(0, by.f_82481_));
        List<AABB> walls = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121940_(BlockPos.containing(sweep.minX, sweep.minY - 1, sweep.minZ),
                BlockPos.containing(sweep.maxX, sweep.maxY, sweep.maxZ))) {
            for (AABB b : level.m_8055_(p).collisionShape(level, p, ctx).boxes()) {
                walls.add(b.move(p.m_123341_(), p.m_123342_(), p.m_123343_()));
            }
        }
        double dy = by.f_82480_, dx = by.f_82479_, dz = by.f_82481_;
        for (AABB w : walls) if (overlaps(box.minX, box.maxX, w.minX, w.maxX) && overlaps(box.minZ, box.maxZ, w.minZ, w.maxZ)) dy = clip(dy, box.minY, box.maxY, w.minY, w.maxY);
        box = box.move(0, dy, 0);
        // Here x is always cut before z, while the game cuts the larger of the two horizontal
        // motions first.
        for (AABB w : walls) if (overlaps(box.minY, box.maxY, w.minY, w.maxY) && overlaps(box.minZ, box.maxZ, w.minZ, w.maxZ)) dx = clip(dx, box.minX, box.maxX, w.minX, w.maxX);
        box = box.move(dx, 0, 0);
        for (AABB w : walls) if (overlaps(box.minY, box.maxY, w.minY, w.maxY) && overlaps(box.minX, box.maxX, w.minX, w.maxX)) dz = clip(dz, box.minZ, box.maxZ, w.minZ, w.maxZ);
        box = box.move(0, 0, dz);
        onGround = by.f_82480_ < 0 && dy != by.f_82480_;
        motion = new Vec3(dx != by.f_82479_ ? 0 : motion.f_82479_, dy != by.f_82480_ ? 0 : motion.f_82480_, dz != by.f_82481_ ? 0 : motion.f_82481_);
        position = new Vec3((box.minX + box.maxX) / 2, box.minY, (box.minZ + box.maxZ) / 2);
    }

    private static boolean overlaps(double min, double max, double wMin, double wMax) { return min < wMax - 1.0E-7 && max > wMin + 1.0E-7; }

    private static double clip(double d, double min, double max, double wMin, double wMax) {
        if (d > 0 && max <= wMin + 1.0E-7) return Math.min(d, wMin - max);
        if (d < 0 && min >= wMax - 1.0E-7) return Math.max(d, wMax - min);
        return d;
    }

    public void m_7380_(CompoundTag tag) {}

    public void m_7378_(CompoundTag tag) {}

    /** The entity's id and its own extra data. */
    public CompoundTag save() {
        // Only the UUID and the subclass data are written, while the game's entities also save
        // position, motion and rotation, so a stub entity loaded from this tag stays at the origin
        // its constructor set.
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_7378_(tag);
    }
}
