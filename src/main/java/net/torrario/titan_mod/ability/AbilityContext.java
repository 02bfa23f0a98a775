/*
 * Immutable bundle of level, player, stack and hand handed to every Ability hook.
 */
package net.torrario.titan_mod.ability;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record AbilityContext(Level level, Player player, ItemStack stack, InteractionHand hand) {}
