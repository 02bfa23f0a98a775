/*
 * A heavy SwordItem with two area attacks centred on the player. Holding use runs through m_7203_,
 * m_8105_ and m_5551_, where the hold time becomes a 0 to 1 charge that scales a slam's radius,
 * damage and push. Direct hits in m_7579_ deal fixed damage and, while m_20142_ is true, add a
 * small fixed shockwave. Both paths share doShockwave, which picks boss or normal damage by
 * HighHealthEntity. They also write the same m_36335_ entry for this item, so a mini wave blocks
 * starting or releasing a slam for its 40 ticks.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TremorMaulItem extends SwordItem {

    // ---- TUNING ----
    private static final int    MINI_COOLDOWN  = 40;   // ticks for small shockwave
    private static final int    SLAM_COOLDOWN  = 200;  // ticks for charged slam (10s)
    /**
     * Never reached in practice; m_5551_ derives held ticks as this value minus timeLeft, so only
     * the difference matters.
     */
    private static final int    USE_DURATION   = 72000;
    /**
     * Boss figures are applied through applyDamage or dealBossSplit, which always divide them
     * 25/75 across two damage calls.
     */
    private static final float  DMG_BOSS_DIRECT    = 4e12f;
    private static final float  DMG_BOSS_MINI      = 8e11f;
    private static final float  DMG_BOSS_SLAM_MIN  = 6e12f;
    private static final float  DMG_BOSS_SLAM_MAX  = 1.2e13f;

    private static final float  DMG_NORM_DIRECT_BONUS = 6f; // on-hit bonus vs normals
    private static final float  DMG_NORM_MINI         = 400f;
    private static final float  DMG_NORM_SLAM_MIN     = 100f;
    private static final float  DMG_NORM_SLAM_MAX     = 1100f;

    private static final double MINI_RADIUS    = 3.0;
    private static final double MINI_KB        = 0.6;

    /**
     * Built once per item in the constructor and returned for the main hand in place of the
     * tier-derived modifiers.
     */
    private final Multimap<Attribute, AttributeModifier> customModifiers;

    /**
     * ignoredAttackDamage is never read; super gets 0 and 0.0f, and the modifiers below use 0.0
     * for one attribute and attackSpeed as given for the other, keyed by the inherited fields
     * f_41374_ and f_41375_.
     */
    public TremorMaulItem(Tier tier, int ignoredAttackDamage, float attackSpeed, Item.Properties props) {
        super(tier, 0, 0.0f, props);

        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", 0.0, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22283_,  new AttributeModifier(f_41375_,  "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
        this.customModifiers = b.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? customModifiers : super.m_7167_(slot);
    }

    @Override
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While this item's m_36335_ entry is active, m_6672_ is skipped, so no hold starts and
        // m_5551_ is never reached from it.
        if (player.m_36335_().m_41519_(this)) return net.minecraft.world.InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return net.minecraft.world.InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return USE_DURATION;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        if (!(user instanceof Player player)) return;
        if (player.m_36335_().m_41519_(this)) return;

        // With m_8105_ at 72000 and timeLeft at 71970, used is 30 ticks and charge 0.75; anything
        // under 8 ticks gives a charge below 0.2.
        int used = this.m_8105_(stack) - timeLeft;
        float charge = Math.min(1f, used / 40f); // full power at 2s hold
        // The early return also skips the durability cost and cooldown below, so a short tap is
        // free.
        if (charge < 0.2f) return; // if you barely held it, ignore

        if (!level.f_46443_) {
            ServerLevel serverLevel = (ServerLevel) level;

            // At charge 0.75: radius 7, dmgBoss 1.05e13, dmgNorm 850, kb 1.45; at full charge
            // radius 8, 1.2e13, 1100 and 1.6.
            double radius = 4 + 4 * charge;
            float dmgBoss  = lerp(DMG_BOSS_SLAM_MIN, DMG_BOSS_SLAM_MAX, charge);
            float dmgNorm  = lerp(DMG_NORM_SLAM_MIN, DMG_NORM_SLAM_MAX, charge);
            double kb      = 1.0 + 0.6 * charge;

            // armoredBonus is true only for the slam, so the 1.25 multiplier in doShockwave never
            // applies to the sprint wave.
            doShockwave(serverLevel, player, player.m_20182_(), radius, dmgBoss, dmgNorm, kb, true);

            // small audio cue
            serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.2f, 0.7f);

            // ring of ground particles around the player
            spawnRingParticles(serverLevel, player.m_20182_(), radius);
        }

        // Charged four stack damage and the 200-tick cooldown even when f_46443_ is true, so both
        // sides record them.
        stack.m_41622_(4, player, p -> p.m_21190_(player.m_7655_()));
        player.m_36335_().m_41524_(this, SLAM_COOLDOWN);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level level = attacker.m_9236_();
        // All damage and the shockwave run only when f_46443_ is false, which is what makes the
        // ServerLevel casts hold.
        if (!level.f_46443_ && attacker instanceof Player player) {
            // Direct attack: bosses take split damage; normals get a flat bump. Sprinting adds a mini-shockwave.
            if (isBoss(target)) {
                // split damage: 25% magic, 75% player attack
                dealBossSplit((ServerLevel) level, player, target, DMG_BOSS_DIRECT);
            } else {
                // small strike
                target.m_6469_(level.m_269111_().m_269075_(player), DMG_NORM_DIRECT_BONUS);
            }

            // micro-shockwave (cooldown-protected) for crowd clears
            if (!player.m_36335_().m_41519_(this) && player.m_20142_()) {
                // The sprint wave fires only when the m_36335_ entry is clear, then sets it to 40
                // ticks, which also blocks m_7203_ and m_5551_ meanwhile.
                ServerLevel sl = (ServerLevel) level;
                doShockwave(sl, player, player.m_20182_(), MINI_RADIUS, DMG_BOSS_MINI, DMG_NORM_MINI, MINI_KB, false);
                spawnRingParticles(sl, player.m_20182_(), MINI_RADIUS);
                sl.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.9f, 1.1f);
                player.m_36335_().m_41524_(this, MINI_COOLDOWN);
            }
        }

        // low durability per hit (the charged slam costs more)
        stack.m_41622_(1, attacker, p -> p.m_21190_(attacker.m_7655_()));
        // This cost of 1 is added before super.m_7579_ runs, separately from anything the parent
        // does.
        return super.m_7579_(stack, target, attacker);
    }

    // ---- Helpers ----

    private void doShockwave(ServerLevel level, Player source, Vec3 center, double radius,
                             float dmgBoss, float dmgNormal, double kb, boolean armoredBonus) {
        // The box reaches radius sideways but only 1 below and 2.5 above the centre; the 3D
        // distance check below then trims it to a sphere.
        AABB box = new AABB(center.f_82479_ - radius, center.f_82480_ - 1, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + 2.5, center.f_82481_ + radius);

        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && e != source);

        for (LivingEntity t : targets) {
            double dist = t.m_20182_().m_82554_(center);
            if (dist > radius) continue;

            // Damage and push fall off linearly but never below a quarter: at radius 7 and
            // distance 3.5 falloff is 0.5, so a normal target takes 850 × 0.5 = 425, or 531.25
            // when m_21230_ is at least 10.
            double falloff = Math.max(0.25, 1.0 - dist / radius);
            float base = isBoss(t) ? dmgBoss : dmgNormal;
            float dmg = (float)(base * falloff);

            // heavily armored non-boss targets take extra damage
            if (armoredBonus && !isBoss(t) && t.m_21230_() >= 10) dmg *= 1.25f;

            applyDamage(level, source, t, dmg, isBoss(t));

            // Push away slightly
            Vec3 dir = t.m_20182_().m_82546_(center).m_82541_().m_82490_(kb * falloff);
            t.m_5997_(dir.f_82479_, 0.3, dir.f_82481_);
        }

        // Dust from the block under the center
        var groundPos = BlockPos.m_274561_(center.f_82479_, center.f_82480_ - 0.5, center.f_82481_);
        BlockState below = level.m_8055_(groundPos);
        if (!below.m_60795_()) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, below), center.f_82479_, center.f_82480_, center.f_82481_,
                    30, radius * 0.15, 0.2, radius * 0.15, 0.15);
        } else {
            level.m_8767_(ParticleTypes.f_123759_, center.f_82479_, center.f_82480_, center.f_82481_,
                    20, radius * 0.12, 0.2, radius * 0.12, 0.05);
        }
    }

    private static boolean isBoss(Entity e) {
        return e instanceof HighHealthEntity;
    }

    private static void applyDamage(ServerLevel level, Player source, LivingEntity target, float amount, boolean forceBypass) {
        // Called with isBoss(t), so bosses take the same 25/75 split as dealBossSplit: 8e11
        // becomes 2e11 from m_269425_ and 6e11 from the player source.
        if (forceBypass) {
            // Bosses: 75% physical + 25% magic
            float magic = amount * 0.25f;
            float phys  = amount - magic;
            target.m_6469_(level.m_269111_().m_269425_(), magic);
            target.f_19802_ = 0;
            target.m_6469_(level.m_269111_().m_269075_(source), phys);
        } else {
            target.m_6469_(level.m_269111_().m_269075_(source), amount);
        }
    }

    /**
     * Same split as applyDamage's boss branch; magic is taken first and phys is the remainder, so
     * both parts always add up to amount.
     */
    private static void dealBossSplit(ServerLevel level, Player source, LivingEntity target, float amount) {
        float magic = amount * 0.25f;
        float phys  = amount - magic;
        target.m_6469_(level.m_269111_().m_269425_(), magic);
        target.f_19802_ = 0;
        target.m_6469_(level.m_269111_().m_269075_(source), phys);
    }

    private void spawnRingParticles(ServerLevel level, Vec3 c, double r) {
        // 24 points give one every 15 degrees on a flat circle 0.05 above the centre's height.
        int points = 24;
        for (int i = 0; i < points; i++) {
            double a = (Math.PI * 2) * (i / (double) points);
            double x = c.f_82479_ + Math.cos(a) * r;
            double z = c.f_82481_ + Math.sin(a) * r;
            double y = c.f_82480_ + 0.05;

            // try to read ground to spawn block dust; otherwise a plain particle
            var pos = BlockPos.m_274561_(x, y - 0.5, z);
            BlockState under = level.m_8055_(pos);
            if (!under.m_60795_()) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, under),
                        x, y, z, 2, 0.01, 0.0, 0.01, 0.0);
            } else {
                level.m_8767_(ParticleTypes.f_123796_, x, y, z, 1, 0.01, 0, 0.01, 0);
            }
        }
    }

    /**
     * t is the 0 to 1 charge from m_5551_: lerp(100, 1100, 0.75) gives 850.
     */
    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
