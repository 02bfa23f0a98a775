/*
 * A held-fire blaster that keeps firing while the use button is held, speeding up the longer it is
 * held. Server-side use ticks count held ticks and bursts in the stack's NBT and derive the fire
 * interval from that count. Each burst fires six bullets, and every fifth burst also fires a
 * stronger blast. Releasing the item clears both counters so the next hold starts slow again.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.torrario.titan_mod.entity.custom.projectiles.BlastEntity;
import net.torrario.titan_mod.entity.custom.projectiles.BulletEntity;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CataclysmArrayItem extends Item {

    private static final float BASE_DAMAGE = 90.0f;
    @SuppressWarnings("unused")
    private static final float HIGH_HEALTH_DAMAGE = 9.562499E12f;
    private static final int START_INTERVAL = 8;
    private static final int MIN_INTERVAL = 1;
    private static final int ACCELERATION_TICKS = 26;
    private static final int ONYX_BLAST_BURST_INTERVAL = 5;

    public CataclysmArrayItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        // Starting use is what makes onUseTick run each tick. The returned stack is the hand
        // stack, unchanged.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    public int getUseDuration(ItemStack stack) {
        // A very long use duration, so holding is effectively unlimited until release.
        return 72000;
    }

    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        // Counting and firing happen only on the server. A non-player user does nothing.
        if (level.isClientSide || !(entity instanceof Player player)) return;

        CompoundTag tag = stack.getOrCreateTag();
        int heldTicks = tag.getInt("HeldTicks");
        heldTicks++;
        tag.putInt("HeldTicks", heldTicks);

        int burstCount = tag.getInt("BurstCount");

        // Compute current interval based on held time
        int interval = Math.max(START_INTERVAL - (heldTicks / ACCELERATION_TICKS), MIN_INTERVAL);

        // A burst fires only when the held count is a multiple of the current interval. For
        // example, at interval 8 bursts fire on ticks 8, 16 and 24.
        if (heldTicks % interval == 0) {
            burstCount++;
            tag.putInt("BurstCount", burstCount);

            // SPREAD FIRE - 3 mirrored pairs, 6 bullets per burst.
            float spread = (float) Math.toRadians(3.0);
            // The loop gives angles -3°, 0° and +3°, each paired with its negation. That yields
            // two bullets along each of the three directions.
            for (int i = 0; i < 3; i++) {
                float angle = spread * (i - 1); // -spread, 0, +spread
                fireBullet(level, player, angle);
                fireBullet(level, player, -angle);
            }

            // Every ONYX_BLAST_BURST_INTERVAL bursts fire a single BlastEntity (shoot where player looks)
            if (burstCount % ONYX_BLAST_BURST_INTERVAL == 0) {
                fireOnyxBlast(level, player);
            }

            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    ModSounds.WEAPON_BLASTER_FIRE_LIGHT.get(), SoundSource.PLAYERS, 0.9f,
                    1.05f + level.random.nextFloat() * 0.1f);
        }
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!level.isClientSide) {
            CompoundTag tag = stack.getOrCreateTag();
            tag.putInt("HeldTicks", 0);
            tag.putInt("BurstCount", 0);
        }
        super.releaseUsing(stack, level, entity, timeLeft);
    }

    private void fireBullet(Level world, Player player, float angle) {
        Vec3 look = player.getLookAngle();
        // The horizontal spawn point is one block ahead along the look vector. The height is taken
        // separately from eye level.
        Vec3 spawnPos = player.position().add(look.scale(1.0));
        double y = player.getY() + player.getEyeHeight();

        // YAW rotation
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // Rotates the look vector about the vertical axis by angle radians and keeps its vertical
        // part, so the spread is horizontal only.
        double x = look.x * cos - look.z * sin;
        double z = look.x * sin + look.z * cos;

        Vec3 dir = new Vec3(x, look.y, z);

        BulletEntity bullet = new BulletEntity(world, player);
        bullet.setPos(spawnPos.x, y, spawnPos.z);

        // Bullets and blast fly at the same speed
        bullet.shoot(dir.x, dir.y, dir.z, 3.0f, 1.0f);
        bullet.setBaseDamage(BASE_DAMAGE);

        world.addFreshEntity(bullet);
    }

    private void fireOnyxBlast(Level world, Player player) {
        Vec3 look = player.getLookAngle();
        // Spawns 1.5 blocks ahead, farther than the bullets' 1 block.
        Vec3 spawnPos = player.position().add(look.scale(1.5)); // slightly in front of player
        double y = player.getY() + player.getEyeHeight();

        BlastEntity onyxBlast = new BlastEntity(world, player);
        onyxBlast.setPos(spawnPos.x, y, spawnPos.z);

        // Shoot the blast in the same direction the player is looking and at the same speed as the bullets
        onyxBlast.shoot(look.x, look.y, look.z, 3.0f, 0.5f);

        // Bullet damage times 1.45
        onyxBlast.setBaseDamage(BASE_DAMAGE * 1.45f);

        // 90 × 1.45 gives 130.5 base damage, compared with 90 for each bullet.
        world.addFreshEntity(onyxBlast);

        world.playSound(null, player.getX(), player.getY(), player.getZ(),
                ModSounds.ITEM_CATACLYSM_ONYX_BLAST.get(), SoundSource.PLAYERS, 1.0f, 0.95f);
    }
}
