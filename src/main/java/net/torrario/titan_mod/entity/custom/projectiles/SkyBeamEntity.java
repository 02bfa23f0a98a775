/*
 * Implements a beam that starts moving straight down at 1.5 per update, reflects off block faces,
 * and damages each new living entity within reach, with damage growing per bounce and per hit. It
 * ends after four bounces, nine hits, or when f_19797_ passes 60. Nothing is written to or read
 * from its tag.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SkyBeamEntity extends Entity {

    private final LivingEntity owner;
    private Vec3 velocity;
    private float baseDamage;
    private int pierces = 0;

    private int bounces = 0;

    /**
     * Never cleared, so each entity is damaged at most once per beam.
     */
    private final Set<LivingEntity> hitEntities = new HashSet<>();
    public SkyBeamEntity(Level level, LivingEntity owner, float baseDamage) {
        super(ModEntites.SKY_BEAM.get(), level);
        this.owner = owner;
        this.baseDamage = baseDamage;
        this.velocity = new Vec3(0, -1, 0).m_82490_(1.5);
        this.f_19794_ = true;
    }

    public SkyBeamEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.owner = null;
        this.velocity = new Vec3(0, -1, 0).m_82490_(1.5);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (velocity == null) {
            velocity = new Vec3(0, -1, 0).m_82490_(1.5);
        }

        Vec3 currentPos = this.m_20182_();
        Vec3 next = currentPos.m_82549_(velocity);

        // Move
        this.m_146884_(next);

        // Block bounce
        BlockHitResult blockHit = this.m_9236_().m_45547_(new ClipContext(
                currentPos, next,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
        ));
        // After a bounce the entity is put back at currentPos, outside the block, and the
        // reflected velocity takes effect on the next update.
        if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            Direction normal = blockHit.m_82434_();
            this.m_146884_(currentPos);

            // reflect velocity across the hit face's normal
            Vec3 normalVec = Vec3.m_82528_(normal.m_122436_());
            // Mirror formula v − 2(v·n)n, renormalised to length 1.5: (0, −1.5, 0) hitting a top
            // face with n = (0, 1, 0) becomes (0, 1.5, 0).
            velocity = velocity.m_82546_(normalVec.m_82490_(2 * velocity.m_82526_(normalVec))).m_82541_().m_82490_(1.5);
            this.bounces++;

            // The fourth bounce removes the beam before the block event and before any entity
            // damage in this update.
            if (this.bounces >= 4) {
                this.m_146870_();
                return;
            }

            BlockPos bouncePos = blockHit.m_82425_();
            this.m_9236_().m_46796_(2001, bouncePos, 0);
        }

        // Entity pierce logic
        AABB hitbox = this.m_20191_().m_82400_(1.5);
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, hitbox,
                e -> e != owner && e.m_6084_() && !hitEntities.contains(e));

        for (LivingEntity target : targets) {
            // pierces grows inside this loop, so later targets in the same update already get the
            // extra 10%; 1 bounce and 2 prior hits give 1 + 0.2 + 0.2 = 1.4 times baseDamage.
            float bonusMultiplier = 1.0f + (bounces * 0.20f) + (pierces * 0.10f);
            float currentDamage = baseDamage * bonusMultiplier;

            // Without an owner, the beam itself is given as the cause.
            DamageSource source = this.m_9236_().m_269111_().m_269104_(
                    this,
                    owner != null ? owner : this
            );
            target.m_6469_(source, currentDamage);

            pierces++;
            hitEntities.add(target);
        }

        // Lifetime management
        if (pierces >= 9 || this.f_19797_ > 60) {
            // Age alone ends the beam once f_19797_ passes 60, even with no hits or bounces.
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() { }

    @Override
    protected void m_7378_(CompoundTag tag) { }

    @Override
    protected void m_7380_(CompoundTag tag) { }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
