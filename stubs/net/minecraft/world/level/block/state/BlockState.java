// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with a value for each of its properties. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block other) { return block == other; }
    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property.name() + " on " + block);
        return property.type().cast(values.get(property));
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.values().contains(value)) throw new IllegalArgumentException("Bad value " + value);
        Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        return new BlockState(block, next);
    }

    public boolean m_60795_() { return block.properties().air; }
    /**
     * Every liquid block gives the same water state, whatever its amount; Minecraft's fluid states
     * carry the fluid and its level.
     */
    public FluidState m_60819_() { return block.properties().liquid ? FluidState.WATER : FluidState.EMPTY; }
    public boolean m_60710_(LevelReader level, BlockPos pos) { return block.m_7898_(this, level, pos); }

    public VoxelShape collisionShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return block.m_5939_(this, level, pos, ctx); }
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return collisionShape(level, pos, CollisionContext.EMPTY); }
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction side) { return m_60812_(level, pos).coversFace(side); }

    /**
     * States compare by block and values because each change builds a new object, whereas
     * Minecraft keeps one shared instance per combination and compares by identity.
     */
    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return block + "" + values; }
}
