/*
 * A thrown block projectile that draws particles on the client while it flies, and on the server
 * settles a hit. A living target, or the living parent of a PartEntity, takes a huge hit and is
 * pushed away horizontally. A struck block is broken unless m_60800_ is negative, m_60795_ is true
 * or it is Blocks.f_50752_. Both paths then share doAreaEffect and doImpactEffects, which read the
 * current position, and call m_146870_ last. The tag read and write overrides only call super, so
 * the base projectile state is written and read.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.iron_golem_titan_all;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.network.NetworkHooks;

public class ThrownIronBlockEntity extends ThrowableItemProjectile {
    public ThrownIronBlockEntity(EntityType<? extends ThrownIronBlockEntity> type, Level level) {
        super(type, level);
    }
    public ThrownIronBlockEntity(Level level, LivingEntity shooter) {
        super(ModEntites.THROWN_IRON_BLOCK.get(), shooter, level);
    }
    public ThrownIronBlockEntity(Level level, double x, double y, double z) {
        super(ModEntites.THROWN_IRON_BLOCK.get(), x, y, z, level);
    }
    @Override
    protected Item m_7881_() {
        return Items.f_41913_;
    }
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Particles are drawn only when f_46443_ is true. Each velocity axis is (r - 0.5) * 0.2,
        // so a draw of 0.75 gives 0.05 and a draw of 0.25 gives -0.05.
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 4; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123797_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        (this.f_19796_.m_188500_() - 0.5D) * 0.2D,
                        (this.f_19796_.m_188500_() - 0.5D) * 0.2D,
                        (this.f_19796_.m_188500_() - 0.5D) * 0.2D);
            }
            // The second particle spawns only when m_188503_(3) returns 0, so it is sparser than
            // the four puffs above.
            if (this.f_19796_.m_188503_(3) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123809_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
            }
        }
    }
    @Override
    protected void m_5790_(EntityHitResult result) {
        // 直接命中生物
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            Entity hitEntity = result.m_82443_();
            // A non-living hit that has no living parent leaves living null, so nothing happens
            // here and the projectile is not removed by this method.
            LivingEntity living = resolveLivingEntity(hitEntity);
            if (living != null) {
                // The damage source pairs this projectile with its m_19749_ owner. The amount is
                // twice the figure used in doAreaEffect.
                living.m_6469_(this.m_269291_().m_269299_(this, (LivingEntity) this.m_19749_()), 200000000000000f);
                // 强力击飞
                double dx = living.m_20185_() - this.m_20185_();
                double dz = living.m_20189_() - this.m_20189_();
                // Only the horizontal distance is used, with a floor of 0.1 so a target straight
                // below never divides by zero. For example, dx 3 and dz 4 give dist 5 and a push
                // of (1.5, 1.2, 2.0).
                double dist = Math.max(Math.sqrt(dx * dx + dz * dz), 0.1D);
                double kb = 2.5D;
                living.m_5997_((dx / dist) * kb, 1.2D, (dz / dist) * kb);
                // The directly hit entity is usually inside the area too, so it also takes the
                // area damage, push and effect.
                doAreaEffect();
                doImpactEffects();
                this.m_146870_();
            }
        }
    }
    @Override
    protected void m_6532_(HitResult result) {
        // 撞方块/地面：破坏可破坏的方块（基岩除外）并制造冲击
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_ && result.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos hitPos = ((net.minecraft.world.phys.BlockHitResult) result).m_82425_();
            BlockState state = this.m_9236_().m_8055_(hitPos);
            if (state.m_60800_(this.m_9236_(), hitPos) >= 0.0F && !state.m_60795_() && !state.m_60713_(Blocks.f_50752_)) {
                this.m_9236_().m_46961_(hitPos, false);
            }

            // The area and impact effects run on every block hit, even when the block was left in
            // place.
            doAreaEffect();
            doImpactEffects();
            this.m_146870_();
        }
    }
    private void doAreaEffect() {
        // The one-block box at m_20183_ grows by 20.5 on each side, so it ends up 42 across.
        AABB area = new AABB(this.m_20183_()).m_82400_(20.5D);
        List<LivingEntity> list = this.m_9236_().m_6443_(LivingEntity.class,
                area,
                e -> e != this.m_19749_()
        );
        for (LivingEntity le : list) {
            le.m_6469_(this.m_269291_().m_269299_(this, (LivingEntity)this.m_19749_()), 100000000000000f);
            // 冲击波式击退
            double dx = le.m_20185_() - this.m_20185_();
            double dz = le.m_20189_() - this.m_20189_();
            // Right at the impact point, dx and dz are 0, so dist is 0.1 and the push is only the
            // vertical 0.7.
            double dist = Math.max(Math.sqrt(dx * dx + dz * dz), 0.1D);
            double kb = 1.5D;
            le.m_5997_((dx / dist) * kb, 0.7D, (dz / dist) * kb);
            // Each call adds a fresh MobEffectInstance with 60 and 1 as its duration and amplifier
            // arguments.
            le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
        }
    }
    private void doImpactEffects() {
        this.m_9236_().m_5594_(null, this.m_20183_(),
                SoundEvents.f_11668_, SoundSource.HOSTILE, 2.0F, 0.7F);
        this.m_9236_().m_5594_(null, this.m_20183_(),
                SoundEvents.f_12008_, SoundSource.HOSTILE, 1.0F, 0.5F);
        // Particle bursts and item drops happen only on a ServerLevel, while the two sounds are
        // issued on either side.
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123813_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    8, 0.5, 0.5, 0.5, 0.1);
            server.m_8767_(ParticleTypes.f_123797_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    24, 1.0, 1.0, 1.0, 0.2);

            // 少量铁粒掉落，增加反馈
            for (int i = 0; i < 3 + this.f_19796_.m_188503_(3); i++) {
                // The loop bound 3 + m_188503_(3) is evaluated again on every pass, so the drop
                // count is not fixed when the loop starts.
                ItemEntity ingot = new ItemEntity(this.m_9236_(),
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        new ItemStack(Items.f_42749_));
                // The scatter is (r - 0.5) * 0.3 sideways and 0.2 + r * 0.2 upward, so every drop
                // rises.
                ingot.m_20334_((this.f_19796_.m_188500_() - 0.5D) * 0.3D,
                        0.2D + this.f_19796_.m_188500_() * 0.2D,
                        (this.f_19796_.m_188500_() - 0.5D) * 0.3D);
                this.m_9236_().m_7967_(ingot);
            }
        }
    }
    private LivingEntity resolveLivingEntity(Entity entity) {
        if (entity instanceof LivingEntity le) {
            return le;
        }

        // A null entity fails both instanceof checks and falls through to return null.
        if (entity instanceof PartEntity<?> part && part.getParent() instanceof LivingEntity parent) {
            return parent;
        }

        return null;
    }

    @Override
    protected float m_7139_() { return 0.07F; }
    @Override
    public void m_7378_(CompoundTag nbt) { super.m_7378_(nbt); }
    @Override
    public void m_7380_(CompoundTag nbt) { super.m_7380_(nbt); }
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The spawn packet comes from Forge's NetworkHooks instead of the base class.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
