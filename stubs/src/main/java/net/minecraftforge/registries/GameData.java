// Stand-in for Forge's GameData: lets titan_mod compile and run without the game.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;

public class GameData {
    public static void postRegisterEvents(IEventBus modBus) {
        // The game's iron, gold and copper ores, stone and deepslate, as plain blocks with items, in before the mod's.
        for (String ore : List.of("iron_ore", "deepslate_iron_ore", "gold_ore", "deepslate_gold_ore", "copper_ore", "deepslate_copper_ore")) {
            Block block = new Block(BlockBehaviour.Properties.m_284310_());
            ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", ore), block);
            ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", ore), new BlockItem(block, new Item.Properties()));
        }
        // Dirt, under the name of the constant that holds it, so that the game's shovel-mineable tag can list it.
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "f_50493_"), Blocks.f_50493_);
        List<IForgeRegistry<?>> done = new ArrayList<>(List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS));
        for (IForgeRegistry<?> r : done) modBus.post(new RegisterEvent(r));
        for (int i = 0; i < ForgeRegistry.ALL.size(); i++) {
            ForgeRegistry<?> r = ForgeRegistry.ALL.get(i);
            if (!done.contains(r)) { done.add(r); modBus.post(new RegisterEvent(r)); }
        }
    }
}
