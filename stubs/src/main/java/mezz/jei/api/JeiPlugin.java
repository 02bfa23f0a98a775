// Stand-in for JEI (JeiPlugin): lets titan_mod compile and run without the game.
package mezz.jei.api;

public @interface JeiPlugin {
}
