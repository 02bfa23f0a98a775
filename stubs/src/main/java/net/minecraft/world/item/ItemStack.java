// Stand-in for Minecraft's ItemStack: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Keeps damage, enchantments and potion in fields, where Minecraft stores all three in the stack's
 * tag, so the tag here never carries them.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null), EMPTY = f_41583_;
    @Nullable private final Item item;
    private int count, damage;
    @Nullable private CompoundTag tag;
    public final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    @Nullable public Potion potion;
    public ItemStack(@Nullable ItemLike item) { this(item, 1); }
    public ItemStack(@Nullable ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }
    public Item getItem() { return m_41720_(); }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean isEmpty() { return m_41619_(); }
    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public int getCount() { return m_41613_(); }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void shrink(int n) { m_41774_(n); }
    public void m_41774_(int n) { count -= n; }
    public void m_41769_(int n) { count += n; }
    public ItemStack m_41620_(int n) { ItemStack s = m_255036_(Math.min(n, count)); m_41774_(s.count); return s; }
    public ItemStack m_41777_() { return m_255036_(count); }
    public ItemStack copyWithCount(int n) { return m_255036_(n); }
    public ItemStack m_255036_(int n) {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, n);
        s.damage = damage; s.tag = tag == null ? null : tag.m_6426_(); s.enchantments.putAll(enchantments); s.potion = potion;
        return s;
    }
    public int m_41741_() { return m_41720_().m_41459_(); }
    public int m_41776_() { return m_41720_().m_41462_(); }
    public boolean m_41763_() { return m_41720_().m_41465_(); }
    public int m_41773_() { return damage; }
    public void m_41721_(int d) { damage = Math.max(0, d); }
    /**
     * Ignores a custom name in the tag, which Minecraft would show instead.
     */
    public Component m_41786_() { return Component.m_237115_(m_41720_().m_5524_()); }
    public boolean m_41735_(BlockState state) { return m_41720_().m_8096_(state); }
    public boolean m_41614_() { return m_41720_().m_41472_(); }
    /**
     * Unlike Minecraft, this wears the item on the client and for creative players as well, and
     * skips the Unbreaking roll.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41763_() || amount <= 0) return;
        damage += amount;
        if (damage >= m_41776_()) { onBroken.accept(entity); m_41774_(1); damage = 0; }
    }
    public boolean m_150930_(Item i) { return m_41720_() == i; }
    public boolean is(TagKey<Item> t) { return m_204117_(t); }
    public boolean m_204117_(TagKey<Item> t) { return !m_41619_() && TagKey.contains(t, ForgeRegistries.ITEMS.getKey(item)); }
    // The game's calls on a stack reach the item's override under either of its two names: the most derived one wins.
    private boolean readableWins(String readable, String srg, Class<?>... params) {
        for (Class<?> c = m_41720_().getClass(); c != Item.class; c = c.getSuperclass()) {
            try { c.getDeclaredMethod(srg, params); return false; } catch (NoSuchMethodException e) { }
            try { c.getDeclaredMethod(readable, params); return true; } catch (NoSuchMethodException e) { }
        }
        return false;
    }
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return readableWins("use", "m_7203_", Level.class, Player.class, InteractionHand.class) ? m_41720_().use(level, player, hand) : m_41720_().m_7203_(level, player, hand);
    }
    public void m_41731_(Level level, LivingEntity entity, int count) {
        if (readableWins("onUseTick", "m_5929_", Level.class, LivingEntity.class, ItemStack.class, int.class)) m_41720_().onUseTick(level, entity, this, count); else m_41720_().m_5929_(level, entity, this, count);
    }
    public ItemStack m_41671_(Level level, LivingEntity entity) { return m_41720_().m_5922_(this, level, entity); }
    public void m_41674_(Level level, LivingEntity entity, int timeLeft) {
        if (readableWins("releaseUsing", "m_5551_", ItemStack.class, Level.class, LivingEntity.class, int.class)) m_41720_().releaseUsing(this, level, entity, timeLeft); else m_41720_().m_5551_(this, level, entity, timeLeft);
    }
    public int m_41779_() { return readableWins("getUseDuration", "m_8105_", ItemStack.class) ? m_41720_().getUseDuration(this) : m_41720_().m_8105_(this); }
    public void m_41640_(LivingEntity target, Player attacker) {
        if (readableWins("hurtEnemy", "m_7579_", ItemStack.class, LivingEntity.class, LivingEntity.class)) m_41720_().hurtEnemy(this, target, attacker); else m_41720_().m_7579_(this, target, attacker);
    }
    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag) && a.damage == b.damage && a.enchantments.equals(b.enchantments) && a.potion == b.potion; }
    @Nullable public CompoundTag m_41783_() { return tag; }
    public void m_41751_(@Nullable CompoundTag t) { tag = t; }
    public CompoundTag getOrCreateTag() { return m_41784_(); }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public CompoundTag m_41698_(String key) {
        CompoundTag t = m_41784_();
        if (!t.m_128441_(key)) t.m_128365_(key, new CompoundTag());
        return t.m_128469_(key);
    }
    public void m_41663_(Enchantment e, int level) { enchantments.put(e, level); }
    public int getEnchantmentLevel(Enchantment e) { return enchantments.getOrDefault(e, 0); }
    /**
     * Writes Count as an int and Damage at top level, where Minecraft writes Count as a byte and
     * keeps damage in the tag; enchantments and potion are not saved, so a round trip through
     * m_41712_ drops them.
     */
    public CompoundTag m_41739_(CompoundTag t) {
        ResourceLocation id = m_41619_() ? null : ForgeRegistries.ITEMS.getKey(item);
        t.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        t.m_128405_("Count", m_41613_());
        t.m_128405_("Damage", damage);
        if (tag != null) t.m_128365_("tag", tag.m_6426_());
        return t;
    }
    public static ItemStack m_41712_(CompoundTag t) {
        ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("id"));
        Item i = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        if (i == null) return f_41583_;
        ItemStack s = new ItemStack(i, t.m_128451_("Count"));
        s.damage = t.m_128451_("Damage");
        if (t.m_128441_("tag")) s.tag = t.m_128469_("tag").m_6426_();
        return s;
    }
}
