/*
 * Implements a pickaxe with two server-side effects: bonus damage on hit and a tunnel ability.
 * m_7579_ chooses the damage path by target type: HighHealthEntity targets get dealSplit plus a
 * further hit, other targets get a flat bonus, and golem types add 6. activateTunnel, reached from
 * SeismicPickHandler, pushes the player forward and carves a fixed 5-step tunnel of 5x5 slices. It
 * then charges durability and sets the gate that its own first line tests. pickAxis, carve5x5Slice
 * and spawnDebrisRing mirror QuarryDrillItem's helpers, with a larger radius and more particles.
 */
package net.torrario.titan_mod.item.custom.itemscustom.tools;

import java.util.List;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.iron_golem_titan_all.IronGolemTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all.SnowGolemTitan;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class SeismicPickItem extends PickaxeItem {

    /**
     * 20*40 = 800; divided by 20 again for the tooltip, giving 40.
     */
    public static final int TUNNEL_COOLDOWN_TICKS = 20 * 40;

    /**
     * Applied twice to HighHealthEntity targets: once split by dealSplit, then once more as a
     * direct player hit.
     */
    private static final float DMG_BOSS_HIT = 3.0e12f;
    private static final float DMG_NORM_HIT = 340.0f;

    public SeismicPickItem(Tier tier, int attackDamage, float attackSpeed, Properties props) {
        super(tier, attackDamage, attackSpeed, props);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level level = attacker.m_9236_();
        // Bonus damage applies only on the server and only for Player attackers; the durability
        // cost below is charged in every case.
        if (!level.f_46443_ && attacker instanceof Player player) {
            if (isBoss(target)) {
                // With 0.35, dealSplit sends 1.05e12 through the m_269425_ source and 1.95e12
                // through the player source, before the further hit below.
                dealSplit((ServerLevel) level, player, target, DMG_BOSS_HIT, 0.35f);
                float bonus = DMG_BOSS_HIT;
                if (isBossGolem(target)) bonus += 6.0f;
                target.m_6469_(level.m_269111_().m_269075_(player), bonus);
            } else {
                // Non-boss path: 340, or 346 for IronGolem and SnowGolem.
                float bonus = DMG_NORM_HIT;
                if (isGolem(target)) bonus += 6.0f;
                target.m_6469_(level.m_269111_().m_269075_(player), bonus);
            }
        }
        stack.m_41622_(1, attacker, a -> a.m_21190_(attacker.m_7655_()));
        return super.m_7579_(stack, target, attacker);
    }

    public void activateTunnel(ServerLevel serverLevel, Player player, ItemStack stack) {
        // Returns before any push, carving or cost while the gate set at the end of this method is
        // active.
        if (player.m_36335_().m_41519_(this)) return;

        Vec3 dir = player.m_20154_().m_82541_();
        // Unlike QuarryDrillItem, the push has no charge: it is always 1.5 times the normalized
        // look vector.
        player.m_20256_(player.m_20184_().m_82549_(dir.m_82490_(1.5)));

        serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.7f, 1.2f);

        var axis = pickAxis(dir);
        BlockPos base = player.m_20183_();
        // Fixed at 5 slices of 25 positions each, so at most 125 blocks break per activation.
        final int length = 5;

        for (int step = 0; step < length; ++step) {
            BlockPos center = base.m_7918_(
                    Mth.m_14107_(dir.f_82479_ * step),
                    Mth.m_14107_(dir.f_82480_ * step),
                    Mth.m_14107_(dir.f_82481_ * step));

            carve5x5Slice(serverLevel, player, center, axis);
            // Runs after the carve, so the particles reflect what remains at center.
            spawnDebrisRing(serverLevel, center);
        }

        // Durability (12) and the gate apply even when no block was broken.
        stack.m_41622_(12, player, s -> s.m_21190_(player.m_7655_()));
        player.m_36335_().m_41524_(this, TUNNEL_COOLDOWN_TICKS);
    }

    private void carve5x5Slice(ServerLevel serverLevel, Player player, BlockPos center, Axis axis) {
        // A radius of 2 spans offsets -2..2, giving a 5x5 plane perpendicular to axis.
        final int radius = 2;
        for (int offA = -radius; offA <= radius; ++offA) {
            for (int offB = -radius; offB <= radius; ++offB) {
                BlockPos pos = switch (axis) {
                    case X -> new BlockPos(center.m_123341_(), center.m_123342_() + offA, center.m_123343_() + offB);
                    case Y -> new BlockPos(center.m_123341_() + offA, center.m_123342_(), center.m_123343_() + offB);
                    default -> new BlockPos(center.m_123341_() + offA, center.m_123342_() + offB, center.m_123343_());
                };

                BlockState state = serverLevel.m_8055_(pos);
                // Same skip rules as carve3x3Slice: states with m_60795_, the three Blocks
                // constants and negative m_60800_ values stay in place.
                if (state.m_60795_()) continue;
                if (state.m_60713_(Blocks.f_50752_)) continue;
                if (state.m_60713_(Blocks.f_50258_) || state.m_60713_(Blocks.f_50257_)) continue;

                float speed = state.m_60800_(serverLevel, pos);
                if (speed < 0.0f) continue;

                serverLevel.m_46953_(pos, true, player);
            }
        }
    }

    /**
     * Same fallback as debrisBurst, but with 40 block particles instead of 24 and wider spread
     * values.
     */
    private void spawnDebrisRing(ServerLevel serverLevel, BlockPos center) {
        BlockState state = serverLevel.m_8055_(center);
        if (state.m_60795_()) state = serverLevel.m_8055_(center.m_7495_());
        if (!state.m_60795_()) {
            serverLevel.m_8767_(
                    new BlockParticleOption(ParticleTypes.f_123794_, state),
                    center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5,
                    40, 1.2, 0.4, 1.2, 0.15);
        } else {
            serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123759_,
                    center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5,
                    24, 0.8, 0.25, 0.8, 0.05);
        }
    }

    private enum Axis { X, Y, Z }

    /**
     * Same tie-breaking as QuarryDrillItem.pickAxis: Y wins ties, then X.
     */
    private Axis pickAxis(Vec3 dir) {
        double ax = Math.abs(dir.f_82479_), ay = Math.abs(dir.f_82480_), az = Math.abs(dir.f_82481_);
        if (ay >= ax && ay >= az) return Axis.Y;
        if (ax >= az) return Axis.X;
        return Axis.Z;
    }

    private static boolean isBoss(Entity e) { return e instanceof HighHealthEntity; }
    private static boolean isGolem(Entity e) { return e instanceof IronGolem || e instanceof SnowGolem; }
    /**
     * Tested only on the boss path, while isGolem is tested only on the other path, so a titan
     * never gets the plain golem bonus.
     */
    private static boolean isBossGolem(Entity e) { return e instanceof IronGolemTitan || e instanceof SnowGolemTitan; }

    /**
     * Splits the damage in two hits: the bypass fraction (clamped to 0..0.9) through a
     * generic damage source, the rest as a player attack.
     */
    private static void dealSplit(ServerLevel serverLevel, Player source, LivingEntity target, float amount, float bypassFrac) {
        // A bypassFrac of 1.2 clamps to 0.9, so an amount of 100 splits into 90 and 10; the
        // generic hit always lands before the player hit.
        bypassFrac = Mth.m_14036_(bypassFrac, 0.0f, 0.90f);
        float bypass = amount * bypassFrac;
        float normal = amount - bypass;

        target.m_6469_(serverLevel.m_269111_().m_269425_(), bypass);
        target.f_19802_ = 0;
        target.m_6469_(serverLevel.m_269111_().m_269075_(source), normal);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // 800 / 20 = 40; the 12 in the text is a literal that matches activateTunnel's m_41622_
        // argument.
        final int cdSec = TUNNEL_COOLDOWN_TICKS / 20;

        tooltip.add(Component.m_237113_("§9Seismic Pick"));
        tooltip.add(Component.m_237113_("§7On hit:"));
        tooltip.add(Component.m_237113_("§f- Deals §cmassive§f damage; extra vs §6Golems"));
        tooltip.add(Component.m_237113_("§f- §dColossal§f damage vs §6Titans§f / high-health foes"));
        tooltip.add(Component.m_237113_("§7Ability:"));
        tooltip.add(Component.m_237113_("§f- §eTunnel Lunge§f — carves a §b5x5§f, §b5§f-block tunnel"));
        tooltip.add(Component.m_237113_("§f- Cooldown: §b" + cdSec + "§fs; Durability cost: §b12"));
        tooltip.add(Component.m_237113_("§8Cannot break bedrock or portal blocks"));
    }
}
