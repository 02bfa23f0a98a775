// Stand-in for Minecraft's ParticleType: lets titan_mod compile and run without the game.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {}
