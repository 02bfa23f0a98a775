/*
 * Defines the built-in item abilities, each as a nested final class implementing Ability, and
 * registers one instance of each through register(). Every class reports fixed metadata: an id
 * made by rl, a category, an activation kind, a slot cost and which items accept it. Each then
 * overrides only the hooks it needs, such as onBlockBreak, onAttack, onHurt, onPlayerTick,
 * onRightClickItem, onRightClickBlock or onUnlocked. The multi-block breakers share the
 * AbilityEvents.HARVESTING flag: they set it around their sweeps and check it on entry, so breaks
 * made during a sweep cannot start further sweeps. Timed effects keep per-UUID deadlines in static
 * maps or per-stack NBT and follow the pattern Cooldowns.ready, then act, then Cooldowns.set;
 * Quarry, Tunneler and Excavator3x3x2 read OreFocus to limit themselves to ores.
 */
package net.torrario.titan_mod.ability.abilitys.tier1;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.torrario.titan_mod.ability.Ability;
import net.torrario.titan_mod.ability.AbilityActivation;
import net.torrario.titan_mod.ability.AbilityCategory;
import net.torrario.titan_mod.ability.AbilityContext;
import net.torrario.titan_mod.ability.AbilityEvents;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.AbilityRegistry;
import net.torrario.titan_mod.ability.Cooldowns;
import net.torrario.titan_mod.ability.extra.LastHitFaceStore;
import net.torrario.titan_mod.ability.extra.MiningUtil;
import net.torrario.titan_mod.item.custom.itemscustom.AbstractFlamethrowerItem;
import net.torrario.titan_mod.item.custom.itemscustom.TidescourgeBarragerItem;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Registers and defines the built-in item abilities.
 */
public final class Abilities {
    /**
     * Holds only static members and nested ability classes; the private constructor keeps anyone
     * from creating an instance of this holder.
     */
    private Abilities() {
    }

    /**
     * Creates exactly one instance of each ability. That single instance is shared by every player
     * and every item, so no class here keeps per-player state in instance fields; such state lives
     * in static UUID-keyed maps or in the item's NBT instead.
     */
    public static void register() {
        AbilityRegistry.register(new TimberLite());
        AbilityRegistry.register(new VeinMinderLite());
        AbilityRegistry.register(new PrecisionBreak());
        AbilityRegistry.register(new OreFocus());
        AbilityRegistry.register(new TorchBuddy());
        AbilityRegistry.register(new Telekinesis());
        AbilityRegistry.register(new SmeltersTouch());
        AbilityRegistry.register(new Multishot());
        AbilityRegistry.register(new Cleave());
        AbilityRegistry.register(new Execute());
        AbilityRegistry.register(new Hamstring());
        AbilityRegistry.register(new VampiricTrickle());
        AbilityRegistry.register(new ArmorPierce());
        AbilityRegistry.register(new Backstab());
        AbilityRegistry.register(new Disarm());
        AbilityRegistry.register(new SecondWind());
        AbilityRegistry.register(new HasteStep());
        AbilityRegistry.register(new SlotPlusOne());
        AbilityRegistry.register(new Quickdraw());
        AbilityRegistry.register(new PiercerLite());
        AbilityRegistry.register(new Ricochet());
        AbilityRegistry.register(new MarkingShot());
        AbilityRegistry.register(new StepAssist());
        AbilityRegistry.register(new NightEye());
        AbilityRegistry.register(new Fireguard());
        AbilityRegistry.register(new SafeFall());
        AbilityRegistry.register(new AutoFeed());
        AbilityRegistry.register(new Magnet());
        AbilityRegistry.register(new Wrench());
        AbilityRegistry.register(new Tunneler());
        AbilityRegistry.register(new SoftHammer());
        AbilityRegistry.register(new ProspectorEye());
        AbilityRegistry.register(new Parry());
        AbilityRegistry.register(new GuardBreak());
        AbilityRegistry.register(new Puncture());
        AbilityRegistry.register(new AutoRepair());
        AbilityRegistry.register(new EnderLink());
        AbilityRegistry.register(new WallClimber());
        AbilityRegistry.register(new WaterStrider());
        AbilityRegistry.register(new PinningShot());
        AbilityRegistry.register(new ExplosiveShot());
        AbilityRegistry.register(new Quarry());
        AbilityRegistry.register(new OreMagnet());
        AbilityRegistry.register(new Blink());
        AbilityRegistry.register(new GravityWell());
        AbilityRegistry.register(new Phoenix());
        AbilityRegistry.register(new ChainLightning());
        AbilityRegistry.register(new VacuumPlus());
        AbilityRegistry.register(new Recall());
        AbilityRegistry.register(new PortableAnvil());
        AbilityRegistry.register(new Juggernaut());
        AbilityRegistry.register(new Momentum());
        AbilityRegistry.register(new FrostAura());
        AbilityRegistry.register(new Shockwave());
        AbilityRegistry.register(new Dash());
        AbilityRegistry.register(new Glide());
        AbilityRegistry.register(new Replanter());
        AbilityRegistry.register(new FortuneEcho());
        AbilityRegistry.register(new Excavator3x3x2());
        AbilityRegistry.register(new VeinMinerPro());
        AbilityRegistry.register(new Firewalker());
        AbilityRegistry.register(new SlotPlusTwo());
        AbilityRegistry.register(new SniperFocus());
        AbilityRegistry.register(new ThermalRegulator());
        AbilityRegistry.register(new FocusedNozzle());
        AbilityRegistry.register(new PressureVent());
        AbilityRegistry.register(new PressureJet());
        AbilityRegistry.register(new DepthCharge());
        AbilityRegistry.register(new SonarPing());
        AbilityRegistry.register(new AbyssalVortex());
    }

    // ===== Tier-1 Abilities =====

    /**
     * Axe: break the entire connected tree of logs in one go (limited to 32 blocks)
     */
    public static final class TimberLite implements Ability {
        /**
         * One shared instance handles every player, and onBlockBreak keeps its whole sweep state
         * (queue, seen set, budget) in locals, so two sweeps never share data.
         */
        public static final ResourceLocation ID = rl("timber_lite");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            // Only stacks whose item is an AxeItem qualify; the sweep below itself never checks
            // the tool again.
            return stack.m_41720_() instanceof AxeItem;
        }

        @Override
        public void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {
            // Returns unless this runs on a ServerLevel with a ServerPlayer, because the extra
            // breaks go through sp.f_8941_, which exists only on the server-side player.
            if (!(ctx.level() instanceof ServerLevel level) || !(ctx.player() instanceof ServerPlayer sp)) return;
            BlockState state = level.m_8055_(evt.getPos());
            // The broken block must carry BlockTags.f_13106_, and the same tag decides which
            // neighbours join the sweep, so the flood never leaves that tag.
            if (!state.m_204336_(BlockTags.f_13106_)) return;
            // Re-entry guard: any break handled while HARVESTING is set returns here, so blocks
            // broken by a running sweep, this one or another breaker's, cannot fan out into nested
            // sweeps.
            if (AbilityEvents.HARVESTING.get()) return;

            // The budget counts polled positions with the origin included. With 32 and the
            // post-decrement test, the loop polls at most 32 positions, and because the origin
            // itself is never broken here, at most 31 extra blocks fall.
            int limit = 32;
            Queue<BlockPos> q = new ArrayDeque<>();
            // seen records every position ever examined, matching or not, so each position is read
            // at most once and the flood can never loop back on itself.
            Set<BlockPos> seen = new HashSet<>();
            q.add(evt.getPos());
            seen.add(evt.getPos());
            // Set before the first extra break and cleared in finally, so an exception in the
            // middle of a sweep cannot leave the flag stuck on, which would make every guarded
            // breaker return early from then on.
            AbilityEvents.HARVESTING.set(true);
            try {
                // Breadth-first order: positions leave the queue in order of step count from the
                // origin, so when the budget runs out the closest connected blocks are the ones
                // broken. Positions still queued at that point are dropped.
                while (!q.isEmpty() && limit-- > 0) {
                    BlockPos p = q.poll();
                    for (BlockPos np : neighbors(p)) {
                        // A neighbour shared by two queued positions is skipped the second time,
                        // which also keeps duplicates out of the queue.
                        if (seen.contains(np)) continue;
                        seen.add(np);
                        // Neighbours are tested against the tag before p itself is broken, and
                        // only tagged positions are ever queued; they are not re-checked when
                        // polled later.
                        if (level.m_8055_(np).m_204336_(BlockTags.f_13106_)) q.add(np);
                    }
                    // The origin is left to the break that raised this event; only the other
                    // polled positions are broken through sp.f_8941_.m_9280_.
                    if (!p.equals(evt.getPos())) {
                        sp.f_8941_.m_9280_(p);
                    }
                }
            } finally {
                AbilityEvents.HARVESTING.set(false);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Chop connected logs (up to 32) in one go");
            tip(tip, "Enable to auto-fell trees");
        }

        private static Iterable<BlockPos> neighbors(BlockPos p) {
            // The same six single-step offsets of p that VeinMinderLite and VeinMinerPro use;
            // List.of gives an immutable list, which the loop only iterates.
            return List.of(p.m_7494_(), p.m_7495_(), p.m_122012_(), p.m_122019_(), p.m_122029_(), p.m_122024_());
        }
    }

    /**
     * Digging tool: sneak-breaking a block mines connected blocks of the same type (max 16)
     */
    public static final class VeinMinderLite implements Ability {
        public static final ResourceLocation ID = rl("vein_minder_lite");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof DiggerItem;
        }

        @Override
        public void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {
            // Server and ServerPlayer only, for the same reason as TimberLite: the extra breaks go
            // through sp.f_8941_.
            if (!(ctx.level() instanceof ServerLevel level) || !(ctx.player() instanceof ServerPlayer sp))
                return;
            // Gated on sp.m_6047_(), which the tooltip presents as sneaking; without it the break
            // proceeds as a single block and no sweep runs.
            if (!sp.m_6047_()) return;
            // Uses the state captured by the event both for the tool test and as the reference
            // block every neighbour must match, rather than reading the world again.
            var state = evt.getState();
            // Proper tool check via ItemStack
            if (!ctx.stack().m_41735_(state)) return;
            // Same re-entry guard as TimberLite; a break raised by any running sweep stops here.
            if (AbilityEvents.HARVESTING.get()) return;

            // Budget of 16 polls, origin included, so at most 15 extra blocks. For example, a vein
            // of 40 connected blocks yields the origin plus its 15 nearest connected blocks in
            // breadth-first order.
            int limit = 16;
            Queue<BlockPos> q = new ArrayDeque<>();
            Set<BlockPos> seen = new HashSet<>();
            q.add(evt.getPos());
            seen.add(evt.getPos());
            AbilityEvents.HARVESTING.set(true);
            try {
                while (!q.isEmpty() && limit-- > 0) {
                    BlockPos p = q.poll();
                    for (BlockPos np : neighbors(p)) {
                        if (seen.contains(np)) continue;
                        seen.add(np);
                        // Matches by block identity from m_60734_(), not by the full state, so
                        // variants of the same block with different properties still connect.
                        if (level.m_8055_(np).m_60713_(state.m_60734_())) q.add(np);
                    }
                    if (!p.equals(evt.getPos())) {
                        // The extra blocks get no tool test of their own; they share the origin's
                        // block, which has already passed m_41735_.
                        sp.f_8941_.m_9280_(p);
                    }
                }
            } finally {
                AbilityEvents.HARVESTING.set(false);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Sneak + break: Mine up to 16 connected blocks of the same type");
        }

        private static Iterable<BlockPos> neighbors(BlockPos p) {
            // Same six offsets as TimberLite's neighbors.
            return List.of(p.m_7494_(), p.m_7495_(), p.m_122012_(), p.m_122019_(), p.m_122029_(), p.m_122024_());
        }
    }

    /**
     * Cancels breaking blocks with a hardness above 50.
     */
    public static final class PrecisionBreak implements Ability {
        public static final ResourceLocation ID = rl("precision_break");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof DiggerItem;
        }

        @Override
        public void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {
            // Has no side check and no HARVESTING check, so it vetoes any break event it receives.
            // Hardness comes from the event's state at the event position. A value of exactly 50.0
            // still passes, and anything above it cancels the event.
            float hardness = evt.getState().m_60800_(ctx.level(), evt.getPos());
            if (hardness > 50.0f) {
                evt.setCanceled(true);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Prevents breaking extremely hard blocks (> 50 hardness)");
        }
    }

    /**
     * Toggle: when enabled on a pickaxe, only ore blocks are eligible for multi-break effects (Tunneler, Quarry, Excavator).
     */
    public static final class OreFocus implements Ability {
        public static final ResourceLocation ID = rl("ore_focus");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            // PickaxeItem only. Quarry, Tunneler and Excavator3x3x2, all pickaxe abilities in this
            // file, are the classes that read it.
            return stack.m_41720_() instanceof PickaxeItem;
        }

