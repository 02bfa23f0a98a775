/*
 * Defines a zombie-family hostile mob of loyalist tier that melee-attacks players and non-zombie
 * living entities, and now and then switches to a ranged burst. Its target setup passes candidates
 * through filters that spare other zombie-family types, entities tagged summoned_by_priest and,
 * through the persistent priest_owner UUID, its owning priest. The nested RunAndShootGoal swaps
 * the held item, backs away while firing five arrows, then puts the stored weapon back. Spawn
 * setup arms and armours the mob, and the drop override adds chance-based loot scaled by looting.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.ZombiePriest;
import net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3.ZombieZealot;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitan;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class Zombieloyalist extends Monster implements IFamily  {

    public Zombieloyalist(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    // Tier-Implementierung
    @Override
    public UnitTier tier() {
        return UnitTier.LOYALIST;
    }

    /**
     * Idle animation state, started only on the client side by setupAnimationStates.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Counts ticks until the idle animation is started again; starting at 0 means the first client
     * tick starts it at once.
     */
    private int idleAnimationTimeout = 0;

    // --------------------------- IFamily ---------------------------
    @Override
    public Family family() {
        return Family.ZOMBIE;
    }

    /**
     * Returns this, so IFamily users can reach the entity as a Mob without a cast.
     */
    @Override
    public Mob asMob() {
        return this;
    }

    // --------------------------- Tick ---------------------------
    @Override
    public void m_8119_() {
        super.m_8119_();
        // The client side only drives the idle animation; the server side emits a particle at the
        // mob's position with a 0.01 upward speed whenever f_19797_ is even.
        if (this.m_9236_().m_5776_()) {
            setupAnimationStates();
        } else {
            if (this.f_19797_ % 2 == 0 && this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        0, 0, 0.01, 0, 1.0);
            }
        }
    }

    private void setupAnimationStates() {
        // When the timeout runs out it picks a new one of 80 to 119 ticks (a random 0 to 39 plus
        // 80) and starts the idle state with the current tick count; otherwise it just counts
        // down.
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    // --------------------------- Animation tick & pose ---------------------------
    @Override
    protected void m_267689_(float partialTick) {
        // Walk animation input is zero unless the pose is STANDING; when standing it is
        // partialTick times 6, capped at 1, so 0.1 gives 0.6 and anything from about 0.167 up
        // gives 1.
        float f = this.m_20089_() == Pose.STANDING ? Math.min(partialTick * 6F, 1f) : 0f;
        this.f_267362_.m_267566_(f, 0.2f);
    }

    // --------------------------- Goals ---------------------------
    @Override
    protected void m_8099_() {
        // Lower numbers take precedence: floating first, then melee, then the rare ranged burst,
        // then wandering and looking around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(2, new RunAndShootGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        // Retaliation against attackers comes first among target choices, ahead of players and the
        // filtered living entities below.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                // The owning priest is stored as the leader by IFamily.setBossOwner.
                LivingEntity attacker = f_26135_.m_21188_();
                if (attacker != null && attacker.m_20148_().equals(getLeaderUuid())) {
                    return false;
                }
                return super.m_8036_();
            }

            public boolean doHurtTarget(Entity target) {
                if (target.m_20148_().equals(getLeaderUuid())) {
                    return false;
                }
                return Zombieloyalist.super.m_7327_(target);
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Fallback target search over every living entity, using the given interval and flags; the
        // predicate rejects dead entities and each zombie-family type listed here before it defers
        // to isValidEnemy.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, true, target -> {
            if (!target.m_6084_()) return false;
            if (target instanceof Zombie ||
                    target instanceof Zombieloyalist ||
                    target instanceof ZombiePriest ||
                    target instanceof ZombieTitan ||
                    target instanceof ZombieZealot) {
                return false;
            }
            // Tagged priest summons are spared even when they are not zombie types.
            if (target.m_19880_().contains("summoned_by_priest")) {
                return false;
            }
            return isValidEnemy(target);
        }));
    }

    // --------------------------- Attributes ---------------------------
    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster's base attribute builder and overrides six entries with this mob's
        // values.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 25.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22285_, 0.4F)
                .m_22268_(Attributes.f_22282_, 1.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22277_, 15.0D);
    }

    // --------------------------- Sounds ---------------------------
    @Override
    protected net.minecraft.sounds.SoundEvent m_7515_() {
        return SoundEvents.f_12598_;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_12608_;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_5592_() {
        return SoundEvents.f_12603_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState block) {
        // Footsteps play one fixed sound at the low volume of 0.15 and normal pitch.
        this.m_5496_(SoundEvents.f_12614_, 0.15F, 1.0F);
    }

    // --------------------------- Spawn Equipment ---------------------------
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor world,
                                        DifficultyInstance difficulty,
                                        MobSpawnType reason,
                                        @Nullable SpawnGroupData spawnData,
                                        @Nullable CompoundTag dataTag) {
        // Picks the main-hand item on a 60/40 split: a random float below 0.6 gives the first
        // item, otherwise the second.
        ItemStack mainHand = this.f_19796_.m_188501_() < 0.6
                ? new ItemStack(Items.f_42383_)
                : new ItemStack(Items.f_42385_);

        this.m_21008_(InteractionHand.MAIN_HAND, mainHand);
        // Every armour piece goes through enchantIfExists, so all four carry the same enchantment
        // at level 2.
        this.m_8061_(EquipmentSlot.HEAD, enchantIfExists(new ItemStack(Items.f_42468_)));
        this.m_8061_(EquipmentSlot.CHEST, enchantIfExists(new ItemStack(Items.f_42469_)));
        this.m_8061_(EquipmentSlot.LEGS, enchantIfExists(new ItemStack(Items.f_42470_)));
        this.m_8061_(EquipmentSlot.FEET, enchantIfExists(new ItemStack(Items.f_42471_)));
        // Sets the main-hand drop chance to 0.15, so the spawned weapon drops only sometimes.
        this.m_21409_(EquipmentSlot.MAINHAND, 0.15F);
        // Equipment is set before super runs, and the group data that super returns is passed on
        // unchanged.
        return super.m_6518_(world, difficulty, reason, spawnData, dataTag);
    }

    /**
     * Always adds the enchantment whatever the stack is, and returns the same stack so the call
     * can sit inline.
     */
    private ItemStack enchantIfExists(ItemStack stack) {
        stack.m_41663_(Enchantments.f_44965_, 2);
        return stack;
    }

    // --------------------------- RunAndShootGoal ---------------------------
    public static class RunAndShootGoal extends Goal {
        private final Zombieloyalist mob;
        /**
         * Ticks left before the next shot; it is set to 20 on start and after each arrow.
         */
        private int shootCooldown = 0;
        /**
         * Arrows fired in the current burst; the fifth ends the firing phase.
         */
        private int shotsFired = 0;
        /**
         * Blocks a restart while a burst runs and is the goal's only condition for continuing.
         */
        private boolean active = false;
        /**
         * Extra ticks of backing off after the fifth shot before the old weapon comes back.
         */
        private int retreatTicks = 60;
        /**
         * Holds the item taken from the main hand on start and put back when the burst ends; it is
         * an empty stack until then.
         */
        private ItemStack oldWeapon = ItemStack.f_41583_;

        public RunAndShootGoal(Zombieloyalist mob) {
            this.mob = mob;
            // Claims MOVE and LOOK, so other goals needing those flags are held back while the
            // burst runs.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Needs a current target and wins a 5-in-1000 roll on each check, about 0.5%, and
            // never starts while a burst is active.
            return mob.m_5448_() != null && mob.m_217043_().m_188503_(1000) < 5 && !active;
        }

        @Override
        public void m_8056_() {
            oldWeapon = mob.m_21205_().m_41777_();
            mob.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42411_));
            active = true;
            shotsFired = 0;
            // The starting cooldown of 20 delays the first arrow: the first 20 ticks only count
            // down and the 21st tick fires.
            shootCooldown = 20;
            retreatTicks = 60;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = mob.m_5448_();
            if (target == null) return;

            // Zielorientierung und Bewegung
            double dx = mob.m_20185_() - target.m_20185_();
            double dz = mob.m_20189_() - target.m_20189_();
            double len = Math.sqrt(dx*dx + dz*dz);
            // When mob and target share x and z, len is 0 and movement is skipped, avoiding a
            // division by zero; otherwise dx and dz become a unit vector from the target toward
            // the mob, scaled to 0.5 as horizontal velocity, so the mob backs straight away while
            // keeping its vertical velocity.
            if (len > 0) {
                dx /= len;
                dz /= len;
                mob.m_20334_(dx * 0.5, mob.m_20184_().f_82480_, dz * 0.5);
            }
            // Turns toward the target on every tick, including cooldown ticks, with 30 for both
            // turn limits.
            mob.m_21391_(target, 30, 30);

            // Bogenschuss
            if (shootCooldown > 0) {
                shootCooldown--;
                return;
            }
            if (shotsFired < 5) {
                shootArrowAtTarget(target);
                shotsFired++;
                shootCooldown = 20;
            } else {
                retreatTicks--;
                if (retreatTicks <= 0) {
                    // Putting the stored weapon back and clearing active makes the continue check
                    // fail, so the goal stops.
                    mob.m_21008_(InteractionHand.MAIN_HAND, oldWeapon);
                    active = false;
                }
            }
        }

        private void shootArrowAtTarget(LivingEntity target) {
            // This Arrow subclass adds a server-side particle of the mob's trail type at its own
            // position on every tick.
            Arrow arrow = new Arrow(mob.m_9236_(), mob) {
                @Override
                public void m_8119_() {
                    super.m_8119_();
                    if (this.m_9236_().m_5776_()) return;
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123762_,
                                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                0, 0, 0.01, 0, 1.0);
                    }
                }
            };
            double dx = target.m_20185_() - mob.m_20185_();
            // Vertical aim runs from the arrow's starting height to a point a third of the way up
            // the target.
            double dy = target.m_20227_(0.333) - arrow.m_20186_();
            double dz = target.m_20189_() - mob.m_20189_();
            double dist = Math.sqrt(dx*dx + dz*dz);
            // Adds 0.2 of the horizontal distance to the vertical component to arc the shot, so a
            // target 10 blocks away gets 2 extra; 1.6 and 12.0 are the speed and spread values.
            arrow.m_6686_(dx, dy + dist * 0.2, dz, 1.6F, 12.0F);
            mob.m_9236_().m_7967_(arrow);
            // Pitch is 1 divided by a value from 0.8 to 1.2, so it ranges from about 0.83 to 1.25.
            mob.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (mob.m_217043_().m_188501_() * 0.4F + 0.8F));
        }

        @Override
        public boolean m_8045_() {
            // The goal continues while active is set and a target remains.
            return this.active && mob.m_5448_() != null;
        }

        @Override
        public void m_8041_() {
            if (active) {
                mob.m_21008_(InteractionHand.MAIN_HAND, oldWeapon);
                active = false;
            }
        }
    }

    // --------------------------- Drops ---------------------------
    @Override
    protected void m_7472_(DamageSource damageSource, int looting, boolean recentlyHit) {
        // Default drops come first; the extras below are independent rolls added on top.
        super.m_7472_(damageSource, looting, recentlyHit);
        Entity attacker = damageSource.m_7639_();
        // A kill credited to a creeper that passes m_32313_ calls m_32314_ on it and yields one
        // extra item.
        if (attacker instanceof Creeper creeper && creeper.m_32313_()) {
            creeper.m_32314_();
            this.m_19998_(Items.f_42681_);
        }
        // Each looting level adds 0.05 to a base of 0.25, so looting 3 gives 0.40.
        if (this.f_19796_.m_188501_() < 0.25F + 0.05F * looting) {
            this.m_19998_(Items.f_42583_);
        }
        // Rarer drop at 0.10 plus 0.03 per looting level, so 0.19 at looting 3.
        if (this.f_19796_.m_188501_() < 0.1F + 0.03F * looting) {
            this.m_19998_(Items.f_42749_);
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Refuses to hit its leader, whose UUID the summoning priest stores under leader_uuid in
        // persistent data, and returns false; without that key every target goes to the normal
        // attack.
        if (this.getPersistentData().m_128403_(IFamily.NBT_LEADER) &&
                target.m_20148_().equals(this.getPersistentData().m_128342_(IFamily.NBT_LEADER))) {
            return false;
        }
        return super.m_7327_(target);
    }
}
