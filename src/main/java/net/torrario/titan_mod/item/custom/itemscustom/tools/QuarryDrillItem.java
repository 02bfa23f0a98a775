/*
 * Implements a held-use item that, on release, pushes the player along their look vector and
 * breaks a straight tunnel of 3x3 slices. m_7203_ starts the use unless the m_36335_ gate for this
 * item is active, and m_8105_ fixes the maximum use length. m_5551_ turns the elapsed use into a
 * charge that scales both the push and the tunnel length. On the server, each tunnel step passes
 * the axis from pickAxis to carve3x3Slice and then calls debrisBurst, so the particles read the
 * blocks left after carving. Every accepted release ends with a durability cost and a gate set
 * through m_41524_, which m_7203_ and m_5551_ both test first.
 */
package net.torrario.titan_mod.item.custom.itemscustom.tools;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class QuarryDrillItem extends Item {
    /**
     * 20*60*60 = 72000; m_5551_ subtracts timeLeft from this, so elapsed use counts up from zero.
     */
    private static final int USE_DURATION = 20 * 60 * 60;
    /**
     * Set through m_41524_ after each accepted release; the tooltip shows 800/20 = 40.
     */
    private static final int COOLDOWN = 800;
    private static final int DUR_COST = 20;

    public QuarryDrillItem(Properties pProperties) { super(pProperties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override public int m_8105_(ItemStack stack) { return USE_DURATION; }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        if (!(user instanceof Player player)) return;
        // Repeats the gate test from m_7203_, so a release while gated applies nothing, not even
        // durability.
        if (player.m_36335_().m_41519_(this)) return;

        int used = this.m_8105_(stack) - timeLeft;
        // Clamped to 0.2..1.0, with full charge reached at 40 elapsed: used 20 gives 0.5, used 2
        // gives 0.05 raised to 0.2, and used 100 gives 2.5 capped at 1.0.
        float charge = Mth.m_14036_(used / 40.0F, 0.2F, 1.0F);

        // The cast to ServerLevel is only reached when f_46443_ is false, so movement, sound and
        // carving happen only in this branch.
        if (!level.f_46443_) {
            ServerLevel serverLevel = (ServerLevel) level;
            Vec3 look = player.m_20154_().m_82541_();
            // Adds the normalized look vector scaled by 1 + 1.2 * charge, which runs from 1.24 at
            // minimum charge to 2.2 at full charge.
            player.m_20256_(player.m_20184_().m_82549_(look.m_82490_(1.0 + 1.2 * charge)));

            serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8F, 1.1F);

            int length = 4 + Mth.m_14143_(6 * charge);
            // Chosen once from the look vector, so every slice lies in the same plane even on a
            // diagonal.
            var axis = pickAxis(look);
            BlockPos start = player.m_20183_();

            for (int step = 0; step < length; ++step) {
                BlockPos center = start.m_7918_(
                        Mth.m_14107_(look.f_82479_ * step),
                        Mth.m_14107_(look.f_82480_ * step),
                        Mth.m_14107_(look.f_82481_ * step));

                carve3x3Slice(serverLevel, player, center, axis);
                // Runs after the carve, so the state it reads at center reflects the slice just
                // broken.
                debrisBurst(serverLevel, center);
            }
        }

        // Runs outside the server branch, on whichever side m_5551_ is called.
        stack.m_41622_(DUR_COST, player, i -> i.m_21190_(player.m_7655_()));
        player.m_36335_().m_41524_(this, COOLDOWN);
    }

    private enum Axis { X, Y, Z }

    /**
     * Returns the axis of the largest absolute component, with ties going to Y first and then X:
     * (0.5, 0.5, 0.7) gives Z, and (0.6, 0.6, 0.2) gives Y.
     */
    private Axis pickAxis(Vec3 dir) {
        double ax = Math.abs(dir.f_82479_), ay = Math.abs(dir.f_82480_), az = Math.abs(dir.f_82481_);
        if (ay >= ax && ay >= az) return Axis.Y;
        if (ax >= az) return Axis.X;
        return Axis.Z;
    }

    /**
     * Visits the nine positions in the plane perpendicular to axis through center: X varies y and
     * z, Y varies x and z, and Z varies x and y.
     */
    private void carve3x3Slice(ServerLevel serverLevel, Player player, BlockPos center, Axis axis) {
        for (int offA = -1; offA <= 1; ++offA) {
            for (int offB = -1; offB <= 1; ++offB) {
                BlockPos pos = switch (axis) {
                    case X -> new BlockPos(center.m_123341_(), center.m_123342_() + offA, center.m_123343_() + offB);
                    case Y -> new BlockPos(center.m_123341_() + offA, center.m_123342_(), center.m_123343_() + offB);
                    default -> new BlockPos(center.m_123341_() + offA, center.m_123342_() + offB, center.m_123343_());
                };

                BlockState state = serverLevel.m_8055_(pos);

                // Skips states for which m_60795_ holds, three specific Blocks constants, and any
                // state with a negative m_60800_ value; every other state goes to m_46953_ with
                // true and the player.
                if (state.m_60795_()) continue;
                if (state.m_60713_(Blocks.f_50752_)) continue;
                if (state.m_60713_(Blocks.f_50258_) || state.m_60713_(Blocks.f_50257_)) continue;
                if (state.m_60800_(serverLevel, pos) < 0.0F) continue;

                serverLevel.m_46953_(pos, true, player);
            }
        }
    }

    private void debrisBurst(ServerLevel serverLevel, BlockPos center) {
        // Falls back to the state at center.m_7495_() when the center state satisfies m_60795_; if
        // both satisfy it, the plain particle branch runs instead.
        BlockState state = serverLevel.m_8055_(center);
        if (state.m_60795_()) state = serverLevel.m_8055_(center.m_7495_());
        if (!state.m_60795_()) {
            serverLevel.m_8767_(
                    new BlockParticleOption(ParticleTypes.f_123794_, state),
                    center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5,
                    24, 0.8, 0.3, 0.8, 0.12);
        } else {
            serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123759_,
                    center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5,
                    16, 0.5, 0.2, 0.5, 0.05);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // These literals and the 2 below are not derived from the charge math in m_5551_, so
        // changing one does not change the other.
        final int minLen = 4, maxLen = 10;
        final String cdStr = String.valueOf(COOLDOWN / 20);
        final String maxChargeStr = String.valueOf(2);

        tooltip.add(Component.m_237113_("§6Quarry Drill"));
        tooltip.add(Component.m_237113_("§7Hold §fRight-Click§7 to charge; release to lunge forward"));
        tooltip.add(Component.m_237113_("§7Drills a §b3x3§7 tunnel ahead, breaking blocks and dropping items"));
        tooltip.add(Component.m_237113_("§7Stats:"));
        tooltip.add(Component.m_237113_("§f- Tunnel length: §b" + minLen + "–" + maxLen + "§f blocks (scales with charge)"));
        tooltip.add(Component.m_237113_("§f- Max charge time: §b" + maxChargeStr + "§fs"));
        tooltip.add(Component.m_237113_("§f- Cooldown: §b" + cdStr + "§fs"));
        tooltip.add(Component.m_237113_("§f- Durability cost: §b" + DUR_COST));
        tooltip.add(Component.m_237113_("§8Cannot break bedrock or portal blocks"));
    }
}
