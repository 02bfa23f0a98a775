// Stand-in for JEI's IRecipeRegistration: lets titan_mod compile and run without the game.
package mezz.jei.api.registration;

public interface IRecipeRegistration {
}
