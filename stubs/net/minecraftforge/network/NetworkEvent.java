// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** Who sent a message (null on the client) and whether it was handled. */
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }

        /** The stand-in runs one thread, so the work runs at once. */
        public void enqueueWork(Runnable work) { work.run(); }

        /** Every message reaches its handler in the stand-in, so nothing is left to report. */
        public void setPacketHandled(boolean value) {}
    }
}
