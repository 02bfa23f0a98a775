package net.torrario.titan_mod.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class ModRecipeProviderTest {

    static List<?> smeltable(String list) throws ReflectiveOperationException {
        Field field = ModRecipeProvider.class.getDeclaredField(list);
        field.setAccessible(true);
        return (List<?>) field.get(null);
    }

    @Test
    void theRawOresTheOreBlocksDropAreSmelted() throws ReflectiveOperationException {
        StandInLoader.load(Dist.DEDICATED_SERVER);
        assertEquals(List.of(ModItems.RAW_ORILLIUM.get(), ModBlocks.ORILLIUM_ALL_ORE.get()), smeltable("ORILLIUM_SMELTABLE"));
        assertEquals(List.of(ModItems.RAW_TAVON.get(), ModBlocks.TAVON_STONE_ORE.get()), smeltable("TAVON_SMELTABLE"));
        assertEquals(List.of(ModItems.RAW_FRIDON.get(), ModBlocks.FRIDON_ALL_ORE.get()), smeltable("FRIDON_SMELTABLE"));
    }
}
