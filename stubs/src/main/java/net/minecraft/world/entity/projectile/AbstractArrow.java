// Stand-in for Minecraft's AbstractArrow: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
    public Pickup f_36705_ = Pickup.DISALLOWED;
    protected boolean f_36703_;
    protected int f_36704_;
    private double baseDamage = 2.0;
    private int knockback;
    private boolean critArrow;
    private byte pierceLevel;
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) { this(type, level); m_6034_(x, y, z); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) { this(type, shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_(), level); m_5602_(shooter); if (shooter instanceof net.minecraft.world.entity.player.Player) f_36705_ = Pickup.ALLOWED; }
    public void m_36781_(double damage) { baseDamage = damage; }
    public double m_36789_() { return baseDamage; }
    public void m_36735_(int knockback) { this.knockback = knockback; }
    public int m_150123_() { return knockback; }
    public void m_36762_(boolean crit) { critArrow = crit; }
    public boolean m_36792_() { return critArrow; }
    public void m_36767_(byte level) { pierceLevel = level; }
    public byte m_36796_() { return pierceLevel; }
    protected ItemStack m_7941_() { return ItemStack.f_41583_; }
    public void m_7380_(CompoundTag tag) { super.m_7380_(tag); }
    public void m_7378_(CompoundTag tag) { super.m_7378_(tag); }
}
