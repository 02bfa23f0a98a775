// Stand-in for Minecraft's SoundType: lets titan_mod compile and run without the game.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_154654_ = new SoundType(), f_154677_ = new SoundType(), f_56718_ = new SoundType(), f_56720_ = new SoundType(), f_56725_ = new SoundType(), f_56742_ = new SoundType(), f_56749_ = new SoundType();
}
