/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package net.torrario.titan_mod.entity.custom.misc;

public class ColossusCrystalEntity {
}
