// Stand-in for Minecraft's Mob: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(), goalSelector = f_21345_;
    public final GoalSelector f_21346_ = new GoalSelector(), targetSelector = f_21346_;
    protected int f_21364_;
    private final LookControl lookControl;
    private final MoveControl moveControl;
    private final PathNavigation navigation;
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;
    private boolean persistenceRequired, noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        lookControl = new LookControl(this); moveControl = new MoveControl(this); navigation = new PathNavigation(this);
        if (level != null && !level.f_46443_) registerGoals();
    }
    // Every mob has health, speed, armour, knockback and a follow range (16); monsters add attack damage.
    public static AttributeSupplier.Builder m_21552_() {
        AttributeSupplier.Builder b = new AttributeSupplier.Builder();
        for (Attribute a : List.of(Attributes.f_22276_, Attributes.f_22278_, Attributes.f_22279_, Attributes.f_22284_, Attributes.f_22285_, Attributes.f_22282_)) b.m_22268_(a, a.getDefaultValue());
        return b.m_22268_(Attributes.f_22277_, 16);
    }
    protected void registerGoals() { m_8099_(); }
    protected void m_8099_() { }

    public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().f_46443_ && !noAi && !m_21224_()) { f_21346_.tick(); f_21345_.tick(); navigation.tick(); m_8024_(); }
    }
    protected void m_8024_() { }
    public LivingEntity getTarget() { return m_5448_(); }
    public LivingEntity m_5448_() { return target; }
    public void setTarget(LivingEntity target) { m_6710_(target); }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public LookControl getLookControl() { return m_21563_(); }
    public LookControl m_21563_() { return lookControl; }
    public MoveControl getMoveControl() { return m_21566_(); }
    public MoveControl m_21566_() { return moveControl; }
    public PathNavigation getNavigation() { return m_21573_(); }
    public PathNavigation m_21573_() { return navigation; }
    public Sensing m_21574_() { return sensing; }
    /**
     * Only yaw is set here, and it turns straight to the target, ignoring the yMax and xMax limits
     * and leaving pitch unchanged. The game turns by at most those limits and sets pitch as well.
     */
    public void m_21391_(Entity e, float yMax, float xMax) { double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_(); m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F); }
    public boolean m_7327_(Entity target) {
        // Only the attack-damage attribute is dealt. The game also adds enchantment damage,
        // knockback and fire aspect.
        boolean hit = target.hurt(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
        if (hit) m_21335_(target);
        return hit;
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) { return m_6518_(level, difficulty, reason, data, tag); }
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) { return data; }
    public void setPersistenceRequired() { m_21530_(); }
    public void m_21530_() { persistenceRequired = true; }
    public boolean m_21532_() { return persistenceRequired; }
    public boolean m_8023_() { return false; }
    public boolean m_6785_(double distanceSqr) { return true; }
    protected boolean m_8028_() { return true; }
    public void m_21557_(boolean b) { noAi = b; }
    public boolean m_21525_() { return noAi; }
    public void setAggressive(boolean b) { m_21561_(b); }
    public void m_21561_(boolean b) { }
    public void setDropChance(EquipmentSlot slot, float chance) { m_21409_(slot, chance); }
    public void m_21409_(EquipmentSlot slot, float chance) { }
    public void m_21553_(boolean b) { }
    protected SoundEvent getAmbientSound() { return m_7515_(); }
    protected SoundEvent m_7515_() { return null; }
}
