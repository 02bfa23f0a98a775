/*
 * A block type that only forwards its properties to Block and adds no behaviour of its own.
 */
package net.torrario.titangrowththings_doesnt_work;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class CatalystInfuserBlock extends Block {
    public CatalystInfuserBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
