// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The joined client's view: blocks and entities as the server has them, block entities from update packets. */
public class ClientLevel extends net.minecraft.world.level.Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(server.m_46472_(), true);
        this.server = server;
    }

    public ServerLevel server() { return server; }

    @Override public BlockState m_8055_(BlockPos pos) { return server.m_8055_(pos); }
    @Override public List<Entity> entities() { return server.entities(); }
    @Override public long m_46467_() { return server.m_46467_(); }
    @Override public long m_46468_() { return server.m_46468_(); }
    @Override public int m_45517_(LightLayer layer, BlockPos pos) { return server.m_45517_(layer, pos); }

    /** A copy whose block is gone on the server is dropped. */
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        if (server.m_7702_(pos) == null) removeBlockEntity(pos);
        return super.m_7702_(pos);
    }

    public Collection<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }

    public void receive(ClientboundBlockEntityDataPacket packet) {
        BlockPos pos = packet.pos();
        BlockState state = m_8055_(pos);
        BlockEntity be = m_7702_(pos);
        if (be == null || be.type() != server.m_7702_(pos).type()) {
            be = server.m_7702_(pos).type().create(pos, state);
            be.setLevel(this);
            blockEntities.put(pos.m_121878_(), be);
        }
        be.setBlockState(state);
        be.onDataPacket(Minecraft.m_91087_().connection(), packet);
    }
}
