/*
 * An instant beam fired through a short-lived projectile entity. On the server, m_8119_ calls
 * fireBeam once. fireBeam traces blocks from the owner's m_146892_ point along its normalised
 * m_20154_ direction for up to 48 units, draws particles to where the trace stopped, and damages
 * living entities on that segment, nearest first. Damage starts from m_36789_, which setSpec
 * fills, and falls 10% per target. The beam uses only the owner's point and facing, never this
 * entity's own position.
 */
package net.torrario.titan_mod.entity.custom.ammunition;

import java.util.Comparator;
import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RailBeamEntity extends AbstractArrow implements IBulletEntity {
    private IAmmunition.ProjectileSpec spec = new IAmmunition.ProjectileSpec(0.0f, 22.0f, 0.0f, 0.0f, 0.0f, 0, null, false, 0);
    private ItemStack ammo = ItemStack.f_41583_;

    public RailBeamEntity(EntityType<? extends RailBeamEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_6842_(true);
    }
    public RailBeamEntity(Level level, LivingEntity shooter) {
        super(ModEntites.RAIL_BEAM.get(), shooter, level);
        this.m_20242_(true);
        this.m_6842_(true);
    }

    @Override
    public void setSpec(IAmmunition.ProjectileSpec spec) { this.spec = spec; this.m_36781_(spec.damage()); }

    @Override
    public void setAmmo(ItemStack stack) { this.ammo = stack.m_255036_(1); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // m_146870_ follows straight after fireBeam, so the f_19797_ == 1 test cannot fire the
        // beam twice. While f_46443_ is set, nothing fires.
        if (!this.m_9236_().f_46443_ && this.f_19797_ == 1) {
            // Server side: fire the beam once on the first tick, then remove the entity
            fireBeam();
            this.m_146870_();
        }
    }

    private void fireBeam() {
        LivingEntity owner = (this.m_19749_() instanceof LivingEntity le) ? le : null;
        // Without a living owner the beam has no start or direction, so nothing fires, but m_8119_
        // still removes the entity.
        if (owner == null) return;
        Vec3 start = owner.m_146892_();
        Vec3 dir = owner.m_20154_().m_82541_();
        double max = 48.0;
        Vec3 end = start.m_82549_(dir.m_82490_(max));

        // Block trace: stop at the first tough block
        double step = 0.5;
        // Samples every 0.5 units from 0 to 48 inclusive, which is 97 points. Non-tough blocks are
        // passed through, and end becomes the first sample that falls in a tough block.
        for (double d = 0; d <= max; d += step) {
            Vec3 p = start.m_82549_(dir.m_82490_(d));
            BlockPos bp = BlockPos.m_274446_(p);
            BlockState state = this.m_9236_().m_8055_(bp);
            if (!state.m_60795_()) {
                if (isToughBlock(state, bp)) { end = p; break; }
            }
        }

        // Emit particles as a line
        if (this.m_9236_() instanceof ServerLevel sl) {
            // The step count is start.m_82554_(end) times 4, truncated and at least 1. A value of
            // 48 gives 192 steps and 193 particles, because i runs up to parts inclusive.
            int parts = Math.max(1, (int)(start.m_82554_(end) * 4));
            for (int i = 0; i <= parts; i++) {
                double t = i / (double) parts;
                Vec3 p = start.m_165921_(end, t);
                sl.m_8767_(ParticleTypes.f_175830_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0.0);
            }
        }

        // AABB sweep to hit living entities along the line
        AABB box = new AABB(start, end).m_82400_(1.0);
        List<LivingEntity> hits = this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && e != owner);
        // Sort by distance from shooter
        hits.sort(Comparator.comparingDouble(e -> e.m_20238_(start)));
        double dmg = this.m_36789_();
        for (LivingEntity target : hits) {
            // Ray-AABB quick check
            if (!segmentIntersectsAABB(start, end, target.m_20191_())) continue;
            DamageSource src = this.m_9236_()
                    .m_269111_()
                    .m_269104_(this, owner);
            target.m_6469_(src, (float) dmg);
            dmg *= 0.9; // -10% per target
            // The check comes after the hit, so the first passing target is hit even when dmg
            // starts at or below 0.5. Starting from 1.0, seven targets are hit before 0.478 ends
            // the loop.
            if (dmg <= 0.5) break;
        }
    }

    /**
     * Returns true for the five listed states whatever their hardness, and otherwise when m_60800_
     * is 50.0 or more, or negative as for unbreakable blocks. Because of short-circuiting, m_60800_
     * is queried only when none of the five match.
     */
    private boolean isToughBlock(BlockState state, BlockPos pos) {
        return state.m_60713_(Blocks.f_50080_) ||
                state.m_60713_(Blocks.f_50723_) ||
                state.m_60713_(Blocks.f_220863_) ||
                state.m_60713_(Blocks.f_50721_) ||
                state.m_60713_(Blocks.f_50722_) ||
                state.m_60800_(this.m_9236_(), pos) >= 50.0f || // very hard blocks
                state.m_60800_(this.m_9236_(), pos) < 0.0f; // unbreakable blocks
    }

    /**
     * Slab test on start + t*(end-start) for t in [0,1]. Each axis narrows [tmin, tmax], and an
     * empty interval means a miss. For example, start 0, end 10 and bounds 4 to 6 give t in [0.4,
     * 0.6].
     */
    private static boolean segmentIntersectsAABB(net.minecraft.world.phys.Vec3 start, net.minecraft.world.phys.Vec3 end, net.minecraft.world.phys.AABB aabb) {
        double tmin = 0.0, tmax = 1.0;
        double dx = end.f_82479_ - start.f_82479_;
        // A delta under 1e-8 means the segment runs parallel to this axis. It can then hit only if
        // the start already lies within the bounds, and this also avoids dividing by zero.
        if (Math.abs(dx) < 1e-8) {
            if (start.f_82479_ < aabb.f_82288_ || start.f_82479_ > aabb.f_82291_) return false;
        } else {
            double inv = 1.0 / dx;
            double t1 = (aabb.f_82288_ - start.f_82479_) * inv;
            double t2 = (aabb.f_82291_ - start.f_82479_) * inv;
            double tminX = Math.min(t1, t2);
            double tmaxX = Math.max(t1, t2);
            tmin = Math.max(tmin, tminX);
            tmax = Math.min(tmax, tmaxX);
            // Equal tmin and tmax are kept, so grazing a face or an edge counts as a hit.
            if (tmax < tmin) return false;
        }
        double dy = end.f_82480_ - start.f_82480_;
        if (Math.abs(dy) < 1e-8) {
            if (start.f_82480_ < aabb.f_82289_ || start.f_82480_ > aabb.f_82292_) return false;
        } else {
            double inv = 1.0 / dy;
            double t1 = (aabb.f_82289_ - start.f_82480_) * inv;
            double t2 = (aabb.f_82292_ - start.f_82480_) * inv;
            double tminY = Math.min(t1, t2);
            double tmaxY = Math.max(t1, t2);
            tmin = Math.max(tmin, tminY);
            tmax = Math.min(tmax, tmaxY);
            if (tmax < tmin) return false;
        }
        double dz = end.f_82481_ - start.f_82481_;
        if (Math.abs(dz) < 1e-8) {
            if (start.f_82481_ < aabb.f_82290_ || start.f_82481_ > aabb.f_82293_) return false;
        } else {
            double inv = 1.0 / dz;
            double t1 = (aabb.f_82290_ - start.f_82481_) * inv;
            double t2 = (aabb.f_82293_ - start.f_82481_) * inv;
            double tminZ = Math.min(t1, t2);
            double tmaxZ = Math.max(t1, t2);
            tmin = Math.max(tmin, tminZ);
            tmax = Math.min(tmax, tmaxZ);
            if (tmax < tmin) return false;
        }
        return true;
    }

    @Override
    public ItemStack m_7941_() { return ItemStack.f_41583_; }
}
