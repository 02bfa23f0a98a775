/*
 * Defines a very high-health boss mob. It picks targets, chooses melee, area or thrown attacks by
 * distance and a random roll, heals itself every update and moves through three phases as its
 * health falls. Each update first refreshes the animation states from movement and the attacking
 * and stomping flags, then moves the three body parts. Only when a viewer is within 48 blocks does
 * it go on to heal, maybe throw a ground block, check the phase thresholds and count down the
 * cooldowns. The nested goal calls tryMeleeAttack or tryRangedAttack; these share four cooldown
 * counters, and every attack scales its base damage by the current phase through getAttackDamage.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.iron_golem_titan_all;

import java.util.List;
import java.util.Random;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public class IronGolemTitan extends HighHealthEntity {

    /**
     * The default of ironGolemTitanHealth, which the parent constructor and
     * getConfiguredMaxHealth read from the config.
     */
    private static final double IRON_GOLEM_TITAN_HEALTH = 480.0E15;
    /**
     * Starts at 1 and only ever rises to 2 or 3; nothing in this class lowers it, so healing back
     * above a threshold does not return the titan to an earlier phase.
     */
    private int phase = 1;

    private boolean attacking = false;
    private boolean stomping = false;
    /**
     * Counts every update, even when no viewer is near, and drives the 1200-update block throw in
     * interactWithEnvironment.
     */
    private int phaseTicks = 0;
    /**
     * Public so TitanMeleeAttackGoal can read and reset it. It and the three counters below each
     * drop by one per update while a viewer is near, and tryMeleeAttack fires only when all four
     * are zero.
     */
    public int attackCooldown = 0;
    public int smashCooldown = 0;
    public int stompCooldown = 0;
    public int titanAttackCooldown = 0;

    // Multipart entities
    private final IronGolemTitanPart[] allParts;
    private final IronGolemTitanPart basePart;
    private final IronGolemTitanPart middlePart;
    private final IronGolemTitanPart headPart;



    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState walkAnimationState = new AnimationState();
    public final AnimationState stompAttackAnimationState = new AnimationState();

    /**
     * Picks the melee move and the drop counts; the ground throw uses the level's own random
     * source instead.
     */
    private final Random random = new Random();

    /**
     * Set to 800 by setHoldingRose and counted down with the cooldowns; in this class only
     * getHoldRoseTick reads it.
     */
    private int holdRoseTick = 0;

    public IronGolemTitan(EntityType<? extends HighHealthEntity> type, Level level) {
        super(type, level, ModConfigHolder.get().ironGolemTitanHealth);
        this.m_21530_();

        this.f_21364_ = 10000;

        this.m_6593_(Component.m_237113_("Iron Golem Titan"));
        this.m_20340_(true);

        // Initialize multipart sections (three stacked parts)
        float totalHeight = 50.0F;
        float width = 12.0F;
        // 50 / 3 gives each part about 16.67 blocks of height and 12 of width; tickParts places
        // them afterwards.
        float partHeight = totalHeight / 3.0F;

        this.basePart = new IronGolemTitanPart(this, "base", width, partHeight);
        this.middlePart = new IronGolemTitanPart(this, "middle", width, partHeight);
        this.headPart = new IronGolemTitanPart(this, "head", width, partHeight);

        // getParts returns this same array, in base, middle, head order.
        this.allParts = new IronGolemTitanPart[]{basePart, middlePart, headPart};

        this.m_6210_();
        this.f_19794_ = false;
    }
    public String getPhaseName() {
        return switch (phase) {
            case 1 -> "Phase 1";
            case 2 -> "Phase 2";
            case 3 -> "Phase 3";
            default -> "Unknown Phase";
        };
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createHighHealthAttributes(100.0, 0.35D, 40.0)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 640.0 );
    }
    public List<ResourceLocation> getStatusIcons() {
        return List.of(ResourceLocation.m_214293_("minecraft", "textures/mob_effect/invisibility.png"));
    }
    public ResourceLocation getBossIcon() {
        return ResourceLocation.m_214293_("titan_mod", "textures/gui/boss/iron_golem.png");
    }




    protected void m_8099_() {
        super.m_8099_();
        // Highest priority: melee/ranged attack on the current target
        this.f_21345_.m_25352_(1, new IronGolemTitan.TitanMeleeAttackGoal(this, 1.2D, false));
        // Low priority: just look around if nothing else to do
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, LivingEntity.class, 48.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        // Target selection within 48 blocks
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Monsters come before other high-health entities, then players, then villagers. The
        // predicate on the high-health goal keeps the titan from picking itself, since it is one
        // too.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal< Monster>(this, Monster.class, 48, true, false, null));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, HighHealthEntity.class, 48, true, false, e -> e != this));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Player.class, 48, true, false, null));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, Villager.class, 48, true, false, null));
    }
    public boolean isAttacking() {
        return this.attacking;
    }
    public void setAttacking(boolean attacking) {
        this.attacking = attacking;
    }
    public boolean isStomping() {
        return this.stomping;
    }

    public void setStomping(boolean stomping) {
        this.stomping = stomping;
    }

    public void m_8119_() {
        super.m_8119_();
        // Idle runs only while not attacking and the velocity value is under 0.01, and walk below
        // needs it over 0.01, so exactly 0.01 stops both. Each state starts only when it is not
        // already running, which keeps its start tick from being reset every update.
        if (!this.isAttacking() && this.m_20184_().m_82556_() < 0.01) {
            if (!this.idleAnimationState.m_216984_()) {
                this.idleAnimationState.m_216977_(this.f_19797_);
            }
        } else if (this.idleAnimationState.m_216984_()) {
            this.idleAnimationState.m_216973_();
        }
        if (this.m_20184_().m_82556_() > 0.01 && !this.isAttacking()) {
            if (!this.walkAnimationState.m_216984_()) {
                this.walkAnimationState.m_216977_(this.f_19797_);
            }
        } else if (this.walkAnimationState.m_216984_()) {
            this.walkAnimationState.m_216973_();
        }
        if (this.isStomping()) {
            if (!this.stompAttackAnimationState.m_216984_()) {
                this.stompAttackAnimationState.m_216977_(this.f_19797_);
            }
        } else if (this.stompAttackAnimationState.m_216984_()) {
            this.stompAttackAnimationState.m_216973_();
        }
        // Update multipart sections
        this.tickParts();
        this.phaseTicks++;
        // With no viewer within 48 blocks the rest is skipped: no healing and no phase change, and
        // the cooldowns and rose timer freeze while phaseTicks keeps counting.
        if (!hasViewerNearby(48.0D)) return;
        handlePhases();
        interactWithEnvironment();
        // The phase 3 test comes first, so a drop from full health straight to 30% jumps from
        // phase 1 to phase 3 in one update. Healing in handlePhases runs before this check, so the
        // check sees the healed value.
        if (this.m_21223_() <= this.m_21233_() * 0.33 && this.phase < 3) {
            enterPhase3();
        } else if (this.m_21223_() <= this.m_21233_() * 0.66 && this.phase < 2) {
            enterPhase2();
        }
        if (this.attackCooldown > 0) --this.attackCooldown;
        if (this.smashCooldown > 0) --this.smashCooldown;
        if (this.stompCooldown > 0) --this.stompCooldown;
        else if (this.isStomping()) this.setStomping(false);
        if (this.titanAttackCooldown > 0) --this.titanAttackCooldown;
        if (this.holdRoseTick > 0) --this.holdRoseTick;
    }

    /**
     * Centers are spaced one third of 50 blocks apart, about 16.67. The base center sits at y +
     * 8.33, the middle at y + 25 and the head at y + 41.67, all on the titan's x and z.
     */
    private void tickParts() {
        // Total height is 50, divided into 3 sections
        float totalHeight = 50.0F;
        float partHeight = totalHeight / 3.0F;

        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();

        // Base part at bottom
        this.basePart.m_6034_(x, y + (partHeight * 0.5), z);

        // Middle part in center
        this.middlePart.m_6034_(x, y + (partHeight * 1.5), z);

        // Head part at top
        this.headPart.m_6034_(x, y + (partHeight * 2.5), z);
    }

    /** Heals the titan by an amount depending on the current phase. */
    private void handlePhases() {
        // Per update with a viewer near, phase 1 heals 5e10, phase 2 ten times that and phase 3
        // twenty times; any other phase value heals nothing.
        if (phase == 1) {
            this.m_5634_(50_000_000_000f);
        } else if (phase == 2) {
            this.m_5634_(500_000_000_000f);
        } else if (phase == 3) {
            this.m_5634_(1_000_000_000_000f);
        }
    }

    /**
     * The distance is squared, so 24 * 24 means beyond 24 blocks. Phase 3 halves the reload to 20
     * updates; otherwise it is 40.
     */
    public void tryRangedAttack(LivingEntity target) {
        double distSq = this.m_20280_(target);
        if (this.attackCooldown <= 0 && distSq > 24 * 24) { // 24 blocks
            ironThrow(target);
            this.attackCooldown = phase == 3 ? 20 : 40;
        }
    }

    /**
     * Runs only when all four cooldowns are zero. A roll of 0 to 3 picks the move: within 12
     * blocks each roll maps to one of four attacks, from 12 to 16 blocks even rolls ground-punch
     * and odd rolls swipe, and from 16 to 24 it always swipes. Beyond 24 nothing happens and no
     * cooldown is set. Example: a roll of 2 at 14 blocks is even, so groundPunch runs and
     * stompCooldown becomes 80.
     */
    public void tryMeleeAttack(LivingEntity target) {
        double distSq = this.m_20280_(target);
        if (this.attackCooldown <= 0 && this.smashCooldown <= 0 && this.stompCooldown <= 0 && this.titanAttackCooldown <= 0) {
            int attackType = this.random.nextInt(4);
            if (distSq < 12 * 12) { // 12 blocks
                if (attackType == 0) {
                    // Each branch sets a different counter, and every counter must reach zero
                    // first, so the next melee waits for the longest one set, for example 120
                    // updates after a smash.
                    smashAttack(target);
                    this.titanAttackCooldown = 120;
                } else if (attackType == 1) {
                    groundPunch(target);
                    this.stompCooldown = 80;
                } else if (attackType == 2) {
                    swipeAttack(target);
                    this.smashCooldown = 60;
                } else {
                    stompingAttack();
                    this.stompCooldown = 100;
                }
                this.attackCooldown = 40;
            } else if (distSq < 16 * 16) { // 16 blocks
                if (attackType % 2 == 0) {
                    groundPunch(target);
                    this.stompCooldown = 80;
                } else {
                    swipeAttack(target);
                    this.smashCooldown = 60;
                }
                this.attackCooldown = 40;
            } else if (distSq < 24 * 24) { // 24 blocks
                swipeAttack(target);
                this.smashCooldown = 60;
                this.attackCooldown = 40;
            }
        }
    }

    private void ironThrow(LivingEntity target) {
        this.setAttacking(true);
        if (!this.m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) this.m_9236_();
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_12057_, SoundSource.HOSTILE, 3.0F, 0.7F);
            // The block spawns 40 above the titan and flies at speed 2 along the unit direction to
            // the target, while the same call also damages the target directly; in phase 1 the
            // 7.8e18 base becomes 3.9e18.
            ThrownIronBlockEntity ironBlock = new ThrownIronBlockEntity(this.m_9236_(), this);
            ironBlock.m_6034_(this.m_20185_(), this.m_20186_() + 40, this.m_20189_());
            Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.0);
            ironBlock.m_20256_(dir);
            this.m_9236_().m_7967_(ironBlock);
            target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), this.getAttackDamage(7_800_000_000_000_000f));
            this.setAttacking(false);
        }
    }

    private void swipeAttack(LivingEntity target) {
        this.setAttacking(true);
        if (!this.m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) this.m_9236_();
            // The box is the titan's bounds grown by 12 horizontally and 4 vertically; the titan
            // itself and entities failing m_6084_ are filtered out.
            AABB arc = this.m_20191_().m_82377_(12, 4, 12);
            List<LivingEntity> targets = server.m_6443_(LivingEntity.class, arc, candidate -> candidate != this && candidate.m_6084_());
            int processed = 0;
            for (LivingEntity e : targets) {
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), this.getAttackDamage(3000.0E12f));
                // Knockback is the unit direction away from the titan times 2, plus 0.5 upward.
                Vec3 knock = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.0);
                e.m_20256_(knock.m_82520_(0, 0.5, 0));
                // At most 12 entities are hit, taken in the order the level returns them.
                if (++processed >= 12) {
                    break;
                }
            }
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 4.0F, 0.5F);
            this.setAttacking(false);
        }
    }
    private void groundPunch(LivingEntity target) {
        this.setAttacking(true);
        if (!this.m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) this.m_9236_();
            // Hits a single target with no knockback; phase 2 turns the 3.35e19 base into about
            // 3.7e19.
            target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), this.getAttackDamage(33_500_000_000_000_000f));
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_12009_, SoundSource.HOSTILE, 4.0F, 0.5F);
            this.setAttacking(false);
        }
    }

    private void smashAttack(LivingEntity target) {
        this.setAttacking(true);
        if (!this.m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) this.m_9236_();
            target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), this.getAttackDamage(11_000_000_000_000_000f));
            // Pushes at 4 times the unit direction with 2 added upward, twice the swipe's push.
            Vec3 knock = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(4.0);
            target.m_20256_(knock.m_82520_(0, 2, 0));
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_11664_, SoundSource.HOSTILE, 4.0F, 0.5F);
            this.setAttacking(false);
        }
    }

    private void stompingAttack() {
        this.setStomping(true);
        if (!this.m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) this.m_9236_();
            // Reaches 24 blocks out on every axis, twice the swipe's horizontal reach, and is
            // capped at 12 victims like the swipe.
            AABB area = this.m_20191_().m_82400_(24);
            List<LivingEntity> targets = server.m_6443_(LivingEntity.class, area, candidate -> candidate != this && candidate.m_6084_());
            int processed = 0;
            for (LivingEntity e : targets) {
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), this.getAttackDamage(79_000_000_000_000_000f));
                Vec3 knock = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(3.0);
                e.m_20256_(knock.m_82520_(0, 1.5, 0));
                if (++processed >= 12) {
                    break;
                }
            }
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_12010_, SoundSource.HOSTILE, 4.0F, 0.5F);
        }
    }

    /** Periodically throws an iron block from the ground near the Titan. */
    private void interactWithEnvironment() {
        if (!this.m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) this.m_9236_();
            BlockPos pos = this.m_20183_();

            // Throw a block every 1200 ticks
            if (this.phaseTicks % 1200 == 0 && hasViewerNearby(32.0D)) {
                // The block position is a random x and z offset from the titan's block, one below
                // it, and the thrown entity starts one above that, centered on the block. Because
                // phaseTicks also counts updates with no viewer, a throw happens only when a
                // multiple of 1200 falls on an update where both viewer checks pass.
                int dx = server.f_46441_.m_188503_(5) - 2;
                int dz = server.f_46441_.m_188503_(5) - 2;
                BlockPos p = pos.m_7918_(dx, -1, dz);
                server.m_8055_(p);
                ThrownIronBlockEntity thrown = new ThrownIronBlockEntity(server, this);
                thrown.m_6034_(p.m_123341_() + 0.5, p.m_123342_() + 1.0, p.m_123343_() + 0.5);
                // A random angle around the full circle sets the horizontal direction, cosine to x
                // and sine to z, so this throw ignores where the target is.
                double angle = server.f_46441_.m_188500_() * Math.PI * 2.0;
                double speed = 1.5 + server.f_46441_.m_188500_();
                thrown.m_20334_(
                        Math.cos(angle) * speed,
                        1.2 + server.f_46441_.m_188500_() * 0.5,
                        Math.sin(angle) * speed
                );
                server.m_7967_(thrown);
            }
        }
    }

    private void enterPhase2() {
        this.phase = 2;
    }

    private void enterPhase3() {
        this.phase = 3;
    }

    /**
     * Multiplies by 0.5, 1.1 or 1.75 for phases 1 to 3; for example, the 3e15 swipe base deals
     * 1.5e15 in phase 1 and 5.25e15 in phase 3.
     */
    private float getAttackDamage(float base) {
        if (phase == 1) {
            return base * 0.5f;
        } else if (phase == 2) {
            return base * 1.1f;
        } else if (phase == 3) {
            return base * 1.75f;
        } else {
            return base;
        }
    }

    public BossEvent.BossBarColor getBossBarColor() {
        return BossEvent.BossBarColor.RED;
    }

    @Override
    public boolean m_6783_(double dist) {
        // The argument is compared with 512 squared, so it is a squared distance.
        return dist < 512 * 512; // rendered within 512 blocks
    }
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false; // never despawn
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12010_;
    }
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12008_;
    }
    // Size is for the whole entity, hitbox covers all parts
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20395_(15.0F, 50.0F);
    }
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return 30.0f;
    }
    public AABB m_6921_() {
        return this.m_20191_().m_82400_(12.0);
    }
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12059_;
    }
    // Immune to one specific damage source; everything else defers to the parent
    public boolean m_6673_(DamageSource source) {
        if (source == this.m_269291_().m_269063_()) {
            return true;
        } else {
            return super.m_6673_(source);
        }
    }
    // No fall damage
    public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
        return false;
    }

    protected double getConfiguredMaxHealth() {
        return ModConfigHolder.get().ironGolemTitanHealth;
    }

    public String getBaseName() {
        return "Iron Golem Titan";
    }

    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return allParts;
    }


    /**
     * True sets an 800-update timer; false clears it at once.
     */
    public void setHoldingRose(boolean holding) {
        this.holdRoseTick = holding ? 800 : 0;
    }
    public int getHoldRoseTick() {
        return holdRoseTick;
    }


    /**
     * Replaces the normal melee hit with the titan's own attack choice: within the 24-block reach
     * it tries melee, and beyond it tries the ranged throw.
     */
    public static class TitanMeleeAttackGoal extends MeleeAttackGoal {

        private final IronGolemTitan titan;

        public TitanMeleeAttackGoal(IronGolemTitan titan, double speed, boolean longMemory) {
            super(titan, speed, longMemory);
            this.titan = titan;
        }

        protected void m_6739_(LivingEntity target, double distToTargetSqr) {
            double attackReach = this.m_6639_(target);
            // attackCooldown is set to 40 here even when tryMeleeAttack did nothing because
            // another counter was still running, so the next try waits at least 40 updates.
            if (distToTargetSqr <= attackReach && this.titan.attackCooldown <= 0) {
                this.titan.tryMeleeAttack(target);
                this.titan.attackCooldown = 40;
            } else if (distToTargetSqr > attackReach && this.titan.attackCooldown <= 0) {
                // tryRangedAttack sets its own cooldown and also needs more than 24 blocks, which
                // matches this branch.
                this.titan.tryRangedAttack(target);
            }
        }

        public boolean m_8036_() {
            // Both starting and continuing also need a current target that passes m_6084_, on top
            // of the base goal's checks.
            return super.m_8036_() && this.titan.m_5448_() != null && this.titan.m_5448_().m_6084_();
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.titan.m_5448_() != null && this.titan.m_5448_().m_6084_();
        }

        protected double m_6639_(LivingEntity target) {
            // Returned as a squared value so it compares directly with distToTargetSqr.
            return 24 * 24; // 24 blocks
        }
    }
    @Override
    protected void m_7472_(net.minecraft.world.damagesource.DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Drop counts grow with looting: at looting 0 the first stack holds 24 to 39 and the
        // second 16 to 31; at looting 2 the first holds 24 to 55 and the second 16 to 39.
        this.m_19983_(new ItemStack(Blocks.f_50075_, 24 + this.random.nextInt(16 + looting * 8)));
        this.m_19983_(new ItemStack(Blocks.f_50069_, 16 + this.random.nextInt(16 + looting * 4)));
    }
}
