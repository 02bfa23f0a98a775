/*
 * Defines a three-segment boss mob that fights in health-driven phases, fires a set of
 * cooldown-gated attacks, reshapes nearby blocks, summons SnowGolem minions, and on death runs a
 * delayed blizzard sequence before the kill is finalized. Each call of m_8119_ drives everything:
 * it repositions the SnowGolemTitanPart segments, then either advances the death sequence or runs
 * phase upkeep, attacks, terrain work, phase transitions and the minion timer, in that order. The
 * phase, cooldown and death fields are state shared between those steps, and the phase only ever
 * increases. World changes run only when the level's f_46443_ flag is false, after casting the
 * level to ServerLevel. Stats, size, icons and bar colour are read from ModConfigHolder once when
 * the class loads, and two builders describe shared and per-player loot.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public class SnowGolemTitan extends HighHealthEntity {

    /**
     * Read once during class initialization; the superclass constructor and
     * getConfiguredMaxHealth read the health from the config when called.
     */
    private static final double BASE_HEALTH = ModConfigHolder.get().snowGolemTitanHealth;

    private static final double ATTACK_DAMAGE = ModConfigHolder.get().snowGolemTitanAttackDamage;
    private static final double MOVE_SPEED = ModConfigHolder.get().snowGolemTitanMoveSpeed;
    private static final double FOLLOW_RANGE = ModConfigHolder.get().snowGolemTitanFollowRange;

    /**
     * Every segment takes WIDTH, m_6972_ returns WIDTH by HEIGHT for any pose, and m_6431_ returns
     * HEIGHT minus 2.
     */
    private static final float WIDTH = ModConfigHolder.get().snowGolemTitanWidth;
    private static final float HEIGHT = ModConfigHolder.get().snowGolemTitanHeight;

    private static final String BOSS_BAR_COLOR = ModConfigHolder.get().snowGolemTitanBossBarColor;
    private static final String BOSS_ICON = ModConfigHolder.get().snowGolemTitanIcon;
    private static final String STATUS_ICON = ModConfigHolder.get().snowGolemTitanStatusIcon;

    /**
     * Ranges over 1 to 3 and is raised only by enterPhase2 and enterPhase3; it selects the phase
     * name, the amount passed to m_5634_ and the snowball cooldown.
     */
    private int phase = 1;
    private int phaseTicks = 0;
    private boolean hasCrystal = false;
    /**
     * Each cooldown counts calls of handleAttacks: it drops by one per call until it reaches zero
     * and is reset to a fixed value when its attack fires.
     */
    private int attackCooldown = 0;
    private int blizzardCooldown = 0;
    private int frostSpikeCooldown = 0;
    private int stormBreathCooldown = 0;
    private int avalancheCooldown = 0;
    private int minionSummonCooldown = 0;
    /**
     * Both are set by m_6667_; once isDeathBlizzard is true, m_8119_ runs only the death sequence.
     */
    private int deathBlizzardTicks = 0;
    private boolean isDeathBlizzard = false;

    private final SnowGolemTitanPart[] allParts;
    private final SnowGolemTitanPart basePart;
    private final SnowGolemTitanPart middlePart;
    private final SnowGolemTitanPart headPart;
    /**
     * Stays null until enterPhase3 spawns a crystal on the server side; the null check there keeps
     * a second crystal from being spawned.
     */
    private TitanIceCrystalEntity phase3Crystal = null;

    /**
     * Drives the minion count, spawn offsets and cooldown jitter; the death sequence draws from
     * the level's RandomSource instead.
     */
    private final Random random = new Random();

    public SnowGolemTitan(EntityType<? extends HighHealthEntity> type, Level level) {
        super(type, level, ModConfigHolder.get().snowGolemTitanHealth);
        this.m_21530_();
        this.f_21364_ = 8000;
        this.m_6593_(Component.m_237113_("Snow Golem Titan"));
        this.m_20340_(true);

// three stacked segments
        float totalHeight = 30.0f;
        // 30 split three ways gives segments 10 high each; tickParts repeats this arithmetic, so
        // both places must change together. The segments do not depend on the HEIGHT config.
        float partHeight = totalHeight / 3.0f;
        this.basePart = new SnowGolemTitanPart(this, "base", WIDTH, partHeight);
        this.middlePart = new SnowGolemTitanPart(this, "middle", WIDTH, partHeight);
        this.headPart = new SnowGolemTitanPart(this, "head", WIDTH, partHeight);
        // The order base, middle, head is the order getParts hands out.
        this.allParts = new SnowGolemTitanPart[]{basePart, middlePart, headPart};
        this.m_6210_();
        this.f_19794_ = false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The third argument, 30.0, is fixed rather than read from config; the builder then gets
        // f_22278_ set to 1.0 and f_22277_ set to FOLLOW_RANGE.
        return createHighHealthAttributes(
                ATTACK_DAMAGE,
                MOVE_SPEED,
                30.0
        )
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, FOLLOW_RANGE);
    }

    public String getSubtitle() {
        return "The Blizzard";
    }

    public String getPhaseName() {
        // The default case is reached only if phase leaves 1 to 3, which the shown code never
        // does.
        switch (phase) {
            case 1: return "Storm of ice";
            case 2: return "Unfriendly Icicle";
            case 3: return "Hailstorm of Fears";
            default: return "Unknown Phase";
        }
    }

    public List<ResourceLocation> getStatusIcons() {
        // Fallback: vanilla invisibility effect icon
        ResourceLocation fallback = ResourceLocation.m_214293_("minecraft", "textures/mob_effect/invisibility.png");
        // The config value is tried first, with titan_mod as the namespace used when it needs one.
        ResourceLocation rl = safeRL(STATUS_ICON, "titan_mod", fallback);
        // A single immutable entry; the list always has exactly one icon.
        return Collections.singletonList(rl);
    }

    public ResourceLocation getBossIcon() {
        // Default icon path, used if config is empty/invalid
        ResourceLocation fallback = ResourceLocation.m_214293_("titan_mod", "textures/gui/boss/snow_golem_titan.png");
        return safeRL(BOSS_ICON, "titan_mod", fallback);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Movement and look goals go into f_21345_, and target selection goes into f_21346_, each
        // with its own priority number. Targets are chosen by retaliation first, then players,
        // villagers and animals, all within 32.
        this.f_21345_.m_25352_(2, new MoveTowardsTargetGoal(this, 0.7, 32.0f));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 32.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 32, true, false, null));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Villager.class, 32, true, false, null));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Animal.class, 32, true, false, null));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs before the death check, so the segments keep following the body during the death
        // sequence as well.
        tickParts();
        phaseTicks++;

        if (isDeathBlizzard) {
            handleDeathBlizzard();
            // The early return stops attacks, terrain changes, phase changes and summoning until
            // the sequence finalizes.
            return;
        }

        handlePhases();
        // Phase upkeep and attacks run before the health check below, so a newly entered phase
        // takes effect on the next call.
        handleAttacks();
        frostTerrainControl();

        // The 33% test comes first, so a big hit can skip phase 2. With a maximum of 1000, health
        // 300 goes straight from phase 1 to 3 (300 ≤ 330), while health 500 only reaches phase 2
        // (500 ≤ 660).
        if (m_21223_() <= m_21233_() * 0.33 && phase < 3) {
            enterPhase3();
        } else if (m_21223_() <= m_21233_() * 0.66 && phase < 2) {
            enterPhase2();
        }

        // The counter starts at zero, so the first call in phase 2 or later summons at once; after
        // that it waits 200 to 299 calls.
        if (minionSummonCooldown > 0) {
            minionSummonCooldown--;
        } else if (phase >= 2) {
            summonMinions();
            minionSummonCooldown = 200 + random.nextInt(100);
        }
    }

    private void tickParts() {
        float totalHeight = 30.0f;
        float partHeight = totalHeight / 3.0f;
        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        // A part's position is the bottom of its box, so bottoms at y, y+10 and y+20 stack three
        // 10-high boxes from y up to y+30.
        basePart.m_6034_(x, y, z);
        middlePart.m_6034_(x, y + partHeight * 1.0, z);
        headPart.m_6034_(x, y + partHeight * 2.0, z);
    }

    /**
     * The amount passed to m_5634_ grows tenfold with each phase. In phase 3 it is passed only
     * while hasCrystal is set, which clears once the crystal is removed, and m_20331_ follows the
     * same flag.
     */
    private void handlePhases() {
        if (phase == 1) {
            m_5634_(5.0e9F);
        } else if (phase == 2) {
            m_5634_(5.0e10F);
        } else if (phase == 3) {
            if (phase3Crystal != null && phase3Crystal.m_213877_()) hasCrystal = false;
            if (hasCrystal) {
                m_5634_(5.0e11F);
                m_20331_(true);
            } else {
                m_20331_(false);
            }
        }
    }

    private void handleAttacks() {
        // Cooldowns are counted down before the target check, so they keep running while the titan
        // has no living target.
        if (attackCooldown > 0) attackCooldown--;
        if (blizzardCooldown > 0) blizzardCooldown--;
        if (frostSpikeCooldown > 0) frostSpikeCooldown--;
        if (stormBreathCooldown > 0) stormBreathCooldown--;
        if (avalancheCooldown > 0) avalancheCooldown--;
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) return;
        double distSq = m_20280_(target);
        // Thresholds are written squared (80*80 = 6400) to match the value from m_20280_. Attacks
        // are checked independently, so one call can fire several: at a value of 300 with every
        // cooldown at zero, all five fire, because 300 is below 400, the smallest threshold.
        if (attackCooldown <= 0 && distSq < 80.0 * 80.0) {
            explosiveSnowballAttack(target);
            // Phase 3 halves the snowball interval from 40 calls to 20.
            attackCooldown = (phase == 3) ? 20 : 40;
        }
        if (blizzardCooldown <= 0 && distSq < 40.0 * 40.0) {
            blizzardNova();
            blizzardCooldown = 200;
        }
        if (frostSpikeCooldown <= 0 && distSq < 30.0 * 30.0) {
            frostSpikes(target);
            frostSpikeCooldown = 120;
        }
        if (stormBreathCooldown <= 0 && distSq < 30.0 * 30.0) {
            stormBreath(target);
            stormBreathCooldown = 160;
        }
        if (avalancheCooldown <= 0 && distSq < 20.0 * 20.0) {
            avalancheSlam(target);
            avalancheCooldown = 100;
        }
    }

    // === Custom Attacks ===

    private void explosiveSnowballAttack(LivingEntity target) {
        if (!m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) m_9236_();
            server.m_5594_(null, m_20183_(), SoundEvents.f_12479_, SoundSource.HOSTILE, 3.0f, 0.7f);
            ExplosiveSnowballEntity snowball = new ExplosiveSnowballEntity(ModEntites.EXPLOSIVE_SNOWBALL.get(), m_9236_());
            // The snowball starts ten above the titan's y, and its motion comes from the target
            // and titan positions, scaled by 2.0.
            snowball.m_6034_(m_20185_(), m_20186_() + 10, m_20189_());
            Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_().m_82490_(2.0);
            snowball.m_20256_(dir);
            m_9236_().m_7967_(snowball);
        }
    }

    private void blizzardNova() {
        if (!m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) m_9236_();
            server.m_8767_(ParticleTypes.f_175821_, m_20185_(), m_20186_() + 10, m_20189_(), 200, 20, 8, 20, 0.5);
            // The search box is the titan's bounds grown by 40. The filter only skips the titan
            // itself, so any other living entity in the box, summoned golems included, receives
            // the damage and the three effects.
            AABB area = m_20191_().m_82400_(40.0);
            List<LivingEntity> targets = server.m_6443_(
                    LivingEntity.class,
                    area,
                    e -> e != this && e.m_6084_()
            );
            for (LivingEntity e : targets) {
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 1.0e14f);
                // Every effect lasts 60 ticks, with amplifiers 4, 3 and 3.
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 4));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 60, 3));
                e.m_7292_(new MobEffectInstance(ModEffects.SNOWSTORM_FROSTBITE.get(), 60, 3));
            }
            server.m_5594_(null, m_20183_(), SoundEvents.f_12474_, SoundSource.HOSTILE, 4.0f, 0.5f);
        }
    }

    private void frostSpikes(LivingEntity target) {
        if (!m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) m_9236_();
            BlockPos pos = target.m_20183_();
            server.m_8767_(ParticleTypes.f_175827_, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 8, 1, 1, 1, 0.1);
            // This damage source is built without passing the titan, unlike the other attacks;
            // m_6673_ makes the titan ignore the source obtained the same way.
            target.m_6469_(this.m_9236_().m_269111_().m_269109_(), 1.0e14f);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2));
            server.m_5594_(null, pos, SoundEvents.f_11983_, SoundSource.HOSTILE, 2.0f, 0.7f);
        }
    }

    private void stormBreath(LivingEntity target) {
        if (!m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) m_9236_();
            server.m_8767_(ParticleTypes.f_175821_, m_20185_(), m_20186_() + 10, m_20189_(), 100, 10, 5, 10, 0.5);
            target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 1.0e14f);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 1));
            // The target's motion is replaced, not added to, with a vector derived from both
            // positions, scaled by 2.0, with (0, 0.2, 0) applied.
            Vec3 push = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.0);
            target.m_20256_(push.m_82520_(0, 0.2, 0));
            server.m_5594_(null, m_20183_(), SoundEvents.f_12555_, SoundSource.HOSTILE, 3.0f, 0.6f);
        }
    }

    private void avalancheSlam(LivingEntity target) {
        if (!m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) m_9236_();
            server.m_8767_(ParticleTypes.f_175821_, target.m_20185_(), target.m_20186_(), target.m_20189_(), 40, 6, 2, 6, 0.3);
            target.m_7292_(new MobEffectInstance(ModEffects.SNOWSTORM_FROSTBITE.get(), 60, 3));
            // The largest single hit of the set, 2.0e15; the knockback after it uses scale 3.0
            // with 1.0 applied upward.
            target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 2.0e15f);
            Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(3.0);
            target.m_20256_(dir.m_82520_(0, 1.0, 0));
            BlockPos under = target.m_20183_().m_7495_();
            // The f_50125_ block goes below the target only where that position passes the
            // m_60795_ test, so existing blocks there are left in place.
            if (server.m_8055_(under).m_60795_())
                server.m_46597_(under, Blocks.f_50125_.m_49966_());
            server.m_5594_(null, m_20183_(), SoundEvents.f_144204_, SoundSource.HOSTILE, 4.0f, 0.5f);
        }
    }

    /**
     * Runs on every call rather than on a cooldown and checks a 5 by 5 area (25 positions) one
     * level below the titan's block position.
     */
    private void frostTerrainControl() {
        if (!m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) m_9236_();
            BlockPos pos = m_20183_();
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos p = pos.m_7918_(dx, -1, dz);
                    BlockState state = server.m_8055_(p);
                    // For a position that fails m_60795_ and is not f_50127_, the f_50125_ block
                    // is placed one above it, at the titan's own level, only if that spot passes
                    // m_60795_.
                    if (!state.m_60795_() && state.m_60734_() != Blocks.f_50127_) {
                        if (server.m_8055_(p.m_7494_()).m_60795_()) server.m_46597_(p.m_7494_(), Blocks.f_50125_.m_49966_());
                    }
                }
            }
        }
    }

    private void summonMinions() {
        if (!m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) m_9236_();
            // nextInt(3) gives 0 to 2, so each summon spawns 2 to 4 golems.
            int minionCount = 2 + random.nextInt(3);
            for (int i = 0; i < minionCount; i++) {
                SnowGolem minion = new SnowGolem(EntityType.f_20528_, m_9236_());
                // The x and z offsets are Gaussian with a spread of 8 around the titan, and y is
                // the titan's own, so minions can land inside blocks or in the air.
                minion.m_6034_(
                        m_20185_() + random.nextGaussian() * 8.0,
                        m_20186_(),
                        m_20189_() + random.nextGaussian() * 8.0
                );
                minion.m_6593_(Component.m_237113_("Reinforced Snow Golem"));
                minion.m_21051_(Attributes.f_22276_).m_22100_(2000.0);
                minion.m_21153_(2000.0f);
                server.m_7967_(minion);
            }
        }
    }

    private void enterPhase2() {
        // Only the phase changes here; phase 2 effects come from the per-call logic checking
        // phase.
        phase = 2;
    }

    private void enterPhase3() {
        phase = 3;
        // hasCrystal is set on both sides, but the crystal is spawned only on the server, and only
        // once, 20 above the titan.
        hasCrystal = true;
        if (!m_9236_().f_46443_ && phase3Crystal == null) {
            phase3Crystal = new TitanIceCrystalEntity(ModEntites.TITAN_ICE_CRYSTAL.get(), m_9236_());
            phase3Crystal.m_6034_(m_20185_(), m_20186_() + 20, m_20189_());
            m_9236_().m_7967_(phase3Crystal);
        }
    }

    // === Death ===

    @Override
    public void m_6667_(DamageSource source) {
        // Only the first call records the source and starts the sequence; later calls are ignored
        // because of the flag. The superclass version is not called here, and the death completes
        // later in finalizeDeathWithCredit.
        if (!isDeathBlizzard) {
            rememberKillingSource(source);
            isDeathBlizzard = true;
            deathBlizzardTicks = 0;
        }
    }

    @Override
    public boolean m_21224_() { return !isDeathBlizzard && super.m_21224_(); }

    private void handleDeathBlizzard() {
        // The counter advances on both sides, but the one-time burst and the finalization happen
        // only on the server.
        deathBlizzardTicks++;
        if (!m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) m_9236_();
            if (deathBlizzardTicks == 1) {
                server.m_8767_(ParticleTypes.f_175821_, m_20185_(), m_20186_() + 10, m_20189_(), 1000, 150, 30, 150, 1.0);
                // The box spans 301 by 11 by 301 positions, 996,611 in all, and is scanned in a
                // single call.
                for (BlockPos pos : BlockPos.m_121940_(m_20183_().m_7918_(-150, -5, -150), m_20183_().m_7918_(150, 5, 150))) {
                    BlockState state = server.m_8055_(pos);
                    // f_49990_ positions become f_50126_. Positions passing m_60795_ that sit
                    // directly above one passing m_60804_ get f_50125_.
                    if (state.m_60713_(Blocks.f_49990_)) server.m_46597_(pos, Blocks.f_50126_.m_49966_());
                    else if (state.m_60795_() && server.m_8055_(pos.m_7495_()).m_60804_(server, pos.m_7495_()))
                        server.m_46597_(pos, Blocks.f_50125_.m_49966_());
                }
                RandomSource rnd = server.f_46441_;
                // Spawns 100 SnowGolem instances at Gaussian offsets with a spread of 20 on x and
                // z at the titan's y.
                for (int i = 0; i < 100; i++) {
                    SnowGolem mini = new SnowGolem(EntityType.f_20528_, m_9236_());
                    mini.m_6034_(
                            m_20185_() + rnd.m_188583_() * 20,
                            m_20186_(),
                            m_20189_() + rnd.m_188583_() * 20
                    );
                    m_9236_().m_7967_(mini);
                }
            }
            // The count passes 100 on the 101st call, so the sequence lasts that many calls before
            // the kill is finalized and the entity removed.
            if (deathBlizzardTicks > 100) { finalizeDeathWithCredit(); m_146870_(); }
        }
    }

    // === Overrides & Utilities ===

    @Override
    public BossEvent.BossBarColor getBossBarColor() {
        // Safe color parse; falls back to WHITE if config value invalid
        return safeColor(BOSS_BAR_COLOR, BossEvent.BossBarColor.WHITE);
    }

    public boolean m_6783_(double dist) {
        // The threshold is written squared: 512*512 = 262144.
        return dist < 512.0 * 512.0;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Returns false for every distance.
        return false;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12476_;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12478_;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // The size is the same for every pose, so pose changes never resize the titan.
        return EntityDimensions.m_20395_(WIDTH, HEIGHT);
    }

    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        // With a configured HEIGHT of 30 this returns 28.
        return HEIGHT - 2.0f;
    }

    public AABB m_6921_() {
        // Grows the current bounds by 10 on every side.
        return m_20191_().m_82400_(10.0);
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12477_;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        if (source == this.m_269291_().m_269109_() || source == this.m_269291_().m_269063_()) return true;
        return super.m_6673_(source);
    }

    public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
        // Always returns false, whatever the distance, multiplier or source.
        return false;
    }

    @Override
    protected double getConfiguredMaxHealth() {
        return ModConfigHolder.get().snowGolemTitanHealth;
    }

    @Override
    public String getBaseName() {
        return "Snow Golem Titan";
    }

    public boolean isMultipartEntity() {
        return true;
    }

    public PartEntity<?>[] getParts() {
        // Returns the internal array itself rather than a copy, so callers share the same three
        // segments.
        return this.allParts;
    }

    // ==== Helpers ====
    private static ResourceLocation safeRL(String configValue, String defaultNamespace, ResourceLocation fallback) {
        // Blank or null config values skip parsing entirely and return the fallback.
        if (configValue == null || configValue.isBlank()) return fallback;
        ResourceLocation parsed = ResourceLocation.m_135820_(configValue); // returns null if invalid
        if (parsed != null) return parsed;
        // Reached only when the plain parse fails; the value is retried under the given namespace,
        // and any exception or null result there yields the fallback.
        try {
            ResourceLocation retried = ResourceLocation.m_214293_(defaultNamespace, configValue);
            return retried != null ? retried : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }

    private static BossEvent.BossBarColor safeColor(String name, BossEvent.BossBarColor def) {
        if (name == null || name.isBlank()) return def;
        try {
            // Trimming and upper-casing with Locale.ROOT makes " red " match RED regardless of the
            // system locale, avoiding locale-specific case rules; any other name falls back to
            // def.
            return BossEvent.BossBarColor.valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ex) {
            return def;
        }
    }

    @Override
    protected Set<EntityType<?>> allies() {
        // Allied entity types
        // TITAN_ICE_CRYSTAL might not be initialized yet, so use a safe approach
        if (ModEntites.TITAN_ICE_CRYSTAL != null && ModEntites.TITAN_ICE_CRYSTAL.isPresent()) {
            // f_20528_ is also the type used to spawn minions in this class, so summoned golems
            // are in the ally set. Set.of returns an immutable set.
            return Set.of(EntityType.f_20528_, ModEntites.TITAN_ICE_CRYSTAL.get());
        }
        return Set.of(EntityType.f_20528_);
    }

    @Override
    protected Set<EntityType<?>> blacklist() {
        // Entity types never targeted
        return Set.of(EntityType.f_20529_);
    }

    @Override
    protected Set<EntityType<?>> preferred() {
        // Preferred target types
        return Set.of(EntityType.f_20532_);
    }

    @Override
    protected List<HighHealthEntity.DropPool> sharedDropPools() {
        // === Common raw materials (bundle drops)
        var mats = (new HighHealthEntity.DropPool())
                .perPlayer(false)
                .rolls(1)
                .chooseOne(false);

        // Cerulite Ingot bundle
        mats.add(new HighHealthEntity.DropEntry(
                "cerulite_ingot_bundle",
                () -> new ItemStack(ModItems.CERULITE_INGOT.get()),
                1.0, 16, 32, 0, 0
        ));
        // Velkarite Gem bundle
        mats.add(new HighHealthEntity.DropEntry(
                "velkarite_gem_bundle",
                () -> new ItemStack(ModItems.VELKARITE_GEM.get()),
                1.0, 4, 8, 0, 0
        ));
        // Frost Core bundle
        mats.add(new HighHealthEntity.DropEntry(
                "frost_core_bundle",
                () -> new ItemStack(ModItems.FROST_CORE.get()),
                1.0, 6, 12, 0, 0
        ));
        // Snow blocks & ice blocks
        mats.add(new HighHealthEntity.DropEntry(
                "snow_block_stack",
                () -> new ItemStack(Blocks.f_50127_),
                1.0, 64, 128, 0, 0
        ));
        mats.add(new HighHealthEntity.DropEntry(
                "packed_ice_stack",
                () -> new ItemStack(Blocks.f_50354_),
                1.0, 32, 64, 0, 0
        ));
        mats.add(new HighHealthEntity.DropEntry(
                "powder_snow_stack",
                () -> new ItemStack(Blocks.f_152499_),
                1.0, 16, 32, 0, 0
        ));

        // List.of makes the returned list immutable.
        return List.of(mats);
    }

    @Override
    protected List<HighHealthEntity.DropPool> personalDropPools() {
        // === Contribution-based, bundle drops per player
        var per = (new HighHealthEntity.DropPool())
                .perPlayer(true)
                .rolls(2)
                .chooseOne(false)
                .minContribution(0.01);

        // Blocks/materials by damage
        per.add(new HighHealthEntity.DropEntry(
                "per_snow_block",
                () -> new ItemStack(Blocks.f_50127_),
                0.85, 8, 24, 1.0, 0
        ));
        per.add(new HighHealthEntity.DropEntry(
                "per_packed_ice",
                () -> new ItemStack(Blocks.f_50354_),
                0.65, 6, 16, 1.0, 0
        ));
        per.add(new HighHealthEntity.DropEntry(
                "per_cerulite_ingot",
                () -> new ItemStack(ModItems.CERULITE_INGOT.get()),
                0.40, 1, 3, 1.0, 6
        ));
        per.add(new HighHealthEntity.DropEntry(
                "per_velkarite_gem",
                () -> new ItemStack(ModItems.VELKARITE_GEM.get()),
                0.15, 1, 1, 1.0, 8
        ));
        per.add(new HighHealthEntity.DropEntry(
                "per_frost_core",
                () -> new ItemStack(ModItems.FROST_CORE.get()),
                0.25, 1, 2, 1.0, 6
        ));

        // Only the one pool is returned, so every per-player drop comes from these five entries.
        return List.of(per);
    }
}
