// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.core;

public interface Position {
    double m_7096_();
    double m_7098_();
    double m_7094_();
}
