// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

/** The server: the levels it runs, one per dimension, each added as it is made. */
public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();

    public Iterable<ServerLevel> m_129785_() { return levels; }

    public void add(ServerLevel level) { levels.add(level); }
}
