/*
 * A sword item with a charged dash, an area-of-effect swing and several conditional strike
 * effects, plus a BigInteger durability counter kept through ICustomDurability. Holding the item
 * charges a dash that fires when m_5551_ is called. The length of the charge sets the dash speed
 * and the damage, and a full charge adds a wide blast. Each hit on a target lowers the durability
 * counter and also runs the swing sweep and the other strike effects. The sweep, dash and m_7203_
 * branch all feed attackNearbyEnemies, and every damage figure is a multiple of the value returned
 * by m_43299_.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.math.BigInteger;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.item.custom.ICustomDurability;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class Velkarite_sword extends SwordItem implements ICustomDurability {
    /**
     * Holds the m_20148_ id of each player after a dash. It is static, so it is shared by every
     * instance of this class. This class only adds to it.
     */
    public static final Set<UUID> DASHING_PLAYERS = ConcurrentHashMap.newKeySet();

    /**
     * The durability ceiling is 10^17. getMaxCustomDurability returns it, and the tooltip prints
     * it.
     */
    private static final BigInteger MAX_DURABILITY = new BigInteger("100000000000000000");

    private final long cooldownTicks;
    private final double minDash;
    private final double maxDash;
    private final double dashHitRadius;
    private final double swingHitRadius;
    private final int maxChargeTime;
    private final float extraDamageToHighHealthEntity;
    private final double titanDamageBonus;
    private final double myAttackDamage;
    private final float myAttackSpeedModifier;

    /**
     * Used only by triggerChargedExplosion. With a base damage of 10, the blast deals 30.
     */
    private final float maxChargeDamageMultiplier = 3.0f;
    /**
     * Half the width of the cube-shaped blast area around the player, so the box is 94 blocks on
     * each side.
     */
    private final double chargedExplosionRadius = 47.0;

    public Velkarite_sword(Tier tier, double attackDamageModifier, float attackSpeedModifier,
                           double minDash, double maxDash, long cooldownTicks,
                           double dashHitRadius, double swingHitRadius,
                           int maxChargeTime, float extraDamageToHighHealthEntity, double titanDamageBonus,
                           Properties properties) {
        // Zero is passed up as the damage, and the real figure is kept in myAttackDamage. m_43299_
        // and m_7167_ then report that figure.
        super(tier, 0, attackSpeedModifier, properties);

        // Adds the tier's m_6631_ value to the modifier. For example, a modifier of 5 and a tier
        // value of 4 give 9.
        this.myAttackDamage = attackDamageModifier + tier.m_6631_();
        this.myAttackSpeedModifier = attackSpeedModifier;
        this.cooldownTicks = cooldownTicks;
        this.minDash = minDash;
        this.maxDash = maxDash;
        this.dashHitRadius = dashHitRadius;
        this.swingHitRadius = swingHitRadius;
        this.maxChargeTime = maxChargeTime;
        this.extraDamageToHighHealthEntity = extraDamageToHighHealthEntity;
        this.titanDamageBonus = titanDamageBonus;
    }

    @Override
    public BigInteger getMaxCustomDurability() {
        return MAX_DURABILITY;
    }

    @Override
    public float m_43299_() {
        return (float) myAttackDamage;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // Mainhand modifiers reuse the inherited f_41374_ and f_41375_ ids. Both use ADDITION,
            // so they add to the holder's attribute values.
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", myAttackDamage, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", myAttackSpeedModifier, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        // Every other slot falls back to SwordItem's own modifiers.
        return super.m_7167_(slot);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When m_6144_ is true, the item does an instant wide strike with a 50-tick cooldown and
        // starts no charge. Otherwise m_6672_ begins the use that m_5551_ later ends.
        if (player.m_6144_()) {
            triggerJudgmentOfTitans(level, player);
            player.m_36335_().m_41524_(this, 50);
            return InteractionResultHolder.m_19090_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) {
            return;
        }

        // Calculate charge amount
        long useDuration = this.m_8105_(stack);
        // timeLeft counts down from the m_8105_ value of 72000, so the difference is how many
        // ticks the item was held. For example, 72000 - 71980 = 20.
        long chargeTime = useDuration - timeLeft;
        // The ratio is capped at 1. With maxChargeTime 40, a 20-tick hold gives 0.5, and any hold
        // of 40 ticks or more gives 1. maxChargeTime is expected to be positive.
        float chargeRatio = Math.min((float) chargeTime / this.maxChargeTime, 1.0f);
        // Interpolates linearly between the two dash speeds. With minDash 1, maxDash 3 and a ratio
        // of 0.5, the speed is 2.
        double dashStrength = this.minDash + (this.maxDash - this.minDash) * chargeRatio;

        // Apply Dash
        Vec3 look = player.m_20154_();
        // Replaces the velocity with the look vector scaled by dashStrength instead of adding to
        // it.
        player.m_20256_(look.m_82490_(dashStrength));
        player.f_19864_ = true;

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.SWORDDASH.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

        // Visual Effects
        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123813_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    20, 0.5, 0.1, 0.5, 0.05);
            server.m_8767_(ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    30, 0.6, 0.2, 0.6, 0.1);
            server.m_8767_(ParticleTypes.f_123762_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    15, 0.4, 0.1, 0.4, 0.05);
        }

        // The dash hit reuses the facing-cone sweep with the real charge ratio, so both damage and
        // knockback grow with the charge.
        attackNearbyEnemies(level, player, look, this.dashHitRadius, chargeRatio);

        // The blast fires only when the hold reached maxChargeTime, because the ratio is capped at
        // exactly 1.0.
        if (chargeRatio >= 1.0f) {
            triggerChargedExplosion(level, player, look);
        }

        // The cast to int truncates cooldownTicks, so values above the int range wrap around.
        player.m_36335_().m_41524_(this, (int) this.cooldownTicks);
        DASHING_PLAYERS.add(player.m_20148_());

        if (level.f_46443_) {
            player.m_6858_(true);
        }
    }

    private void triggerChargedExplosion(Level level, Player player, Vec3 direction) {
        float baseDamage = m_43299_();
        float explosionDamage = baseDamage * maxChargeDamageMultiplier;
        AABB explosionArea = new AABB(
                player.m_20185_() - chargedExplosionRadius, player.m_20186_() - chargedExplosionRadius, player.m_20189_() - chargedExplosionRadius,
                player.m_20185_() + chargedExplosionRadius, player.m_20186_() + chargedExplosionRadius, player.m_20189_() + chargedExplosionRadius
        );
        // Unlike attackNearbyEnemies, this query has no facing or m_142582_ check. Every other
        // live entity in the cube is hit.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, explosionArea,
                e -> e != player && e.m_6084_());
        for (LivingEntity target : targets) {
            target.m_6469_(level.m_269111_().m_269075_(player), explosionDamage);
            // The offset is normalized, so the horizontal push below is always 2 times a unit
            // direction, with a fixed vertical push of 1.0.
            Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            target.m_5997_(toTarget.f_82479_ * 2.0, 1.0, toTarget.f_82481_ * 2.0);
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.SWORDHIT1.get(), SoundSource.PLAYERS, 2.0f, 0.8f);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5f, 1.0f);
        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123812_, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    1, 0.0, 0.0, 0.0, 0.0);
            server.m_8767_(ParticleTypes.f_123756_, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    50, 1.0, 1.0, 1.0, 0.2);
            server.m_8767_(ParticleTypes.f_123783_, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    100, 2.0, 2.0, 2.0, 0.1);

            server.m_8767_(ParticleTypes.f_123808_, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    200, 3.0, 3.0, 3.0, 0.05);
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Every hit spends one point of durability, whoever the attacker is. The stack is shrunk
        // by one once the stored value reaches zero or below.
        BigInteger durability = getCustomDurability(stack);
        durability = durability.subtract(BigInteger.ONE);
        setCustomDurability(stack, durability);

        if (durability.compareTo(BigInteger.ZERO) <= 0) {
            stack.m_41774_(1);
        }

        if (attacker instanceof Player player) {
            Level level = player.m_9236_();
            Vec3 look = player.m_20154_();
            // A plain hit sweeps with a fixed ratio of 0.5. That gives 1.75 times the base damage,
            // so 10 becomes 17.5, and a knockback of 1.25 horizontally and 0.4 vertically.
            attackNearbyEnemies(level, player, look, this.swingHitRadius, 0.5f);

            if (level instanceof ServerLevel server) {
                Vec3 origin = player.m_20182_();
                Vec3 forward = look.m_82541_();
                // Places ten trail points every 0.5 blocks, from 0.5 to 5 blocks ahead along the
                // normalized look vector. The y value stays at the player's feet height, so the
                // trail stays flat even when looking up.
                for (int i = 1; i <= 10; i++) {
                    Vec3 offset = forward.m_82490_(i * 0.5);
                    double x = origin.f_82479_ + offset.f_82479_;
                    double y = origin.f_82480_;
                    double z = origin.f_82481_ + offset.f_82481_;
                    server.m_8767_(ParticleTypes.f_123796_, x, y, z, 5, 0.2, 0.0, 0.2, 0.01);
                    server.m_8767_(ParticleTypes.f_123797_, x, y, z, 3, 0.1, 0.1, 0.1, 0.02);
                }
            }

            // Targets of type HighHealthEntity take two extra hits: first the flat bonus, then
            // titanDamageBonus times the true health read after that first hit. For example, 1000
            // at 0.03 gives 30.
            if (target instanceof HighHealthEntity) {
                target.m_6469_(level.m_269111_().m_269075_(player), this.extraDamageToHighHealthEntity);
                double targetHealth = ((HighHealthEntity) target).getTrueHealth();
                double titanBonusDamage = targetHealth * this.titanDamageBonus;
                target.m_6469_(level.m_269111_().m_269075_(player), (float) titanBonusDamage);
            }

            applyTitansWrathEffect(level, attacker);

            // The ground slam needs both m_6144_ and m_20096_ to be true. The m_20096_-false
            // branch below needs the opposite, so one hit runs at most one of the two.
            if (player.m_6144_() && player.m_20096_()) {
                performSeismicStrike(level, player);
            }

            if (!player.m_20096_()) {
                triggerElementalOverload(level, player, target);
            }

            return super.m_7579_(stack, target, attacker);
        }

        return super.m_7579_(stack, target, attacker);
    }

    private void applyTitansWrathEffect(Level level, LivingEntity attacker) {
        // A cube of ±5 blocks. Only live HighHealthEntity instances other than the attacker get
        // the f_19613_ effect, which lasts 100 ticks at amplifier 1.
        AABB area = new AABB(
                attacker.m_20185_() - 5.0, attacker.m_20186_() - 5.0, attacker.m_20189_() - 5.0,
                attacker.m_20185_() + 5.0, attacker.m_20186_() + 5.0, attacker.m_20189_() + 5.0
        );
        List<LivingEntity> nearbyEntities = level.m_6443_(LivingEntity.class, area,
                e -> e != attacker && e.m_6084_() && e instanceof HighHealthEntity);
        for (LivingEntity entity : nearbyEntities) {
            entity.m_7292_(
                    new MobEffectInstance(MobEffects.f_19613_, 100, 1));
        }
        level.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                SoundEvents.f_12313_, SoundSource.PLAYERS, 0.8f, 0.3f);
        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123745_,
                    attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                    20, 1.0, 1.0, 1.0, 0.1);
        }
    }

    private void triggerJudgmentOfTitans(Level level, Player player) {
        Vec3 look = player.m_20154_();
        // The sweep doubles swingHitRadius and uses the full ratio of 1. That gives 2.5 times the
        // base damage and the strongest sweep knockback of 2.0 horizontally and 0.6 vertically.
        attackNearbyEnemies(level, player, look, this.swingHitRadius * 2, 1.0f);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.SWORDHIT1.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123809_, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    50, 0.5, 0.1, 0.5, 0.05);
            server.m_8767_(ParticleTypes.f_123810_, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    30, 0.7, 0.7, 0.7, 0.1);
        }
    }

    private void performSeismicStrike(Level level, Player player) {
        // The box reaches 3 blocks out horizontally, 1 block below the feet and 2 blocks above. It
        // has no facing or m_142582_ filter.
        AABB area = new AABB(
                player.m_20185_() - 3.0, player.m_20186_() - 1.0, player.m_20189_() - 3.0,
                player.m_20185_() + 3.0, player.m_20186_() + 2.0, player.m_20189_() + 3.0
        );
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area,
                e -> e != player && e.m_6084_());
        // The damage is 1.5 times the base, so 10 becomes 15. Each target also gets f_19597_ for
        // 60 ticks at amplifier 1 and a straight-up push of 1.0.
        float slamDamage = m_43299_() * 1.5f;
        for (LivingEntity target : targets) {
            target.m_6469_(level.m_269111_().m_269075_(player), slamDamage);
            target.m_7292_(
                    new MobEffectInstance(MobEffects.f_19597_, 60, 1));
            target.m_5997_(0, 1.0, 0);
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0f, 0.9f);
        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123755_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    50, 1.5, 0.5, 1.5, 0.1);
        }
    }
    private void triggerElementalOverload(Level level, Player player, LivingEntity target) {
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.SWORDDASH.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        // Acts on the struck target rather than on the player. The particles are also centered on
        // the target.
        target.m_20254_(50);
        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123744_,
                    target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    40, 0.5, 0.5, 0.5, 0.05);
        }
    }

    /**
     * The shared sweep collects live entities other than the player that m_142582_ accepts. It
     * searches a box reaching radius blocks out horizontally, 1 block below the feet and 2 blocks
     * above. It then keeps only those in front of the player.
     */
    private void attackNearbyEnemies(Level level, Player player, Vec3 direction, double radius, float chargeRatio) {
        Vec3 origin = player.m_20182_();
        AABB area = new AABB(
                origin.f_82479_ - radius, origin.f_82480_ - 1.0, origin.f_82481_ - radius,
                origin.f_82479_ + radius, origin.f_82480_ + 2.0, origin.f_82481_ + radius
        );

        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area,
                e -> e != player && e.m_6084_() && player.m_142582_(e));

        float baseDamage = m_43299_();
        // Scales the damage from 1 times the base at ratio 0 to 2.5 times the base at ratio 1. For
        // example, a base of 10 at ratio 0.5 gives 17.5.
        float scaledDamage = baseDamage + (baseDamage * chargeRatio * 1.5f);

        for (LivingEntity target : targets) {
            Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            // Keeps targets whose normalized offset has a dot product with direction above 0.5.
            // For a unit-length direction, that is a cone within 60 degrees of straight ahead.
            if (direction.m_82526_(toTarget) > 0.5) {
                target.m_6469_(level.m_269111_().m_269075_(player), scaledDamage);

                // The horizontal knockback goes from 0.5 to 2.0 as the ratio goes from 0 to 1. The
                // vertical knockback goes from 0.2 to 0.6.
                Vec3 knockback = toTarget.m_82490_(0.5 + chargeRatio * 1.5);
                target.m_5997_(knockback.f_82479_, 0.2 + chargeRatio * 0.4, knockback.f_82481_);

                if (level instanceof ServerLevel server) {
                    Vec3 start = player.m_20182_().m_82520_(0, player.m_20206_() / 2.0, 0);
                    Vec3 end = target.m_20182_().m_82520_(0, target.m_20206_() / 2.0, 0);
                    int steps = 10;
                    Vec3 delta = end.m_82546_(start).m_82490_(1.0 / steps);
                    // Because the loop is inclusive, it draws 11 points from the player's
                    // mid-height to the target's mid-height, where mid-height is half of m_20206_.
                    // Each point is a tenth of the way further along.
                    for (int i = 0; i <= steps; i++) {
                        Vec3 point = start.m_82549_(delta.m_82490_(i));
                        server.m_8767_(ParticleTypes.f_123796_, point.f_82479_, point.f_82480_, point.f_82481_,
                                1, 0.05, 0.05, 0.05, 0.001);
                        server.m_8767_(ParticleTypes.f_175830_, point.f_82479_, point.f_82480_, point.f_82481_,
                                2, 0.1, 0.1, 0.1, 0.01);
                    }
                }
            }
        }
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // The value that timeLeft is subtracted from in m_5551_. It has to stay well above
        // maxChargeTime so that a full charge can be reached.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        BigInteger durability = getCustomDurability(stack);
        tooltip.add(Component.m_237113_(
                "Durability: " + durability + " / " + getMaxCustomDurability()
        ));

        // The bonus is truncated to a whole number for display, so 7.9 shows as +7. The line is
        // left out when the bonus is zero or negative.
        if (extraDamageToHighHealthEntity > 0) {
            tooltip.add(Component.m_237113_("+" + (long) extraDamageToHighHealthEntity + " Titan Damage (vs Titans)")
                    .m_130938_(style -> style.m_178520_(0x6F42F4)));
        }
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        // Always false, whatever the stack holds.
        return false;
    }
}
