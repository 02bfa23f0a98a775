/*
 * A fast straight-line beam that trails dust in shifting colours and acts on its first block or
 * entity contact. On contact it damages what it touched and starts one of three random follow-ups.
 * Motion is fixed at construction and applied with m_146884_, and collisions are found in this
 * class by a ClipContext ray cast and a cube search. The follow-ups spawn a SkyBeamEntity, an
 * explosion, or eight LucentBoltEntity instances, each reusing owner and a share of damage. An
 * optional onHit callback runs for every target struck.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.List;
import java.util.function.Consumer;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class LucentBeamEntity extends Entity {
    /**
     * Null for the type-only constructor; it is passed on to follow-up entities and excluded from
     * targets.
     */
    private final LivingEntity owner;
    /**
     * Displacement added on every call; a zero vector when no direction is known.
     */
    private Vec3 motion = Vec3.f_82478_;
    private float damage;
    private int life;
    /**
     * Number of calls counted in life before the beam ends; at 2.5 per call that covers at most 75
     * units.
     */
    private static final int MAX_LIFETIME = 30;
    /**
     * Half-width of the cube searched for targets, so the cube is 1.2 across.
     */
    private static final float HITBOX_RADIUS = 0.6f;
    private Consumer<LivingEntity> onHit;

    public LucentBeamEntity(Level level, LivingEntity owner, Vec3 direction, float damage) {
        super(ModEntites.LUCENT_BEAM.get(), level);
        this.owner = owner;
        this.damage = damage;
        // Normalised and then scaled, so the beam always moves 2.5 per call whatever the length of
        // the input.
        this.motion = direction != null ? direction.m_82541_().m_82490_(2.5D) : Vec3.f_82478_;
        // Starts 0.1 below the owner's m_20188_ height, at the owner's x and z; this constructor
        // needs a non-null owner.
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        this.f_19794_ = true;
    }

    public LucentBeamEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.owner = null;
        this.motion = Vec3.f_82478_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.motion == null) {
            this.motion = Vec3.f_82478_;
        }
        Vec3 startPos = this.m_20182_();
        Vec3 nextPos = startPos.m_82549_(this.motion);
        this.m_146884_(nextPos);
        this.life++;
        if (m_9236_().f_46443_) {
            // Hue rises 15 degrees per call and wraps at 360, so it cycles every 24 calls. For
            // example, life 25 gives 375 % 360 = 15.
            float hue = (life * 15) % 360;
            Vec3 color = hsvToRgb(hue, 1.0f, 1.0f);
            DustParticleOptions particle = new DustParticleOptions(
                    new Vector3f((float) color.f_82479_, (float) color.f_82480_, (float) color.f_82481_),
                    1.0f
            );
            m_9236_().m_7106_(particle, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
        }
        if (!m_9236_().f_46443_) {
            BlockHitResult blockHit = m_9236_().m_45547_(new ClipContext(
                    startPos, nextPos,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    this
            ));
            // Block contact is checked first: the follow-up is placed at the hit location, and the
            // beam ends without damaging any entity.
            if (blockHit.m_6662_() != HitResult.Type.MISS) {
                applyRandomEffect(blockHit.m_82450_());
                this.m_146870_();
                return;
            }
            AABB hitbox = new AABB(
                    this.m_20185_() - HITBOX_RADIUS, this.m_20186_() - HITBOX_RADIUS, this.m_20189_() - HITBOX_RADIUS,
                    this.m_20185_() + HITBOX_RADIUS, this.m_20186_() + HITBOX_RADIUS, this.m_20189_() + HITBOX_RADIUS
            );
            // Every living entity in the cube except the owner is collected, and each one is
            // damaged, not just the first.
            List<LivingEntity> targets = this.m_9236_().m_6443_(
                    LivingEntity.class,
                    hitbox,
                    e -> e != this.owner && e.m_6084_()
            );
            if (!targets.isEmpty()) {
                for (LivingEntity target : targets) {
                    target.m_6469_(this.m_9236_().m_269111_().m_269104_(this, owner), damage);
                    if (onHit != null) {
                        onHit.accept(target);
                    }
                }
                // Only one follow-up per contact, centred on the beam, however many targets were
                // struck.
                applyRandomEffect(this.m_20182_());
                this.m_146870_();
                return;
            }
        }

        // Reached only when no contact ended the beam; life was already incremented, so the 30th
        // call ends it.
        if (life >= MAX_LIFETIME) {
            this.m_146870_();
        }
    }

    public void setOnHit(Consumer<LivingEntity> callback) {
        this.onHit = callback;
    }

    private void applyRandomEffect(Vec3 pos) {
        // A uniform choice of 0, 1 or 2, and the switch handles all three, so a follow-up always
        // happens.
        int rand = m_9236_().m_213780_().m_188503_(3);
        switch (rand) {
            case 0:
                spawnSkyBeam(pos);
                break;
            case 1:
                spawnExplosion(pos);
                break;
            case 2:
                spawnScatter(pos);
                break;
        }
    }

    private void spawnSkyBeam(Vec3 pos) {
        // The sky beam carries 70% of the damage and is placed 16 above pos.
        SkyBeamEntity skyBeam = new SkyBeamEntity(m_9236_(), owner, damage * 0.7f);
        skyBeam.m_6034_(pos.f_82479_, pos.f_82480_ + 16, pos.f_82481_);
        m_9236_().m_7967_(skyBeam);
    }

    private void spawnExplosion(Vec3 pos) {
        // Strength 3.5 with ExplosionInteraction.NONE.
        m_9236_().m_254849_(this, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3.5f, Level.ExplosionInteraction.NONE);
    }

    private void spawnScatter(Vec3 pos) {
        for (int i = 0; i < 8; i++) {
            // The second argument steps through 0, 45, ..., 315, giving eight evenly spaced
            // directions. LucentBoltEntity rescales each one to length 0.6.
            Vec3 dir = Vec3.m_82498_(0, i * 45).m_82541_().m_82490_(0.5);
            // Each bolt gets 65% of the beam's damage.
            LucentBoltEntity bolt = new LucentBoltEntity(m_9236_(), owner, damage * 0.65f, dir);
            bolt.m_146884_(pos);
            m_9236_().m_7967_(bolt);
        }
    }

    /**
     * HSV-to-RGB conversion: the hue sector i decides which channel takes v, which takes p, and
     * which takes the rising t or falling q ramp. Example: h=90 gives i=1 and f=0.5, and with
     * s=v=1 that makes p=0 and q=0.5, so the colour is (0.5, 1, 0).
     */
    private Vec3 hsvToRgb(float h, float s, float v) {
        // The % 6 maps a hue of 360 back to sector 0; the hue passed from m_8119_ is always below
        // 360.
        int i = (int)(h / 60.0f) % 6;
        float f = (h / 60.0f) - i;
        float p = v * (1.0f - s);
        float q = v * (1.0f - f * s);
        float t = v * (1.0f - (1.0f - f) * s);
        return switch (i) {
            case 0 -> new Vec3(v, t, p);
            case 1 -> new Vec3(q, v, p);
            case 2 -> new Vec3(p, v, t);
            case 3 -> new Vec3(p, q, v);
            case 4 -> new Vec3(t, p, v);
            default -> new Vec3(v, p, q);
        };
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag compound) {}

    @Override
    protected void m_7380_(CompoundTag compound) {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
