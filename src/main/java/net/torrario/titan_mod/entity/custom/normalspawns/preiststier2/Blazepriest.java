/*
 * Declares an empty class in the priest package, with no members.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

public class Blazepriest {
}
