// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, new Object[0]); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args); }
}
