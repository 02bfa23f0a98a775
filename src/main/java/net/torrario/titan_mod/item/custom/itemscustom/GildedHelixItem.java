/*
 * Implements a hold-to-fire weapon that draws ammunition items from the player's inventory. use
 * starts an open-ended use, and onUseTick works out how long the button has been held. For the
 * first three seconds it fires a single shot every tenth tick; after that it fires seven shots and
 * a backward shove every tick. Each shot goes through fireBullet, which runs only on the server
 * and finds ammo with findAmmo. It builds the projectile from the ammo item and, on roughly one
 * shot in ten, takes ammo through FoundAmmo.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;
import java.util.Random;

import net.torrario.titan_mod.entity.custom.ammunition.IAmmunition;
import net.torrario.titan_mod.entity.custom.ammunition.IBulletEntity;
import net.torrario.titan_mod.entity.custom.projectiles.homing.Cerulite_Bullet;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class GildedHelixItem extends Item {

    // Effectively “unlimited” use duration; the player must hold to keep using it.
    private static final int MAX_USE_DURATION = 72000;

    /**
     * chargedTime values 0, 10, ..., 50 fire in the slow phase, giving six shots. From 60 on, an
     * interval of 1 fires every tick.
     */
    private static final int SLOW_FIRE_INTERVAL   = 10;  // slow phase shot interval
    private static final int RAPID_FIRE_INTERVAL  = 1;   // rapid phase shot interval
    private static final int RAPID_FIRE_START_TICKS = 60; // 3 seconds
    private static final double SLOW_RECOIL  = 0.1;
    private static final double RAPID_RECOIL = -0.2;

    private static final Random RANDOM = new Random();

    public GildedHelixItem(Properties props) {
        super(props);
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        return MAX_USE_DURATION; // effectively infinite till release
    }

    @Override
    public net.minecraft.world.item.UseAnim getUseAnimation(ItemStack stack) {
        return net.minecraft.world.item.UseAnim.NONE;
    }

    /** Start holding to fire. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        // Use begins on both sides. The charge sound is played only on the client, for the local
        // player.
        player.startUsingItem(hand);
        if (world.isClientSide) {
            player.playSound(ModSounds.WEAPON_CHARGE_START.get(), 0.8F, 1.0F + world.getRandom().nextFloat() * 0.15F);
        }
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    /** While held, fire in a slow phase, then a rapid barrage. */
    @Override
    public void onUseTick(Level world, LivingEntity entity, ItemStack stack, int count) {
        if (!(entity instanceof Player player)) return;

        // count falls from getUseDuration while the item is held, so this is ticks elapsed: count
        // 71990 gives chargedTime 10.
        int chargedTime = this.getUseDuration(stack) - count;

        // Phase 1: slow / semi-auto every 10 ticks
        if (chargedTime < RAPID_FIRE_START_TICKS) {
            if (chargedTime % SLOW_FIRE_INTERVAL == 0) {
                fireBullet(world, player, SLOW_RECOIL, false, 0);
            }
        }
        // Phase 2: rapid / full-auto every tick with 7 rounds
        else {
            if (chargedTime % RAPID_FIRE_INTERVAL == 0) {
                // Seven fireBullet calls per tick, each with its own spreadIndex for yaw offset
                // and sound choice. Each call searches for ammo and rolls consumption separately.
                for (int i = 0; i < 7; i++) {
                    fireBullet(world, player, RAPID_RECOIL, true, i);
                }
                // Applied once per tick on both client and server, whether or not any bullet was
                // actually fired.
                applyRecoil(player, RAPID_RECOIL);
            }
        }
    }

    /** Fire a single bullet projectile if ammo is present. */
    private void fireBullet(Level world, Player player, double recoilStrength, boolean rapidFire, int spreadIndex) {
        // All projectile, ammo and sound work is server-side.
        if (world.isClientSide) return;

        FoundAmmo found = findAmmo(player);
        // With no ammo anywhere, a deny sound plays and the use is stopped, ending the hold.
        if (found == null) {
            world.playSound(null, player.getX(), player.getY(), player.getZ(), ModSounds.UI_DENY.get(), SoundSource.PLAYERS, 0.6F, 1.7F);
            player.stopUsingItem();
            return;
        }

        ItemStack ammoStack = found.stack();
        IAmmunition ammo = (IAmmunition) ammoStack.getItem();

        // Roughly a 10% chance per shot to use ammo at all; other shots fire for free.
        boolean willConsume = RANDOM.nextFloat() > 0.9f;
        // At least one item per consuming shot. The count check below runs only on shots that will
        // consume, so a stack smaller than requiredAmmo can still fire non-consuming shots.
        int requiredAmmo = Math.max(1, ammo.ammoConsumedPerShot(this));

        // If we attempt to consume but don't have enough, do nothing (and stop firing once)
        if (willConsume && !player.getAbilities().instabuild && ammoStack.getCount() < requiredAmmo) {
            world.playSound(null, player.getX(), player.getY(), player.getZ(),
                    ModSounds.UI_DENY.get(), SoundSource.PLAYERS, 0.6F, 1.7F);
            player.stopUsingItem();
            return;
        }

        IAmmunition.ProjectileSpec spec = ammo.getSpec(this, ammoStack, player);
        Entity proj = ammo.createProjectile(world, player, ammoStack, this);
        // The ammo's entity must be both a Projectile and an IBulletEntity. Otherwise a deny sound
        // plays but, unlike the no-ammo cases, the use continues.
        if (!(proj instanceof Projectile p) || !(proj instanceof IBulletEntity ib)) {
            world.playSound(null, player.getX(), player.getY(), player.getZ(),
                    ModSounds.UI_DENY.get(), SoundSource.PLAYERS, 0.6F, 1.7F);
            return;
        }

        ib.setSpec(spec);
        // The bullet gets a one-item copy, separate from the inventory stack that consume later
        // shrinks.
        ib.setAmmo(ammoStack.copyWithCount(1));

        proj.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
        p.setOwner(player);

        float spread = rapidFire ? 0.3F : 0.0F;
        // Rapid shots fan out by 0.3 degrees per step from index 1: spreadIndex 0 gives -0.3, 1
        // gives 0 and 6 gives +1.5. Slow shots use the plain yaw.
        float yaw = player.getYRot() + (rapidFire ? (spreadIndex - 1) * spread : 0.0F);
        p.shootFromRotation(player, player.getXRot(), yaw, 0.0F, spec.velocity(), spec.inaccuracy());

        if (proj instanceof Cerulite_Bullet cb) {
            cb.setRapidFire(rapidFire);
        }

        world.addFreshEntity(proj);

        // Ammo is removed only after the projectile is spawned, and never in creative
        // (instabuild).
        if (willConsume && !player.getAbilities().instabuild) {
            found.consume(requiredAmmo);
        }
        // onFired receives the item being used as the gun and the ammo stack after any shrink, so
        // its count may already be zero.
        ammo.onFired(world, player, player.getUseItem(), ammoStack, spec);

        // Play fire sound ONCE per tick for rapid; semi-auto has per-shot sound.
        if (!rapidFire || spreadIndex == 0) {
            // In the rapid phase only spreadIndex 0 plays the heavy sound, giving one sound per
            // tick instead of seven. Every slow shot plays the light sound.
            if (rapidFire) {
                world.playSound(null, player.getX(), player.getY(), player.getZ(),
                        ModSounds.WEAPON_BLASTER_FIRE_HEAVY.get(), SoundSource.PLAYERS,
                        0.9F, 0.95F + world.getRandom().nextFloat() * 0.10F);
            } else {
                world.playSound(null, player.getX(), player.getY(), player.getZ(),
                        ModSounds.WEAPON_BLASTER_FIRE_LIGHT.get(), SoundSource.PLAYERS,
                        0.8F, 1.05F + world.getRandom().nextFloat() * 0.10F);
            }
        }
    }

    /**
     * (-sin yaw, cos yaw) is the facing direction, so a negative strength pushes backwards. Yaw 0
     * faces +z, and -0.2 adds (0, -0.2) to x and z; vertical motion is kept.
     */
    private void applyRecoil(Player player, double recoilStrength) {
        double yawRad = Math.toRadians(player.getYRot());
        double recoilX = -Math.sin(yawRad) * recoilStrength;
        double recoilZ =  Math.cos(yawRad) * recoilStrength;
        player.setDeltaMovement(player.getDeltaMovement().x + recoilX, player.getDeltaMovement().y, player.getDeltaMovement().z + recoilZ);
        player.hurtMarked = true; // force client update
    }

    /** Priority: Off-hand → then hotbar 0–8 → then main 9–35. */
    private FoundAmmo findAmmo(Player player) {
        // Off-hand first
        ItemStack off = player.getOffhandItem();
        // The offhand wins over every inventory slot, and the first valid stack found is used.
        if (isValidAmmo(off)) return FoundAmmo.offhand(player, off);

        // Hotbar 0..8
        for (int i = 0; i < 9; i++) {
            // Hotbar slots are scanned in fixed order 0 to 8, regardless of the selected slot.
            ItemStack st = player.getInventory().getItem(i);
            if (isValidAmmo(st)) return FoundAmmo.main(player, i, st);
        }
        // Main inv 9..end
        for (int i = 9; i < player.getInventory().items.size(); i++) {
            ItemStack st = player.getInventory().items.get(i);
            if (isValidAmmo(st)) return FoundAmmo.main(player, i, st);
        }
        return null;
    }

    /**
     * Any non-empty stack of an IAmmunition item counts; compatibility with this gun is not
     * checked.
     */
    private boolean isValidAmmo(ItemStack stack) {
        if (stack.isEmpty()) return false;
        Object item = stack.getItem();
        return item instanceof IAmmunition ammo;
    }

    /** Points to where the ammo ItemStack lives so we can consume it safely. */
    private static class FoundAmmo {
        /**
         * Records where the found stack lives so consume can clear exactly that slot. The index is
         * -1 for the offhand and unused there.
         */
        enum Slot { MAIN, OFFHAND }
        static FoundAmmo main(Player p, int idx, ItemStack s) { return new FoundAmmo(Slot.MAIN, p, idx, s); }
        static FoundAmmo offhand(Player p, ItemStack s) { return new FoundAmmo(Slot.OFFHAND, p, -1, s); }

        final Slot slot;
        final Player player;
        final int index;
        final ItemStack stack;

        FoundAmmo(Slot slot, Player player, int index, ItemStack stack) {
            this.slot = slot;
            this.player = player;
            this.index = index;
            this.stack = stack;
        }

        ItemStack stack() { return stack; }

        /**
         * Shrinks the stack in place. At zero, the offhand slot 0 or the main items slot at index
         * is set to EMPTY.
         */
        void consume(int amount) {
            stack.shrink(amount);
            if (stack.isEmpty()) {
                if (slot == Slot.OFFHAND) {
                    player.getInventory().offhand.set(0, ItemStack.EMPTY);
                } else {
                    player.getInventory().items.set(index, ItemStack.EMPTY);
                }
            }
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, @Nullable Level level, java.util.List<Component> tooltip, TooltipFlag flag) {
        int slowSps = Math.max(1, 2); // (20 / SLOW_FIRE_INTERVAL)
        // Integer division: 60 ticks / 20 = 3, shown as 3 seconds.
        String spoolStr = String.valueOf(RAPID_FIRE_START_TICKS / 20);
        tooltip.add(Component.literal("§6Gilded Helix"));
        tooltip.add(Component.literal("§7Hold §fRight-Click§7 to spool up and fire"));
        tooltip.add(Component.literal("§f- Phase 1: §eSlow Fire §7(§b" + slowSps + "§7 shots/s)"));
        tooltip.add(Component.literal("§f- After §b" + spoolStr + "§fs: §cRapid Barrage §7(§b7§7 rounds/tick)"));
        tooltip.add(Component.literal("§f- Applies recoil during barrage"));
        tooltip.add(Component.literal("§7Ammo:"));
        tooltip.add(Component.literal("§f- Uses compatible §aAmmunition§f from offhand/hotbar/inventory"));
        tooltip.add(Component.literal("§f- Only §b10%§f chance to consume ammo per shot"));
        tooltip.add(Component.literal("§f- Stops firing if no ammo is found"));
    }
}
