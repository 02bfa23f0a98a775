// Stand-in for Minecraft (DamageType): lets titan_mod compile and run without the game.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {}
