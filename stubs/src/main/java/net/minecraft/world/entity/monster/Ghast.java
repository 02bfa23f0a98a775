// Stand-in for Minecraft's Ghast: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * m_32758_ ignores its flag; the game stores the charging state.
 */
public class Ghast extends Mob implements Enemy {
    public Ghast(EntityType<? extends Ghast> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder m_32752_() { return m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22277_, 100); }
    public void m_32758_(boolean b) { }
}
