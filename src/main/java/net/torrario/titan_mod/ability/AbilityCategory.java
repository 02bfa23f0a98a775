/*
 * Categories that AbilityItemGate matches against the set an item allows.
 */
package net.torrario.titan_mod.ability;

public enum AbilityCategory { MINING, COMBAT, UTILITY, MOVEMENT, ARMOR, FLAMETHROWER, TIDESCOURGE }
