/*
 * Builds the placement-modifier list shared by the ore features in ModPlacedFeatures: the given
 * number of tries per chunk, each spread within the chunk, placed in the given height range, and
 * kept only where the biome allows the feature.
 */
package net.torrario.titan_mod.worldgen;

import java.util.List;

import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

public class ModOrePlacement {
    public static List<PlacementModifier> commonOrePlacement(int count, PlacementModifier height) {
        return List.of(CountPlacement.m_191628_(count), InSquarePlacement.m_191715_(), height, BiomeFilter.m_191561_());
    }
}
