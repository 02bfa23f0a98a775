// Stand-in for Minecraft's DamageType: lets titan_mod compile and run without the game.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {}
