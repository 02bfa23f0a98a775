/*
 * Declares an empty class with no fields, methods or supertype.
 */
package net.torrario.titan_mod.effects;

public class SanctifiedRuinEffect {
}
