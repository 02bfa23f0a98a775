/*
 * Melee polearm built on SwordItem that works out its damage itself. The constructor passes 0 to
 * the parent and stores attackDamageModifier plus the tier's m_6631_, and both m_43299_ and the
 * main-hand attribute modifiers report that stored value. Right-click picks one of two area
 * abilities by m_6144_: a cone-shaped sweeping arc with a 20-tick cooldown, or a radial seismic
 * sweep with a 60-tick cooldown. Melee hits and the arc both add extra HighHealthEntity damage,
 * but only melee hits spend the ICustomDurability BigInteger count, which the tooltip shows with
 * the configured stats.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.math.BigInteger;
import java.util.List;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.item.custom.ICustomDurability;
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

public class Velkarite_glaive extends SwordItem implements ICustomDurability {

    private static final BigInteger MAX_DURABILITY = new BigInteger("100000000000000000");

    /**
     * Already includes the tier bonus; both abilities read it through m_43299_.
     */
    private final double myAttackDamage;
    private final float myAttackSpeedModifier;
    private final float extraDamageToHighHealthEntity;
    private final double titanDamageBonus;
    private final double slashRange;
    private final double slashArcAngle;
    private final double slashDamageMultiplier;
    private final double slashKnockback;

    public Velkarite_glaive(Tier tier, double attackDamageModifier, float attackSpeedModifier, float extraDamageToHighHealthEntity, double titanDamageBonus, double slashRange, double slashArcAngle, double slashDamageMultiplier, double slashKnockback, Item.Properties properties) {
        // The 0 keeps the parent's own damage out, because m_7167_ below supplies myAttackDamage
        // for the main hand.
        super(tier, 0, attackSpeedModifier, properties);
        // For example, a modifier of 10 with a tier bonus of 4 stores 14.
        this.myAttackDamage = attackDamageModifier + tier.m_6631_();
        this.myAttackSpeedModifier = attackSpeedModifier;
        this.extraDamageToHighHealthEntity = extraDamageToHighHealthEntity;
        this.titanDamageBonus = titanDamageBonus;
        this.slashRange = slashRange;
        this.slashArcAngle = slashArcAngle;
        this.slashDamageMultiplier = slashDamageMultiplier;
        this.slashKnockback = slashKnockback;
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
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // Uses the inherited f_41374_ and f_41375_ UUIDs with ADDITION, so the raw damage and
            // speed values are added; every other slot falls back to the parent.
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", this.myAttackDamage, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", this.myAttackSpeedModifier, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return super.m_7167_(equipmentSlot);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // No f_46443_ check, so whichever ability is chosen runs on both sides, and the stack is
        // always returned unchanged.
        if (player.m_6144_()) {
            performSeismicSweep(level, player);
            // The cooldown is keyed on this Item: 60 ticks (3 seconds) after the sweep, 20 ticks
            // (1 second) after the arc.
            player.m_36335_().m_41524_(this, 60);
            return InteractionResultHolder.m_19090_(itemStack);
        }

        performSweepingArc(level, player);
        player.m_36335_().m_41524_(this, 20);
        return InteractionResultHolder.m_19090_(itemStack);
    }

    private void performSweepingArc(Level level, Player player) {
        Vec3 lookVec = player.m_20154_();
        Vec3 playerPos = player.m_20182_();
        // Halved because the test below measures the angle to one side of the look direction;
        // slashArcAngle 90 gives about 0.785 rad, a 45-degree cone on each side.
        double halfArcRad = Math.toRadians(this.slashArcAngle) / 2.0;

        // This box is only a coarse filter, reaching slashRange horizontally and from 1 below to 2
        // above the feet; the angle test narrows it to the cone.
        AABB searchBox = new AABB(
                playerPos.f_82479_ - this.slashRange, playerPos.f_82480_ - 1.0, playerPos.f_82481_ - this.slashRange,
                playerPos.f_82479_ + this.slashRange, playerPos.f_82480_ + 2.0, playerPos.f_82481_ + this.slashRange
        );
        // Targets must also pass the player's m_142582_ check, which the seismic sweep does not
        // ask for.
        List<LivingEntity> nearbyEntities = level.m_6443_(LivingEntity.class, searchBox,
                e -> e != player && e.m_6084_() && player.m_142582_(e));

        for (LivingEntity entity : nearbyEntities) {
            // Unit direction from the player's position to the entity's position; a height
            // difference between them tilts it.
            Vec3 toEntityVec = entity.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            // m_82526_ of two unit vectors is a cosine, so acos gives the angle in radians,
            // between 0 and pi.
            double angleBetween = Math.acos(lookVec.m_82526_(toEntityVec));

            if (angleBetween < halfArcRad) {
                // For example, m_43299_ of 14 with a multiplier of 1.5 gives 21.
                float damageAmount = (float) (this.m_43299_() * this.slashDamageMultiplier);
                entity.m_6469_(level.m_269111_().m_269075_(player), damageAmount);

                if (entity instanceof HighHealthEntity) {
                    // HighHealthEntity targets get three separate m_6469_ calls here: the arc
                    // damage, this flat amount, then the health-based share.
                    entity.m_6469_(level.m_269111_().m_269075_(player), this.extraDamageToHighHealthEntity);

                    // Bonus damage based on current health
                    double entityHealth = ((HighHealthEntity) entity).getTrueHealth();
                    // Health is read after the first two hits, so the bonus scales with what is
                    // left: 1,000,000 remaining with titanDamageBonus 0.01 gives 10,000.
                    double bonusDamage = entityHealth * this.titanDamageBonus;
                    entity.m_6469_(level.m_269111_().m_269075_(player), (float) bonusDamage);
                }

                // Only the x and z of the scaled direction are used; the upward part is replaced
                // by a fixed 0.3.
                Vec3 knockback = toEntityVec.m_82490_(this.slashKnockback);
                entity.m_5997_(knockback.f_82479_, 0.3D, knockback.f_82481_);

                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123766_,
                            entity.m_20185_(), entity.m_20186_() + 1.0D, entity.m_20189_(),
                            10, 0.2D, 0.2D, 0.2D, 0.01D);
                }
            }
        }

        // Draw a horizontal line of sweep particles in front of the player
        if (level instanceof ServerLevel serverLevel) {
            Vec3 look = player.m_20154_().m_82541_();
            // Starts at half of the player's m_20206_ above the feet, then moves 2 blocks along
            // the normalized look.
            Vec3 start = player.m_20182_().m_82520_(0, player.m_20206_() * 0.5D, 0);
            Vec3 center = start.m_82549_(look.m_82490_(2.0D));

            // (-z, 0, x) is the look turned a quarter circle in the horizontal plane, giving the
            // sideways direction of the particle line.
            Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();

            double length = 2.5D;
            int steps = 16;
            // i runs from -8 to 8, so t = i/16 spans -0.5 to 0.5 and the 17 points cover 2.5
            // blocks centred on center, 0.15625 apart.
            for (int i = -steps/2; i <= steps/2; i++) {
                double t = (double) i / (steps);
                Vec3 point = center.m_82549_(right.m_82490_(t * (length)));
                serverLevel.m_8767_(ParticleTypes.f_123766_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0, 0, 0, 0);
            }
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private void performSeismicSweep(Level level, Player player) {
        Vec3 playerPos = player.m_20182_();
        // Reaches 1.5 blocks past slashRange in every horizontal direction with no angle or sight
        // test; slashRange 4 gives an 11 by 11 box.
        double radius = this.slashRange + 1.5;

        AABB searchBox = new AABB(
                playerPos.f_82479_ - radius, playerPos.f_82480_ - 1.0, playerPos.f_82481_ - radius,
                playerPos.f_82479_ + radius, playerPos.f_82480_ + 2.0, playerPos.f_82481_ + radius
        );
        List<LivingEntity> nearbyEntities = level.m_6443_(LivingEntity.class, searchBox,
                e -> e != player && e.m_6084_());

        // Always 1.2 times m_43299_, whatever slashDamageMultiplier is, and with no
        // HighHealthEntity bonus.
        float damageAmount = this.m_43299_() * 1.2f;

        for (LivingEntity entity : nearbyEntities) {
            entity.m_6469_(level.m_269111_().m_269075_(player), damageAmount);
            // 80 ticks (4 seconds) of f_19597_ at amplifier 2, matching the slowing the tooltip
            // describes.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2));
            // A fixed upward push of 1.0 with no horizontal part, unlike the arc's outward push.
            entity.m_5997_(0, 1.0D, 0);
        }

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    40, 1.5D, 0.5D, 1.5D, 0.1D);
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    20, 1.0D, 0.2D, 1.0D, 0.05D);
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0F, 0.8F);
    }

    @Override
    public boolean m_7579_(ItemStack itemStack, LivingEntity target, LivingEntity attacker) {
        // Every hit is charged before any bonus; reaching zero shrinks the stack by one, but the
        // bonus and the parent call still go ahead.
        BigInteger currentDurability = getCustomDurability(itemStack);
        currentDurability = currentDurability.subtract(BigInteger.ONE);
        setCustomDurability(itemStack, currentDurability);

        if (currentDurability.compareTo(BigInteger.ZERO) <= 0) {
            itemStack.m_41774_(1);
        }
        if (attacker instanceof Player player) {
            // The bonus needs a Player attacker; either way the method ends in the same parent
            // call.
            if (target instanceof HighHealthEntity) {
                target.m_6469_(player.m_9236_().m_269111_().m_269075_(player), this.extraDamageToHighHealthEntity);

                // Bonus damage based on current health
                double entityHealth = ((HighHealthEntity) target).getTrueHealth();
                // The same health-share formula as the arc, read after the flat extra hit has
                // landed.
                double bonusDamage = entityHealth * this.titanDamageBonus;
                target.m_6469_(player.m_9236_().m_269111_().m_269075_(player), (float) bonusDamage);
            }
            return super.m_7579_(itemStack, target, attacker);
        }
        return super.m_7579_(itemStack, target, attacker);
    }

    @Override
    public int m_8105_(ItemStack itemStack) {
        return 1;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> components, TooltipFlag isAdvanced) {
        // The parent's lines come first and the custom lines follow them.
        super.m_7373_(itemStack, level, components, isAdvanced);

        components.add(Component.m_237113_("§7Abilities:"));
        components.add(Component.m_237113_("§f- Right-Click: §eSweeping Arc §7(Hit all enemies in a wide arc in front of you)"));
        components.add(Component.m_237113_("§f- Sneak + Right-Click: §cSeismic Sweep §7(Slam the ground, damaging and slowing nearby enemies)"));

        if (this.extraDamageToHighHealthEntity > 0) {
            components.add(Component.m_237113_("§7Bonuses:"));
            components.add(Component.m_237113_("§f- +§d" + (long)this.extraDamageToHighHealthEntity + "§f Titan Damage §7(vs §6Titans§7)"));
        }

        components.add(Component.m_237113_("§7Stats:"));
        components.add(Component.m_237113_("§f- Slash Range: §b" + this.slashRange + "§f blocks"));
        // The (int) cast truncates, so 90.5 shows as 90, while slashRange prints as a raw double
        // such as 4.0.
        components.add(Component.m_237113_("§f- Arc: §b" + (int)this.slashArcAngle + "§f°"));
        components.add(Component.m_237113_("§f- Damage Multiplier: §b" + this.slashDamageMultiplier));

        BigInteger currentDurability = getCustomDurability(itemStack);
        components.add(Component.m_237113_("§8Durability: §b" + currentDurability + "§8 / §b" + getMaxCustomDurability()));
    }

    @Override
    public boolean m_142522_(ItemStack stack) { return false; }
}
