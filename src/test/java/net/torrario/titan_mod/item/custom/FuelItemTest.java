package net.torrario.titan_mod.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FuelItemTest {

    @BeforeAll
    static void load() {
        StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    @Test
    void moltenFuelBurnsFor1900TicksWhateverTheRecipeType() {
        ItemStack fuel = new ItemStack(ModItems.MOLTEN_FUEL.get());
        assertEquals(1900, fuel.m_41720_().getBurnTime(fuel, null));
        ItemStack plain = new ItemStack(ModItems.VELKARITE.get());
        assertEquals(-1, plain.m_41720_().getBurnTime(plain, null));
    }
}
