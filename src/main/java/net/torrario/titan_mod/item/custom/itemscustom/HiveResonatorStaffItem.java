/*
 * Keeps a per-stack soul energy counter in the item's tag under "soul_energy", capped at 990, and
 * turns it into three right-click abilities. Melee hits by a player on a Mob add energy.
 * Right-click picks an ability from player state: crouching gives the cone screech, sprinting
 * gives the fling wave, otherwise a silverfish summon. Each cast checks its cost against the
 * energy read at the start, subtracts it, adds a per-hit refund from the count the helper returns,
 * then sets one item-wide cooldown and spends durability. The tooltip reads the same counter.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.item.ISoulEnergyItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class HiveResonatorStaffItem extends SwordItem implements ISoulEnergyItem {
    /**
     * Upper bound for stored energy. Both setSoulEnergy and addSoulEnergy clamp to it, and the
     * tooltip shows it as the denominator.
     */
    private static final int MAX_SOUL_ENERGY = 990;

    // Recharge on melee
    private static final int SOUL_ENERGY_PER_HIT = 60;

    // Costs
    private static final int COST_SUMMON = 200;
    /**
     * A screech needs at least this much energy. From a full 990, two screeches fit before
     * refunds: 990 → 590 → 190.
     */
    private static final int COST_SCREECH = 400;
    private static final int COST_FLING = 60;

    // Cooldowns (ticks = seconds * 20)
    private static final int CD_SUMMON = 240;  // 12s
    private static final int CD_SCREECH = 200;  // 10s
    private static final int CD_FLING = 120;  // 6s

    // Summon
    private static final double SUMMON_RADIUS = 6.0;

    // Screech (front cone)
    private static final double SCREECH_RADIUS = 7.0;
    /**
     * Half-angle threshold. A target is kept when the dot product of the unit facing and the unit
     * direction to it is at least cos 60° = 0.5.
     */
    private static final double SCREECH_ANGLE_COS = Math.cos(Math.toRadians(60)); //120° total cone
    /**
     * Used only for targets that are HighHealthEntity instances. hiveScreech splits it into 25%
     * and 75% portions dealt by two separate damage calls.
     */
    private static final float DMG_BOSS_SCREECH = 2_200_000_000_000.0f;
    private static final float DMG_NORM_SCREECH = 400.0f;

    // Fling AoE
    private static final double FLING_RADIUS = 4.0;
    /**
     * Boss fling damage, split the same way: 125e9 in the first call and 375e9 in the second.
     */
    private static final float DMG_BOSS_FLING = 500_000_000_000.0f;
    private static final float DMG_NORM_FLING = 120.0f;
    /**
     * Scales the horizontal part of the unit push vector. FLING_LIFT is added as a fixed upward
     * velocity that does not depend on direction.
     */
    private static final double FLING_KNOCK = 1.2;
    private static final double FLING_LIFT = 0.45;

    // --- Refunds (per enemy hit) ---
    private static final int SE_REFUND_PER_HIT_SCREECH = 12;
    private static final int SE_REFUND_PER_HIT_FLING = 6;

    public HiveResonatorStaffItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public void onUsingTick(ItemStack itemStack, LivingEntity livingEntity, int i) {
    }

    // -------- SE helpers --------
    @Override
    public int getSoulEnergy(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return tag.m_128451_("soul_energy");
    }

    @Override
    public int getMaxSoulEnergy(ItemStack stack) {
        return MAX_SOUL_ENERGY;
    }

    private void setSoulEnergy(ItemStack stack, int value) {
        // Clamps only from above. A negative value would be written as is, so callers check the
        // cost before subtracting.
        stack.m_41784_().m_128405_("soul_energy", Math.min(value, MAX_SOUL_ENERGY));
    }

    private void addSoulEnergy(ItemStack stack, int amount) {
        // Zero or negative amounts write nothing, so an ability that hit no one (0 hits × 12)
        // leaves the counter exactly at soul − cost.
        if (amount <= 0) return;
        // Example: at 950, adding 60 gives 1010, which is clamped to 990.
        setSoulEnergy(stack, Math.min(getSoulEnergy(stack) + amount, MAX_SOUL_ENERGY));
    }

    // -------- Melee recharge --------
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Energy is gained only when the attacker is a Player and the target is a Mob. Every path
        // still returns the superclass result, so normal sword behaviour is kept.
        if (attacker instanceof Player player) {
            if (target instanceof Mob) {
                addSoulEnergy(stack, SOUL_ENERGY_PER_HIT);
                attacker.m_9236_().m_5594_(null, attacker.m_20183_(), SoundEvents.f_11871_,
                        SoundSource.PLAYERS, 0.45f, 1.3f);
                // Each recharging hit also spends one durability point on this stack.
                stack.m_41622_(1, player, (user) -> user.m_21190_(player.m_7655_()));
                return super.m_7579_(stack, target, attacker);
            }
            return super.m_7579_(stack, target, attacker);
        }
        return super.m_7579_(stack, target, attacker);
    }

    // -------- Abilities --------
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While the item is on cooldown, use fails at once, before any energy is read or any side
        // check is made.
        if (player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);

        int soul = getSoulEnergy(stack);
        boolean crouch = player.m_6144_();
        boolean sprint = player.m_20142_();

        // The client returns here, so energy changes, cooldowns, damage and spawning happen only
        // on the server.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // Crouch + Right-Click = Hive Screech (front cone)
        if (crouch) {
            if (soul >= COST_SCREECH) {
                // Do effect then apply refund per hit
                int hits = hiveScreech(level, player);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_144171_, SoundSource.PLAYERS, 1.2f, 0.7f);

                setSoulEnergy(stack, soul - COST_SCREECH);
                // +12 SE per hit
                addSoulEnergy(stack, hits * SE_REFUND_PER_HIT_SCREECH);

                player.m_36335_().m_41524_(this, CD_SCREECH);
                stack.m_41622_(2, player, (user) -> user.m_21190_(hand));
                return InteractionResultHolder.m_19096_(stack);
            }
            // Not enough energy: no cost, no cooldown and no durability loss.
            return InteractionResultHolder.m_19098_(stack);
        }

        // Sprint + Right-Click = Fling Wave (AoE knockback + damage)
        if (sprint) {
            if (soul >= COST_FLING) {
                int hits = flingWave(level, player);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.9f, 1.1f);

                // Example: with 100 energy and 2 hits, 100 − 60 = 40, then 40 + 12 = 52.
                setSoulEnergy(stack, soul - COST_FLING);
                // +6 SE per hit
                addSoulEnergy(stack, hits * SE_REFUND_PER_HIT_FLING);

                player.m_36335_().m_41524_(this, CD_FLING);
                stack.m_41622_(1, player, (user) -> user.m_21190_(hand));
                return InteractionResultHolder.m_19096_(stack);
            }
            return InteractionResultHolder.m_19098_(stack);
        }

        // Right-Click = Summon Swarm
        if (soul >= COST_SUMMON) {
            // The cast relies on the client branch having returned above.
            ServerLevel server = (ServerLevel) level;

            int count = 3 + server.f_46441_.m_188503_(4); // 3-6
            for (int i = 0; i < count; i++) {
                Silverfish sf = EntityType.f_20523_.m_20615_(server);
                // A failed creation is skipped and not retried, so fewer silverfish may appear
                // while the full cost is still taken.
                if (sf == null) continue;

                // Each silverfish gets a random angle over the full circle and a random distance
                // in [1, 3) blocks around the player, at the player's own height.
                double ang = server.f_46441_.m_188500_() * Math.PI * 2.0;
                double radius = 1.0 + server.f_46441_.m_188500_() * 2.0;
                sf.m_6034_(
                        player.m_20185_() + Math.cos(ang) * radius,
                        player.m_20186_(),
                        player.m_20189_() + Math.sin(ang) * radius
                );
                server.m_7967_(sf);

                // The target search is centred on the silverfish after placement, within 6 blocks,
                // and leaves silverfish out. If nothing qualifies, it is left without a target.
                LivingEntity target = nearestEnemy(level, player, sf.m_20182_(), SUMMON_RADIUS);
                if (target != null) sf.m_6710_(target);
            }

            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12419_, SoundSource.PLAYERS, 1.0f, 0.8f);

            // Unlike the other two abilities, the summon grants no refund.
            setSoulEnergy(stack, soul - COST_SUMMON);
            player.m_36335_().m_41524_(this, CD_SUMMON);
            stack.m_41622_(1, player, (user) -> user.m_21190_(hand));
            return InteractionResultHolder.m_19096_(stack);
        }

        return InteractionResultHolder.m_19098_(stack);
    }

    // Returns number of enemies hit
    private int hiveScreech(Level level, Player player) {
        // The cone origin is half a block above the player's position, and the facing is
        // normalised so the dot product below is a cosine.
        Vec3 center = player.m_20182_().m_82520_(0, 0.5, 0);
        Vec3 forward = player.m_20154_().m_82541_();

        // A box reaching 7 blocks along each horizontal axis, 1 below and 2 above the origin. The
        // cone test checks only direction, so the box alone sets the reach.
        AABB box = new AABB(
                center.f_82479_ - SCREECH_RADIUS, center.f_82480_ - 1, center.f_82481_ - SCREECH_RADIUS,
                center.f_82479_ + SCREECH_RADIUS, center.f_82480_ + 2, center.f_82481_ + SCREECH_RADIUS
        );

        // The filter excludes only the caster and entities that fail the first check, so other
        // players and earlier summoned silverfish can be hit.
        List<LivingEntity> list = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && e != player);

        int hits = 0;
        for (LivingEntity e : list) {
            Vec3 to = e.m_20182_().m_82546_(center).m_82541_();
            if (to.m_82526_(forward) < SCREECH_ANGLE_COS) continue;

            // Example for a normal target: base 400 gives 100 in the first damage call and 300 in
            // the second, which is attributed to the player.
            float base = (e instanceof HighHealthEntity) ? DMG_BOSS_SCREECH : DMG_NORM_SCREECH;
            float magic = base * 0.25f;
            float normal = base - magic;

            e.m_6469_(level.m_269111_().m_269425_(), magic);
            e.f_19802_ = 0;
            e.m_6469_(level.m_269111_().m_269075_(player), normal);

            // Two 120-tick (6 s) effects with amplifiers 1 and 0, plus a small 0.25 upward push.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 1));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 120, 0));
            e.m_5997_(0.0, 0.25, 0.0);

            // Particles on the target and from the block below
            if (!level.f_46443_) {
                ServerLevel serverLevel = (ServerLevel) level;
                serverLevel.m_8767_(ParticleTypes.f_235902_,
                        e.m_20185_(), e.m_20186_() + 0.4, e.m_20189_(),
                        1, 0.0, 0.0, 0.0, 0.0);

                // Block-crack particles
                BlockPos bp = e.m_20183_().m_7495_();
                BlockState st = serverLevel.m_8055_(bp);
                // Block particles use the state of the block under the target and are spawned only
                // when that state passes this check.
                if (!st.m_60795_()) {
                    serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, st),
                            e.m_20185_(), e.m_20186_(), e.m_20189_(),
                            12, 0.2, 0.05, 0.2, 0.05);
                }
            }

            // Every entity that passes the cone test counts toward the refund, whether or not the
            // damage actually landed.
            hits++;
        }
        return hits;
    }

    // Returns number of enemies hit
    private int flingWave(Level level, Player player) {
        // Centred at the player's position with no raise. The box spans 4 blocks along each
        // horizontal axis, 1 below and 2 above. There is no direction filter, so the wave hits all
        // around.
        Vec3 center = player.m_20182_();
        AABB box = new AABB(
                center.f_82479_ - FLING_RADIUS, center.f_82480_ - 1, center.f_82481_ - FLING_RADIUS,
                center.f_82479_ + FLING_RADIUS, center.f_82480_ + 2, center.f_82481_ + FLING_RADIUS
        );

        List<LivingEntity> list = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && e != player);

        int hits = 0;
        for (LivingEntity e : list) {
            // Unit vector from the player to the target. Its vertical part is dropped in the push:
            // a target due east gets (1.2, 0.45, 0) added to its velocity.
            Vec3 push = e.m_20182_().m_82546_(center).m_82541_();
            // Example for a normal target: 120 splits into 30 in the first call and 90 in the
            // player-attributed call.
            float base = (e instanceof HighHealthEntity) ? DMG_BOSS_FLING : DMG_NORM_FLING;
            float magic = base * 0.25f;
            float normal = base - magic;

            e.m_6469_(level.m_269111_().m_269425_(), magic);
            e.f_19802_ = 0;
            e.m_6469_(level.m_269111_().m_269075_(player), normal);

            e.m_5997_(push.f_82479_ * FLING_KNOCK, FLING_LIFT, push.f_82481_ * FLING_KNOCK);

            // Effects based on the block below
            if (!level.f_46443_) {
                ServerLevel serverLevel = (ServerLevel) level;

                BlockPos bp = e.m_20183_().m_7495_();
                BlockState st = serverLevel.m_8055_(bp);

                // Picks the particle set from the block under the target. Only particles change;
                // damage and push are the same either way.
                if (!st.m_60795_()) {
                    // Cracked earthy burst
                    serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, st),
                            e.m_20185_(), e.m_20186_(), e.m_20189_(),
                            10, 0.2, 0.05, 0.2, 0.04);
                } else {
                    // Airy whoosh
                    serverLevel.m_8767_(ParticleTypes.f_123796_,
                            e.m_20185_(), e.m_20186_(), e.m_20189_(),
                            8, 0.2, 0.05, 0.2, 0.02);
                }
            }

            hits++;
        }
        return hits;
    }

    /**
     * Searches a cube of side 2 × radius around the given point. It returns the nearest
     * LivingEntity that meets the built conditions relative to owner and is no silverfish, or null
     * when none does.
     */
    private LivingEntity nearestEnemy(Level level, Player owner, Vec3 at, double radius) {
        TargetingConditions cond = TargetingConditions.m_148352_().m_148355_().m_26893_().m_26888_(e -> !(e instanceof Silverfish));
        return level.m_45963_(LivingEntity.class, cond, owner, at.f_82479_, at.f_82480_, at.f_82481_,
                new AABB(at.f_82479_ - radius, at.f_82480_ - radius, at.f_82481_ - radius,
                        at.f_82479_ + radius, at.f_82480_ + radius, at.f_82481_ + radius));
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BLOCK; }
    @Override
    public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        int soulEnergy = getSoulEnergy(itemstack);
        // Costs, ranges, refunds and cooldowns in these lines are literal text, so they must be
        // edited by hand when the constants above change.
        list.add(Component.m_237113_("§dHive Resonator Staff"));
        list.add(Component.m_237113_("§7Abilities:"));
        list.add(Component.m_237113_("§f- Right-Click: §eSummon Swarm §7(§b200§7 SE)"));
        list.add(Component.m_237113_("§f- Sneak + Right-Click: §cHive Screech §7(§b400§7 SE)"));
        list.add(Component.m_237113_("§f- Sprint + Right-Click: §6Fling Wave §7(§b60§7 SE)"));
        list.add(Component.m_237113_("§7Effects:"));
        list.add(Component.m_237113_("§f- Screech: §b7§f-block, §b120°§f cone; applies §9Weakness II§f and §9Nausea I"));
        list.add(Component.m_237113_("§f- Fling: §b4§f-block shockwave; heavy knockback"));
        list.add(Component.m_237113_("§f- Refunds: §a+12§f SE per enemy hit (Screech), §a+6§f (Fling)"));
        list.add(Component.m_237113_("§f- Gains §a+60§f SE on melee hit"));
        list.add(Component.m_237113_("§f- §dMassive damage§f vs §6Titans§f / high-health foes"));
        list.add(Component.m_237113_("§7Cooldowns:"));
        list.add(Component.m_237113_("§f- Summon: §b12§fs"));
        list.add(Component.m_237113_("§f- Screech: §b10§fs"));
        list.add(Component.m_237113_("§f- Fling: §b6§fs"));
        // The only tooltip line built from live values: the stack's current energy and
        // MAX_SOUL_ENERGY.
        list.add(Component.m_237113_("§8Soul Energy: §b" + soulEnergy + "§8 / §b" + MAX_SOUL_ENERGY));
    }
}
