/*
 * Drives a large zombie-family boss that, on the server, runs a fixed set of tick-counted
 * abilities against its current target. Each tick it first settles any burrow, then the barrier
 * timer and the dodge roll, then every ability whose countdown has expired, then the phase check,
 * the burrow roll, the gap-closing logic and the curse. Incoming damage goes through a dodge roll
 * and a last-chance shield before normal handling, and then alerts nearby allies. On the client
 * side only the idle animation is advanced. Many counters and flags are shared between the tick
 * loop and the damage handler, so their reset values set the whole fight's rhythm.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.guardianstier5;

import java.util.List;
import java.util.UUID;

import net.torrario.titan_mod.customapi.MidHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ZombieGuardian extends MidHealthEntity implements IFamily {
    /**
     * Restarted by setupAnimationStates at a random interval of 80 to 119 ticks.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;

    /**
     * Passes 25000 to the parent, matching the value in createAttributes and
     * getConfiguredMaxHealth; change all three together.
     */
    public ZombieGuardian(EntityType<? extends Monster> entity, Level level) {
        super(entity, level, 25000);
        // The same call is made on every minion this boss spawns.
        this.m_21530_();
    }

    @Override
    public Family family() {
        return Family.ZOMBIE;
    }

    @Override
    public UnitTier tier() {
        return UnitTier.GUARDIAN;
    }

    @Override
    public Mob asMob() {
        return this;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The three leading numbers go to the parent's builder; the three chained attributes then
        // add or override entries on it.
        return createMidHealthAttributes(25000, 0.32, 0.5)
                .m_22268_(Attributes.f_22281_, 18.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    /**
     * Every ability countdown starts at zero, so each ability fires on the first server tick that
     * has a target. Because of the post-decrement checks, a countdown reset to N fires again N+1
     * ticks later: 300 fires on the 301st tick.
     */
    private int commandPulseCd = 0, recallCd = 0, boneBarrierCd = 0, undyingShieldCd = 0;
    private int darkBreathCd = 0, corpseSpikeCd = 0, curseCd = 0, summonCd = 0;
    private int tridentCd = 0, potionCd = 0, arrowCd = 0, leapCd = 0;
    private int grabCd = 0, boneWallCd = 0, totemCd = 0, graveBloomCd = 0;
    private int blightCd = 0, phaseCheckCd = 0, burrowCd = 0, explosionDashCd = 0;
    private int dodgeCooldown = 0;
    /**
     * Set once when health first drops under 30 percent and never cleared, so the second phase
     * happens at most once per entity.
     */
    private boolean inSecondPhase = false;
    private boolean undyingShieldActive = false;
    /**
     * Counts down from 120 while undyingShieldActive; reaching zero clears the shield.
     */
    private int undyingShieldTicks = 0;
    /**
     * Counts consecutive ticks with the target beyond 16 blocks; any tick within range resets it.
     */
    private int farTargetTicks = 0;
    /**
     * Only grows; nothing shown resets it, so once past 5 every curse firing applies the strong
     * effects.
     */
    private int curseStacks = 0;
    private UUID huntedPlayer = null;
    private boolean staggerImmune = false;
    private boolean isBurrowed = false;
    private int burrowTicks = 0;
    /**
     * Remembered when the burrow starts, so the emergence point follows this entity's live
     * position 60 ticks later, not the spot it stood on when the burrow began.
     */
    private LivingEntity burrowTarget = null;
    private boolean boneBarrierActive = false;
    private int boneBarrierTicks = 0;
    private int blockBreakCooldown = 0;
    private int bridgeBuildCooldown = 0;

    @Override
    public void m_8119_() {
        // Runs the parent's tick first so movement and the parent's own state update before any
        // ability fires.
        super.m_8119_();
        if (m_9236_().f_46443_) {
            setupAnimationStates();
            return;
        }
        LivingEntity target = m_5448_();
        // With no target, every countdown, the burrow timer and the shield timers freeze, because
        // they are only advanced below.
        if (target == null) return;

        // While burrowed, all other abilities and timers are skipped. Emergence needs more than 60
        // counted ticks, so it happens on the 61st tick with a target, teleporting onto the
        // remembered entity and reversing both flags set in burrowAmbush.
        if (isBurrowed) {
            burrowTicks++;
            if (burrowTicks > 60 && burrowTarget != null) {
                m_6027_(burrowTarget.m_20185_(), burrowTarget.m_20186_(), burrowTarget.m_20189_());
                m_6842_(false);
                m_21557_(false);
                isBurrowed = false;
                burrowTicks = 0;
                m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.5f, 0.7f);
            }
            return;
        }

        // Bone barrier and undying shield both drive the same m_20331_ flag, so it is only
        // switched off once neither of them is active.
        if (boneBarrierActive) {
            boneBarrierTicks--;
            if (boneBarrierTicks <= 0) {
                if (!undyingShieldActive) m_20331_(false);
                boneBarrierActive = false;
            }
        }

        // The countdown keeps dropping below zero while the roll fails, so after the 20-tick reset
        // the boss gets a 10 percent chance on every tick, not one roll per second.
        if (dodgeCooldown-- <= 0 && f_19796_.m_188501_() < 0.1f) { // 10% chance per tick once the cooldown has run out
            if (target != null) performDodge(target);
            dodgeCooldown = 20; // at most one dodge per second
        }

        // Abilities run in this fixed order within one tick, so several can land on the same
        // target in one tick when their countdowns line up, as they all do on the first tick.
        if (commandPulseCd-- <= 0) { commandPulse(target); commandPulseCd = 300; }
        if (recallCd-- <= 0) { undeadRecall(); recallCd = 400; }
        if (boneBarrierCd-- <= 0) { boneBarrier(); boneBarrierCd = 220; }
        if (summonCd-- <= 0) { summonMinions(); summonCd = 180; }
        if (potionCd-- <= 0) { throwPotion(target); potionCd = 120; }
        if (tridentCd-- <= 0) { tridentRain(target); tridentCd = 200; }
        if (arrowCd-- <= 0) { shootArrow(target); arrowCd = 60; }
        if (leapCd-- <= 0) { leapAttack(target); leapCd = 180; }
        if (grabCd-- <= 0) { infectiousGrab(target); grabCd = 240; }
        if (darkBreathCd-- <= 0) { darkBreath(target); darkBreathCd = 300; }
        if (corpseSpikeCd-- <= 0) { corpseSpike(target); corpseSpikeCd = 200; }
        if (boneWallCd-- <= 0) { boneWall(target); boneWallCd = 300; }
        if (totemCd-- <= 0) { totemOfUndeath(); totemCd = 600; }
        if (graveBloomCd-- <= 0) { graveBloom(); graveBloomCd = 400; }
        if (blightCd-- <= 0) { blightSpreader(); blightCd = 40; }
        
        // With the 25000 maximum this triggers once health falls below 7500.
        if (!inSecondPhase && m_21223_() < m_21233_() * 0.3f) enterSecondPhase();
        
        // The countdown always decrements; once it reaches zero there is a 1 in 400 chance each
        // tick, so the expected wait after the 400-tick reset is roughly another 400 ticks.
        if (burrowCd-- <= 0 && !isBurrowed && f_19796_.m_188503_(400) == 0) {
            burrowAmbush(target);
            burrowCd = 400;
        }

        // PATHFINDING RESILIENTE (Bridges, Dashes, Break Blocks)
        handlePathfinding(target);

        // Runs after pathfinding and every 61 ticks, raising curseStacks each time.
        if (curseCd-- <= 0) { applyCurse(target); curseCd = 60; }
        if (undyingShieldActive) {
            undyingShieldTicks--;
            if (undyingShieldTicks <= 0) {
                undyingShieldActive = false;
                if (!boneBarrierActive) m_20331_(false);
            }
        }
        if (undyingShieldCd > 0) undyingShieldCd--;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // One in ten hits is ignored entirely: the boss side-steps if it has a target and returns
        // false before any health is touched or the shield is considered.
        if (f_19796_.m_188501_() < 0.10f) { // 10% Dodge chance
             LivingEntity target = m_5448_();
             if (target != null) performDodge(target);
             return false;
        }

        // A hit that would bring health to zero or below is swallowed and starts the shield, at
        // most once per 600 counted ticks. While the shield flag is already set, or the shield is
        // cooling down, lethal damage falls through to the parent's handling.
        if (!undyingShieldActive && undyingShieldCd <= 0 && m_21223_() - amount <= 0) {
            activateUndyingShield();
            return false;
        }
        
        boolean res = super.m_6469_(source, amount);
        // Allies are only alerted when the parent accepted the damage, on the server, and when the
        // source resolves to a living entity; projectiles and environmental damage without a
        // living cause alert no one.
        if (res && !m_9236_().f_46443_) {
            Entity sourceEntity = source.m_7639_();
            if (sourceEntity instanceof LivingEntity living) {
                alertAlliesToTarget(living, 32.0);
            }
        }
        return res;
    }

    private void performDodge(LivingEntity target) {
        // Takes the vector to the target, turns it a quarter turn about the vertical axis to get a
        // sideways direction, normalizes it and scales it to length 2.5. The target's height
        // difference stays in the vector before normalizing, so a target far above or below
        // shortens the horizontal push.
        Vec3 side = target.m_20182_().m_82546_(m_20182_()).m_82524_(1.5707964F).m_82541_().m_82490_(2.5);
        // The vertical part of the scaled vector is dropped and replaced with a fixed 0.5 hop.
        m_20334_(side.f_82479_, 0.5, side.f_82481_);
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.2f, 1.2f);
    }

    private void commandPulse(LivingEntity target) {
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_215769_, SoundSource.HOSTILE, 2f, 0.5f);
        AABB area = m_20191_().m_82400_(16.0);
        // Picks mobs within 16 blocks of the bounding box that share this family and pass
        // canCommand, excluding itself; each gets three effects for 200 ticks at amplifier 1.
        List<Mob> allies = m_9236_().m_6443_(Mob.class, area, e -> e instanceof IFamily f && f.family() == this.family() && canCommand(f) && e != this);
        for (Mob z : allies) {
            z.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 1));
            z.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 1));
            z.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 1));
        }
        if (target instanceof Player p) {
            huntedPlayer = p.m_20148_(); // Sistema de caça focada
            p.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200));
            // Only a player target is recorded in huntedPlayer and hit for 1200; a non-player
            // target gets nothing from the pulse.
            p.m_6469_(this.m_269291_().m_269425_(), 1200f);
        }
    }

    private void undeadRecall() {
        if (m_9236_() instanceof ServerLevel server) {
             // The search is four times wider than commandPulse's, and the filter includes this
             // entity, which is why the loop skips it.
             List<Mob> allies = m_9236_().m_6443_(Mob.class, m_20191_().m_82400_(64.0),
                e -> e instanceof IFamily f && f.family() == this.family() && canCommand(f));
            for (Mob z : allies) {
                if (z == this) continue;
                // Each ally lands at the boss's height with x and z offsets in the range -2 to 2:
                // a random value of 0.75 gives 0.75 * 4 - 2 = +1 block.
                z.m_6027_(m_20185_() + f_19796_.m_188500_() * 4 - 2, m_20186_(), m_20189_() + f_19796_.m_188500_() * 4 - 2);
                z.m_6710_(m_5448_());
                server.m_8767_(ParticleTypes.f_123746_, z.m_20185_(), z.m_20186_() + 1, z.m_20189_(), 10, 0.5, 0.1, 0.5, 0.01);
            }
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12404_, SoundSource.HOSTILE, 1.5f, 0.7f);
        }
    }

    private void boneBarrier() {
        if (m_9236_() instanceof ServerLevel server) {
            for (int i = 0; i < 8; i++) {
                double angle = i * Math.PI * 2 / 8;
                double x = m_20185_() + Math.cos(angle) * 3;
                double z = m_20189_() + Math.sin(angle) * 3;
                server.m_8767_(ParticleTypes.f_123813_, x, m_20186_() + 2, z, 8, 0.2, 0.2, 0.2, 0.01);
            }
            m_20331_(true);
            this.boneBarrierActive = true;
            this.boneBarrierTicks = 100; // 5 seconds
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12381_, SoundSource.HOSTILE, 1.2f, 0.8f);
        }
    }

    private void summonMinions() {
        if (m_9236_() instanceof ServerLevel server) {
             // Roll 0 to 99 maps to weights 50, 20, 15, 10, 4 and 1 percent down the chain, so the
             // last type only appears on a roll of exactly 99.
             int roll = f_19796_.m_188503_(100);
             EntityType<?> type = roll < 50 ? EntityType.f_20501_ : 
                                 roll < 70 ? EntityType.f_20562_ :
                                 roll < 85 ? ModEntites.ZOMBIE_LOYALIST.get() :
                                 roll < 95 ? ModEntites.ZOMBIE_PREIST.get() :
                                 roll < 99 ? ModEntites.ZOMBIE_ZEALOT.get() : ModEntites.ZOMBIE_BISHOP.get();
             // If the type can't be created the spawn is skipped, but the summon sound still
             // plays.
             Mob minion = (Mob) type.m_20615_(server);
            if (minion != null) {
                minion.m_7678_(m_20185_() + f_19796_.m_188500_() * 4 - 2, m_20186_(), m_20189_() + f_19796_.m_188500_() * 4 - 2, m_146908_(), 0f);
                minion.m_21530_();
                // Registers this boss's UUID on family minions so they can be linked back to it;
                // other mob types are spawned without an owner.
                if (minion instanceof IFamily) ((IFamily) minion).setBossOwner(this.m_20148_());
                minion.m_6710_(m_5448_());
                server.m_7967_(minion);
            }
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
        }
    }

    private void throwPotion(LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 40));
    }

    private void tridentRain(LivingEntity target) {
        if (m_9236_() instanceof ServerLevel server) {
            // Three separate 700-point hits land in the same tick; particles scatter within one
            // block horizontally, ten blocks above the target.
            for (int i = 0; i < 3; i++) {
                double x = target.m_20185_() + f_19796_.m_188500_() * 2 - 1;
                double z = target.m_20189_() + f_19796_.m_188500_() * 2 - 1;
                // Simulação de projétil vertical
                server.m_8767_(ParticleTypes.f_123804_, x, target.m_20186_() + 10, z, 10, 0.2, 0.2, 0.2, 0.01);
                target.f_19802_ = 0;
                target.m_6469_(this.m_269291_().m_269425_(), 700f);
            }
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12521_, SoundSource.HOSTILE, 1.5f, 0.7f);
        }
    }

    private void shootArrow(LivingEntity target) {
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12382_, SoundSource.HOSTILE, 1.2f, 1.2f);
        target.m_6469_(this.m_269291_().m_269548_(), 600f);
    }

    private void leapAttack(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
        // Sets velocity rather than adding to it, so any current motion is replaced by a
        // 1.2-per-axis leap toward the target.
        m_20334_(dir.f_82479_ * 1.2, 1.2, dir.f_82481_ * 1.2);
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12057_, SoundSource.HOSTILE, 1.5f, 0.5f);
        // The squared distance is measured before the leap moves the boss, so damage needs the
        // target already within 2 blocks at launch.
        if (m_20280_(target) < 4) {
            target.m_6469_(this.m_269291_().m_269333_(this), 1200f);
        }
    }

    private void infectiousGrab(LivingEntity target) {
        // Within 2 blocks, because the distance here is squared; farther targets are unaffected
        // and the countdown still resets.
        if (m_20280_(target) < 4) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
            target.m_6469_(this.m_269291_().m_269333_(this), 900f);
        }
    }

    private void darkBreath(LivingEntity target) {
        // The box grows evenly in all directions, so every player within 6 blocks of the bounding
        // box is hit, whichever way the boss faces; the target argument is unused for selection.
        AABB cone = m_20191_().m_82400_(6.0);
        List<Player> players = m_9236_().m_45976_(Player.class, cone);
        for (Player p : players) {
            p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 2));
            p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 1));
            p.m_6469_(this.m_269291_().m_269425_(), 800f);
        }
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12346_, SoundSource.HOSTILE, 1.5f, 0.7f);
    }

    private void corpseSpike(LivingEntity target) {
        if (m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123745_, target.m_20185_(), target.m_20186_(), target.m_20189_(), 20, 0.5, 0.1, 0.5, 0.01);
            // Only fires on the server; the particle burst and the 1800-point hit both land at the
            // target's position with no range check.
            target.m_6469_(this.m_269291_().m_269333_(this), 1800f);
        }
    }

    private void boneWall(LivingEntity target) {
        if (m_9236_() instanceof ServerLevel server) {
            // Overwrites the five blocks along the x axis centred on the target's feet, whatever
            // they held, so the wall always runs east-west regardless of positions.
            for (int i = -2; i <= 2; i++) {
                BlockPos pos = target.m_20183_().m_7918_(i, 0, 0);
                server.m_46597_(pos, Blocks.f_50453_.m_49966_());
            }
            // The wall is placed regardless, but the 1000-point hit needs the target within 3
            // blocks (squared distance under 9).
            if (m_20280_(target) < 9) target.m_6469_(this.m_269291_().m_269333_(this), 1000f);
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12383_, SoundSource.HOSTILE, 1.2f, 0.8f);
        }
    }

    private void totemOfUndeath() {
        if (m_9236_() instanceof ServerLevel server) {
            // Replaces the block under the boss's feet, whatever it was.
            BlockPos pos = m_20183_().m_7495_();
            server.m_46597_(pos, Blocks.f_50684_.m_49966_());
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12513_, SoundSource.HOSTILE, 1.5f, 0.7f);
        }
    }

    private void graveBloom() {
        if (m_9236_() instanceof ServerLevel server) {
            BlockPos pos = m_20183_().m_7495_();
            server.m_46597_(pos, Blocks.f_50135_.m_49966_());
        }
    }

    private void blightSpreader() {
        BlockPos pos = m_20183_().m_7495_();
        BlockState state = m_9236_().m_8055_(pos);
        // Only converts the block underneath when it matches one specific block; every other block
        // is left alone. With a 40-tick reset this runs every 41 ticks.
        if (state.m_60713_(Blocks.f_50440_)) {
            m_9236_().m_46597_(pos, Blocks.f_50546_.m_49966_());
        }
    }

    private void enterSecondPhase() {
        inSecondPhase = true;
        // The huge duration keeps both effects in place for the rest of the fight, since the phase
        // can't be entered twice.
        m_7292_(new MobEffectInstance(MobEffects.f_19600_, 999999, 2));
        m_7292_(new MobEffectInstance(MobEffects.f_19596_, 999999, 1));
        this.staggerImmune = true;
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 2f, 0.5f);
    }

    private void burrowAmbush(LivingEntity target) {
        // Both flags are undone in the tick loop on emergence; the sound plays at the burrow site.
        m_6842_(true);
        m_21557_(true);
        this.isBurrowed = true;
        this.burrowTicks = 0;
        this.burrowTarget = target;
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11993_, SoundSource.HOSTILE, 1.2f, 0.7f);
    }

    private void handlePathfinding(LivingEntity target) {
        // Compared against 16 * 16 because this distance is squared.
        double distSq = m_20280_(target);
        if (distSq > 16 * 16) { // Diferença de algo maior que 16 blocos
            farTargetTicks++;
            // Must exceed 80, so the dash fires on the 81st consecutive far tick and the counter
            // restarts; dropping into range at any point resets it.
            if (farTargetTicks > 80) { // 4 seconds beyond 16 blocks
                explosionDash(target);
                farTargetTicks = 0;
            }
            // Break blocks towards target
            if (blockBreakCooldown-- <= 0) {
                breakBlocksTowards(target);
                // With these resets, blocks are broken every 11 far ticks and bridges built every
                // 21.
                blockBreakCooldown = 10;
            }
            // Build bridge
            if (bridgeBuildCooldown-- <= 0) {
                buildBridgeTowards(target);
                bridgeBuildCooldown = 20;
            }
        } else {
            farTargetTicks = 0;
        }
    }

    private void breakBlocksTowards(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
        // The nearest direction is taken with the vertical part zeroed, so the result is always
        // one of the four horizontal neighbours at foot level.
        BlockPos front = m_20183_().m_121945_(Direction.m_122366_(dir.f_82479_, 0, dir.f_82481_));
        BlockState state = m_9236_().m_8055_(front);
        // Air, blocks with negative hardness and one excluded block are left alone; everything
        // else is destroyed with the false flag passed to m_46961_.
        if (!state.m_60795_() && state.m_60800_(m_9236_(), front) >= 0.0f && state.m_60734_() != Blocks.f_50752_) {
            m_9236_().m_46961_(front, false);
            m_9236_().m_5594_(null, front, SoundEvents.f_12601_, SoundSource.HOSTILE, 1.0f, 0.8f);
        }
    }

    private void buildBridgeTowards(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
        BlockPos pos = m_20183_();
        for (int i = 1; i <= 3; i++) {
            // Walks 1 to 3 steps in the nearest horizontal direction and looks one block below
            // each, so only missing floor gets filled: a gap one block ahead and two blocks ahead
            // gets two new blocks.
            BlockPos next = pos.m_5484_(Direction.m_122366_(dir.f_82479_, 0, dir.f_82481_), i).m_7495_();
            if (m_9236_().m_46859_(next)) {
                m_9236_().m_46597_(next, Blocks.f_50493_.m_49966_());
                m_9236_().m_5594_(null, next, SoundEvents.f_11996_, SoundSource.HOSTILE, 0.8f, 1.0f);
            }
        }
        // Only when the target stands more than one block higher is a block placed at the position
        // above the boss, and only into empty space.
        if (target.m_20186_() > m_20186_() + 1) {
            if (m_9236_().m_46859_(m_20183_().m_7494_())) {
                m_9236_().m_46597_(m_20183_().m_7494_(), Blocks.f_50493_.m_49966_());
                m_9236_().m_5594_(null, m_20183_().m_7494_(), SoundEvents.f_11996_, SoundSource.HOSTILE, 0.8f, 1.0f);
            }
        }
    }

    private void explosionDash(LivingEntity target) {
        if (m_9236_() instanceof ServerLevel server) {
            BlockPos pos = m_20183_().m_7495_();
            // The block under the boss is replaced before the launch, and the velocity is set to
            // 2.5 times the normalized direction horizontally with 1.5 upward.
            server.m_46597_(pos, Blocks.f_50016_.m_49966_());
            // Dash
            Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
            m_20334_(dir.f_82479_ * 2.5, 1.5, dir.f_82481_ * 2.5);
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0f, 0.5f);
        }
    }

    private void applyCurse(LivingEntity target) {
        curseStacks++;
        // Exact equality makes this effect fire once, on the third curse; the fifth and every
        // later curse instead apply the two effects below each time.
        if (curseStacks == 3) target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 33));
        if (curseStacks >= 5) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
        }
    }

    private void activateUndyingShield() {
        undyingShieldActive = true;
        // 120 ticks of shield, counted down in the tick loop only while a target exists.
        undyingShieldTicks = 120;
        undyingShieldCd = 600;
        m_20331_(true);
        if (m_9236_() instanceof ServerLevel server) {
            for (int i = 0; i < 6; i++) {
                // Six spawns at 60-degree steps on a 3-block ring around the boss at its height;
                // each is a coin flip between the two types.
                double angle = i * Math.PI * 2 / 6;
                double x = m_20185_() + Math.cos(angle) * 3;
                double z = m_20189_() + Math.sin(angle) * 3;
                Monster minion = f_19796_.m_188499_() ? 
                    ModEntites.ZOMBIE_PREIST.get().m_20615_(server) : 
                    ModEntites.ZOMBIE_ZEALOT.get().m_20615_(server);
                // A type that fails to create is skipped, leaving fewer than six guards.
                if (minion != null) {
                    minion.m_7678_(x, m_20186_(), z, m_146908_(), 0f);
                    minion.m_21530_();
                    if (minion instanceof IFamily) ((IFamily) minion).setBossOwner(this.m_20148_());
                    minion.m_6710_(m_5448_());
                    server.m_7967_(minion);
                }
            }
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12513_, SoundSource.HOSTILE, 2f, 0.5f);
        }
    }

    @Override
    protected void m_8099_() {
        // Lower numbers run first: floating outranks melee, and melee outranks direct approach and
        // wandering.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.3D, true));
        this.f_21345_.m_25352_(2, new MoveTowardsTargetGoal(this, 1.5f, 1.0f));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        // Retaliation comes first, then the nearest player, then any living entity passing
        // isValidEnemy, checked with the 14 passed to that goal.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 14, true, true, this::isValidEnemy));
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Doubles whatever size the parent reports for the pose, so hitbox and collision scale
        // together.
        return super.m_6972_(pose).m_20388_(2.0F);
    }

    @Override
    protected SoundEvent m_7515_() { return SoundEvents.f_12598_; }
    @Override
    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12608_; }
    @Override
    protected SoundEvent m_5592_() { return SoundEvents.f_12603_; }
    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(SoundEvents.f_12614_, 0.25f, 0.9f);
    }

    @Override
    public boolean m_142535_(float dist, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    protected String getBaseName() { return "Zombie Guardian"; }

    @Override
    public boolean m_20151_() {
        return false;
    }

    @Override
    protected double getConfiguredMaxHealth() { return 25000.0D; }

    @Override
    protected void m_267689_(float partialTick) {
        // Standing drives the value toward 1, reaching it once partialTick hits one sixth; a
        // partialTick of 0.1 gives 0.6, and any other pose gives 0.
        float scale = (this.m_20089_() == Pose.STANDING) ? Math.min(partialTick * 6f, 1f) : 0f;
        this.f_267362_.m_267566_(scale, 0.2f);
    }

    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            // A new idle loop starts only when the timeout expires, at the current tick count,
            // then waits 80 to 119 ticks before the next restart.
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }
}
