package net.torrario.titan_mod.entity.custom.normalspawns;

/** Combat stances of a family member */
public enum Stance { AGGRESSIVE, DEFENSIVE, INTERCEPTOR, SKIRMISHER, BODYGUARD }
