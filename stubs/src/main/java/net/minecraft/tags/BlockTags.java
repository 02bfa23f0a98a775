// Stand-in for Minecraft's BlockTags: lets titan_mod compile and run without the game.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    private static final ResourceKey<Registry<Block>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "block"));
    private static TagKey<Block> t(String name) { return TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", name)); }
    public static TagKey<Block> create(ResourceLocation name) { return TagKey.m_203882_(REGISTRY, name); }
    /**
     * Paths here are the field names, where the game's tags use their data names.
     */
    public static final TagKey<Block>
        f_13069_ = t("f_13069_"),
        f_13090_ = t("f_13090_"),
        f_13106_ = t("f_13106_"),
        f_144266_ = t("f_144266_"),
        f_144267_ = t("f_144267_"),
        f_144274_ = t("f_144274_"),
        f_144280_ = t("f_144280_"),
        f_144281_ = t("f_144281_"),
        f_144282_ = t("f_144282_"),
        f_144283_ = t("f_144283_"),
        f_144284_ = t("f_144284_"),
        f_144285_ = t("f_144285_"),
        f_144286_ = t("f_144286_");
}
