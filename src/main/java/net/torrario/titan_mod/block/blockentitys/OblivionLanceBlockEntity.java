/*
 * Runs a phase-driven beam turret on the server, using tickCount, ammo, cooldownTicks and
 * spoolTicks inherited from AbstractTurretBlockEntity. refreshTarget picks the Enemy with the
 * largest m_21233_ value in a phase-sized box. updateServerAim turns aimYaw and aimPitch toward
 * that target, resyncs the angles and ticks the residual lines, and the phase hooks spend ammo and
 * call performBeam. performBeam fires along the current aim rather than straight at the target, so
 * the lock speed set by the mark decides whether shots land. Marks, P2 residual lines and the P3
 * streak are instance state that is saved to and restored from the block's tag.
 */
package net.torrario.titan_mod.block.blockentitys;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.torrario.titan_mod.block.ModBlockEntities;
import net.torrario.titan_mod.block.blocks.AbstractTurretBlockEntity;
import net.torrario.titan_mod.entity.custom.ammunition.IAmmunition;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Oblivion Lance - long-range beam cannon.
 * P1: single-target beam that marks the target for faster aim lock.
 * P2: piercing beam that leaves a damaging residual line.
 * P3: periodic super-beam with shockwaves; three in a row force a cooldown.
 */
public class OblivionLanceBlockEntity extends AbstractTurretBlockEntity {

    // ---------- Tunables ----------
    @Override protected int p1EndTicks()   { return 80; }
    @Override protected int p2EndTicks()   { return 180; }
    @Override protected int overheatP3Ticks() { return Integer.MAX_VALUE; } // no overheat cap
    @Override protected int cooldownAfterOverheatTicks() { return 200; }

    @Override protected int p1FireIntervalTicks() { return 80; }
    @Override protected int p2FireIntervalTicks() { return 120; }
    /**
     * Besides setting beam length, each range is what refreshTarget uses to size its search box
     * for that phase.
     */
    @Override protected double p1Range() { return 256.0; }
    @Override protected double p2Range() { return 512.0; }
    @Override protected double p3Range() { return 2048; }

    /**
     * Each chance and its burst bounds go together to maybeConsumeAmmo. When it returns false, the
     * fire hook returns without beaming, marking or touching the streak.
     */
    @Override protected double p1AmmoConsumeChance() { return 0.20; }
    @Override protected double p2AmmoConsumeChance() { return 0.40; }
    @Override protected double p3AmmoConsumeChance() { return 0.75; }

    @Override protected int p1BurstMin() { return 1; }
    @Override protected int p1BurstMax() { return 1; }
    @Override protected int p2BurstMin() { return 2; }
    @Override protected int p2BurstMax() { return 3; }
    @Override protected int p3BurstMin() { return 5; }
    @Override protected int p3BurstMax() { return 7; }

    @Override protected float p1DamageMult() { return 1.5f; }
    @Override protected float p2DamageMult() { return 5.0f; }
    @Override protected float p3DamageMult() { return 10.0f; }

    // No autofire; P3 fires on a single global cadence (see onPhase3Tick: tickCount % 200)
    @Override protected int p3BaseShotsPerTick() { return 0; }
    @Override protected int p3MaxExtraShots() { return 0; }
    @Override protected int p3ExtraEverySeconds() { return 5; }
    @Override protected float p3RampDamagePerStep() { return 0.0f; }
    @Override protected int p3RampEverySeconds() { return 5; }

    /**
     * The shockwave tunables are zero, and onPhase3Tick passes its own fixed values to
     * emitShockwave instead: 20.0/2.2 on every beam and 16.0/1.8 on the third.
     */
    @Override protected int p3ShockwaveIntervalTicks() { return 0; }
    @Override protected double p3ShockwaveRadius() { return 0; }
    @Override protected double p3ShockwaveStrength() { return 0; }

    // Mark state
    @Nullable private UUID markedTarget = null;
    /**
     * This is the last tick, inclusive, on which markedTarget counts as marked. setMark sets it to
     * tickCount + seconds*20, so a 3-second mark lasts 60 ticks.
     */
    private long markedUntilTick = 0;

