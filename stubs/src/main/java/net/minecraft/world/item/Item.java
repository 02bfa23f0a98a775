// Stand-in for Minecraft's Item: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /**
     * Both attack modifier UUIDs are name-based here, not the fixed values Minecraft uses.
     */
    protected static final UUID f_41374_ = UUID.nameUUIDFromBytes("titan_mod.standin.attack_damage".getBytes());
    public static final java.util.Map<net.minecraft.world.level.block.Block, Item> f_41373_ = new java.util.HashMap<>();
    protected static final UUID f_41375_ = UUID.nameUUIDFromBytes("titan_mod.standin.attack_speed".getBytes());
    private final int maxStackSize, maxDamage;
    private final Rarity rarity;
    private final boolean fireResistant;
    @Nullable private final FoodProperties food;
    public Item(Properties p) { maxStackSize = p.maxStackSize; maxDamage = p.maxDamage; rarity = p.rarity; fireResistant = p.fireResistant; food = p.food; }
    public Item m_5456_() { return this; }
    /**
     * Builds a new holder on each call, where Minecraft returns the one holder made with the item.
     */
    public Holder.Reference<Item> m_204114_() { return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256913_, ForgeRegistries.ITEMS.getKey(this)), this); }
    public String m_5524_() { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return id == null ? "item.minecraft.air" : "item." + id.m_135827_() + "." + id.m_135815_(); }
    public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> type) { return -1; }
    public int m_41459_() { return maxStackSize; }
    public int m_41462_() { return maxDamage; }
    public boolean m_41465_() { return maxDamage > 0; }
    /**
     * Ignores enchantments, which in Minecraft raise an enchanted stack's rarity.
     */
    public Rarity m_41460_(ItemStack stack) { return rarity; }
    public boolean m_41475_() { return fireResistant; }
    public boolean m_41472_() { return food != null; }
    @Nullable public FoodProperties m_41473_() { return food; }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return m_7203_(level, player, hand); }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (food == null) return InteractionResultHolder.m_19098_(stack);
        if (!player.m_36391_(food.m_38747_())) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return m_7579_(stack, target, attacker); }
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int count) { m_5929_(level, entity, stack, count); }
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int count) {}
    public void onUsingTick(ItemStack stack, LivingEntity entity, int count) {}
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) { m_5551_(stack, level, entity, timeLeft); }
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return food != null ? entity.m_5584_(level, stack) : stack; }
    public int getUseDuration(ItemStack stack) { return m_8105_(stack); }
    /**
     * Food always takes 32 ticks here; Minecraft gives fast food 16.
     */
    public int m_8105_(ItemStack stack) { return food != null ? 32 : 0; }
    public UseAnim getUseAnimation(ItemStack stack) { return m_6164_(stack); }
    public UseAnim m_6164_(ItemStack stack) { return food != null ? UseAnim.EAT : UseAnim.NONE; }
    public void appendHoverText(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { m_7373_(stack, level, tooltip, flag); }
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public void m_7836_(ItemStack stack, Level level, Player player) {}
    public boolean m_6813_(ItemStack stack, Level level, net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.BlockPos pos, LivingEntity miner) { return false; }
    public boolean m_8096_(net.minecraft.world.level.block.state.BlockState state) { return false; }
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }
    public ItemStack m_7968_() { return new ItemStack(this); }
    /**
     * The durability bar is never shown and has zero width and color here, where Minecraft derives
     * all three from the stack's damage.
     */
    public boolean m_142522_(ItemStack stack) { return false; }
    public int m_142158_(ItemStack stack) { return 0; }
    public int m_142159_(ItemStack stack) { return 0; }
    public int m_6473_() { return 0; }
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) { return false; }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}
    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.m_146892_();
        return level.m_45547_(new ClipContext(eye, eye.m_82549_(player.m_20154_().m_82490_(5.0)), ClipContext.Block.COLLIDER, fluid, player));
    }
    public static class Properties {
        int maxStackSize = 64, maxDamage;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;
        FoodProperties food;
        public Properties stacksTo(int n) { return m_41487_(n); }
        public Properties m_41487_(int n) { maxStackSize = n; return this; }
        public Properties durability(int n) { return m_41503_(n); }
        /**
         * Unlike Minecraft, setting durability leaves the stack limit at 64 instead of one, and
         * m_41487_ accepts a damageable item without throwing.
         */
        public Properties m_41503_(int n) { maxDamage = n; return this; }
        public Properties m_41499_(int n) { if (maxDamage == 0) maxDamage = n; return this; }
        public Properties m_41497_(Rarity r) { rarity = r; return this; }
        public Properties m_41486_() { fireResistant = true; return this; }
        public Properties m_41489_(FoodProperties f) { food = f; return this; }
    }
}
