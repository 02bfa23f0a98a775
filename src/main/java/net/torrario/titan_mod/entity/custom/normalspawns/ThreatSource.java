package net.torrario.titan_mod.entity.custom.normalspawns;

/** Sources of threat */
public enum ThreatSource { DAMAGE, PROXIMITY, HEALING, ORDER, TAUNT, PROTECT }
