// Stand-in for Minecraft's CreativeModeTabs: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256968_ = ResourceKey.m_135785_(Registries.f_279569_, ResourceLocation.m_214293_("minecraft", "ingredients"));
}
