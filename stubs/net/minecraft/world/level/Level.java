// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Blocks, block entities and entities of one dimension, with its clocks. */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.registry("dimension");
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, new ResourceLocation("overworld"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    protected final Map<Long, BlockState> blocks = new HashMap<>();
    protected final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime, dayTime;
    private final RandomSource random = new RandomSource(42);

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos.m_121878_(), Blocks.f_50016_.m_49966_());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos.m_121878_()); }

    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos.m_121878_()); }

    /**
     * Puts the state at the position: the old block hears of its removal, a block entity is made
     * for an entity block, and each neighbour may change its shape in answer.
     */
    public boolean setBlock(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60795_()) blocks.remove(pos.m_121878_());
        else blocks.put(pos.m_121878_(), state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity be = m_7702_(pos);
        if (be != null) be.setBlockState(state);
        else if (state.m_60734_() instanceof EntityBlock maker && (be = maker.m_142194_(pos, state)) != null) {
            be.setLevel(this);
            blockEntities.put(pos.m_121878_(), be);
        }
        for (Direction d : Direction.values()) {
            BlockPos next = pos.m_121945_(d);
            BlockState there = m_8055_(next);
            BlockState updated = there.m_60734_().m_7417_(there, d.m_122424_(), state, this, next, pos);
            if (!updated.equals(there)) setBlock(next, updated);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos) { return setBlock(pos, Blocks.f_50016_.m_49966_()); }

    /** Sends a block's new state to whoever watches it. */
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
    }

    /** Sounds are heard by nobody in the stand-in. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Comparators are not modelled; their signal is read straight from the block. */
    public void m_46717_(BlockPos pos, Block block) {
    }

    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public RandomSource m_213780_() { return random; }

    public List<Entity> entities() { return entities; }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities()) if (type.isInstance(e) && e.m_20191_().intersects(box)) out.add(type.cast(e));
        return out;
    }

    /** The nearest player within the distance (any distance when it is negative). */
    public Player m_45924_(double x, double y, double z, double distance, boolean creativeToo) {
        Player best = null;
        double bestDist = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Entity e : entities()) {
            if (!(e instanceof Player p)) continue;
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z;
            double d = dx * dx + dy * dy + dz * dz;
            if (d < bestDist) { bestDist = d; best = p; }
        }
        return best;
    }

    /** Sky light is full where nothing stands above; a full cube holds none, and no block gives light of its own. */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        // only a full cube's shape covers a whole side face
        if (layer == LightLayer.BLOCK || m_8055_(pos).m_60812_(this, pos).coversFace(Direction.NORTH)) return 0;
        for (long packed : blocks.keySet()) {
            BlockPos p = BlockPos.m_122022_(packed);
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()) return 0;
        }
        return 15;
    }
}
