/*
 * Stores soul energy in the stack's tag under "SoulEnergy", capped at 7000, and spends it on
 * right-click. Crouch-use pays 420 to spawn a ring of six shards. Otherwise use fires a volley of
 * five beam entities: it costs 150 with a 10-tick cooldown, or is free with a 160-tick cooldown
 * (emergency mode) when energy is below 150. Each use also writes "beam_ticks" = 10 and the mode
 * flag into the tag, and each later m_6883_ call while the item is selected or in the off hand
 * fires another volley and counts down. Every beam's hit callback restores 300 energy to the
 * stack it was fired from.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.custom.projectiles.LucentBeamEntity;
import net.torrario.titan_mod.entity.custom.projectiles.PhotosynergyShardEntity;
import net.torrario.titan_mod.item.ISoulEnergyItem;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LucentConvergenceItem extends Item implements ISoulEnergyItem {

    private static final int SOUL_COST_BEAM = 150;
    private static final int SOUL_COST_SHARD = 70;

    /**
     * Shards per cast. It is also the cost multiplier, so a shard cast costs 6 × 70 = 420.
     */
    private static final int MAX_SHARDS = 6;
    private static final int MAX_BEAMS = 5;
    private static final float BASE_DAMAGE = 1_307f;
    /**
     * 8 × 20 = 160 ticks, the cooldown after a free emergency volley.
     */
    private static final int EMERGENCY_COOLDOWN = 8 * 20;
    private static final int NORMAL_COOLDOWN = 10;
    private static final int BEAM_DURATION_TICKS = 10;

    public LucentConvergenceItem(Properties properties) {
        super(properties);
    }
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // On cooldown, only the client plays the deny sound and both sides fail.
        if (player.m_36335_().m_41519_(this)) {
            if (level.f_46443_) {
                player.m_5496_(ModSounds.UI_DENY.get(), 0.6f, 1.7f);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        int soul = getSoulEnergy(stack);
        // Emergency mode is chosen whenever energy cannot pay for a volley. The volley then still
        // fires, for free.
        boolean emergencyMode = soul < SOUL_COST_BEAM;

        if (player.m_6047_()) {
            if (!level.f_46443_) {
                // All six shards are paid at once; there is no partial cast with fewer shards.
                if (soul >= MAX_SHARDS * SOUL_COST_SHARD) {
                    setSoulEnergy(stack, soul - MAX_SHARDS * SOUL_COST_SHARD);
                    spawnShards(level, player);
                    level.m_5594_(null, player.m_20183_(),
                            ModSounds.MAGIC_BEACON_PULSE.get(), SoundSource.PLAYERS, 0.9f, 1.1f);
                } else {
                    player.m_5661_(Component.m_237113_("Not enough Soul Energy!"), true);
                }
            }
            // The client plays the deny sound using the energy value it read on its own side.
            if (level.f_46443_ && soul < MAX_SHARDS * SOUL_COST_SHARD) {
                player.m_5496_(ModSounds.UI_DENY.get(), 0.6f, 1.7f);
            }
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        } else {
            if (!emergencyMode && soul < SOUL_COST_BEAM) {
                if (level.f_46443_) player.m_5496_(ModSounds.UI_DENY.get(), 0.6f, 1.7f);
                player.m_5661_(Component.m_237113_("Not enough Soul Energy!"), true);
                return InteractionResultHolder.m_19100_(stack);
            }

            // Emergency volleys skip the charge entirely, which can leave the counter at any value
            // below 150.
            if (!emergencyMode) {
                setSoulEnergy(stack, soul - SOUL_COST_BEAM);
            }

            // The cooldown and the beam tags are set before the side check, so they are written on
            // both sides of the call.
            player.m_36335_().m_41524_(this, emergencyMode ? EMERGENCY_COOLDOWN : NORMAL_COOLDOWN);
            stack.m_41784_().m_128379_("emergency_beam", emergencyMode);
            stack.m_41784_().m_128405_("beam_ticks", BEAM_DURATION_TICKS);

            if (!level.f_46443_) {
                fireBeams(level, player, stack, emergencyMode);
                level.m_5594_(null, player.m_20183_(),
                        emergencyMode ? ModSounds.PROJECTILE_IMPACT_HEAVY.get() : ModSounds.MAGIC_SOUL_BURST.get(),
                        SoundSource.PLAYERS, 1.2f,
                        emergencyMode ? 1.5f : 1.1f);

            }
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!(entity instanceof Player player)) return;
        if (!selected && player.m_21206_() != stack) return;

        // Remaining follow-up volleys. After a use sets it to 10, ten more calls fire volleys
        // before it reaches 0.
        int ticks = stack.m_41784_().m_128451_("beam_ticks");
        boolean emergencyMode = stack.m_41784_().m_128471_("emergency_beam");

        if (ticks > 0) {
            fireBeams(level, player, stack, emergencyMode);
            stack.m_41784_().m_128405_("beam_ticks", ticks - 1);
        }
    }

    private void fireBeams(Level level, Player player, ItemStack stack, boolean emergency) {
        Vec3 start = player.m_146892_();
        Vec3 dir = player.m_20154_();

        for (int i = 0; i < MAX_BEAMS; i++) {
            // Each component of the facing is shifted by a random amount in [−0.1, 0.1) and the
            // vector is renormalised, spreading the five beams around the aim.
            Vec3 offsetDir = dir.m_82520_((level.f_46441_.m_188500_() - 0.5) * 0.2, (level.f_46441_.m_188500_() - 0.5) * 0.2, (level.f_46441_.m_188500_() - 0.5) * 0.2).m_82541_();
            LucentBeamEntity beam = new LucentBeamEntity(level, player, offsetDir, BASE_DAMAGE);
            beam.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
            // The callback captures this stack, so every hit of every beam adds 300 to it, clamped
            // by setSoulEnergy.
            beam.setOnHit(target -> restoreSoulEnergy(stack, 300));
            level.m_7967_(beam);
        }
    }

    private void spawnShards(Level level, Player player) {
        Vec3 center = player.m_20182_().m_82520_(0, player.m_20192_() * 0.5, 0);
        for (int i = 0; i < MAX_SHARDS; i++) {
            // Evenly spaced at 60° steps on a radius of 2. Shard 0 sits at (+2, 0) and shard 1 at
            // (1, ≈1.73) relative to the centre.
            double angle = 2 * Math.PI * i / MAX_SHARDS;
            double x = Math.cos(angle) * 2.0;
            double z = Math.sin(angle) * 2.0;

            PhotosynergyShardEntity shard = new PhotosynergyShardEntity(level, player);
            shard.m_6034_(center.f_82479_ + x, center.f_82480_, center.f_82481_ + z);
            shard.m_5602_(player);
            level.m_7967_(shard);
        }
    }

    /**
     * Applies only the upper clamp. Example: 6900 + 300 gives 7200, which is stored as 7000.
     */
    public void restoreSoulEnergy(ItemStack stack, int amount) {
        int current = getSoulEnergy(stack);
        setSoulEnergy(stack, current + amount);
    }

    @Override
    public void onUsingTick(ItemStack stack, LivingEntity livingEntity, int i) {

    }

    @Override
    public int getSoulEnergy(ItemStack stack) {
        return stack.m_41784_().m_128451_("SoulEnergy");
    }

    public void setSoulEnergy(ItemStack stack, int amount) {
        // Clamps from above through getMaxSoulEnergy. Lower bounds are left to the callers' cost
        // checks.
        stack.m_41784_().m_128405_("SoulEnergy", Math.min(amount, getMaxSoulEnergy(stack)));
    }

    @Override
    public int getMaxSoulEnergy(ItemStack stack) {
        return 7000;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int soul = getSoulEnergy(stack);
        tooltip.add(Component.m_237113_("§dLucent Convergence"));
        tooltip.add(Component.m_237113_("§7Fires 5 exo-energy beams toward cursor"));
        tooltip.add(Component.m_237113_("§7Each beam randomly:"));
        tooltip.add(Component.m_237113_("§f- Summons a §eSky Beam"));
        tooltip.add(Component.m_237113_("§f- Triggers a §cSolar Burst"));
        tooltip.add(Component.m_237113_("§f- Scatters into §bHoming Bolts"));
        tooltip.add(Component.m_237113_("§7Inflicts §6Sanctified Ruin"));
        tooltip.add(Component.m_237113_("§7Restores §a300§7 Soul Energy on hit"));
        tooltip.add(Component.m_237113_("§7Crouch + Use: spawn radiant shards"));
        // Costs here come from the constants, so they stay in sync. The beam count and restore
        // amount above are literal text.
        tooltip.add(Component.m_237113_("§7Costs §b" + SOUL_COST_BEAM + "§7 Soul Energy per volley, §b" + SOUL_COST_SHARD + "§7 per shard"));
        tooltip.add(Component.m_237113_("§8Soul Energy: §b" + soul + "§8 / §b" + getMaxSoulEnergy(stack)));
    }
}
