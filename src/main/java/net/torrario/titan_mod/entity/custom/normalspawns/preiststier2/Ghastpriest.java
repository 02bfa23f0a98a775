/*
 * Declares Ghastpriest in the same package, with no fields or methods.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

public class Ghastpriest {
}
