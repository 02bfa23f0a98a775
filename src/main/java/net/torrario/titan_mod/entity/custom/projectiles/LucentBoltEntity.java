/*
 * A homing bolt that plays a firing sound on its first call, curves toward the nearest living
 * entity within 8 blocks, and damages the first living entity in its grown box before ending. It
 * moves by setting its position directly from motion. Once f_19797_ exceeds 50 it ends whatever
 * else is happening. owner is excluded from both targeting and hits.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.Comparator;
import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LucentBoltEntity extends Entity {
    private final LivingEntity owner;
    private Vec3 motion;
    private float damage;

    public LucentBoltEntity(Level level, LivingEntity owner, float damage, Vec3 startMotion) {
        super(ModEntites.LUCENT_BOLT.get(), level);
        this.owner = owner;
        this.damage = damage;
        // Whatever the length of startMotion, the first step has length 0.6.
        this.motion = startMotion != null ? startMotion.m_82541_().m_82490_(0.6) : Vec3.f_82478_;
    }

    public LucentBoltEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.owner = null;
        this.motion = Vec3.f_82478_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The sound plays once, when f_19797_ equals 1, and only when f_46443_ is false; its pitch
        // falls between 1.25 and 1.35.
        if (!m_9236_().f_46443_ && this.f_19797_ == 1) {
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.WEAPON_BLASTER_FIRE_LIGHT.get(), SoundSource.PLAYERS, 0.6F, 1.25F + m_9236_().m_213780_().m_188501_() * 0.1F);
        }
        if (this.motion == null) {
            this.motion = Vec3.f_82478_;
        }
        Vec3 pos = this.m_20182_();
        // Checked before moving, so the bolt ends on the first call where f_19797_ is 51 or more.
        if (this.f_19797_ > 50) {
            this.m_146870_();
            return;
        }
        LivingEntity nearest = getNearestTarget();
        if (nearest != null) {
            Vec3 to = nearest.m_20191_().m_82399_().m_82546_(pos).m_82541_();
            // Adds a pull of 0.1 toward the target and resets the length to 0.8, so a homing bolt
            // moves 0.8 per call. Example: motion (0.6,0,0) with the target straight up gives
            // (0.6,0.1,0), which rescales to about (0.789,0.132,0).
            motion = motion.m_82549_(to.m_82490_(0.1)).m_82541_().m_82490_(0.8);
        }
        this.m_146884_(pos.m_82549_(motion));
        // Bounding box grown by 0.5 on every side.
        AABB aabb = this.m_20191_().m_82400_(0.5);
        List<LivingEntity> hit = m_9236_().m_6443_(LivingEntity.class, aabb, e -> e.m_6084_() && e != owner);
        if (!hit.isEmpty()) {
            // Only the first list entry is damaged; the order comes from m_6443_, not from
            // distance.
            hit.get(0).m_6469_(this.m_9236_().m_269111_().m_269104_(this, owner), damage);
            if (!m_9236_().f_46443_) {
                m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.PROJECTILE_IMPACT_LIGHT.get(), SoundSource.PLAYERS, 0.9F, 1.0F + m_9236_().m_213780_().m_188501_() * 0.1F);
            }
            this.m_146870_();
        }
    }

    private LivingEntity getNearestTarget() {
        // Picks the entity with the smallest m_20270_ value among living, non-owner entities in
        // the box grown by 8; returns null when there are none.
        return m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(8.0), e -> e.m_6084_() && e != owner)
                .stream()
                .min(Comparator.comparingDouble(a -> a.m_20270_(this)))
                .orElse(null);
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
