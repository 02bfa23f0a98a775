// Stand-in for Minecraft's UniformGenerator: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot.providers.number;

public class UniformGenerator {
    public static UniformGenerator m_165780_(float min, float max) { return new UniformGenerator(); }
}
