// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        public boolean air, liquid, collides = true;
        public float strength;
        public MapColor mapColor;
        public SoundType sound;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor colour) { mapColor = colour; return this; }
        public Properties m_60978_(float value) { strength = value; return this; }
        public Properties m_60918_(SoundType value) { sound = value; return this; }
        /**
         * Changes nothing in this stub, while Minecraft's method of this name clears the flag that
         * lets the block hide its neighbours' faces.
         */
        public Properties m_60955_() { return this; }
        public Properties air() { air = true; collides = false; return this; }
        public Properties liquid() { liquid = true; collides = false; return this; }
    }
}
