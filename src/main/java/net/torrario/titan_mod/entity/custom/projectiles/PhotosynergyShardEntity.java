/*
 * Flies a homing shard. On the server it re-aims each tick at the first non-player live entity
 * within 10 blocks. It moves by its velocity on both sides and draws a trail. It deals 57 damage
 * to any living non-owner entity touching it and then removes itself, and it also expires after 60
 * ticks.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PhotosynergyShardEntity extends Projectile {
    /**
     * Set only by the two-argument constructor and null for shards made by the type constructor,
     * which then exclude no one from homing or damage.
     */
    private LivingEntity owner;

    public PhotosynergyShardEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public PhotosynergyShardEntity(Level level, LivingEntity owner) {
        this(ModEntites.PHOTOSYNERGY_SHARD.get(), level);
        this.owner = owner;
        this.m_5602_(owner);
        this.m_6034_(owner.m_20185_(), owner.m_20188_(), owner.m_20189_());
    }

    @Override
    protected void m_8097_() {
        // No synced data needed
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Level level = this.m_9236_();

        // 1) Homing on the server
        if (!level.f_46443_) {
            List<LivingEntity> targets = level.m_6443_(
                    LivingEntity.class,
                    m_20191_().m_82400_(10.0),
                    e -> e != owner
                            && e.m_6084_()
                            && !(e instanceof Player)
            );
            if (!targets.isEmpty()) {
                // Takes whichever entity the query returns first, with no distance ordering. It
                // replaces the velocity outright with speed 0.5 toward that entity's eye position,
                // so the turn is instant.
                LivingEntity target = targets.get(0);
                Vec3 dir = target.m_146892_()
                        .m_82546_(m_20182_())
                        .m_82541_()
                        .m_82490_(0.5);
                m_20256_(dir);
            }
        }

        // 2) Move by the current velocity
        this.m_6478_(MoverType.SELF, m_20184_());

        // 3) Trail particles
        for (int i = 0; i < 2; i++) {
            m_9236_().m_7106_(
                    ParticleTypes.f_123748_,
                    m_20185_(), m_20186_(), m_20189_(),
                    0, 0.01, 0
            );
        }

        // 4) Damage on server
        List<Entity> hits = m_9236_().m_6249_(
                this,
                m_20191_().m_82400_(0.3),
                e -> e != owner && e instanceof LivingEntity
        );
        for (Entity hit : hits) {
            // Every entity in the list is damaged before the loop ends, so several touching on the
            // same tick are all hit.
            if (!m_9236_().f_46443_) {
                hit.m_6469_(
                        m_269291_().m_269104_(this, owner),
                        57.0f
                );
                this.m_146870_();
            }
        }
        // Checked after damage, so a shard on its 61st tick can still hit before it is removed.
        if (this.f_19797_ > 60) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        // No custom load data
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        // No custom save data
    }
}
