/*
 * Fires an always-critical arrow with base damage 880 that cannot be picked up. While in flight on
 * the server it leaves a PlagueOrbEntity at its position every fifth tick. It is removed on
 * hitting a block or once its counter passes 200.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class PlagueArrowEntity extends AbstractArrow {
    private int tickCounter = 0;

    public PlagueArrowEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public PlagueArrowEntity(Level level, LivingEntity shooter) {
        super(ModEntites.PLAGUE_ARROW.get(), shooter, level);
        this.m_36781_(880.0); // High damage
        this.m_36762_(true); // Always critical
        this.f_36705_ = Pickup.DISALLOWED; // Cannot be picked up
    }


    @Override
    public void m_8119_() {
        super.m_8119_();

        // Only spawn orbs if not in ground
        if (!this.m_9236_().f_46443_ && !this.f_36703_ && tickCounter % 5 == 0) {
            PlagueOrbEntity orb = new PlagueOrbEntity(this.m_9236_(), this.m_20182_());
            this.m_9236_().m_7967_(orb);
        }
        if (!this.m_9236_().f_46443_ && tickCounter > 200) {
            this.m_146870_();
        }
        // Incremented on both sides after the checks, so server removal happens when the counter
        // reads 201.
        tickCounter++;
    }

    @Override
    protected void m_8060_(BlockHitResult blockHitResult) {
        super.m_8060_(blockHitResult);
        this.m_146870_();
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }
}
