// Stand-in for Minecraft's TagMatchTest: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class TagMatchTest extends RuleTest {
    private final TagKey<Block> tag;
    public TagMatchTest(TagKey<Block> tag) { this.tag = tag; }
}
