/*
 * Implements a sword that keeps a soul energy counter in the stack's tag under "soul_energy" and
 * spends it on an area burst. Each hit by a player on a Mob adds 10 and plays a sound. When the
 * total reaches 50, every living Mob around the player takes damage and particles appear. The
 * burst then resets the counter to 0 and costs the stack one point of damage. Right-click does
 * nothing, and the tooltip shows the counter against the cap.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import java.util.List;

import net.torrario.titan_mod.item.ISoulEnergyItem;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SoulReaperScytheItem extends SwordItem implements ISoulEnergyItem {
    /**
     * setSoulEnergy clamps to this cap, which the hit path never reaches: the counter goes 0, 10,
     * 20, 30, 40, and the next hit makes 50, fires the burst and resets to 0.
     */
    private static final int MAX_SOUL_ENERGY = 100;
    private static final int SOUL_ENERGY_PER_HIT = 10;
    /**
     * Compared against the value after adding SOUL_ENERGY_PER_HIT, so the fifth counted hit from
     * empty fires the burst.
     */
    private static final int AOE_TRIGGER_THRESHOLD = 50;
    private static final float AOE_DAMAGE = 8.0f;
    private static final double AOE_RADIUS = 5.0;

    public SoulReaperScytheItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public void onUsingTick(ItemStack stack, net.minecraft.world.entity.LivingEntity living, int count) {
        // No per-tick behaviour
    }


    @Override
    public int getSoulEnergy(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return tag.m_128451_("soul_energy");
    }

    @Override
    public int getMaxSoulEnergy(ItemStack stack) {
        return MAX_SOUL_ENERGY;
    }

    private void setSoulEnergy(ItemStack stack, int energy) {
        CompoundTag tag = stack.m_41784_();
        // Only an upper bound is applied; values below zero are stored as given.
        tag.m_128405_("soul_energy", Math.min(energy, MAX_SOUL_ENERGY));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {
            // Hits on targets that are not Mob instances leave the counter unchanged and skip the
            // sound.
            if (!(target instanceof net.minecraft.world.entity.Mob)) {
                // Do not gain soul energy if not hitting a mob
                return super.m_7579_(stack, target, attacker);
            }
            Level level = attacker.m_9236_();
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5f, 1.2f);
            int currentEnergy = getSoulEnergy(stack);
            currentEnergy += SOUL_ENERGY_PER_HIT;
            if (currentEnergy >= AOE_TRIGGER_THRESHOLD) {
                net.minecraft.world.damagesource.DamageSources damageSources = level.m_269111_();
                // The area is the player's bounding box grown by AOE_RADIUS. The main target
                // passes the filter too, so it takes the 8 burst damage on top of the swing.
                net.minecraft.world.phys.AABB aoeBox = player.m_20191_().m_82400_(AOE_RADIUS);
                List<LivingEntity> entities = level.m_6443_(LivingEntity.class, aoeBox,
                        e -> e != player && e.m_6084_() && e instanceof net.minecraft.world.entity.Mob);
                for (LivingEntity entity : entities) {
                    entity.m_6469_(damageSources.m_269075_(player), AOE_DAMAGE);
                }
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 1.0f, 1.0f);
                spawnSoulParticles(level, player);
                // Reset to 0 instead of subtracting the threshold, so any excess above 50 is
                // discarded.
                setSoulEnergy(stack, 0);
                // One point of stack damage per burst. The callback runs m_21190_ on the player's
                // m_7655_ hand.
                stack.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
            } else {
                setSoulEnergy(stack, currentEnergy);
            }
            return super.m_7579_(stack, target, attacker);
        }
        return super.m_7579_(stack, target, attacker);
    }

    private void spawnSoulParticles(Level level, net.minecraft.world.entity.Entity center) {
        for (int i = 0; i < 40; i++) {
            // Offsets are centred on the player and scaled by 2 * AOE_RADIUS, so the 40 particles
            // spread over a square about 10 blocks wide at a fixed height 1 block up.
            double offsetX = (level.f_46441_.m_188500_() - 0.5) * AOE_RADIUS * 2;
            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * AOE_RADIUS * 2;
            double x = center.m_20185_() + offsetX;
            double y = center.m_20186_() + 1.0;
            double z = center.m_20189_() + offsetZ;
            // Each particle gets only an upward speed of 0.05.
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123746_, x, y, z, 0, 0, 0.05, 0, 1.0);
            } else {
                level.m_7106_(ParticleTypes.f_123746_, x, y, z, 0, 0.05, 0);
            }
        }
    }

    // Right-click does nothing
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    // ====== ANIMATION ======
    @Override
    public net.minecraft.world.item.UseAnim m_6164_(ItemStack stack) {
        return net.minecraft.world.item.UseAnim.BLOCK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000; // Effectively unlimited use duration
    }



    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        int energy = getSoulEnergy(stack);
        // The int casts drop fractions, so 8.0 shows "8", but a value like 7.5 would show "7".
        String dmgStr = String.valueOf((int) AOE_DAMAGE);
        String radiusStr = String.valueOf((int) AOE_RADIUS);
        tooltip.add(Component.m_237113_("§7Passives:"));
        tooltip.add(Component.m_237113_("§f- Builds §aSoul Energy§f on hit"));
        tooltip.add(Component.m_237113_("§f- On threshold: §eAOE Burst §7(§c" + dmgStr + "§f damage, §b" + radiusStr + "§f-block radius)"));
        tooltip.add(Component.m_237113_("§8Soul Energy: §b" + energy + "§8 / §b" + MAX_SOUL_ENERGY));
    }
}
