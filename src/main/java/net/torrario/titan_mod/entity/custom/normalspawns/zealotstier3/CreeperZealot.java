/*
 * A creeper-based zealot unit that reports the CREEPER family and ZEALOT tier through IFamily, and
 * adds dodging, random self-buffs, minion summoning and a one-time self-destruct to the parent
 * creeper. The damage override m_6469_ may cancel a player's hit with a dodge. Otherwise it
 * forwards the hit to the parent, then passes the attacker to alertAlliesToTarget and rolls buffs.
 * m_8119_ counts down the dodge and summon cooldowns that the damage path and ZealotSummonGoal
 * set, and it drives the self-destruct sequence that ends in explodeZealot. The nested goal
 * classes read the zealot's private fields directly, so they share its cooldown and flag state.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Creeperloyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.CreeperPriest;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CreeperZealot extends Creeper implements IFamily {
    /**
     * Set to 60 by dodgeAttack and lowered by one on each m_8119_ call; a dodge can only happen
     * while it is 0.
     */
    private int dodgeCooldown = 0;
    /**
     * Becomes true the first time m_21223_() falls below 50, and nothing shown resets it, so the
     * self-destruct sequence starts only once.
     */
    private boolean isJumpingToExplode = false;
    /**
     * Counts m_8119_ calls since the sequence started; it drives the effect pulses and the wait of
     * more than 40 calls before explodeZealot.
     */
    private int jumpTicks = 0;
    /**
     * ZealotSummonGoal sets it to between 400 and 599, and m_8119_ counts it down; the goal can
     * only start at 0.
     */
    private int summonCooldown = 0; // Cooldown para invocaçăo

    public CreeperZealot(EntityType<? extends Creeper> type, Level world) {
        super(type, world);
        this.f_21364_ = 100;
    }

    @Override
    public Family family() { return Family.CREEPER; }

    @Override
    public UnitTier tier() { return UnitTier.ZEALOT; }

    @Override
    public Mob asMob() { return this; }

    @Override
    protected void m_8099_() {
        // Keeps the parent's goals by calling super, then adds the zealot goals at priorities 1 to
        // 5 and three target goals.
        super.m_8099_();
        this.f_21345_.m_25352_(1, new ZealotDodgeGoal(this));
        this.f_21345_.m_25352_(2, new ZealotMeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(3, new ZealotSelfBuffGoal(this));
        this.f_21345_.m_25352_(4, new ZealotSummonGoal(this)); // IA de invocaçăo
        this.f_21345_.m_25352_(5, new ZealotExplodeGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // The third target goal picks any living entity within 12 that passes isValidEnemy, but
        // skips Creeper instances and the mod's creeper priest and loyalist, so the zealot never
        // targets its own kind.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 12, true, true,
                t -> isValidEnemy(t) && !(t instanceof Creeper) && !(t instanceof CreeperPriest) && !(t instanceof Creeperloyalist) && !(t instanceof CreeperZealot)));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.dodgeCooldown > 0) this.dodgeCooldown--;

        // Trigger Self-Destruct
        if (this.m_21223_() < 50.0F && !this.isJumpingToExplode) {
            // Only the first drop of m_21223_() below 50 reaches this point, because the flag is
            // never cleared; jumpTicks restarts from 0 and m_32283_ is given -1.
            this.isJumpingToExplode = true;
            this.jumpTicks = 0;
            this.m_32283_(-1);
        }

        if (this.isJumpingToExplode) {
            this.jumpTicks++;
            // On every tenth call (jumpTicks 10, 20, 30 and so on) it plays the sound and spawns
            // 20 particles at offsets of [-1, 1) horizontally and [0, 2) upward, each with an
            // upward speed of 0.1.
            if (this.jumpTicks % 10 == 0) {
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.0F, 1.0F);
                // Partículas subindo
                for (int i = 0; i < 20; i++) {
                    double dx = (this.f_19796_.m_188500_() - 0.5) * 2.0;
                    double dy = this.f_19796_.m_188500_() * 2.0;
                    double dz = (this.f_19796_.m_188500_() - 0.5) * 2.0;
                    this.m_9236_().m_7106_(ParticleTypes.f_123813_, this.m_20185_() + dx, this.m_20186_() + dy, this.m_20189_() + dz, 0, 0.1, 0);
                }
            }
            LivingEntity tgt = this.m_5448_();
            // Detonation needs more than 40 counted calls and a current target whose m_20270_ is
            // below 3.0; with no target, or with one farther away, the sequence keeps pulsing with
            // no limit.
            if (tgt != null && this.jumpTicks > 40 && this.m_20270_(tgt) < 3.0) {
                this.explodeZealot();
            }
        }

        // This is the only place the summon wait is counted down, so it is measured in m_8119_
        // calls; a value of 400 means 400 calls before the goal can run again.
        if (this.summonCooldown > 0) this.summonCooldown--;
    }

    /**
     * Detonates with power 9.0, then runs the lightning and pull effects around the zealot's
     * position, and last removes the zealot with reason KILLED.
     */
    private void explodeZealot() {
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 9.0F, Level.ExplosionInteraction.MOB);

        // Chain-detonaçăo em raio de 10 blocos
        chainDetonation();

        // Suction Blast (Sucçăo)
        suctionBlast();

        this.m_142687_(Entity.RemovalReason.KILLED);
    }

    private void chainDetonation() {
        // Explosőes simuladas em mobs próximos
        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(10.0));
        for (LivingEntity entity : entities) {
            if (entity instanceof Mob && entity != this && isValidEnemy(entity)) {
                // Simula chain com raio visual
                LightningBolt lightning = EntityType.f_20465_.m_20615_(this.m_9236_());
                // If m_20615_ returns null, that mob is skipped.
                if (lightning != null) {
                    lightning.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                    lightning.m_20874_(false);
                    this.m_9236_().m_7967_(lightning);
                }
            }
        }
    }

    private void suctionBlast() {
        // Sugam inimigos próximos em direçăo ao Zealot
        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(6.0));
        Vec3 center = this.m_20182_();
        for (LivingEntity entity : entities) {
            if (entity != this && isValidEnemy(entity)) {
                // Takes the unit vector from the entity toward the zealot, scales it by 0.5 and
                // passes it to m_20334_. An entity 4 blocks east gets (-0.5, 0, 0), and the size
                // is the same at any distance.
                Vec3 dir = center.m_82546_(entity.m_20182_()).m_82541_();
                entity.m_20334_(dir.f_82479_ * 0.5, dir.f_82480_ * 0.5, dir.f_82481_ * 0.5);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A hit caused by a player has a 30% chance (m_188501_() below 0.3) of being dodged while
        // dodgeCooldown is 0. Returning false drops the damage and skips the ally alert and the
        // buffs.
        if (source.m_7639_() instanceof Player && this.f_19796_.m_188501_() < 0.3f && this.dodgeCooldown == 0) {
            dodgeAttack(source.m_7639_());
            return false;
        }
        boolean res = super.m_6469_(source, amount);
        // Allies are alerted only when the parent accepted the damage, f_46443_ is false and the
        // source entity is living; the attacker is passed with 20.0.
        if (res && !this.m_9236_().f_46443_) {
            Entity e = source.m_7639_();
            if (e instanceof LivingEntity le) alertAlliesToTarget(le, 20.0);
        }
        // Buffs are rolled on every accepted hit, whatever the f_46443_ check above found.
        if (res) applySelfBuffs();
        return res;
    }

    private void dodgeAttack(Entity attacker) {
        // Takes the unit vector from the attacker to the zealot, scales its x and z by 1.5 and
        // uses a fixed 0.3 for y. An attacker directly west gives (1.5, 0.3, 0).
        Vec3 dir = m_20182_().m_82546_(attacker.m_20182_()).m_82541_();
        m_20334_(dir.f_82479_ * 1.5, 0.3, dir.f_82481_ * 1.5);
        this.f_19812_ = true;
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 1.2F);
        // Blocks further dodges for 60 m_8119_ calls.
        this.dodgeCooldown = 60;
    }

    private void applySelfBuffs() {
        // Makes three independent rolls, so any combination of effects can apply: 50% for f_19601_
        // for 20 ticks, 40% for f_19607_ for 100 ticks, and 30% for f_19600_ at amplifier 1 for
        // 100 ticks.
        if (f_19796_.m_188501_() < 0.5f) m_7292_(new MobEffectInstance(MobEffects.f_19601_, 20, 0));
        if (f_19796_.m_188501_() < 0.4f) m_7292_(new MobEffectInstance(MobEffects.f_19607_, 100, 0));
        if (f_19796_.m_188501_() < 0.3f) m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 1));
    }

    public static AttributeSupplier.Builder m_32318_() {
        // Starts from the parent creeper's builder and overrides five attribute values; any
        // attribute not listed keeps the creeper default.
        return Creeper.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22279_, 0.4)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22281_, 16.0)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    // --- GOALS ---

    static class ZealotMeleeAttackGoal extends MeleeAttackGoal { public ZealotMeleeAttackGoal(CreeperZealot z, double s, boolean p) { super(z, s, p); } protected double m_6639_(LivingEntity t) { return 4.0F + t.m_20205_(); } }
    static class ZealotDodgeGoal extends Goal { private final CreeperZealot zealot; public ZealotDodgeGoal(CreeperZealot z) { this.zealot = z; } public boolean m_8036_() { return zealot.dodgeCooldown == 0 && zealot.m_21223_() > 50.0F; } }
    /**
     * Starts while m_21223_() is below three quarters of m_21233_() (for example under 225 of
     * 300). It rolls applySelfBuffs once each time it starts, on top of the rolls made on each
     * accepted hit.
     */
    static class ZealotSelfBuffGoal extends Goal { private final CreeperZealot zealot; public ZealotSelfBuffGoal(CreeperZealot z) { this.zealot = z; } public boolean m_8036_() { return zealot.m_21223_() < zealot.m_21233_() * 0.75; } public void m_8056_() { zealot.applySelfBuffs(); } }

    static class ZealotSummonGoal extends Goal {
        private final CreeperZealot zealot;
        public ZealotSummonGoal(CreeperZealot z) { this.zealot = z; }
        public boolean m_8036_() {
            // Needs a cleared cooldown, a current target and a 1-in-100 roll on each check, so
            // even when eligible it starts only now and then.
            return zealot.summonCooldown == 0 && zealot.m_5448_() != null && zealot.f_19796_.m_188503_(100) == 0;
        }
        public void m_8056_() {
            // The body runs only when f_46443_ is false; otherwise no mob spawns and the cooldown
            // is not reset.
            if (!zealot.m_9236_().f_46443_) {
                // 33% de chance para cada tipo
                int type = zealot.f_19796_.m_188503_(3);
                Entity toSummon = null;
                if (type == 0) {
                    toSummon = EntityType.f_20558_.m_20615_(zealot.m_9236_());
                } else if (type == 1) {
                    toSummon = ModEntites.CREEPER_LOYALIST.get().m_20615_(zealot.m_9236_());
                } else {
                    toSummon = ModEntites.CREEPER_PREIST.get().m_20615_(zealot.m_9236_());
                }
                // Anything that is not a Mob, including null, is not placed, but the cooldown
                // below is still reset.
                if (toSummon instanceof Mob mob) {
                    // Offset aleatório ao redor do Zealot
                    double angle = zealot.f_19796_.m_188500_() * Math.PI * 2;
                    // Picks a random point on a ring 2.5 to 4.5 blocks out, at the zealot's
                    // height. An angle of 0 with a distance of 2.5 puts the mob 2.5 blocks along
                    // +x.
                    double dist = 2.5 + zealot.f_19796_.m_188500_() * 2.0;
                    double x = zealot.m_20185_() + Math.cos(angle) * dist;
                    double z = zealot.m_20189_() + Math.sin(angle) * dist;
                    double y = zealot.m_20186_();
                    mob.m_7678_(x, y, z, zealot.m_146908_(), 0);
                    zealot.m_9236_().m_7967_(mob);
                    // setBossOwner runs after the mob is added to the level, and only if its type
                    // implements IFamily; the new mob then takes the zealot's current target.
                    if (mob instanceof IFamily f) f.setBossOwner(zealot.m_20148_());
                    mob.m_6710_(zealot.m_5448_());
                    // Partículas de spawn
                    for (int i = 0; i < 16; i++) {
                        double dx = (zealot.f_19796_.m_188500_() - 0.5) * 1.5;
                        double dy = zealot.f_19796_.m_188500_() * 1.5;
                        double dz = (zealot.f_19796_.m_188500_() - 0.5) * 1.5;
                        ((ServerLevel) zealot.m_9236_()).m_8767_(ParticleTypes.f_123746_, x + dx, y + 0.5 + dy, z + dz, 0, 0, 0.1, 0, 1.0);
                    }
                    zealot.m_9236_().m_5594_(null, zealot.m_20183_(), SoundEvents.f_11868_, SoundSource.HOSTILE, 1.0F, 1.0F);
                }
                // Resets to 400 plus a roll in [0, 200), giving 400 to 599 m_8119_ calls, whether
                // or not a mob was actually spawned.
                zealot.summonCooldown = 400 + zealot.f_19796_.m_188503_(200); // Cooldown ~20-30s
            }
        }
    }

    static class ZealotExplodeGoal extends Goal { private final CreeperZealot zealot; public ZealotExplodeGoal(CreeperZealot z) { this.zealot = z; } public boolean m_8036_() { return zealot.m_21223_() < 50.0F && !zealot.isJumpingToExplode; } }
}
