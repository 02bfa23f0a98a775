/*
 * LightningBolt subclass whose m_8119_ never calls super and acts only in a ServerLevel. On the
 * first counted call it plays two sounds. If the GameRules flag is on, the block below is
 * flammable and its own position is air where fire can stay, it places fire there. It then deals
 * 200 damage to every entity inside its box inflated by 3 that passes Entity::m_6084_. After
 * that, customLife counts down from 40, and m_146870_ is called at zero.
 */
package net.torrario.titan_mod.entity.custom.misc;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ColoredLightningBoltEntity extends LightningBolt {

    /**
     * Doubles as the first-call marker: the one-time effects run only while it still equals 40, so
     * this initial value and the check in m_8119_ must change together.
     */
    private int customLife = 40;

    public ColoredLightningBoltEntity(EntityType<? extends LightningBolt> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Always uses the ModEntites.COLORED_LIGHTNING type and places the bolt at x, y, z.
     */
    public ColoredLightningBoltEntity(Level level, double x, double y, double z) {
        super(ModEntites.COLORED_LIGHTNING.get(), level);

        this.m_6034_(x, y, z);
        this.m_20874_(false); // LightningBoltのvisualOnlyは使わず、カスタムライフタイムを使用
    }

    @Override
    public void m_8119_() {
        // On any other level type nothing runs, so customLife never decrements there.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {

            if (this.customLife == 40) { // 初回のみ実行
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12090_, SoundSource.WEATHER, 10000.0F, 0.8F + this.f_19796_.m_188501_() * 0.2F);
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12089_, SoundSource.WEATHER, 2.0F, 0.5F + this.f_19796_.m_188501_() * 0.2F);

                BlockPos blockpos = this.m_20183_();
                if (serverLevel.m_46469_().m_46207_(GameRules.f_46131_)) {
                    BlockState blockstate = serverLevel.m_8055_(blockpos.m_7495_());
                    if (blockstate.isFlammable(serverLevel, blockpos.m_7495_(), this.m_6350_()) && serverLevel.m_8055_(blockpos).m_60795_() && Blocks.f_50083_.m_49966_().m_60710_(serverLevel, blockpos)) {
                        serverLevel.m_46597_(blockpos, Blocks.f_50083_.m_49966_());
                    }
                }
          
                float damage = 200.0F;
                this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(3.0D), Entity::m_6084_)
                    .forEach(entity -> {
                        entity.m_6469_(this.m_269291_().m_269548_(), damage);
                    });
            }

            this.customLife--; // 独自の寿命をカウントダウン
            if (this.customLife <= 0) {
                this.m_146870_();
            }
        }
    }
}
