// Stand-in for JEI's IGuiHandlerRegistration: lets titan_mod compile and run without the game.
package mezz.jei.api.registration;

public interface IGuiHandlerRegistration {
}
