/*
 * Defines a spider variant whose server-side tick runs several abilities, each gated by its own
 * countdown that drops by one per tick: an invisible dash toward distant targets, an enraged state
 * below 30% health with a chance to summon vanilla spiders, and a ring of cobwebs when crowded.
 * Taking damage lays webs around it and calls alertAlliesToTarget with the attacker, and
 * successful bites may poison. Summoned spiders are kept in a list so that die can discard any
 * still present, and death loot adds string, eyes and webs with odds that rise with looting.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.SpiderTitan;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Reports the SPIDER family and LOYALIST tier through IFamily.
 */
public class Spiderloyalist extends Spider implements IFamily {

    @Override
    public Family family() { return Family.SPIDER; }
    @Override
    public Mob asMob() { return this; }

    /**
     * Cooldowns in ticks: each is set when its ability fires, counted down once per server tick in
     * tick, and its ability can fire again only at 0.
     */
    private int ambushCooldown = 0;
    private int webBarrierCooldown = 0;
    private int summonCooldown = 0;
    private int webSpawnCooldown = 0;

    /**
     * Holds every spider created by summonReinforcements; entries stay until die discards them and
     * clears the list.
     */
    private final List<Spider> summonedReinforcements = new ArrayList<>();

    /**
     * UUIDs of reinforcements read back from saved data, discarded by die like the list above.
     */
    private final List<UUID> savedReinforcementIds = new ArrayList<>();

