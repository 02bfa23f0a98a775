// Stand-in for Minecraft's Player: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;

/**
 * Keeps inventory, cooldowns, food and attack charge as the game's player does, but several game
 * actions are reduced, as marked below.
 */
public class Player extends LivingEntity {
    public net.minecraft.world.inventory.AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
    public int f_36078_;
    public float f_36080_;
    private int attackStrengthTicker;
    private Item lastHeld = Items.f_41852_;
    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) { super(playerType(), level); for (Attribute a : List.of(Attributes.f_22276_, Attributes.f_22278_, Attributes.f_22279_, Attributes.f_22281_, Attributes.f_22283_, Attributes.f_22284_, Attributes.f_22285_)) m_21204_().getOrCreate(a); m_21051_(Attributes.f_22281_).m_22100_(1.0); }
    @SuppressWarnings("unchecked") private static EntityType<? extends LivingEntity> playerType() { return (EntityType<? extends LivingEntity>) (EntityType<?>) EntityType.f_20532_; }
    public Inventory getInventory() { return m_150109_(); }
    public Inventory m_150109_() { return inventory; }
    public Abilities getAbilities() { return m_150110_(); }
    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns getCooldowns() { return m_36335_(); }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public FoodData m_36324_() { return foodData; }
    public PlayerEnderChestContainer m_36327_() { return enderChest; }
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        if (m_21205_().m_41720_() != lastHeld) { lastHeld = m_21205_().m_41720_(); attackStrengthTicker = 0; }
        attackStrengthTicker++;
        for (List<ItemStack> l : List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_))
            for (int i = 0; i < l.size(); i++) if (!l.get(i).m_41619_()) l.get(i).m_41720_().m_6883_(l.get(i), m_9236_(), this, i, l == inventory.f_35974_ && i == inventory.f_35977_);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) { case MAINHAND -> inventory.m_36056_(); case OFFHAND -> inventory.f_35976_.get(0); default -> inventory.f_35975_.get(slot.ordinal() - 2); };
    }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) { case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack); case OFFHAND -> inventory.f_35976_.set(0, stack); default -> inventory.f_35975_.set(slot.ordinal() - 2, stack); }
    }
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { return m_7197_(stack, false, includeThrowerName); }
    /**
     * Drops nothing and gives null, where the game spawns an item entity with the stack and
     * returns it.
     */
    public ItemEntity m_7197_(ItemStack stack, boolean randomly, boolean includeThrowerName) { return null; }
    public ItemStack m_6298_(ItemStack weapon) {
        if (!(weapon.m_41720_() instanceof BowItem || weapon.m_41720_() instanceof CrossbowItem)) return ItemStack.f_41583_;
        // Matches one item only, where the game takes any ammo the weapon supports.
        for (ItemStack s : List.of(m_21206_(), m_21205_())) if (s.m_150930_(Items.f_42412_)) return s;
        for (ItemStack s : inventory.f_35974_) if (s.m_150930_(Items.f_42412_)) return s;
        return m_7500_() ? new ItemStack(Items.f_42412_) : ItemStack.f_41583_;
    }
    public boolean m_36391_(boolean ignoreHunger) { return ignoreHunger || m_7500_() || foodData.m_38721_(); }
    public ItemStack m_5584_(Level level, ItemStack food) {
        if (food.m_41614_()) foodData.m_38707_(food.m_41720_().m_41473_().m_38744_(), food.m_41720_().m_41473_().m_38745_());
        return super.m_5584_(level, food);
    }
    public void attack(Entity target) { m_5706_(target); }
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        ItemStack weapon = m_21205_();
        if (!weapon.m_41619_() && weapon.m_41720_().onLeftClickEntity(weapon, this, target)) return;
        float strength = m_36403_(0.5F);
        attackStrengthTicker = 0;
        // Keeps the game's 0.2 + 0.8·s² scale, so half charge gives 0.4 of the damage, but adds no
        // crit, sweep, knockback or enchantment bonus.
        if (!target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_) * (0.2F + 0.8F * strength * strength))) return;
        m_21335_(target);
        for (EquipmentSlot slot : EquipmentSlot.values()) m_6844_(slot).enchantments.forEach((e, level) -> e.m_7677_(this, target, level));
        if (target instanceof LivingEntity living && !weapon.m_41619_()) weapon.m_41640_(living, this);
    }
    public void m_6749_(int levels) {
        PlayerXpEvent.LevelChange event = new PlayerXpEvent.LevelChange(this, levels);
        if (!MinecraftForge.EVENT_BUS.post(event)) f_36078_ = Math.max(0, f_36078_ + event.getLevels());
    }
    public float m_36403_(float partialTick) { return Math.max(0, Math.min(1, (attackStrengthTicker + partialTick) * (float) m_21133_(Attributes.f_22283_) / 20)); }
    /**
     * Always false here, where the game answers from the player's game mode.
     */
    public boolean m_7500_() { return false; }
    /**
     * Does nothing, where the game puts a held shield on cooldown.
     */
    public void m_36384_(boolean becauseOfAxe) {}
    public void m_6885_() {}
    public void displayClientMessage(Component message, boolean actionBar) { m_5661_(message, actionBar); }
    public void m_5661_(Component message, boolean actionBar) {}
    public void m_213846_(Component message) {}
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void m_36246_(Stat<?> stat) {}
}
