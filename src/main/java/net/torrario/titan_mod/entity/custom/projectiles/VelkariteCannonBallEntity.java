/*
 * Cannonball that, on striking a living entity, deals damage raised further for HighHealthEntity
 * targets and then explodes; a block hit only explodes. All of this runs only when f_46443_ is
 * false, and the ball is removed right after exploding, so it acts once. The registry constructor
 * falls back to 10000 damage and power 6 with no bonuses, while the Player constructor takes all
 * four values from the caller. It supplies a fixed ItemStack through ItemSupplier.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class VelkariteCannonBallEntity extends ThrowableProjectile implements ItemSupplier {

    private final float damage;
    private final float explosionPower;
    private final float extraDamageToHighHealthEntity;
    /**
     * Multiplier applied to a HighHealthEntity target's m_21223_() value; a value of 0 turns the
     * bonus off.
     */
    private final double titanDamageBonus;

    public VelkariteCannonBallEntity(EntityType<? extends VelkariteCannonBallEntity> type, Level level) {
        super(type, level);
        this.damage = 10000f; // fallback default
        this.explosionPower = 6f;
        this.extraDamageToHighHealthEntity = 0f;
        this.titanDamageBonus = 0;
    }

    public VelkariteCannonBallEntity(Level level, Player shooter,
                                     float damage, float explosionPower,
                                     float extraDamageToHighHealthEntity, double titanDamageBonus) {
        super(ModEntites.VELKARITE_CANNONBALL.get(), shooter, level);
        this.damage = damage;
        this.explosionPower = explosionPower;
        this.extraDamageToHighHealthEntity = extraDamageToHighHealthEntity;
        this.titanDamageBonus = titanDamageBonus;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (!this.m_9236_().f_46443_) {
            if (result.m_82443_() instanceof LivingEntity target) {
                // Example: damage 100, extraDamageToHighHealthEntity 50, titanDamageBonus 0.1 and
                // m_21223_() of 1000 give 100 + 50 + 100 = 250, while any other LivingEntity takes
                // only 100.
                float totalDamage = this.damage;
                if (target instanceof HighHealthEntity) {
                    totalDamage += this.extraDamageToHighHealthEntity;
                    double titanBonus = target.m_21223_() * this.titanDamageBonus;
                    totalDamage += titanBonus;
                }
                target.m_6469_(m_269291_().m_269036_(this, this.m_19749_()), totalDamage);
            }
            // The ball explodes even when the entity it hit is not living.
            explode();
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (!this.m_9236_().f_46443_) {
            explode();
            this.m_146870_();
        }
    }

    private void explode() {
        // Explosion of strength explosionPower, with this ball as its source and TNT interaction.
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), explosionPower, Level.ExplosionInteraction.TNT);
        // Play booming sound and add particles
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0f, 0.5f);
        // The 40-particle burst is sent only from a ServerLevel, while the sound above is played
        // on any level.
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 40, 1.5, 1.5, 1.5, 0.2);
        }
    }

    @Override
    protected void m_8097_() { }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(Items.f_42613_);
    }
}