    /**
     * Every web this spider laid, with the game time at which tick clears it again; die clears
     * the ones still standing.
     */
    private final Map<BlockPos, Long> webClearTimes = new HashMap<>();

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        ListTag ids = new ListTag();
        for (Spider spider : summonedReinforcements) {
            if (spider != null && !spider.isRemoved()) {
                ids.add(NbtUtils.createUUID(spider.getUUID()));
            }
        }
        for (UUID id : savedReinforcementIds) {
            ids.add(NbtUtils.createUUID(id));
        }
        tag.put("SummonedReinforcements", ids);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        savedReinforcementIds.clear();
        for (Tag id : tag.getList("SummonedReinforcements", Tag.TAG_INT_ARRAY)) {
            savedReinforcementIds.add(NbtUtils.loadUUID(id));
        }
    }

    public Spiderloyalist(EntityType<? extends Spider> entityType, Level level) {
        super(entityType, level);
        // Never despawns naturally, like the spiders it summons.
        this.setPersistenceRequired();
    }

    @Override
    protected void registerGoals() {
        // Leaping comes before melee; the melee goal at speed 1.3 keeps chasing even when the
        // target is out of sight, because its third argument is true.
        this.goalSelector.addGoal(1, new LeapAtTargetGoal(this, 0.6F));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.3D, true));
        this.goalSelector.addGoal(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(5, new RandomLookAroundGoal(this));

        // Targeting goals
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // The instanceof Spider check excludes vanilla spiders, other Spiderloyalist and summoned
        // reinforcements alike, and SpiderTitan is excluded as well.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, true,
                (target) -> isValidEnemy(target) &&
                        !(target instanceof Spider) &&
                        !(target instanceof SpiderTitan)));
    }

    @Override
    public void travel(Vec3 travelVector) {
        super.travel(travelVector);
    }

    @Override
    public boolean hurt(DamageSource damageSource, float amount) {
        boolean result = super.hurt(damageSource, amount);

        // When damaged, spawn defensive webs
        if (result && !level().isClientSide && webSpawnCooldown <= 0) {
            // The 40-tick cooldown starts only when webs are laid, so further hits within that
            // window add no webs and send no alert.
            spawnDefensiveWebs();
            webSpawnCooldown = 40;  // 2-second cooldown

            // Alert allies when attacked
            Entity attacker = damageSource.getEntity();
            // Missing or non-living attackers, such as environmental damage, still trigger webs
            // but no alert; 20.0 is passed along with the attacker.
            if (attacker instanceof LivingEntity) {
                alertAlliesToTarget((LivingEntity) attacker, 20.0D);
            }
        }

        return result;
    }

    /**
     * Fills the eight blocks around the spider at its own level, skipping the centre block it
     * stands in and any block that is not air; each web is cleared again 100 ticks later.
     */
    private void spawnDefensiveWebs() {
        BlockPos pos = this.blockPosition();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x != 0 || z != 0) {
                    BlockPos corrPos = pos.offset(x, 0, z);
                    if (level().getBlockState(corrPos).isAir()) {
                        level().setBlockAndUpdate(corrPos, Blocks.COBWEB.defaultBlockState());
                        webClearTimes.put(corrPos, level().getGameTime() + 100);
                    }
                }
            }
        }
    }

    @Override
    public void tick() {
        super.tick();

        if (!this.level().isClientSide) {
            if (this.getTarget() != null) {
                LivingEntity target = this.getTarget();
                // distSqr above 16 means farther than 4 blocks: the spider paths to the target at
                // speed 1.5 with 60 ticks of invisibility and jump boost at amplifier 1. The
                // cooldown is set to 100 before the decrements below, so the next dash becomes
                // possible exactly 100 ticks later.
                if (target.distanceToSqr(this) > 16.0D && ambushCooldown <= 0) {
                    this.getNavigation().moveTo(target, 1.5D);
                    this.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 60, 0));
                    this.addEffect(new MobEffectInstance(MobEffects.JUMP, 60, 1));
                    ambushCooldown = 100;
                }
            }

            if (ambushCooldown > 0) ambushCooldown--;
            if (webSpawnCooldown > 0) webSpawnCooldown--;
            if (webBarrierCooldown > 0) webBarrierCooldown--;
            if (summonCooldown > 0) summonCooldown--;
            webClearTimes.entrySet().removeIf(web -> web.getValue() <= this.level().getGameTime() && clearWeb(web.getKey()));


            // At or below 30% of max health (6 when max health is 20), strength and speed at
            // amplifier 1 are reapplied for 200 ticks on every tick, so they last while health
            // stays low and up to 200 ticks after.
            if (this.getHealth() <= this.getMaxHealth() * 0.3F) {
                this.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 200, 1, false, true));
                this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 1, false, true));

                // Only summon reinforcements when the cooldown has run out
                if (summonCooldown <= 0) {
                    summonReinforcements();
                }
            }


            if (webBarrierCooldown <= 0) {
                // Counts every living entity within 4 blocks of the bounding box, not only
                // enemies; more than three fills all nine blocks around and under the spider,
                // including the centre, and only then starts the 200-tick cooldown, so an
                // uncrowded check repeats on the next tick.
                List<LivingEntity> nearbyLiving = this.level().getEntitiesOfClass(LivingEntity.class,
                        this.getBoundingBox().inflate(4.0D));
                if (nearbyLiving.size() > 3) {
                    BlockPos pos = this.blockPosition();
                    for (int x = -1; x <= 1; x++) {
                        for (int z = -1; z <= 1; z++) {
                            BlockPos webPos = pos.offset(x, 0, z);
                            if (this.level().getBlockState(webPos).isAir()) {
                                this.level().setBlockAndUpdate(webPos, Blocks.COBWEB.defaultBlockState());
                                webClearTimes.put(webPos, this.level().getGameTime() + 100);
                            }
                        }
                    }
                    webBarrierCooldown = 200;
                }
            }
        }
    }

    /**
     * Removes the web at pos unless something else has taken its place; always true, so that the
     * entry can be dropped.
     */
    private boolean clearWeb(BlockPos pos) {
        if (this.level().getBlockState(pos).is(Blocks.COBWEB)) this.level().removeBlock(pos, false);
        return true;
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        boolean result = super.doHurtTarget(target);
        // Only successful hits on living targets can poison: a 25% chance of 100 ticks at
        // amplifier 1.
        if (result && target instanceof LivingEntity livingTarget) {
            if (this.level().random.nextFloat() < 0.25F) {
                livingTarget.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 1));
            }
        }
        return result;
    }


    /**
     * Public and self-guarded: it checks the cooldown and the server side itself, rolls 30% to
     * spawn two vanilla spiders, and sets the 600-tick cooldown whether or not the roll succeeds,
     * so a spider at low health gets one roll every 600 ticks.
     */
    public void summonReinforcements() {

        if (this.summonCooldown <= 0 && !level().isClientSide) {

            if (this.random.nextFloat() < 0.3F) {
                for (int i = 0; i < 2; i++) {
                    Spider spider = EntityType.SPIDER.create(this.level());
                    if (spider != null) {
                        // Each spider spawns at this spider's exact position, takes its current
                        // target if there is one, is made persistent, gets speed at amplifier 1
                        // for 200 ticks, and is recorded so it can be discarded on death.
                        spider.setPos(this.getX(), this.getY(), this.getZ());

                        if (this.getTarget() != null) {
                            spider.setTarget(this.getTarget());
                        }

                        spider.setPersistenceRequired();


                        spider.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 1));
                        this.level().addFreshEntity(spider);

                        this.summonedReinforcements.add(spider);
                    }
                }
            }

            this.summonCooldown = 600;
        }
    }


    @Override
    public void die(DamageSource damageSource) {
        super.die(damageSource);

        // After the inherited death handling, discards reinforcements still present; the null and
        // isRemoved checks skip spiders already gone.
        for (Spider spider : summonedReinforcements) {
            if (spider != null && !spider.isRemoved()) {
                spider.remove(RemovalReason.DISCARDED);
            }
        }
        summonedReinforcements.clear();
        if (level() instanceof ServerLevel serverLevel) {
            for (UUID id : savedReinforcementIds) {
                Entity spider = serverLevel.getEntity(id);
                if (spider instanceof Spider && !spider.isRemoved()) {
                    spider.remove(RemovalReason.DISCARDED);
                }
            }
        }
        savedReinforcementIds.clear();
        webClearTimes.keySet().removeIf(this::clearWeb);
    }

    @Override
    public void handleEntityEvent(byte id) {
        super.handleEntityEvent(id);
        // For event ids 3 and 4, adds 0.5 upward velocity and a spider step sound after the
        // inherited handling.
        if (id == 3 || id == 4) {
            this.setDeltaMovement(this.getDeltaMovement().add(0.0D, 0.5D, 0.0D));
            this.playSound(SoundEvents.SPIDER_STEP, 1.0F, 1.0F);
        }
    }


    /**
     * Builds the attribute set: 20 health, 6 attack damage, 0.4 armor toughness and a 15-block
     * follow range on top of the monster defaults.
     */
    public static AttributeSupplier.Builder m_33815_() {
        return Monster.createMonsterAttributes()

                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)               // Normal to fast movement
                .add(Attributes.ARMOR_TOUGHNESS, 0.4F)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.FOLLOW_RANGE, 15.0D);
    }

    @Override
    public UnitTier tier(){ return UnitTier.LOYALIST; }

    @Override
    protected void dropCustomDeathLoot(DamageSource damageSource, int looting, boolean recentlyHit) {
        // Each item rolls independently after the inherited loot; at looting = 2, string is 25%,
        // each eye 16%, and cobweb 9%, yielding 1 to 3 webs.
        super.dropCustomDeathLoot(damageSource, looting, recentlyHit);

        // String chance with looting
        if (this.random.nextFloat() < 0.15F + looting * 0.05F) {
            this.spawnAtLocation(Items.STRING);
        }

        // Spider eye chance with looting
        if (this.random.nextFloat() < 0.1F + looting * 0.03F) {
            this.spawnAtLocation(Items.SPIDER_EYE);
        }

        // Fermented spider eye chance with looting
        if (this.random.nextFloat() < 0.1F + looting * 0.03F) {
            this.spawnAtLocation(Items.FERMENTED_SPIDER_EYE);
        }

        // Cobweb chance with looting
        if (this.random.nextFloat() < 0.05F + looting * 0.02F) {
            this.spawnAtLocation(new ItemStack(Items.COBWEB, 1 + this.random.nextInt(3)));
        }
    }
}
