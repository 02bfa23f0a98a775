// Stand-in for JEI's JeiPlugin: lets titan_mod compile and run without the game.
package mezz.jei.api;

public @interface JeiPlugin {
}
