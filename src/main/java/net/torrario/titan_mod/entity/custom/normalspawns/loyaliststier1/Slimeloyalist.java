/*
 * Declares Slimeloyalist as an empty class with no members or supertype.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

public class Slimeloyalist {

}
