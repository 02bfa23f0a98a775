package net.torrario.titan_mod.item;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Field;
import java.util.Locale;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModFoodsTest {

    @Test
    void eachFoodItemIsEdibleWithTheFoodOfItsOwnName() throws IllegalAccessException {
        StandInLoader.load(Dist.DEDICATED_SERVER);

        for (Field food : ModFoods.class.getFields()) {
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_214293_("titan_mod", food.getName().toLowerCase(Locale.ROOT)));
            assertSame(food.get(null), new ItemStack(item).m_41720_().m_41473_(), food.getName());
        }
        assertFalse(new ItemStack(ModItems.VELKARITE_GEM.get()).m_41614_());
    }
}
