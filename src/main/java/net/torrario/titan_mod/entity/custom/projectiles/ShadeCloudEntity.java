/*
 * Implements a short-lived spell projectile that moves by its own velocity each update, stops at
 * the first block it would cross, and damages up to two living entities along its path. Each
 * update ages it against a lifetime scaled by rangeMult and traces from the current position to
 * position plus velocity, first for blocks, then for one entity. A hit applies damage, knockback
 * and two effects. Hit ids and the pierce count prevent repeat hits and end the flight, the server
 * puffs particles where it ends, and the client draws a spiral trail.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.torrario.titan_mod.effects.ModEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Shade Cloud projectile.
 * - Travels fast with a trail, pierces up to 2 mobs, applies Ashen Veil + Soul Scorch.
 */
public class ShadeCloudEntity extends Entity {

    private static final String NBT_LIFE = "Life";
    private static final String NBT_PIERCE = "Pierce";
    private static final String NBT_DMG = "Dmg";
    private static final String NBT_KB = "Kb";
    private static final String NBT_RANGE = "Range";
    private static final String NBT_OWNER = "OwnerUUID";

    @Nullable
    private Entity owner;

    /** Ticks lived so far. */
    private int life;
    /** How many mobs we’ve pierced so far. */
    private int piercesDone;
    /** Already-hit IDs so we don’t multi-hit the same mob. */
    private final Set<Integer> hitIds = new ObjectOpenHashSet<>();

    /** Spell stats; defaults apply unless set. */
    private float damage = 22.0f;
    private float knockback = 0.6f;
    private float rangeMult = 1.0f;

    public float getRangeMultiplier() { return rangeMult; }
    /**
     * Uses the same formula as the lifetime check: 12 updates at rangeMult 1, 18 at 1.5.
     */
    public int getMaxLife() { return Math.round(12.0F * rangeMult); }
    public float getAgeFrac(float pt) {
        // Flooring the divisor at 1 avoids dividing by zero when the lifetime rounds to 0; life 6,
        // pt 0.5 and max 12 give 6.5 / 12 ≈ 0.54, and later values clamp to 1.
        float m = Math.max(1, getMaxLife());
        return Mth.m_14036_((life + pt) / m, 0f, 1f);
    }

    public ShadeCloudEntity(EntityType<? extends ShadeCloudEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true; // ignore gravity/terrain drag
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override protected void m_8097_() { }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.life = tag.m_128451_(NBT_LIFE);
        this.piercesDone = tag.m_128451_(NBT_PIERCE);
        this.damage = tag.m_128457_(NBT_DMG);
        this.knockback = tag.m_128457_(NBT_KB);
        this.rangeMult = tag.m_128457_(NBT_RANGE);
        // The owner is looked up by UUID only on a server level and only if that entity is already
        // loaded; otherwise owner stays null.
        if (tag.m_128403_(NBT_OWNER) && this.m_9236_() instanceof ServerLevel sl) {
            UUID id = tag.m_128342_(NBT_OWNER);
            Entity e = sl.m_8791_(id);
            if (e != null) this.owner = e;
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_(NBT_LIFE, this.life);
        tag.m_128405_(NBT_PIERCE, this.piercesDone);
        tag.m_128350_(NBT_DMG, this.damage);
        tag.m_128350_(NBT_KB, this.knockback);
        tag.m_128350_(NBT_RANGE, this.rangeMult);
        if (this.owner != null) tag.m_128362_(NBT_OWNER, this.owner.m_20148_());
    }

    public void setOwner(Entity owner) { this.owner = owner; }

    @Nullable
    public Entity getOwner() { return owner; }
    public void setDamage(float d) { this.damage = d; }

    public void setKnockback(float k) { this.knockback = k; }

    public void setRangeMultiplier(float m) { this.rangeMult = m; }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // lifetime scales by Range; despawn if exceeded.
        final int maxLife = Math.round(12 * rangeMult);
        // Post-increment: with maxLife 12, life values 0 through 12 pass, so the entity makes 13
        // moves and is removed on the 14th call.
        if (life++ > maxLife) { m_146870_(); return; }

        Vec3 from = m_20182_();
        Vec3 vel = m_20184_();
        Vec3 nxt = from.m_82549_(vel);

        // Wall collision
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, nxt, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // Blocks are tested before entities, so an entity behind a wall on this step is never hit;
        // the puff marks the last position, not the wall.
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            // tiny poof
            makePuff(from);
            m_146870_();
            return;
        }

        // Entity hits
        EntityHitResult ehr = ProjectileUtil.m_37304_(
                m_9236_(), this, from, nxt,
                m_20191_().m_82369_(vel).m_82400_(0.25),
                this::canHitEntity
        );
        // The trace covers the bounding box stretched by the velocity and grown by 0.25, and
        // returns a single result, so at most one entity is hit per update.
        if (ehr != null) onHitEntity(ehr);

