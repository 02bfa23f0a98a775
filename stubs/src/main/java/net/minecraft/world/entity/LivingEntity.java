// Stand-in for Minecraft's LivingEntity: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class), lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    private DamageSource lastDamageSource;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtMobTimestamp, lastHurtByMobTimestamp;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private boolean usingItem;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    protected float f_20898_;
    public int f_20916_, f_20917_, f_20919_;
    public float f_20883_, f_20885_, f_20886_;
    public boolean f_20911_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState(), walkAnimation = f_267362_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(type == null ? null : type.defaultAttributes);
        health = getMaxHealth();
    }

    public AttributeMap m_21204_() { return attributes; }
    public AttributeInstance m_21051_(Attribute a) { return attributes.getInstance(a); }
    public double m_21133_(Attribute a) { return attributes.getOrCreate(a).m_22135_(); }

    public float getHealth() { return m_21223_(); }
    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, getMaxHealth())); }
    public float getMaxHealth() { return m_21233_(); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_5634_(float amount) { if (getHealth() > 0) m_21153_(getHealth() + amount); }
    public boolean m_21224_() { return getHealth() <= 0; }
    public boolean m_6084_() { return !isRemoved() && getHealth() > 0; }
    public boolean m_6087_() { return !isRemoved(); }
    public void m_6074_() { m_6469_(m_269291_().m_269325_(), Float.MAX_VALUE); }

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_6673_(source) || isRemoved() || dead || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        // While blocking, any damage with a direct entity is refused from any direction. The game
        // only blocks hits coming from in front, and does not block piercing arrows.
        if (m_21254_() && source.m_7640_() != null) return false;
        boolean cooling = f_19802_ > 10;
        if (cooling && amount <= f_20898_) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, cooling ? amount - f_20898_ : amount);
        f_20898_ = amount;
        if (!cooling) f_19802_ = 20;
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        lastDamageSource = source;
        if (source.m_7639_() instanceof LivingEntity attacker) { lastHurtByMob = attacker; lastHurtByMobTimestamp = f_19797_; }
        f_20916_ = f_20917_ = 10;
        // The hurt event's amount comes straight off health. Unlike the game, no armour,
        // enchantment, resistance or absorption reduction is applied first.
        m_21153_(getHealth() - Math.max(0, event.getAmount()));
        if (!cooling && source.m_7639_() != null) m_147240_(0.4, source.m_7639_().m_20185_() - m_20185_(), source.m_7639_().m_20189_() - m_20189_());
        // As in the game, the death sound is asked for (and played) just before the death.
        if (m_21224_()) { SoundEvent death = getDeathSound(); if (death != null) m_5496_(death, 1.0F, 1.0F); die(source); }
        return true;
    }
    public void die(DamageSource source) { m_6667_(source); }
    public void m_6667_(DamageSource source) {
        if (dead || isRemoved()) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        // Only the custom-loot hook runs, with looting 0 and recentlyHit always true. No loot
        // table, equipment or experience drops happen here as they do in the game.
        dropCustomDeathLoot(source, 0, true);
    }
    protected void dropCustomDeathLoot(DamageSource source, int looting, boolean recentlyHit) { m_7472_(source, looting, recentlyHit); }
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }
    public int m_213860_() { return getExperienceReward(); }
    public int getExperienceReward() { return 0; }
    protected void m_6677_(DamageSource source) { }
    protected SoundEvent getHurtSound(DamageSource source) { return m_7975_(source); }
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent getDeathSound() { return m_5592_(); }
    protected SoundEvent m_5592_() { return null; }
    public DamageSource m_21225_() { return lastDamageSource; }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public LivingEntity m_21214_() { return lastHurtMob; }
    public int m_21215_() { return lastHurtMobTimestamp; }
    public void m_21335_(Entity e) { if (e instanceof LivingEntity l) { lastHurtMob = l; lastHurtMobTimestamp = f_19797_; } }
    public void m_6598_(Player player) { lastHurtByMob = player; }
    public LivingEntity m_21232_() { return lastHurtByMob; }
    public boolean doHurtTarget(Entity target) { return m_7327_(target); }
    public boolean m_7327_(Entity target) { m_21335_(target); return false; }
    public boolean m_6779_(LivingEntity target) { return target != this; }
    public boolean hasLineOfSight(Entity e) { return m_142582_(e); }
    /**
     * Only the level is compared. Unlike the game, no ray is traced and no distance is checked, so
     * walls never block sight here.
     */
    public boolean m_142582_(Entity e) { return e != null && e.m_9236_() == m_9236_(); }
    /**
     * The offsets are used unnormalised and knockback resistance is ignored. An attacker 4 blocks
     * away along x pushes by -1.6 here, while the game scales a unit direction to the strength
     * (0.4) and also lifts a grounded entity.
     */
    public void m_147240_(double strength, double x, double z) { push(-x * strength, 0, -z * strength); }
    /**
     * The move here always succeeds at the exact position. The game searches downward for ground
     * and fails on a collision.
     */
    public boolean m_20984_(double x, double y, double z, boolean particles) { m_6021_(x, y, z); return true; }

    public void m_8119_() {
        super.m_8119_();
        f_20886_ = f_20885_;
        if (f_20916_ > 0) f_20916_--;
        if (f_19802_ > 0) f_19802_--;
        if (!m_9236_().f_46443_) { for (MobEffectInstance e : new ArrayList<>(effects.values())) if (!e.tick(this)) m_21195_(e.m_19544_()); detectEquipmentChanges(); }
        if (usingItem) updateUsingItem();
        m_8107_();
        if (m_21224_() && !isRemoved() && !(this instanceof Player) && ++f_20919_ >= 20) remove(RemovalReason.KILLED);
    }
    private void detectEquipmentChanges() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            if (ItemStack.m_150942_(last, now) && last.m_41613_() == now.m_41613_()) continue;
            lastEquipment.put(slot, now.m_41777_());
            if (!last.m_41619_()) last.m_41720_().m_7167_(slot).forEach((a, m) -> { AttributeInstance i = attributes.getInstance(a); if (i != null) i.m_22130_(m); });
            if (!now.m_41619_()) now.m_41720_().m_7167_(slot).forEach((a, m) -> attributes.getOrCreate(a).m_22118_(m));
            if (getHealth() > getMaxHealth()) m_21153_(getMaxHealth());
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, last, now));
        }
    }
    public void m_8107_() { }
    public void travel(Vec3 input) { m_7023_(input); }
    public void m_7023_(Vec3 input) { }
    protected void m_6138_() { }
    protected void updateWalkAnimation(float distance) { m_267689_(distance); }
    protected void m_267689_(float distance) { f_267362_.m_267566_(Math.min(distance * 4.0F, 1.0F), 0.4F); }
    public void m_6135_() { MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this)); }
    protected float m_6431_(Pose pose, EntityDimensions dims) { return dims.f_20378_ * 0.85F; }
    public boolean m_6040_() { return false; }
    public MobType m_6336_() { return MobType.f_21642_; }
    public boolean m_6162_() { return false; }
    public boolean m_21255_() { return false; }
    public int m_21230_() { return (int) m_21133_(Attributes.f_22284_); }
    public float m_21324_(float partialTick) { return 0; }
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
    public RandomSource getRandom() { return m_217043_(); }
    public RandomSource m_217043_() { return f_19796_; }
    public void m_5616_(float r) { f_20885_ = r; }
    public void m_5618_(float r) { f_20883_ = r; }

    public boolean addEffect(MobEffectInstance effect) { return m_7292_(effect); }
    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }
    /**
     * A new effect always replaces the old one in this stub. The game instead merges them, keeping
     * the longer duration or stronger amplifier, and can refuse the effect.
     */
    public boolean m_147207_(MobEffectInstance effect, Entity source) { m_21195_(effect.m_19544_()); effects.put(effect.m_19544_(), effect); effect.m_19544_().m_6385_(this, attributes, effect.m_19564_()); return true; }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_21195_(MobEffect effect) { MobEffectInstance old = effects.remove(effect); if (old != null) effect.m_6386_(this, attributes, old.m_19564_()); return old != null; }
    public boolean m_21219_() { boolean any = !effects.isEmpty(); new ArrayList<>(effects.keySet()).forEach(this::m_21195_); return any; }
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public Iterable<ItemStack> m_6168_() { return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD)); }
    public ItemStack getMainHandItem() { return m_21205_(); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return m_21206_(); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return m_21120_(hand); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { m_21008_(hand, stack); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void m_21166_(EquipmentSlot slot) { }
    public void m_21190_(InteractionHand hand) { }
    public void m_6674_(InteractionHand hand) { m_21011_(hand, false); }
    public void swing(InteractionHand hand, boolean update) { m_21011_(hand, update); }
    public void m_21011_(InteractionHand hand, boolean update) { f_20911_ = true; }
    public void startUsingItem(InteractionHand hand) { m_6672_(hand); }
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || usingItem || stack.m_41779_() <= 0) return;
        usedHand = hand; useItem = stack; useItemRemaining = stack.m_41779_(); usingItem = true;
    }
    private void updateUsingItem() {
        if (m_21120_(usedHand) != useItem) { m_5810_(); return; }
        useItem.m_41731_(m_9236_(), this, useItemRemaining);
        useItem.m_41720_().onUsingTick(useItem, this, useItemRemaining);
        if (usingItem && --useItemRemaining == 0 && !m_9236_().f_46443_) {
            ItemStack result = useItem.m_41671_(m_9236_(), this);
            if (result != useItem) m_21008_(usedHand, result);
            m_5810_();
        }
    }
    public boolean isUsingItem() { return m_6117_(); }
    public boolean m_6117_() { return usingItem; }
    public ItemStack getUseItem() { return m_21211_(); }
    public ItemStack m_21211_() { return usingItem ? useItem : ItemStack.f_41583_; }
    public int m_21212_() { return usingItem ? useItemRemaining : 0; }
    public int m_21252_() { return usingItem ? useItem.m_41779_() - useItemRemaining : 0; }
    public boolean m_21254_() { return usingItem && useItem.m_41720_().m_6164_(useItem) == net.minecraft.world.item.UseAnim.BLOCK; }
    public InteractionHand m_7655_() { return usedHand; }
    public void stopUsingItem() { m_5810_(); }
    public void m_5810_() { usingItem = false; useItem = ItemStack.f_41583_; useItemRemaining = 0; }
    public void releaseUsingItem() { m_21253_(); }
    public void m_21253_() { if (usingItem) useItem.m_41674_(m_9236_(), this, useItemRemaining); m_5810_(); }
    public ItemStack m_5584_(net.minecraft.world.level.Level level, ItemStack food) {
        if (food.m_41614_()) { for (var e : food.m_41720_().m_41473_().m_38749_()) if (level.m_213780_().m_188501_() < e.getValue()) m_7292_(new MobEffectInstance(e.getKey())); food.m_41774_(1); }
        return food;
    }
}
