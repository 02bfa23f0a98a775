// Stand-in for Minecraft's AbstractArrow: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
    public Pickup f_36705_ = Pickup.DISALLOWED;
    protected boolean f_36703_;
    protected int f_36704_;
    private double baseDamage = 2.0;
    private int knockback;
    private boolean critArrow;
    private byte pierceLevel;
    private final Set<Entity> pierced = new HashSet<>();
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) { this(type, level); m_6034_(x, y, z); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) { this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level); m_5602_(shooter); if (shooter instanceof net.minecraft.world.entity.player.Player) f_36705_ = Pickup.ALLOWED; }
    public void m_36781_(double damage) { baseDamage = damage; }
    public double m_36789_() { return baseDamage; }
    public void m_36735_(int knockback) { this.knockback = knockback; }
    public int m_150123_() { return knockback; }
    public void m_36762_(boolean crit) { critArrow = crit; }
    public boolean m_36792_() { return critArrow; }
    public void m_36767_(byte level) { pierceLevel = level; }
    public byte m_36796_() { return pierceLevel; }
    /**
     * Never despawns from the ground, unlike the game's arrow, which goes after a minute.
     */
    public void m_8119_() { super.m_8119_(); if (f_36703_) f_36704_++; else fly(0.99, new Vec3(0, m_20068_() ? 0 : -0.05, 0)); if (f_36703_) m_20256_(Vec3.f_82478_); }
    protected boolean m_5603_(Entity target) { return super.m_5603_(target) && !pierced.contains(target); }
    protected void m_5790_(EntityHitResult result) {
        // Speed times base damage, rounded up: 3 × 2.0 gives 6; the game also adds a crit bonus
        // and knockback.
        if (!result.m_82443_().m_6469_(m_269291_().m_269418_(this, m_19749_()), (float) Math.ceil(baseDamage * m_20184_().m_82553_()))) { m_20256_(m_20184_().m_82490_(-0.1)); return; }
        pierced.add(result.m_82443_());
        if (pierced.size() > pierceLevel) m_146870_();
    }
    protected void m_8060_(BlockHitResult result) { m_146884_(result.m_82450_()); m_20256_(Vec3.f_82478_); f_36703_ = true; }
    protected ItemStack m_7941_() { return ItemStack.f_41583_; }
    /**
     * Saves no arrow fields, unlike the game.
     */
    public void m_7380_(CompoundTag tag) { super.m_7380_(tag); }
    public void m_7378_(CompoundTag tag) { super.m_7378_(tag); }
}