        m_6034_(nxt.f_82479_, nxt.f_82480_, nxt.f_82481_);

        // client-side trail
        if (m_9236_().f_46443_) {
            spawnTrailParticles(from, nxt, vel);
        }
    }

    protected boolean canHitEntity(Entity e) {
        if (!e.m_6084_()) return false;
        if (e == owner) return false;
        if (!(e instanceof LivingEntity)) return false;
        return !hitIds.contains(e.m_19879_());
    }

    protected void onHitEntity(EntityHitResult r) {
        Entity target = r.m_82443_();
        if (!(target instanceof LivingEntity le)) return;

        // Damage
        DamageSource src = this.m_269291_().m_269104_(this,
                owner instanceof LivingEntity le2 ? le2 : null);
        // The owner becomes the damage cause only when it is a LivingEntity, otherwise null.
        boolean ok = le.m_6469_(src, damage);

        // Knockback and both effects need the damage call to return true; a rejected hit still
        // counts toward the pierce limit below.
        if (ok) {
            // knockback
            if (knockback > 0) {
                // Pushes along the current heading scaled by knockback, with a fixed 0.1 lift; at
                // the default 0.6, heading east gives (0.6, 0.1, 0).
                Vec3 dir = this.m_20184_().m_82541_().m_82490_(knockback);
                le.m_5997_(dir.f_82479_, 0.1, dir.f_82481_);
                le.f_19864_ = true;
            }
            // apply Ashen Veil for 4s
            le.m_7292_(new MobEffectInstance(ModEffects.ASHEN_VEIL.get(), 80, 0, false, true, true));
            // apply Soul Scorch (stacks, 5s)
            MobEffectInstance cur = le.m_21124_(ModEffects.SOUL_SCORCH.get());
            // Each hit raises the existing amplifier by one, capped at 2: first hit 0, second 1,
            // third and later 2; the duration restarts at 100 each time.
            int amp = cur == null ? 0 : Math.min(2, cur.m_19564_() + 1);
            le.m_7292_(new MobEffectInstance(ModEffects.SOUL_SCORCH.get(), 100, amp, false, true, true));
        }

        // Recorded whether or not damage landed, so the same entity is never processed twice.
        hitIds.add(target.m_19879_());
        piercesDone++;
        // The second hit puffs at the target's position and removes the projectile.
        if (piercesDone >= 2) { // pierce limit: 2
            makePuff(target.m_20182_());
            m_146870_();
        }
    }

    private void makePuff(Vec3 at) {
        // Sends 6 particles with 0.1 spread per axis and speed 0.01, and only from a server level.
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123762_, at.f_82479_, at.f_82480_, at.f_82481_, 6, 0.1, 0.1, 0.1, 0.01);
        }
    }

    private void spawnTrailParticles(Vec3 from, Vec3 to, Vec3 vel) {
        Level l = m_9236_();
        double dist = from.m_82554_(to);
        // One sample per 0.05 blocks, at least 2: a 1.5-long step gives 30 samples, and a
        // zero-length step still gives 2.
        int steps = Math.max(2, (int)(dist / 0.05));
        Vec3 step = to.m_82546_(from).m_82490_(1.0 / steps);

        // direction looking at movement
        Vec3 dir = vel.m_82541_();

        for (int i = 0; i < steps; i++) {
            // Samples stop one step short of 'to', so consecutive updates join without doubling
            // the end point.
            Vec3 p = from.m_82549_(step.m_82490_(i));

            // base streak drifting opposite to heading
            Vec3 back = dir.m_82490_(-0.02);
            l.m_7106_(ParticleTypes.f_123755_, p.f_82479_, p.f_82480_, p.f_82481_, back.f_82479_, back.f_82480_, back.f_82481_);

            // wisps orbiting around the streak
            double wrap = (this.f_19797_ + i) * 0.3; // angle increases forward
            // right and up form a frame across the heading, placing each wisp on a 0.10-radius
            // circle; the angle advances 0.3 radians per sample and per f_19797_ step, so the
            // wisps spiral.
            Vec3 right = dir.m_82537_(new Vec3(0,1,0)).m_82541_();
            Vec3 up = right.m_82537_(dir).m_82541_();
            Vec3 wisp = right.m_82490_(Math.cos(wrap) * 0.10).m_82549_(up.m_82490_(Math.sin(wrap) * 0.10));
            l.m_7106_(ParticleTypes.f_175834_, p.f_82479_ + wisp.f_82479_, p.f_82480_ + wisp.f_82480_, p.f_82481_ + wisp.f_82481_, 0, 0, 0);
        }
    }
}
