// Stand-in for Minecraft's MobSpawnType: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

public enum MobSpawnType { MOB_SUMMONED, REINFORCEMENT, SPAWN_EGG }
