// Stand-in for Minecraft's ParticleOptions: lets titan_mod compile and run without the game.
package net.minecraft.core.particles;

public interface ParticleOptions {}
