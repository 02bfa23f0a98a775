/*
 * Declares an empty class with no fields, methods or parent type.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3;

public class EndermanZealot {
}
