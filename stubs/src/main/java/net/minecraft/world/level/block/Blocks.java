// Stand-in for Minecraft's Blocks: lets titan_mod compile and run without the game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    /**
     * Every entry here is a plain Block with default properties, apart from one LiquidBlock;
     * Minecraft gives its blocks their own classes and settings.
     */
    public static final Block f_50016_ = block(), f_50033_ = block(), COBWEB = f_50033_;
    public static final Block f_152499_ = block(), f_152550_ = block(), f_152551_ = block(), f_152559_ = block(), f_152588_ = block(), f_152589_ = block();
    public static final Block f_152596_ = block(), f_220863_ = block(), f_220864_ = block(), f_49991_ = block(), f_49992_ = block();
    public static final Block f_49993_ = block(), f_49994_ = block(), f_50058_ = block(), f_50062_ = block(), f_50069_ = block(), f_50075_ = block();
    public static final Block f_50077_ = block(), f_50080_ = block(), f_50081_ = block(), f_50083_ = block(), f_50084_ = block(), f_50122_ = block();
    public static final Block f_50125_ = block(), f_50126_ = block(), f_50127_ = block(), f_50134_ = block(), f_50135_ = block(), f_50137_ = block();
    public static final Block f_50226_ = block(), f_50227_ = block(), f_50228_ = block(), f_50257_ = block(), f_50258_ = block(), f_50259_ = block();
    public static final Block f_50334_ = block(), f_50354_ = block(), f_50374_ = block(), f_50375_ = block(), f_50440_ = block(), f_50449_ = block();
    public static final Block f_50450_ = block(), f_50453_ = block(), f_50493_ = block(), f_50546_ = block(), f_50652_ = block(), f_50684_ = block();
    public static final Block f_50721_ = block(), f_50722_ = block(), f_50723_ = block(), f_50752_ = block();
    public static final Block f_49990_ = new LiquidBlock(net.minecraft.world.level.material.FluidState.WATER, BlockBehaviour.Properties.m_284310_());
    private static Block block() { return new Block(BlockBehaviour.Properties.m_284310_()); }
}
