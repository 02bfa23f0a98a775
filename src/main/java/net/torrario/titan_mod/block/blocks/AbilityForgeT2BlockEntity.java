/*
 * Second-tier forge entity that reuses the parent's single slot, "inv" NBT key, capability and
 * dropContents. It changes only the display name and the menu it builds, AbilityForgeT2Menu in
 * place of AbilityForgeMenu.
 */
package net.torrario.titan_mod.block.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

public class AbilityForgeT2BlockEntity extends AbilityForgeBlockEntity {

    public AbilityForgeT2BlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    @Override public Component m_5446_() { return Component.m_237113_("Ability Forge T2"); }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new AbilityForgeT2Menu(id, inv, this);
    }
}
