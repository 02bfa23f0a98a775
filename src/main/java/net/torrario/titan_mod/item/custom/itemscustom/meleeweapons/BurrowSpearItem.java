/*
 * A sword item whose main-hand attribute map is replaced by a fixed one and whose damage is dealt
 * by explicit m_6469_ calls rather than the attribute value. m_7203_ runs a lunge: on the server
 * it casts a LUNGE_REACH segment along the player's look, takes the first living entity it hits,
 * pushes the player forward, draws a particle trail, and on a hit applies lunge damage, a nudge, a
 * particle burst and one point of stack wear. It always ends by setting LUNGE_COOLDOWN. m_7579_
 * deals jab damage instead. Both paths share isBoss, isBackstab and dealSplitDamage, and m_7373_
 * builds the tooltip from the same constants.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Burrow Spear: right-click lunge with a 60-tick cooldown,
 * trail particles, slight knockback, debris burst on impact.
 * The lunge hits along a straight segment widened by the hit box.
 */
public class BurrowSpearItem extends SwordItem {
    /**
     * Counted in ticks; the tooltip divides it by 20 with integer division, so 60 shows as 3 s and
     * 70 would also show as 3.
     */
    private static final int LUNGE_COOLDOWN = 60;
    /**
     * Scales the unit look vector that is added to the player's motion; horizontal parts get the
     * full 1.15, the vertical part is reduced as shown at the push step.
     */
    private static final double LUNGE_VELOCITY = 1.15;
    /**
     * Length of the lunge segment measured from the m_146892_ position; because look is
     * normalized, end lies exactly 4.5 away.
     */
    private static final double LUNGE_REACH     = 4.5;
    /**
     * Inflates the segment's box for the m_37287_ hit search.
     */
    private static final double LUNGE_WIDTH     = 0.8;

    // === Damage vs bosses ===
    private static final float DMG_BOSS_JAB      = 2.2e12F;   // stab vs boss
    /**
     * Boss values are the base amount before the backstab multiplier and before the magic/physical
     * split.
     */
    private static final float DMG_BOSS_LUNGE    = 3.6e12F;   // lunge vs boss
    /**
     * Applies only when isBackstab is true and the target is a HighHealthEntity, e.g. a jab
     * becomes 2.2e12 × 1.75 = 3.85e12.
     */
    private static final float BACKSTAB_MULT_BOSS= 1.75F;

    // === Damage vs other targets ===
    private static final float DMG_NORM_JAB      = 600.0F;    // on-hit
    /**
     * With backstab the lunge becomes 1100 × 1.8 = 1980.
     */
    private static final float DMG_NORM_LUNGE    = 1100.0F;   // lunge
    /**
     * Non-boss jab backstab: 600 × 1.8 = 1080.
     */
    private static final float BACKSTAB_MULT_NORM= 1.8F;

    /**
     * Built once in the constructor and immutable, so every main-hand query returns the same map.
     */
    private final Multimap<Attribute, AttributeModifier> customModifiers;

