/*
 * A fireball pulled downward that explodes on impact and also subtracts a flat 6 health from
 * living entities it strikes. Each call to m_8119_ runs a hit test through ProjectileUtil, using
 * m_5603_ as the filter, and sends any non-miss result to m_6532_. It then applies the downward
 * pull, moves, and on one side of the f_46443_ check emits particles. The explosion strength comes
 * from explosionPower, which is fixed at construction.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

public class LoyalistFireballEntity extends Projectile {
    /**
     * Strength passed to the explosion call: 1 for the type-only constructor, otherwise the
     * caller's power value.
     */
    private final int explosionPower;

    public LoyalistFireballEntity(EntityType<? extends LoyalistFireballEntity> entityType, Level world) {
        super(entityType, world);
        this.explosionPower = 1;
    }

    public LoyalistFireballEntity(EntityType<? extends LoyalistFireballEntity> entityType, Level world,
                                  LivingEntity shooter, double x, double y, double z, int power) {
        super(entityType, world);
        this.m_5602_(shooter);
        this.m_20334_(x, y, z);
        this.explosionPower = power;
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The explosion and m_146870_ run only when f_46443_ is false and the fireball is not
        // removed yet, so a block hit that m_8060_ already exploded does not explode twice; the
        // other side gets only the superclass behaviour.
        if (!this.m_9236_().f_46443_ && !this.m_213877_()) {
            this.m_9236_().m_255391_(
                    this,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    this.explosionPower,
                    false,
                    Level.ExplosionInteraction.BLOCK
            );
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        // Same explosion and m_146870_ as in m_6532_, reached through the block-hit path.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_255391_(
                    this,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    this.explosionPower,
                    false,
                    Level.ExplosionInteraction.BLOCK
            );
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (result.m_82443_() instanceof LivingEntity target) {

            // Health is lowered directly through m_21153_, not through a damage source. Example:
            // at 4 health, newHealth is -2, health is set to 0, and m_6074_ follows.
            float currentHealth = target.m_21223_();
            float newHealth = currentHealth - 6.0F;

            target.m_21153_(Math.max(0.0F, newHealth));

            // Tests the unclamped value, so any result at or below zero calls m_6074_. A target
            // with exactly 6 health reaches 0 and is included.
            if (newHealth <= 0) {
                target.m_6074_();
            }
        }
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Any result other than MISS goes to m_6532_, which runs the superclass handling and then
        // explodes.
        HitResult hitresult = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hitresult.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hitresult);
        }

        // Takes 0.03 off vertical motion on every call, before the move, so the fireball's path
        // curves downward.
        this.m_20256_(this.m_20184_().m_82520_(0, -0.03, 0));
        // Moves by the updated motion through m_6478_ with MoverType.SELF.
        this.m_6478_(MoverType.SELF, this.m_20184_());
        if (this.m_9236_().f_46443_) {
            // Three particles per call, each offset up to ±0.25 on every axis and given an upward
            // velocity of 0.01.
            for(int i = 0; i < 3; ++i) {
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.5;
                double offsetY = (this.f_19796_.m_188500_() - 0.5) * 0.5;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.5;
                this.m_9236_().m_7106_(ParticleTypes.f_123744_,
                        this.m_20185_() + offsetX,
                        this.m_20186_() + offsetY,
                        this.m_20189_() + offsetZ,
                        0, 0.01, 0);
            }
            // On about one call in four (m_188503_(4) returns 0 to 3), a second particle type is
            // added with a tighter spread of ±0.15.
            if (this.f_19796_.m_188503_(4) == 0) {
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.3;
                double offsetY = (this.f_19796_.m_188500_() - 0.5) * 0.3;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.3;
                this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                        this.m_20185_() + offsetX,
                        this.m_20186_() + offsetY,
                        this.m_20189_() + offsetZ,
                        0, 0.005, 0);
            }
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // Hit-test filter: rejects entities for which m_5833_ is true, those failing m_6084_ or
        // m_6087_, and the m_19749_ entity, so the recorded shooter is never struck.
        return !entity.m_5833_() && entity.m_6084_() && entity.m_6087_() && !entity.equals(this.m_19749_());
    }
}
