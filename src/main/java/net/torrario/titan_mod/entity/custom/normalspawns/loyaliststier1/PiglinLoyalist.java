/*
 * Declares an empty class with no fields, methods or behavior.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

public class PiglinLoyalist {
}
