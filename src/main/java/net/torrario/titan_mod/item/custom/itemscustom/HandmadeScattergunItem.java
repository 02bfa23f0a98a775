/*
 * Implements a shotgun-style gun that keeps its shell count, reload progress and one loaded ammo
 * type in the stack's tag under the three keys below. Using it while the player's m_6047_ check is
 * true starts a held use, and each use tick then advances a reload counter that pulls one accepted
 * shell from the inventory every reloadInterval ticks. Using it otherwise on the server resolves
 * the ammo type, spawns a random number of pellets that share one scaled damage spec, removes
 * perShot shells and starts the cooldown. The tag setters clamp what they store, so later reads
 * stay in range.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.custom.ammunition.IAmmunition;
import net.torrario.titan_mod.entity.custom.ammunition.IBulletEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class HandmadeScattergunItem extends GunItem {
    private static final String NBT_LOADED = "loaded_shells";
    private static final String NBT_RELOAD_TICK = "reload_tick";
    /**
     * Holds the loaded ammo's registry id as a string; it is cleared once firing empties the gun,
     * so the next reload may choose any accepted type.
     */
    private static final String NBT_LOADED_AMMO_ID = "loaded_ammo";

    private final int capacity;         // max shells held
    private final int perShot;          // shells consumed per click
    private final int reloadInterval;   // ticks per shell while reloading
    private final int shotCooldown;     // cooldown after firing
    private final int pelletsMin;
    private final int pelletsMax;
    private final float yawSpreadDeg;   // horizontal spread
    private final float pitchSpreadDeg; // vertical spread

    private static final Random RAND = new Random();

    public HandmadeScattergunItem(Properties props, List<TagKey<net.minecraft.world.item.Item>> acceptedCalibers,
                                  int capacity, int perShot, int reloadInterval, int shotCooldown,
                                  int pelletsMin, int pelletsMax, float yawSpreadDeg, float pitchSpreadDeg) {
        // The properties go through m_41487_(1) before reaching GunItem, together with the caliber
        // tags and a zero.
        super(props.m_41487_(1), acceptedCalibers, 0);
        // Counts are floored so the pellet range, reload check and shell math always see positive
        // values: capacity, perShot, reloadInterval and pelletsMin are at least 1, and
        // shotCooldown is at least 0.
        this.capacity = Math.max(1, capacity);
        this.perShot = Math.max(1, perShot);
        this.reloadInterval = Math.max(1, reloadInterval);
        this.shotCooldown = Math.max(0, shotCooldown);
        this.pelletsMin = Math.max(1, pelletsMin);
        // Raising pelletsMax to pelletsMin keeps the nextInt bound in firePelletBurst at least 1;
        // for example min 6 and max 4 gives a fixed 6 pellets.
        this.pelletsMax = Math.max(this.pelletsMin, pelletsMax);
        // Spreads are not clamped; a negative value only flips the sign of the random offset and
        // covers the same range.
        this.yawSpreadDeg = yawSpreadDeg;
        this.pitchSpreadDeg = pitchSpreadDeg;
    }

    // --- NBT helpers ---
    private int getLoaded(ItemStack gun) { return gun.m_41784_().m_128451_(NBT_LOADED); }
    /**
     * Clamps to 0..capacity before storing, so callers may pass raw sums or differences; with
     * capacity 4, storing 6 keeps 4 and storing -2 keeps 0.
     */
    private void setLoaded(ItemStack gun, int v) { gun.m_41784_().m_128405_(NBT_LOADED, Math.max(0, Math.min(capacity, v))); }
    private int getReloadTick(ItemStack gun) { return gun.m_41784_().m_128451_(NBT_RELOAD_TICK); }
    private void setReloadTick(ItemStack gun, int v) { gun.m_41784_().m_128405_(NBT_RELOAD_TICK, Math.max(0, v)); }
    @Nullable private ResourceLocation getLoadedAmmoId(ItemStack gun) {
        String s = gun.m_41784_().m_128461_(NBT_LOADED_AMMO_ID);
        // An empty stored string reads back as null, so a missing key and an empty value both mean
        // no type is loaded.
        return s.isEmpty() ? null : ResourceLocation.m_135820_(s);
    }
    private void setLoadedAmmoId(ItemStack gun, @Nullable ResourceLocation id) {
        // Null removes the key instead of writing a value.
        if (id == null) gun.m_41784_().m_128473_(NBT_LOADED_AMMO_ID);
        else gun.m_41784_().m_128359_(NBT_LOADED_AMMO_ID, id.toString());
    }

    // --- Use/fire ---
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack gunStack = player.m_21120_(hand);
        // With m_6047_ true the gun never fires; the use is started through m_6672_ so that
        // m_5929_ can reload on each tick.
        if (player.m_6047_()) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(gunStack);
        }

        // Shooting runs only where f_46443_ is false, but both sides reach the swing and return
        // below.
        if (!level.f_46443_) {
            int loaded = getLoaded(gunStack);
            // Players with the f_35937_ flag skip the shell check, so they can fire an empty gun.
            if (loaded < perShot && !player.m_150110_().f_35937_) {
                player.m_5661_(Component.m_237115_("titan_mod.not_loaded"), true);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11843_, SoundSource.PLAYERS, 0.7f, 0.9f);
                return InteractionResultHolder.m_19100_(gunStack);
            }

            // Resolve the loaded ammo type, or find one in the inventory
            IAmmunition ammo = getLoadedAmmo(level, gunStack, player);
            // With no usable recorded type, an accepted stack is searched for and its id recorded;
            // that stack is not consumed here.
            if (ammo == null) {
                FoundAmmo found = findAmmo(player);
                // Only players with the f_35937_ flag fall back to ammo that ignores the caliber
                // tags.
                if (found == null && player.m_150110_().f_35937_) {
                    found = findAnyAmmo(player);
                }
                if (found == null) {
                    player.m_5661_(Component.m_237115_("titan_mod.no_ammo"), true);
                    return InteractionResultHolder.m_19100_(gunStack);
                }
                // Both finders return only stacks whose item is an IAmmunition, so this cast
                // holds.
                ammo = (IAmmunition) found.stack().m_41720_();
                setLoadedAmmoId(gunStack, found.stack().m_41720_().m_204114_().m_205785_().m_135782_());
            }

            firePelletBurst(level, player, gunStack, ammo);

            // Flagged players lose no shells, so their loaded count and type stay unchanged by
            // firing.
            if (!player.m_150110_().f_35937_) {
                // Consume perShot loaded shells, floored at zero
                setLoaded(gunStack, Math.max(0, getLoaded(gunStack) - perShot));
                if (getLoaded(gunStack) == 0) setLoadedAmmoId(gunStack, null);
            }

            if (shotCooldown > 0) player.m_36335_().m_41524_(this, shotCooldown);
        }

        player.m_21011_(hand, true);
        return InteractionResultHolder.m_19092_(gunStack, level.f_46443_);
    }

    // The sneaking use lasts as long as it is held, like the other held-use items.
    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    // Shift + hold: reload shells at interval and consume ammo
    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int count) {
        // Exits early for non-players or where f_46443_ is true, and pauses when m_6047_ turns
        // false; the tick stays in the tag, so resuming continues from the stored progress.
        if (!(entity instanceof Player player) || level.f_46443_) return;
        if (!player.m_6047_()) return;
        // A full gun returns without touching the stored tick.
        if (getLoaded(stack) >= capacity) return; // full, stop

        int tick = getReloadTick(stack) + 1;
        // With reloadInterval 5 the stored tick goes 1, 2, 3, 4, then the fifth call resets it to
        // 0 and loads one shell.
        if (tick >= reloadInterval) {
            tick = 0;
            // Try to pull one shell ammo, preferring the type already loaded
            ResourceLocation wantedId = getLoadedAmmoId(stack);
            FoundAmmo found = getLoaded(stack) > 0 && wantedId != null ? findAmmoOfType(player, wantedId) : null;
            if (found == null) found = findAmmo(player);
            // Flagged players carry on with no found stack and still gain a shell without
            // consuming anything.
            if (found == null && !player.m_150110_().f_35937_) {
                player.m_5661_(Component.m_237115_("titan_mod.no_ammo"), true);
                // Ends the use and returns before storing the tick, so the reached value stays in
                // the tag.
                player.m_5810_();
                return; // stop if no ammo
            }
            // Enforce single-ammo-type loading
            if (found != null) {
                ResourceLocation intendedId = found.stack().m_41720_().m_204114_().m_205785_().m_135782_();
                ResourceLocation currentId = getLoadedAmmoId(stack);
                // An empty gun, or one with no recorded id, adopts the found stack's type.
                if (getLoaded(stack) == 0 || currentId == null) {
                    setLoadedAmmoId(stack, intendedId);
                } else if (!intendedId.equals(currentId)) {
                    player.m_5661_(Component.m_237115_("titan_mod.shotgun_mismatch"), true);
                    // Stop reloading on mismatched ammo type
                    player.m_5810_();
                    setReloadTick(stack, 0);
                    return;
                }
            }
            // One item is taken per shell only from players without the flag; the flagged player's
            // found stack stays untouched.
            if (!player.m_150110_().f_35937_ && found != null) found.consume(1);
            setLoaded(stack, Math.min(capacity, getLoaded(stack) + 1));
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11842_, SoundSource.PLAYERS, 0.9f, 0.9f + level.f_46441_.m_188501_() * 0.2f);
            // The extra sound plays on the call that fills the gun; later calls return early at
            // the capacity check.
            if (getLoaded(stack) >= capacity) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11841_, SoundSource.PLAYERS, 0.7f, 1.2f);
            }
        }
        setReloadTick(stack, tick);
    }

    // --- Core firing ---
    private void firePelletBurst(Level level, Player player, ItemStack gunStack, IAmmunition ammo) {
        // Picks uniformly from pelletsMin to pelletsMax inclusive; with 6 and 9 the bound is 4,
        // giving 6 to 9 pellets.
        int pellets = RAND.nextInt(pelletsMax - pelletsMin + 1) + pelletsMin;
        Item loadedItem = getLoadedAmmoItem(level, gunStack);
        // The ammo stack is rebuilt from the recorded id, not taken from the inventory, and
        // becomes the f_41583_ constant when no id is recorded.
        ItemStack ammoStack = loadedItem != null ? new ItemStack(loadedItem) : ItemStack.f_41583_;
        IAmmunition.ProjectileSpec baseSpec = ammo.getSpec(this, ammoStack, player);

        // Each pellet's damage is base damage divided by pellet count, floored at 1.0: base 12
        // over 8 pellets gives 1.5 each, while base 4 over 8 gives 1.0 each, so the total can
        // exceed the base.
        for (int i = 0; i < pellets; i++) {
            Entity proj = ammo.createProjectile(level, player, ammoStack, this);
            // Entities that are not both Projectile and IBulletEntity are skipped, so fewer
            // pellets than rolled may launch.
            if (!(proj instanceof Projectile p)) continue;
            if (!(proj instanceof IBulletEntity ib)) continue;

            // Lower per-pellet damage so total scales with pellets
            IAmmunition.ProjectileSpec pelletSpec = new IAmmunition.ProjectileSpec(
                    baseSpec.velocity(),
                    Math.max(1.0f, baseSpec.damage() / Math.max(1, pellets)),
                    baseSpec.inaccuracy(),
                    baseSpec.knockback(),
                    baseSpec.gravity(),
                    baseSpec.pierce(),
                    baseSpec.explosionPower(),
                    baseSpec.setOnFire(),
                    baseSpec.fireSeconds()
            );

            ib.setSpec(pelletSpec);
            ib.setAmmo(ammoStack.m_255036_(1));

            // Each pellet starts at the player's position, 0.1 below the m_20188_ height.
            proj.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
            // Offsets are uniform between minus and plus the spread: with yawSpreadDeg 8, a roll
            // of 0.75 gives (0.75 * 2 - 1) * 8 = +4 degrees.
            float yaw = player.m_146908_() + (RAND.nextFloat() * 2 - 1) * yawSpreadDeg;
            float pitch = player.m_146909_() + (RAND.nextFloat() * 2 - 1) * pitchSpreadDeg;
            p.m_5602_(player);
            // The spec's own inaccuracy is passed here as well, on top of the manual spread.
            p.m_37251_(player, pitch, yaw, 0f, pelletSpec.velocity(), pelletSpec.inaccuracy());
            level.m_7967_(proj);
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 1f, 0.9f + level.f_46441_.m_188501_() * 0.2f);
    }

    // --- Ammo helpers ---
    @Nullable
    private Item getLoadedAmmoItem(Level level, ItemStack gunStack) {
        ResourceLocation id = getLoadedAmmoId(gunStack);
        if (id == null) return null;
        return ForgeRegistries.ITEMS.getValue(id);
    }

    @Nullable
    private IAmmunition getLoadedAmmo(Level level, ItemStack gunStack, Player player) {
        var item = getLoadedAmmoItem(level, gunStack);
        // Null when no id is recorded or the registry entry is not an IAmmunition, which sends the
        // caller to an inventory search.
        return item instanceof IAmmunition ia ? ia : null;
    }

    @Nullable
    private FoundAmmo findAmmo(Player player) {
        // The offhand is checked first, then the nine hotbar slots starting at f_35977_ and
        // wrapping, then f_35974_ from index 9 on; with start 7 the hotbar order is 7, 8, 0, ...,
        // 6.
        ItemStack off = player.m_21206_();
        if (isStackValidAmmo(off)) return FoundAmmo.offhand(player, off);
        Inventory inv = player.m_150109_();
        int start = inv.f_35977_;
        for (int i = 0; i < 9; i++) {
            int idx = (start + i) % 9;
            ItemStack st = inv.m_8020_(idx);
            if (isStackValidAmmo(st)) return FoundAmmo.main(player, idx, st);
        }
        for (int i = 9; i < inv.f_35974_.size(); i++) {
            ItemStack st = player.m_150109_().f_35974_.get(i);
            if (isStackValidAmmo(st)) return FoundAmmo.main(player, i, st);
        }
        return null;
    }

    // Same search order as findAmmo, limited to accepted stacks of the given item id.
    @Nullable
    private FoundAmmo findAmmoOfType(Player player, ResourceLocation id) {
        ItemStack off = player.m_21206_();
        if (isStackValidAmmo(off) && off.m_41720_().m_204114_().m_205785_().m_135782_().equals(id)) return FoundAmmo.offhand(player, off);
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.f_35974_.size(); i++) {
            int idx = i < 9 ? (inv.f_35977_ + i) % 9 : i;
            ItemStack st = inv.f_35974_.get(idx);
            if (isStackValidAmmo(st) && st.m_41720_().m_204114_().m_205785_().m_135782_().equals(id)) return FoundAmmo.main(player, idx, st);
        }
        return null;
    }

    // Fallback: used only in creative; ignore caliber tags so any IAmmunition works
    @Nullable
    private FoundAmmo findAnyAmmo(Player player) {
        ItemStack off = player.m_21206_();
        // Scans from slot 0 with no caliber check, taking the first IAmmunition stack.
        if (!off.m_41619_() && off.m_41720_() instanceof IAmmunition) return FoundAmmo.offhand(player, off);
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.f_35974_.size(); i++) {
            ItemStack st = inv.m_8020_(i);
            if (!st.m_41619_() && st.m_41720_() instanceof IAmmunition) return FoundAmmo.main(player, i, st);
        }
        return null;
    }

    private boolean isStackValidAmmo(ItemStack stack) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof IAmmunition)) return false;
        var tags = this.getAcceptedCaliberTags();
        // A null or empty tag list accepts any IAmmunition; otherwise the stack needs at least one
        // of the tags.
        if (tags == null || tags.isEmpty()) return true;
        for (var tag : tags) if (stack.m_204117_(tag)) return true;
        return false;
    }

    /**
     * Remembers which slot a found stack came from so an emptied stack can be replaced in that
     * slot.
     */
    private static class FoundAmmo {
        enum SlotType { MAIN, OFFHAND }
        final SlotType type; final Player player; final int index; final ItemStack stack;
        static FoundAmmo main(Player p, int idx, ItemStack stack) { return new FoundAmmo(SlotType.MAIN, p, idx, stack); }
        static FoundAmmo offhand(Player p, ItemStack stack) { return new FoundAmmo(SlotType.OFFHAND, p, -1, stack); }
        FoundAmmo(SlotType type, Player player, int index, ItemStack stack) { this.type = type; this.player = player; this.index = index; this.stack = stack; }
        ItemStack stack() { return stack; }
        void consume(int amount) {
            stack.m_41774_(amount);
            // Once emptied, the offhand writes index 0 of f_35976_ and a main slot writes its
            // recorded index of f_35974_.
            if (stack.m_41619_()) {
                if (type == SlotType.OFFHAND) player.m_150109_().f_35976_.set(0, ItemStack.f_41583_);
                else player.m_150109_().f_35974_.set(index, ItemStack.f_41583_);
            }
        }
    }

    // Tag helper
    public static TagKey<net.minecraft.world.item.Item> caliber(String modid, String name) {
        // Builds an item tag under the given namespace with path "ammo/" plus the name;
        // caliber(modid, "slug") yields path ammo/slug.
        return TagKey.m_203882_(Registries.f_256913_, ResourceLocation.m_214293_(modid, "ammo/" + name));
    }
}
