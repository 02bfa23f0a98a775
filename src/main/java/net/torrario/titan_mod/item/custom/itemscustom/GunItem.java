/*
 * Implements a single-shot gun fired per right-click. On the server, use finds ammo matching the
 * gun's caliber tags and checks that the ammo agrees and that there is enough. It then asks the
 * ammo item for a projectile and its spec, launches it from the player's eye line, removes ammo
 * and starts a cooldown. findAmmo and isStackValidAmmo pick the source stack, and FoundAmmo
 * remembers its slot so consuming can empty it.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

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
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GunItem extends Item {
    /**
     * Stored as given and returned as-is by getAcceptedCaliberTags.
     */
    private final List<TagKey<Item>> acceptedCalibers;
    private final int cooldownTicks;

    /** Helper: builds the item tag for a caliber under "ammo/". */
    public static TagKey<Item> caliber(String modid, String name) {
        // The name becomes the path ammo/<name> in the modid namespace; for example,
        // caliber(modid, "rifle") names the item tag ammo/rifle.
        return TagKey.create(Registries.ITEM, ResourceLocation.tryBuild(modid, "ammo/" + name));
    }

    /**
     * @param acceptedCalibers any item carrying at least one of these tags is acceptable ammo (empty = any ammunition)
     * @param cooldownTicks how long to cooldown after a shot (0 = none)
     */
    public GunItem(Properties props, List<TagKey<Item>> acceptedCalibers, int cooldownTicks) {
        super(props);
        this.acceptedCalibers = acceptedCalibers;
        this.cooldownTicks = cooldownTicks;
    }

    /** What calibers this gun accepts. */
    public List<TagKey<Item>> getAcceptedCaliberTags() { return acceptedCalibers; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack gunStack = player.getItemInHand(hand);

        // Server-side only (projectiles must be on server to replicate)
        if (!level.isClientSide) {
            // Only the first matching stack is tried. If it fails isCompatibleWith below, use
            // fails without searching further.
            FoundAmmo found = findAmmo(player);
            if (found == null) {
                player.displayClientMessage(Component.translatable("titan_mod.no_ammo"), true);
                return InteractionResultHolder.fail(gunStack);
            }

            ItemStack ammoStack = found.stack();
            if (!(ammoStack.getItem() instanceof IAmmunition ammo)) {
                return InteractionResultHolder.fail(gunStack);
            }
            if (!ammo.isCompatibleWith(this, ammoStack)) {
                return InteractionResultHolder.fail(gunStack);
            }

            // Never less than one per shot. In creative (instabuild), both the count check and
            // consumption are skipped.
            int required = Math.max(1, ammo.ammoConsumedPerShot(this));
            boolean survival = !player.getAbilities().instabuild;
            if (survival && ammoStack.getCount() < required) {
                player.displayClientMessage(Component.translatable("titan_mod.not_enough_ammo"), true);
                return InteractionResultHolder.fail(gunStack);
            }

            IAmmunition.ProjectileSpec spec = ammo.getSpec(this, ammoStack, player);
            Entity proj = ammo.createProjectile(level, player, ammoStack, this);
            if (!(proj instanceof Projectile p) || !(proj instanceof IBulletEntity ib)) {
                // The ammo must provide a projectile that is also an IBulletEntity
                return InteractionResultHolder.fail(gunStack);
            }

            ib.setSpec(spec);
            // The bullet carries a one-item copy of the ammo, taken before the inventory stack is
            // shrunk.
            ib.setAmmo(ammoStack.copyWithCount(1));

            // Spawn & direct the projectile
            proj.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
            p.setOwner(player);
            // Aims along the player's pitch and yaw with no extra roll offset; speed and scatter
            // come from the spec.
            p.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, spec.velocity(), spec.inaccuracy());

            level.addFreshEntity(proj);

            // Shooting feedback
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 1.0F, 1.0F);

            // Consume ammo (unless creative)
            if (!player.getAbilities().instabuild) {
                // Ammo is taken only after the projectile is in the world, so a failure above
                // never costs ammo. onFired then sees the shrunk stack, possibly empty.
                found.consume(required);
            }

            // Let the ammo do something on fire
            ammo.onFired(level, player, gunStack, ammoStack, spec);

            // A cooldown of zero or less leaves the gun ready to fire again at once.
            if (cooldownTicks > 0) {
                player.getCooldowns().addCooldown(this, cooldownTicks);
            }
        }

        // Reached on the client for every use, but on the server only after a successful shot;
        // server failures return before the swing.
        player.swing(hand, true);
        return InteractionResultHolder.sidedSuccess(gunStack, level.isClientSide);
    }

    // --- Ammo discovery: offhand -> hotbar (0..8) -> main (9..35)
    @Nullable
    private FoundAmmo findAmmo(Player player) {
        // Offhand first
        ItemStack off = player.getOffhandItem();
        if (isStackValidAmmo(off)) return FoundAmmo.offhand(player, off);

        Inventory inv = player.getInventory();
        // The hotbar search starts at the selected slot and wraps: with selected 7, it checks 7,
        // 8, 0, 1, ..., 6.
        int start = inv.selected;

        // Hotbar (0..8) starting from selected
        for (int i = 0; i < 9; i++) {
            int idx = (start + i) % 9;
            ItemStack st = inv.getItem(idx);
            if (isStackValidAmmo(st)) return FoundAmmo.main(player, idx, st);
        }
        // Main inventory (9..35)
        for (int i = 9; i < inv.items.size(); i++) {
            ItemStack st = inv.items.get(i);
            if (isStackValidAmmo(st)) return FoundAmmo.main(player, i, st);
        }
        return null;
    }

    private boolean isStackValidAmmo(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (!(stack.getItem() instanceof IAmmunition)) return false;
        // With no caliber tags, any IAmmunition item qualifies; otherwise one matching tag is
        // enough.
        if (acceptedCalibers.isEmpty()) return true;
        for (TagKey<Item> tag : acceptedCalibers) {
            if (stack.is(tag)) return true;
        }
        return false;
    }

    /** Small helper to track where ammo came from and consume safely. */
    private static class FoundAmmo {
        enum SlotType { MAIN, OFFHAND }

        static FoundAmmo main(Player p, int idx, ItemStack stack) {
            return new FoundAmmo(SlotType.MAIN, p, idx, stack);
        }
        static FoundAmmo offhand(Player p, ItemStack stack) {
            return new FoundAmmo(SlotType.OFFHAND, p, -1, stack);
        }

        final SlotType type;
        final Player player;
        final int index;
        final ItemStack stack;

        private FoundAmmo(SlotType type, Player player, int index, ItemStack stack) {
            this.type = type;
            this.player = player;
            this.index = index;
            this.stack = stack;
        }

        ItemStack stack() { return stack; }

        /**
         * Shrinks the stack in place. At zero, the original slot is set to EMPTY: offhand slot 0,
         * or items at the stored index.
         */
        void consume(int amount) {
            stack.shrink(amount);
            if (stack.isEmpty()) {
                if (type == SlotType.OFFHAND) {
                    player.getInventory().offhand.set(0, ItemStack.EMPTY);
                } else {
                    player.getInventory().items.set(index, ItemStack.EMPTY);
                }
            }
        }
    }
}
