// Stand-in for Minecraft's BlockMatchTest: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Block;

public class BlockMatchTest extends RuleTest {
    private final Block block;
    public BlockMatchTest(Block block) { this.block = block; }
}
