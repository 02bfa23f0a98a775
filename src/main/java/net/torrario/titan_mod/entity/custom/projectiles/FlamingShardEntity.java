/*
 * A short-lived projectile that curves downward and deals a fixed amount of damage to the first
 * living entity it touches. The shooter constructor records its LivingEntity through m_5602_. Each
 * call to m_8119_ tests its move for a hit, moves, adds downward pull and counts calls. m_5790_
 * picks the damage figure by target type and then calls m_146870_.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

public class FlamingShardEntity extends Projectile {

    /**
     * Counts calls to m_8119_ from zero and is never reset, so m_146870_ is reached on the 21st
     * call.
     */
    private int ticksAlive = 0;

    public FlamingShardEntity(EntityType<? extends FlamingShardEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public FlamingShardEntity(Level pLevel, LivingEntity shooter) {
        super(ModEntites.FLAMING_SHARD.get(), pLevel);
        this.m_5602_(shooter);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) this.m_6532_(hit);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        ticksAlive++;
        // Takes 0.07 off the vertical component on every call, so after 10 calls the vertical
        // speed is 0.7 lower than at launch.
        this.m_20256_(this.m_20184_().m_82520_(0, -0.07, 0));
        if (ticksAlive > 20) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (result.m_82443_() instanceof LivingEntity entity) {
            float damage = 125f;
            // Targets that implement HighHealthEntity get a far larger fixed figure instead of
            // 125.
            if (entity instanceof HighHealthEntity) {
                damage = 1.3124996E13F;
            }
            entity.m_6469_(entity.m_269291_().m_269036_(this, this.m_19749_()), damage);
        }
        // Runs for every entity hit, living or not, so a shard never outlasts one entity
        // collision.
        this.m_146870_();
    }
}
