// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /** The angle brought into -180 to 180 degrees. */
    public static float m_14177_(float degrees) {
        float d = degrees % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }

    public static float m_14036_(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
}