    /**
     * The attack-damage modifier is added at 0.0, so all real damage comes from dealSplitDamage;
     * only attackSpeed flows through as an ADDITION modifier.
     */
    public BurrowSpearItem(Tier tier, int ignoredAttackDamage, float attackSpeed, Properties props) {
        super(tier, 0, 0.0F, props);

        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", 0.0, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22283_,  new AttributeModifier(f_41375_,  "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
        this.customModifiers = b.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Other slots fall back to the inherited map, so the custom modifiers apply only to the
        // main hand.
        return slot == EquipmentSlot.MAINHAND ? customModifiers : super.m_7167_(slot);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While m_41519_(this) is true the method returns at once through m_19100_, so no lunge,
        // particles or cooldown reset happen.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // Everything in this block runs only when f_46443_ is false, and the cast to ServerLevel
        // depends on that. The cooldown below is set on both sides.
        if (!level.f_46443_) {
            ServerLevel serverLevel = (ServerLevel) level;
            Vec3 start = player.m_146892_();
            Vec3 look  = player.m_20154_().m_82541_();
            Vec3 end   = start.m_82549_(look.m_82490_(LUNGE_REACH));

            // straight segment, widened by the box thickness
            AABB line = new AABB(start, end).m_82400_(LUNGE_WIDTH);
            // The filter rejects non-living entities, the player and anything failing m_6084_;
            // when nothing qualifies, hit is null and only movement, sound and trail occur.
            EntityHitResult hit = ProjectileUtil.m_37287_(
                    player, start, end, line, e -> e instanceof LivingEntity && e != player && e.m_6084_(),
                    LUNGE_REACH * LUNGE_REACH
            );

            // push player forward
            Vec3 push = look.m_82490_(LUNGE_VELOCITY);
            // Horizontal push is added unchanged to the current motion; the vertical add is
            // max(0.1, y × 0.1), so looking straight down (y = −1.15) still gives +0.1 and looking
            // straight up gives +0.115.
            player.m_20256_(player.m_20184_().m_82520_(push.f_82479_, Math.max(0.1, push.f_82480_ * 0.1), push.f_82481_));
            player.f_19864_ = true;
            // The sound plays at the player's block position whether or not anything is hit.
            serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_12517_, SoundSource.PLAYERS, 0.9F, 1.1F);

            // trail particles
            spawnThrustTrail(serverLevel, start, end);

            // Damage is applied before the knockback and the burst, and the burst uses the
            // target's position after knockSlightly has run.
            if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
                applyThrustDamage(serverLevel, player, target); // boss/big magic+physical
                knockSlightly(target, look);                    // slight knockback
                impactBurst(serverLevel, target.m_20182_());     // debris burst

                // Wear is taken only when the lunge connects; on a miss the stack is untouched.
                stack.m_41622_(1, player, p -> p.m_21190_(hand));
            }
        }
        // Runs after the server block and outside it, so the cooldown starts on every use that
        // passes the early check, hit or miss.
        player.m_36335_().m_41524_(this, LUNGE_COOLDOWN);
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Custom jab damage needs the server side and a Player attacker; other attackers skip it but
     * still pay wear and reach the super call. Example: a non-boss backstab is 600 × 1.8 = 1080,
     * split 60% → 648 magic and 432 physical.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level level = attacker.m_9236_();
        if (!level.f_46443_ && attacker instanceof Player player) {
            boolean boss = isBoss(target);
            float base   = boss ? DMG_BOSS_JAB : DMG_NORM_JAB;

            // Backstab multiplier
            boolean backstab = isBackstab(attacker, target);
            float mult   = backstab ? (boss ? BACKSTAB_MULT_BOSS : BACKSTAB_MULT_NORM) : 1.0F;
            float amount = base * mult;

            // SPLIT: 35% magic / 65% physical (60% / 40% on backstab)
            float bypassFrac = backstab ? 0.60f : 0.35f;

            dealSplitDamage((ServerLevel) level, player, target, amount, bypassFrac);

            if (backstab) {
                level.m_5594_(null, attacker.m_20183_(), SoundEvents.f_12514_, SoundSource.PLAYERS, 0.8f, 1.35f);
            }
        }
        // The super call applies the one point of wear, including client side and non-player attackers.
        return super.m_7579_(stack, target, attacker);
    }

    /**
     * Example without backstab on a non-boss: 1100 with fraction 0.40 gives 440 magic and 660
     * physical; with backstab, 1980 at 0.65 gives 1287 magic and 693 physical.
     */
    private void applyThrustDamage(ServerLevel level, Player player, LivingEntity target) {
        boolean boss = isBoss(target);
        float base   = boss ? DMG_BOSS_LUNGE : DMG_NORM_LUNGE;

        // Backstab multiplier
        boolean backstab = isBackstab(player, target);
        float mult   = backstab ? (boss ? BACKSTAB_MULT_BOSS : BACKSTAB_MULT_NORM) : 1.0F;
        float amount = base * mult;

        // SPLIT: 40% magic / 60% physical (65% / 35% on backstab)
        float bypassFrac = backstab ? 0.65f : 0.40f;

        dealSplitDamage(level, player, target, amount, bypassFrac);

        // This sound plays at the target, while the lunge sound in m_7203_ plays at the player, so
        // a hit plays both.
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12515_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    // ---------- Helpers ----------
    private static boolean isBoss(Entity e) { return e instanceof HighHealthEntity; }

    /**
     * Both vectors are normalized, so the dot product is the cosine of the angle between the
     * target's look and the direction from the target to the attacker; it returns true when that
     * angle is over about 127°, with the attacker behind the target.
     */
    private static boolean isBackstab(Entity attacker, LivingEntity target) {
        Vec3 toAttacker = attacker.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        Vec3 targetLook = target.m_20154_().m_82541_();
        return toAttacker.m_82526_(targetLook) < -0.60; // same threshold as dagger
    }

    /**
     * Deals two separate m_6469_ calls, magic first, then the attacker-sourced one; the two parts
     * always add up to amount.
     */
    private static void dealSplitDamage(ServerLevel level, Player src, LivingEntity tgt, float amount, float bypassFrac) {
        // The fractions the callers pass (0.35–0.65) lie inside the range and pass unchanged; 0.95
        // would become 0.9, and a negative value 0.
        bypassFrac = Mth.m_14036_(bypassFrac, 0f, 0.9f); // at most 90% magic
        float bypass = amount * bypassFrac;           // magic part
        float normal = amount - bypass;               // physical/armor part

        // Magic leg (bypasses armor)
        tgt.m_6469_(level.m_269111_().m_269425_(), bypass);
        // Physical leg (normal armor/resistance interaction)
        tgt.f_19802_ = 0;
        tgt.m_6469_(level.m_269111_().m_269075_(src), normal);
    }

    // ----- Cosmetics helpers -----
    private static void knockSlightly(LivingEntity target, Vec3 look) {
        // small nudge forward (not full launch)
        Vec3 dir = look.m_82541_().m_82490_(0.6);
        // X and z are 0.6 × the horizontal look parts and y is always 0.15; when the look is
        // nearly vertical, the push is almost purely upward.
        target.m_5997_(dir.f_82479_, 0.15, dir.f_82481_);
    }

    private static void impactBurst(ServerLevel level, Vec3 pos) {
        // Samples the block half a block below the given position, which for the target position
        // is the block it stands on or in.
        BlockPos bp = BlockPos.m_274561_(pos.f_82479_, pos.f_82480_ - 0.5, pos.f_82481_);
        BlockState state = level.m_8055_(bp);
        // When !m_60795_() holds, the particles take that block's state (14 of them, wider
        // spread); otherwise 10 f_123759_ particles are used.
        if (!state.m_60795_()) {
            level.m_8767_(
                    new BlockParticleOption(ParticleTypes.f_123794_, state),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 14, 0.20, 0.05, 0.20, 0.07
            );
        } else {
            level.m_8767_(ParticleTypes.f_123759_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 0.15, 0.05, 0.15, 0.03);
        }
    }

    private static void spawnThrustTrail(ServerLevel level, Vec3 start, Vec3 end) {
        // dotted trail along the lunge path, using the block below where there is one
        int steps = 10;
        Vec3 dir = end.m_82546_(start);
        Vec3 step = dir.m_82490_(1.0 / steps);
        for (int i = 1; i <= steps; i++) {
            Vec3 p = start.m_82549_(step.m_82490_(i));
            // Each point checks the block one below it and draws particles 0.2 below the point
            // itself.
            BlockPos bp = BlockPos.m_274561_(p.f_82479_, p.f_82480_ - 1.0, p.f_82481_);
            BlockState bs = level.m_8055_(bp);
            if (!bs.m_60795_()) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, bs),
                        p.f_82479_, p.f_82480_ - 0.2, p.f_82481_, 2, 0.02, 0.0, 0.02, 0.0);
            } else {
                level.m_8767_(ParticleTypes.f_123796_,
                        p.f_82479_, p.f_82480_ - 0.2, p.f_82481_, 1, 0.01, 0.0, 0.01, 0.0);
            }
        }
    }

    /**
     * Attack speed −3.1 becomes the ADDITION modifier; the 0 damage argument does not change the
     * fixed damage values.
     */
    public static BurrowSpearItem createDefault(){
        return new BurrowSpearItem(Tiers.NETHERITE, 0, -3.1f, new Properties().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // 60 / 20 = 3 seconds.
        final int cdSec = LUNGE_COOLDOWN / 20;

        // Locale.ROOT with grouping and no fraction digits gives comma-grouped whole numbers, e.g.
        // 1100 → "1,100".
        NumberFormat nf = NumberFormat.getInstance(Locale.ROOT);
        nf.setGroupingUsed(true);
        nf.setMaximumFractionDigits(0);

        // Normal vs Boss
        long jabNorm      = Math.round(DMG_NORM_JAB);
        long jabBoss      = Math.round((double) DMG_BOSS_JAB);
        long lungeNorm    = Math.round(DMG_NORM_LUNGE);
        long lungeBoss    = Math.round((double) DMG_BOSS_LUNGE);

        // Backstab previews
        long jabNormBack   = Math.round(DMG_NORM_JAB * BACKSTAB_MULT_NORM);
        long jabBossBack   = Math.round((double) (DMG_BOSS_JAB * BACKSTAB_MULT_BOSS));
        long lungeNormBack = Math.round(DMG_NORM_LUNGE * BACKSTAB_MULT_NORM);
        long lungeBossBack = Math.round((double) (DMG_BOSS_LUNGE * BACKSTAB_MULT_BOSS));

        tooltip.add(Component.m_237113_("§9Burrow Spear"));
        tooltip.add(Component.m_237113_("§7Abilities:"));
        // LUNGE_REACH is a double, so it prints as "4.5".
        tooltip.add(Component.m_237113_("§f- Right-Click: §eBurrowing Lunge §7(dash forward and thrust up to §b" + LUNGE_REACH + "§7 blocks)"));
        tooltip.add(Component.m_237113_("§f- On hit: slight knockback and debris burst"));
        tooltip.add(Component.m_237113_("§f- Cooldown: §b" + cdSec + "§fs"));

        // Pretty damage blocks
        tooltip.add(Component.m_237113_("§7Damage:"));
        tooltip.add(Component.m_237113_("§f- Jab: §c" + nf.format(jabNorm) + "§f; vs §6Titans§f: §c" + nf.format(jabBoss)));
        tooltip.add(Component.m_237113_("§f- Jab (Backstab): §c" + nf.format(jabNormBack) + "§f; vs §6Titans§f: §c" + nf.format(jabBossBack)));
        tooltip.add(Component.m_237113_("§f- Lunge: §c" + nf.format(lungeNorm) + "§f; vs §6Titans§f: §c" + nf.format(lungeBoss)));
        tooltip.add(Component.m_237113_("§f- Lunge (Backstab): §c" + nf.format(lungeNormBack) + "§f; vs §6Titans§f: §c" + nf.format(lungeBossBack)));

        tooltip.add(Component.m_237113_("§7Damage split:"));
        // These percentages are fixed text and separate from the bypassFrac values in m_7579_ and
        // applyThrustDamage; a change there must be repeated here.
        tooltip.add(Component.m_237113_("§f- Jab: §c35%§f magic + §f65% physical §7(§c60%§7/§f40%§7 on Backstab)"));
        tooltip.add(Component.m_237113_("§f- Lunge: §c40%§f magic + §f60% physical §7(§c65%§7/§f35%§7 on Backstab)"));

        tooltip.add(Component.m_237113_("§7Stats:"));
        tooltip.add(Component.m_237113_("§f- Lunge reach: §b" + LUNGE_REACH + "§f blocks; width: §b" + LUNGE_WIDTH));
        tooltip.add(Component.m_237113_("§f- Lunge velocity: §b" + LUNGE_VELOCITY));
    }}
