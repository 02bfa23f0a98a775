// Stand-in for Forge's Tags: lets titan_mod compile and run without the game.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class Tags {
    public static class Blocks {
        public static final TagKey<Block> ORES = tag("ores");
        public static final TagKey<Block> ORES_COPPER = tag("ores/copper");
        public static final TagKey<Block> ORES_GOLD = tag("ores/gold");
        public static final TagKey<Block> ORES_IRON = tag("ores/iron");
        public static final TagKey<Block> NEEDS_NETHERITE_TOOL = tag("needs_netherite_tool");
        private static TagKey<Block> tag(String name) { return BlockTags.create(ResourceLocation.m_214293_("forge", name)); }
    }
    public static class Items {
        public static final TagKey<Item> ORES = ItemTags.create(ResourceLocation.m_214293_("forge", "ores"));
    }
}
