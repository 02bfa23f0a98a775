/*
 * Routes Forge game events to the abilities selected on each relevant stack. Every handler walks
 * both hands (the right-click handlers only the event's own hand), skips empty stacks, builds an
 * AbilityContext and resolves the stack's active abilities through AbilityNbt and AbilityRegistry.
 * Tick, attack and hurt also visit worn stacks. Some handlers stop once the event is cancelled,
 * and break handling honours the HARVESTING flag.
 */
package net.torrario.titan_mod.ability;

import java.util.ArrayList;
import java.util.List;

import net.torrario.titan_mod.ability.extra.LastHitFaceStore;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod")
public final class AbilityEvents {

    /**
     * Per-thread flag. While a caller holds it true around its own block breaks, onBlockBreak
     * ignores those breaks, so a break ability cannot re-enter itself. Each thread sees its own
     * value, starting false.
     */
    public static final ThreadLocal<Boolean> HARVESTING = ThreadLocal.withInitial(() -> false);

    /**
     * Keeps the stored selection order. Ids missing from the registry, and abilities whose
     * canApplyTo returns false, are dropped silently. A fresh list is built on every call.
     */
    private static List<Ability> activeAbilities(Player p, ItemStack stack) {
        List<ResourceLocation> selected = AbilityNbt.getSelected(stack);
        List<Ability> list = new ArrayList<>();
        for (ResourceLocation id : selected) {
            Ability a = AbilityRegistry.get(id);
            if (a != null && a.canApplyTo(stack, p)) list.add(a);
        }
        return list;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent evt) {
        // The tick event fires for both phases; handling only END makes each ability tick once per
        // tick.
        if (evt.phase != TickEvent.Phase.END) return;
        Player p = evt.player;
        // Returns when the level's m_5776_() is true. Left-click, break, attack and hurt use the
        // same guard, while the right-click and break-speed handlers run regardless.
        if (p.m_9236_().m_5776_()) return;

        // The main hand is visited before the off hand, and each gets its own context.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack s = p.m_21120_(hand);
            if (s.m_41619_()) continue;
            AbilityContext ctx = new AbilityContext(p.m_9236_(), p, s, hand);
            activeAbilities(p, s).forEach(a -> a.onPlayerTick(ctx));
        }
        // Worn stacks get MAIN_HAND in their context, so ctx.hand() cannot tell a worn stack from
        // a held one.
        for (ItemStack armor : p.m_6168_()) {
            if (armor.m_41619_()) continue;
            AbilityContext ctx = new AbilityContext(p.m_9236_(), p, armor, InteractionHand.MAIN_HAND);
            activeAbilities(p, armor).forEach(a -> a.onPlayerTick(ctx));
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem evt) {
        Player p = evt.getEntity();
        for (InteractionHand hand : InteractionHand.values()) {
            if (hand != evt.getHand()) continue;
            ItemStack s = p.m_21120_(hand);
            if (s.m_41619_()) continue;
            AbilityContext ctx = new AbilityContext(p.m_9236_(), p, s, hand);
            activeAbilities(p, s).forEach(a -> a.onRightClickItem(ctx, evt));
            // The check runs only after every ability on the current stack. A cancel therefore
            // does not skip the remaining abilities on the same stack.
            if (evt.isCanceled()) return;
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock evt) {
        Player p = evt.getEntity();
        for (InteractionHand hand : InteractionHand.values()) {
            if (hand != evt.getHand()) continue;
            ItemStack s = p.m_21120_(hand);
            if (s.m_41619_()) continue;
            AbilityContext ctx = new AbilityContext(p.m_9236_(), p, s, hand);
            activeAbilities(p, s).forEach(a -> a.onRightClickBlock(ctx, evt));
            if (evt.isCanceled()) return;
        }
    }

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock evt) {
        // The face is stored before abilities run, so hooks in this call and later break handlers
        // can read it. A null face leaves the previous value in place.
        if (evt.getEntity() == null || evt.getLevel().m_5776_()) return;
        if (evt.getFace() != null) LastHitFaceStore.setFace(evt.getEntity(), evt.getFace());

        Player p = evt.getEntity();
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack s = p.m_21120_(hand);
            if (s.m_41619_()) continue;
            AbilityContext ctx = new AbilityContext(p.m_9236_(), p, s, hand);
            activeAbilities(p, s).forEach(a -> a.onLeftClickBlock(ctx, evt));
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent evt) {
        if (evt.getPlayer() == null || evt.getPlayer().m_9236_().m_5776_()) return;
        // Breaks made while HARVESTING is set skip every ability.
        if (HARVESTING.get()) return;

        Player p = evt.getPlayer();
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack s = p.m_21120_(hand);
            if (s.m_41619_()) continue;
            AbilityContext ctx = new AbilityContext(p.m_9236_(), p, s, hand);
            // A plain loop is used instead of forEach so a cancel stops at once, even between
            // abilities on the same stack.
            for (Ability ab : activeAbilities(p, s)) {
                ab.onBlockBreak(ctx, evt);
                if (evt.isCanceled()) return;
            }
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed evt) {
        Player p = evt.getEntity();
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack s = p.m_21120_(hand);
            if (s.m_41619_()) continue;
            AbilityContext ctx = new AbilityContext(p.m_9236_(), p, s, hand);
            activeAbilities(p, s).forEach(a -> a.onBreakSpeed(ctx, evt));
        }
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent evt) {
        Player p = evt.getEntity();
        if (p.m_9236_().m_5776_()) return;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack s = p.m_21120_(hand);
            if (s.m_41619_()) continue;
            AbilityContext ctx = new AbilityContext(p.m_9236_(), p, s, hand);
            activeAbilities(p, s).forEach(a -> a.onAttack(ctx, evt));
        }
        for (ItemStack armor : p.m_6168_()) {
            if (armor.m_41619_()) continue;
            AbilityContext ctx = new AbilityContext(p.m_9236_(), p, armor, InteractionHand.MAIN_HAND);
            activeAbilities(p, armor).forEach(a -> a.onAttack(ctx, evt));
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent evt) {
        hurt(evt.getEntity(), evt);
        // The attacking player's stacks get the hook too, for the abilities that act on its hits.
        if (evt.getSource().m_7639_() != evt.getEntity()) hurt(evt.getSource().m_7639_(), evt);
    }

    private static void hurt(Entity e, LivingHurtEvent evt) {
        // Only players are handled; other entities return immediately.
        if (!(e instanceof Player p)) return;
        if (p.m_9236_().m_5776_()) return;

        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack s = p.m_21120_(hand);
            if (s.m_41619_()) continue;
            AbilityContext ctx = new AbilityContext(p.m_9236_(), p, s, hand);
            activeAbilities(p, s).forEach(a -> a.onHurt(ctx, evt));
        }
        // Worn stacks get the hurt hook after both hands, again with MAIN_HAND in the context.
        for (ItemStack armor : p.m_6168_()) {
            if (armor.m_41619_()) continue;
            AbilityContext ctx = new AbilityContext(p.m_9236_(), p, armor, InteractionHand.MAIN_HAND);
            activeAbilities(p, armor).forEach(a -> a.onHurt(ctx, evt));
        }
    }

    private AbilityEvents() {}
}