        /**
         * True when ID is in the stack's selected set from AbilityNbt.getSelected, so "enabled"
         * means selected on that exact stack; the item type is not checked here. SoftHammer and
         * both vein miners never call it, so they ignore the toggle.
         */
        public static boolean enabledOn(ItemStack stack) {
            return AbilityNbt.getSelected(stack).contains(ID);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "When enabled, multi-break abilities only target ores");
        }
    }

    /**
     * Places torches at the player's feet when block light is low.
     */
    public static final class TorchBuddy implements Ability {
        public static final ResourceLocation ID = rl("torch_buddy");
        /**
         * Tick interval for the whole light-and-place routine; together with the modulo test
         * below, a player in a dark spot gets at most one torch per 20 ticks.
         */
        private static final int PERIOD = 20; // 1s

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            // Skips client levels, so the placement and the torch removal happen only on the
            // server side.
            if (ctx.level().m_5776_()) return;
            Player player = ctx.player();
            // Keyed to the player's own tick counter f_19797_, so each player's check falls on a
            // phase set by their own counter rather than on a shared tick.
            if (player.f_19797_ % PERIOD != 0) return;

            BlockPos feet = player.m_20183_();
            // Reads only block light at the feet position and ignores sky light. Levels 0 through
            // 6 continue toward placement, and 7 or more returns.
            int light = player.m_9236_().m_45517_(LightLayer.BLOCK, feet);
            if (light >= 7) return; // already bright

            // find torch stack
            if (!player.m_150109_().m_36063_(new ItemStack(Items.f_42000_))) return;

            // The inventory test above runs before any placement check, so a dark spot with no
            // torch stops there without inspecting the world.
            BlockPos place = feet; // place at the feet
            // The target must be m_60795_, so an existing block is never replaced.
            if (!player.m_9236_().m_8055_(place).m_60795_()) return;
            // The block below the target must return true from m_60783_ for its UP face; if not,
            // nothing is placed and the next attempt comes a full period later.
            if (!player.m_9236_().m_8055_(place.m_7495_()).m_60783_(player.m_9236_(), place.m_7495_(), Direction.UP))
                return;

            // When player.m_7500_() is true, no torch is removed, but the earlier inventory test
            // still requires a torch to be present.
            if (!player.m_7500_()) {
                // consume one torch
                removeOne(player, Items.f_42000_);
            }
            // One torch is removed first, and then the default state of Blocks.f_50081_ is written
            // at the target position.
            ctx.level().m_7731_(place, Blocks.f_50081_.m_49966_(), 3);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Auto-places torches at your feet if light is low");
            tip(tip, "Consumes torches from inventory");
        }

        /**
         * Walks the inventory in slot order and shrinks the first matching stack by one; a stack
         * brought to zero counts as empty from then on. It does nothing if no slot matches, a case
         * the earlier m_36063_ check rules out.
         */
        private void removeOne(Player player, Item item) {
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack s = player.m_150109_().m_8020_(i);
                if (s.m_150930_(item)) {
                    s.m_41774_(1);
                    break;
                }
            }
        }
    }

    /**
     * Gently draws nearby item entities toward the player.
     */
    public static final class Telekinesis implements Ability {
        public static final ResourceLocation ID = rl("telekinesis");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof DiggerItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            // Server side only, so the velocity changes are made once, by the side that owns the
            // item entities.
            if (ctx.level().m_5776_()) return;
            Player player = ctx.player();
            // Runs on every 5th tick of the player's counter, giving items at most four nudges per
            // 20 ticks.
            if (player.f_19797_ % 5 != 0) return;
            // Half-extent of an axis-aligned box, which makes an 8×8×8 cube around the player
            // rather than a sphere, so its corners reach about 6.9 blocks out.
            double r = 4.0;
            List<ItemEntity> items = ctx.level().m_45976_(ItemEntity.class, new AABB(
                    player.m_20185_() - r, player.m_20186_() - r, player.m_20189_() - r,
                    player.m_20185_() + r, player.m_20186_() + r, player.m_20189_() + r
            ));
            for (ItemEntity it : items) {
                if (!it.m_6084_()) continue;
                // Unit vector from the item to the player, scaled to 0.3; an item resting 3 blocks
                // east of the player gets (-0.3, 0, 0).
                Vec3 to = player.m_20182_().m_82546_(it.m_20182_()).m_82541_().m_82490_(0.3);
                // The item's old velocity is halved before the pull is added, so repeated nudges
                // settle instead of building up: ignoring the game's own motion between nudges, a
                // constant pull p leads to a velocity of about 2p, which is 0.6 here.
                it.m_20256_(it.m_20184_().m_82490_(0.5).m_82549_(to));
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Gently pulls nearby item drops toward you");
        }
    }

    /**
     * Auto-smelts raw iron, gold and copper dropped when breaking those ores.
     */
    public static final class SmeltersTouch implements Ability {
        public static final ResourceLocation ID = rl("smelters_touch");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof DiggerItem;
        }

        @Override
        public void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {
            // Server side only; the conversion task is queued on the level's server executor.
            if (!(ctx.level() instanceof ServerLevel level)) return;
            var state = evt.getState();
            // The trigger is tested on the broken state against three Forge ore tags; breaking
            // anything else converts nothing, even when matching raw items lie nearby.
            boolean relevant = state.m_204336_(Tags.Blocks.ORES_IRON) || state.m_204336_(Tags.Blocks.ORES_GOLD) || state.m_204336_(Tags.Blocks.ORES_COPPER);
            if (!relevant) return;

            // after break, convert nearby dropped items
            level.m_7654_().execute(() -> {
                // This runs as a task queued on the server executor, after the handler has
                // returned; the lambda keeps references to evt and level, and only the event
                // position is read later.
                double r = 1.75;
                // A unit box at the broken position, grown by 1.75 on every side into a
                // 4.5-block-wide cube. Every matching item entity inside it is converted,
                // including drops that were already lying there.
                AABB box = new AABB(evt.getPos()).m_82400_(r);
                List<ItemEntity> items = level.m_45976_(ItemEntity.class, box);
                // Each of the three input items is replaced by its paired output with the same
                // count, so 5 of Items.f_151050_ become 5 of Items.f_42416_; any other item is
                // left alone.
                for (ItemEntity it : items) {
                    ItemStack stack = it.m_32055_();
                    if (stack.m_150930_(Items.f_151050_)) {
                        // m_32045_ receives a brand new ItemStack built from item and count only,
                        // so no other data on the input stack carries over to the output.
                        it.m_32045_(new ItemStack(Items.f_42416_, stack.m_41613_()));
                    } else if (stack.m_150930_(Items.f_151053_)) {
                        it.m_32045_(new ItemStack(Items.f_42417_, stack.m_41613_()));
                    } else if (stack.m_150930_(Items.f_151051_)) {
                        it.m_32045_(new ItemStack(Items.f_151052_, stack.m_41613_()));
                    }
                }
            });
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Auto-smelts raw iron, gold, and copper drops nearby");
            tip(tip, "Triggered when breaking those ores");
        }
    }

    /**
     * Toggle: fires extra arrows; the mode (1 or 2) sets how many and the slot cost.
     */
    public static final class Multishot implements Ability {
        /**
         * Declares no firing hook in this class; the mode affects only the charged cost and the
         * tooltip.
         */
        public static final ResourceLocation ID = rl("multishot");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
        }

        @Override
        public int effectiveCost(ItemStack stack, Player player) {
            // The mode is stored per stack in AbilityNbt under ID. An unset or non-positive mode
            // counts as 1, and every other value is clamped to 1..2, so mode 1 costs 1, mode 2
            // costs 2 and mode 7 costs 2.
            int mode = AbilityNbt.getMode(stack, ID);
            if (mode <= 0) return 1;
            return Math.max(1, Math.min(2, mode));
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            // Applies the same default as effectiveCost, but only the exact value 2 is labelled
            // II; every other positive mode is shown as I.
            int mode = AbilityNbt.getMode(s, ID);
            if (mode <= 0) mode = 1;
            String label = mode == 2 ? "II (+2 arrows)" : "I (+1 arrow)";
            tip.add(Component.m_237113_("Mode: " + label).m_130940_(mode == 2 ? ChatFormatting.RED : ChatFormatting.DARK_GREEN));
            tip(tip, "Toggle to cycle modes. Higher mode costs 2 slots.");
        }
    }

    /**
     * Splash: when you hit a target, deal a weak AoE around it.
     */
    public static final class Cleave implements Ability {
        public static final ResourceLocation ID = rl("cleave");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
        }

        @Override
        public void onAttack(AbilityContext ctx, AttackEntityEvent evt) {
            // A non-living target ends the handler before any splash is computed.
            Entity target = evt.getTarget();
            if (!(target instanceof LivingEntity)) return;
            Player p = ctx.player();
            Level level = p.m_9236_();
            if (level.m_5776_()) return;

            // The box is the struck target's bounding box grown by 2.5 on every side, so reach is
            // measured from the target's edges, not from the attacker.
            double r = 2.5;
            // Excludes the struck target, which takes the normal hit, as well as the attacker and
            // anything whose m_6084_() is false. Every other living entity qualifies, players and
            // tamed animals included.
            List<LivingEntity> list = level.m_6443_(LivingEntity.class, target.m_20191_().m_82400_(r), e -> e != target && e != p && e.m_6084_());
            // Reads p.m_36403_(0.0f) during the attack event; a value of 1.0 gives a 40% splash,
            // and lower values shrink it in proportion.
            float splash = 0.4f * p.m_36403_(0.0f);
            // Damage to each entity is the attack attribute times splash; an attribute of 7.0 at
            // 1.0 gives 7.0 × 0.4 = 2.8 to every entity in range, with no falloff by distance or
            // by the number hit.
            float dmg = (float) p.m_21051_(Attributes.f_22281_).m_22135_() * splash;
            for (LivingEntity e : list) {
                // Each victim gets its own m_6469_ call with a source built from p through
                // m_269075_, so the player is credited as the one dealing the damage.
                e.m_6469_(p.m_269291_().m_269075_(p), dmg);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "On hit, deals sweeping damage to nearby enemies");
        }
    }

    /**
     * Small damage bonus vs. low HP targets.
     */
    public static final class Execute implements Ability {
        public static final ResourceLocation ID = rl("execute");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public void onHurt(AbilityContext ctx, LivingHurtEvent evt) {
            Player p = ctx.player();
            // Compares the source's m_7639_() with the player by identity; any other source,
            // including damage the player takes, returns here.
            if (evt.getSource().m_7639_() != p) return;
            LivingEntity target = evt.getEntity();
            // Fraction of max health before this hit lands; 5 of 20 gives 0.25, which qualifies
            // because the test uses <=.
            float hpPct = target.m_21223_() / target.m_21233_();
            if (hpPct <= 0.25f) {
                // Multiplies whatever amount this handler receives, so it compounds with other
                // multipliers such as ArmorPierce: 10 × 1.35 × 1.10 = 14.85 in either order.
                evt.setAmount(evt.getAmount() * 1.35f);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "+35% damage to enemies below 25% health");
        }
    }

    /**
     * Applies Slowness I for 3s to targets you hurt.
     */
    public static final class Hamstring implements Ability {
        public static final ResourceLocation ID = rl("hamstring");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public void onHurt(AbilityContext ctx, LivingHurtEvent evt) {
            Player p = ctx.player();
            // Same attribution test as Execute; only damage credited to this player passes.
            if (evt.getSource().m_7639_() != p) return;
            LivingEntity target = evt.getEntity();
            // Applies 60 ticks of MobEffects.f_19597_ at amplifier 0, and every qualifying hit
            // applies it again, so steady hits keep it running. The filter looks only at the
            // source, so any damage credited to the player counts, not just melee.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0));
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Applies Slowness I for 3s on melee hits");
        }
    }

    /**
     * Heal a tiny amount of health per melee hit dealt.
     */
    public static final class VampiricTrickle implements Ability {
        public static final ResourceLocation ID = rl("vampiric_trickle");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public void onHurt(AbilityContext ctx, LivingHurtEvent evt) {
            Player p = ctx.player();
            if (evt.getSource().m_7639_() != p) return;
            // The heal is 5% of the amount this handler sees, capped at 4; 20 damage heals 1.0,
            // and 100 damage heals 4.0 instead of 5.0. Handlers that changed the amount earlier
            // change the heal as well.
            float heal = Math.min(4.0f, evt.getAmount() * 0.05f);
            // The heal is applied at once from this value, before the hurt event finishes.
            p.m_5634_(heal);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Heals 5% of dealt damage (max 4 HP) on hit");
        }
    }

    /**
     * Adds 10% to the damage you deal.
     */
    public static final class ArmorPierce implements Ability {
        public static final ResourceLocation ID = rl("armor_pierce");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public void onHurt(AbilityContext ctx, LivingHurtEvent evt) {
            Player p = ctx.player();
            if (evt.getSource().m_7639_() != p) return;
            // Flat 10% multiplier on any damage credited to the player, turning 10 into 11; the
            // target's armor is never inspected.
            evt.setAmount(evt.getAmount() * 1.10f);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "+10% melee damage");
        }
    }

    /**
     * Extra damage when hitting a target from behind while facing it.
     */
    public static final class Backstab implements Ability {
        public static final ResourceLocation ID = rl("backstab");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
        }

        @Override
        public void onAttack(AbilityContext ctx, AttackEntityEvent evt) {
            if (!(evt.getTarget() instanceof LivingEntity target)) return;
            Player p = ctx.player();
            // Unit vector pointing from the target to the attacker.
            Vec3 toAttacker = p.m_20182_().m_82546_(target.m_20182_()).m_82541_();
            Vec3 targetLook = target.m_20154_().m_82541_();
            Vec3 attackerLook = p.m_20154_().m_82541_();
            // A dot product below -0.5 means an angle of more than 120° between the target's
            // m_20154_() and the direction to the attacker; with m_20154_() = (0,0,1) and the
            // attacker directly at -z, the dot is -1.0, which passes.
            boolean behindTarget = targetLook.m_82526_(toAttacker) < -0.5;
            // The second test compares the attacker's m_20154_() with the direction to the target;
            // a dot above 0.3 means an angle under about 72.5°. Both tests must pass.
            boolean attackerFacing = attackerLook.m_82526_(target.m_20182_().m_82546_(p.m_20182_()).m_82541_()) > 0.3;
            if (!behindTarget || !attackerFacing) return;
            // The bonus is 30% of the attack attribute scaled by m_36403_(0.0f), so an attribute
            // of 8 at 1.0 gives 2.4.
            float base = 0.3f * p.m_36403_(0.0f);
            float add = base * (float) p.m_21051_(Attributes.f_22281_).m_22135_();
            // Dealt as its own m_6469_ call from the attack event instead of by raising the normal
            // hit's amount.
            int inv = target.f_19802_;
            target.m_6469_(p.m_269291_().m_269075_(p), add);
            target.f_19802_ = inv;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Extra melee damage when attacking from behind");
        }
    }

    /**
     * 1% chance on hit to knock the target's main-hand item out of its hand.
     */
    public static final class Disarm implements Ability {
        public static final ResourceLocation ID = rl("disarm");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
        }

        @Override
        public void onAttack(AbilityContext ctx, AttackEntityEvent evt) {
            if (!(evt.getTarget() instanceof LivingEntity target)) return;
            // Draws one random float per hit from the player's RNG; only values of 0.01 or less
            // continue, roughly a 1% chance.
            if (ctx.player().m_217043_().m_188501_() > 0.01f) return;
            ItemStack held = target.m_21205_();
            // A target with nothing in its main hand stops here, so an empty hand never produces a
            // drop.
            if (held.m_41619_()) return;
            // Copied before the hand is cleared, so the dropped item is a separate stack from the
            // one being removed.
            ItemStack drop = held.m_41777_();
            target.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            // Passes the copy to target.m_5552_ with 0.25. No further filter is applied, so any
            // LivingEntity can be disarmed, players included.
            target.m_5552_(drop, 0.25f);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "1% chance to disarm target on hit");
        }
    }

    // ===== Helpers =====

    private static ResourceLocation rl(String path) {
        // Every ability id uses the titan_mod namespace with the given path, so rl("blink") gives
        // titan_mod:blink.
        return ResourceLocation.m_214293_("titan_mod", path);
    }

    /**
     * Appends one plain-text line styled ChatFormatting.DARK_GRAY; the flamethrower and
     * Tidescourge classes further down build the same styled line inline instead.
     */
    private static void tip(List<Component> lines, String text) {
        lines.add(Component.m_237113_(text).m_130940_(ChatFormatting.DARK_GRAY));
    }

    /**
     * Unlock-only ability: it costs 0, accepts any item and has no runtime hook, so its entire
     * effect happens in onUnlocked.
     */
    public static final class SlotPlusOne implements Ability {
        public static final ResourceLocation ID = rl("slot_plus_one");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.UTILITY;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 0;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return true;
        }

        @Override
        public void onUnlocked(ServerPlayer player, ItemStack stack) {
            // Read-modify-write of the stack's slot count, so 3 slots become 4. Each call adds one
            // more, which means the count rises once per onUnlocked call.
            int cur = AbilityNbt.getSlots(stack);
            AbilityNbt.setSlots(stack, cur + 1);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Unlock: +1 ability slot for this item");
        }
    }

    /**
     * Declares identity, cost 1 and bow or crossbow applicability plus a tooltip; it overrides no
     * event hook in this class.
     */
    public static final class Quickdraw implements Ability {
        public static final ResourceLocation ID = rl("quickdraw");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Bows draw faster");
        }
    }

    /**
     * Like Quickdraw, this class overrides no event hook; it only fixes id, cost, applicability
     * and tooltip text.
     */
    public static final class PiercerLite implements Ability {
        public static final ResourceLocation ID = rl("piercer_lite");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Arrows gain Pierce I");
        }
    }

    /**
     * Again overrides no event hook; it supplies only the metadata and tooltip for bows and
     * crossbows.
     */
    public static final class Ricochet implements Ability {
        public static final ResourceLocation ID = rl("ricochet");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Arrows can bounce once off blocks");
        }
    }

    /**
     * Armor ability that keeps a short effect topped up for as long as p.m_20142_() holds.
     */
    public static final class HasteStep implements Ability {
        public static final ResourceLocation ID = rl("haste_step");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MOVEMENT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            Player p = ctx.player();
            // Tested every tick with no interval gate, so renewal stops on the first tick the
            // condition fails.
            if (p.m_20142_()) {
                // A 10-tick MobEffects.f_19596_ at amplifier 0, renewed every tick, so it runs out
                // at most 10 ticks after the condition ends. There is no side check, so it applies
                // wherever onPlayerTick is called.
                p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 10, 0, true, false));
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "+10% movement speed while sprinting");
        }
    }

    /**
     * Any item can carry it: pressing right-click with m_6047_() true grants two timed effects
     * behind a cooldown.
     */
    public static final class SecondWind implements Ability {
        public static final ResourceLocation ID = rl("second_wind");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.UTILITY;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return true;
        }

        @Override
        public void onRightClickItem(AbilityContext ctx, PlayerInteractEvent.RightClickItem evt) {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!sp.m_6047_()) return; // sneak-activate
            // The cooldown is checked before anything happens and set only after both effects are
            // applied; a click made during the cooldown falls through to the item's normal use.
            if (!Cooldowns.ready(sp, ID)) return;
            // 120 ticks each: MobEffects.f_19605_ at amplifier 1 and MobEffects.f_19606_ at
            // amplifier 0.
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 120, 1, true, false));
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 120, 0, true, false));
            // 60_000 is the value the tooltip presents as a 60 s cooldown.
            Cooldowns.set(sp, ID, 60_000);
            evt.setCancellationResult(InteractionResult.SUCCESS);
            // Cancelling the event with a SUCCESS result consumes the click, so the held item's
            // own right-click use does not also run.
            evt.setCanceled(true);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Sneak + Right Click: Gain Regen II and Resistance I (60s CD)");
        }
    }

    /**
     * Sneak + right click with a bow arms the next arrow to mark its target.
     */
    public static final class MarkingShot implements Ability {
        public static final ResourceLocation ID = rl("marking_shot");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
        }

        @Override
        public void onRightClickItem(AbilityContext ctx, PlayerInteractEvent.RightClickItem evt) {
            // Only BowItem continues, even though canApplyTo also accepts CrossbowItem, so with a
            // crossbow the click passes through untouched.
            if (!(ctx.stack().m_41720_() instanceof BowItem)) return;
            // Gates on m_6144_(), while the other sneak-activated abilities in this file use
            // m_6047_().
            if (!ctx.player().m_6144_()) return;
            if (!Cooldowns.ready(ctx.player(), ID)) return;
            // Arms a flag on the player through RangedFlags.armMark; the 12_000 cooldown starts
            // when the shot is armed, not when an arrow hits.
            RangedFlags.armMark(ctx.player());
            Cooldowns.set(ctx.player(), ID, 12_000);
            evt.setCancellationResult(InteractionResult.SUCCESS);
            evt.setCanceled(true);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Sneak + Right Click: Mark next arrow (applies Glowing on hit, 12s CD)");
        }
    }

    /**
     * Pickaxe ability that harvests up to a 3×3×3 block around the broken block, oriented by the
     * last hit face and limited by a position cap.
     */
    public static final class Quarry implements Ability {
        public static final ResourceLocation ID = rl("quarry");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof PickaxeItem;
        }

        @Override
        public void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {
            // Takes the ServerPlayer and the face lookup from evt.getPlayer(), while the stack
            // used for harvesting and for OreFocus comes from ctx.
            if (!(ctx.level() instanceof ServerLevel level) || !(evt.getPlayer() instanceof ServerPlayer sp)) return;
            if (AbilityEvents.HARVESTING.get()) return;
            // break a 3x3x3 cube extending from the hit block away from the hit face
            Direction face = LastHitFaceStore.getFace(evt.getPlayer()).orElse(Direction.NORTH);
            // The face comes from LastHitFaceStore for this player and defaults to NORTH when none
            // is stored. The list always holds 27 positions, built in d, then u, then v order.
            List<BlockPos> positions = new ArrayList<>(27);
            for (int d = 0; d < 3; d++) {
                for (int u = -1; u <= 1; u++) {
                    for (int v = -1; v <= 1; v++) {
                        BlockPos p = switch (face) {
                            // For UP the cube extends downward from the broken block, for DOWN
                            // upward.
                            case UP, DOWN -> evt.getPos().m_7918_(u, face == Direction.UP ? -d : d, v);
                            // North and south: u runs along x, v along y, and depth along z, with
                            // its sign opposite to the face's axis direction; a positive face gives
                            // z−0..2 and a negative one z+0..2.
                            case NORTH, SOUTH -> evt.getPos().m_7918_(u, v, face.m_122421_() == Direction.AxisDirection.POSITIVE ? -d : d);
                            // East and west: depth runs along x with the same sign rule, u along y
                            // and v along z.
                            case EAST, WEST -> evt.getPos().m_7918_(face.m_122421_() == Direction.AxisDirection.POSITIVE ? -d : d, u, v);
                        };
                        positions.add(p);
                    }
                }
            }
            boolean oreOnly = OreFocus.enabledOn(ctx.stack());
            // The cap is spent on every position visited, before the origin skip and the ore
            // filter run. So only the first 20 of the 27 positions are considered: the whole d=0
            // and d=1 layers plus two of the d=2 layer. At most 19 are harvested, since the origin
            // is the 5th position.
            int cap = 20; // block limit
            AbilityEvents.HARVESTING.set(true);
            try {
                for (BlockPos p : positions) {
                    if (cap-- <= 0) break;
                    if (p.equals(evt.getPos())) continue;
                    if (oreOnly && !level.m_8055_(p).m_204336_(Tags.Blocks.ORES)) continue;
                    // Each remaining position goes to MiningUtil.tryHarvest with the breaking
                    // stack; what happens to air or unbreakable positions is decided by that call.
                    MiningUtil.tryHarvest(level, sp, ctx.stack(), p);
                }
            } finally {
                AbilityEvents.HARVESTING.set(false);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Mines a 3×3×3 cube (cap 20 blocks)");
            tip(tip, "Respects Ore Focus if enabled");
        }
    }

    /**
     * Pickaxe: mines a 1x2 tunnel six blocks deep along the hit face.
     */
    public static final class Tunneler implements Ability {
        public static final ResourceLocation ID = rl("tunneler");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof PickaxeItem;
        }

        @Override
        public void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {
            if (!(ctx.level() instanceof ServerLevel level) || !(evt.getPlayer() instanceof ServerPlayer sp)) return;
            if (AbilityEvents.HARVESTING.get()) return;
            Direction face = LastHitFaceStore.getFace(evt.getPlayer()).orElse(Direction.NORTH);
            // Holds 12 positions: i from 0 to 5 against the face through m_5484_, each followed by
            // the position given by m_7494_(). The first entry is the origin itself and is skipped
            // below, so at most 11 harvests happen and no cap applies.
            List<BlockPos> positions = new ArrayList<>(12);
            BlockPos origin = evt.getPos();
            // The face has the same source and NORTH default as Quarry, and the tunnel starts at
            // the origin's own position.
            for (int i = 0; i < 6; i++) {
                BlockPos forward = origin.m_5484_(face, -i);
                positions.add(forward);
                positions.add(forward.m_7494_());
            }
            boolean oreOnly = OreFocus.enabledOn(ctx.stack());
            AbilityEvents.HARVESTING.set(true);
            try {
                for (BlockPos p : positions) {
                    // The origin is left to the event's own break, and OreFocus filtering then
                    // applies to the remaining 11 positions.
                    if (p.equals(evt.getPos())) continue;
                    if (oreOnly && !level.m_8055_(p).m_204336_(Tags.Blocks.ORES)) continue;
                    MiningUtil.tryHarvest(level, sp, ctx.stack(), p);
                }
            } finally {
                AbilityEvents.HARVESTING.set(false);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Mines a 1×2×6 tunnel along the hit face");
            tip(tip, "Respects Ore Focus if enabled");
        }
    }

    /**
     * Digging tool: also breaks the surrounding 3x3 plane, but only blocks with hardness up to 3.
     */
    public static final class SoftHammer implements Ability {
        public static final ResourceLocation ID = rl("soft_hammer");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof DiggerItem;
        }

        @Override
        public void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {
            if (!(ctx.level() instanceof ServerLevel level) || !(evt.getPlayer() instanceof ServerPlayer sp)) return;
            if (AbilityEvents.HARVESTING.get()) return;
            Direction face = LastHitFaceStore.getFace(evt.getPlayer()).orElse(Direction.NORTH);
            // Positions come from MiningUtil.plane3x3 for the origin and face; the origin is
            // skipped wherever it appears in that list.
            List<BlockPos> plane = MiningUtil.plane3x3(evt.getPos(), face);
            AbilityEvents.HARVESTING.set(true);
            try {
                for (BlockPos p : plane) {
                    if (p.equals(evt.getPos())) continue;
                    // Hardness is read from the live world at each position just before
                    // harvesting, and exactly 3.0 still qualifies. OreFocus is never consulted
                    // here.
                    float hardness = level.m_8055_(p).m_60800_(level, p);
                    if (hardness <= 3.0f) {
                        MiningUtil.tryHarvest(level, sp, ctx.stack(), p);
                    }
                }
            } finally {
                AbilityEvents.HARVESTING.set(false);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Breaks a 3×3 ring of soft blocks (hardness ≤ 3)");
        }
    }

    /**
     * Pickaxe: once per second, marks up to 24 ore blocks within 10 blocks with particles.
     */
    public static final class ProspectorEye implements Ability {
        public static final ResourceLocation ID = rl("prospector_eye");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof PickaxeItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            if (!(ctx.level() instanceof ServerLevel level)) return;
            Player p = ctx.player();
            if (p.f_19797_ % 20 != 0) return;
            // Scans the full cube from center−10 to center+10 on each axis, 21 × 21 × 21 = 9261
            // positions per run, unless 24 ores turn up first.
            int r = 10;
            BlockPos center = p.m_20183_();
            int found = 0;
            int cap = 24;
            for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-r, -r, -r), center.m_7918_(r, r, r))) {
                // Stops at 24 matches; which 24 are marked follows the iteration order of
                // BlockPos.m_121940_, not distance from the player.
                if (found >= cap) break;
                BlockState state = level.m_8055_(pos);
                if (state.m_204336_(Tags.Blocks.ORES)) {
                    // One ParticleTypes.f_123810_ particle at the block's x/z center, 0.6 above
                    // its base, with count 1 and zero spread and speed, sent from the server
                    // level. Nothing is stored, so each mark lasts only as long as its particle,
                    // and the scan repeats every 20 ticks.
                    level.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.6,
                            pos.m_123343_() + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
                    found++;
                }
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Highlights nearby ores with particles (radius 10)");
        }
    }

    /**
     * Being hit arms a counter for 2s; the next melee hit deals +50% damage and applies Weakness.
     */
    public static final class Parry implements Ability {
        public static final ResourceLocation ID = rl("parry");
        /**
         * Static map from player UUID to an expiry time in System.currentTimeMillis, shared by
         * every player. An entry is removed only when its charge is spent.
         */
        private static final Map<UUID, Long> ARMED = new ConcurrentHashMap<>();

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
        }

        @Override
        public void onHurt(AbilityContext ctx, LivingHurtEvent evt) {
            // Reacts only to damage the player takes; hurt events for damage the player deals pass
            // through.
            if (evt.getEntity() != ctx.player()) return;
            Player p = ctx.player();
            // No charge is armed while on cooldown. Taking another hit while armed moves the
            // deadline to 2000 ms after that newest hit.
            if (!Cooldowns.ready(p, ID)) return;
            ARMED.put(p.m_20148_(), System.currentTimeMillis() + 2_000L);
        }

        @Override
        public void onAttack(AbilityContext ctx, AttackEntityEvent evt) {
            Player p = ctx.player();
            Long until = ARMED.get(p.m_20148_());
            long now = System.currentTimeMillis();
            // A missing or expired charge does nothing; an expired entry simply stays in the map
            // until the next arm overwrites it.
            if (until == null || now > until) return;
            // The target type is checked after the deadline, so swinging at a non-living entity
            // leaves the charge armed.
            if (!(evt.getTarget() instanceof LivingEntity target)) return;
            float atk = (float) p.m_21051_(Attributes.f_22281_).m_22135_();
            // The bonus equals half the attack attribute scaled by m_36403_(0.0f), dealt as a
            // separate hit; an attribute of 6 at 1.0 adds 3.0.
            int inv = target.f_19802_;
            target.m_6469_(p.m_269291_().m_269075_(p), atk * 0.5f * p.m_36403_(0.0f));
            target.f_19802_ = inv;
            // Applies 80 ticks of MobEffects.f_19613_ at amplifier 0 to the struck target.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0));
            ARMED.remove(p.m_20148_());
            // The 10_000 cooldown starts when the charge is spent, which blocks re-arming until it
            // expires; a charge that is never spent never starts the cooldown.
            Cooldowns.set(p, ID, 10_000);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "After you’re hit: next melee hit +50% damage and applies Weakness (10s CD)");
        }
    }

    /**
     * Full-strength hits apply Weakness, at most once per 6s per target.
     */
    public static final class GuardBreak implements Ability {
        public static final ResourceLocation ID = rl("guard_break");
        /**
         * Keyed by target UUID and static, so the 6000 ms lockout is per target across every
         * player with this ability; if one player applies it, another player's hit on that target
         * inside the window does nothing.
         */
        private static final Map<UUID, Long> TARGET_CD = new ConcurrentHashMap<>();

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
        }

        @Override
        public void onAttack(AbilityContext ctx, AttackEntityEvent evt) {
            if (!(evt.getTarget() instanceof LivingEntity target)) return;
            Player p = ctx.player();
            // Requires m_36403_(0.0f) to be at least 0.95; weaker swings neither apply the effect
            // nor touch the lockout.
            if (p.m_36403_(0.0f) < 0.95f) return;
            long now = System.currentTimeMillis();
            Long until = TARGET_CD.get(target.m_20148_());
            // A time exactly equal to the stored deadline still counts as locked.
            if (until != null && now <= until) return;
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0));
            // The lockout starts when the effect is applied, 80 ticks of MobEffects.f_19613_ at
            // amplifier 0.
            TARGET_CD.put(target.m_20148_(), now + 6_000L);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Full-strength hits apply Weakness I for 4s (6s per-target CD)");
        }
    }

    /**
     * First hit on a target deals +20%; hits within the next 3s deal -20%. Resets 10s after the first hit.
     */
    public static final class Puncture implements Ability {
        public static final ResourceLocation ID = rl("puncture");
        /**
         * Time of the first counted hit for each target UUID, shared by all players; entries are
         * overwritten once 10 s have passed and are never removed.
         */
        private static final Map<UUID, Long> FIRST_HIT = new ConcurrentHashMap<>();
        /**
         * Targets whose next hurt from a Puncture holder is cut by 20%.
         */
        private static final Set<UUID> REDUCE = ConcurrentHashMap.newKeySet();

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof TridentItem;
        }

        @Override
        public void onAttack(AbilityContext ctx, AttackEntityEvent evt) {
            if (!(evt.getTarget() instanceof LivingEntity target)) return;
            long now = System.currentTimeMillis();
            Long first = FIRST_HIT.get(target.m_20148_());
            Player p = ctx.player();
            float atk = (float) p.m_21051_(Attributes.f_22281_).m_22135_();
            float scale = p.m_36403_(0.0f);
            // Three cases by the age of the stored hit. No entry, or one older than 10_000 ms,
            // starts a new window with a bonus; 0 to 3_000 ms cuts the main hit by 20%;
            // more than 3_000 and up to 10_000 ms does nothing. Hits at 0 s, 2 s, 5 s and 11 s
            // give: bonus, reduced hit, nothing, then a bonus with a fresh record.
            if (first != null && now - first <= 10_000L) {
                if (now - first <= 3_000L) {
                    REDUCE.add(target.m_20148_());
                }
            } else {
                // The bonus is 20% of the attack attribute times m_36403_(0.0f), dealt as its own
                // m_6469_ call, so 7 at 1.0 gives 1.4.
                int inv = target.f_19802_;
                target.m_6469_(p.m_269291_().m_269075_(p), atk * 0.2f * scale);
                target.f_19802_ = inv;
                FIRST_HIT.put(target.m_20148_(), now);
            }
        }

        @Override
        public void onHurt(AbilityContext ctx, LivingHurtEvent evt) {
            if (evt.getSource().m_7639_() != ctx.player()) return;
            if (REDUCE.remove(evt.getEntity().m_20148_())) evt.setAmount(evt.getAmount() * 0.8f);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "First hit on target: +20% dmg; next within 3s: −20% dmg");
        }
    }

    /**
     * Declares no event hook; this class carries only id, cost 2, bow or crossbow applicability
     * and tooltip.
     */
    public static final class PinningShot implements Ability {
        public static final ResourceLocation ID = rl("pinning_shot");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Arrows apply Slowness II and pin vertical movement briefly");
        }
    }

    /**
     * A toggle with no event hook in this class; its cost, applicability and tooltip are all it
     * defines.
     */
    public static final class ExplosiveShot implements Ability {
        public static final ResourceLocation ID = rl("explosive_shot");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Fully charged shots cause a small blast (10s CD)");
        }
    }

    /**
     * Every 5s, spends one XP level to repair 12 durability.
     */
    public static final class AutoRepair implements Ability {
        public static final ResourceLocation ID = rl("auto_repair");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.UTILITY;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return true;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            Player p = ctx.player();
            // Runs only for a ServerPlayer, so the level is deducted and the repair applied once.
            if (!(p instanceof ServerPlayer)) return;
            // Fires on every 100th tick of the player's counter.
            if (p.f_19797_ % 100 != 0) return;
            ItemStack s = ctx.stack();
            // Skips stacks that cannot take damage or currently have none, so nothing is charged
            // in those cases.
            if (!s.m_41763_() || s.m_41773_() <= 0) return;
            // Needs at least one whole level in f_36078_; partial progress toward a level is not
            // enough.
            if (p.f_36078_ < 1) return;
            // m_6749_(-1) takes one level before the repair. The repair is a flat 12 clamped at 0,
            // so a stack with 5 damage still costs a full level and ends at 0.
            p.m_6749_(-1);
            s.m_41721_(Math.max(0, s.m_41773_() - 12));
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Repairs 12 durability every 5s by consuming 1 XP level");
        }
    }

    /**
     * After a block break, moves item drops near the block into the player's ender chest.
     */
    public static final class EnderLink implements Ability {
        public static final ResourceLocation ID = rl("ender_link");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.UTILITY;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof DiggerItem;
        }

        @Override
        public void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {
            if (!(ctx.player() instanceof ServerPlayer sp) || !(ctx.level() instanceof ServerLevel level)) return;
            // run after the drops have spawned
            level.m_7654_().execute(() -> {
                // Queued on the server executor like SmeltersTouch, so it runs after this handler
                // returns. Radius 2 around the unit block gives a 5-block-wide cube, and every
                // item entity in it is taken, not only this break's drops.
                double r = 2.0;
                AABB box = new AABB(evt.getPos()).m_82400_(r);
                // The container comes straight from sp.m_36327_() and is written directly; no
                // ender chest block needs to be nearby.
                PlayerEnderChestContainer ender = sp.m_36327_();
                for (ItemEntity it : level.m_45976_(ItemEntity.class, box)) {
                    ItemStack stack = it.m_32055_();
                    if (stack.m_41619_()) continue;
                    // A copy is offered, so the entity's own stack stays unchanged until the
                    // outcome is known.
                    ItemStack remaining = insertInto(ender, stack.m_41777_());
                    // If everything fit, the entity is removed with m_146870_; if only part fit,
                    // the entity keeps the remainder; if nothing fit, it gets back an equal copy
                    // of what it held.
                    if (remaining.m_41619_()) {
                        it.m_146870_();
                    } else {
                        it.m_32045_(remaining);
                    }
                }
            });
        }

        /** Merges into matching stacks first, then into the first empty slot; returns what did not fit. */
        private ItemStack insertInto(SimpleContainer inv, ItemStack stack) {
            // First pass: tops up non-empty slots that match under ItemStack.m_150942_, limited by
            // each slot's m_41741_. A slot at 60 of 64 takes 4 of an incoming 10, leaving 6; the
            // loop stops early once the stack is empty.
            for (int i = 0; i < inv.m_6643_() && !stack.m_41619_(); i++) {
                ItemStack cur = inv.m_8020_(i);
                if (!cur.m_41619_() && ItemStack.m_150942_(cur, stack)) {
                    int space = Math.min(cur.m_41741_() - cur.m_41613_(), stack.m_41613_());
                    if (space > 0) {
                        cur.m_41769_(space);
                        stack.m_41774_(space);
                        // Written back through m_6836_ after growing, so the container itself
                        // records the change.
                        inv.m_6836_(i, cur);
                    }
                }
            }
            // Second pass: puts the whole remainder into the first empty slot and zeroes the local
            // count. One empty slot is always enough, because the remainder never exceeds the
            // count the entity held.
            for (int i = 0; i < inv.m_6643_() && !stack.m_41619_(); i++) {
                if (inv.m_8020_(i).m_41619_()) {
                    inv.m_6836_(i, stack.m_41777_());
                    stack.m_41764_(0);
                    break;
                }
            }
            // Returns an empty stack when everything fit, and otherwise the part that found no
            // room, which the caller gives back to the entity.
            return stack;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Routes nearby drops into your Ender Chest");
        }
    }

    /**
     * While airborne and pushing against a wall, lifts the player slowly.
     */
    public static final class WallClimber implements Ability {
        public static final ResourceLocation ID = rl("wall_climber");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MOVEMENT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            Player p = ctx.player();
            // Only while m_20096_() and m_20072_() are both false, so standing or swimming never
            // lifts the player.
            if (p.m_20096_() || p.m_20072_()) return;
            // Also requires f_19862_ to be true on this tick.
            if (!p.f_19862_) return;
            Vec3 v = p.m_20184_();
            // Raises vertical speed to exactly 0.2 when it is lower, so a fall at -0.5 becomes
            // 0.2; faster upward motion is left alone, and horizontal velocity is kept.
            if (v.f_82480_ < 0.2) {
                p.m_20334_(v.f_82479_, 0.2, v.f_82481_);
                // Adds a 5-tick MobEffects.f_19591_ on each lifting tick. There is no side check,
                // so it runs wherever onPlayerTick is called.
                p.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 5, 0, true, false));
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Climb walls slowly when pressing into them");
        }
    }

    /**
     * Freezes water directly below the player into frosted ice.
     */
    public static final class WaterStrider implements Ability {
        public static final ResourceLocation ID = rl("water_strider");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MOVEMENT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            if (!(ctx.level() instanceof ServerLevel level)) return;
            Player p = ctx.player();
            // The position one below the player's block position.
            BlockPos below = p.m_20183_().m_7495_();
            BlockState state = level.m_8055_(below);
            // Converts only when the block below is Blocks.f_49990_ and the player's own block
            // position is m_60795_. Only that one block is converted, each tick, into the default
            // state of Blocks.f_50449_.
            if (state.m_60713_(Blocks.f_49990_) && level.m_8055_(below.m_7494_()).m_60795_()) {
                level.m_7731_(below, Blocks.f_50449_.m_49966_(), 3);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Creates frosted ice underfoot on water");
        }
    }

    /**
     * Right-clicking a block starts a 10s window that pulls ore items toward the player.
     */
    public static final class OreMagnet implements Ability {
        public static final ResourceLocation ID = rl("ore_magnet");
        /**
         * Static map from player UUID to the end of the pull window in milliseconds; expired
         * entries stay until the next activation overwrites them.
         */
        private static final Map<UUID, Long> UNTIL = new ConcurrentHashMap<>();

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof PickaxeItem;
        }

        @Override
        public void onRightClickBlock(AbilityContext ctx, PlayerInteractEvent.RightClickBlock evt) {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!Cooldowns.ready(sp, ID)) return;
            // Any right-click on a block with the pickaxe starts the window, with no sneak gate.
            // It sets the end to 10_000 ms ahead, starts a 30_000 cooldown and then consumes the
            // click.
            UNTIL.put(sp.m_20148_(), System.currentTimeMillis() + 10_000L);
            Cooldowns.set(sp, ID, 30_000);
            evt.setCancellationResult(InteractionResult.SUCCESS);
            evt.setCanceled(true);
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            if (!(ctx.level() instanceof ServerLevel level)) return;
            Player p = ctx.player();
            Long until = UNTIL.get(p.m_20148_());
            // Outside the window the tick returns before querying entities, so an idle pickaxe
            // adds no entity query.
            if (until == null || System.currentTimeMillis() > until) return;
            // A 24-block-wide cube, and only item entities whose stack is in Tags.Items.ORES are
            // pulled.
            double r = 12.0;
            List<ItemEntity> items = level.m_45976_(ItemEntity.class, new AABB(
                    p.m_20185_() - r, p.m_20186_() - r, p.m_20189_() - r,
                    p.m_20185_() + r, p.m_20186_() + r, p.m_20189_() + r
            ));
            for (ItemEntity it : items) {
                ItemStack stack = it.m_32055_();
                if (!stack.m_41619_() && stack.m_204117_(Tags.Items.ORES)) {
                    // Pull of 0.45 added after halving the old velocity, stronger than Telekinesis
                    // at 0.3 and Magnet at 0.4.
                    Vec3 to = p.m_20182_().m_82546_(it.m_20182_()).m_82541_().m_82490_(0.45);
                    it.m_20256_(it.m_20184_().m_82490_(0.5).m_82549_(to));
                }
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Active (10s): pulls ore items within 12 blocks (30s CD)");
        }
    }

    /**
     * Teleports up to 8 blocks along the look direction, stopping short of the first solid block.
     */
    public static final class Blink implements Ability {
        public static final ResourceLocation ID = rl("blink");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MOVEMENT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onRightClickItem(AbilityContext ctx, PlayerInteractEvent.RightClickItem evt) {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!sp.m_6047_()) return;
            if (!Cooldowns.ready(sp, ID)) return;
            Level level = sp.m_9236_();
            // The ray starts at the player's m_146892_() and ends 8 blocks along m_20154_().
            Vec3 from = sp.m_146892_();
            Vec3 to = from.m_82549_(sp.m_20154_().m_82490_(8.0));
            // Clips against block colliders only, with fluids ignored, and entities never stop the
            // ray.
            BlockHitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sp));
            // Backs off 0.5 along m_20154_() from the hit location to stay short of the block, so
            // a wall 5 blocks ahead gives a destination about 4.5 out. With no hit, the result's
            // location is the end point, giving 7.5.
            Vec3 dest = hit.m_82450_().m_82546_(sp.m_20154_().m_82490_(0.5));
            // The ray runs at eye height, so the feet go one eye height lower, but not below the
            // lower of the current feet level and the ray's end.
            sp.m_6021_(dest.f_82479_, Math.max(dest.f_82480_ - sp.m_20192_(), Math.min(sp.m_20186_(), dest.f_82480_)), dest.f_82481_);
            // Applies 40 ticks of MobEffects.f_19606_ after the move, then starts the 15_000
            // cooldown and consumes the click.
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, true, false));
            Cooldowns.set(sp, ID, 15_000);
            evt.setCancellationResult(InteractionResult.SUCCESS);
            evt.setCanceled(true);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Sneak + Right Click: Blink up to ~8 blocks (15s CD)");
        }
    }

    /**
     * For 2s pulls nearby mobs toward the player, then damages everything still in range.
     */
    public static final class GravityWell implements Ability {
        public static final ResourceLocation ID = rl("gravity_well");
        /**
         * Static map from player UUID to the end of the pull phase; the tick removes the entry
         * after the burst.
         */
        private static final Map<UUID, Long> ACTIVE = new ConcurrentHashMap<>();

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.ARMOR;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onRightClickItem(AbilityContext ctx, PlayerInteractEvent.RightClickItem evt) {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!Cooldowns.ready(sp, ID)) return;
            // No sneak gate: any right-click with the item while ready starts a 2000 ms window and
            // a 25_000 cooldown.
            ACTIVE.put(sp.m_20148_(), System.currentTimeMillis() + 2_000L);
            Cooldowns.set(sp, ID, 25_000);
            evt.setCancellationResult(InteractionResult.SUCCESS);
            evt.setCanceled(true);
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            if (!(ctx.level() instanceof ServerLevel level)) return;
            Player p = ctx.player();
            Long until = ACTIVE.get(p.m_20148_());
            long now = System.currentTimeMillis();
            // Only a missing entry stops the tick; an expired entry still runs the pull once more
            // and then the burst.
            if (until == null) return;
            double r = 3.5;
            // A cube with half-extent 3.5 around the player, holding every living entity except
            // the player, other players and tame animals included.
            List<LivingEntity> pulled = level.m_6443_(LivingEntity.class, new AABB(
                    p.m_20185_() - r, p.m_20186_() - r, p.m_20189_() - r,
                    p.m_20185_() + r, p.m_20186_() + r, p.m_20189_() + r
            ), e -> e.m_6084_() && e != p);
            for (LivingEntity e : pulled) {
                // Unit direction toward the player scaled to 0.25, with its vertical part dropped
                // when added, so the pull is horizontal only and adds up tick after tick over the
                // 2 s.
                Vec3 pull = p.m_20182_().m_82546_(e.m_20182_()).m_82541_().m_82490_(0.25);
                e.m_20256_(e.m_20184_().m_82520_(pull.f_82479_, 0.0, pull.f_82481_));
                // f_19864_ is set after the velocity change, as Shockwave, Dash and PressureVent
                // also do.
                e.f_19864_ = true;
            }
            // On the first tick after the deadline, a fresh query finds whatever is still in range
            // after the last pull and deals 3.0 to each; the entry is then removed, so the burst
            // happens once.
            if (now > until) {
                List<LivingEntity> burst = level.m_6443_(LivingEntity.class, new AABB(
                        p.m_20185_() - r, p.m_20186_() - r, p.m_20189_() - r,
                        p.m_20185_() + r, p.m_20186_() + r, p.m_20189_() + r
                ), e -> e.m_6084_() && e != p);
                for (LivingEntity e : burst) {
                    e.m_6469_(p.m_269291_().m_269075_(p), 3.0f);
                }
                ACTIVE.remove(p.m_20148_());
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Active (2s): pulls nearby mobs, then bursts (25s CD)");
        }
    }

    /**
     * Lethal damage instead leaves the player at 1 HP with buffs, once per 3 minutes.
     */
    public static final class Phoenix implements Ability {
        public static final ResourceLocation ID = rl("phoenix");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.ARMOR;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onHurt(AbilityContext ctx, LivingHurtEvent evt) {
            if (evt.getEntity() != ctx.player()) return;
            Player p = ctx.player();
            // If not ready, the damage passes through untouched.
            if (!Cooldowns.ready(p, ID)) return;
            // Lethality is judged on the amount as this handler sees it; later handlers that raise
            // the amount can still make the hit lethal.
            float hpLeft = p.m_21223_() - evt.getAmount();
            if (hpLeft <= 0.0f) {
                // Shrinks the hit so exactly 1 health remains, so at 6 health a 10-point hit
                // becomes 5. With health already below 1, the amount becomes 0.
                evt.setAmount(Math.max(0.0f, p.m_21223_() - 1.0f));
                // Applies 120 ticks each of MobEffects.f_19617_ and MobEffects.f_19606_ at
                // amplifier 1 and then calls p.m_20095_(); the 180_000 cooldown starts only when a
                // save actually happens.
                p.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 120, 1, true, false));
                p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 120, 1, true, false));
                p.m_20095_();
                Cooldowns.set(p, ID, 180_000);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Survive lethal damage once every 3 minutes (1 HP + buffs)");
        }
    }

    /**
     * Sneak + right click arms the next arrow to chain damage to nearby targets.
     */
    public static final class ChainLightning implements Ability {
        public static final ResourceLocation ID = rl("chain_lightning");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
        }

        @Override
        public void onRightClickItem(AbilityContext ctx, PlayerInteractEvent.RightClickItem evt) {
            // Same arming pattern as MarkingShot, but using RangedFlags.armChain, an m_6047_()
            // gate and no item-type test beyond canApplyTo; the 25 s cooldown starts at the chain
            // hit in RangedEvents.onArrowHurt, not here.
            if (!ctx.player().m_6047_()) return;
            if (!Cooldowns.ready(ctx.player(), ID)) return;
            RangedFlags.armChain(ctx.player());
            evt.setCancellationResult(InteractionResult.SUCCESS);
            evt.setCanceled(true);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Sneak + Right Click: Arms next arrow to chain 10% damage to 2 targets (25s CD)");
        }
    }

    /**
     * Pulls item drops and XP orbs within 9 blocks toward the player.
     */
    public static final class VacuumPlus implements Ability {
        public static final ResourceLocation ID = rl("vacuum_plus");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.UTILITY;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return true;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            if (!(ctx.level() instanceof ServerLevel level)) return;
            Player p = ctx.player();
            // Runs every tick with no interval gate, over an 18-block-wide cube, on the server
            // only.
            double r = 9.0;
            List<ItemEntity> items = level.m_45976_(ItemEntity.class, new AABB(
                    p.m_20185_() - r, p.m_20186_() - r, p.m_20189_() - r,
                    p.m_20185_() + r, p.m_20186_() + r, p.m_20189_() + r
            ));
            for (ItemEntity it : items) {
                // Item entities get a pull of 0.5 after halving their old velocity; unlike Magnet
                // there is no m_6084_() filter.
                Vec3 to = p.m_20182_().m_82546_(it.m_20182_()).m_82541_().m_82490_(0.5);
                it.m_20256_(it.m_20184_().m_82490_(0.5).m_82549_(to));
            }
            List<ExperienceOrb> orbs = level.m_45976_(ExperienceOrb.class, new AABB(
                    p.m_20185_() - r, p.m_20186_() - r, p.m_20189_() - r,
                    p.m_20185_() + r, p.m_20186_() + r, p.m_20189_() + r
            ));
            for (ExperienceOrb xp : orbs) {
                // XP orbs get the same pull from a second query over the same box.
                Vec3 to = p.m_20182_().m_82546_(xp.m_20182_()).m_82541_().m_82490_(0.5);
                xp.m_20256_(xp.m_20184_().m_82490_(0.5).m_82549_(to));
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Pulls items and XP within 9 blocks");
        }
    }

    /**
     * Saves the player's position every 10s; activating teleports back to it.
     */
    public static final class Recall implements Ability {
        public static final ResourceLocation ID = rl("recall");
        /**
         * Last saved block position per player UUID. It is kept after use, so repeated recalls
         * return to the same spot until the next save.
         */
        private static final Map<UUID, BlockPos> LAST = new ConcurrentHashMap<>();
        /**
         * Dimension of the last saved position per player UUID.
         */
        private static final Map<UUID, ResourceKey<Level>> LAST_DIM = new ConcurrentHashMap<>();

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.UTILITY;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            Player p = ctx.player();
            // Saves p.m_20183_() every 200 ticks of the player's counter, whether or not the
            // ability has been used.
            if (p.f_19797_ % 200 != 0) return;
            LAST.put(p.m_20148_(), p.m_20183_());
            LAST_DIM.put(p.m_20148_(), p.m_9236_().m_46472_());
        }

        @Override
        public void onRightClickItem(AbilityContext ctx, PlayerInteractEvent.RightClickItem evt) {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!Cooldowns.ready(sp, ID)) return;
            BlockPos pos = LAST.get(sp.m_20148_());
            // With nothing saved yet, it returns before the cooldown is set, so the click is not
            // consumed and nothing is spent.
            if (pos == null || !sp.m_9236_().m_46472_().equals(LAST_DIM.get(sp.m_20148_()))) return;
            // The destination is the block's x/z center at its floor y, so a saved (10, 64, -3)
            // becomes (10.5, 64, -2.5).
            sp.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            Cooldowns.set(sp, ID, 45_000);
            evt.setCancellationResult(InteractionResult.SUCCESS);
            evt.setCanceled(true);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Active: warp to last saved position (updated every 10s, 45s CD)");
        }
    }

    /**
     * Spends two iron nuggets from the inventory to repair 16 durability.
     */
    public static final class PortableAnvil implements Ability {
        public static final ResourceLocation ID = rl("portable_anvil");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.UTILITY;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return true;
        }

        @Override
        public void onRightClickItem(AbilityContext ctx, PlayerInteractEvent.RightClickItem evt) {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!Cooldowns.ready(sp, ID)) return;
            ItemStack s = ctx.stack();
            // Damage is checked before any nuggets are taken, so an undamaged item costs nothing.
            if (!s.m_41763_() || s.m_41773_() <= 0) return;
            // All-or-nothing: consume returns false without touching the inventory when fewer than
            // 2 Items.f_42749_ exist in total.
            if (!consume(sp, Items.f_42749_, 2)) return;
            // Repairs 16, clamped at 0; the 30_000 cooldown starts only after a successful repair.
            s.m_41721_(Math.max(0, s.m_41773_() - 16));
            Cooldowns.set(sp, ID, 30_000);
            evt.setCancellationResult(InteractionResult.SUCCESS);
            evt.setCanceled(true);
        }

        /**
         * Works in two passes: the first counts the item across all slots, and the second removes
         * it front to back. With stacks of 1 and 5 and a count of 2, each stack loses 1.
         */
        private boolean consume(ServerPlayer p, Item item, int count) {
            Inventory inv = p.m_150109_();
            int have = 0;
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack s = inv.m_8020_(i);
                if (s.m_150930_(item)) have += s.m_41613_();
            }
            if (have < count) return false;
            int need = count;
            for (int i = 0; i < inv.m_6643_() && need > 0; i++) {
                ItemStack s = inv.m_8020_(i);
                if (s.m_150930_(item)) {
                    int take = Math.min(need, s.m_41613_());
                    s.m_41774_(take);
                    need -= take;
                }
            }
            // Once the count check has passed, the second pass always takes the full amount, so
            // this returns true in that case.
            return need <= 0;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Active: consume 2 Iron Nuggets to repair 16 durability (30s CD)");
        }
    }

    /**
     * Taking a hit starts a 3s window of 20% damage reduction.
     */
    public static final class Juggernaut implements Ability {
        public static final ResourceLocation ID = rl("juggernaut");
        /**
         * Static map from player UUID to the end of the reduction window in milliseconds.
         */
        private static final Map<UUID, Long> ACTIVE = new ConcurrentHashMap<>();

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.ARMOR;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onHurt(AbilityContext ctx, LivingHurtEvent evt) {
            if (evt.getEntity() != ctx.player()) return;
            Player p = ctx.player();
            long now = System.currentTimeMillis();
            Long until = ACTIVE.get(p.m_20148_());
            // Inside an active window, every hit taken is scaled to 80%, so 10 becomes 8, and the
            // handler returns without re-arming; the window is never extended.
            if (until != null && now <= until) {
                evt.setAmount(evt.getAmount() * 0.8f);
                return;
            }
            // The hit that opens the window is not reduced. The window lasts 3000 ms and the
            // 10_000 cooldown starts at the same moment: a hit at 0 s arms, a hit at 1 s is cut, a
            // hit at 4 s is normal and cannot re-arm before 10 s.
            if (!Cooldowns.ready(p, ID)) return;
            ACTIVE.put(p.m_20148_(), now + 3_000L);
            Cooldowns.set(p, ID, 10_000);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "After taking a hit: 20% less damage for 3s (10s CD)");
        }
    }

    /**
     * Sprinting primes the next melee hit for +30% damage within 10s.
     */
    public static final class Momentum implements Ability {
        public static final ResourceLocation ID = rl("momentum");
        /**
         * Static map from player UUID to the time the primed bonus expires.
         */
        private static final Map<UUID, Long> PRIMED = new ConcurrentHashMap<>();

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MOVEMENT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            Player p = ctx.player();
            // On every 40th tick while m_20142_() is true, the expiry is reset to 10 s ahead, so
            // continued sprinting keeps the bonus primed.
            if (p.m_20142_() && p.f_19797_ % 40 == 0) {
                PRIMED.put(p.m_20148_(), System.currentTimeMillis() + 10_000L);
            }
        }

        @Override
        public void onAttack(AbilityContext ctx, AttackEntityEvent evt) {
            Player p = ctx.player();
            Long until = PRIMED.get(p.m_20148_());
            if (until == null || System.currentTimeMillis() > until) return;
            // A non-living target leaves the priming in place.
            if (!(evt.getTarget() instanceof LivingEntity target)) return;
            float atk = (float) p.m_21051_(Attributes.f_22281_).m_22135_();
            // The bonus is 30% of the attack attribute times m_36403_(0.0f), dealt as a separate
            // hit, so an attribute of 10 at 1.0 adds 3.0; the entry is then removed.
            int inv = target.f_19802_;
            target.m_6469_(p.m_269291_().m_269075_(p), atk * 0.3f * p.m_36403_(0.0f));
            target.f_19802_ = inv;
            PRIMED.remove(p.m_20148_());
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Sprint to prime; next melee hit +30% within 10s");
        }
    }

    /**
     * Once per second, slows hostile mobs within 3 blocks.
     */
    public static final class FrostAura implements Ability {
        public static final ResourceLocation ID = rl("frost_aura");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.ARMOR;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            if (!(ctx.level() instanceof ServerLevel level)) return;
            Player p = ctx.player();
            // Every 20 ticks, each Monster in a 6-block-wide cube gets 40 ticks of
            // MobEffects.f_19597_; since 40 is longer than the interval, a monster that stays in
            // range keeps it without a break.
            if (p.f_19797_ % 20 != 0) return;
            double r = 3.0;
            List<Monster> monsters = level.m_45976_(Monster.class, new AABB(
                    p.m_20185_() - r, p.m_20186_() - r, p.m_20189_() - r,
                    p.m_20185_() + r, p.m_20186_() + r, p.m_20189_() + r
            ));
            for (Monster m : monsters) {
                m.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0));
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Applies Slowness to nearby hostiles (radius 3)");
        }
    }

    /**
     * Passive: raises step height to one block.
     */
    public static final class StepAssist implements Ability {

        public static final ResourceLocation ID = rl("step_assist");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MOVEMENT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            // Writes 1.0f through m_274367_ on every tick, overwriting anything else that changed
            // the value in between.
            ctx.player().m_274367_(1.0f);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Step up 1-block ledges automatically");
        }
    }

    /**
     * Toggle: Night vision while enabled.
     */
    public static final class NightEye implements Ability {

        public static final ResourceLocation ID = rl("night_eye");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.ARMOR;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            // Applied again every tick with a 220-tick duration, so while enabled the remaining
            // time stays close to 220.
            ctx.player().m_7292_(new MobEffectInstance(MobEffects.f_19611_, 220, 0, true, false));
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Grants Night Vision while enabled");
        }
    }

    /**
     * Toggle: Fire Resistance while enabled.
     */
    public static final class Fireguard implements Ability {

        public static final ResourceLocation ID = rl("fireguard");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.ARMOR;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            // Same every-tick refresh as NightEye, but with a 40-tick MobEffects.f_19607_.
            ctx.player().m_7292_(new MobEffectInstance(MobEffects.f_19607_, 40, 0, true, false));
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Grants Fire Resistance while enabled");
        }
    }

    /**
     * Passive: reduce fall damage by 50%.
     */
    public static final class SafeFall implements Ability {

        public static final ResourceLocation ID = rl("safe_fall");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MOVEMENT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onHurt(AbilityContext ctx, LivingHurtEvent evt) {
            // Matches by reference (==) against the source from m_269291_().m_268989_(); only that
            // exact object halves the amount, so 8 becomes 4.
            if (evt.getSource() == ctx.player().m_269291_().m_268989_()) {
                evt.setAmount(evt.getAmount() * 0.5f);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Reduces fall damage by 50%");
        }
    }

    /**
     * Passive: when hungry, consume one food item from inventory automatically.
     */
    public static final class AutoFeed implements Ability {

        public static final ResourceLocation ID = rl("auto_feed");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.ARMOR;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            Player p = ctx.player();
            if (!(p instanceof ServerPlayer)) return;
            if (p.f_19797_ % 20 != 0) return;
            // Server only, every 20 ticks, and only while m_36324_().m_38702_() is below 18.
            if (p.m_36324_().m_38702_() >= 18) return; // avoid overfeeding
            // Scans slots in index order and uses the first non-empty stack that has m_41614_()
            // and non-null food properties; at most one item is eaten per run.
            for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
                ItemStack s = p.m_150109_().m_8020_(i);
                if (s.m_41619_() || !s.m_41614_()) continue;
                final FoodProperties fp = s.m_41720_().m_41473_();
                if (fp != null) {
                    // Adds the item's m_38744_() and m_38745_() straight to the food data and then
                    // removes one item, with no item-use step in between.
                    p.m_36324_().m_38707_(fp.m_38744_(), fp.m_38745_());
                    s.m_41774_(1);
                    break;
                }
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Automatically eats food from inventory when hungry");
        }
    }

    /**
     * Toggle: pulls nearby dropped items toward the player.
     */
    public static final class Magnet implements Ability {

        public static final ResourceLocation ID = rl("magnet");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.UTILITY;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            if (ctx.level().m_5776_()) return;
            Player p = ctx.player();
            // A 12-block-wide cube checked every tick on the server; dead entities are skipped,
            // and the pull is 0.4 added after halving the old velocity.
            double r = 6.0;
            List<ItemEntity> items = ctx.level().m_45976_(ItemEntity.class, new AABB(
                    p.m_20185_() - r, p.m_20186_() - r, p.m_20189_() - r,
                    p.m_20185_() + r, p.m_20186_() + r, p.m_20189_() + r
            ));
            for (ItemEntity it : items) {
                if (!it.m_6084_()) continue;
                Vec3 to = p.m_20182_().m_82546_(it.m_20182_()).m_82541_().m_82490_(0.4);
                it.m_20256_(it.m_20184_().m_82490_(0.5).m_82549_(to));
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Pulls item drops within 6 blocks while enabled");
        }
    }

    /**
     * Active: rotate the right-clicked block 90°.
     */
    public static final class Wrench implements Ability {

        public static final ResourceLocation ID = rl("wrench");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.UTILITY;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 1;
        }

        @Override
        public void onRightClickBlock(AbilityContext ctx, PlayerInteractEvent.RightClickBlock evt) {
            if (!(ctx.level() instanceof ServerLevel level)) return;
            BlockPos pos = evt.getPos();
            BlockState state = level.m_8055_(pos);
            // Uses the BlockState.rotate overload that takes the level and position, with
            // Rotation.CLOCKWISE_90.
            BlockState rotated = state.rotate(level, pos, Rotation.CLOCKWISE_90);
            // Block states are shared instances, so reference inequality means the rotation
            // produced a different state. When the state is unchanged, nothing is written and the
            // click proceeds normally.
            if (rotated != state) {
                level.m_7731_(pos, rotated, 3);
                evt.setCancellationResult(InteractionResult.SUCCESS);
                evt.setCanceled(true);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Right-click blocks to rotate them 90°");
        }
    }

    /**
     * Active small AoE damage and knockback.
     */
    public static final class Shockwave implements Ability {

        public static final ResourceLocation ID = rl("shockwave");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
        }

        @Override
        public void onRightClickItem(AbilityContext ctx, PlayerInteractEvent.RightClickItem evt) {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!sp.m_6047_()) return;
            if (!Cooldowns.ready(sp, ID)) return;
            double r = 3.5;
            // A unit box at the player's block position grown by 3.5 each way, making an
            // 8-block-wide cube.
            AABB box = new AABB(sp.m_20183_()).m_82400_(r);
            float base = 4.0f;
            // 4.0 plus 40% of the attack attribute, without m_36403_ scaling, so an attribute of 7
            // gives 6.8.
            float dmg = base + (float) sp.m_21051_(Attributes.f_22281_).m_22135_() * 0.4f;
            double kb = 0.9;
            Level level = sp.m_9236_();
            List<LivingEntity> list = level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && e != sp);
            for (LivingEntity e : list) {
                // Knockback is the unit vector away from the player scaled to 0.9, applied
                // horizontally with a fixed 0.35 upward and added to existing velocity.
                Vec3 dir = e.m_20182_().m_82546_(sp.m_20182_()).m_82541_().m_82490_(kb);
                e.m_6469_(sp.m_269291_().m_269075_(sp), dmg);
                e.m_20256_(e.m_20184_().m_82520_(dir.f_82479_, 0.35, dir.f_82481_));
                e.f_19864_ = true;
            }
            // The cooldown is set even when nothing was in range.
            Cooldowns.set(sp, ID, 15_000);
            evt.setCancellationResult(InteractionResult.SUCCESS);
            evt.setCanceled(true);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Sneak + Right Click: Slam to damage and knock back nearby foes");
            tip(tip, "15s cooldown");
        }
    }

    /**
     * Active quick dash forward.
     */
    public static final class Dash implements Ability {

        public static final ResourceLocation ID = rl("dash");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MOVEMENT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onRightClickItem(AbilityContext ctx, PlayerInteractEvent.RightClickItem evt) {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!sp.m_6047_()) return;
            if (!Cooldowns.ready(sp, ID)) return;
            // Takes x and z from the normalized m_20154_() vector, so a vector with y of ±0.866
            // has horizontal length 0.5 and the push shrinks from 1.2 to 0.6.
            Vec3 dir = sp.m_20154_().m_82541_();
            // Passes 1.2 times those x and z, with a fixed 0.2, to m_5997_, then sets f_19864_.
            sp.m_5997_(dir.f_82479_ * 1.2, 0.2, dir.f_82481_ * 1.2);
            sp.f_19864_ = true;
            // Applies 40 ticks each of MobEffects.f_19606_ and MobEffects.f_19591_, then starts
            // the 10_000 cooldown.
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, true, false));
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, true, false));
            Cooldowns.set(sp, ID, 10_000);
            evt.setCancellationResult(InteractionResult.SUCCESS);
            evt.setCanceled(true);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Sneak + Right Click: Quick lunge with brief protection");
            tip(tip, "10s cooldown");
        }
    }

    /**
     * Toggle passive: while not on ground and not flying, grants slow falling if moving downwards.
     */
    public static final class Glide implements Ability {

        public static final ResourceLocation ID = rl("glide");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MOVEMENT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            // Server side only.
            if (ctx.level() == null || ctx.level().m_5776_()) return;
            // Skips when m_7500_() is true or when the f_35935_ flag of m_150110_() is set.
            if (ctx.player().m_7500_() || ctx.player().m_150110_().f_35935_) return;
            // Also skips when m_21255_(), m_20096_() or m_20072_() is true.
            if (ctx.player().m_21255_() || ctx.player().m_20096_() || ctx.player().m_20072_()) return;
            // Only vertical velocity below -0.15 counts, so -0.2 triggers and -0.1 does not; the
            // 10-tick effect is renewed on each such tick.
            if (ctx.player().m_20184_().f_82480_ < -0.15) {
                ctx.player().m_7292_(new MobEffectInstance(MobEffects.f_19591_, 10, 0, true, false));
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Grants Slow Falling while falling (no Elytra)");
        }
    }

    /**
     * Active: harvest and replant mature crops in a 5x5 area around the clicked block.
     */
    public static final class Replanter implements Ability {

        public static final ResourceLocation ID = rl("replanter");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.UTILITY;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof HoeItem || stack.m_41720_() instanceof DiggerItem;
        }

        @Override
        public void onRightClickBlock(AbilityContext ctx, PlayerInteractEvent.RightClickBlock evt) {
            if (!(ctx.level() instanceof ServerLevel level)) {
                return;
            }
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            // Needs m_6047_() and a ready cooldown before any crop is touched.
            if (!sp.m_6047_()) return;
            if (!Cooldowns.ready(sp, ID)) return;

            BlockPos origin = evt.getPos();
            // Radius 2 on x and z only, giving a 5×5 square of 25 positions in the clicked block's
            // own layer; crops one layer up or down are never reached.
            int r = 2;
            boolean harvestedAny = false;
            for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-r, 0, -r), origin.m_7918_(r, 0, r))) {
                BlockState state = level.m_8055_(pos);
                // Only CropBlock instances whose state passes m_52307_ are processed.
                if (!(state.m_60734_() instanceof CropBlock crop) || !crop.m_52307_(state)) continue;

                // harvest with loot drops
                List<ItemStack> drops = Block.m_49874_(state, level, pos, null, sp, ctx.stack());
                // Drops are computed first from the intact state, with the player and tool, via
                // Block.m_49874_; the block is then removed with the false flag, so the removal
                // itself drops nothing and the loot is not doubled.
                level.m_46953_(pos, false, sp);

                // reset to age 0
                level.m_7731_(pos, crop.m_52289_(0), 3);

                // consume one seed from drops list if present
                ItemStack seed = crop.m_7397_(level, pos, state);
                // The seed reference comes from crop.m_7397_, and the first drop matching it under
                // m_150942_ gives up one item.
                boolean consumed = false;
                for (ItemStack d : drops) {
                    // If no drop matches, nothing is taken and the crop is still reset to age 0,
                    // so replanting costs nothing in that case.
                    if (!consumed && !seed.m_41619_() && ItemStack.m_150942_(d, seed) && d.m_41613_() > 0) {
                        d.m_41774_(1);
                        consumed = true;
                        break;
                    }
                }
                for (ItemStack d : drops) {
                    // The remaining drops, skipping any stack emptied above, are spawned at the
                    // crop position with Block.m_49840_.
                    if (!d.m_41619_()) Block.m_49840_(level, pos, d);
                }
                harvestedAny = true;
            }
            // The 3_000 cooldown and click consumption happen only if at least one crop was
            // processed; otherwise the click proceeds normally.
            if (harvestedAny) {
                Cooldowns.set(sp, ID, 3_000);
                evt.setCancellationResult(InteractionResult.SUCCESS);
                evt.setCanceled(true);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Sneak + Right Click crops: Harvest and auto-replant nearby");
            tip(tip, "Consumes one seed per crop. 3s cooldown");
        }
    }

    /**
     * Pickaxe ability: after breaking a block in Tags.Blocks.ORES, one nearby drop may gain a
     * single extra item.
     */
    public static final class FortuneEcho implements Ability {
        public static final ResourceLocation ID = rl("fortune_echo");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof PickaxeItem;
        }

        @Override
        public void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {
            if (!(ctx.level() instanceof ServerLevel level)) return;
            var state = evt.getState();
            if (!state.m_204336_(Tags.Blocks.ORES)) return;
            // 10% chance to duplicate one ore drop
            if (ctx.player().m_217043_().m_188501_() > 0.10f) return;
            // The chance roll happens before queueing, and the task then runs after the break, as
            // SmeltersTouch's does.
            level.m_7654_().execute(() -> {
                double r = 1.5;
                // 1.5 around the unit block, giving a 4-block-wide cube.
                AABB box = new AABB(evt.getPos()).m_82400_(r);
                List<ItemEntity> drops = level.m_45976_(ItemEntity.class, box);
                for (ItemEntity it : drops) {
                    ItemStack s = it.m_32055_();
                    // Only the first item entity holding one of the nine listed Items constants
                    // gets one extra, and the search stops there. The list includes the three
                    // items SmeltersTouch converts from, and both abilities queue tasks, so if
                    // SmeltersTouch's task ran first those three are already replaced.
                    if (s.m_150930_(Items.f_151050_) || s.m_150930_(Items.f_151053_) || s.m_150930_(Items.f_151051_) || s.m_150930_(Items.f_42415_) || s.m_150930_(Items.f_42616_) || s.m_150930_(Items.f_42451_) || s.m_150930_(Items.f_42534_) || s.m_150930_(Items.f_42413_) || s.m_150930_(Items.f_42692_)) {
                        s.m_41769_(1);
                        // The same stack, now grown, is set on the entity again.
                        it.m_32045_(s);
                        break;
                    }
                }
            });
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "10% chance to duplicate one ore drop");
        }
    }

    /**
     * Pickaxe: Mines a 3x3x2 slab based on hit face.
     */
    public static final class Excavator3x3x2 implements Ability {
        public static final ResourceLocation ID = rl("excavator_3x3x2");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof PickaxeItem;
        }

        @Override
        public void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {
            if (!(ctx.level() instanceof ServerLevel level) || !(evt.getPlayer() instanceof ServerPlayer sp)) return;
            if (AbilityEvents.HARVESTING.get()) return;
            Direction face = LastHitFaceStore.getFace(evt.getPlayer()).orElse(Direction.NORTH);
            List<BlockPos> area = area3x3x2(evt.getPos(), face);
            // OreFocus is read once per break, and no block cap applies, so up to 17 positions are
            // harvested.
            boolean oreOnly = OreFocus.enabledOn(ctx.stack());
            AbilityEvents.HARVESTING.set(true);
            try {
                for (BlockPos p : area) {
                    if (p.equals(evt.getPos())) continue;
                    // With OreFocus selected, positions outside Tags.Blocks.ORES are skipped.
                    if (oreOnly && !level.m_8055_(p).m_204336_(Tags.Blocks.ORES)) continue;
                    MiningUtil.tryHarvest(level, sp, ctx.stack(), p);
                }
            } finally {
                AbilityEvents.HARVESTING.set(false);
            }
        }

        /**
         * Two layers of nine. Depth 0 is the origin's layer and depth 1 is offset against the
         * face's m_122429_, m_122430_ and m_122431_ values; each layer spans ±1 on the two axes the
         * face does not use, giving 18 positions with the origin included.
         */
        private static List<BlockPos> area3x3x2(BlockPos origin, Direction face) {
            List<BlockPos> list = new ArrayList<>(18);
            for (int depth = 0; depth <= 1; depth++) {
                // Unlike Quarry, the offset follows those three face values for every direction,
                // so here UP and DOWN extend in opposite directions along y.
                BlockPos at = origin.m_7918_(-face.m_122429_() * depth, -face.m_122430_() * depth, -face.m_122431_() * depth);
                switch (face) {
                    case UP, DOWN -> {
                        for (int dx = -1; dx <= 1; dx++)
                            for (int dz = -1; dz <= 1; dz++) list.add(at.m_7918_(dx, 0, dz));
                    }
                    case NORTH, SOUTH -> {
                        for (int dx = -1; dx <= 1; dx++)
                            for (int dy = -1; dy <= 1; dy++) list.add(at.m_7918_(dx, dy, 0));
                    }
                    case EAST, WEST -> {
                        for (int dy = -1; dy <= 1; dy++)
                            for (int dz = -1; dz <= 1; dz++) list.add(at.m_7918_(0, dy, dz));
                    }
                }
            }
            return list;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Mines a 3×3 area and the next layer based on hit face");
            tip(tip, "Respects Ore Focus if enabled");
        }
    }

    /**
     * Digging tool: Deluxe Vein Miner with larger cap and ore-family connectivity.
     */
    public static final class VeinMinerPro implements Ability {
        public static final ResourceLocation ID = rl("vein_miner_pro");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.MINING;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof DiggerItem;
        }

        @Override
        public void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {
            if (!(ctx.level() instanceof ServerLevel level) || !(ctx.player() instanceof ServerPlayer sp)) return;
            // Gated on m_6047_() like VeinMinderLite, but there is no m_41735_ tool test.
            if (!sp.m_6047_()) return;
            if (AbilityEvents.HARVESTING.get()) return;
            BlockState target = evt.getState();
            // When the first block is in Tags.Blocks.ORES, any block in that tag connects, so
            // different ores chain together; otherwise only the target's exact block connects.
            boolean sameOreFamily = target.m_204336_(Tags.Blocks.ORES);
            // A budget of 64 polls, origin included, allows up to 63 extra blocks.
            int limit = 64; // deluxe cap
            Queue<BlockPos> q = new ArrayDeque<>();
            Set<BlockPos> seen = new HashSet<>();
            q.add(evt.getPos());
            seen.add(evt.getPos());
            AbilityEvents.HARVESTING.set(true);
            try {
                while (!q.isEmpty() && limit-- > 0) {
                    BlockPos p = q.poll();
                    for (BlockPos np : neighbors(p)) {
                        if (seen.contains(np)) continue;
                        seen.add(np);
                        BlockState st = level.m_8055_(np);
                        boolean isConn = sameOreFamily ? st.m_204336_(Tags.Blocks.ORES) : st.m_60713_(target.m_60734_());
                        if (isConn) q.add(np);
                    }
                    if (!p.equals(evt.getPos())) sp.f_8941_.m_9280_(p);
                }
            } finally {
                AbilityEvents.HARVESTING.set(false);
            }
        }

        private static Iterable<BlockPos> neighbors(BlockPos p) {
            return List.of(p.m_7494_(), p.m_7495_(), p.m_122012_(), p.m_122019_(), p.m_122029_(), p.m_122024_());
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Sneak + break: Vein mine up to 64 blocks");
            tip(tip, "If target is an ore, connects across ore variants");
        }
    }

    /**
     * Passive: extinguishes the player whenever they are burning.
     */
    public static final class Firewalker implements Ability {
        public static final ResourceLocation ID = rl("firewalker");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.ARMOR;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player player) {
            return stack.m_41720_() instanceof ArmorItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            var p = ctx.player();
            // Tested every tick, and m_20095_ is called only while m_6060_() is true.
            if (p.m_6060_()) p.m_20095_();
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip(tip, "Automatically extinguishes you when burning");
        }
    }

    /**
     * Utility: add +2 ability slots to this item when unlocked; costs 3.
     */
    public static final class SlotPlusTwo implements Ability {
        public static final ResourceLocation ID = rl("slot_plus_two");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.UTILITY;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player p) {
            return true;
        }

        @Override
        public void onUnlocked(ServerPlayer player, ItemStack stack) {
            // Adds 2 to the stored count, so 3 becomes 5; each call adds two.
            int cur = AbilityNbt.getSlots(stack);
            AbilityNbt.setSlots(stack, cur + 2);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip.add(Component.m_237113_("Unlock: +2 ability slots for this item").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * Toggle for bows and crossbows: aiming zoom with a HUD and faster arrows.
     */
    public static final class SniperFocus implements Ability {
        /**
         * Declares no event hook in this class.
         */
        public static final ResourceLocation ID = rl("sniper_focus");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.COMBAT;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player p) {
            return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip.add(Component.m_237113_("Aiming: zooms view and shows a square HUD").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("Shots: greatly increases arrow speed").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    // ===== Flamethrower Tweaks =====
    public static final class ThermalRegulator implements Ability {
        public static final ResourceLocation ID = rl("flame_thermo_regulator");
        /**
         * The Flame and Overheat keys live in the stack's NBT; PressureVent reads the same
         * Overheat key.
         */
        private static final String NBT_FLAME = "Flame";
        private static final String NBT_OVER = "Overheat";

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.FLAMETHROWER;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player p) {
            return stack.m_41720_() instanceof AbstractFlamethrowerItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            if (ctx.level().m_5776_()) return;
            ItemStack st = ctx.stack();
            CompoundTag tag = st.m_41784_();
            // A missing Flame key reads as 100, the cap, and Overheat reads as 0 when absent.
            float flame = tag.m_128441_(NBT_FLAME) ? tag.m_128457_(NBT_FLAME) : 100f;
            // While overheated, the counter drops by one per tick, clamped at 0, and Flame is not
            // regenerated at all.
            int over = tag.m_128451_(NBT_OVER);
            // Faster passive cooling/regen; softer while overheated
            if (over > 0) {
                // cool down overheat a bit faster
                tag.m_128405_(NBT_OVER, Math.max(0, over - 1));
            } else {
                // slight regen when not overheated and not firing
                boolean using = ctx.player().m_6117_() && ctx.player().m_21211_() == st;
                // When not overheated, Flame gains 0.25 per tick while idle and 0.08 while the
                // player is using this exact stack, both capped at 100; from 50, 20 idle ticks
                // reach 55, and 20 using ticks reach 51.6.
                if (!using) {
                    float regen = 0.25f; // small rate per tick up to cap
                    tag.m_128350_(NBT_FLAME, Math.min(100f, flame + regen));
                } else {
                    // while using, still tick a little recovery to ease burn
                    float regen = 0.08f;
                    tag.m_128350_(NBT_FLAME, Math.min(100f, flame + regen));
                }
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip.add(Component.m_237113_("Flamethrower only").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("• Faster cooling and regen").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("• Slightly reduced drain while firing").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * Toggle with no event hook in this class.
     */
    public static final class FocusedNozzle implements Ability {
        public static final ResourceLocation ID = rl("flame_focused_nozzle");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.FLAMETHROWER;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player p) {
            return stack.m_41720_() instanceof AbstractFlamethrowerItem;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip.add(Component.m_237113_("Flamethrower only").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("• Bursts travel faster").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("• Toggle to enable/disable").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    public static final class PressureVent implements Ability {
        public static final ResourceLocation ID = rl("flame_pressure_vent");
        /**
         * The same Overheat key that ThermalRegulator decrements.
         */
        private static final String NBT_OVER = "Overheat";

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.FLAMETHROWER;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.PASSIVE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack stack, Player p) {
            return stack.m_41720_() instanceof AbstractFlamethrowerItem;
        }

        @Override
        public void onPlayerTick(AbilityContext ctx) {
            if (ctx.level().m_5776_()) return;
            ItemStack st = ctx.stack();
            var p = ctx.player();
            CompoundTag tag = st.m_41784_();
            int over = tag.m_128451_(NBT_OVER);
            // This ability's mode in AbilityNbt serves as an edge latch: 0 means no vent has fired
            // for the current overheat, and 1 means one has.
            int prev = AbilityNbt.getMode(st, ID);
            // Vents once at the start of each overheat. Overheat above 0 with the latch at 0 vents
            // and sets the latch to 1; later overheated ticks see 1 and do nothing; when overheat
            // returns to 0, the latch resets.
            if (over > 0 && prev == 0) {
                // fire once when overheat begins
                double r = 3.0;
                double kb = 0.9;
                float dmg = 2.5f;
                // The cast comes after the client-level check at the top of the method.
                var level = (ServerLevel) ctx.level();
                // The box is the player's bounding box grown by 3 on each side.
                var box = p.m_20191_().m_82400_(r);
                List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && e != p);
                // Each living entity except the player takes 2.5, is pushed 0.9 away horizontally
                // plus 0.35 up, gets m_20254_(3), and has f_19864_ set.
                for (LivingEntity e : targets) {
                    Vec3 dir = e.m_20182_().m_82546_(p.m_20182_()).m_82541_().m_82490_(kb);
                    e.m_6469_(p.m_269291_().m_269075_(p), dmg);
                    e.m_20256_(e.m_20184_().m_82520_(dir.f_82479_, 0.35, dir.f_82481_));
                    e.m_20254_(3);
                    e.f_19864_ = true;
                }
                // Passing null as the player argument plays SoundEvents.f_11937_ at the player's
                // position at volume 0.8 and pitch 0.7.
                level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.8f, 0.7f);
                // reduce overheat remaining so cooling completes sooner
                tag.m_128405_(NBT_OVER, Math.max(0, over - 8));
                // Overheat was just cut by 8, clamped at 0, so 40 becomes 32. If it reached 0, the
                // next tick sees over == 0 with the latch at 1 and resets the latch.
                AbilityNbt.setMode(st, ID, 1);
            } else if (over == 0 && prev == 1) {
                AbilityNbt.setMode(st, ID, 0);
            }
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip.add(Component.m_237113_("Flamethrower only").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("• On overheat: vent shockwave, ignite and knock back nearby foes").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("• Shortens overheat duration").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    // ===== Tidescourge (Aquatic) Tweaks =====
    public static final class PressureJet implements Ability {
        /**
         * Toggle with no event hook in this class.
         */
        public static final ResourceLocation ID = rl("tide_pressure_jet");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.TIDESCOURGE;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack s, Player p) {
            return s.m_41720_() instanceof TidescourgeBarragerItem;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip.add(Component.m_237113_("Tidescourge Barrager only").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("• Torpedoes fly 35% faster").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * Toggle with no event hook in this class.
     */
    public static final class DepthCharge implements Ability {
        public static final ResourceLocation ID = rl("tide_depth_charge");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.TIDESCOURGE;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.TOGGLE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack s, Player p) {
            return s.m_41720_() instanceof TidescourgeBarragerItem;
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip.add(Component.m_237113_("Tidescourge Barrager only").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("• Underwater impacts: larger AOE, pull, bubble FX").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    public static final class SonarPing implements Ability {
        public static final ResourceLocation ID = rl("tide_sonar_ping");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.TIDESCOURGE;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 2;
        }

        @Override
        public boolean canApplyTo(ItemStack s, Player p) {
            return s.m_41720_() instanceof TidescourgeBarragerItem;
        }

        @Override
        public void onRightClickItem(AbilityContext ctx, PlayerInteractEvent.RightClickItem evt) {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!sp.m_6047_()) return; // sneak + RMB to arm
            if (!Cooldowns.ready(sp, ID)) return;
            // Mode 1 is stored on the stack, not on the player, so the armed state stays with that
            // item; the 12_000 cooldown starts at arming.
            AbilityNbt.setMode(ctx.stack(), ID, 1); // arm next projectile
            Cooldowns.set(sp, ID, 12_000);
            evt.setCancellationResult(InteractionResult.SUCCESS);
            evt.setCanceled(true);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip.add(Component.m_237113_("Tidescourge Barrager only").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("• Sneak + Right Click: arms the next torpedo").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("• On impact: reveal enemies (Glowing)").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    public static final class AbyssalVortex implements Ability {
        public static final ResourceLocation ID = rl("tide_abyssal_vortex");

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public AbilityCategory category() {
            return AbilityCategory.TIDESCOURGE;
        }

        @Override
        public AbilityActivation activation() {
            return AbilityActivation.ACTIVE;
        }

        @Override
        public int cost() {
            return 3;
        }

        @Override
        public boolean canApplyTo(ItemStack s, Player p) {
            return s.m_41720_() instanceof TidescourgeBarragerItem;
        }

        @Override
        public void onRightClickItem(AbilityContext ctx, PlayerInteractEvent.RightClickItem evt) {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!sp.m_6047_()) return;
            if (!Cooldowns.ready(sp, ID)) return;
            // Same as SonarPing but with a 25_000 cooldown. The mode is stored under this
            // ability's own ID, so the two can be armed independently.
            AbilityNbt.setMode(ctx.stack(), ID, 1); // arm next projectile
            Cooldowns.set(sp, ID, 25_000);
            evt.setCancellationResult(InteractionResult.SUCCESS);
            evt.setCanceled(true);
        }

        @Override
        public void appendHoverText(List<Component> tip, ItemStack s, Player p) {
            tip.add(Component.m_237113_("Tidescourge Barrager only").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("• Sneak + Right Click: arms the next torpedo").m_130940_(ChatFormatting.DARK_GRAY));
            tip.add(Component.m_237113_("• On impact: spawns a suction vortex for 2.5s").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }
}
