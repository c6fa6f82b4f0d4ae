// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(long seed) { random = new Random(seed); }

    public int m_188503_(int bound) { return random.nextInt(bound); }
}
