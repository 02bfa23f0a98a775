/*
 * Keeps a gravity-free object that, on the server, heals its owner every tick while the owner is
 * within 128 of it. It is removed after MAX_LIFE ticks or by the first hit it takes. The owner is
 * held as a UUID in synched data so both sides can read it. getOwner resolves that UUID through
 * the server level, or scans the client level's entities. The UUID and the life counter are saved
 * under "Owner" and "Life", so a reloaded crystal resumes its countdown.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class GhastTitanCrystalEntity extends Entity {
    /**
     * Optional so that having no owner is valid. m_8097_ registers it as empty, and setOwner or
     * m_7378_ fill it later.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID = SynchedEntityData.m_135353_(GhastTitanCrystalEntity.class, EntityDataSerializers.f_135041_);
    
    /**
     * Incremented at the start of every tick on both sides. Only the server acts on it, by
     * removing the entity.
     */
    private int life = 0;
    private static final int MAX_LIFE = 200; // 10 sec healing

    public GhastTitanCrystalEntity(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        this.m_20242_(true); // no gravity
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
    }

    /**
     * A null owner is ignored and leaves any earlier UUID in place, so an owner can be replaced
     * here but never cleared.
     */
    public void setOwner(LivingEntity owner) {
        if (owner != null) {
            this.f_19804_.m_135381_(OWNER_UUID, Optional.of(owner.m_20148_()));
        }
    }

    /**
     * Resolves the UUID on every call instead of caching the entity. It returns null when no UUID
     * is set, nothing matches, or the match is not a LivingEntity. On the client this is a linear
     * scan over every entity returned by m_104735_.
     */
    public LivingEntity getOwner() {
        Optional<UUID> uuidOpt = this.f_19804_.m_135370_(OWNER_UUID);
        if (uuidOpt.isPresent()) {
            UUID uuid = uuidOpt.get();
            Entity e = null;
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                e = serverLevel.m_8791_(uuid);
            } else if (this.m_9236_() instanceof ClientLevel clientLevel) {
                for (Entity entity : clientLevel.m_104735_()) {
                    if (entity.m_20148_().equals(uuid)) {
                        e = entity;
                        break;
                    }
                }
            }
            if (e instanceof LivingEntity le) return le;
        }
        return null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        life++;
        // With MAX_LIFE at 200, the server removes the crystal in the tick where life reaches 201,
        // and the return skips healing for that tick. The client's counter keeps running until the
        // server removes the entity.
        if (life > MAX_LIFE && !this.m_9236_().f_46443_) {
            this.m_146870_();
            return;
        }

        // The client spawns one particle per tick at the crystal's position, moving upward at 0.1.
        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(
                    ParticleTypes.f_123810_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    0, 0.1, 0
            );
        }

        if (!this.m_9236_().f_46443_) {
            LivingEntity owner = getOwner();
            if (owner != null && owner.m_6084_()) {
                double dist = owner.m_20270_(this);
                // The check is strict, so an owner at 127.9 is healed and one at exactly 128 is
                // not. The heal is applied on every server tick the owner stays in range.
                if (dist < 128.0f) {
                    // Heal the owner while it is nearby
                    owner.m_5634_(2.4e18f);
                }
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        // Only overwrites the owner when "Owner" is present, so a tag without it keeps the empty
        // default from m_8097_.
        if (nbt.m_128403_("Owner")) {
            this.f_19804_.m_135381_(OWNER_UUID, Optional.of(nbt.m_128342_("Owner")));
        }
        // Restoring life lets a reloaded crystal continue its countdown rather than getting a
        // fresh MAX_LIFE.
        this.life = nbt.m_128451_("Life");
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        Optional<UUID> uuidOpt = this.f_19804_.m_135370_(OWNER_UUID);
        // Writes "Owner" only when a UUID is set, which matches the presence check on read.
        uuidOpt.ifPresent(uuid -> nbt.m_128362_("Owner", uuid));
        nbt.m_128405_("Life", life);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Any hit on the server removes the crystal, whatever the source or amount. true is
        // returned on both sides even though the client does not remove it here.
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
        return true;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Unlike the part entities, this entity builds a ClientboundAddEntityPacket from itself.
        return new ClientboundAddEntityPacket(this);
    }
}
