// Stand-in for Minecraft's BlockItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public BlockItem(Block block, Properties p) { super(p); }
}
