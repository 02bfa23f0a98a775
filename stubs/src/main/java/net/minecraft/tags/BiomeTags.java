// Stand-in for Minecraft's BiomeTags: lets titan_mod compile and run without the game.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    private static TagKey<Biome> t(String name) { return TagKey.m_203882_(Registries.f_256952_, new ResourceLocation("minecraft", name)); }
    public static final TagKey<Biome>
        f_207612_ = t("f_207612_"),
        f_215817_ = t("f_215817_"),
        f_215818_ = t("f_215818_");
}
