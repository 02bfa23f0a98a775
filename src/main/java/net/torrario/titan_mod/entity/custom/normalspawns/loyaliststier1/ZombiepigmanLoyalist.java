/*
 * Declares an empty class in the loyalist package, with no members.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

public class ZombiepigmanLoyalist {
}
