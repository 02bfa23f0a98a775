/*
 * Runs a thrown hammer that trails particles and strikes each new living entity it touches for
 * 600 damage. After the third such hit or a block hit it flies back to ownerEntity, and a Player
 * owner gets the item back. Those hits only set returning; m_8119_ does the steering and ends the
 * hammer on arrival or after 120 ticks. hitEntities and hitCount record struck entities. Reaching
 * three counted hits also spawns a SpectralHammerEntity aimed along the owner's look direction.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class CeruliteHammerEntity extends ThrowableItemProjectile {

    private int hitCount = 0;
    private final Set<UUID> hitEntities = new HashSet<>();
    private boolean returning = false;
    /**
     * Assigned only by the (Level, LivingEntity) constructor. With the other constructors it stays
     * null, so return steering never runs and the hammer ends at the lifetime limit.
     */
    private LivingEntity ownerEntity;
    /**
     * Counted in this class rather than read from f_19797_, and incremented after the superclass
     * tick.
     */
    private int lifetimeTicks = 0;

    public CeruliteHammerEntity(EntityType<? extends CeruliteHammerEntity> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
    }

    public CeruliteHammerEntity(Level level, LivingEntity owner) {
        super(ModEntites.CERULITE_HAMMER.get(), owner, level);
        this.ownerEntity = owner;
        this.m_20242_(true);
    }

    public CeruliteHammerEntity(EntityType<? extends CeruliteHammerEntity> entityType, Level level, LivingEntity shooter) {
        super(entityType, shooter, level);
        this.m_20242_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        lifetimeTicks++;

        // Despawn after 6 seconds
        if (lifetimeTicks > 120) {
            this.m_146870_();
            return;
        }

        // On the client, on even f_19797_ values: two dust particles scattered up to 0.1 blocks
        // from the centre, plus two other particle types at the centre.
        if (this.m_9236_().f_46443_ && this.f_19797_ % 2 == 0) {
            // Spawn multiple colored particles in a cloud
            for (int i = 0; i < 2; i++) {
                // Offset is (random - 0.5) * 0.2, so a draw of 0.9 gives 0.08.
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.2;
                double offsetY = (this.f_19796_.m_188500_() - 0.5) * 0.2;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.2;
                this.m_9236_().m_7106_(
                        new DustParticleOptions(new Vector3f(0.0f, 0.73f, 1.0f), 1.0f),
                        this.m_20185_() + offsetX,
                        this.m_20186_() + offsetY,
                        this.m_20189_() + offsetZ,
                        0, 0.01, 0
                );
            }
            this.m_9236_().m_7106_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    (this.f_19796_.m_188500_() - 0.5) * 0.03, (this.f_19796_.m_188500_() - 0.5) * 0.03, (this.f_19796_.m_188500_() - 0.5) * 0.03);
            this.m_9236_().m_7106_(ParticleTypes.f_123809_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    0, 0.01, 0);
        }

        // Return logic
        if (returning && ownerEntity != null) {
            // Aims at the owner's position raised by half of m_20192_. The velocity is reset every
            // tick to 0.6 along that vector.
            Vec3 returnVec = new Vec3(
                    ownerEntity.m_20185_() - this.m_20185_(),
                    ownerEntity.m_20186_() + ownerEntity.m_20192_() * 0.5 - this.m_20186_(),
                    ownerEntity.m_20189_() - this.m_20189_()
            );
            double dist = returnVec.m_82553_();
            Vec3 speed = returnVec.m_82541_().m_82490_(0.6);

            this.m_20256_(speed);

            // On arrival within 1 block, the server adds a new ItemStack of m_7881_ to a living
            // Player owner's inventory. The client shows a burst, and both sides call m_146870_.
            if (dist < 1.0D) {
                if (ownerEntity.m_6084_() && ownerEntity instanceof Player player && !this.m_9236_().f_46443_) {
                    player.m_150109_().m_36054_(new ItemStack(this.m_7881_()));
                }
                if (this.m_9236_().f_46443_) {
                    for (int i = 0; i < 20; i++) {
                        this.m_9236_().m_7106_(ParticleTypes.f_175827_,
                                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                (this.f_19796_.m_188500_() - 0.5) * 0.2,
                                (this.f_19796_.m_188500_() - 0.5) * 0.2,
                                (this.f_19796_.m_188500_() - 0.5) * 0.2);
                    }
                }
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Hits while returning are ignored, so only the outbound flight can deal damage.
        if (returning) return;
        Entity target = result.m_82443_();
        // Non-living targets and already-struck UUIDs do nothing here, so such a hit does not
        // start the return.
        if (target instanceof LivingEntity && !hitEntities.contains(target.m_20148_())) {
            target.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 600.0f);
            hitEntities.add(target.m_20148_());
            hitCount++;
            // Velocity is scaled to 70% on each hit, so a speed of 1.0 drops to 0.7, until return
            // steering takes over on the tick after the third.
            Vec3 slowDown = this.m_20184_().m_82490_(0.7);
            this.m_20256_(slowDown);

            // Spawn hit particles
            if (this.m_9236_().f_46443_) {
                for (int i = 0; i < 15; i++) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123797_,
                            this.m_20185_() + (this.f_19796_.m_188500_() - 0.5),
                            this.m_20186_() + (this.f_19796_.m_188500_() - 0.5),
                            this.m_20189_() + (this.f_19796_.m_188500_() - 0.5),
                            (this.f_19796_.m_188500_() - 0.5) * 0.5,
                            (this.f_19796_.m_188500_() - 0.5) * 0.5,
                            (this.f_19796_.m_188500_() - 0.5) * 0.5);
                }
            }
            // The third counted hit spawns the spectral hammer and starts the return; earlier
            // hits let the hammer fly on.
            if (hitCount >= 3) {
                spawnSpectralHammer();
                startReturn();
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!returning) {
            startReturn();
        }
    }

    private void startReturn() {
        this.returning = true;
    }
    private void spawnSpectralHammer() {
        SpectralHammerEntity spectralHammer = new SpectralHammerEntity(ModEntites.SPECTRAL_HAMMER.get(), this.m_9236_());
        spectralHammer.m_20219_(this.m_20182_());
        // The spectral hammer gets this hammer's owner. Its velocity is set to the owner's look
        // vector times 1.5 only when that owner is a LivingEntity.
        spectralHammer.m_5602_(this.m_19749_());
        if (this.m_19749_() instanceof LivingEntity owner) {
            Vec3 look = owner.m_20154_();
            spectralHammer.m_20256_(look.m_82490_(1.5));
        }
        this.m_9236_().m_7967_(spectralHammer);
    }
    @Override
    protected Item m_7881_() {
        return ModItems.CERULITE_HAMMER.get();
    }

    public boolean m_20068_() {
        return true;
    }
}
