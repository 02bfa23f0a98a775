/*
 * A sword that stores Soul Energy, gained by hitting mobs, and spends it on two area attacks cast
 * on right-click. The hit handler adds energy and wear. The use handler picks Eruption when the
 * player sneaks with enough energy and Seismic Pulse otherwise, then deducts the cost, starts the
 * shared item cooldown and applies durability damage. Both casts gather living entities in a box
 * around the player, scale damage down with distance to a floor, and split it into two damage
 * calls. Casting happens only on the server.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.item.ISoulEnergyItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class StoneheartFocusItem extends SwordItem implements ISoulEnergyItem {
    /**
     * The energy cap: setSoulEnergy clamps every write to it, so gains beyond 700 are dropped.
     */
    private static final int MAX_SOUL_ENERGY = 700;
    private static final int SOUL_ENERGY_PER_HIT = 80;

    /**
     * Costs, each checked against current energy before its cast is chosen.
     */
    private static final int COST_PULSE = 140;
    private static final int COST_ERUPT = 300;

    /**
     * Cooldowns in ticks: 8 seconds for the pulse and 15 for the eruption.
     */
    private static final int CD_PULSE = 160;
    private static final int CD_ERUPT = 300;

    private static final double RADIUS_PULSE = 6.0;
    private static final double RADIUS_ERUPT = 5.0;
    /**
     * Base damage for targets that implement HighHealthEntity; other targets use the NORM values.
     * Both are multiplied by a distance falloff before use.
     */
    private static final float DMG_BOSS_PULSE = 2_400_000_000_000F;
    private static final float DMG_NORM_PULSE = 8F;
    private static final float DMG_BOSS_ERUPT = 3_800_000_000_000F;
    private static final float DMG_NORM_ERUPT = 550F;

    public StoneheartFocusItem(Tier tier, int atk, float spd, Properties props) {
        super(tier, atk, spd, props);
    }

    @Override
    public void onUsingTick(ItemStack pStack, LivingEntity pLivingEntity, int pCount) {

    }

    @Override
    public int getSoulEnergy(ItemStack stack) { return stack.m_41784_().m_128451_("soul_energy"); }
    @Override
    public int getMaxSoulEnergy(ItemStack stack) { return MAX_SOUL_ENERGY; }
    private void setSoulEnergy(ItemStack stack, int energy) { stack.m_41784_().m_128405_("soul_energy", Math.min(energy, MAX_SOUL_ENERGY)); }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Attackers that are not players get the plain sword behaviour, with no energy gain and no
        // extra wear.
        if (!(attacker instanceof Player player)) return super.m_7579_(stack, target, attacker);
        // Only Mob targets grant energy, capped at the maximum; for example, 650 plus 80 stops at
        // 700.
        if (target instanceof Mob) {
            int energy = getSoulEnergy(stack);
            setSoulEnergy(stack, Math.min(energy + SOUL_ENERGY_PER_HIT, MAX_SOUL_ENERGY));
            attacker.m_9236_().m_5594_(null, attacker.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.4f, 1.25f);
            // Each hit that grants energy also costs one point of durability, on top of the normal
            // sword handling.
            stack.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Both abilities share one item cooldown, so after an eruption the pulse is also locked
        // for 300 ticks.
        if (player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);
        int energy = getSoulEnergy(stack);
        boolean sneaking = player.m_6144_();
        if (!level.f_46443_) {
            // Eruption needs both sneaking and at least 300 energy. A sneaking player with 200
            // falls through to the pulse and is left with 60.
            if (sneaking && energy >= COST_ERUPT) {
                castEruption(level, player);
                setSoulEnergy(stack, energy - COST_ERUPT);
                player.m_36335_().m_41524_(this, CD_ERUPT);
                // Eruption wears the item by 3 and the pulse by 2.
                stack.m_41622_(3, player, p -> p.m_21190_(hand));
                return InteractionResultHolder.m_19096_(stack);
            }
            if (energy >= COST_PULSE) {
                castSeismicPulse(level, player);
                setSoulEnergy(stack, energy - COST_PULSE);
                player.m_36335_().m_41524_(this, CD_PULSE);
                stack.m_41622_(2, player, p -> p.m_21190_(hand));
                return InteractionResultHolder.m_19096_(stack);
            }
        }
        // Reached on the client, and on the server when energy is below 140; the stack comes back
        // unchanged.
        return InteractionResultHolder.m_19098_(stack);
    }

    private void castSeismicPulse(Level level, Player player) {
        Vec3 c = player.m_20182_();
        // The box is 12 blocks wide in X and Z, centred on the player's feet, and runs from 1
        // block below to 2.5 above. Its corners lie about 8.5 blocks out, beyond RADIUS_PULSE.
        AABB box = new AABB(c.f_82479_ - RADIUS_PULSE, c.f_82480_ - 1, c.f_82481_ - RADIUS_PULSE, c.f_82479_ + RADIUS_PULSE, c.f_82480_ + 2.5, c.f_82481_ + RADIUS_PULSE);
        List<LivingEntity> list = level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && e != player);
        for (LivingEntity e : list) {
            double dist = e.m_20270_(player);
            // Linear falloff with a floor of 0.4. At 3 blocks it is 1 - 3/6 = 0.5, while at 5
            // blocks it would be 0.17, so the floor applies. Targets in the box corners beyond 6
            // blocks also get 0.4. A normal target at 3 blocks takes 8 * 0.5 = 4, split into 1 and
            // 3.
            double falloff = Math.max(0.4, 1.0 - dist / RADIUS_PULSE);
            float base = (e instanceof HighHealthEntity) ? DMG_BOSS_PULSE : DMG_NORM_PULSE;
            float amount = (float) (base * falloff);
            // A quarter of the damage is dealt as generic damage, the rest as a player attack
            float bypass = amount * 0.25f;
            float normal = amount - bypass;
            e.m_6469_(level.m_269111_().m_269425_(), bypass);
            e.f_19802_ = 0;
            e.m_6469_(level.m_269111_().m_269075_(player), normal);
            // Two effects last 100 ticks, with amplifiers 2 and 0, followed by a small upward
            // push.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0));
            e.m_5997_(0, 0.35, 0);
            if (!level.f_46443_) {
                ServerLevel s = (ServerLevel) level;
                // The particles take the block under the target's feet; when that block is air, a
                // plain particle type is used instead.
                BlockPos bp = e.m_20183_().m_7495_();
                BlockState st = s.m_8055_(bp);
                if (!st.m_60795_())
                    s.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, st), e.m_20185_(), e.m_20186_(), e.m_20189_(), 10, 0.2, 0.05, 0.2, 0.05);
                else
                    s.m_8767_(ParticleTypes.f_123796_, e.m_20185_(), e.m_20186_(), e.m_20189_(), 8, 0.2, 0.05, 0.2, 0.02);
            }
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.1f, 0.6f);
    }

    private void castEruption(Level level, Player player) {
        Vec3 c = player.m_20182_();
        // Same box shape as the pulse with a 5-block half-width, while the ring below is spawned 6
        // blocks out, outside the damage area.
        AABB box = new AABB(c.f_82479_ - RADIUS_ERUPT, c.f_82480_ - 1, c.f_82481_ - RADIUS_ERUPT, c.f_82479_ + RADIUS_ERUPT, c.f_82480_ + 2.5, c.f_82481_ + RADIUS_ERUPT);
        List<LivingEntity> list = level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && e != player);
        for (LivingEntity e : list) {
            double dist = e.m_20270_(player);
            // Falloff floor of 0.3: a normal target 2 blocks away gets 1 - 2/5 = 0.6 of 550, which
            // is 330, dealt as 82.5 plus 247.5.
            double falloff = Math.max(0.3, 1.0 - dist / RADIUS_ERUPT);
            float base = (e instanceof HighHealthEntity) ? DMG_BOSS_ERUPT : DMG_NORM_ERUPT;
            float amount = (float) (base * falloff);
            float bypass = amount * 0.25f;
            float normal = amount - bypass;
            e.m_6469_(level.m_269111_().m_269425_(), bypass);
            e.f_19802_ = 0;
            e.m_6469_(level.m_269111_().m_269075_(player), normal);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 3));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 1));
            e.m_5997_(0, 0.45, 0);
        }
        if (!level.f_46443_) {
            ServerLevel s = (ServerLevel) level;
            // Ring of stone blocks thrown outward around the player
            for (int i = 0; i < 16; i++) {
                // Sixteen evenly spaced angles, 22.5 degrees apart, placed one block above the
                // player's feet height.
                double ang = i * (2 * Math.PI / 16);
                double x = c.f_82479_ + Math.cos(ang) * 6.0;
                double z = c.f_82481_ + Math.sin(ang) * 6.0;
                BlockPos pos = BlockPos.m_274561_(x, c.f_82480_ + 1, z);
                if (!level.m_8055_(pos).m_60795_()) continue;
                FallingBlockEntity fb = FallingBlockEntity.m_201971_(level, pos, Blocks.f_50652_.m_49966_());
                fb.f_31942_ = 1;
                // Each block moves outward at 0.15 along its own angle and upward at 0.6.
                fb.m_20334_(Math.cos(ang) * 0.15, 0.6, Math.sin(ang) * 0.15);
            }
            s.m_8767_(ParticleTypes.f_123759_, c.f_82479_, c.f_82480_ + 0.2, c.f_82481_, 40, 1.2, 0.4, 1.2, 0.08);
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 0.9f);
    }

    public UseAnim m_6164_(ItemStack pStack) { return UseAnim.BLOCK; }
    public int m_8105_(ItemStack pStack) { return 72000; }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Reads the same soul_energy tag that the casts spend and shows it against the 700 cap.
        int energy = getSoulEnergy(stack);
        tooltip.add(Component.m_237113_("§7Abilities:"));
        tooltip.add(Component.m_237113_("§f- Right-Click: §eSeismic Pulse §7(§b50§7 SE)"));
        tooltip.add(Component.m_237113_("§f- Sneak + Right-Click: §cEruption §7(§b90§7 SE)"));
        tooltip.add(Component.m_237113_("§8Soul Energy: §b" + energy + "§8 / §b" + MAX_SOUL_ENERGY));
    }
}
