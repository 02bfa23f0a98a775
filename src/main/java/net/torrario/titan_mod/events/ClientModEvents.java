/*
 * Registers client-side screens and overlays during client setup. Each menu type from ModMenus is
 * bound to a factory that builds its screen. The shield overlay and the inventory ability HUD are
 * then hooked up. It subscribes on the mod bus, while the overlays it registers go on the Forge
 * event bus.
 */
package net.torrario.titan_mod.events;

import net.torrario.titan_mod.huds.AbilityForgeScreen;
import net.torrario.titan_mod.huds.AbilityForgeT2Screen;
import net.torrario.titan_mod.huds.AbilityForgeT3Screen;
import net.torrario.titan_mod.huds.EclipseSpireScreen;
import net.torrario.titan_mod.huds.InventoryAbilityHud;
import net.torrario.titan_mod.huds.ModMenus;
import net.torrario.titan_mod.huds.ShieldOverlay;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "titan_mod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientModEvents {

    /**
     * Runs once when the client sets up. Every screen factory must be registered here before a
     * menu of that type opens on the client.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent evt) {
        // Register the AbilityForge screen
        MenuScreens.m_96206_(ModMenus.ABILITY_FORGE.get(), (menu, inventory, title) ->
                new AbilityForgeScreen(menu, inventory, title));

        MenuScreens.m_96206_(ModMenus.ABILITY_FORGE_T2.get(), (menu, inventory, title) ->
                new AbilityForgeT2Screen(menu, inventory, title));

        MenuScreens.m_96206_(ModMenus.ABILITY_FORGE_T3.get(), (menu, inventory, title) ->
                new AbilityForgeT3Screen(menu, inventory, title));

        // The Eclipse Spire screen is bound in the same way as the forge tiers.
        MenuScreens.m_96206_(ModMenus.ECLIPSE_SPIRE_MENU.get(), (menu, inv, title) ->
                new EclipseSpireScreen(menu, inv, title));

        // Register HUD/overlays etc.
        MinecraftForge.EVENT_BUS.register(ShieldOverlay.class);
        InventoryAbilityHud.bootstrap();
    }

}
