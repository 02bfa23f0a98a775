/*
 * Defines a heavy arrow that works only on the server when it hits something. A living target
 * takes damage and debuffs, loses 100 armour once through a modifier with a fixed UUID, and is
 * struck by lightning. Every entity hit then sets off an explosion with a burst of particles. A
 * block hit gives a similar explosion and always removes the arrow, while entity hits remove it
 * only once the pierce budget is spent. Each tick the client draws a particle cloud, and the
 * server counts ticks so that at tick 40 it swaps the arrow for three spread regular arrows.
 */
package net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all;

import java.util.UUID;

import net.torrario.titan_mod.effects.ModEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SkeletonTitanArrowEntity extends AbstractArrow {
    /**
     * Base damage set in both constructors; the entity-hit code passes the base damage straight to
     * hurt, so this is the full amount dealt per hit.
     */
    public static final float DAMAGE = 200000000000000F;
    /**
     * Extra entity hits allowed before removal; it stays 0 for the level-only constructor, so that
     * arrow is removed on its first entity hit, while pierce 2 lets the arrow survive two hits and
     * vanish on the third.
     */
    private int pierceLeft = 0;
    /**
     * Increments on every tick with no condition, so it counts ticks since creation and drives the
     * split at exactly 40.
     */
    private int ticksInAir = 0;
    /**
     * A fixed id lets a later hit find the existing shred modifier, so repeated hits never stack
     * it.
     */
    private static final UUID ARMOR_SHRED_UUID = UUID.fromString("b1e7e1e0-7e1e-4e1e-8e1e-1e1e1e1e1e1e");

    public SkeletonTitanArrowEntity(EntityType<? extends SkeletonTitanArrowEntity> type, Level level) {
        super(type, level);
        m_36781_(DAMAGE);
        m_36735_((byte) 5);
    }
    public SkeletonTitanArrowEntity(EntityType<? extends SkeletonTitanArrowEntity> type, Level level, LivingEntity shooter, int pierce) {
        super(type, shooter, level);
        m_36781_(DAMAGE);
        // m_36735_ sets the arrow's knockback, not a pierce level; pierceLeft alone decides when
        // this class removes the arrow.
        m_36735_((byte) 5);
        this.pierceLeft = pierce;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // All damage, effects, explosions and removal run only on the server.
        if (!this.m_9236_().f_46443_) {
            if (result.m_82443_() instanceof LivingEntity living) {
                // The damage source names the arrow and its owner, and the amount is the base
                // damage rather than a speed-scaled value.
                living.m_6469_(this.m_269291_().m_269418_(this, this.m_19749_()), (float)this.m_36789_());
                living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1));
                living.m_7292_(new MobEffectInstance(ModEffects.WITHERING_PLAGUE.get(), 60, 1));
                living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2));
                // May be null for entities without an armour attribute, and then the shred is
                // skipped.
                AttributeInstance armor = living.m_21051_(Attributes.f_22284_);
                // Only the first hit on a given entity adds the -100 ADDITION modifier; later hits
                // find it by UUID and skip this block.
                if (armor != null && armor.m_22111_(ARMOR_SHRED_UUID) == null) {
                    AttributeModifier shred = new AttributeModifier(
                        ARMOR_SHRED_UUID, "Titan Arrow Armor Shred", -100.0, AttributeModifier.Operation.ADDITION);
                    armor.m_22118_(shred);
                    living.m_7292_(new MobEffectInstance(MobEffects.f_19602_, 1, 0));
                }
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12381_, SoundSource.HOSTILE, 2.0F, 1.0F);
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
                    if (bolt != null) {
                        bolt.m_6027_(living.m_20185_(), living.m_20186_(), living.m_20189_());
                        // The kill is credited to the shooter only when it is a server player;
                        // otherwise the bolt has no cause.
                        bolt.m_20879_(this.m_19749_() instanceof ServerPlayer sp ? sp : null);
                        serverLevel.m_7967_(bolt);
                    }
                }
            }
            // Runs for every entity hit, living or not; NONE interaction leaves blocks intact.
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 37.5F, Level.ExplosionInteraction.NONE);
            // Six particles fly out flat in random directions: angle in [0, 2π) and speed in [0.5,
            // 1.5), so angle 0 with speed 1 gives dx 1, dz 0.
            for (int i = 0; i < 6; ++i) {
                double angle = this.m_9236_().f_46441_.m_188500_() * Math.PI * 2;
                double speed = 0.5 + this.m_9236_().f_46441_.m_188500_();
                double dx = Math.cos(angle) * speed;
                double dz = Math.sin(angle) * speed;
                ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123799_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, dx, 0.1, dz, 1.0);
            }
            if (pierceLeft > 0) {
                pierceLeft--;
            } else {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // Super runs first so the base arrow handling (including dispatch of entity hits to the
        // method above) still happens; the block below reacts only to block hits.
        super.m_6532_(result);
        if (result.m_6662_() == HitResult.Type.BLOCK && !this.m_9236_().f_46443_) {
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11708_, SoundSource.HOSTILE, 2.0F, 0.8F);
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 35.5F, Level.ExplosionInteraction.NONE);
            for (int i = 0; i < 6; ++i) {
                double angle = this.m_9236_().f_46441_.m_188500_() * Math.PI * 2;
                double speed = 0.5 + this.m_9236_().f_46441_.m_188500_();
                double dx = Math.cos(angle) * speed;
                double dz = Math.sin(angle) * speed;
                ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123809_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, dx, 0.1, dz, 1.0);
            }
            // Block hits always remove the arrow, whatever pierceLeft holds.
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        ticksInAir++;
        // Client-side trail: each particle lands in a 0.7-wide cube centred on the arrow, offsets
        // in [-0.35, 0.35).
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 6; ++i) {
                double spread = 0.7;
                double px = this.m_20185_() + (this.m_9236_().f_46441_.m_188500_() - 0.5) * spread;
                double py = this.m_20186_() + (this.m_9236_().f_46441_.m_188500_() - 0.5) * spread;
                double pz = this.m_20189_() + (this.m_9236_().f_46441_.m_188500_() - 0.5) * spread;
                this.m_9236_().m_7106_(ParticleTypes.f_123745_, px, py, pz, 0, 0, 0);
                this.m_9236_().m_7106_(ParticleTypes.f_123759_, px, py, pz, 0, 0, 0);
            }
        }
        // After 40 ticks in flight the arrow splits into three regular arrows
        if (ticksInAir == 40 && !this.m_9236_().f_46443_) {
            // i - 1 gives -1, 0, 1, so the copies take the current velocity turned -0.2, 0 and 0.2
            // radians about the vertical axis, and each keeps this arrow's owner.
            for (int i = 0; i < 3; ++i) {
                Arrow split = new Arrow(EntityType.f_20548_, this.m_9236_());
                split.m_5602_(this.m_19749_());
                split.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                double angle = (i - 1) * 0.2;
                Vec3 dir = this.m_20184_().m_82524_((float)angle);
                split.m_20256_(dir);
                split.m_36781_(100000000000.0);
                this.m_9236_().m_7967_(split);
            }
            // The original is removed once its three copies exist, so a split arrow never lands
            // itself.
            this.m_146870_();
        }
    }

    @Override
    protected ItemStack m_7941_() {
        return new ItemStack(Items.f_42412_);
    }
}
