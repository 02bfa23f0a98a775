// Stand-in for Minecraft's StatType: lets titan_mod compile and run without the game.
package net.minecraft.stats;

public class StatType<T> {
    public Stat<T> m_12902_(T value) { return new Stat<>(this, value); }
}
