// Stand-in for Minecraft's BlockItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties p) { super(p); this.block = block; f_41373_.putIfAbsent(block, this); }
    public Block m_40614_() { return block; }
}
