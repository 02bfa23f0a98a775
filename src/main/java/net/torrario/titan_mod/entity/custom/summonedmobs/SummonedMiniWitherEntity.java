/*
 * Runs a summoned Wither-type minion that fights for an owner, replacing the inherited Wither
 * behaviour with its own goal list, a periodic hit on its target and a randomized set of seventeen
 * abilities. Every server tick, m_8119_ updates the shared SummonedData, lands the periodic hit,
 * counts down timers and ongoing effects (aura, gaze, dash, delayed marks), then picks a new
 * ability once the global cooldown has run out. Damage values are written on one scale and passed
 * through applyScaledDamage, which lowers them for any target that does not implement
 * HighHealthEntity. All timers, ongoing states and pending marks are written to and read back from
 * the entity's CompoundTag so a reload resumes them.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class SummonedMiniWitherEntity extends WitherBoss implements OwnedSummon {
    /**
     * Holds the owner and lifespan and decides alliances; every area filter, validTarget and
     * m_7307_ ask data.isAlliedTo, so allies of the owner are never hit by any ability here.
     */
    private final SummonedData data = new SummonedData();

    // --- Damage / rules ---
    public static final int TICK_INTERVAL = 10;
    /**
     * The two rates are in damage per second, for HighHealthEntity targets and for everything
     * else; their ratio, 3.3e7 / 4e18 = 8.25e-12, is the factor scaleNormalFromHHE applies.
     */
    public static final float DPS_HHE = 4.0e18f;
    public static final float DPS_NORMAL = 3.3e7f;
    /**
     * Splits a second (20 ticks) into hits every TICK_INTERVAL ticks: 20 / 10 = 2 hits per second,
     * so 4e18 / 2 = 2e18 per hit, and the normal figure works out to 3.3e7 / 2 = 1.65e7.
     */
    public static final float DMG_PER_TICK_HHE = DPS_HHE / (20f / TICK_INTERVAL);
    public static final float DMG_PER_TICK_NORMAL = DPS_NORMAL / (20f / TICK_INTERVAL);
    /** The 24-block reach of the periodic hit and of doGazeTick, compared squared. */
    public static final double MAX_RANGE = 24.0;

    // --- Core timers ---
    private int tickDmgCd = 0;
    /**
     * Global cooldown shared by all abilities: while it is above zero no new ability is chosen,
     * though ongoing aura, gaze and dash states keep running. Each ability sets it to a short
     * value of its own.
     */
    private int abilityGcd = 0;

    // --- Ability individual cooldowns (ticks) ---
    private int cdWitherBolt = 0;     // 1
    /**
     * Each cd field, like cdWitherBolt above, drops by one per tick in tickStateAndCooldowns and
     * stops at zero; an ability can be chosen only at zero. The trailing numbers match the ability
     * numbers below and the save keys cd1 to cd17.
     */
    private int cdTriVolley = 0;     // 2
    private int cdBlackflame = 0;    // 3
    private int cdChains = 0;        // 4
    private int cdBoneLance = 0;     // 5
    private int cdSeismic = 0;       // 6
    private int cdMagnet = 0;        // 7
    private int cdMark = 0;          // 8
    private int cdSiphon = 0;        // 9
    private int cdBlink = 0;        // 10
    private int cdSkullRain = 0;     // 11
    private int cdGaze = 0;          // 12
    private int cdStomp = 0;         // 13
    private int cdAura = 0;          // 14 (Deadly Wake)
    private int cdDash = 0;          // 15 (Void Dash)
    private int cdShield = 0;        // 16 (Bone Shield)
    private int cdBloom = 0;         // 17 (Wither Bloom)

    // --- Timed states ---
    private int auraTicks = 0;         // 100t
    /**
     * gazeTicks counts down the channel, and gazeTargetId is looked up again by UUID on each tick
     * instead of holding the entity, so a target that leaves or dies simply stops taking damage.
     */
    private int gazeTicks = 0;         // 60t
    private @Nullable UUID gazeTargetId = null;
    /**
     * While dashTicks is above zero, dashVec is applied as velocity every tick; once it reaches
     * zero the velocity is set back to zero.
     */
    private int dashTicks = 0;
    private Vec3 dashVec = Vec3.f_82478_;

    // Marks: targetId -> ticks remaining (2s + up to 1s)
    private final Map<UUID, Integer> pendingMarks = new HashMap<>();

    /**
     * m_31510_(0) is called again in m_6518_ when the entity spawns.
     */
    public SummonedMiniWitherEntity(EntityType<? extends SummonedMiniWitherEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.f_19811_ = true;
        this.f_19794_ = false;
        this.m_31510_(0);
    }

    /**
     * Starts from Mob.m_21552_ and overrides six attributes with fixed values; this builder is
     * what the entity type must be registered with.
     */
    public static AttributeSupplier.Builder m_31501_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22280_, 0.6)
                .m_22268_(Attributes.f_22281_, 1.0);
    }

    /**
     * Both selectors are emptied first with an always-true predicate, which drops every goal added
     * before this point, so only the goals below remain.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_262460_(g -> true);
        this.f_21346_.m_262460_(g -> true);

        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.05D, false));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.85D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Target choice goes through validTarget, so the nearest entity that is neither allied nor
        // failing m_6084_ gets picked.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                this, LivingEntity.class, 96, true, false, this::validTarget));
    }

    /**
     * Rejects null, entities that fail m_6084_, and anything SummonedData reports as allied to
     * this entity.
     */
    private boolean validTarget(LivingEntity e) {
        if (e == null || !e.m_6084_()) return false;
        if (data.isAlliedTo(this, e)) return false;
        return true;
    }

    // === Ownership wiring ===
    @Override public void setOwner(Player p) { data.setOwner(p); }
    /**
     * The owner is resolved against the current level on every call rather than cached here, so it
     * may not be found if that player is absent.
     */
    @Override public Player getOwner() { return data.getOwner(m_9236_()); }
    @Override public UUID getOwnerUUID() { return data.getOwnerUUID(); }
    @Override public void setLifespanTicks(int ticks) { data.setLifespanTicks(ticks); }

    // No Wither boss bar
    @Override public void m_6457_(ServerPlayer sp) { /* suppress */ }
    @Override public void m_6452_(ServerPlayer sp) { /* suppress */ }

    /**
     * Ignores the spawn reason and incoming data: it repeats m_31510_(0), passes the value of
     * m_21233_ to m_21153_, and returns the incoming data unchanged.
     */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        this.m_31510_(0);
        this.m_21153_(this.m_21233_());
        return data;
    }

    @Override
    protected void m_8024_() { /* skip vanilla Wither AI */ }

    /**
     * Order matters: the inherited tick runs first, then, on the server only, ownership upkeep,
     * the periodic hit, timer countdowns, marks and finally ability choice, so a cooldown that
     * reaches zero this tick can already be used this tick.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below changes world state, so it runs only where the level is not
        // client-side.
        if (m_9236_().f_46443_) return;

        // Server-side safety
        data.tickServer(this);

        // Periodic damage to current target
        if (tickDmgCd-- <= 0) {
            // Post-decrement means the counter starts at zero and fires on the very first tick;
            // after firing it is reset to TICK_INTERVAL - 1, so the next hit lands TICK_INTERVAL
            // ticks later.
            tickDmgCd = TICK_INTERVAL - 1;
            LivingEntity tgt = this.m_5448_();
            // The squared distance is compared with MAX_RANGE squared so no square root is needed;
            // the target must also pass m_142582_. A HighHealthEntity takes 2e18 per hit, anything
            // else 1.65e7.
            if (tgt != null && tgt.m_6084_() && this.m_20280_(tgt) <= MAX_RANGE * MAX_RANGE && this.m_142582_(tgt)) {
                applyScaledDamage(tgt, DMG_PER_TICK_HHE);
                tgt.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 1));
                if (m_9236_() instanceof ServerLevel sl)
                    sl.m_5594_(null, tgt.m_20183_(), SoundEvents.f_12558_, SoundSource.HOSTILE, 0.35f, 1.2f);
            }
        }

        // --- Per-ability cooldowns & states ---
        tickStateAndCooldowns();

        // Deferred marks tick
        maybeFirePendingMarks();

        // --- Ability selection ---
        if (abilityGcd <= 0) {
            // The target is fetched again here, after timers have run, instead of reusing the one
            // above.
            LivingEntity tgt = this.m_5448_();
            if (tgt != null && tgt.m_6084_()) {
                selectAndCastAbility(tgt);
            }
        }
    }

    // --- Timers / states updates ---
    private void tickStateAndCooldowns() {
        // GCD
        if (abilityGcd > 0) abilityGcd--;

        // Timed states
        if (auraTicks > 0) { auraTicks--; doDeathlyAuraTick(); }
        // The decrement happens before doGazeTick, so the final hit lands at zero and the target
        // id is cleared only after it.
        if (gazeTicks > 0) { gazeTicks--; doGazeTick(); if (gazeTicks <= 0) gazeTargetId = null; }
        // Velocity is overwritten every tick so friction or other movement cannot slow the dash;
        // contact damage runs at each step.
        if (dashTicks > 0) {
            dashTicks--;
            this.m_20256_(dashVec);
            doDashContactDamage();
            if (dashTicks == 0) this.m_20256_(Vec3.f_82478_);
        }

        // Tick down per-ability cooldowns
        if (cdWitherBolt > 0) cdWitherBolt--;
        if (cdTriVolley > 0) cdTriVolley--;
        if (cdBlackflame > 0) cdBlackflame--;
        if (cdChains > 0) cdChains--;
        if (cdBoneLance > 0) cdBoneLance--;
        if (cdSeismic > 0) cdSeismic--;
        if (cdMagnet > 0) cdMagnet--;
        if (cdMark > 0) cdMark--;
        if (cdSiphon > 0) cdSiphon--;
        if (cdBlink > 0) cdBlink--;
        if (cdSkullRain > 0) cdSkullRain--;
        if (cdGaze > 0) cdGaze--;
        if (cdStomp > 0) cdStomp--;
        if (cdAura > 0) cdAura--;
        if (cdDash > 0) cdDash--;
        if (cdShield > 0) cdShield--;
        if (cdBloom > 0) cdBloom--;
    }

    /**
     * Marks are counted down and fired in two passes: the first collects expired ids while
     * iterating, and removal happens afterwards so the map is not changed structurally during
     * iteration.
     */
    private void maybeFirePendingMarks() {
        if (!(m_9236_() instanceof ServerLevel sl) || pendingMarks.isEmpty()) return;
        List<UUID> toFire = new ArrayList<>();
        for (var e : pendingMarks.entrySet()) {
            // A stored value v fires on its v-th call here: a mark set to 40 gets 39 after one
            // tick and fires when it reaches 0.
            int t = e.getValue() - 1;
            if (t <= 0) toFire.add(e.getKey());
            else e.setValue(t);
        }
        // Each expired mark deals 1e19 on the HighHealthEntity scale, which becomes 1e19 *
        // 8.25e-12 = 8.25e7 for other targets, then launches a skull toward the target's
        // mid-height.
        for (UUID id : toFire) {
            Entity e = sl.m_8791_(id);
            if (e instanceof LivingEntity lt && lt.m_6084_()) {
                float hhe = 1.0e19f;
                applyScaledDamage(lt, hhe);
                lt.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 120, 2));
                sl.m_5594_(null, lt.m_20183_(), SoundEvents.f_12558_, SoundSource.HOSTILE, 0.8f, 0.7f);
                // black skull visual
                Vec3 from = new Vec3(m_20185_(), m_20186_() + 1.0, m_20189_());
                Vec3 to = lt.m_20182_().m_82520_(0, lt.m_20206_() * 0.5, 0);
                Vec3 dir = to.m_82546_(from).m_82541_();
                WitherSkull sk = new VisualSkull(m_9236_(), this, dir.f_82479_ * 1.2, dir.f_82480_ * 1.2, dir.f_82481_ * 1.2);
                sk.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                sk.m_37629_(false);
                m_9236_().m_7967_(sk);
            }
            // Removal happens whether or not the entity was found or alive, so a mark on a target
            // that unloaded is dropped rather than retried.
            pendingMarks.remove(id);
        }
    }

    // --- Helpers ---
    private float scaleNormalFromHHE(float hheDamage) { return hheDamage * (DPS_NORMAL / DPS_HHE); }

    /**
     * Picks the full value for HighHealthEntity targets and the scaled one otherwise: Wither
     * Bolt's 1.2e18 becomes 1.2e18 * 8.25e-12 = 9.9e6. The returned boolean comes straight from
     * m_6469_ and is what soulSiphon counts.
     */
    private boolean applyScaledDamage(LivingEntity target, float hheDamage) {
        float dmg = (target instanceof HighHealthEntity) ? hheDamage : scaleNormalFromHHE(hheDamage);
        return target.m_6469_(m_9236_().m_269111_().m_269425_(), dmg);
    }

    // --- Ability selector ---
    private void selectAndCastAbility(LivingEntity tgt) {
        // Distance chooses a band: up to 10, up to 18, or beyond. Inside a band, checks run in
        // order, and each one rolls only if its cooldown is ready, because && short-circuits. The
        // first success casts and returns.
        double d = this.m_20270_(tgt);
        RandomSource r = this.m_217043_();

        // Close range (0..10)
        if (d <= 10.0) {
            // Probabilities stack: with magnet and blackflame both ready, magnet casts 40% of the
            // time and blackflame 0.6 * 0.35 = 21%.
            if (cdMagnet <= 0 && r.m_188501_() < 0.40f) { magnetGrip(tgt); return; }
            if (cdBlackflame <= 0 && r.m_188501_() < 0.35f) { blackflamePulse(); return; }
            if (cdSeismic <= 0 && r.m_188501_() < 0.35f) { seismicBurst(); return; }
            if (cdStomp <= 0 && r.m_188501_() < 0.35f) { stomp(); return; }
            if (cdChains <= 0 && r.m_188501_() < 0.25f) { necroticChains(tgt); return; }
            if (cdSiphon <= 0 && r.m_188501_() < 0.25f) { soulSiphon(); return; }
            if (cdBloom <= 0 && r.m_188501_() < 0.20f) { witherBloom(); return; }
            if (cdWitherBoltReady()) { witherBolt(tgt); return; }
        }
        // Mid range (10..18)
        else if (d <= 18.0) {
            // Each band ends with Wither Bolt whenever it is ready, so the band logic always
            // returns while cdWitherBolt is zero.
            if (cdWitherMarkReady() && r.m_188501_() < 0.50f) { witherMark(tgt); return; }
            if (cdBoneLance <= 0 && r.m_188501_() < 0.35f) { boneLance(tgt); return; }
            if (cdGaze <= 0 && r.m_188501_() < 0.35f) { gazeBeam(tgt); return; }
            if (cdTriVolley <= 0 && r.m_188501_() < 0.50f) { triSkullVolley(tgt); return; }
            if (cdWitherBoltReady()) { witherBolt(tgt); return; }
        }
        // Long range (>18)
        else {
            if (cdSkullRain <= 0 && r.m_188501_() < 0.40f) { skullRain(tgt); return; }
            if (cdTriVolley <= 0 && r.m_188501_() < 0.60f) { triSkullVolley(tgt); return; }
            if (cdWitherBoltReady()) { witherBolt(tgt); return; }
        }

        // Gap-closer/evade/buff if cooldown ready
        if (cdBlink <= 0 && r.m_188501_() < 0.20f) { darkBlink(tgt); return; }
        // Reached only when no band ability fired and Wither Bolt is on cooldown, because every
        // band ends by casting the bolt if it is ready.
        if (cdDash <= 0 && r.m_188501_() < 0.25f) { voidDash(tgt); return; }
        if (cdAura <= 0 && r.m_188501_() < 0.20f) { deathlyAura(); return; }
        if (cdShield <= 0 && r.m_188501_() < 0.15f) { boneShield(); return; }

        // Fallback
        if (cdWitherBoltReady()) { witherBolt(tgt); }
    }

    /**
     * Both helpers only compare their cooldown with zero, like the inline checks used for the
     * other abilities.
     */
    private boolean cdWitherBoltReady() { return cdWitherBolt <= 0; }
    private boolean cdWitherMarkReady() { return cdMark <= 0; }

    // --- Abilities (1..17) ---
    // 1) Wither Bolt: 1.2e18 HHE damage + Wither 4s, 2s CD, 0.5s GCD
    private void witherBolt(LivingEntity tgt) {
        // Damage is applied directly; the skull spawned below only shows the bolt, and the hit
        // never depends on it arriving.
        float hhe = 1.2e18f;
        applyScaledDamage(tgt, hhe);
        tgt.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 80, 1));
        spawnSkullVisualToward(tgt, 1.0);
        playLocal(SoundEvents.f_12558_, 0.7f, 1.0f);
        cdWitherBolt = 40; // 2s
        abilityGcd = 10;
    }

    // 2) Tri Skull Volley: 3 bolts, 6e17 HHE each, 6s CD, 1s GCD
    private void triSkullVolley(LivingEntity tgt) {
        // Three separate damage calls rather than one, each with its skull at speed 0.8, 0.9 and
        // 1.0, which spreads the visuals out.
        float per = 6.0e17f; // ~1.8e18 total
        for (int i = 0; i < 3; i++) {
            applyScaledDamage(tgt, per);
            spawnSkullVisualToward(tgt, 0.8 + i * 0.1);
        }
        tgt.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 80, 1));
        playLocal(SoundEvents.f_12558_, 0.9f, 0.8f);
        cdTriVolley = 120; // 6s
        abilityGcd = 20;   // 1s
    }

    // 3) Blackflame Pulse: AoE 1e18 HHE damage, fire 2s + Wither, 7s CD, 1s GCD
    private void blackflamePulse() {
        // Targets are found with an axis-aligned box grown around this entity's bounds, so the
        // reach is box-shaped and goes farther at the corners than 5.5.
        AABB area = this.m_20191_().m_82400_(5.5);
        List<LivingEntity> list = m_9236_().m_6443_(LivingEntity.class, area,
                e -> e.m_6084_() && !data.isAlliedTo(this, e));
        float hhe = 1.0e18f;
        for (LivingEntity e : list) {
            applyScaledDamage(e, hhe);
            e.m_20254_(2);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 1));
        }
        playLocal(SoundEvents.f_12555_, 0.6f, 0.7f);
        cdBlackflame = 140; // 7s
        abilityGcd = 20;    // 1s
    }

    // 4) Necrotic Chains: cobwebs around target + Slowness III, 10s CD, 1s GCD
    private void necroticChains(LivingEntity tgt) {
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        // Place cobwebs around target
        BlockPos base = tgt.m_20183_();
        // Covers the 3x3 blocks at the target's foot level, centre included, and places a block
        // only where the existing state passes m_60795_, so solid blocks are left as they are.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            BlockPos p = base.m_7918_(dx, 0, dz);
            if (sl.m_8055_(p).m_60795_()) sl.m_46597_(p, Blocks.f_50033_.m_49966_());
        }
        // Root-like slow
        tgt.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2)); // ~2s high slow
        playLocal(SoundEvents.f_11745_, 0.8f, 0.6f);
        cdChains = 200; // 10s
        abilityGcd = 20; // 1s
    }

    // 5) Bone Lance: column of falling bone blocks (4 high) + 1.2e18 HHE, 10s CD, 1s GCD
    private void boneLance(LivingEntity tgt) {
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        // Up to four falling blocks start 6 to 9 blocks above the target's position, only where
        // there is air; the 1.2e18 damage is dealt at once, whether or not the blocks land on the
        // target.
        BlockPos top = tgt.m_20183_().m_6630_(6);
        for (int i = 0; i < 4; i++) {
            BlockPos p = top.m_6630_(i);
            if (!sl.m_8055_(p).m_60795_()) continue;
            FallingBlockEntity f = FallingBlockEntity.m_201971_(m_9236_(), p, Blocks.f_50453_.m_49966_());
            f.f_31942_ = 1;
        }
        applyScaledDamage(tgt, 1.2e18f);
        playLocal(SoundEvents.f_11708_, 0.8f, 0.9f);
        cdBoneLance = 200; // 10s
        abilityGcd = 20;   // 1s
    }

    // 6) Seismic Burst: 1.8e18 HHE AoE + knockback, 9s CD, 1s GCD
    private void seismicBurst() {
        AABB area = this.m_20191_().m_82400_(6.0);
        List<LivingEntity> list = m_9236_().m_6443_(LivingEntity.class, area,
                e -> e.m_6084_() && !data.isAlliedTo(this, e));
        float hhe = 1.8e18f;
        for (LivingEntity e : list) {
            applyScaledDamage(e, hhe);
            // Knockback points from this entity to each victim, is scaled to 0.8 horizontally and
            // gets a fixed 0.6 upward.
            Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(0.8);
            e.m_5997_(away.f_82479_, 0.6, away.f_82481_);
        }
        playLocal(SoundEvents.f_12555_, 0.8f, 0.6f);
        cdSeismic = 180; // 9s
        abilityGcd = 20; // 1s
    }

    // 7) Magnet Grip: pull target in + 8e17 HHE, 6s CD, 0.75s GCD
    private void magnetGrip(LivingEntity tgt) {
        // Direction runs from the target to a point 0.5 above this entity; only the horizontal
        // part is used, with a fixed 0.2 upward, and the 1.0 scale leaves the unit length as it
        // is.
        Vec3 dir = this.m_20182_().m_82520_(0, 0.5, 0).m_82546_(tgt.m_20182_()).m_82541_().m_82490_(1.0);
        tgt.m_5997_(dir.f_82479_, 0.2, dir.f_82481_);
        tgt.f_19864_ = true;
        applyScaledDamage(tgt, 8.0e17f);
        playLocal(SoundEvents.f_11668_, 0.6f, 0.7f);
        cdMagnet = 120; // 6s
        abilityGcd = 15; // 0.75s
    }

    // 8) Wither Mark: 2-3s delay then 1e19 HHE + Wither 6s, 8s CD, 0.75s GCD
    private void witherMark(LivingEntity tgt) {
        // Stores 40 to 59 ticks (nextInt(20) gives 0..19); marking the same target again replaces
        // its pending timer instead of adding a second mark.
        pendingMarks.put(tgt.m_20148_(), 40 + this.m_217043_().m_188503_(20)); // 2s + 0..1s
        playLocal(SoundEvents.f_12554_, 0.6f, 0.6f);
        tgt.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 2));
        cdMark = 160; // 8s
        abilityGcd = 15; // 0.75s
    }

    // 9) Soul Siphon: 6e17 HHE drain per target, heal up to 10, 10s CD, 1s GCD
    private void soulSiphon() {
        if (!(m_9236_() instanceof ServerLevel)) return;
        AABB area = this.m_20191_().m_82400_(6.0);
        List<LivingEntity> list = m_9236_().m_6443_(LivingEntity.class, area,
                e -> e.m_6084_() && !data.isAlliedTo(this, e));
        float per = 6.0e17f;
        // total adds the unscaled per-target value for each hit that lands, so a single successful
        // hit already pushes it past 10 and the heal below is always exactly 10 when anything is
        // hit.
        float total = 0;
        for (LivingEntity e : list) {
            if (applyScaledDamage(e, per)) total += per;
            e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 1));
        }
        if (total > 0) this.m_5634_(Math.min(10.0f, total));
        playLocal(SoundEvents.f_12404_, 0.6f, 0.9f);
        cdSiphon = 200; // 10s
        abilityGcd = 20;
    }

    // 10) Dark Blink: teleport 2 blocks behind target + slow 2s, 10s CD, 0.5s GCD
    private void darkBlink(LivingEntity tgt) {
        // step behind target a bit
        Vec3 back = tgt.m_20182_().m_82546_(tgt.m_20154_().m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_(2.0));
        // The destination is the target's position minus twice its horizontal look direction,
        // raised by 0.2; nothing checks that the spot is free.
        this.m_6021_(back.f_82479_, back.f_82480_ + 0.2, back.f_82481_);
        tgt.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1)); // 2s slow
        playLocal(SoundEvents.f_11852_, 0.9f, 0.6f);
        cdBlink = 200; // 10s
        abilityGcd = 10; // 0.5s
    }

    // 11) Skull Rain: skull dropped from above the target + 1e18 HHE, 8s CD, 0.75s GCD
    private void skullRain(LivingEntity tgt) {
        if (!(m_9236_() instanceof ServerLevel)) return;
        // spawn 1 visible comet above target for drama
        WitherSkull comet = new VisualSkull(m_9236_(), this, 0, -1, 0);
        // The comet spawns 10 blocks above the target, heading straight down; the damage is dealt
        // right away, separately from it.
        comet.m_6034_(tgt.m_20185_(), tgt.m_20186_() + 10, tgt.m_20189_());
        comet.m_37629_(false);
        m_9236_().m_7967_(comet);
        applyScaledDamage(tgt, 1.0e18f);
        playLocal(SoundEvents.f_12558_, 0.9f, 0.5f);
        cdSkullRain = 160;  // 8s
        abilityGcd = 15;    // 0.75s
    }

    // 12) Gaze Beam: channel 3s, 8e17 HHE every 0.5s, 10s CD, 0.5s GCD (requires LoS)
    private void gazeBeam(LivingEntity tgt) {
        // Counting down from 60, doGazeTick hits at 50, 40, 30, 20, 10 and 0, which makes six hits
        // over the channel.
        gazeTicks = 60; // 3s
        gazeTargetId = tgt.m_20148_();
        playLocal(SoundEvents.f_12554_, 0.6f, 1.2f);
        cdGaze = 200; // 10s
        abilityGcd = 10; // 0.5s
    }

    /**
     * Any failed check skips only this tick's hit; the channel keeps counting down, so a target
     * that moves out of the MAX_RANGE squared range or fails m_142582_ loses those hits for good.
     */
    private void doGazeTick() {
        if (!(m_9236_() instanceof ServerLevel sl) || gazeTargetId == null) return;
        Entity e = sl.m_8791_(gazeTargetId);
        if (!(e instanceof LivingEntity tgt) || !tgt.m_6084_()) return;
        if (this.m_20280_(tgt) > MAX_RANGE * MAX_RANGE || !this.m_142582_(tgt)) return;
        // 8e17 HHE every 10 ticks
        if (gazeTicks % 10 == 0) {
            applyScaledDamage(tgt, 8.0e17f);
            tgt.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 1));
        }
    }

    // 13) Stomp: harmless explosion + 9e17 HHE AoE + knockback, 5s CD, 0.75s GCD
    private void stomp() {
        // Only an explosion particle is shown; the damage comes from the area loop below, within 4
        // of the bounds.
        if (m_9236_() instanceof ServerLevel sl) sl.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_(), m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        AABB area = this.m_20191_().m_82400_(4.0);
        List<LivingEntity> list = m_9236_().m_6443_(LivingEntity.class, area,
                e -> e.m_6084_() && !data.isAlliedTo(this, e));
        for (LivingEntity e : list) {
            applyScaledDamage(e, 9.0e17f);
            Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(0.6);
            e.m_5997_(away.f_82479_, 0.5, away.f_82481_);
        }
        playLocal(SoundEvents.f_12555_, 0.8f, 0.8f);
        cdStomp = 100; // 5s
        abilityGcd = 15; // 0.75s
    }

    // 14) Deadly Wake: 5s aura around 5m, 5e17 HHE + Wither every 0.5s; 10s CD, 0.25s GCD
    private void deathlyAura() {
        // doDeathlyAuraTick runs after each decrement, so values 90 through 0 in steps of 10 give
        // ten pulses over 100 ticks.
        auraTicks = 100; // 5s
        playLocal(SoundEvents.f_12554_, 0.6f, 0.8f);
        cdAura = 200; // 10s
        abilityGcd = 5; // 0.25s
    }

    private void doDeathlyAuraTick() {
        // Pulses only when the remaining count is a multiple of 10, so the ticks between do
        // nothing.
        if (auraTicks % 10 != 0) return; // apply every 0.5s
        AABB area = this.m_20191_().m_82400_(5.0);
        List<LivingEntity> list = m_9236_().m_6443_(LivingEntity.class, area,
                e -> e.m_6084_() && !data.isAlliedTo(this, e));
        for (LivingEntity e : list) {
            applyScaledDamage(e, 5.0e17f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 0));
        }
    }

    // 15) Void Dash: short dash toward target, 6e17 HHE contact damage per tick, 8s CD, 0.5s GCD
    private void voidDash(LivingEntity tgt) {
        Vec3 dir = tgt.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // The vertical part is dropped, so the dash stays level at 1.2 per tick for 10 ticks
        // whatever the target's height.
        dashVec = new Vec3(dir.f_82479_ * 1.2, 0, dir.f_82481_ * 1.2);
        dashTicks = 10; // 0.5 s feel (brief burst)
        playLocal(SoundEvents.f_12558_, 0.6f, 1.4f);
        cdDash = 160; // 8s
        abilityGcd = 10; // 0.5s
    }

    /**
     * Runs on every dash tick, so a victim that stays within 1.5 for several ticks is hit on each
     * of them.
     */
    private void doDashContactDamage() {
        AABB area = this.m_20191_().m_82400_(1.5);
        List<LivingEntity> list = m_9236_().m_6443_(LivingEntity.class, area,
                e -> e.m_6084_() && !data.isAlliedTo(this, e));
        for (LivingEntity e : list) {
            applyScaledDamage(e, 6.0e17f);
            Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(0.9);
            e.m_5997_(away.f_82479_, 0.3, away.f_82481_);
        }
    }

    // 16) Bone Shield: 6s high Resistance, 15s CD, 0.25s GCD
    private void boneShield() {
        // The effect is applied to this entity itself, with amplifier 10 for 120 ticks.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 120, 10)); // big shield
        playLocal(SoundEvents.f_12346_, 0.7f, 0.7f);
        cdShield = 300; // 15s
        abilityGcd = 5; // 0.25s
    }

    // 17) Wither Bloom: 3.5m lingering Wither cloud for 5s; 8s CD, 0.5s GCD
    private void witherBloom() {
        // The cloud is centred at this entity's feet with radius 3.5 and duration 100, and carries
        // Wither for 40 ticks to whatever it affects.
        AreaEffectCloud cloud = new AreaEffectCloud(m_9236_(), m_20185_(), m_20186_(), m_20189_());
        cloud.m_19712_(3.5f);
        cloud.m_19734_(100);
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19615_, 40, 1));
        m_9236_().m_7967_(cloud);
        playLocal(SoundEvents.f_12558_, 0.6f, 0.6f);
        cdBloom = 160; // 8s
        abilityGcd = 10; // 0.5s
    }

    // --- Visual helpers ---
    private void spawnSkullVisualToward(LivingEntity tgt, double speed) {
        // Fires from one block above this entity's position toward the target's mid-height; speed
        // multiplies the unit direction.
        if (!(m_9236_() instanceof ServerLevel)) return;
        Vec3 from = new Vec3(m_20185_(), m_20186_() + 1.0, m_20189_());
        Vec3 to = tgt.m_20182_().m_82520_(0, tgt.m_20206_() * 0.5, 0);
        Vec3 dir = to.m_82546_(from).m_82541_();
        WitherSkull skull = new VisualSkull(m_9236_(), this, dir.f_82479_ * speed, dir.f_82480_ * speed, dir.f_82481_ * speed);
        skull.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        skull.m_37629_(false); // normal (non-blue) skull
        m_9236_().m_7967_(skull);
    }

    /**
     * A skull that only shows a cast: its first hit ends its flight without the skull's own hit
     * or blast, so allies in its path or near the target are not touched.
     */
    private static class VisualSkull extends WitherSkull {
        VisualSkull(Level level, LivingEntity shooter, double dx, double dy, double dz) { super(level, shooter, dx, dy, dz); }
        @Override protected void m_6532_(HitResult result) { this.m_146870_(); }
    }

    /**
     * Passing a null player sends the sound to every nearby listener at this entity's block
     * position.
     */
    private void playLocal(SoundEvent snd, float vol, float pitch) {
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_5594_(null, m_20183_(), snd, SoundSource.HOSTILE, vol, pitch);
        }
    }

    // --- Alliance checks ---
    @Override
    public boolean m_7307_(Entity other) {
        // An entity counts as allied if either SummonedData or the inherited check says so.
        return data.isAlliedTo(this, other) || super.m_7307_(other);
    }

    @Override public boolean m_21532_() { return false; }
    @Override protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    // --- Save / Load ---
    @Override
    public void m_7380_(CompoundTag tag) {
        // SummonedData writes its keys into the same tag first, so its key names must not clash
        // with the ones below.
        super.m_7380_(tag);
        data.save(tag);
        // states
        tag.m_128405_("aura", auraTicks);
        tag.m_128405_("gaze", gazeTicks);
        // The key is written only when a gaze target exists; the load side checks for the key
        // before reading.
        if (gazeTargetId != null) tag.m_128362_("gazeTgt", gazeTargetId);
        tag.m_128405_("dash", dashTicks);
        tag.m_128347_("dashX", dashVec.f_82479_); tag.m_128347_("dashY", dashVec.f_82480_); tag.m_128347_("dashZ", dashVec.f_82481_);
        // marks
        CompoundTag marks = new CompoundTag();
        // Each mark is stored under its UUID string as the key, with the remaining ticks as an
        // int.
        for (var e : pendingMarks.entrySet()) marks.m_128405_(e.getKey().toString(), e.getValue());
        tag.m_128365_("marks", marks);
        // timers
        tag.m_128405_("gcd", abilityGcd);
        // Keys cd1 to cd17 follow the ability numbers; renaming one makes older saves load that
        // cooldown as zero.
        tag.m_128405_("cd1", cdWitherBolt);
        tag.m_128405_("cd2", cdTriVolley);
        tag.m_128405_("cd3", cdBlackflame);
        tag.m_128405_("cd4", cdChains);
        tag.m_128405_("cd5", cdBoneLance);
        tag.m_128405_("cd6", cdSeismic);
        tag.m_128405_("cd7", cdMagnet);
        tag.m_128405_("cd8", cdMark);
        tag.m_128405_("cd9", cdSiphon);
        tag.m_128405_("cd10", cdBlink);
        tag.m_128405_("cd11", cdSkullRain);
        tag.m_128405_("cd12", cdGaze);
        tag.m_128405_("cd13", cdStomp);
        tag.m_128405_("cd14", cdAura);
        tag.m_128405_("cd15", cdDash);
        tag.m_128405_("cd16", cdShield);
        tag.m_128405_("cd17", cdBloom);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Missing int keys read as zero, so a tag lacking these fields leaves every state ended
        // and every ability ready.
        super.m_7378_(tag);
        data.load(tag);
        // states
        auraTicks = tag.m_128451_("aura");
        gazeTicks = tag.m_128451_("gaze");
        // When the key is absent gazeTargetId keeps its current value, which stays null on a newly
        // built entity.
        if (tag.m_128403_("gazeTgt")) gazeTargetId = tag.m_128342_("gazeTgt");
        dashTicks = tag.m_128451_("dash");
        dashVec = new Vec3(tag.m_128459_("dashX"), tag.m_128459_("dashY"), tag.m_128459_("dashZ"));
        // marks
        pendingMarks.clear();
        // Keys that do not parse as a UUID are skipped by the catch, and the rest are loaded with
        // their remaining ticks.
        CompoundTag marks = tag.m_128469_("marks");
        for (String k : marks.m_128431_()) {
            try { UUID u = UUID.fromString(k); pendingMarks.put(u, marks.m_128451_(k)); } catch (Exception ignored) {}
        }
        // timers
        abilityGcd = tag.m_128451_("gcd");
        // Each field is read from the same key it was written to, as listed in the save method.
        cdWitherBolt = tag.m_128451_("cd1");
        cdTriVolley = tag.m_128451_("cd2");
        cdBlackflame = tag.m_128451_("cd3");
        cdChains = tag.m_128451_("cd4");
        cdBoneLance = tag.m_128451_("cd5");
        cdSeismic = tag.m_128451_("cd6");
        cdMagnet = tag.m_128451_("cd7");
        cdMark = tag.m_128451_("cd8");
        cdSiphon = tag.m_128451_("cd9");
        cdBlink = tag.m_128451_("cd10");
        cdSkullRain = tag.m_128451_("cd11");
        cdGaze = tag.m_128451_("cd12");
        cdStomp = tag.m_128451_("cd13");
        cdAura = tag.m_128451_("cd14");
        cdDash = tag.m_128451_("cd15");
        cdShield = tag.m_128451_("cd16");
        cdBloom = tag.m_128451_("cd17");
    }
}
