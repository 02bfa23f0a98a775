// Stand-in for Minecraft's SimpleParticleType: lets titan_mod compile and run without the game.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {}