    // Residual lines left behind by P2 beams
    private static class ResidualLine {
        /**
         * start and end are the segment that performBeam actually covered. width is the greatest
         * distance from that segment at which tickResiduals deals damage, and untilTick is the
         * last tick the line survives.
         */
        final Vec3 start;
        final Vec3 end;
        final double width;
        final long untilTick;
        ResidualLine(Vec3 s, Vec3 e, double w, long until) { start = s; end = e; width = w; untilTick = until; }
    }
    /**
     * onPhase2Fire fills this list, tickResiduals prunes and applies it, and m_142466_ rebuilds it
     * from the tag.
     */
    private final List<ResidualLine> residuals = new ArrayList<>();

    private int p3BeamStreak = 0; // when 3 beams occur consecutively, fire extra shockwave and go to cooldown

    public OblivionLanceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.OBLIVION_LANCE_BE.get(), pos, state);
    }

    /**
     * Damage doubles for each full 64 blocks of beam length, capped at 8 steps. For example, 130
     * blocks gives floor(130/64)=2, so 4x, while a full 512 P2 beam and a full 2048 P3 beam both
     * hit the 256x cap.
     */
    private static double distanceMult(double traveled) {
        int steps = (int) Math.floor(traveled / 64.0);
        steps = Math.min(steps, 8);
        return Math.pow(2.0, steps); // 1, 2, 4, ... up to 256x
    }

    /**
     * The current target is kept while it passes m_6084_. Otherwise the method searches a box
     * centred 2 above the block, built with range*2 per axis, and takes the highest m_21233_
     * Enemy, or null if none is found.
     */
    @Override
    protected void refreshTarget(ServerLevel sl) {
        if (currentTarget == null || !currentTarget.m_6084_()) {
            double range = switch (getPhase()) {
                case 0 -> p1Range();
                case 1 -> p2Range();
                default -> p3Range();
            };
            Vec3 center = Vec3.m_82512_(f_58858_).m_82520_(0, 2, 0);
            AABB aabb = AABB.m_165882_(center, range * 2, range * 2, range * 2);
            Optional<LivingEntity> best = sl.m_6443_(LivingEntity.class, aabb, e ->
                    e.m_6084_() && e instanceof Enemy && EntitySelector.f_20406_.test(e)).stream()
                    .max(Comparator.comparingDouble(LivingEntity::m_21233_));
            currentTarget = best.orElse(null);
        }
    }

    @Override
    protected void updateServerAim() {
        // Aim turns toward the target's mid-height. The resync and the residual tick run on every
        // server call, even when there is no target.
        if (!(f_58857_ instanceof ServerLevel)) return;
        if (currentTarget != null && currentTarget.m_6084_()) {
            Vec3 from = muzzle();
            Vec3 to = currentTarget.m_20182_().m_82520_(0, currentTarget.m_20206_() * 0.5, 0);
            Vec3 d = to.m_82546_(from);
            // Yaw comes from atan2(-dx, dz) and pitch is the negative of the elevation.
            // performBeam inverts exactly this, so a settled aim sends the beam through the
            // target's mid-height, within the ±35 pitch bounds.
            float yaw = (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_));
            float pitch = (float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)));

            boolean fastLock = isMarked(currentTarget);
            // A marked target gets a yaw step of 36 instead of 8 and a pitch blend factor of 0.5
            // instead of 0.25. This faster turning is the whole effect of the P1 mark.
            float step = fastLock ? 36.0f : 8.0f;
            aimYaw = Mth.m_14148_(aimYaw, yaw, step);
            aimPitch = Mth.m_14036_(Mth.m_14179_(fastLock ? 0.5f : 0.25f, aimPitch, pitch), -35f, 35f);
        }

        long now = tickCount;
        // The angles are resent when either one drifts more than 0.5 degrees from its last sent
        // value, or when 5 ticks have passed. Small jitter therefore does not resend every tick,
        // but a resend still happens at least every 5 ticks.
        boolean changed = Math.abs(aimYaw - lastSentYaw) > 0.5f || Math.abs(aimPitch - lastSentPitch) > 0.5f;
        if (changed || (now - lastAimSyncTick) >= 5) {
            lastSentYaw = aimYaw; lastSentPitch = aimPitch; lastAimSyncTick = now;
            m_6596_();
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }

        // Clean residuals periodically / make them damage
        if (f_58857_ instanceof ServerLevel sl) {
            tickResiduals(sl);
        }
    }

    /**
     * Beam origin, 0.2 above the point that refreshTarget searches around.
     */
    private Vec3 muzzle() { return Vec3.m_82512_(f_58858_).m_82520_(0, 2.2, 0); }

    private boolean isMarked(@Nullable LivingEntity e) {
        // Returns true only while the stored UUID matches e and tickCount has not passed
        // markedUntilTick.
        return e != null && markedTarget != null && e.m_20148_().equals(markedTarget) && (tickCount <= markedUntilTick);
    }

    private void setMark(@Nullable LivingEntity e, int seconds) {
        // A null entity leaves any existing mark in place. A new mark replaces both the previous
        // target and its expiry.
        if (e == null) return;
        markedTarget = e.m_20148_();
        markedUntilTick = tickCount + seconds * 20L;
    }

    private void clearMark() {
        markedTarget = null;
        markedUntilTick = 0;
    }

    @Override
    protected void onPhase1Fire(ServerLevel sl) {
        if (!maybeConsumeAmmo(p1AmmoConsumeChance(), p1BurstMin(), p1BurstMax())) return;
        // P1 uses halfWidth 0.25, ignores blocks and damages only the nearest enemy in reach. The
        // mark is set even if this narrow beam missed.
        performBeam(sl, p1Range(), 0.25, p1DamageMult(), false, false);
        setMark(currentTarget, 3);
        // Any P1 or P2 shot breaks a run of consecutive P3 beams.
        p3BeamStreak = 0;
    }

    @Override
    protected void onPhase2Fire(ServerLevel sl) {
        if (!maybeConsumeAmmo(p2AmmoConsumeChance(), p2BurstMin(), p2BurstMax())) return;
        BeamResult res = performBeam(sl, p2Range(), 1.0, p2DamageMult(), true, true);
        // The line reuses the beam's clipped segment with width 0.75 and lasts through tickCount +
        // 40. No line is added when performBeam returns null.
        if (res != null) {
            residuals.add(new ResidualLine(res.start, res.end, 0.75, tickCount + 40));
        }
        p3BeamStreak = 0;
    }

    @Override
    protected void onPhase3Tick(ServerLevel sl) {
        // Fires once every 200 ticks
        if (tickCount % 200 != 0) return;
        // The cadence follows the global tickCount, so the first P3 beam can come up to 199 ticks
        // late. A failed ammo roll skips this 200-tick slot and does not advance the streak.
        if (!maybeConsumeAmmo(p3AmmoConsumeChance(), p3BurstMin(), p3BurstMax())) return;

        performBeam(sl, p3Range(), 3.0, p3DamageMult(), true, true);
        // The shockwave fires even when performBeam returned null.
        emitShockwave(sl, 20.0, 2.2);

        // Three ammo-passing P3 beams in a row, at least 400 ticks from the first to the third,
        // trigger an extra shockwave, set the cooldown, zero the spool and reset the streak.
        p3BeamStreak++;
        if (p3BeamStreak >= 3) {
            emitShockwave(sl, 16.0, 1.8);
            cooldownTicks = cooldownAfterOverheatTicks();
            spoolTicks = 0;
            p3BeamStreak = 0;
        }
    }

    // ---------- Residual lines damage entities near them until they expire ----------
    private void tickResiduals(ServerLevel sl) {
        // Lines whose untilTick is behind tickCount are dropped first. For each remaining line,
        // any LivingEntity passing f_20402_ (not only Enemy) whose mid-height point lies within
        // width of the segment takes residualDmgAmount.
        if (residuals.isEmpty()) return;
        long now = tickCount;
        // A line with untilTick 140 still deals damage on tick 140 and is removed on tick 141.
        residuals.removeIf(r -> r.untilTick < now);
        if (residuals.isEmpty()) return;
        for (ResidualLine r : residuals) {
            AABB aabb = aabbForSegment(r.start, r.end, r.width + 0.5);
            for (LivingEntity e : sl.m_6443_(LivingEntity.class, aabb, EntitySelector.f_20402_)) {
                // distance from the entity's center to the line segment
                double dist = distPointToSegment(e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0), r.start, r.end);
                if (dist <= r.width) {
                    e.m_6469_(sl.m_269111_().m_269425_(), residualDmgAmount(sl, e));
                }
            }
        }
    }

    private float residualDmgAmount(ServerLevel sl, LivingEntity e) {
        return 6.0f; // flat damage
    }

    /**
     * The box spans both endpoints on every axis and is grown on all sides, so entities close to
     * the segment still reach the exact distance test.
     */
    private static AABB aabbForSegment(Vec3 a, Vec3 b, double inflate) {
        double minX = Math.min(a.f_82479_, b.f_82479_), minY = Math.min(a.f_82480_, b.f_82480_), minZ = Math.min(a.f_82481_, b.f_82481_);
        double maxX = Math.max(a.f_82479_, b.f_82479_), maxY = Math.max(a.f_82480_, b.f_82480_), maxZ = Math.max(a.f_82481_, b.f_82481_);
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ).m_82400_(inflate);
    }

    private static double distPointToSegment(Vec3 p, Vec3 a, Vec3 b) {
        Vec3 ab = b.m_82546_(a);
        // The method projects p onto ab and clamps the fraction to 0..1. For a=(0,0,0),
        // b=(10,0,0), p=(12,3,0), the fraction 1.2 clamps to 1, giving sqrt(4+9) ≈ 3.61.
        double t = p.m_82546_(a).m_82526_(ab) / ab.m_82556_();
        t = Mth.m_14008_(t, 0.0, 1.0);
        Vec3 proj = a.m_82549_(ab.m_82490_(t));
        return proj.m_82554_(p);
    }

    private static class BeamResult {
        final Vec3 start; final Vec3 end; final double traveled;
        BeamResult(Vec3 s, Vec3 e, double t) { start = s; end = e; traveled = t; }
    }

    /**
     * Returns null and deals no damage when there is no target, no ammo slot, or the slot item is
     * not IAmmunition. Ammo is not consumed here; base damage comes from the ammo's
     * ProjectileSpec.
     */
    private BeamResult performBeam(ServerLevel sl, double maxRange, double halfWidth, float phaseMult, boolean overpenetrateEntities, boolean stopOnBlocks) {
        if (currentTarget == null) return null;
        int slot = findFirstAmmoSlot();
        if (slot < 0) return null;
        ItemStack ammoStack = ammo.getStackInSlot(slot);
        if (!(ammoStack.m_41720_() instanceof IAmmunition ammoItem)) return null;

        IAmmunition.ProjectileSpec spec = ammoItem.getSpec(ModItems.ECLIPSE_SPIRE_ITEM.get(), ammoStack, getFakeShooter(sl));

        // Determine beam segment
        Vec3 from = muzzle();
        float yaw = aimYaw, pitch = aimPitch;
        float cy = (float) Math.cos(Math.toRadians(yaw));
        float sy = (float) Math.sin(Math.toRadians(yaw));
        float cp = (float) Math.cos(Math.toRadians(pitch));
        float sp = (float) Math.sin(Math.toRadians(pitch));
        Vec3 dir = new Vec3(-sy * cp, -sp, cy * cp).m_82541_();
        Vec3 toIdeal = from.m_82549_(dir.m_82490_(maxRange));
        Vec3 to = toIdeal;
        double traveled = maxRange;

        // When stopOnBlocks is set, the beam ends at the first collider block and traveled
        // shrinks, which also lowers distanceMult.
        if (stopOnBlocks) {
            BlockHitResult hit = sl.m_45547_(new ClipContext(from, toIdeal, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                to = hit.m_82450_();
                traveled = from.m_82554_(to);
            }
        }

        // Build AABB for entity sweep
        AABB box = aabbForSegment(from, to, halfWidth + 0.5);
        // The beam uses the same Enemy filter as targeting, so other living entities on the line
        // take no beam damage.
        List<LivingEntity> targets = sl.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && e instanceof Enemy && EntitySelector.f_20406_.test(e));

        // Sort by distance from the muzzle
        targets.sort(Comparator.comparingDouble(e -> from.m_82554_(e.m_20182_())));

        // Apply damage to the first entity, or to every entity on the line when overpenetrating
        double distMult = distanceMult(traveled); // doubles every 64 blocks traveled
        int hitIndex = 0;
        for (LivingEntity e : targets) {
            // point vs segment closeness using center line
            double d = distPointToSegment(e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0), from, to);
            // Entities inside the box but farther than halfWidth from the segment are skipped.
            // They use up neither P1's single hit nor a pierce step.
            if (d > halfWidth) continue;
            // For example, a full 512 P2 beam gives distMult 256, and its third hit gets a bonus
            // of 1.2. Damage is then spec damage * ammoDamageMult(5.0) * 256 * 1.2.
            double overPenBonus = 1.0 + hitIndex * 0.10; // +10% per pierced entity
            float dmg = (float) ((spec.damage() * ammoDamageMult(phaseMult)) * distMult * overPenBonus);
            e.m_6469_(sl.m_269111_().m_269425_(), dmg);
            hitIndex++;
            if (!overpenetrateEntities) break;
        }

        // An expired mark is only cleared here. isMarked already ignores it by tick.
        if (tickCount > markedUntilTick) clearMark();
        return new BeamResult(from, to, traveled);
    }


    // Persistence
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Marked is omitted when no mark exists, and load turns its absence back into null.
        if (markedTarget != null) tag.m_128362_("Marked", markedTarget);
        tag.m_128356_("MarkedUntil", markedUntilTick);
        tag.m_128405_("P3Streak", p3BeamStreak);
        // Residuals are stored as a count plus Residual0..n-1 compounds, which is the layout
        // m_142466_ reads back.
        tag.m_128405_("ResidualCount", residuals.size());
        for (int i = 0; i < residuals.size(); i++) {
            ResidualLine r = residuals.get(i);
            CompoundTag rt = new CompoundTag();
            rt.m_128347_("sx", r.start.f_82479_); rt.m_128347_("sy", r.start.f_82480_); rt.m_128347_("sz", r.start.f_82481_);
            rt.m_128347_("ex", r.end.f_82479_);   rt.m_128347_("ey", r.end.f_82480_);   rt.m_128347_("ez", r.end.f_82481_);
            rt.m_128347_("w", r.width);
            rt.m_128356_("until", r.untilTick);
            tag.m_128365_("Residual" + i, rt);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        markedTarget = tag.m_128403_("Marked") ? tag.m_128342_("Marked") : null;
        markedUntilTick = tag.m_128454_("MarkedUntil");
        p3BeamStreak = tag.m_128451_("P3Streak");
        // The list is cleared before rebuilding, so a reload replaces the residual lines rather
        // than appending to them.
        residuals.clear();
        int n = tag.m_128451_("ResidualCount");
        for (int i = 0; i < n; i++) {
            CompoundTag rt = tag.m_128469_("Residual" + i);
            Vec3 s = new Vec3(rt.m_128459_("sx"), rt.m_128459_("sy"), rt.m_128459_("sz"));
            Vec3 e = new Vec3(rt.m_128459_("ex"), rt.m_128459_("ey"), rt.m_128459_("ez"));
            double w = rt.m_128459_("w");
            long until = rt.m_128454_("until");
            residuals.add(new ResidualLine(s, e, w, until));
        }
    }
}
