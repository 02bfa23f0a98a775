// Stand-in for Minecraft's LiquidBlock: lets titan_mod compile and run without the game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FluidState fluid;
    public LiquidBlock(FluidState fluid, BlockBehaviour.Properties properties) { super(properties); this.fluid = fluid; }
    public FluidState m_5888_(BlockState state) { return fluid; }
}
