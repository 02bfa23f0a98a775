/*
 * Fires a dripstone bolt built on AbstractArrow from just below the shooter's eye height. On the
 * server it splits its damage evenly between two damage sources, applies two 40-tick effects, and
 * bursts into block particles with a sound. The bolt ends on any entity or block hit, once
 * f_36704_ passes 4 or after 200 ticks. It can never be picked up.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;

public class DripstoneBoltEntity extends AbstractArrow {
    /**
     * Base damage against HighHealthEntity targets. DMG_NORM applies to every other living target.
     */
    private static final float DMG_BOSS = 3.2e12f;
    private static final float DMG_NORM = 10.0f;



    public DripstoneBoltEntity(EntityType<? extends DripstoneBoltEntity> t, Level l) {
        super(t, l);
        this.m_20242_(false);
        this.m_36762_(true);
        this.m_36781_(0);
        // With pickup DISALLOWED and m_7941_ returning f_41583_, nothing is recovered from this
        // bolt.
        this.f_36705_ = Pickup.DISALLOWED;
    }

    public DripstoneBoltEntity(Level level, LivingEntity shooter) {
        this(ModEntites.DRIPSTONE_BOLT.get(), level);
        this.m_5602_(shooter);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
    }

    @Override
    protected void m_5790_(EntityHitResult ctx) {
        super.m_5790_(ctx);
        // Only the server applies damage and effects. The client returns before reaching the
        // m_146870_ call at the end.
        if (this.m_9236_().f_46443_) return;

        if (ctx.m_82443_() instanceof LivingEntity target) {
            boolean isBoss = target instanceof HighHealthEntity;
            float base     = isBoss ? DMG_BOSS : DMG_NORM;
            // Half goes to the m_269425_ source and half to an owner-attributed source, or to
            // m_269264_ when there is no owner. Example: 10 splits into 5 and 5, and 3.2e12 into
            // 1.6e12 twice.
            float magical  = base * 0.5f;
            float normal   = base - magical;

            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), magical);
            target.f_19802_ = 0;
            target.m_6469_(this.m_19749_() != null
                            ? this.m_9236_().m_269111_().m_269104_(this, this.m_19749_())
                            : this.m_9236_().m_269111_().m_269264_(),
                    normal);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 6));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 1));

            this.m_9236_().m_5594_(null, target.m_20183_(),SoundEvents.f_12446_, SoundSource.PLAYERS, 0.8f, 1.2f);

            // Particles use the block below the target's position and are skipped when m_60795_ is
            // true for it.
            BlockPos below = target.m_20183_().m_7495_();
            BlockState state = this.m_9236_().m_8055_(below);
            if (!state.m_60795_() && this.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), target.m_20185_(), target.m_20186_(), target.m_20189_(), 20, 0.2,0.2,0.2, 0.05);
            }
        }
        // Also reached for non-living entities, so every server-side entity hit ends the bolt.
        this.m_146870_();

    }

    @Override
    protected void m_8060_(BlockHitResult ctx) {
        super.m_8060_(ctx);
        if (this.m_9236_().f_46443_) return;
        BlockPos pos = ctx.m_82425_();
        BlockState state = this.m_9236_().m_8055_(pos);
        if (!state.m_60795_() && this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),this.m_20185_(), this.m_20186_(), this.m_20189_(), 18,0.15, 0.15, 0.15, 0.03);
            this.m_9236_().m_5594_(null, pos, SoundEvents.f_12446_, SoundSource.PLAYERS, 0.7f, 1f);
        }
        this.m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // Server-only checks: the bolt is ended once f_36704_ exceeds 4 or f_19797_ exceeds 200.
        if (this.f_36704_ > 4) {
            this.m_146870_();
        }

        if (this.f_19797_ > 200) {
            this.m_146870_();
        }

    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
