package net.torrario.titan_mod.entity.custom.normalspawns;

/** ファミリー（種族） */
public enum Family { SPIDER, ZOMBIE, SKELETON, WITHER_SKELETON, CREEPER, BLAZE, GHAST, ILLAGER, WITCH, PIGLIN, VILLAGER, ENDERMAN }
