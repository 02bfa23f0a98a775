package net.torrario.titan_mod.effects.potions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModPotionsTest {

    @Test
    void threePotionsPerEffectAreRegisteredUnderTheModsNames() {
        StandInLoader.load(Dist.DEDICATED_SERVER);

        long ours = ForgeRegistries.POTIONS.getValues().stream()
                .filter(p -> ForgeRegistries.POTIONS.getKey(p).m_135827_().equals("titan_mod")).count();
        assertEquals(48, ours);
        assertEquals(ModPotions.HEXFLAME.get(), ForgeRegistries.POTIONS.getValue(ResourceLocation.m_214293_("titan_mod", "hexflame")));
        assertEquals(ModPotions.STRONG_IRONHIDE.get(), ForgeRegistries.POTIONS.getValue(ResourceLocation.m_214293_("titan_mod", "strong_ironhide")));
        assertEquals(ModPotions.LONG_RADIATION.get(), ForgeRegistries.POTIONS.getValue(ResourceLocation.m_214293_("titan_mod", "long_radiation")));
    }
}
