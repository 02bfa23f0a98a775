/*
 * Lets mobs registered with FamilyAPI sidestep hits on the server. onLivingAttack keeps only mobs
 * with a family, and only damage that has a causing or a direct entity. It sums the hit up as a
 * DodgeContext (attack type, projectile line of sight, distance) and asks the family's tryDodge.
 * On a yes, performDodge pushes the mob sideways or away, playDodgeFx plays sound and particles,
 * and the event is cancelled so the attack does no damage.
 */
package net.torrario.titan_mod.entity.custom;

import java.util.Optional;

import net.torrario.titan_mod.entity.custom.normalspawns.DodgeContext;
import net.torrario.titan_mod.entity.custom.normalspawns.FamilyAPI;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DodgeHandler {

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Only Mob instances take part; other living entities pass through untouched.
        if (!(event.getEntity() instanceof Mob mob)) return;
        // Skips the client-side copy, so the dodge roll happens once, on the level that owns the
        // outcome.
        if (mob.m_9236_().f_46443_) return;

        Optional<IFamily> famOpt = FamilyAPI.of(mob);
        // A mob with no family can never dodge.
        if (famOpt.isEmpty()) return;
        IFamily fam = famOpt.get();

        DamageSource src = event.getSource();
        if (!shouldConsider(src)) return;

        Entity attacker = src.m_7639_();
        Entity direct = src.m_7640_();

        boolean projectile = direct instanceof Projectile;
        double distance = 0.0;
        Entity focus = (attacker != null) ? attacker : direct;
        // focus prefers the causing entity over the direct one, and shouldConsider guarantees one
        // of them exists, so distance is always measured here. m_20280_ gives the squared
        // distance; for example, 16 becomes 4 blocks.
        if (focus != null) distance = Math.sqrt(focus.m_20280_(mob));

        // Line of sight is checked from the mob to the focus, so for a shot projectile it is
        // tested against the shooter, not the projectile.
        boolean los = focus != null && mob.m_142582_(focus);

        // Any hit whose direct entity is a Projectile counts as PROJECTILE, whatever the amount.
        // Otherwise 8.0 damage gives MELEE_HEAVY and 7.9 gives MELEE_LIGHT.
        DodgeContext.AttackType type =
                projectile ? DodgeContext.AttackType.PROJECTILE :
                        (event.getAmount() >= 8f ? DodgeContext.AttackType.MELEE_HEAVY : DodgeContext.AttackType.MELEE_LIGHT);

        // Line of sight reaches the context only for projectiles; a melee attacker in plain view
        // still gives false.
        boolean projectileLoS = projectile && los;

        DodgeContext ctx = new DodgeContext(type, projectileLoS, distance);

        if (fam.tryDodge(ctx)) {
            performDodge(mob, src, fam.tier(), ctx);
            playDodgeFx(mob);
            // Cancelling makes the dodge replace the hit entirely, so a successful dodge costs no
            // health.
            event.setCanceled(true);
        }
    }

    /**
     * Damage with neither a causing nor a direct entity is never offered to tryDodge.
     */
    private static boolean shouldConsider(DamageSource src) {
        return src.m_7639_() != null || src.m_7640_() != null; // caused by an entity or a projectile
    }

    private static void performDodge(Mob mob, DamageSource src, UnitTier tier, DodgeContext ctx) {
        RandomSource rand = mob.m_217043_();

        Vec3 away = computeForwardVector(mob, src); // towards or away from threat
        // The fallback covers both a null vector and a near-zero one, such as an attacker at
        // exactly the mob's x and z, where normalising would give no usable direction.
        if (away == null || away.m_82556_() < 1e-6)  {
            // choose a random plane direction if no reference
            double angle = rand.m_188500_() * Math.PI * 2;
            away = new Vec3(Math.cos(angle), 0, Math.sin(angle));
        } else {
            away = away.m_82541_();
        }

        // strafe vector: rotate forward by 90 degrees
        Vec3 strafe = new Vec3(-away.f_82481_, 0, away.f_82479_);
        // randomize left/right
        if (rand.m_188499_()) strafe = strafe.m_82490_(-1);

        // pick direction by attack type
        Vec3 dir;
        // Projectiles always make the mob strafe and heavy melee always makes it back away. Light
        // melee picks either one with even odds.
        switch (ctx.attackType()) {
            case PROJECTILE -> dir = strafe;
            case MELEE_HEAVY -> dir = away;
            case MELEE_LIGHT -> dir = rand.m_188501_() < 0.5f ? strafe : away;
            default -> dir = strafe;
        }

        // Push strength grows by 0.05 per tier level above 1: level 1 gives 0.65 and level 3 gives
        // 0.75.
        double power = 0.65 + 0.05 * (tier.level() - 1);
        // The 0.12 lift applies only when m_20096_ is true, so a mob already in the air gets no
        // extra height.
        double yLift = mob.m_20096_() ? 0.12 : 0.0;

        // Normalising again makes power alone set the horizontal speed, whichever branch chose
        // dir. The vertical part comes only from yLift.
        Vec3 impulse = dir.m_82541_().m_82490_(power);
        mob.m_5997_(impulse.f_82479_, yLift, impulse.f_82481_);
        mob.m_21573_().m_26573_(); // stop current path
    }

    /**
     * Returns a horizontal vector with y zeroed, not yet normalised. A causing entity takes
     * precedence, so a projectile with a shooter yields away-from-shooter rather than its flight
     * path. It returns null when there is no attacker and the direct entity is not moving.
     */
    private static Vec3 computeForwardVector(Mob mob, DamageSource src) {
        Entity attacker = src.m_7639_();
        Entity direct = src.m_7640_();
        if (attacker != null) return new Vec3(mob.m_20185_() - attacker.m_20185_(), 0, mob.m_20189_() - attacker.m_20189_()); // away from attacker
        if (direct != null) {
            Vec3 v = direct.m_20184_();
            if (v.m_82556_() > 1e-6) return new Vec3(v.f_82479_, 0, v.f_82481_); // shot trajectory
        }
        return null;
    }

    private static void playDodgeFx(Mob mob) {
        // A sound at the mob's block position, volume 0.6 and pitch 1.6, in the hostile category.
        mob.m_9236_().m_5594_(null, mob.m_20183_(),
                SoundEvents.f_12317_, SoundSource.HOSTILE, 0.6f, 1.6f);
        // The particle call exists only on ServerLevel, hence the pattern check, even though
        // onLivingAttack has already left the client side.
        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            // Six smoke-style particles are spread a little horizontally just above the mob's
            // feet.
            serverLevel.m_8767_(ParticleTypes.f_123796_, mob.m_20185_(), mob.m_20186_() + 0.1, mob.m_20189_(),
                    6, 0.2, 0.05, 0.2, 0.02);
        }
    }
}
