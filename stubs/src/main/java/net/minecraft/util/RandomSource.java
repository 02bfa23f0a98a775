// Stand-in for Minecraft's RandomSource: lets titan_mod compile and run without the game.
package net.minecraft.util;

import java.util.Random;

/**
 * A concrete class wrapping java.util.Random here; the game's RandomSource is an interface with
 * several generators.
 */
public class RandomSource {
    private final Random random;
    public RandomSource(long seed) { random = new Random(seed); }
    public static RandomSource m_216327_() { return new RandomSource(new Random().nextLong()); }
    public static RandomSource m_216335_(long seed) { return new RandomSource(seed); }
    public boolean nextBoolean() { return m_188499_(); }
    public double nextDouble() { return m_188500_(); }
    public float nextFloat() { return m_188501_(); }
    public int nextInt(int n) { return m_188503_(n); }
    public boolean m_188499_() { return random.nextBoolean(); }
    public double m_188500_() { return random.nextDouble(); }
    public float m_188501_() { return random.nextFloat(); }
    public int m_188503_(int n) { return random.nextInt(n); }
    public long m_188505_() { return random.nextLong(); }
    public double m_216328_(double mean, double spread) { return mean + spread * (random.nextDouble() - random.nextDouble()); }
    public double m_188583_() { return random.nextGaussian(); }
}
