/*
 * Defines a client-to-server channel for the ability system with three packets: choosing the
 * active abilities on a held item, changing one ability's mode, and unlocking an ability on the
 * item sitting in a forge. init must run before sendToServer, and it assigns packet ids in a fixed
 * order that both sides share. Each handler defers its work to the server thread, re-checks what
 * the client sent against the item's stored ability data and the registry, and returns without
 * effect on any invalid request. Selection and mode changes tentatively write a mode, total each
 * ability's effective cost against the item's slots, and restore the old mode if the total does
 * not fit.
 */
package net.torrario.titan_mod.net;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Supplier;

import net.torrario.titan_mod.ability.Ability;
import net.torrario.titan_mod.ability.AbilityItemGate;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.AbilityRegistry;
import net.torrario.titan_mod.ability.extra.Catalysts;
import net.torrario.titan_mod.block.blocks.AbilityForgeBlockEntity;
import net.torrario.titan_mod.block.blocks.AbilityForgeT2BlockEntity;
import net.torrario.titan_mod.block.blocks.AbilityForgeT3BlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Net {
    private Net() {}

    // Bump PROTOCOL if packet schema changes
    private static final String PROTOCOL = "1";
    /**
     * Kept apart from ModNetworking's channel, so the two discriminator sequences starting at 0 do
     * not clash.
     */
    private static final ResourceLocation CHANNEL_NAME =
            ResourceLocation.m_214293_("titan_mod", "abilities");

    /** Use Forge’s concrete channel type */
    public static SimpleChannel CH;

    /** Creates the channel and registers the packets; later calls do nothing */
    public static synchronized void init() {
        if (CH != null) return; // avoid double registration in odd scenarios
        CH = NetworkRegistry.newSimpleChannel(
                CHANNEL_NAME,
                () -> PROTOCOL,
                PROTOCOL::equals,
                PROTOCOL::equals
        );

        // Ids follow call order: SetSelectedC2S 0, UnlockAbilityC2S 1, SetAbilityModeC2S 2;
        // reordering or inserting a line changes the ids and so counts as a schema change for
        // PROTOCOL.
        int id = 0;
        CH.registerMessage(id++, SetSelectedC2S.class, SetSelectedC2S::encode, SetSelectedC2S::decode, SetSelectedC2S::handle);
        CH.registerMessage(id++, UnlockAbilityC2S.class, UnlockAbilityC2S::encode, UnlockAbilityC2S::decode, UnlockAbilityC2S::handle);
        CH.registerMessage(id++, SetAbilityModeC2S.class, SetAbilityModeC2S::encode, SetAbilityModeC2S::decode, SetAbilityModeC2S::handle);
    }

    /** Client → Server send helper (throws if the channel is not initialized yet) */
    public static void sendToServer(Object msg) {
        if (CH == null) throw new IllegalStateException("Net.CH not initialized. Call Net.init() during mod setup.");
        CH.sendToServer(msg);
    }

    // -------- Packets --------

    /** Set active abilities for the item in the given hand (order preserved) */
    public record SetSelectedC2S(InteractionHand hand, List<ResourceLocation> ids) {
        /**
         * Wire layout is hand, then the id count, then each id; decode must read the fields in
         * exactly this order.
         */
        public static void encode(SetSelectedC2S msg, FriendlyByteBuf buf) {
            buf.m_130068_(msg.hand);
            buf.m_130130_(msg.ids.size());
            for (ResourceLocation id : msg.ids) buf.m_130085_(id);
        }

        public static SetSelectedC2S decode(FriendlyByteBuf buf) {
            InteractionHand hand = buf.m_130066_(InteractionHand.class);
            int n = buf.m_130242_();
            // Initial capacity is capped by the bytes left, so an oversized count cannot force a
            // large allocation up front: n = 1,000,000 with 40 bytes readable reserves 40 entries,
            // and the loop then fails once the buffer runs out.
            List<ResourceLocation> ids = new ArrayList<>(Math.min(n, buf.readableBytes()));
            for (int i = 0; i < n; i++) ids.add(buf.m_130281_());
            return new SetSelectedC2S(hand, ids);
        }

        public static void handle(SetSelectedC2S msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // enqueueWork defers the body to the server's main thread, where the player's item is
            // read and written; the packet is marked handled right after queuing, before the body
            // runs.
            c.enqueueWork(() -> {
                ServerPlayer sp = c.getSender();
                if (sp == null) return;
                ItemStack stack = sp.m_21120_(msg.hand);
                if (stack.m_41619_()) return;

                // Only selectable from unlocked & must fit within current slots (with effective costs)
                var unlocked = new HashSet<>(AbilityNbt.getUnlocked(stack));
                // An empty list passes this and the later checks with total 0, so it clears the
                // selection.
                if (!msg.ids.stream().allMatch(unlocked::contains)) return;

                // Ensure multishot mode present if selected and not already set
                ResourceLocation MS = ResourceLocation.m_214293_("titan_mod", "multishot");
                // msSet is true only when multishot is newly added; mode 1 is written before
                // costing because effectiveCost receives the stack, and prevMs lets each rejection
                // path below restore the earlier mode.
                boolean msSet = msg.ids.contains(MS) && !AbilityNbt.getSelected(stack).contains(MS);
                int prevMs = AbilityNbt.getMode(stack, MS);
                if (msSet) {
                    AbilityNbt.setMode(stack, MS, 1);
                }

                // capacity check with effective cost
                int total = 0;
                for (ResourceLocation id : msg.ids) {
                    Ability ab = AbilityRegistry.get(id);
                    if (ab == null) { if (msSet) AbilityNbt.setMode(stack, MS, prevMs); return; }
                    // Duplicate ids are costed each time they appear, while the saved set keeps
                    // one copy: [a, a] with cost 1 each needs 2 slots yet stores only {a}.
                    total += ab.effectiveCost(stack, sp);
                }
                // Example: costs 1 + 2 = 3 against 2 slots is rejected and the multishot mode
                // reverts; against 3 slots it passes.
                if (total > AbilityNbt.getSlots(stack)) { if (msSet) AbilityNbt.setMode(stack, MS, prevMs); return; }

                // LinkedHashSet keeps the client's order of first occurrences.
                var ordered = new LinkedHashSet<>(msg.ids);
                AbilityNbt.setSelected(stack, ordered);
            });
            c.setPacketHandled(true);
        }
    }

    /** Change a mode/level for one selected ability */
    public record SetAbilityModeC2S(InteractionHand hand, ResourceLocation id, int mode) {
        public static void encode(SetAbilityModeC2S msg, FriendlyByteBuf buf) {
            buf.m_130068_(msg.hand);
            buf.m_130085_(msg.id);
            buf.m_130130_(msg.mode);
        }

        public static SetAbilityModeC2S decode(FriendlyByteBuf buf) {
            // Java evaluates constructor arguments left to right, so this reads hand, id, mode in
            // the same order encode wrote them.
            return new SetAbilityModeC2S(buf.m_130066_(InteractionHand.class), buf.m_130281_(), buf.m_130242_());
        }

        public static void handle(SetAbilityModeC2S msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> {
                ServerPlayer sp = c.getSender();
                if (sp == null) return;
                ItemStack stack = sp.m_21120_(msg.hand);
                if (stack.m_41619_()) return;

                var selected = new LinkedHashSet<>(AbilityNbt.getSelected(stack));
                // Only abilities already selected on this item may change mode; the copy is used
                // just for this membership test and the cost loop.
                if (!selected.contains(msg.id)) return;

                var ab = AbilityRegistry.get(msg.id);
                if (ab == null) return;

                // Allow change only if resulting capacity still fits.
                int prev = AbilityNbt.getMode(stack, msg.id);
                // The new mode is written first so effectiveCost below sees it; whether the total
                // fits the slots is the only check made after this.
                AbilityNbt.setMode(stack, msg.id, msg.mode);

                int total = 0;
                for (ResourceLocation id : selected) {
                    var a = AbilityRegistry.get(id);
                    // A selected id missing from the registry aborts the change and restores the
                    // previous mode.
                    if (a == null) { AbilityNbt.setMode(stack, msg.id, prev); return; }
                    total += a.effectiveCost(stack, sp);
                }
                // Example: 3 slots, another selected ability costing 1, and the changed one
                // costing 3 at the new mode gives 4 > 3, so prev is written back and nothing is
                // sent to the client.
                if (total > AbilityNbt.getSlots(stack)) {
                    AbilityNbt.setMode(stack, msg.id, prev); // revert
                }
            });
            c.setPacketHandled(true);
        }
    }

    /** Unlock an ability for the item inside the forge at 'pos' (server validates & deducts XP) */
    public record UnlockAbilityC2S(BlockPos pos, ResourceLocation id) {
        /**
         * Layout is position then id, read back in that order by decode.
         */
        public static void encode(UnlockAbilityC2S msg, FriendlyByteBuf buf) {
            buf.m_130064_(msg.pos);
            buf.m_130085_(msg.id);
        }

        public static UnlockAbilityC2S decode(FriendlyByteBuf buf) {
            return new UnlockAbilityC2S(buf.m_130135_(), buf.m_130281_());
        }

        /**
         * Returns XP levels to charge; only slot_plus_one is fixed at 15 with no discount, while
         * slot_plus_two is priced from its cost value like any other ability.
         */
        private static int xpCostFor(Ability ab, boolean t3, boolean hasCatalyst) {
            // Slot Upgrade (+1) always costs 15
            if ("slot_plus_one".equals(ab.id().m_135815_())) return 15;

            // Ability costs map: 1→5, 2→10, 3→15
            int base = switch (ab.cost()) {
                case 1 -> 5;
                case 2 -> 10;
                case 3 -> 15;
                // Any other cost value, such as 0 or 4, is priced like cost 1.
                default -> 5;
            };
            // A catalyst in a T3 forge reduces the cost by 2 XP levels (minimum 1)
            if (t3 && hasCatalyst) base = Math.max(1, base - 2);
            // Examples: cost 3 in a T3 forge with a catalyst pays 13 and cost 1 there pays 3; the
            // same abilities anywhere else pay 15 and 5.
            return base;
        }

        public static void handle(UnlockAbilityC2S msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> {
                ServerPlayer sp = c.getSender();
                if (sp == null) return;

                // The forge must be loaded and within normal interaction reach of the player
                if (!sp.m_9236_().m_46749_(msg.pos)) return;
                // The +0.5 offsets measure to the block's center, and that result is compared
                // against 64.0.
                if (sp.m_20275_(msg.pos.m_123341_() + 0.5D, msg.pos.m_123342_() + 0.5D, msg.pos.m_123343_() + 0.5D) > 64.0D) return;

                BlockEntity be = sp.m_9236_().m_7702_(msg.pos);
                // Tier comes only from the block entity type; anything that is neither T2 nor T3
                // counts as tier 1 for maxCost.
                boolean tier2 = be instanceof AbilityForgeT2BlockEntity;
                boolean tier3 = be instanceof AbilityForgeT3BlockEntity;

                // Get the item inside the BE (input slot 0 of each forge)
                ItemStack stack = ItemStack.f_41583_;
                // The three checks are independent; if no forge type matches, stack stays empty
                // and the next check returns.
                if (be instanceof AbilityForgeBlockEntity forge) stack = forge.handler().getStackInSlot(0);
                if (be instanceof AbilityForgeT2BlockEntity forgeT2) stack = forgeT2.handler().getStackInSlot(0);
                if (be instanceof AbilityForgeT3BlockEntity forgeT3) stack = forgeT3.handler().getStackInSlot(0);
                if (stack.m_41619_()) return;

                var ability = AbilityRegistry.get(msg.id);
                if (ability == null) return;

                // Slot-upgrade abilities bypass category/cost gates; normal abilities obey them.
                boolean isSlotUpgrade = "slot_plus_one".equals(ability.id().m_135815_())
                        || "slot_plus_two".equals(ability.id().m_135815_());

                // Category/cost gates (skip for slot upgrades)
                int maxCost = tier3 ? 3 : (tier2 ? 2 : 1);
                // Example: a cost-2 ability at a T1 forge fails allowedCost (2 > 1); at a T2 forge
                // it passes if the item's categories include its category and canApplyTo agrees.
                boolean allowedCategory = isSlotUpgrade || AbilityItemGate
                        .categoriesFor(stack).contains(ability.category());
                boolean allowedCost = isSlotUpgrade || ability.cost() <= maxCost;
                if (!allowedCategory || !allowedCost || !ability.canApplyTo(stack, sp)) return;

                boolean hasCatalyst = false;
                // Slot 1 of a T3 forge holds the optional catalyst; T1 and T2 forges never set
                // hasCatalyst, so they never get the discount.
                if (tier3) {
                    ItemStackHandler h = ((AbilityForgeT3BlockEntity) be).handler();
                    hasCatalyst = Catalysts.isCatalyst(h.getStackInSlot(1));
                    // T3 L3-cost abilities require a Catalyst
                    if (ability.cost() == 3 && !hasCatalyst) return;
                }

                // Don’t unlock twice
                List<ResourceLocation> unlocked = AbilityNbt.getUnlocked(stack);
                // Checked before payment, so a repeated request charges nothing.
                if (unlocked.contains(msg.id)) return;

                // Slots baseline
                if (AbilityNbt.getSlots(stack) < 1) {
                    // This runs before the XP check, so the item keeps at least 1 slot even if
                    // payment then fails.
                    AbilityNbt.setSlots(stack, 1);
                }

                // Payment (level-based)
                int xp = xpCostFor(ability, tier3, hasCatalyst);
                // Each gate above returns before this point on failure, so levels are removed only
                // for an unlock that is then recorded.
                if (sp.f_36078_ < xp) return; // not enough XP levels
                sp.m_6749_(-xp);

                // Unlock
                AbilityNbt.addUnlocked(stack, msg.id);
                // The ability's own hook runs after the id is stored on the item.
                ability.onUnlocked(sp, stack);

                // Consume catalyst if applicable for L3 on T3
                if (tier3 && ability.cost() == 3 && hasCatalyst) {
                    ItemStackHandler h = ((AbilityForgeT3BlockEntity) be).handler();
                    // Copy, shrink by one and set back, so the change goes through setStackInSlot
                    // rather than altering the held stack; only cost-3 unlocks use up the
                    // catalyst, while cost 1 and 2 in a T3 forge get the discount without
                    // consuming it.
                    ItemStack cat = h.getStackInSlot(1).m_41777_();
                    cat.m_41774_(1);
                    h.setStackInSlot(1, cat);
                }

                // Mark dirty where applicable
                if (be instanceof AbilityForgeBlockEntity forge) forge.m_6596_();
                if (be instanceof AbilityForgeT2BlockEntity forgeT2) forgeT2.m_6596_();
                if (be instanceof AbilityForgeT3BlockEntity forgeT3) forgeT3.m_6596_();
            });
            c.setPacketHandled(true);
        }
    }
}
