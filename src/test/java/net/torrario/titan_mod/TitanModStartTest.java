/*
 * Loads the mod on the dedicated-server side and checks, in one test, that its items, blocks,
 * entity types, effects and abilities are registered under titan_mod and that its commands exist.
 */
package net.torrario.titan_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.torrario.titan_mod.ability.AbilityRegistry;
import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class TitanModStartTest {

    @Test
    void loadingTheModFillsItsRegistriesAndCommands() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);

        // The item, block and effect checks go from object to id, so each registry object must sit
        // under exactly this path.
        assertEquals(ResourceLocation.m_214293_("titan_mod", "raw_aluminum"), ForgeRegistries.ITEMS.getKey(ModItems.RAW_ALUMINUM.get()));
        assertEquals(ResourceLocation.m_214293_("titan_mod", "aluminum_block"), ForgeRegistries.BLOCKS.getKey(ModBlocks.ALUMINUM_BLOCK.get()));
        // This check runs the other way, from id to object, so the path "skeletonloyalist" must
        // resolve to the very type ModEntites holds.
        assertEquals(ModEntites.SKELETON_LOYALIST.get(), ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_214293_("titan_mod", "skeletonloyalist")));
        assertEquals(ResourceLocation.m_214293_("titan_mod", "ironhide"), ForgeRegistries.MOB_EFFECTS.getKey(ModEffects.IRONHIDE.get()));
        assertFalse(AbilityRegistry.all().isEmpty());

        // A path with a space names a subcommand, so the second check needs reload registered
        // under the titan_mod root.
        assertTrue(game.commandPaths().contains("titan_hardmode"));
        assertTrue(game.commandPaths().contains("titan_mod reload"));
    }
}
