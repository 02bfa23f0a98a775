/*
 * Defines a non-pickup arrow that bursts on any entity or block hit, damaging and debuffing every
 * living entity in a box around the impact and then removing itself. The base constructor sets
 * m_36781_ to 0.0, m_20242_ to false and Pickup.DISALLOWED. The owner constructor adds the owner,
 * a start position and m_36762_(true). explode splits each target's damage 25/75 between two
 * sources, with a far larger base for HighHealthEntity targets.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.List;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;

public class SonicArrowEntity extends AbstractArrow {
    /**
     * This is the base for HighHealthEntity targets. After the split, roughly 6.25e11 goes through
     * the first source and 1.875e12 through the second.
     */
    private static final float DMG_BOSS_AOE = 2_500_000_000_000f;
    /**
     * This is the base for all other targets: 100 goes through the first source and 300 through
     * the second.
     */
    private static final float DMG_NORM_AOE = 400f;
    /**
     * This is the half-width on X and Z only. The vertical span is fixed separately, from 1 below
     * to 2 above the impact Y.
     */
    private static final double AOE_RADIUS = 3.5; // AOE

    public SonicArrowEntity(EntityType<? extends SonicArrowEntity> type, Level level) {
        super(type, level);
        this.m_36781_(0.0);
        this.m_20242_(false);
        this.f_36705_ = Pickup.DISALLOWED;
    }

    public SonicArrowEntity(Level level, LivingEntity owner) {
        this(ModEntites.SONIC_ARROW.get(), level);
        this.m_5602_(owner);
        // Start just below the owner's eye level
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        this.m_36762_(true);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        explode();
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        super.m_8060_(hit);
        explode();
    }

    private void explode() {
        // The method returns early while f_46443_ is true, so nothing is damaged and the arrow is
        // not removed here on that side.
        if (this.m_9236_().f_46443_) return;

        // This is null without a LivingEntity owner. In that case the filter excludes nobody, and
        // the second part uses the owner-less source.
        LivingEntity owner = this.m_19749_() instanceof LivingEntity l ? l : null;

        // AOE box around the impact point
        AABB box = new AABB(
                this.m_20185_() - AOE_RADIUS, this.m_20186_() - 1.0, this.m_20189_() - AOE_RADIUS,
                this.m_20185_() + AOE_RADIUS, this.m_20186_() + 2.0, this.m_20189_() + AOE_RADIUS
        );

        List<LivingEntity> list = this.m_9236_().m_6443_(LivingEntity.class, box, e -> e.m_6084_() && e != owner);
        for (LivingEntity e : list) {
            boolean boss = (e instanceof HighHealthEntity);
            float base = boss ? DMG_BOSS_AOE : DMG_NORM_AOE;

            // Split: 25% of the damage through the first source, 75% through the second
            float magic = base * 0.25f;
            // The second part is the remainder: 400 becomes 100 and 300.
            float expl = base - magic;

            // First part
            e.m_6469_(this.m_9236_().m_269111_().m_269425_(), magic);
            // Clear the hurt cooldown so the second part lands in full
            e.f_19802_ = 0;

            // Second part, attributed to the owner when there is one
            if (owner != null) {
                e.m_6469_(this.m_9236_().m_269111_().m_269104_(this, owner), expl);
            } else {
                e.m_6469_(this.m_9236_().m_269111_().m_269264_(), expl);
            }

            // Debuffs
            e.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19613_, 120, 1));
            // Both effects are applied after the two damage calls: the first lasts 120 ticks at
            // amplifier 1, the second 100 ticks at amplifier 0.
            e.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19604_, 100, 0));
        }

        // VFX/SFX
        ((ServerLevel)this.m_9236_()).m_8767_(net.minecraft.core.particles.ParticleTypes.f_235902_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0, 0, 0, 0);
        ((ServerLevel)this.m_9236_()).m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 24, 0.6, 0.2, 0.6, 0.06);
        // The sound plays at the block position from m_20183_ with volume 1.1 and pitch 1.2.
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 1.1f, 1.2f);

        // Removal comes last, so each impact triggers one burst.
        this.m_146870_();
    }

    @Override
    protected ItemStack m_7941_() {
        // Returns the empty stack constant, in line with pickup being disallowed.
        return ItemStack.f_41583_;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
