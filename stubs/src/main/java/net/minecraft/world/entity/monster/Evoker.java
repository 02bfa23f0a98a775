// Stand-in for Minecraft's Evoker: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * getCelebrateSound gives null, where the game's evoker has a sound.
 */
public class Evoker extends Monster {
    public Evoker(EntityType<? extends Evoker> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder m_32657_() { return m_33035_(); }
    public SoundEvent getCelebrateSound() { return null; }
    public void alertAlliesToTarget(LivingEntity target) { }
}
