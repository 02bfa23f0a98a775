// Stand-in for Minecraft's WitherBoss: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster implements RangedAttackMob {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder m_31501_() { return m_33035_(); }
    public void m_31510_(int ticks) { }
}
