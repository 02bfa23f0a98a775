/*
 * A mob that, on every server tick, sets f_50033_ at each position passing m_46859_ in a 3x3x3 box
 * resting on its block. Once ticksExisted reaches 100, it damages and knocks back every living
 * entity near that block, sets off a strength-2 explosion, and removes itself. On the f_46443_
 * side it emits one particle per tick.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class WebDomeEntity extends Mob {
    private int ticksExisted = 0;
    public static final float EXPLOSION_DAMAGE = 4.00E11f;

    public WebDomeEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        ticksExisted++;

        if (!this.m_9236_().f_46443_) {
            // Colocar telarañas en un bloque 3x3x3 sobre la posición actual
            BlockPos center = this.m_20183_();
            for (int x=-1;x<=1;x++){
                // y runs from 0 to 2, so the box starts at the entity's own block and rises two
                // blocks, while x and z are centred.
                for (int y=0;y<=2;y++){
                    for (int z=-1;z<=1;z++){
                        BlockPos p = center.m_7918_(x, y, z);
                        if (this.m_9236_().m_46859_(p)) {
                            this.m_9236_().m_7731_(p, Blocks.f_50033_.m_49966_(), 3);
                        }
                    }
                }
            }
            // A los 100 ticks explota y daña a todo lo cercano
            if (ticksExisted >= 100) {
                // A one-block box around the centre, grown by 4 on each side through m_82400_,
                // making it 9 blocks across.
                AABB area = new AABB(center).m_82400_(4.0);
                // Only entities passing m_6084_ are kept. The dome, being a Mob, can be in this
                // list and be hit by its own blast.
                List<LivingEntity> livings = this.m_9236_().m_6443_(LivingEntity.class, area, e -> e.m_6084_());
                for (LivingEntity e : livings) {
                    e.m_6469_(e.m_269291_().m_269333_(this), EXPLOSION_DAMAGE);
                    // Aplicar retroceso
                    e.m_147240_(2.0, center.m_123341_() - e.m_20185_(), center.m_123343_() - e.m_20189_());
                }
                // Volar bloques y sonido
                this.m_9236_().m_254849_(this, center.m_123341_(), center.m_123342_(), center.m_123343_(), 2.0f, Level.ExplosionInteraction.BLOCK);
                this.m_146870_();
            }
        }
        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(ParticleTypes.f_123766_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0,0,0);
        }
    }

    @Override
    public MobType m_6336_() { return MobType.f_21642_; }
    
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }
}
