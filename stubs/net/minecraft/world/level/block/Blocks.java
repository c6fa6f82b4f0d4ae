// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block f_50016_ = new Block(Properties.m_284310_().air());
    /** A full solid cube, a door and still water, for building floors and rooms. */
    public static final Block STONE = new Block(Properties.m_284310_());
    public static final Block DOOR = new DoorBlock(Properties.m_284310_());
    public static final Block WATER = new Block(Properties.m_284310_().liquid());

    private Blocks() {}
}
