/*
 * Runs a held flamethrower whose fuel, overheat lockout and burst timing are all stored in the
 * item stack's tag and tuned by a Spec. Use is refused while overheated; otherwise the click
 * records the player's tick count. Each use tick then counts down a burst timer. When it hits
 * zero, the item fires a spread of clouds from the subclass factory and drains fuel. Running dry
 * starts an overheat countdown, which the per-tick callback runs before any refill. Outside use,
 * that callback refills fuel and keeps the timer draining; stored fuel also drives the bar and
 * tooltip.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.custom.projectiles.ShadeCloudEntity;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractFlamethrowerItem extends Item {
    /* ===================== Config / Tuning ===================== */

    public record Spec(
            float maxFlame,
            float drainPerTick,
            float regenPerTick,
            int overheatTicks,
            int chargeTicks,
            int burstInterval,
            int cloudsPerBurst,
            float cloudDamage,
            float knockback,
            float spreadDeg,
            float chargedRangeMult,
            float chargedKbMult,
            double muzzleOffset
    ) {
        /**
         * Each burst costs 1.25 × 5 = 6.25 fuel, so a full 100 lasts 16 bursts. Refilling from
         * empty at 0.5 per idle tick takes 200 ticks.
         */
        public static Spec defaults() {
            return new Spec(
                    100f,    // maxFlame
                    1.25f,   // drainPerTick
                    0.5f,    // regenPerTick
                    40,      // overheatTicks (2.0s)
                    20,      // chargeTicks (1.0s)
                    5,       // burstInterval
                    4,       // cloudsPerBurst
                    5.5f,    // cloudDamage
                    0.6f,    // knockback
                    4.0f,    // spreadDeg
                    1.2f,    // chargedRangeMult
                    1.3f,    // chargedKbMult
                    0.6      // muzzleOffset
            );
        }
    }

    /* ===================== NBT Keys ===================== */
    protected static final String NBT_FLAME = "Flame";
    /**
     * Remaining lockout ticks; any value above 0 blocks starting use, firing and refill.
     */
    protected static final String NBT_OVERHEAT = "Overheat";
    /**
     * Player tick count when use began; the charge check measures elapsed ticks from it.
     */
    protected static final String NBT_LAST_USE_TICK = "LastUseTick";
    /**
     * Ticks until the next burst. It counts down during use and also while idle, so after release
     * it winds back to 0.
     */
    protected static final String NBT_BURST_TIMER = "BurstTimer";
    /**
     * Set by the first charged burst of a hold on the server and cleared on release, so only one
     * burst of a hold can be charged.
     */
    protected static final String NBT_FIRST_SHOT_DONE = "FirstShotDone";

    protected final Spec spec;

    public AbstractFlamethrowerItem(Properties props, Spec spec) {
        super(props);
        this.spec = spec;
    }

    /* ===================== Cloud hooks ===================== */

    protected abstract ShadeCloudEntity createCloud(ServerLevel level, Player player);

    /**
     * A charged cloud gets knockback 0.6 × 1.3 = 0.78 instead of 0.6 and a range multiplier of 1.2
     * instead of 1; damage is the same either way.
     */
    protected void tuneCloud(ShadeCloudEntity cloud, boolean charged) {
        cloud.setDamage(spec.cloudDamage());
        cloud.setKnockback(charged ? spec.knockback() * spec.chargedKbMult() : spec.knockback());
        cloud.setRangeMultiplier(charged ? spec.chargedRangeMult() : 1f);
    }

    /* ===================== Sounds ===================== */

    protected SoundEvent loopSound() {
        // Played once per burst, not on every use tick; subclasses can return a different sound.
        return ModSounds.FLAMETHROWER_LOOP.get();
    }

    protected SoundEvent overheatSound() {
        return ModSounds.FLAMETHROWER_OVERHEAT.get();
    }

    /* ===================== UseItem mechanics ===================== */

    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
    @Override public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // An overheated stack is refused without starting use. The sizzle runs only where f_46443_
        // is false, the same check the use handler uses for spawning.
        if (isOverheated(stack)) {
            if (!level.f_46443_) playOverheatSizzle((ServerLevel) level, player.m_20183_());
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        // Stamps the start tick, so sinceStart in the use handler counts from this click.
        stack.m_41784_().m_128405_(NBT_LAST_USE_TICK, player.f_19797_);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
        // Clearing the flag on release lets the next hold fire a charged burst again.
        stack.m_41784_().m_128473_(NBT_FIRST_SHOT_DONE);
    }

    @Override
    public void m_5929_(Level level, LivingEntity living, ItemStack stack, int remainingUseTicks) {
        if (!(living instanceof Player player)) return;
        CompoundTag tag = stack.m_41784_();

        // Overheated stacks do nothing while held; the countdown itself runs in the per-tick
        // callback.
        int over = tag.m_128451_(NBT_OVERHEAT);
        if (over > 0) return;

        float flame = getFlame(stack);
        boolean serverSide = !level.f_46443_;
        int usedTicks = m_8105_(stack) - remainingUseTicks;

        int lastUseStart = tag.m_128451_(NBT_LAST_USE_TICK);
        int sinceStart = player.f_19797_ - lastUseStart;

        int burstTimer = tag.m_128451_(NBT_BURST_TIMER);
        boolean firstDone = tag.m_128471_(NBT_FIRST_SHOT_DONE);

        // Charged only for the first burst of a hold that comes at least chargeTicks (20) after
        // the start; e.g. a start at tick 100 allows a charged burst from tick 120.
        boolean charged = !firstDone && sinceStart >= spec.chargeTicks();
        // At or below 0 a burst fires now. After a burst the timer is reset to 5 and loses one per
        // call, so during a hold a burst fires on every sixth call.
        boolean spawn = burstTimer <= 0;

        // Fuel is checked before firing: the call that finds 0 sets a 40-tick lockout and fires
        // nothing. It returns before the timer is written back, leaving the stored timer
        // unchanged.
        if (flame <= 0) {
            setOverheat(stack, spec.overheatTicks());
            if (serverSide) playOverheatSizzle((ServerLevel) level, player.m_20183_());
            return;
        }

        if (spawn) {
            if (serverSide) {
                spawnBurst((ServerLevel) level, player, stack, charged);
                // Written only for a charged burst, on the side where it actually spawns.
                if (charged) tag.m_128379_(NBT_FIRST_SHOT_DONE, true);
            }
            // Drains a whole interval's worth at once: 1.25 × max(1, 5) = 6.25, floored at 0, so 5
            // left becomes 0.
            setFlame(stack, Math.max(0, flame - spec.drainPerTick() * Math.max(1, spec.burstInterval())));
            if (serverSide) {
                // The server plays the loop at pitch 1.0 to 1.1; the other side only draws muzzle
                // particles.
                level.m_5594_(null, player.m_20183_(), loopSound(), SoundSource.PLAYERS, 0.6f, 1.0f + level.f_46441_.m_188501_() * 0.1f);
            } else {
                spawnMuzzleParticles(level, player, charged);
            }
            burstTimer = spec.burstInterval();
        } else {
            burstTimer--;
        }

        tag.m_128405_(NBT_BURST_TIMER, burstTimer);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        CompoundTag tag = stack.m_41784_();
        int over = tag.m_128451_(NBT_OVERHEAT);
        // The lockout counts down by one per call and returns early, so no refill happens until it
        // ends; that is 40 ticks by default.
        if (over > 0) {
            tag.m_128405_(NBT_OVERHEAT, over - 1);
            return;
        }

        // Compared by reference, the stack the entity is actively using skips refill and timer
        // decay, leaving both to the use handler.
        boolean usingThis = entity instanceof LivingEntity le && (le.m_6117_() && le.m_21211_() == stack);
        if (!usingThis) {
            // Refill is capped at maxFlame; e.g. 99.8 + 0.5 becomes 100.
            setFlame(stack, Math.min(spec.maxFlame(), getFlame(stack) + spec.regenPerTick()));
            int bt = tag.m_128451_(NBT_BURST_TIMER);
            // Idle decay stops at 0.
            if (bt > 0) tag.m_128405_(NBT_BURST_TIMER, bt - 1);
        }
    }

    @Override public boolean m_142522_(ItemStack stack) { return true; }
    /**
     * Bar width out of 13: full gives 13, half gives round(6.5) = 7, empty gives 0.
     */
    @Override public int m_142158_(ItemStack stack) { return Math.round(13f * (getFlame(stack) / spec.maxFlame())); }
    @Override public int m_142159_(ItemStack stack) {
        float r = getFlame(stack) / spec.maxFlame();
        // The first argument runs from 0.05 at full fuel to 0.13 when empty; the other two stay
        // fixed at 1 and 0.9.
        return Mth.m_14169_(0.05f + (1f - r) * 0.08f, 1f, 0.9f);
    }

    /* ===================== Spawn & FX helpers ===================== */

    protected void spawnBurst(ServerLevel level, Player player, ItemStack stack, boolean charged) {
        Vec3 baseDir = player.m_20154_();
        RandomSource random = level.m_213780_();
        // Charging tightens the spread by a quarter: 4° becomes 3°.
        float spreadDeg = spec.spreadDeg() * (charged ? 0.75f : 1f);

        for (int i = 0; i < spec.cloudsPerBurst(); i++) {
            // Each cloud draws its own two random offsets, scaled by spreadDeg and treated as
            // degrees by perturbed.
            double yaw = random.m_188583_() * spreadDeg;
            double pitch = random.m_188583_() * spreadDeg;
            Vec3 dir = perturbed(baseDir, yaw, pitch).m_82541_();

            // Owner, position, velocity and tuning are all set before the entity is added to the
            // level.
            ShadeCloudEntity cloud = createCloud(level, player);
            cloud.setOwner(player);
            cloud.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());

            // Charged clouds also leave faster, at 0.90 instead of 0.75 along the perturbed
            // direction.
            double speed = charged ? 0.90 : 0.75;
            cloud.m_20256_(dir.m_82490_(speed));

            tuneCloud(cloud, charged);
            level.m_7967_(cloud);
        }
    }

    /**
     * Tilts dir by pitchDeg toward its own up axis, then turns the result by the yaw through
     * m_82524_. Both angles are converted to radians first, and zero offsets return dir
     * normalised.
     */
    protected Vec3 perturbed(Vec3 dir, double yawDeg, double pitchDeg) {
        double yaw = Math.toRadians(yawDeg), pitch = Math.toRadians(pitchDeg);
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 right = dir.m_82537_(up);
        // For a nearly vertical dir the cross product with world up collapses to near zero, so the
        // z axis becomes the reference instead.
        if (right.m_82556_() < 1.0e-6) {
            up = new Vec3(0, 0, 1);
            right = dir.m_82537_(up);
        }
        right = right.m_82541_();
        // This up axis is perpendicular to both right and dir, so the pitch tilt below stays in
        // the plane of dir and its own up.
        Vec3 trueUp = right.m_82537_(dir).m_82541_();
        // For a unit dir the cos/sin mix keeps unit length; e.g. a pitch of 0 returns dir
        // unchanged.
        Vec3 pitched = dir.m_82490_(Math.cos(pitch)).m_82549_(trueUp.m_82490_(Math.sin(pitch)));
        return pitched.m_82524_((float) yaw).m_82541_();
    }

    protected void spawnMuzzleParticles(Level level, Player player, boolean charged) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        // The emitter sits 0.6 ahead of the eye along the look vector.
        Vec3 center = eye.m_82549_(look.m_82490_(spec.muzzleOffset()));
        int n = charged ? 8 : 4;

        for (int i = 0; i < n; i++) {
            // Forward speed is 0.10 to 0.15, plus a jitter of up to ±0.015 on each axis.
            Vec3 vel = look.m_82490_(0.10 + level.f_46441_.m_188500_() * 0.05)
                    .m_82549_(new Vec3((level.f_46441_.m_188500_() - 0.5) * 0.03,
                            (level.f_46441_.m_188500_() - 0.5) * 0.03,
                            (level.f_46441_.m_188500_() - 0.5) * 0.03));

            level.m_7106_(ParticleTypes.f_175834_, center.f_82479_, center.f_82480_, center.f_82481_, vel.f_82479_, vel.f_82480_, vel.f_82481_);
            // The second particle of each pair moves at 40% of the first's velocity.
            level.m_7106_(ParticleTypes.f_123762_, center.f_82479_, center.f_82480_, center.f_82481_, vel.f_82479_ * 0.4, vel.f_82480_ * 0.4, vel.f_82481_ * 0.4);
        }
    }

    protected void playOverheatSizzle(ServerLevel level, BlockPos pos) {
        level.m_5594_(null, pos, overheatSound(), SoundSource.PLAYERS, 0.8f, 0.8f + level.f_46441_.m_188501_() * 0.2f);
        // Ten particles centred on the block, raised by 1.2; the sound pitch varies from 0.8 to
        // 1.0.
        level.m_8767_(ParticleTypes.f_123777_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.2, pos.m_123343_() + 0.5, 10, 0.2, 0.2, 0.2, 0.01);
    }

    /* ===================== NBT helpers ===================== */

    protected float getFlame(ItemStack stack) {
        CompoundTag t = stack.m_41784_();
        // A stack with no Flame key reads as full, so a fresh stack starts at maxFlame without
        // initialisation.
        if (!t.m_128441_(NBT_FLAME)) return spec.maxFlame();
        return t.m_128457_(NBT_FLAME);
    }

    protected void setFlame(ItemStack stack, float value) {
        stack.m_41784_().m_128350_(NBT_FLAME, value);
    }

    protected boolean isOverheated(ItemStack stack) {
        return stack.m_41784_().m_128451_(NBT_OVERHEAT) > 0;
    }

    protected void setOverheat(ItemStack stack, int ticks) {
        stack.m_41784_().m_128405_(NBT_OVERHEAT, ticks);
    }

    /* ===================== Tooltip ===================== */

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> out, TooltipFlag flag) {
        float flame = getFlame(stack);
        // A rounded percentage clamped to 0–100; e.g. 62.5 of 100 shows 63%.
        int pct = Mth.m_14045_(Math.round((flame / spec.maxFlame()) * 100f), 0, 100);

        out.add(Component.m_237113_("Flame: " + pct + "%").m_130940_(ChatFormatting.GOLD));
        out.add(Component.m_237113_(String.format("Damage: %.1f × %d / burst", spec.cloudDamage(), spec.cloudsPerBurst()))
                .m_130940_(ChatFormatting.RED));
        out.add(Component.m_237113_("Pierce: 2 / cloud, short range").m_130940_(ChatFormatting.DARK_PURPLE));
        // Per-tick rates are shown per second by multiplying by 20: the defaults give 25/sec drain
        // and 10/sec regen.
        out.add(Component.m_237113_(String.format("Drain: %.0f/sec • Regen: %.0f/sec", spec.drainPerTick() * 20, spec.regenPerTick() * 20))
                .m_130940_(ChatFormatting.GRAY));
        // The default 40 ticks shows as 2.0s.
        out.add(Component.m_237113_(String.format("Overheat: %.1fs lock", spec.overheatTicks() / 20f)).m_130940_(ChatFormatting.GRAY));
        out.add(Component.m_237113_("Applies: Ashen Veil, Soul Scorch").m_130940_(ChatFormatting.DARK_GRAY));

        // The detail lines appear only while Shift is held; otherwise a hint line is added
        // instead.
        if (Screen.m_96638_()) {
            // The charge time shows as chargeTicks / 20, 1.0s by default.
            out.add(Component.m_237113_("• Charge (hold " + (spec.chargeTicks() / 20f) + "s): +20% range, +30% KB, tighter spread").m_130940_(ChatFormatting.DARK_GRAY));
            out.add(Component.m_237113_("• Requires no ammo").m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            out.add(Component.m_237113_("Hold Shift for details")
                    .m_130944_(new ChatFormatting[]{ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC}));
        }
    }
}
