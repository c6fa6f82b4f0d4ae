// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class BlockEntity {
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private final BlockEntityType<?> type;
    private BlockState state;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.state = state;
    }

    public BlockEntityType<?> type() { return type; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return state; }
    public void setBlockState(BlockState state) { this.state = state; }
    public Level m_58904_() { return f_58857_; }
    public void setLevel(Level level) { f_58857_ = level; }

    /** The stand-in saves a block entity when asked, so there is nothing to mark. */
    public void m_6596_() {}

    protected void m_183515_(CompoundTag tag) {}

    public void m_142466_(CompoundTag tag) {}

    /** What the level saves for this block entity. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // Only the subclass's own data goes in, whereas Minecraft's full save also writes the
        // block entity's type id and position.
        m_183515_(tag);
        return tag;
    }

    public CompoundTag m_5995_() { return new CompoundTag(); }

    public Packet<ClientGamePacketListener> m_58483_() { return null; }

    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        if (packet.m_131708_() != null) m_142466_(packet.m_131708_());
    }

    public AABB getRenderBoundingBox() { return new AABB(f_58858_); }
}
