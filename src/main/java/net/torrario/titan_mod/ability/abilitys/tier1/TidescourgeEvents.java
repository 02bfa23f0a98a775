/*
 * Turns ability choices on a torpedo owner's stacks into server-side effects on
 * TidescourgeTorpedoEntity projectiles. onSpawn reads the owner's two stacks once, when the
 * torpedo joins a level, and stores the choices as boolean flags in the torpedo's persistent data.
 * onImpact reads those flags back and runs the sonar, depth-charge and vortex effects. A vortex
 * outlives its torpedo, so onImpact adds it to ACTIVE_VORTICES, and onLevelTick pulls nearby
 * entities toward it every tick until it expires.
 */
package net.torrario.titan_mod.ability.abilitys.tier1;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;

import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.entity.custom.projectiles.TidescourgeTorpedoEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod")
public final class TidescourgeEvents {
    private TidescourgeEvents() {}

    /**
     * These are persistent-data keys written by onSpawn and read by onImpact, so both must use the
     * same strings or the flags are never seen.
     */
    private static final String TAG_SONAR  = "titan_mod:sonar";
    private static final String TAG_DEPTH  = "titan_mod:depth_charge";
    private static final String TAG_VORTEX = "titan_mod:vortex";
    // Set by onSpawn on first join so later rejoins of the same torpedo skip the passives.
    private static final String TAG_APPLIED = "titan_mod:passives_applied";

    // ---- active vortex state ----
    private static final List<Vortex> ACTIVE_VORTICES = new LinkedList<>();
    /**
     * A fixed pull point with its level, an owner to spare (may be null) and the game time after
     * which it is removed.
     */
    private static final class Vortex {
        final ServerLevel level; final double x, y, z; final Entity owner; final long until;
        Vortex(ServerLevel lvl, double x, double y, double z, Entity owner, long until) {
            this.level = lvl; this.x = x; this.y = y; this.z = z; this.owner = owner; this.until = until;
        }
    }

    @Nullable
    private static Entity getOwnerSafe(TidescourgeTorpedoEntity torp) {
        try { return (Entity) torp.getClass().getMethod("m_19749_").invoke(torp); }
        catch (Throwable ignore) { return null; }
    }

    /* ---------- Torpedo spawn: apply passives selected in either hand ---------- */
    @SubscribeEvent
    public static void onSpawn(EntityJoinLevelEvent evt) {
        if (evt.getLevel().m_5776_()) return;

        if (evt.getEntity() instanceof TidescourgeTorpedoEntity torp) {
            if (torp.getPersistentData().m_128471_(TAG_APPLIED)) return;
            torp.getPersistentData().m_128379_(TAG_APPLIED, true);
            Entity ownerEnt = getOwnerSafe(torp);
            // Torpedoes without a Player owner get no passives at all, not even the one-shot
            // modes.
            if (!(ownerEnt instanceof Player owner)) return;

            // PressureJet and DepthCharge only need to be among the selected abilities of either
            // stack (m_21205_ or m_21206_), and they apply to every torpedo while they stay
            // selected.
            boolean hasPressure =
                    AbilityNbt.getSelected(owner.m_21205_()).contains(Abilities.PressureJet.ID)
                            || AbilityNbt.getSelected(owner.m_21206_()).contains(Abilities.PressureJet.ID);
            // The torpedo's vector is scaled by 1.35 through m_82490_ only once, at spawn, so a
            // vector of (0, 0, 2) becomes (0, 0, 2.7).
            if (hasPressure) torp.m_20256_(torp.m_20184_().m_82490_(1.35));

            boolean hasDepth =
                    AbilityNbt.getSelected(owner.m_21205_()).contains(Abilities.DepthCharge.ID)
                            || AbilityNbt.getSelected(owner.m_21206_()).contains(Abilities.DepthCharge.ID);
            if (hasDepth) torp.getPersistentData().m_128379_(TAG_DEPTH, true);

            // SonarPing is one-shot: mode 1 on either stack arms this torpedo, then both stacks
            // are reset to 0, so later torpedoes stay unflagged until the mode is set to 1 again.
            if (AbilityNbt.getMode(owner.m_21205_(),  Abilities.SonarPing.ID) == 1
                    || AbilityNbt.getMode(owner.m_21206_(), Abilities.SonarPing.ID) == 1) {
                torp.getPersistentData().m_128379_(TAG_SONAR, true);
                AbilityNbt.setMode(owner.m_21205_(),  Abilities.SonarPing.ID, 0);
                AbilityNbt.setMode(owner.m_21206_(),   Abilities.SonarPing.ID, 0);
            }

            // This handles AbyssalVortex the same one-shot way as SonarPing.
            if (AbilityNbt.getMode(owner.m_21205_(),  Abilities.AbyssalVortex.ID) == 1
                    || AbilityNbt.getMode(owner.m_21206_(), Abilities.AbyssalVortex.ID) == 1) {
                torp.getPersistentData().m_128379_(TAG_VORTEX, true);
                AbilityNbt.setMode(owner.m_21205_(),  Abilities.AbyssalVortex.ID, 0);
                AbilityNbt.setMode(owner.m_21206_(),   Abilities.AbyssalVortex.ID, 0);
            }
        }
    }

