// Stand-in for Minecraft's DustParticleOptions: lets titan_mod compile and run without the game.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    public DustParticleOptions(Vector3f color, float scale) {}
}
