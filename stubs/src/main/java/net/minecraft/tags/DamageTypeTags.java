// Stand-in for Minecraft's DamageTypeTags: lets titan_mod compile and run without the game.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    private static TagKey<DamageType> t(String name) { return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("minecraft", name)); }
    /**
     * Paths here are the field names, not the game's tag names.
     */
    public static final TagKey<DamageType>
        f_268415_ = t("f_268415_"),
        f_268524_ = t("f_268524_"),
        f_268549_ = t("f_268549_"),
        f_268581_ = t("f_268581_"),
        f_268738_ = t("f_268738_"),
        f_268745_ = t("f_268745_");
}
