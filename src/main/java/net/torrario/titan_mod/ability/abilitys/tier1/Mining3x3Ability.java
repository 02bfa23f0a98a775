/*
 * A toggle mining ability for pickaxes: when its holder breaks a block on a ServerLevel, it also
 * harvests the other positions of a 3x3 plane around that block. The plane is oriented by the face
 * LastHitFaceStore last recorded for the player. The shared HARVESTING flag is raised for the
 * whole loop, so calls that re-enter this handler while harvesting return early, and the finally
 * block lowers it even if a harvest throws. With OreFocus enabled on the tool, only positions
 * tagged as ores are harvested.
 */
package net.torrario.titan_mod.ability.abilitys.tier1;

import net.torrario.titan_mod.ability.Ability;
import net.torrario.titan_mod.ability.AbilityActivation;
import net.torrario.titan_mod.ability.AbilityCategory;
import net.torrario.titan_mod.ability.AbilityContext;
import net.torrario.titan_mod.ability.AbilityEvents;
import net.torrario.titan_mod.ability.extra.LastHitFaceStore;
import net.torrario.titan_mod.ability.extra.MiningUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.level.BlockEvent;

public class Mining3x3Ability implements Ability {

    public static final ResourceLocation ID = ResourceLocation.m_214293_("titan_mod", "mining_3x3");

    @Override public ResourceLocation id() { return ID; }
    @Override public AbilityCategory category() { return AbilityCategory.MINING; }
    @Override public AbilityActivation activation() { return AbilityActivation.TOGGLE; }
    @Override public int cost() { return 1; }

    @Override
    public boolean canApplyTo(ItemStack stack, Player player) {
        return stack.m_41720_() instanceof PickaxeItem;
    }

    @Override
    public void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {
        if (!(ctx.level() instanceof ServerLevel sl)) return;
        // Only proceed if this player broke the block
        if (!evt.getPlayer().equals(ctx.player())) return;

        // avoid recursion when we harvest
        if (AbilityEvents.HARVESTING.get()) return;

        // Falls back to NORTH when no face is stored, so a plane is always produced.
        Direction face = LastHitFaceStore.getFace(evt.getPlayer()).orElse(Direction.NORTH);
        var positions = MiningUtil.plane3x3(evt.getPos(), face);

        // OreFocus gate: if enabled on the tool, only ores. If disabled, allow everything (full 3×3).
        boolean oreOnly = Abilities.OreFocus.enabledOn(ctx.stack());

        // Raised before the loop and cleared in finally; if it were left set, every later break
        // would return early at the HARVESTING check.
        AbilityEvents.HARVESTING.set(true);
        try {
            for (BlockPos p : positions) {
                if (p.equals(evt.getPos())) continue; // original already fired by vanilla
                if (oreOnly && !sl.m_8055_(p).m_204336_(Tags.Blocks.ORES)) continue;
                MiningUtil.tryHarvest(sl, (ServerPlayer) evt.getPlayer(), ctx.stack(), p);
            }
        } finally {
            AbilityEvents.HARVESTING.set(false);
        }
    }
}
