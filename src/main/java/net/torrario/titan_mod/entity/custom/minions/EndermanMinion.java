/*
 * Subclass of EnderMan that counts down a private lifeTime on each m_8119_ call, but only while
 * the level's f_46443_ flag is false, and calls m_146870_ once it reaches zero. It also returns
 * false from m_21532_ and zero from m_213860_, and supplies a static attribute builder.
 */
package net.torrario.titan_mod.entity.custom.minions;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class EndermanMinion extends EnderMan {
    /**
     * Starts at 600, so m_146870_ is first called on the 600th counted m_8119_ call, and on every
     * counted call after that.
     */
    private int lifeTime = 600;

    public EndermanMinion(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            lifeTime--;
            if (lifeTime <= 0) {
                this.m_146870_();
            }
        }
    }

    @Override
    public boolean m_21532_() {
        return false;
    }

    public int m_213860_() {
        return 0;
    }

    public static AttributeSupplier.Builder m_32541_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22277_, 12.0D);
    }
}
