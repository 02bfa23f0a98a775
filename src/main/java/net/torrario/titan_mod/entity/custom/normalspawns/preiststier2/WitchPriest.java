/*
 * Declares WitchPriest as an empty class with no state or behaviour.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

public class WitchPriest {}