    /* ---------- Impact ---------- */
    @SubscribeEvent
    public static void onImpact(ProjectileImpactEvent evt) {
        if (evt.getProjectile().m_9236_().m_5776_()) return;

        if (evt.getProjectile() instanceof TidescourgeTorpedoEntity torp) {
            // The cast relies on the guard above having excluded every level that is not a
            // ServerLevel.
            ServerLevel sl = (ServerLevel) torp.m_9236_();
            // This may be null; the filters below compare against it with !=, so a null owner
            // spares no one.
            Entity ownerEnt = getOwnerSafe(torp);

            // Sonar ping
            if (torp.getPersistentData().m_128471_(TAG_SONAR)) {
                // The box is the torpedo's box grown by 5.5 on each side, and 100 ticks is 5
                // seconds at 20 ticks per second.
                glowNearby(sl, torp.m_20191_().m_82400_(5.5), ownerEnt, 100); // 5s
            }

            // Depth charge only when a fluid is hit
            if (torp.getPersistentData().m_128471_(TAG_DEPTH)
                    && evt.getRayTraceResult() instanceof BlockHitResult bhr) {

                BlockState hit = sl.m_8055_(bhr.m_82425_());
                // Only a block that passes this fluid-state check sets off the depth charge; any
                // other block hit leaves the flag unused.
                boolean waterHit = hit.m_60819_().m_76170_() || !hit.m_60819_().m_76178_();
                if (waterHit) {
                    double r = 4.0;
                    float dmg = 3.0F;
                    double pull = 0.28;

                    AABB box = torp.m_20191_().m_82400_(r);
                    var targets = sl.m_6443_(
                            LivingEntity.class,
                            box,
                            e -> e.m_6084_() && e != ownerEnt
                    );

                    for (LivingEntity e : targets) {
                        // dir points from the target toward the torpedo and is scaled by pull; the
                        // next line drops its y part and adds a fixed 0.05 lift instead.
                        Vec3 dir = torp.m_20182_().m_82546_(e.m_20182_()).m_82541_().m_82490_(pull);
                        e.m_20256_(e.m_20184_().m_82520_(dir.f_82479_, 0.05, dir.f_82481_));
                        e.f_19864_ = true;
                        // The damage source names the torpedo, and the owner only when the owner
                        // is a LivingEntity; each target takes 3.0 once per impact.
                        e.m_6469_(
                                torp.m_269291_().m_269104_(
                                        torp,
                                        ownerEnt instanceof LivingEntity owner ? owner : null
                                ),
                                dmg
                        );
                    }
                    // FX
                    sl.m_8767_(ParticleTypes.f_123795_, torp.m_20185_(), torp.m_20186_(), torp.m_20189_(), 40, 0.6, 0.6, 0.6, 0.02);
                }
            }

            // Vortex: keep pulling for the next 50 ticks
            if (torp.getPersistentData().m_128471_(TAG_VORTEX)) {
                // until is the impact time plus 50, so a vortex made at game time 1000 keeps
                // pulling while now is at most 1050.
                ACTIVE_VORTICES.add(new Vortex(
                        sl,
                        torp.m_20182_().f_82479_, torp.m_20182_().f_82480_, torp.m_20182_().f_82481_,
                        ownerEnt,
                        sl.m_46467_() + 50 // 2.5 seconds
                ));
                // tiny cue
                sl.m_5594_(null, torp.m_20183_(), SoundEvents.f_11776_, SoundSource.PLAYERS, 0.8f, 0.9f);
            }
        }
    }

    /* ---------- Vortex pull (every tick) ---------- */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent evt) {
        // This runs once per level per tick, only in the END phase, so each vortex gets one pull
        // per tick.
        if (evt.phase != TickEvent.Phase.END || evt.level.m_5776_()) return;
        if (!(evt.level instanceof ServerLevel sl)) return;

        long now = sl.m_46467_();
        Iterator<Vortex> it = ACTIVE_VORTICES.iterator();
        while (it.hasNext()) {
            Vortex v = it.next();
            // vortices of other levels are handled when their own level ticks
            if (v.level != sl) continue;
            // The check is strict, so a tick where now equals until still pulls.
            if (now > v.until) { it.remove(); continue; }

            // This pull is weaker and smaller than the depth charge's (3.2 and 0.22 against 4.0
            // and 0.28), but it repeats every tick.
            double r = 3.2;
            double pull = 0.22;
            AABB box = new AABB(v.x - r, v.y - r, v.z - r, v.x + r, v.y + r, v.z + r);

            for (LivingEntity e : sl.m_6443_(LivingEntity.class, box,
                    le -> le.m_6084_() && (v.owner == null || le != v.owner))) {
                Vec3 dir = new Vec3(v.x, v.y, v.z).m_82546_(e.m_20182_()).m_82541_().m_82490_(pull);
                // The pull is added to the entity's current motion rather than replacing it, so it
                // builds up over successive ticks.
                e.m_20256_(e.m_20184_().m_82520_(dir.f_82479_, 0.02, dir.f_82481_));
                e.f_19864_ = true;
            }

            sl.m_8767_(ParticleTypes.f_123795_, v.x, v.y, v.z, 8, 0.4, 0.4, 0.4, 0.02);
        }
    }

    /**
     * Gives effect f_19619_ at amplifier 0, with flags true and false, to every living entity in
     * box except owner.
     */
    private static void glowNearby(ServerLevel sl, AABB box, @Nullable Entity owner, int durationTicks) {
        var targets = sl.m_6443_(
                LivingEntity.class,
                box,
                e -> e.m_6084_() && e != owner
        );
        for (LivingEntity e : targets) {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, durationTicks, 0, true, false));
        }
    }
}
