/*
 * A high-health boss mob whose per-tick method drives a rotation of cooldown-gated skills, chosen
 * by the squared distance to its current target and by its health fraction. Each skill spawns
 * projectiles, applies damage, effects or velocity to nearby players, or moves the boss itself.
 * Shared fields carry the enrage flag, the one-time Last Stand channel and the bishop-driven
 * barrier. The damage override feeds the Last Stand bookkeeping, then caps incoming hits, and
 * records the hit time that the regen step reads. finalizeSpawn places two bishop bodyguards, and
 * their presence later keeps the barrier up.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.templartier6;

import java.util.List;

import javax.annotation.Nullable;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.FamilyAPI;
import net.torrario.titan_mod.entity.custom.normalspawns.FormationType;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.Stance;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.entity.custom.normalspawns.worshipers.ZombieWorshipers;
import net.torrario.titan_mod.entity.custom.projectiles.PhantomBlast;
import net.torrario.titan_mod.entity.custom.projectiles.TemplarFireball;
import net.torrario.titan_mod.entity.custom.projectiles.UnholyPhial;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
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

public class ZombieTemplar extends HighHealthEntity implements IFamily {

    /**
     * Restarted by setupAnimationStates whenever idleAnimationTimeout runs out; it is public and
     * final, so outside code can read the same instance.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Starts at 0, so the first server tick that reaches setupAnimationStates starts the idle
     * animation at once.
     */
    private int idleAnimationTimeout = 0;

    // ===== COOLDOWNS =====
    private int dashCd = 0;            // Sanctified Dash
    /**
     * All cooldowns are tick counters that start at 0, so every skill is ready on the first tick
     * that has a target. Each is post-decremented inside its own check, so a range-gated counter
     * keeps falling below zero while out of range and fires on the first tick its range holds.
     * airBurstCd only counts while no burst is running.
     */
    private int airBurstCd = 0;        // Aerial Burst (with downward fire)
    private int potionCd = 0;          // Bottled Miasma
    private int fireballCd = 0;        // Consecrated Fireballs
    private int consecrateCd = 0;      // Ground Consecration Zone
    private int blinkCd = 0;           // Blink Strike
    private int chainCd = 0;           // Soul Tether Chains
    private int bombardCd = 0;         // Censers Bombardment
    private int sweepCd = 0;           // Crushing Sweep (close)
    private int summonCd = 0;          // Ambient Royal Summons
    private int skySmashCd = 0;        // Sky Smash (airborne)

    // ===== TOGGLES & PHASES =====
    private boolean barrierActive = false; // Barrier while bishops are nearby
    /**
     * Set once when health drops under 25% and never cleared; it shortens several cooldowns and
     * selects the Final Rite phase name.
     */
    private boolean enraged = false;       // Final Rite trigger
    /**
     * Makes the Last Stand channel start at most once for this entity instance.
     */
    private boolean lastStandUsed = false;

    // ===== ACTIVE TICKERS =====
    private int airBurstTicks = 0;
    /**
     * Ticks left in the Last Stand channel; lastStandChannel sets it to 100 and the tick counts it
     * down, paying off on the tick it reaches 0.
     */
    private int lastStandTicks = 0;
    /**
     * Raw damage taken during the channel, added before the barrier and hard caps, so capped hits
     * still count at full size.
     */
    private float lastStandDamageAccum = 0f;

    // ===== STAT CONSTANTS =====
    private static final double MAX_HP = 9.6e11; // 960B

    // Damage tiers
    private static final float DMG_03 = 2.88e9f;
    /**
     * Each DMG_nn is nn tenths of a percent of MAX_HP: DMG_03 = 9.6e11 × 0.003 = 2.88e9, DMG_18 =
     * 1.8% = 1.728e10, DMG_60 = 6% = 5.76e10.
     */
    private static final float DMG_04 = 3.84e9f;
    private static final float DMG_05 = 4.8e9f;
    private static final float DMG_06 = 5.76e9f;
    private static final float DMG_08 = 7.68e9f;
    private static final float DMG_09 = 8.64e9f;
    private static final float DMG_18 = 1.728e10f;
    private static final float DMG_60 = 5.76e10f; // Last Stand

    // Barrier cap & hard cap
    private static final float CAP_BARRIER = 2.4e9f;
    /**
     * With the barrier up, a hit is first cut to CAP_BARRIER (0.25% of MAX_HP) and then scaled by
     * 0.7, so it can deal at most 1.68e9. CAP_HARD (1%) then limits every hit, with or without the
     * barrier.
     */
    private static final float CAP_HARD = 9.6e9f;

    // Regen
    private static final float REGEN_PASSIVE_PER_SEC = 9.6e8f;
    /**
     * handleRegen applies these once every 20 ticks: 9.6e8 (0.1% of MAX_HP) when out of combat and
     * 2.88e8 (0.03%) when three or more other Monsters are near. Both can apply in the same pass.
     */
    private static final float REGEN_ALLIES_PER_SEC  = 2.88e8f;

    // Heals
    private static final float HEAL_PER_SUMMON = 4.8e8f; // per living summoned mob
    /**
     * HEAL_PER_SUMMON is 0.05% of MAX_HP per living summon. LAST_STAND_HEAL is 5%, so a successful
     * channel lifts the boss from just under the 5% trigger to just under 10%.
     */
    private static final float LAST_STAND_HEAL = 4.8e10f;

    // Last Stand: damage taken during the channel must stay below this
    private static final float LAST_STAND_THRESHOLD = 1.92e10f;

    // Book/label meta
    @Override public Family family() { return Family.ZOMBIE; }
    /**
     * These IFamily members report the family and tier; asMob returns the boss itself, so family
     * code can handle it as a plain Mob.
     */
    @Override public UnitTier tier() { return UnitTier.TEMPLAR; }
    @Override public Mob asMob() { return this; }

    /**
     * Passes MAX_HP to HighHealthEntity, the same value getConfiguredMaxHealth returns. It then
     * clears the m_20242_ flag, which startAirBurst sets and doAirBurstTick clears again.
     */
    public ZombieTemplar(EntityType<? extends HighHealthEntity> type, Level level) {
        super(type, level, MAX_HP);
        this.m_21530_();
        this.m_20242_(false);
    }

    /**
     * Starts from the shared high-health builder with MAX_HP and two extra values, then layers
     * five more attribute base values on top.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return createHighHealthAttributes(MAX_HP, 0.38D, 40.0D)
                .m_22268_(Attributes.f_22281_, 1200.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22284_, 30.0D)
                .m_22268_(Attributes.f_22285_, 12.0D);
    }

    // ===== TICK =====
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything after this guard runs only when the level's f_46443_ flag is false, including
        // animation timing and every cooldown; breakBlocksAlongPath repeats the same check.
        if (m_9236_().f_46443_) return;

        // Animation, barrier and regen update on every tick, even with no target; only the skill
        // block below needs one.
        setupAnimationStates();
        updateBarrierState();
        handleRegen();

        // Active Last Stand
        if (lastStandTicks > 0) {
            lastStandTicks--;
            if (m_9236_() instanceof ServerLevel s) {
                s.m_8767_(ParticleTypes.f_235898_, m_20185_(), m_20186_()+1.2, m_20189_(), 4, .2,.1,.2, .01);
            }
            // The payoff runs on the tick the counter reaches 0, and only if raw damage over the
            // 100 ticks stayed under 1.92e10 (2% of MAX_HP). For example, two raw hits of 1e10 sum
            // to 2e10 and cancel it, even though each hit was capped to 9.6e9. A failed channel
            // simply ends.
            if (lastStandTicks == 0 && lastStandDamageAccum < LAST_STAND_THRESHOLD) {
                this.m_5634_(LAST_STAND_HEAL); // 4.8e10
                if (m_9236_() instanceof ServerLevel s) {
                    s.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_()+0.5, m_20189_(), 1, 0,0,0, 0);
                    // Every player in the boss's box grown by 6 blocks on each side takes DMG_60.
                    AABB area = m_20191_().m_82400_(6.0);
                    for (Player p : m_9236_().m_45976_(Player.class, area)) p.m_6469_(m_269291_().m_269425_(), DMG_60);
                }
                m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.4f, 0.6f);
            }
        }

        LivingEntity target = this.m_5448_();
        // With no target, the skill rotation and all cooldown counting pause, so cooldowns stay
        // frozen instead of running down.
        if (target == null) {
            if (airBurstTicks > 0) {
                airBurstTicks = 0;
                this.m_20242_(false);
            }
            return;
        }

        double distSq = this.m_20280_(target);
        // The bands use squared distance: close is under 6 blocks, mid under 16, far over 24.
        // close implies mid, and a target between 16 and 24 blocks is neither mid nor far, so only
        // the unbanded skills can fire there.
        boolean close = distSq < 6*6;
        boolean mid   = distSq < 16*16;
        boolean far   = distSq > 24*24;

        // Enrage gating
        if (!enraged && this.m_21223_() < this.m_21233_() * 0.25) {
            enraged = true;
            // enraged never resets, so this base value of 0.52 stays for the rest of the entity's
            // life.
            this.m_21051_(Attributes.f_22279_).m_22100_(0.52);
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 2.0f, 0.5f);
        }

        // Last Stand trigger
        if (!lastStandUsed && this.m_21223_() < this.m_21233_() * 0.05 && lastStandTicks == 0) {
            lastStandUsed = true;
            lastStandChannel();
        }

        // ====== SKILLS ======

        // Ground Consecration Zone
        if (consecrateCd-- <= 0) {
            // This skill has no range gate. After a reset to 200, the check reads 200, 199, … and
            // fires again when it reads 0, which is 201 ticks later.
            groundConsecration();
            consecrateCd = enraged ? 120 : 200;
        }

        // Censers Bombardment
        if (bombardCd-- <= 0) {
            censerBombardment();
            bombardCd = enraged ? 160 : 240;
        }

        // Soul Tether Chains
        if (chainCd-- <= 0 && mid) {
            // The decrement happens before the range test, so out of range the counter keeps
            // dropping, and the pull fires on the first tick the target is within 16 blocks.
            soulChainPull();
            chainCd = 220;
        }

        // Sanctified Dash
        if (dashCd-- <= 0 && mid) {
            sanctifiedDash(target);
            dashCd = enraged ? 120 : 180;
        }

        // Crushing Sweep
        if (sweepCd-- <= 0 && close) {
            crushingSweep();
            sweepCd = 160;
        }

        // Blink Strike behind
        if (blinkCd-- <= 0 && far) {
            blinkStrikeBehind(target);
            blinkCd = 200;
        }

        // Sky Smash when target is airborne above 8
        if (skySmashCd-- <= 0) {
            // The counter is reset only when the smite actually fires. Otherwise it stays at or
            // below zero and the geometry is rechecked every tick.
            double dy = target.m_20186_() - this.m_20186_();
            double hx = target.m_20185_() - this.m_20185_();
            double hz = target.m_20189_() - this.m_20189_();
            // Requires the target to be more than 8 blocks higher, more than 10 blocks away
            // horizontally (100 squared), and m_20096_ to be false.
            if (dy > 8.0 && (hx*hx+hz*hz) > 100.0 && !target.m_20096_()) {
                aerialSmite(target);
                skySmashCd = 220;
            }
        }

        // Aerial Burst with periodic downward attacks
        if (airBurstTicks > 0) {
            // While a burst runs, the airBurstCd check is skipped entirely, so its counter holds
            // until the 40 burst ticks end.
            doAirBurstTick(target);
        } else if (airBurstCd-- <= 0 && (far || m_217043_().m_188503_(5) == 0)) {
            startAirBurst();
            airBurstCd = enraged ? 260 : 340;
        }

        // Bottled Miasma Volley
        if (potionCd-- <= 0 && mid) {
            potionVolley(target);
            potionCd = 120;
        }

        // Consecrated Fireballs
        if (fireballCd-- <= 0 && mid) {
            fireballFan(target);
            fireballCd = 160;
        }

        // Ambient Royal Summons (heals per living summon)
        if (summonCd-- <= 0) {
            ambientSummon(target);
            // At 40% health, hPct is 0.4: not under 0.25 but under 0.5, so the cooldown is 340;
            // summons come faster as health falls.
            double hPct = this.m_21223_() / this.m_21233_();
            summonCd = hPct < 0.25 ? 260 : hPct < 0.5 ? 340 : 420;
        }
    }

    // ===== AURA / BARRIER / REGEN =====
    private void updateBarrierState() {
        // Counts only living ZOMBIE_BISHOP mobs in the boss's box grown by 32 blocks; a single one
        // keeps the barrier up.
        int bishops = m_9236_().m_6443_(Mob.class, m_20191_().m_82400_(32),
                m -> m.m_6095_() == ModEntites.ZOMBIE_BISHOP.get() && m.m_6084_()).size();
        boolean newState = bishops > 0;
        // The state is recomputed every tick, but a sound plays only on an actual change. The
        // first pass also corrects the true that spawnBishops sets.
        if (newState != barrierActive) {
            barrierActive = newState;
            m_9236_().m_5594_(null, m_20183_(),
                    newState ? SoundEvents.f_11736_ : SoundEvents.f_11738_,
                    SoundSource.HOSTILE, 1.0f, newState ? 0.6f : 0.4f);
        }
    }

    private void handleRegen() {
        // The modulo makes the rest of this method run on one tick in 20.
        if (this.f_19797_ % 20 != 0) return; // once per second
        // lastDamageGameTime starts at 0, so before the first hit the difference equals the whole
        // game time and the boss counts as out of combat. After a hit it must wait more than 100
        // game ticks.
        boolean outOfCombat = (m_9236_().m_46467_() - lastDamageGameTime) > 100;
        if (outOfCombat) this.m_5634_(REGEN_PASSIVE_PER_SEC);

        // Counts every Monster within 12 blocks except the boss itself, regardless of family.
        int allies = m_9236_().m_6443_(Mob.class, m_20191_().m_82400_(12.0),
                m -> (m instanceof Monster) && m != this).size();
        if (allies >= 3) this.m_5634_(REGEN_ALLIES_PER_SEC);
    }

    // ===== SKILL IMPLEMENTATION =====

    private void censerBombardment() {
        if (!(m_9236_() instanceof ServerLevel s)) return;
        // The blast count is 3 plus a random draw. Each blast sits at a random X/Z offset, scaled
        // by 10 around the boss, and 0.1 above its feet.
        int bursts = 3 + f_19796_.m_188503_(4);
        for (int i = 0; i < bursts; i++) {
            Vec3 off = new Vec3((f_19796_.m_188500_() - 0.5) * 10.0, 0, (f_19796_.m_188500_() - 0.5) * 10.0);
            Vec3 pos = this.m_20182_().m_82549_(off);
            PhantomBlast blast = new PhantomBlast(ModEntites.PHANTOM_BLAST.get(),
                    m_9236_(), this, pos.f_82479_, pos.f_82480_ + 0.1, pos.f_82481_,
                    3.5f, DMG_06, 6);
            m_9236_().m_7967_(blast);
        }
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.2f, 0.7f);
    }

    private void groundConsecration() {
        if (!(m_9236_() instanceof ServerLevel s)) return;
        s.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_(), m_20189_(), 30, 3, 0.1, 3, 0.01);
        AABB area = this.m_20191_().m_82400_(5.0);
        // Every player in the boss's box grown by 5 blocks gets both effects and DMG_06 each time
        // the skill fires.
        for (Player p : m_9236_().m_45976_(Player.class, area)) {
            p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
            p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0));
            p.m_6469_(m_269291_().m_269425_(), DMG_06);
        }
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12404_, SoundSource.HOSTILE, 1.2f, 0.6f);
    }

    private void sanctifiedDash(LivingEntity target) {
        // The unit direction scaled by 2.8 becomes the boss's velocity. Blocks are cleared along 8
        // blocks from the current position, and the hit lands at once wherever the target is
        // within the mid band.
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        this.m_20256_(dir.m_82490_(2.8));
        breakBlocksAlongPath(dir, 8.0);
        target.m_6469_(this.m_269291_().m_269333_(this), DMG_18);
        target.m_147240_(1.8f, this.m_20185_() - target.m_20185_(), this.m_20189_() - target.m_20189_());
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 1.0f, 0.7f);
    }

    private void aerialSmite(LivingEntity target) {
        // The target's new velocity is a fifth of its old one, plus 0.6 toward the boss, plus 3.2
        // straight down; the blast then spawns one block below the target.
        Vec3 toward = this.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(0.6);
        Vec3 down = new Vec3(0, -3.2, 0);
        target.m_20256_(target.m_20184_().m_82490_(0.2).m_82549_(toward).m_82549_(down));
        target.m_6469_(m_269291_().m_269425_(), DMG_03);
        if (m_9236_() instanceof ServerLevel s) {
            PhantomBlast blast = new PhantomBlast(ModEntites.PHANTOM_BLAST.get(),
                    m_9236_(), this, target.m_20185_(), target.m_20186_()-1.0, target.m_20189_(),
                    3.2f, DMG_09, 10);
            s.m_7967_(blast);
            s.m_8767_(ParticleTypes.f_235902_, target.m_20185_(), target.m_20186_(), target.m_20189_(), 1, 0,0,0, 0);
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_144171_, SoundSource.HOSTILE, 1.6f, 0.3f);
        }
    }

    private void breakBlocksAlongPath(Vec3 dir, double distance) {
        if (m_9236_().f_46443_) return;
        Vec3 start = this.m_20182_();
        // Samples every 0.6 blocks, so an 8-block path gives 14 points, t = 0 to 7.8. Around each
        // point it scans a 3×4×3 box (y from -1 to +2), so overlapping positions are visited more
        // than once.
        for (double t = 0; t <= distance; t += 0.6) {
            Vec3 p = start.m_82549_(dir.m_82490_(t));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            for (BlockPos bp : BlockPos.m_121940_(pos.m_7918_(-1,-1,-1), pos.m_7918_(1,2,1))) {
                BlockState st = m_9236_().m_8055_(bp);
                // Skips positions where m_60795_ holds, where the m_60800_ value is negative or
                // above 25, and the two listed block types. Everything else is destroyed with the
                // flag true and the boss as the cause.
                if (st.m_60795_() || st.m_60800_(m_9236_(), bp) < 0.0f) continue;
                if (st.m_60713_(Blocks.f_50752_) || st.m_60713_(Blocks.f_50080_)) continue;
                if (st.m_60800_(m_9236_(), bp) > 25.0f) continue;
                m_9236_().m_46953_(bp, true, this);
            }
        }
    }

    private void startAirBurst() {
        // Runs for 40 ticks: the 0.6 upward push, together with the m_20242_ flag set true, lifts
        // the boss, and doAirBurstTick then damps its velocity.
        airBurstTicks = 40;
        this.m_20242_(true);
        this.m_20256_(this.m_20184_().m_82520_(0, 0.6, 0));
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12230_, SoundSource.HOSTILE, 1.2f, 0.6f);
    }

    private void doAirBurstTick(LivingEntity target) {
        airBurstTicks--;
        // Each tick, velocity is scaled by 0.9 with a 0.01 downward nudge, so the boss drifts
        // slowly.
        this.m_20256_(m_20184_().m_82490_(0.9).m_82520_(0, -0.01, 0));
        // The decrement comes first, so volleys fire at 30, 20, 10 and 0: four volleys of two
        // phials and one fireball. At 0 the flag set by startAirBurst is also cleared.
        if (airBurstTicks % 10 == 0) {
            potionBarrageDownward();
            templarFireballDownward();
        }
        if (airBurstTicks <= 0) this.m_20242_(false);
    }

    private void potionVolley(LivingEntity target) {
        for (int i = 0; i < 3; i++) {
            // predictAim returns a unit vector that leads by half the target's velocity; scaled by
            // 0.8, it becomes each phial's direction.
            Vec3 dir = predictAim(target, 0.5).m_82490_(0.8);
            UnholyPhial phial = new UnholyPhial(ModEntites.UNHOLY_PHIAL.get(),
                    m_9236_(), this, dir, DMG_03,
                    List.of(new MobEffectInstance(MobEffects.f_19597_, 200, 1),
                            new MobEffectInstance(MobEffects.f_19613_, 200, 1),
                            new MobEffectInstance(MobEffects.f_19615_, 120, 0)),
                    3.0f, 200);
            phial.m_6034_(m_20185_(), m_20188_() - 0.2, m_20189_());
            m_9236_().m_7967_(phial);
        }
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12437_, SoundSource.HOSTILE, 1.0f, 0.7f);
    }

    private void potionBarrageDownward() {
        for (int i = 0; i < 2; i++) {
            // A drop of -0.6 with small random X/Z, renormalised and scaled to length 0.6, spreads
            // the two phials slightly under the boss.
            Vec3 dir = new Vec3((f_19796_.m_188500_()-0.5)*0.2, -0.6, (f_19796_.m_188500_()-0.5)*0.2).m_82541_().m_82490_(0.6);
            UnholyPhial phial = new UnholyPhial(ModEntites.UNHOLY_PHIAL.get(),
                    m_9236_(), this, dir, DMG_03,
                    List.of(new MobEffectInstance(MobEffects.f_19614_, 140, 1),
                            new MobEffectInstance(MobEffects.f_19597_, 120, 1)),
                    3.0f, 200);
            phial.m_6034_(m_20185_(), m_20186_() - 0.3, m_20189_());
            m_9236_().m_7967_(phial);
        }
    }

    private void fireballFan(LivingEntity target) {
        for (int i = -1; i <= 1; i++) {
            // All three shots share the same led aim, rotated through m_82524_ by -0.25, 0 and
            // +0.25, which forms the fan.
            Vec3 dir = predictAim(target, 0.3);
            dir = dir.m_82524_((float)(i * 0.25));
            TemplarFireball fb = new TemplarFireball(ModEntites.TEMPLAR_FIREBALL.get(),
                    m_9236_(), this, dir, DMG_05, 2.6f);
            fb.m_6034_(m_20185_(), m_20188_() - 0.2, m_20189_());
            m_9236_().m_7967_(fb);
        }
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11892_, SoundSource.HOSTILE, 1.0f, 0.8f);
    }

    private void templarFireballDownward() {
        // Normalising (0, -0.7, 0) gives (0, -1, 0), so the fireball travels straight down.
        Vec3 dir = new Vec3(0, -0.7, 0).m_82541_();
        TemplarFireball fb = new TemplarFireball(ModEntites.TEMPLAR_FIREBALL.get(),
                m_9236_(), this, dir, DMG_04, 2.4f);
        fb.m_6034_(m_20185_(), m_20188_() - 0.2, m_20189_());
        m_9236_().m_7967_(fb);
    }

    private void soulChainPull() {
        AABB area = this.m_20191_().m_82400_(10.0);
        for (Player p : m_9236_().m_45976_(Player.class, area)) {
            // The added velocity is a tenth of the horizontal offset to the boss, plus 0.1 upward.
            // A player 8 blocks east gets -0.8 on X.
            p.m_5997_((this.m_20185_() - p.m_20185_()) * 0.1, 0.1, (this.m_20189_() - p.m_20189_()) * 0.1);
            p.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 40));
            p.m_6469_(m_269291_().m_269425_(), DMG_03);
        }
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11794_, SoundSource.HOSTILE, 1.0f, 0.6f);
    }

    private void crushingSweep() {
        AABB arc = this.m_20191_().m_82400_(4.0);
        for (Player p : m_9236_().m_45976_(Player.class, arc)) {
            p.m_6469_(m_269291_().m_269333_(this), DMG_09);
            p.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 60, 1));
            p.m_147240_(1.4f, p.m_20185_() - this.m_20185_(), p.m_20189_() - this.m_20189_());
        }
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12057_, SoundSource.HOSTILE, 1.3f, 0.5f);
    }

    private void blinkStrikeBehind(LivingEntity target) {
        // Subtracting 1.2 times the target's m_20154_ vector puts the boss 1.2 blocks opposite
        // that direction from the target.
        Vec3 back = target.m_20182_().m_82546_(target.m_20154_().m_82490_(1.2));
        this.m_6027_(back.f_82479_, back.f_82480_, back.f_82481_);
        target.m_6469_(m_269291_().m_269333_(this), DMG_08);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 20));
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.2f, 1.0f);
    }

    private void lastStandChannel() {
        // The 100-tick channel matches the 100-tick effect given to the boss. The accumulator is
        // reset so that only damage from this channel counts.
        lastStandTicks = 100;
        lastStandDamageAccum = 0f;
        this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 4));
        if (m_9236_() instanceof ServerLevel s) {
            s.m_8767_(ParticleTypes.f_235898_, m_20185_(), m_20186_()+1.2, m_20189_(), 60, 1, 0.5, 1, 0.05);
        }
    }

    private void ambientSummon(@Nullable LivingEntity target) {
        if (!(m_9236_() instanceof ServerLevel s)) return;
        // Asks for 1 plus a random draw of worshipers around the boss's block position.
        int count = 1 + f_19796_.m_188503_(2);
        var spawned = ZombieWorshipers.spawn(s, this.m_20183_(), count, this, target);

        // Heal only for living summoned mobs
        int livingSummons = 0;
        for (Mob m : spawned) {
            // Any spawned mob of the boss's own type is discarded immediately and earns no heal;
            // only survivors passing m_6084_ count. Two living summons heal 2 × 4.8e8 = 9.6e8.
            if (m.m_6095_() == ModEntites.ZOMBIE_TEMPLAR.get()) {
                m.m_146870_(); // never keep an extra Templar
            } else if (m.m_6084_()) {
                livingSummons++;
            }
        }
        if (livingSummons > 0) this.m_5634_(HEAL_PER_SUMMON * livingSummons);

        // If the boss has a family, that family is then sent a WEDGE formation with the arguments
        // 2.0, 160, 0 and 12.
        FamilyAPI.of(this).ifPresent(f -> f.broadcastFormation(
                FormationType.WEDGE, 2.0, 160, 0, 12));
    }

    // ===== HELPERS =====
    private Vec3 predictAim(LivingEntity target, double lead) {
        // Aims at the target's position plus lead times its velocity. With velocity (0.4, 0, 0)
        // and lead 0.5, the point shifts 0.2 along X. The result is normalised, so each caller
        // sets the speed.
        Vec3 velocity = target.m_20184_();
        return target.m_20182_().m_82549_(velocity.m_82490_(lead)).m_82546_(this.m_20182_()).m_82541_();
    }

    // ===== DAMAGE =====
    private long lastDamageGameTime = 0L;

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every incoming hit refreshes the out-of-combat timer, even one that the caps shrink or
        // the superclass rejects.
        lastDamageGameTime = m_9236_().m_46467_(); // reset OOC timer

        // Track damage for Last Stand
        if (lastStandTicks > 0) {
            lastStandDamageAccum += amount;
        }

        // Barrier cap & 30% reduction
        if (barrierActive) {
            // A 5e9 hit under the barrier becomes 2.4e9 × 0.7 = 1.68e9. Without the barrier, a
            // 2e10 hit is cut to 9.6e9 by the hard cap below.
            float capped = Math.min(amount, CAP_BARRIER);
            amount = capped * 0.7f;
        }
        // Hard cap on any single hit
        amount = Math.min(amount, CAP_HARD);

        return super.m_6469_(source, amount);
    }

    public SpawnGroupData finalizeSpawn(ServerLevel level, DifficultyInstance diff, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // The superclass finishes spawn setup first; the bishops are added afterwards, so every
        // spawn through this path arrives guarded with the barrier on.
        SpawnGroupData d = super.m_6518_(level, diff, reason, data, tag);
        spawnBishops(level);
        return d;
    }

    private void spawnBishops(ServerLevel level) {
        for (int i = 0; i < 2; i++) {
            Mob m = ModEntites.ZOMBIE_BISHOP.get().m_20615_(level);
            if (m != null) {
                // With two bishops the angles are 0 and π. The integer casts give offsets (3, 0,
                // 0) and (-3, 0, 0), because 3·sin π truncates to 0.
                double ang = (i * Math.PI * 2) / 2.0;
                BlockPos p = m_20183_().m_7918_((int)(Math.cos(ang) * 3), 0, (int)(Math.sin(ang) * 3));
                m.m_7678_(p.m_123341_()+0.5, p.m_123342_(), p.m_123343_()+0.5, f_19796_.m_188501_() * 360F, 0);
                m.m_6518_(level, level.m_6436_(p), MobSpawnType.MOB_SUMMONED, null, null);
                // Each bishop is bound to this boss's UUID as leader, set to BODYGUARD and made a
                // commander before it is added to the level.
                FamilyAPI.of(m).ifPresent(f -> {
                    f.setLeaderUuid(this.m_20148_());
                    f.setStance(Stance.BODYGUARD);
                    f.setCommander(true);
                });
                level.m_7967_(m);
            }
        }
        // Set directly so the barrier is on from spawn; updateBarrierState recomputes it from
        // living bishops on the next server tick.
        barrierActive = true;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win: floating first, then melee, then moving toward the target, with idle
        // strolling and looking last.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.1D, true));
        this.f_21345_.m_25352_(2, new MoveTowardsTargetGoal(this, 1.4D, 2.0f));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Picks any Mob currently targeting this boss that isValidEnemy accepts, so the boss also
        // retaliates against non-player attackers.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 20, true, false,
                e -> e != null && e != this && e instanceof Mob m && (m.m_5448_() == this && isValidEnemy(e))));
    }

    @Nullable @Override protected SoundEvent m_7515_() { return SoundEvents.f_12598_; }
    @Nullable @Override protected SoundEvent m_7975_(DamageSource s) { return SoundEvents.f_12608_; }
    @Nullable @Override protected SoundEvent m_5592_() { return SoundEvents.f_12603_; }
    @Override public boolean m_8023_() { return true; }
    /**
     * Ignores its distance argument and always returns false; m_142535_ below likewise returns
     * false for any fall.
     */
    @Override public boolean m_6785_(double distanceSq) { return false; }
    @Override protected void m_7355_(BlockPos pos, BlockState block) { m_5496_(SoundEvents.f_12614_, 0.25f, 0.9f); }
    @Override public boolean m_142535_(float dist, float m, DamageSource s) { return false; }

    @Override protected double getConfiguredMaxHealth() { return MAX_HP; }
    @Override public BossEvent.BossBarColor getBossBarColor() { return BossEvent.BossBarColor.RED; }
    public ResourceLocation getBossIcon() { return ResourceLocation.m_214293_("titan_mod", "textures/gui/boss/zombie_templar.png"); }
    /**
     * Checked in priority order: an active Last Stand outranks Final Rite, and enrage outranks the
     * barrier.
     */
    public String getPhaseName() {
        if (lastStandTicks > 0) return "Last Stand";
        if (enraged) return "Final Rite";
        if (barrierActive) return "Aegis Barrier";
        return "First Rite";
    }
    @Override public String getBaseName() { return "Zombie Templar"; }

    @Override protected void m_267689_(float pt) {
        // Strength grows six times as fast as pt and caps at 1 (pt 0.1 gives 0.6); in any pose
        // other than STANDING it is 0.
        float strength = this.m_20089_()== Pose.STANDING ? Math.min(pt * 6f, 1f) : 0f;
        this.f_267362_.m_267566_(strength, 0.2f);
    }


    private void setupAnimationStates() {
        if(this.idleAnimationTimeout <= 0) {
            // Restarts the idle animation at the current tick count, then waits 80 ticks plus
            // m_188503_(40) before the next restart.
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    /**
     * Returns false unconditionally.
     */
    @Override public boolean m_20151_() { return false; }
}
