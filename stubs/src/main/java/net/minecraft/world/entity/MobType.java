// Stand-in for Minecraft's MobType: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21641_ = new MobType(), f_21642_ = new MobType();
}
