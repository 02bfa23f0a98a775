/*
 * Declares the mod's menu types through a deferred register, so each type is built only when the
 * register fires, and none exists unless REGISTER is attached to the mod event bus. Three menus
 * are rebuilt on the client from extra network data through their fromNetwork factories, while the
 * T3 forge passes its constructor directly.
 */
package net.torrario.titan_mod.huds;

import net.torrario.titan_mod.block.blocks.AbilityForgeMenu;
import net.torrario.titan_mod.block.blocks.AbilityForgeT2Menu;
import net.torrario.titan_mod.block.blocks.AbilityForgeT3Menu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> REGISTER =
            DeferredRegister.create(Registries.f_256798_, "titan_mod");

    public static final RegistryObject<MenuType<AbilityForgeMenu>> ABILITY_FORGE =
            REGISTER.register("ability_forge", () -> IForgeMenuType.create(AbilityForgeMenu::fromNetwork));

    public static final RegistryObject<MenuType<AbilityForgeT2Menu>> ABILITY_FORGE_T2 =
            REGISTER.register("ability_forge_t2", () -> IForgeMenuType.create(AbilityForgeT2Menu::fromNetwork));

    /**
     * The constructor reference has to fit the factory's window id, inventory and buffer
     * parameters.
     */
    public static final RegistryObject<MenuType<AbilityForgeT3Menu>> ABILITY_FORGE_T3 =
            REGISTER.register("ability_forge_t3", () -> IForgeMenuType.create(AbilityForgeT3Menu::new));

    public static final RegistryObject<MenuType<EclipseSpireMenu>> ECLIPSE_SPIRE_MENU =
            REGISTER.register("eclipse_spire", () -> IForgeMenuType.create(EclipseSpireMenu::fromNetwork));

    private ModMenus() {}
}
