/*
 * A sword item whose strike and use action both deal damage through applySplitDamage, which
 * divides each amount between two damage sources, and apply Wither through applyBleed. The amount
 * depends on isBoss: HighHealthEntity targets take the trillion-scale figures and all others take
 * hundreds. The use action gathers living entities in a box around the player, keeps those inside
 * a frontal cone, scales damage down with distance and heals the player from bleeding targets. It
 * always ends by setting an 80-tick cooldown. The modifiers for the main hand are replaced, and
 * the tooltip derives its numbers from the same constants.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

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
import net.minecraft.world.entity.Entity;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ChitinScytheItem extends SwordItem {
    // ===== Tunables (simple) =====
    private static final int CLEAVE_COOLDOWN = 80;        // ticks
    private static final double CLEAVE_RADIUS = 5.0;      // blocks
    /**
     * This is the minimum dot product between the look direction and the direction to a target;
     * acos(0.57) is about 55 degrees, so the whole cone is about 110 degrees, the width the
     * tooltip computes.
     */
    private static final double CLEAVE_ANGLE_COS = 0.57;  // cosine of the cone's half-angle
    /**
     * The heal is this fraction of the damage amount, capped at 12 per strike and at 10 per cleave
     * target; for a normal strike, 400 × 0.08 = 32 is cut to 12.
     */
    private static final float LIFESTEAL_BLEED_FRAC = 0.08f; // 8% of damage dealt
    private static final float DMG_BOSS_HIT = 2_600_000_000_000f;
    private static final float DMG_BOSS_CLEAVE = 3_400_000_000_000f;
    /**
     * Normal targets take 400 per strike, and 900 at the cleave's apex before falloff.
     */
    private static final float DMG_NORM_HIT = 400f;
    private static final float DMG_NORM_CLEAVE = 900f;

    // Bleed target must be ticking to proc
    private static final int BLEED_TICKS_JAB = 6 * 20;  // WITHER ticks for jab
    private static final int BLEED_TICKS_ARC = 8 * 20;  // longer on the arc
    /**
     * Amplifier 0 is used for every application, and applyBleed compares only durations, never
     * this level.
     */
    private static final int BLEED_AMP = 0;

    /**
     * Built once in the constructor and returned for the main hand in place of the parent's
     * modifiers.
     */
    private final Multimap<Attribute, AttributeModifier> customModifiers;

    public ChitinScytheItem(Tier tier, int ignoredAttackDamage, float attackSpeed, Properties props) {
        // The parent receives 0 and 0, and ignoredAttackDamage is never read; damage comes from
        // the explicit amounts in the strike and cleave paths, and attackSpeed is used only in the
        // modifier map.
        super(tier, 0, 0, props);

        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        // The f_22281_ entry adds 0.0 and the f_22283_ entry adds attackSpeed, keyed by the
        // parent's f_41374_ and f_41375_ fields.
        b.put(Attributes.f_22281_, new AttributeModifier(f_41374_,    "Weapon modifier", 0.0, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22283_,  new AttributeModifier(f_41375_,     "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
        this.customModifiers = b.build();
    }

    // ===================== Attribute modifiers =====================
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Every other slot falls back to the parent's modifiers, so these two entries apply only
        // in the main hand.
        return slot == EquipmentSlot.MAINHAND ? customModifiers : super.m_7167_(slot);
    }

    // ===================== Right-click AoE cleave =====================
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // If m_41519_ reports this item on the player's m_36335_ tracker, the use ends at once
        // through m_19100_, so nothing below runs and the 80-tick timer is not restarted.
        if (player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);

        if (!level.f_46443_) {
            ServerLevel s = (ServerLevel) level;

            // doCleave deals the damage, applies the bleed and does the healing, and returns the
            // number of entities it hit; only that count decides the feedback below.
            int hits = doCleave(s, player,
                    CLEAVE_RADIUS, CLEAVE_ANGLE_COS,
                    DMG_BOSS_CLEAVE, DMG_NORM_CLEAVE);

            // With at least one hit there is a full sound, arc particles and a cost of 2
            // durability; with none there is only a quieter, higher-pitched sound and no
            // durability cost.
            if (hits > 0) {
                s.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 0.9f);
                spawnArcParticles(s, player, CLEAVE_RADIUS);
                stack.m_41622_(2, player, p -> p.m_21190_(hand));
            } else {
                // small whoosh if nothing hit
                s.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.6f, 1.2f);
            }
        }

        // Set on both sides whether or not anything was hit, so a miss still costs the full 80
        // ticks, or 4 seconds.
        player.m_36335_().m_41524_(this, CLEAVE_COOLDOWN);
        return InteractionResultHolder.m_19096_(stack);
    }

    // ===================== Melee hit logic =====================
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level level = attacker.m_9236_();
        // Skipped when f_46443_ is set or the attacker is not a Player; the durability cost below
        // still runs in both cases.
        if (!level.f_46443_ && attacker instanceof Player player) {
            boolean boss = isBoss(target);
            float amount = boss ? DMG_BOSS_HIT : DMG_NORM_HIT;

            // The strike amount is split 30% to the first source and 70% to the second, so 400
            // becomes 120 and 280.
            applySplitDamage((ServerLevel) level, player, target, amount, 0.30f); // 30% magic

            // Bleed lifesteal (only if target is already bleeding/withered)
            boolean wasBleeding = target.m_21023_(MobEffects.f_19615_);
            // wasBleeding is read before applyBleed, so the first strike on a target without
            // Wither applies it but heals nothing; only a later strike while it lasts heals.
            applyBleed(target, BLEED_TICKS_JAB);
            if (wasBleeding) {

                // The heal reaches the cap of 12 once the amount is 150 or more, since 150 × 0.08
                // = 12.
                float heal = Math.min(amount * LIFESTEAL_BLEED_FRAC, 12);
                player.m_5634_(heal);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.6f, 1.4f);
            }
        }

        // Use same durability style as a default sword
        stack.m_41622_(1, attacker, b -> b.m_21190_(attacker.m_7655_()));
        return true;
    }

    // ===================== Core helpers =====================

    private int doCleave(ServerLevel level, Player player, double radius, double cosAngle,
                         float dmgBoss, float dmgNorm) {
        // The cone apex is the player position raised by 0.5, and fwd is normalized so that its
        // dot product with the normalized direction below is a cosine.
        Vec3 center = player.m_20182_().m_82520_(0, 0.5, 0);
        Vec3 fwd = player.m_20154_().m_82541_();

        // The box reaches radius each way horizontally but only from 1 below to 2 above the apex;
        // entities in its corners, up to about 7.07 blocks away (5 × √2), pass this test and later
        // take the 0.4 floor.
        AABB box = new AABB(
                center.f_82479_ - radius, center.f_82480_ - 1, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + 2, center.f_82481_ + radius
        );

        // The filter drops the player and any entity whose m_6084_ is false.
        List<LivingEntity> list = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && e != player);

        int hits = 0;
        for (LivingEntity e : list) {
            Vec3 dir = e.m_20182_().m_82546_(center).m_82541_();
            // An entity straight ahead gives 1.0 and one at 90 degrees gives 0, so anything more
            // than about 55 degrees off the look direction is skipped.
            if (dir.m_82526_(fwd) < cosAngle) continue; // outside frontal cone

            // distance falloff (minimum 40%)
            double dist = e.m_20182_().m_82554_(center);
            // Falloff drops linearly from 1.0 at the apex to the 0.4 floor, which is reached at 3
            // blocks for radius 5; a normal target at 2.5 blocks takes 900 × 0.5 = 450, and at 3
            // blocks or more it takes 900 × 0.4 = 360.
            double falloff = Math.max(0.4, 1.0 - (dist / radius));
            float base = isBoss(e) ? dmgBoss : dmgNorm;
            float amount = (float) (base * falloff);

            // The scaled amount is split 35/65, so 450 becomes 157.5 and 292.5, and the target
            // then gets 160 ticks of Wither.
            applySplitDamage(level, player, e, amount, 0.35f); // a touch more magic on the arc
            boolean wasBleeding = e.m_21023_(MobEffects.f_19615_);
            applyBleed(e, BLEED_TICKS_ARC);

            // Healing happens per target and is capped at 10 each, so several targets heal several
            // times; 360 × 0.08 = 28.8 is cut to 10.
            if (wasBleeding) {
                float heal = Math.min(amount * LIFESTEAL_BLEED_FRAC, 10);
                player.m_5634_(heal);
            }
            hits++;
            // hits counts only entities inside the cone, and the caller bases its sound, particles
            // and durability cost on it.
            hitParticles(level, e);
        }
        return hits;
    }

    /** Simple Titan check. */
    private static boolean isBoss(Entity e) {
        // Boss status depends only on the HighHealthEntity type; no health value is checked.
        return e instanceof HighHealthEntity;
    }

    /**
     * Deals (bypassFrac*amount) as magic damage and the rest as player attack damage.
     */
    private static void applySplitDamage(ServerLevel s, Player src, LivingEntity tgt, float amount, float bypassFrac) {
        // bypassFrac passes through m_14036_ with bounds 0 and 0.90 before the split, and the two
        // parts always add back up to amount.
        bypassFrac = Mth.m_14036_(bypassFrac, 0.0f, 0.90f);
        float bypass = amount * bypassFrac;
        float normal = amount - bypass;

        // The two parts are applied as separate calls: the bypass share first, then the
        // player-sourced remainder.
        tgt.m_6469_(s.m_269111_().m_269425_(), bypass);
        tgt.f_19802_ = 0;
        tgt.m_6469_(s.m_269111_().m_269075_(src), normal);
    }

    private static void applyBleed(LivingEntity tgt, int ticks) {
        MobEffectInstance cur = tgt.m_21124_(MobEffects.f_19615_);
        // The effect is replaced only when none is present or its remaining duration is shorter,
        // so a longer Wither is never cut down; a strike's 120 ticks will not overwrite 150 ticks
        // left from a cleave.
        if (cur == null || cur.m_19557_() < ticks) {
            tgt.m_7292_(new MobEffectInstance(MobEffects.f_19615_, ticks, BLEED_AMP, false, true));
        }
    }

    // ===================== Fancy VFX =====================
    private static void hitParticles(ServerLevel s, LivingEntity e) {
        // Checks the block one below the entity's block position; if m_60795_ is false, the burst
        // uses that block's state, otherwise it uses a fixed particle type placed slightly higher.
        BlockPos bp = e.m_20183_().m_7495_();
        BlockState st = s.m_8055_(bp);

        if (!st.m_60795_()) {
            s.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, st),
                    e.m_20185_(), e.m_20186_() + 0.2, e.m_20189_(), 8, 0.2, 0.05, 0.2, 0.05);
        } else {
            s.m_8767_(ParticleTypes.f_123797_, e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_(), 8, 0.2, 0.1, 0.2, 0.01);
        }
    }

    private static void spawnArcParticles(ServerLevel s, Player p, double radius) {
        int points = 14;
        Vec3 c = p.m_20182_().m_82520_(0, 0.5, 0);
        Vec3 f = p.m_20154_().m_82541_();

        // i runs from -14 to 14, giving 29 points, so t goes from -1 to 1 in steps of 1/14 and the
        // arc is symmetric about the look direction.
        for (int i = -points; i <= points; i++) {
            double t = (double) i / points;
            // At t = ±1 the angle is ±acos(0.57), about ±55 degrees, which are the edges of the
            // cleave cone.
            double ang = t * Math.acos(CLEAVE_ANGLE_COS);            // same width as the cleave cone
            Vec3 dir = rotateY(f, ang);
            // Points sit at 0.9 of the radius, 4.5 blocks out for radius 5; since f keeps its y
            // part, looking up or down tilts the arc.
            Vec3 pos = c.m_82549_(dir.m_82490_(radius * 0.9));

            // Checks the block 0.5 below each point and uses block particles where m_60795_ is
            // false.
            BlockState st = s.m_8055_(BlockPos.m_274561_(pos.f_82479_, pos.f_82480_ - 0.5, pos.f_82481_));
            if (!st.m_60795_()) {
                s.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, st),
                        pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.02, 0.0, 0.02, 0.0);
            } else {
                s.m_8767_(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Rotates about the vertical axis by an angle given in radians, keeping y, so the vector's
     * length is preserved; turning (1, 0, 0) by π/2 gives (0, 0, 1).
     */
    private static Vec3 rotateY(Vec3 v, double ang) {
        double c = Math.cos(ang), s = Math.sin(ang);
        return new Vec3(v.f_82479_ * c - v.f_82481_ * s, v.f_82480_, v.f_82479_ * s + v.f_82481_ * c);
    }

    // ===================== Tooltip =====================
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // 80 / 20 gives 4 seconds; this integer division would drop any remainder if the cooldown
        // were not a multiple of 20.
        int cdSec = CLEAVE_COOLDOWN / 20;
        // The full cone width is twice acos(0.57) in degrees, rounded to about 110.
        int coneDeg = (int) Math.round(Math.toDegrees(Math.acos(CLEAVE_ANGLE_COS)) * 2.0);

        // Locale.ROOT with grouping gives comma separators and no fraction digits, so 900 prints
        // as "900".
        NumberFormat nf = NumberFormat.getInstance(Locale.ROOT);
        nf.setGroupingUsed(true);
        nf.setMaximumFractionDigits(0);

        long jabNorm     = Math.round(DMG_NORM_HIT);
        long jabBoss     = Math.round((double) DMG_BOSS_HIT);
        long cleaveNorm  = Math.round(DMG_NORM_CLEAVE);
        long cleaveBoss  = Math.round((double) DMG_BOSS_CLEAVE);

        tooltip.add(Component.m_237113_("§5Chitin Scythe"));
        tooltip.add(Component.m_237113_("§7Abilities:"));
        tooltip.add(Component.m_237113_("§f- Right-Click: §eScything Cleave §7(§b" + (int) CLEAVE_RADIUS + "§7-block, §b" + coneDeg + "°§7 cone; damage falls off, min §b40%§7)"));

        tooltip.add(Component.m_237113_("§7On hit:"));
        tooltip.add(Component.m_237113_("§f- Jab: applies Wither for §b" + (BLEED_TICKS_JAB / 20) + "§fs"));
        tooltip.add(Component.m_237113_("§f- Cleave: applies Wither for §b" + (BLEED_TICKS_ARC / 20) + "§fs"));
        // The 12 and 10 here are literal text that matches the caps in the strike and cleave
        // paths, so changing a cap does not update this line; 0.08 × 100 rounds to 8.
        tooltip.add(Component.m_237113_("§f- If target is bleeding: §aheal §b" + Math.round(LIFESTEAL_BLEED_FRAC * 100) + "%§f of damage (§bmax 12§f from jabs, §bmax 10§f from cleave)"));

        tooltip.add(Component.m_237113_("§7Damage:"));
        tooltip.add(Component.m_237113_("§f- Jab: §c" + nf.format(jabNorm) + "§f; vs §6Titans§f: §c" + nf.format(jabBoss)));
        tooltip.add(Component.m_237113_("§f- Cleave: §c" + nf.format(cleaveNorm) + "§f; vs §6Titans§f: §c" + nf.format(cleaveBoss)));

        tooltip.add(Component.m_237113_("§7Damage split:"));
        tooltip.add(Component.m_237113_("§f- Jab: §c30%§f magic + §f70% physical"));
        tooltip.add(Component.m_237113_("§f- Cleave: §c35%§f magic + §f65% physical"));

        tooltip.add(Component.m_237113_("§7Cooldown: §b" + cdSec + "§fs"));
    }
}
