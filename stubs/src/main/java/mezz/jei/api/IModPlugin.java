// Stand-in for JEI's IModPlugin: lets titan_mod compile and run without the game.
package mezz.jei.api;

import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.resources.ResourceLocation;

public interface IModPlugin {
    ResourceLocation getPluginUid();
    default void registerCategories(IRecipeCategoryRegistration registration) { }
    default void registerRecipes(IRecipeRegistration registration) { }
    default void registerGuiHandlers(IGuiHandlerRegistration registration) { }
}
