// Stand-in for Minecraft's UniformGenerator: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot.providers.number;

public class UniformGenerator {
    private final float min, max;
    private UniformGenerator(float min, float max) { this.min = min; this.max = max; }
    public static UniformGenerator m_165780_(float min, float max) { return new UniformGenerator(min, max); }
}
