/*
 * Implements a staff that, on the server, strikes every living entity inside a forward cone around
 * the player, with damage scaled by how enclosed the player is in hard blocks. The handler first
 * gets a multiplier from undergroundMultiplier and scales both damage constants by it. It passes
 * the scaled values to castCone, then picks a sound, and whether to draw a particle ring, from the
 * hit count castCone returns. Entities implementing HighHealthEntity take the boss figure and all
 * others the normal one. The cooldown is set whatever the side, while damage, sounds and wear
 * happen only when f_46443_ is false.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.customapi.HighHealthEntity;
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class StonewaveStaffItem extends Item {
    private static final int COOLDOWN = 80; // ticks
    private static final double RADIUS = 6.0;            // blocks
    /**
     * Stores the cosine rather than the angle so castCone can compare a dot product of unit
     * vectors directly: cos 45° ≈ 0.707, so anything more than 45° off the look direction is
     * skipped, giving a 90° total cone.
     */
    private static final double ANGLE_COS = Math.cos(Math.toRadians(45.0)); // 45° half-angle
    /**
     * Used only for HighHealthEntity targets; the tooltip formats this same constant, so changing
     * it changes the displayed number too.
     */
    private static final float DMG_BOSS = 2_400_000_000_000f;
    private static final float DMG_NORM = 8f;

    public StonewaveStaffItem(Properties props){ super(props.m_41487_(1)); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Returns without any effect while the m_36335_ tracker reports this item, the same
        // tracker that receives COOLDOWN at the end of a successful call.
        if (player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);

        if (!level.f_46443_) {
            // The cast relies on this branch running only when f_46443_ is false; the entity query
            // and particle sends below need a ServerLevel.
            ServerLevel serverLevel = (ServerLevel) level;

            double mult = undergroundMultiplier(serverLevel, player); // scaled by surrounding stone
            // The multiplier lies in 1.0..1.5, so fully buried (1.5) turns DMG_NORM 8 into 12 and
            // DMG_BOSS into 3.6e12.
            float boss  = (float)(DMG_BOSS * mult);
            float normal= (float)(DMG_NORM * mult);

            int hits = castCone(serverLevel, player, boss, normal);

            // Only a cast that hit something gets the particle ring; a miss gets a different,
            // quieter sound at higher pitch.
            if (hits > 0) {
                serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.1f, 0.6f);
                ringParticles(serverLevel, player);
            } else {
                serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_12446_, SoundSource.PLAYERS, 0.7f, 1.2f);
            }
            // Wears one point per cast whether or not anything was hit; the callback receives the
            // hand that was used.
            stack.m_41622_(1, player, u -> u.m_21190_(hand));
        }
        // Placed outside the server branch so it runs on both sides, and it runs even when nothing
        // was hit.
        player.m_36335_().m_41524_(this, COOLDOWN);
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Returns how many entities passed the cone test and were damaged; the caller only uses it to
     * tell zero from non-zero.
     */
    private int castCone(ServerLevel serverLevel, Player player, float dmgBoss, float dmgNorm) {
        Vec3 origin = player.m_20182_().m_82520_(0, 0.5, 0);
        Vec3 look = player.m_20154_().m_82541_();

        // The box is 12 blocks wide on X and Z but only 3 tall (1 below to 2 above origin), so
        // targets outside that height band are never hit. Entities in the box corners lie farther
        // than RADIUS, but they still pass because distance only drives falloff, which bottoms out
        // at 35%.
        AABB box = new AABB(origin.f_82479_ - RADIUS, origin.f_82480_ - 1, origin.f_82481_ - RADIUS,
                origin.f_82479_ + RADIUS, origin.f_82480_ + 2, origin.f_82481_ + RADIUS);

        // Excludes the caster and anything for which m_6084_ is false.
        List<LivingEntity> list = serverLevel.m_6443_(LivingEntity.class, box, e ->
                e.m_6084_() && e != player);

        int hits = 0;
        for (LivingEntity e : list) {
            // Normalised so its dot product with the normalised look vector equals the cosine of
            // the angle between them, which is what ANGLE_COS is compared against.
            Vec3 to = e.m_20182_().m_82546_(origin).m_82541_();
            if (to.m_82526_(look) < ANGLE_COS) continue; // outside 90° cone

            double dist = e.m_20182_().m_82554_(origin);
            // Linear falloff from full damage at the origin to a 35% floor: at 3 blocks 1 - 3/6 =
            // 0.5; at 4.5 blocks 0.25 is raised to 0.35; beyond RADIUS the negative value is also
            // raised to 0.35.
            double falloff = Math.max(0.35, 1.0 - dist / RADIUS); // min 35%

            float base = (e instanceof HighHealthEntity) ? dmgBoss : dmgNorm;
            // For example, a normal target 3 blocks away with mult 1.0 gets 8 × 0.5 = 4.
            float dmg = (float)(base * falloff);

            // 25% magic (bypassing armor), 75% physical
            float magic = dmg * 0.25f;
            // phys takes the remainder so the two parts add back to dmg; with dmg 4 that is 1
            // magic and 3 physical.
            float phys  = dmg - magic;

            // apply as two separate damage instances
            e.m_6469_(serverLevel.m_269111_().m_269425_(), magic);
            e.f_19802_ = 0;
            // The first instance comes from m_269425_ with no source entity; only this second one
            // names the player.
            e.m_6469_(serverLevel.m_269111_().m_269075_(player), phys);

            // debuffs and a small upward push
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0));
            e.m_5997_(0, 0.2, 0); // little pop upward

            // debris splash
            BlockPos floor = e.m_20183_().m_7495_();
            BlockState bs = serverLevel.m_8055_(floor);
            if (!bs.m_60795_()) {
                serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, bs),
                        e.m_20185_(), e.m_20186_() + 0.2, e.m_20189_(), 10, 0.2, 0.05, 0.2, 0.05);
            } else {
                serverLevel.m_8767_(ParticleTypes.f_123796_, e.m_20185_(), e.m_20186_() + 0.2, e.m_20189_(), 8, 0.2, 0.05, 0.2, 0.02);
            }

            hits++;
        }
        return hits;
    }

    /** Multiplier: 1.0 base, up to +50% if buried; uses surrounding stone/hardness. */
    private double undergroundMultiplier(ServerLevel serverLevel, Player player) {
        // “overhead” check
        boolean covered = !serverLevel.m_8055_(player.m_20183_().m_6630_(2)).m_60795_();

        // count nearby hard blocks (radius 2 ⇒ 125 samples)
        int stoneCount = 0;
        // Scans the 5×5×5 cube centred on the player's block, which includes that block and the
        // one above. It counts states where m_60795_ is false and m_60800_ is at least 1.0.
        int r = 2;
        for (int dx=-r; dx<=r; dx++)
            for (int dy=-r; dy<=r; dy++)
                for (int dz=-r; dz<=r; dz++) {
                    BlockPos p = player.m_20183_().m_7918_(dx,dy,dz);
                    BlockState s = serverLevel.m_8055_(p);
                    if (!s.m_60795_() && s.m_60800_(serverLevel, p) >= 1.0f) stoneCount++;
                }

        // range: 1.0 .. 1.5 (coverage +25%, density up to +25%)
        double mult = 1.0 + (covered ? 0.25 : 0.0) + Math.min(0.25, stoneCount / 100.0);
        // Covered with 30 counted blocks gives 1.0 + 0.25 + min(0.25, 0.30) = 1.5; uncovered with
        // 10 gives 1.1. The terms already keep the sum within range, so the clamp only bounds it
        // if they are edited.
        return Mth.m_14008_(mult, 1.0, 1.5);
    }

    private void ringParticles(ServerLevel serverLevel, Player p) {
        Vec3 c = p.m_20182_().m_82520_(0, 0.5, 0);
        double r = 3.2;
        // Spreads 18 points at 20° steps on a 3.2-block circle at cast height. Each point samples
        // the block 0.4 below to choose between a block-textured particle and a generic one.
        for (int i = 0; i < 18; i++) {
            double a = i * (Math.PI * 2 / 18);
            double x = c.f_82479_ + Math.cos(a) * r;
            double z = c.f_82481_ + Math.sin(a) * r;
            double y = c.f_82480_;
            // blocky ring
            BlockPos bpNear = BlockPos.m_274561_(x, y - 0.4, z);
            BlockState bs = serverLevel.m_8055_(bpNear);
            if (!bs.m_60795_()) serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, bs), x, y, z, 2, 0.02, 0, 0.02, 0);
            else serverLevel.m_8767_(ParticleTypes.f_123796_, x, y, z, 1, 0.01, 0, 0.01, 0);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        super.m_7373_(stack, level, tip, flag);

        // cone half-angle is ANGLE_COS of a 45° max → total cone = 90°
        int coneDeg = (int) Math.round(Math.toDegrees(Math.acos(ANGLE_COS)) * 2.0); // ≈ 90
        // Integer division: 80 / 20 = 4 s; a COOLDOWN not divisible by 20 would be truncated in
        // the text.
        int cdSec   = COOLDOWN / 20;

        java.text.NumberFormat nf = java.text.NumberFormat.getInstance(java.util.Locale.ROOT);
        nf.setGroupingUsed(true);
        nf.setMaximumFractionDigits(0);
        String normStr = nf.format(Math.round(DMG_NORM));
        // Widened to double because Math.round on a float returns an int, which would saturate at
        // 2,147,483,647 for this value; the double overload returns a long.
        String bossStr = nf.format(Math.round((double) DMG_BOSS));

        tip.add(Component.m_237113_("§dStonewave Staff"));
        tip.add(Component.m_237113_("§7Right-Click:"));
        tip.add(Component.m_237113_("§f- Emits a seismic §eStonewave§f in front of you"));
        // The 6-block range here and the 25%/75% and 35% lines below are literal text, not read
        // from RADIUS or castCone, so they must be kept in step by hand.
        tip.add(Component.m_237113_("§f- §b6§f-block range, §b" + coneDeg + "°§f cone"));
        tip.add(Component.m_237113_("§f- Base damage at center: §c" + normStr + "§f (normal), §c" + bossStr + "§f vs §6Titans"));
        tip.add(Component.m_237113_("§f- Mixed damage: §c25%§f magic + §c75%§f physical"));
        tip.add(Component.m_237113_("§f- Damage falls off with distance (min §b35%§f)"));

        tip.add(Component.m_237113_("§7On hit:"));
        tip.add(Component.m_237113_("§f- Applies §9Slowness III§f and §9Weakness I§f for §b5§fs"));
        tip.add(Component.m_237113_("§f- Pops targets slightly upward"));

        tip.add(Component.m_237113_("§7Environment:"));
        tip.add(Component.m_237113_("§f- §aStronger underground§f (up to §b+50%§f power)"));

        tip.add(Component.m_237113_("§7Cooldown: §b" + cdSec + "§fs"));
    }


}
