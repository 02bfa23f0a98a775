/*
 * Implements a weapon whose charge lives in the stack's tag under SoulEnergy, capped at 250. A
 * normal m_7203_ spends 30 energy, or nothing on an emergency cast with a longer cooldown, and
 * writes beam_ticks and emergency_beam into the tag. m_6883_ then calls fireBeam once per call
 * while the item is selected or in the off hand, counting beam_ticks down to zero. fireBeam
 * draws particles on the client; on the server it damages living entities near the look line,
 * refunding energy and spawning a shard for each hit. Crouching instead spends energy to ring the
 * player with shards.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.custom.projectiles.PhotosynergyShardEntity;
import net.torrario.titan_mod.item.ISoulEnergyItem;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class PhotosynergyItem extends Item implements ISoulEnergyItem {

    private static final int SOUL_COST_BEAM = 30;
    private static final int SOUL_COST_SHARD = 8;
    /**
     * The crouch cost is SOUL_COST_SHARD times this count, 8 × 6 = 48 energy for the whole ring,
     * checked and taken in one step.
     */
    private static final int MAX_SHARDS_ON_CROUCH = 6;
    private static final int MAX_RANGE = 30;
    private static final float BASE_DAMAGE = 880.0F;
    private static final int EMERGENCY_COOLDOWN = 160;
    private static final int NORMAL_COOLDOWN = 40;
    /**
     * This is the number of m_6883_ calls that fire the beam after one cast. The hit set is
     * rebuilt on every fireBeam call, so the same target can be damaged once per call, up to 10
     * times per cast.
     */
    private static final int BEAM_DURATION_TICKS = 10;

    public PhotosynergyItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // An active cooldown fails the use before any energy is checked or spent, on both the
        // crouch and the beam paths.
        if (player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);

        // Crouching + Right-click = spawn homing shards in a circle around player
        if (player.m_6047_()) {
            int soulEnergy = getSoulEnergy(stack);
            // The energy check and deduction run only when f_46443_ is false; the other side skips
            // both branches and goes straight to the return.
            if (!level.f_46443_ && soulEnergy >= SOUL_COST_SHARD * MAX_SHARDS_ON_CROUCH) {
                setSoulEnergy(stack, soulEnergy - SOUL_COST_SHARD * MAX_SHARDS_ON_CROUCH);
                spawnHomingShardsInCircle(level, player, MAX_SHARDS_ON_CROUCH, 2.0D);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.7f, 1.0f);
            } else if (!level.f_46443_) {
                player.m_5661_(Component.m_237113_("Not enough Soul Energy!"), true);
            }
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }

        // Normal use: Fire the beam if enough energy
        int soulEnergy = getSoulEnergy(stack);
        // Below 30 energy the cast becomes an emergency cast: no energy is taken, and the cooldown
        // is 160 instead of 40.
        boolean emergencyCast = soulEnergy < SOUL_COST_BEAM;
        boolean canCast = emergencyCast || soulEnergy >= SOUL_COST_BEAM;

        if (!canCast) {
            player.m_5661_(Component.m_237113_("Not enough Soul Energy!"), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        // Only a paid cast deducts, so 45 energy becomes 15 while 29 stays 29.
        if (!emergencyCast) setSoulEnergy(stack, soulEnergy - SOUL_COST_BEAM);

        // Start cooldown and beam ticks
        player.m_36335_().m_41524_(this, emergencyCast ? EMERGENCY_COOLDOWN : NORMAL_COOLDOWN);
        // The cast itself fires nothing. These two tag entries hand the work to m_6883_, which
        // reads them on later calls.
        stack.m_41784_().m_128379_("emergency_beam", emergencyCast);
        stack.m_41784_().m_128405_("beam_ticks", BEAM_DURATION_TICKS);

        if (!level.f_46443_) level.m_5594_(null, player.m_20183_(),
                emergencyCast ? SoundEvents.f_12557_ : SoundEvents.f_11705_,
                SoundSource.PLAYERS, 1.0F, emergencyCast ? 1.2F : 1.0F);

        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!(entity instanceof Player player)) return;
        // beam_ticks only counts down while the item is selected or in the off hand. Switching
        // away leaves the remaining ticks in the tag, and the beam resumes when the item is
        // selected again.
        if (!selected && player.m_21206_() != stack) return; // Only work if held

        // Beam firing logic
        int beamTicks = stack.m_41784_().m_128451_("beam_ticks");
        boolean emergencyBeam = stack.m_41784_().m_128471_("emergency_beam");
        if (beamTicks > 0) {
            fireBeam(level, player, stack, emergencyBeam);
            // The decrement has no side check, so it runs on whichever side calls m_6883_.
            stack.m_41784_().m_128405_("beam_ticks", beamTicks - 1);
        }
    }

    /**
     * Simulates a beam by particles and hitting enemies in a line of sight.
     */
    private void fireBeam(Level level, Player player, ItemStack stack, boolean emergency) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();
        // end is only used to size the server search box; the particle loop uses look directly.
        Vec3 end = start.m_82549_(look.m_82490_(MAX_RANGE));

        // Particle beam (client side)
        if (level.f_46443_) {
            Vector3f green = new Vector3f(0f, 1f, 0f);
            // The 60 steps are spaced MAX_RANGE/60 = 0.5 apart. i stops at 59, so the last
            // particle sits at 29.5, not 30. In emergency mode, every fifth step (i = 0, 5, ...,
            // 55) adds one extra particle, 12 in all.
            for (int i = 0; i < 60; i++) {
                double progress = i / 60.0D;
                Vec3 particle = start.m_82549_(look.m_82490_(progress * MAX_RANGE));
                level.m_7106_(new DustParticleOptions(green, 1.0F), particle.f_82479_, particle.f_82480_, particle.f_82481_, 0, 0, 0);
                level.m_7106_(new DustParticleOptions(green, 1.0F), particle.f_82479_, particle.f_82480_, particle.f_82481_, 0, 0, 0);
                if (emergency && i % 5 == 0)
                    level.m_7106_(ParticleTypes.f_123744_, particle.f_82479_, particle.f_82480_, particle.f_82481_, 0, 0, 0);
            }
        } else {
            // Server-side: Damage entities in beam's path
            AABB searchArea = new AABB(start, end).m_82400_(3);
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class, searchArea, e -> e != player && e.m_6084_());
            Set<LivingEntity> hit = new HashSet<>();
            float beamDamage = BASE_DAMAGE;
            for (LivingEntity target : targets) {
                // Only those directly in the line of sight
                Vec3 entityPos = target.m_20182_().m_82520_(0, target.m_20206_() / 2f, 0);
                Vec3 toEntity = entityPos.m_82546_(start).m_82541_();
                double dot = look.m_82541_().m_82526_(toEntity);
                // Both vectors are normalized, so the dot is the cosine of the angle to the
                // target's mid-height point. Above 0.975 means an angle under about 12.8 degrees,
                // a cone that widens with distance to roughly 6.8 blocks off-axis at 30, further
                // limited by the search box.
                if (dot > 0.975 && !hit.contains(target)) {
                    boolean hurt = target.m_6469_(level.m_269111_().m_269104_(player, player), beamDamage);
                    // Falloff, refund and shard only follow a true result from m_6469_, so a
                    // target that refuses the damage neither weakens the beam nor refunds energy.
                    if (hurt) {
                        hit.add(target);
                        // Soul Energy regen on hit
                        setSoulEnergy(stack, Math.min(getSoulEnergy(stack) + 40, getMaxSoulEnergy(stack)));
                        // Shard chain: 1 homing shard per hit
                        spawnHomingShards(level, player, target, 1);
                        // Damage falls with each successful hit in the order of the targets list:
                        // 880, then 836, then 794.2, and so on.
                        beamDamage *= 0.95f; // 5% less damage after each hit
                    }
                }
            }
        }
    }

    /** Spawn count homing shards at a target's location (used when beam hits enemies) */
    private void spawnHomingShards(Level level, Player owner, LivingEntity target, int count) {
        for (int i = 0; i < count; i++) {
            PhotosynergyShardEntity shard = new PhotosynergyShardEntity(level, owner);
            // The shard is built with the player as its owner and placed one above the hit target.
            shard.m_6034_(target.m_20185_(), target.m_20186_() + 1, target.m_20189_());
            shard.m_5602_(owner);
            level.m_7967_(shard);
        }
    }
    /** Spawn homing shards in a circle around the player */
    private void spawnHomingShardsInCircle(Level level, Player player, int count, double radius) {
        // The center is the player position raised by half of m_20192_, and every shard is placed
        // at that same height.
        Vec3 center = player.m_20182_().m_82520_(0, player.m_20192_() * 0.5, 0);
        for (int i = 0; i < count; i++) {
            // Angles step evenly by 2π/count. With 6 shards and radius 2, shard 0 lands at dx 2,
            // dz 0, and shard 1, at 60 degrees, lands at dx 1, dz about 1.73.
            double angle = 2 * Math.PI * i / count;
            double dx = radius * Math.cos(angle);
            double dz = radius * Math.sin(angle);
            PhotosynergyShardEntity shard = new PhotosynergyShardEntity(level, player);
            shard.m_6034_(center.f_82479_ + dx, center.f_82480_, center.f_82481_ + dz);
            shard.m_5602_(player);
            level.m_7967_(shard);
        }
    }

    @Override
    public void onUsingTick(ItemStack stack, LivingEntity living, int count) {

    }

    // Soul Energy logic
    @Override
    public int getSoulEnergy(ItemStack stack) {
        return stack.m_41784_().m_128451_("SoulEnergy");
    }
    public void setSoulEnergy(ItemStack stack, int value) {
        // Only the upper bound is clamped; a value below zero is stored as given.
        stack.m_41784_().m_128405_("SoulEnergy", Math.min(value, getMaxSoulEnergy(stack)));
    }
    @Override
    public int getMaxSoulEnergy(ItemStack stack) { return 250; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int soul = getSoulEnergy(stack);
        tooltip.add(Component.m_237113_("§aPhotosynergy"));
        tooltip.add(Component.m_237113_("§7Beam:"));
        tooltip.add(Component.m_237113_("§f- Piercing §averdant§f beam"));
        // The damage and cost lines read the class constants, so they follow any change to them,
        // while the +40 and 5% lines are literals that must be edited by hand.
        tooltip.add(Component.m_237113_("§f- Deals §c" + (int)BASE_DAMAGE + "§f magic damage continuously"));
        tooltip.add(Component.m_237113_("§f- Wider hitbox; damage reduced by §c5%§f per hit"));
        tooltip.add(Component.m_237113_("§7On hit: §a+40§7 Soul Energy"));
        tooltip.add(Component.m_237113_("§7Crouch + Right-Click: summon shards"));
        tooltip.add(Component.m_237113_("§7Consumes §b" + SOUL_COST_BEAM + "§7 Soul Energy per beam, §b" + SOUL_COST_SHARD + "§7 per shard"));
        tooltip.add(Component.m_237113_("§8Soul Energy: §b" + soul + "§8 / §b" + getMaxSoulEnergy(stack)));
    }
}
