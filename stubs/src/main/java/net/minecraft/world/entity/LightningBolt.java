// Stand-in for Minecraft's LightningBolt: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public long f_20859_;
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); f_20859_ = f_19796_.m_188505_(); }
    public void m_20874_(boolean visualOnly) { }
    public void m_20879_(ServerPlayer cause) { }
    public void setDamage(float damage) { }
}
