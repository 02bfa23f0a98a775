/*
 * Declares an empty class with no fields, constructor or methods of its own.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.bishoptier4;

public class SkeletonBishop {
}
