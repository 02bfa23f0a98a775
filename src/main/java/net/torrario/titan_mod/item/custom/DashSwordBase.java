/*
 * Implements a sword that is held to charge and released to lunge along the player's look vector,
 * with dash length, damage and knockback scaled by how long it was held. Starting use only begins
 * the hold. On release, the held ticks become a charge ratio from 0 to 1; the player is moved,
 * effects play, and attackNearbyEnemies hits entities ahead. The release also starts the cooldown
 * and records the player in DASHING_PLAYERS. A normal hit reuses the same sweep at a fixed half
 * charge and adds bonus damage against HighHealthEntity targets.
 */
package net.torrario.titan_mod.item.custom;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Dash sword base custom class
 */
public class DashSwordBase extends SwordItem {

    /**
     * Shared by every instance and open to other code; the shown code only adds player UUIDs here,
     * once per dash release.
     */
    public static final Set<UUID> DASHING_PLAYERS = ConcurrentHashMap.newKeySet();

    private final int cooldownTicks;
    private final double minDash;
    private final double maxDash;
    private final double dashHitRadius;
    private final double swingHitRadius;
    private final int maxChargeTime;
    protected final float extraDamageToHighHealthEntity;

    public DashSwordBase(Tier tier, int attackDamageModifier, float attackSpeedModifier,
                         double minDash, double maxDash, int cooldownTicks, double dashHitRadius, double swingHitRadius, int maxChargeTime, float extraDamageToHighHealthEntity, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
        this.cooldownTicks = cooldownTicks;
        this.minDash = minDash;
        this.maxDash = maxDash;
        this.dashHitRadius = dashHitRadius;
        this.swingHitRadius = swingHitRadius;
        this.maxChargeTime = maxChargeTime;
        this.extraDamageToHighHealthEntity = extraDamageToHighHealthEntity;
    }


    /**
     * Only begins the hold; no dash happens here, and the 72000-tick use duration with the BOW
     * animation keeps the hold going until the player lets go.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);

    }

    /**
     * Receives the remaining use time, so held ticks are 72000 minus timeLeft; with maxChargeTime
     * 20 and a 10-tick hold, chargeRatio is 0.5 and dashStrength lands halfway between minDash and
     * maxDash.
     */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) {
            int useDuration = this.m_8105_(stack);
            int chargeTime = useDuration - timeLeft;
            float chargeRatio = Math.min((float) chargeTime / maxChargeTime, 1.0f);
            double dashStrength = minDash + (maxDash - minDash) * chargeRatio;
            Vec3 look = player.m_20154_();

            player.m_20256_(look.m_82490_(dashStrength));
            player.f_19864_ = true;
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.SWORDDASH.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123813_,
                        player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        20, 0.5, 0.1, 0.5, 0.05);
            }

            // The sweep gets the same chargeRatio, so a full-charge dash deals 2.5 times base
            // damage while an instant release deals base damage.
            attackNearbyEnemies(level, player, look, dashHitRadius, chargeRatio);
            // The cooldown is keyed on this item, so every stack of this sword waits
            // cooldownTicks, not just the one used.
            player.m_36335_().m_41524_(this, cooldownTicks);
            DASHING_PLAYERS.add(player.m_20148_());

            if (level.f_46443_) {
                player.m_6858_(true);
            }
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {
            Level level = player.m_9236_();
            Vec3 look = player.m_20154_();

            // Normal hits sweep at a fixed charge of 0.5 with swingHitRadius, giving 1.75 times
            // base damage.
            attackNearbyEnemies(level, player, look, swingHitRadius, 0.5f);

            if (level instanceof ServerLevel serverLevel) {
                Vec3 playerPos = player.m_20182_();
                Vec3 direction = look.m_82541_();
                // Ten particle bursts at 0.5-block steps along the look direction reach 5 blocks
                // ahead, all at the player's own height.
                for (int i = 1; i <= 10; i++) {
                    Vec3 offset = direction.m_82490_(i * 0.5);
                    double x = playerPos.f_82479_ + offset.f_82479_;
                    double y = playerPos.f_82480_;
                    double z = playerPos.f_82481_ + offset.f_82481_;
                    serverLevel.m_8767_(ParticleTypes.f_123796_,
                            x, y, z,
                            5, 0.2, 0.0, 0.2, 0.01);
                }
            }
        }
        // The bonus is a separate damage call on top of the sweep and the super handling, made
        // only when a player hits a HighHealthEntity.
        if (target instanceof HighHealthEntity && attacker instanceof Player) {
            target.m_6469_(target.m_9236_().m_269111_().m_269075_((Player) attacker), extraDamageToHighHealthEntity);
        }
        return super.m_7579_(stack, target, attacker);
    }

    /**
     * Searches a box reaching radius sideways, one block down and two up, so radius 3 gives 6 by 3
     * by 6 blocks; the player itself is excluded.
     */
    private void attackNearbyEnemies(Level level, Player player, Vec3 direction, double radius, float chargeRatio) {
        Vec3 pos = player.m_20182_();
        AABB area = new AABB(pos.f_82479_ - radius, pos.f_82480_ - 1, pos.f_82481_ - radius,
                pos.f_82479_ + radius, pos.f_82480_ + 2, pos.f_82481_ + radius);

        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class,
                area,
                e -> e != player && e.m_6084_() && player.m_142582_(e)
        );

        float baseDamage = this.m_43299_();
        // Damage grows linearly with charge: base 8 gives 8 at ratio 0, 14 at 0.5 and 20 at 1.
        float scaledDamage = baseDamage + baseDamage * chargeRatio * 1.5f;

        for (LivingEntity target : targets) {
            Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            // toTarget is a unit vector, so the 0.5 threshold keeps only targets roughly ahead of
            // direction; entities beside or behind are skipped.
            if (direction.m_82526_(toTarget) > 0.5) {
                target.m_6469_(level.m_269111_().m_269075_(player), scaledDamage);

                // Pushes away from the player with horizontal strength 0.5 + 1.5 × ratio, so 2.0
                // at full charge, and lift 0.2 + 0.4 × ratio.
                Vec3 knockback = toTarget.m_82490_(0.5 + chargeRatio * 1.5);
                target.m_5997_(knockback.f_82479_, 0.2 + chargeRatio * 0.4, knockback.f_82481_);

                // Söprő részecskék
                if (level instanceof ServerLevel serverLevel) {
                    Vec3 playerMid = player.m_20182_().m_82520_(0, player.m_20206_() / 2.0, 0);
                    Vec3 targetMid = target.m_20182_().m_82520_(0, target.m_20206_() / 2.0, 0);

                    int particleCount = 10;
                    // Splits the gap between the two mid-body points into tenths; i runs 0 to 10
                    // inclusive, so 11 particles cover both ends.
                    Vec3 step = targetMid.m_82546_(playerMid).m_82490_(1.0 / particleCount);

                    for (int i = 0; i <= particleCount; i++) {
                        Vec3 particlePos = playerMid.m_82549_(step.m_82490_(i));
                        serverLevel.m_8767_(ParticleTypes.f_123796_,
                                particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
                                1, 0.05, 0.05, 0.05, 0.001);
                    }
                }
            }
        }
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, world, tooltip, flag);

        // Casting to long drops the fraction, so 12.7 shows as +12; a zero or negative bonus adds
        // no line.
        if (extraDamageToHighHealthEntity > 0) {
            tooltip.add(Component.m_237113_("+" + (long) extraDamageToHighHealthEntity + " Titan Damage (vs Titans)")
                    .m_130938_(style -> style.m_178520_(0x6F42F4)));
        }
    }
}
