package net.torrario.titan_mod.entity.custom.normalspawns;

/** Coding of creature relations */
public enum Relation { HOSTILE, NEUTRAL, ALLIED }
