/*
 * Drives a charge-scaled saw projectile. On each server tick it damages every living entity
 * overlapping it and spawns a burst projectile from each, then either moves by its velocity or is
 * relaunched when nearly stopped. Block hits reflect its velocity and entity hits deflect it at
 * random, and both count toward MAX_BOUNCES, after which it is flagged as returning. recall() adds
 * an explosion and a six-way ring of bursts unless that flag is already set. chargeTicks is read
 * at every damage calculation, so setChargeLevel should come before the saw starts hitting.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.List;

import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OrilliumSawEntity extends Projectile {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Set only by setChargeLevel and zero until then, which leaves damage at the 20.0F base.
     */
    private int chargeTicks;
    private int timeSinceFired = 0;
    private boolean returning = false;
    private boolean recalled = false;
    /**
     * Shared by block and entity hits and never reset, so ten combined impacts set returning.
     */
    private int bounces = 0;
    private static final int AUTO_RETURN_TICKS = 60; // 3 seconds
    private static final int MAX_BOUNCES = 10;
    /**
     * Raised once per overlapping target per tick and reset to zero on any server tick with no
     * overlap.
     */
    private int ticksInContact = 0;
    /**
     * Counts on both client and server, so the entity is removed on its 201st tick before any
     * other logic runs.
     */
    private int life = 0;
    private static final int MAX_LIFE = 200; // 10 seconds

    public OrilliumSawEntity(EntityType<? extends OrilliumSawEntity> type, Level level) {
        super(type, level);

    }

    public OrilliumSawEntity(Level level, LivingEntity owner) {
        this(ModEntites.ORILLIUM_SAW.get(), level);
        this.m_5602_(owner);
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());

    }

    public void setChargeLevel(int ticks) {
        this.chargeTicks = ticks;
    }

    @Override
    protected void m_8097_() {}





    @Override
    public void m_8119_() {
        super.m_8119_();

        life++;
        if (life > MAX_LIFE) {
            this.m_146870_();
            return;
        }

        // Orilliom particle trail
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 2; i++) {
                this.m_9236_().m_7106_(
                        ParticleTypes.f_123809_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.4,
                        this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.4,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.4,
                        0, 0, 0
                );
            }
        }


        if (!m_9236_().f_46443_) {
            timeSinceFired++;
            checkEntityCollisions();
            Vec3 velocity = m_20184_();
            // A squared speed under 0.001 (about 0.032 per tick) counts as stalled. A LivingEntity
            // owner relaunches it along its look direction at 1.5 per tick; otherwise it is pushed
            // along +Z at 0.5. The relaunch tick itself does not move it.
            if (velocity.m_82556_() < 0.001) {
                if (m_19749_() instanceof LivingEntity owner) {
                    Vec3 look = owner.m_20154_();
                    m_20256_(look.m_82490_(1.5));
                } else {
                    m_20334_(0, 0, 0.5);
                }
            } else {
                HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
                if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
                m_6478_(MoverType.SELF, m_20184_());
            }

        }
    }

    /**
     * Once returning is set, by an earlier recall or by reaching MAX_BOUNCES, this skips the
     * explosion and bursts and only reasserts the flag.
     */
    public void recall() {
        if (!returning) {

            recalled = true;
            // Strength 2.5 centred on the saw, with ExplosionInteraction.NONE so blocks are left
            // intact.
            m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), 2.5f, Level.ExplosionInteraction.NONE);
            spawnBurstProjectiles();
        }
        startReturn();
    }

    private void startReturn() {
        returning = true;
    }

    /**
     * Spawns six bursts 60 degrees apart around the vertical axis, starting 0.3 above the saw; i =
     * 2 gives 120 degrees plus up to 10 degrees of jitter. Horizontal speed is 0.3 to 0.5 with a
     * fixed 0.1 upward push, and an owner that is not a LivingEntity yields null.
     */
    private void spawnBurstProjectiles() {
        for (int i = 0; i < 6; i++) {
            LivingEntity owner = m_19749_() instanceof LivingEntity le ? le : null;
            OrilliumBurstProjectileEntity burst = new OrilliumBurstProjectileEntity(m_9236_(), owner);
            burst.m_6034_(m_20185_(), m_20186_() + 0.3, m_20189_());
            double angle = Math.toRadians(i * 60 + m_9236_().f_46441_.m_188500_() * 10);
            double speed = 0.3 + m_9236_().f_46441_.m_188500_() * 0.2;
            Vec3 dir = new Vec3(Math.cos(angle) * speed, 0.1, Math.sin(angle) * speed);
            burst.m_20256_(dir);
            m_9236_().m_7967_(burst);
        }
    }

    /**
     * Searches 10 blocks around the saw's box for live entities that are neither the owner nor
     * allied to it and returns the one with the smallest squared distance. It returns null when
     * there is no LivingEntity owner or no candidate.
     */
    private LivingEntity findNearestEnemy() {
        LivingEntity owner = (m_19749_() instanceof LivingEntity le) ? le : null;
        if (owner == null) return null;
        return m_9236_().m_6443_(LivingEntity.class,

                        m_20191_().m_82400_(10),
                        e -> e != null && e != owner && e.m_6084_() && !e.m_7307_(owner)
                ).stream()
                .min((a, b) -> Double.compare(m_20280_(a), m_20280_(b)))
                .orElse(null);
    }

    /**
     * Runs every server tick, so each overlapped entity is hit again and gets a fresh burst every
     * tick it stays inside the box.
     */
    private void checkEntityCollisions() {
        List<Entity> entities = m_9236_().m_6249_(
                this,
                m_20191_(),
                entity -> entity != m_19749_() &&
                        entity instanceof LivingEntity &&
                        entity.m_6084_()
        );

        if (entities.isEmpty()) {
            ticksInContact = 0;
        } else {
            entities.forEach(entity -> {
                if (entity instanceof LivingEntity target) {
                    // The burst spawns even when the damage was refused or the saw has no living
                    // owner.
                    applyContinuousDamage(target);
                    spawnBurstProjectile(target);
                }
            });
        }
    }

    /**
     * With no LivingEntity owner, no damage, particle or effect happens and ticksInContact is left
     * unchanged.
     */
    private void applyContinuousDamage(LivingEntity target) {
        if (m_19749_() instanceof LivingEntity owner) {
            ticksInContact++;
            float damage = 20.0F; // Base damage
            // Float division, so every 20 charge ticks adds the base again: chargeTicks 10 gives
            // 20 × 1.5 = 30, and 40 gives 20 × 3 = 60.
            damage = damage * (1 + (chargeTicks / 20.0F)); // Charged attack bonus

            boolean damaged = target.m_6469_(
                    m_269291_().m_269390_(this, owner),
                    damage
            );

            // The particle and a 60-tick Hexflame effect at amplifier 0 follow only a hit the
            // target accepted.
            if (damaged) {
                m_9236_().m_7106_(ParticleTypes.f_123797_,
                        target.m_20185_(),
                        target.m_20186_() + target.m_20206_() * 0.5,
                        target.m_20189_(),
                        0, 0, 0);
                target.m_7292_(new MobEffectInstance(ModEffects.Hexflame.get(), 60, 0));
            }
        }
    }

    private void spawnBurstProjectile(Entity target) {
        LivingEntity owner = (m_19749_() instanceof LivingEntity le) ? le : null;
        OrilliumBurstProjectileEntity burst = new OrilliumBurstProjectileEntity(m_9236_(), owner);
        burst.m_6034_(m_20185_(), m_20186_() + 0.3, m_20189_());
        // Random X and Z offsets within ±0.3 and a fixed 0.2 upward push, so single bursts scatter
        // unevenly, unlike the six-way ring.
        Vec3 dir = new Vec3((f_19796_.m_188500_() - 0.5) * 0.6, 0.2, (f_19796_.m_188500_() - 0.5) * 0.6);
        burst.m_20256_(dir);
        m_9236_().m_7967_(burst);
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        super.m_8060_(hit);
        // Counted before the cap check, so the tenth hit sets returning and leaves the velocity
        // unreflected, with no sound.
        bounces++;
        if (bounces >= MAX_BOUNCES) {
            startReturn();
            return;
        }

        Vec3 motion = m_20184_();
        Direction normal = hit.m_82434_();
        Vec3 normalVec = new Vec3(normal.m_122429_(), normal.m_122430_(), normal.m_122431_());
        // Mirrors the velocity across the struck face as v − 2(v·n)n. For v = (0.5, −1, 0) on a
        // top face with n = (0, 1, 0), v·n = −1 and the result is (0.5, 1, 0), which the 0.85
        // factor turns into (0.425, 0.85, 0).
        Vec3 reflected = motion.m_82546_(normalVec.m_82490_(2 * motion.m_82526_(normalVec)));
        m_20256_(reflected.m_82490_(0.85));

        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6f, 1.2f);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);

        if (!m_9236_().f_46443_ && m_19749_() instanceof LivingEntity owner) {
            Entity target = hit.m_82443_();
            if (target != owner) {
                // Calculate damage based on charge level (higher charge = more damage)
                float damage = 20.0F;
                // Divides by 30, unlike the contact path's 20, so chargeTicks 30 gives 40 here but
                // 50 per contact tick.
                damage = damage * (1 + (chargeTicks / 30.0F));

                boolean damaged = target.m_6469_(
                        m_269291_().m_269390_(this, owner),
                        damage
                );

                if (damaged) {
                    spawnBurstProjectile(target);
                    // Only a hit the target accepted counts, and the count is shared with block
                    // hits.
                    bounces++;
                    if (bounces >= MAX_BOUNCES) {
                        startReturn();
                        return;
                    }
                    Vec3 motion = m_20184_();
                    Vec3 randomVec = new Vec3((f_19796_.m_188500_() - 0.5) * 0.6, 0.2, (f_19796_.m_188500_() - 0.5) * 0.6);
                    // Adds the random vector, normalizes and scales to 0.7, so the saw leaves
                    // every accepted hit at speed 0.7 whatever its earlier speed.
                    m_20256_(motion.m_82549_(randomVec).m_82541_().m_82490_(0.7F));
                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                            SoundEvents.f_12346_, SoundSource.PLAYERS, 0.8f, 1.5f);
                }
            }
        }
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6783_(double distance) {
        return distance < 16384.0D;
    }

    @Override
    public float m_6143_() {
        return 1.0f;
    }

    /**
     * Always builds a new launcher stack rather than returning any stored one.
     */
    public ItemStack getItem() {
        return new ItemStack(ModItems.ORILLIUM_SAW_LAUNCHER.get());
    }

}
