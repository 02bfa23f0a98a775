/*
 * A sword that stores "soul energy" in its stack's NBT. Each melee hit on a mob adds energy, and
 * once the store reaches the threshold a hit also triggers a 5-block area burst, limited by a
 * timestamp kept in the same tag. Right-click spends the store: at full energy it fires one
 * supercharged torpedo and resets the store to zero, and below that it fires two normal torpedoes.
 * Crouch plus right-click instead pulls nearby mobs in and buffs the player. Both right-click
 * actions share one item cooldown.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;
import java.util.Locale;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.SuperchargedTidescourgeTorpedoEntity;
import net.torrario.titan_mod.entity.custom.projectiles.TidescourgeTorpedoEntity;
import net.torrario.titan_mod.item.ISoulEnergyItem;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class AbyssalRequiemItem extends SwordItem implements ISoulEnergyItem {
    /**
     * Upper bound enforced by setSoulEnergy. Because the store can never exceed it, the use check
     * for ">= MAX_SOUL_ENERGY" is true only at exactly 100.
     */
    private static final int MAX_SOUL_ENERGY = 100;
    private static final int SOUL_ENERGY_PER_HIT = 10;
    /**
     * Reaching this value does not spend energy. Every later hit can trigger a burst again once
     * the cooldown has passed.
     */
    private static final int AOE_TRIGGER_THRESHOLD = 50;
    private static final float AOE_DAMAGE = 8.0f;
    private static final double AOE_RADIUS = 5.0;
    private static final int SOUL_BEACON_RADIUS = 6;
    /**
     * Used as the numerator in performSoulBeacon. Dividing it by the mob's distance gives a
     * horizontal push of this length whatever the distance.
     */
    private static final int SOUL_BEACON_PULL_STRENGTH = 1;
    private static final int GENERAL_COOLDOWN = 10; // 0.5 s for both actions
    private static final int AOE_COOLDOWN_TICKS = 200; // 10 s

    public AbyssalRequiemItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public void onUsingTick(ItemStack stack, LivingEntity living, int count) {}

    @Override
    public int getSoulEnergy(ItemStack stack) {
        // getOrCreateTag attaches an empty tag to a fresh stack. A missing "soul_energy" key reads
        // as 0.
        CompoundTag tag = stack.getOrCreateTag();
        return tag.getInt("soul_energy");
    }

    @Override
    public int getMaxSoulEnergy(ItemStack stack) {
        return MAX_SOUL_ENERGY;
    }

    private void setSoulEnergy(ItemStack stack, int energy) {
        // Only the top is clamped: 95 + 10 stores 100, while negative values would pass through
        // unchanged.
        stack.getOrCreateTag().putInt("soul_energy", Math.min(energy, MAX_SOUL_ENERGY));
    }

    private long getLastAOEUse(ItemStack stack) {
        // A stack that has never bursted reads 0 here, so its first burst only needs the world's
        // game time to be at least 200.
        return stack.getOrCreateTag().getLong("last_aoe_use");
    }

    private void setLastAOEUse(ItemStack stack, long time) {
        stack.getOrCreateTag().putLong("last_aoe_use", time);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Non-player attackers and non-mob targets (for example other players) gain no energy and
        // never trigger a burst.
        if (attacker instanceof Player player) {
            if (!(target instanceof Mob)) {
                // Only process melee logic if target is a mob
                return super.hurtEnemy(stack, target, attacker);
            }
            Level level = player.level();
            level.playSound(null, player.blockPosition(), ModSounds.MAGIC_SOUL_ABSORB.get(),
                    SoundSource.PLAYERS, 0.75F, 1.05F + level.random.nextFloat() * 0.25F);
            // Example: four hits bring a fresh stack to 40, and the fifth reaches 50 and can burst
            // if the last burst was 200 or more ticks ago.
            int currentEnergy = getSoulEnergy(stack);
            currentEnergy += SOUL_ENERGY_PER_HIT;
            long gameTime = level.getGameTime();
            if (currentEnergy >= AOE_TRIGGER_THRESHOLD &&
                    gameTime - getLastAOEUse(stack) >= AOE_COOLDOWN_TICKS) {
                // Use player as the attacker to keep credit on the player, not the item
                DamageSources damageSources = level.damageSources();
                // An axis-aligned box grown by 5 blocks on every side of the player, not a sphere,
                // so mobs near the corners are hit at up to about 8.7 blocks.
                AABB aoeBox = player.getBoundingBox().inflate(AOE_RADIUS);
                List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, aoeBox,
                        e -> e != player && e.isAlive() && e instanceof Mob);
                for (LivingEntity entity : entities) {
                    entity.hurt(damageSources.playerAttack(player), AOE_DAMAGE);
                }
                level.playSound(null, player.blockPosition(), ModSounds.MAGIC_SOUL_BURST.get(),
                        SoundSource.PLAYERS, 1.0F, 1.0F);
                spawnSoulParticles(level, player);
                // Stamping game time here is what enforces AOE_COOLDOWN_TICKS. The store itself is
                // left untouched by the burst.
                setLastAOEUse(stack, gameTime);
            }
            // Saved after the burst check, so the hit that triggers a burst is still counted.
            setSoulEnergy(stack, currentEnergy);
            return super.hurtEnemy(stack, target, attacker);
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    private void spawnSoulParticles(Level level, LivingEntity center) {
        for (int i = 0; i < 40; i++) {
            // Each offset spans -5 to +5 blocks, scattering particles over a 10-by-10 square one
            // block above the player's feet.
            double offsetX = (level.random.nextDouble() - 0.5) * AOE_RADIUS * 2;
            double offsetZ = (level.random.nextDouble() - 0.5) * AOE_RADIUS * 2;
            double x = center.getX() + offsetX;
            double y = center.getY() + 1.0;
            double z = center.getZ() + offsetZ;
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.SOUL, x, y, z, 0, 0, 0.05, 0, 1.0);
            } else {
                level.addParticle(ParticleTypes.SOUL, x, y, z, 0, 0.05, 0);
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // On cooldown, the deny sound is played only on the client side, and the action fails
        // without touching energy.
        if (player.getCooldowns().isOnCooldown(this)) {
            if (world.isClientSide) {
                player.playSound(ModSounds.UI_DENY.get(), 0.6f, 1.7f);
            }
            return InteractionResultHolder.fail(stack);
        }
        int soulEnergy = getSoulEnergy(stack);
        // Crouching takes priority over firing and runs on both sides, so the beacon never spends
        // or checks soul energy.
        if (player.isCrouching()) {
            performSoulBeacon(world, player, stack);
            player.getCooldowns().addCooldown(this, GENERAL_COOLDOWN);
            return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
        }
        // Torpedoes are spawned only on the server. The client still reaches the shared cooldown
        // below so its own view matches.
        if (!world.isClientSide) {
            if (soulEnergy >= MAX_SOUL_ENERGY) {
                // Supercharged torpedo
                SuperchargedTidescourgeTorpedoEntity torpedo =
                        new SuperchargedTidescourgeTorpedoEntity(ModEntites.SUPERCHARGED_TIDESCOURGE_TORPEDO.get(), world);
                torpedo.setOwner(player);
                torpedo.setSupercharged(true);
                torpedo.setPos(player.getX(), player.getEyeY() + 1.0, player.getZ());
                // Velocity 3.4 with inaccuracy 0.5, compared with 2.4 and 0.3 for the normal pair.
                // Spawning one block above eye height keeps it clear of the player.
                torpedo.shootFromRotation(player, player.getXRot(), player.getYRot(), 0, 3.4f, 0.5f);
                world.addFreshEntity(torpedo);
                // Only the supercharged shot drains the store. Twin torpedoes cost nothing.
                setSoulEnergy(stack, 0);
                world.playSound(null, player.blockPosition(), ModSounds.WEAPON_TORPEDO_LAUNCH_SUPER.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            } else {
                // twin normal torpedoes (spread +-10 degrees)
                for (int i = 0; i < 2; i++) {
                    TidescourgeTorpedoEntity torpedo = new TidescourgeTorpedoEntity(ModEntites.TIDESCOURGE_TORPEDO.get(), world);
                    torpedo.setOwner(player);
                    torpedo.setPos(player.getX(), player.getEyeY() + 1.0, player.getZ());
                    // Yaw offsets of -10 and +10 degrees send the pair out as a 20-degree fan
                    // centred on the player's aim.
                    float spread = (i == 0 ? -10.0f : 10.0f);
                    torpedo.shootFromRotation(player, player.getXRot(), player.getYRot() + spread, 0.0f, 2.4f, 0.3f);
                    world.addFreshEntity(torpedo);
                }
                world.playSound(null, player.blockPosition(), ModSounds.WEAPON_TORPEDO_LAUNCH.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
            }
        }
        player.getCooldowns().addCooldown(this, GENERAL_COOLDOWN);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    private void performSoulBeacon(Level world, Player player, ItemStack stack) {
        // Pull nearby hostile mobs and apply Regeneration II / Resistance II to the player for 5 seconds
        List<LivingEntity> mobs = world.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(SOUL_BEACON_RADIUS),
                e -> e != player && e.isAlive() && e instanceof Mob);
        for (LivingEntity mob : mobs) {
            double dx = player.getX() - mob.getX();
            double dz = player.getZ() - mob.getZ();
            double distance = Math.sqrt(dx * dx + dz * dz);
            // Skips mobs within 0.1 blocks horizontally so the division below cannot blow up.
            // Those mobs are still damaged.
            if (distance > 0.1) {
                // Example: a mob 4 blocks east has dx = -4 and strength 0.25, so it gains -1 x
                // velocity plus a 0.05 upward nudge.
                double strength = SOUL_BEACON_PULL_STRENGTH / distance;
                mob.setDeltaMovement(mob.getDeltaMovement().add(dx * strength, 0.05, dz * strength));
            }
            // Every mob in range takes 1 magic damage, whether or not it was pulled.
            mob.hurt(world.damageSources().magic(), 1.0f);
        }
        // Buff player with Regeneration II and Resistance II for 5 seconds
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 1)); // 20 ticks per second * 5 = 100
        // Amplifier 1 is level II, and 100 ticks is 5 seconds, matching the regeneration effect
        // above.
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 1));
        for (int i = 0; i < 40; i++) {
            // 40 steps of pi/20 cover one full circle of radius 1.5. The game-time term rotates
            // the start point between casts, and the height rises 0.02 per step for a spiral.
            double angle = Math.PI / 20 * i + world.getGameTime() * 0.1;
            double radius = 1.5;
            double x = player.getX() + Math.cos(angle) * radius;
            double y = player.getY() + 1.0 + i * 0.02;
            double z = player.getZ() + Math.sin(angle) * radius;
            world.addParticle(ParticleTypes.SOUL, x, y, z, 0, 0.05, 0);
        }
        for (int y = 0; y < 20; y++) {
            double px = player.getX();
            // A vertical column of 20 points 0.3 apart, from 1.0 to 6.7 blocks above the player's
            // feet.
            double py = player.getY() + 1.0 + y * 0.3;
            double pz = player.getZ();
            world.addParticle(ParticleTypes.END_ROD, px, py, pz, 0, 0.1, 0);
        }
        world.playSound(null, player.blockPosition(), ModSounds.MAGIC_BEACON_PULSE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    @Override
    public void appendHoverText(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, level, tooltip, flag);

        final int energy = getSoulEnergy(stack);
        // These values are written out separately from AOE_COOLDOWN_TICKS and GENERAL_COOLDOWN, so
        // changing a constant does not change the tooltip text.
        final int aoeCdSec = 10;            // 200 ticks
        final double cdSeconds = 0.5;       // Shared CD (10 ticks)
        // Whole numbers print without a decimal (1.0 becomes "1"), others with one place. The root
        // locale keeps the decimal point regardless of the client language, so 0.5 shows as "0.5".
        final String cdStr = (cdSeconds % 1 == 0) ? String.valueOf((int) cdSeconds) : String.format(Locale.ROOT, "%.1f", cdSeconds);

        tooltip.add(Component.literal("§9Abyssal Requiem"));

        // Abilities
        tooltip.add(Component.literal("§7Abilities:"));
        tooltip.add(Component.literal("§f- Right-Click: §eTidescourge Launch §7(§b2§7 torpedoes)"));
        tooltip.add(Component.literal("§f- At §b100§f SE: §cSupercharged Torpedo"));
        tooltip.add(Component.literal("§f- Crouch + Right-Click: §bSoul Beacon §7(pull nearby foes; grants §aRegen II§7 + §aResistance II§7 for §b5§7s)"));

        // Passives
        tooltip.add(Component.literal("§7Passives:"));
        tooltip.add(Component.literal("§f- On melee hit: §a+10§f Soul Energy"));
        tooltip.add(Component.literal("§f- At §b50+§f SE: §9Soul Burst §7(§c8§f AOE, §b5§f-block radius, §b" + aoeCdSec + "§fs CD)"));

        // Cooldowns
        tooltip.add(Component.literal("§7Cooldown: §b" + cdStr + "§fs"));

        // Energy
        tooltip.add(Component.literal("§8Soul Energy: §b" + energy + "§8 / §b" + MAX_SOUL_ENERGY));
    }
}
