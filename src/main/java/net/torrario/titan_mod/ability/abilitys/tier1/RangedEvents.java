/*
 * Event handlers that turn ability selections on a player's two held stacks into arrow behaviour.
 * ArrowLooseEvent adjusts the charge and arms Explosive in RangedFlags. EntityJoinLevelEvent reads
 * those flags and selections, stamps boolean keys into the arrow's persistent data and spawns
 * Multishot clones. ProjectileImpactEvent and LivingHurtEvent later act on those keys, which are
 * the only state carried from spawn to impact; clones and ricochet copies receive the same keys,
 * so effects follow every arrow.
 */
package net.torrario.titan_mod.ability.abilitys.tier1;

import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.Cooldowns;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ranged implementations:
 *  - Multishot via clones: vertical-only, Lite (2°) / Full (1.5° & 3.0°). No horizontal spread.
 *  - Quickdraw boost, Sniper Focus speed, Piercer Lite +1 pierce, Ricochet bounce, Marking,
 *    Pinning, Explosive knockback AoE on hit, one-shot chain damage to nearby entities.
 */
@Mod.EventBusSubscriber(modid = "titan_mod")
public final class RangedEvents {
    private RangedEvents() {}

    // ===== Tunables =====
    private static final double PITCH_DEG_MODE1    = 2.0; // 1 clone above
    private static final double PITCH_DEG_MODE2_A  = 1.5; // 2 clones, both above
    /**
     * Second Full-mode tilt; rotatePitch adds these angles to the original's pitch, so every
     * Multishot clone flies above the original.
     */
    private static final double PITCH_DEG_MODE2_B  = 3.0;

    private static final double BOUNCE_DAMP        = 0.6; // preserve some speed on ricochet
    /**
     * Fraction of a copy's velocity used to place clones and ricochet copies ahead of the source
     * arrow: a velocity of length 3.0 moves the copy 0.6 along it.
     */
    private static final double NUDGE              = 0.20;

    private static final double SNIPER_SPEED_MUL   = 4.0;

    // -------------- Helpers --------------
    private static int multishotModeFor(Player p) {
        // The higher mode of the two stacks wins, e.g. Lite on one and Full on the other gives 2;
        // 0 means Multishot is selected on neither.
        return Math.max(modeFrom(p.m_21205_()), modeFrom(p.m_21206_()));
    }
    private static int modeFrom(ItemStack s) {
        var sel = AbilityNbt.getSelected(s);
        if (!sel.contains(Abilities.Multishot.ID)) return 0;
        // A stored mode of 0 is read as Lite, and any other value is clamped into 1..2, e.g. 5
        // gives 2 and -3 gives 1.
        int m = AbilityNbt.getMode(s, Abilities.Multishot.ID);
        // mode 1 = Lite (2°), mode 2 = Full (1.5° & 3.0°)
        return Math.max(1, Math.min(2, m == 0 ? 1 : m));
    }
    private static boolean hasSelected(Player p, ResourceLocation id) {
        // Either of the two stacks counts, so an ability selected on only one of them still
        // applies.
        return AbilityNbt.getSelected(p.m_21205_()).contains(id) ||
                AbilityNbt.getSelected(p.m_21206_()).contains(id);
    }

    // -------------- Quickdraw + Explosive arming --------------
    @SubscribeEvent
    public static void onArrowLoose(ArrowLooseEvent evt) {
        if (evt.getEntity().m_9236_().m_5776_()) return;

        var bow = evt.getBow();
        var sel = AbilityNbt.getSelected(bow);

        if (sel.contains(Abilities.Quickdraw.ID)) {
            // Example: charge 10 becomes round(11.76) = 12 and 17 becomes 20; any charge of 17 or
            // more ends at the cap of 20.
            int charge = evt.getCharge();
            int boosted = Math.min(20, Math.round(charge / 0.85F)); // scale charge up by 1/0.85, capped at full pull
            evt.setCharge(boosted);
        }

        // Arm Explosive for next arrow if conditions met
        Player p = evt.getEntity();
        // Reads the charge after the Quickdraw write, so a boosted shot can reach 20 and arm;
        // arming needs the cooldown to be ready, but the cooldown itself only starts once the
        // arrow spawns.
        if (hasSelected(p, Abilities.ExplosiveShot.ID)
                && evt.getCharge() >= 20
                && Cooldowns.ready(p, Abilities.ExplosiveShot.ID)) {
            RangedFlags.armExplosive(p);
        }
    }

    // -------------- Arrow spawn: Multishot, SniperSpeed, Piercer, Arming flags --------------
    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinLevelEvent evt) {
        if (evt.getLevel().m_5776_()) return;
        if (!(evt.getEntity() instanceof AbstractArrow arrow)) return;
        if (!(arrow.m_19749_() instanceof Player p)) return;

        CompoundTag t = arrow.getPersistentData();
        // Originals already given Multishot clones carry this key and are skipped entirely, so a
        // repeat join event does not stamp flags, consume RangedFlags or spawn clones a second
        // time.
        if (t.m_128471_("titan_mod:ms_processed")) return;

        boolean isClone = t.m_128471_("titan_mod:ms_clone") || t.m_128471_("titan_mod:bounced");

        // Piercer Lite (+1)
        if (hasSelected(p, Abilities.PiercerLite.ID) && arrow.m_36796_() < 1) {
            arrow.m_36767_((byte)1);
        }

        // Flags (stamped on original only)
        boolean ricochet = hasSelected(p, Abilities.Ricochet.ID);
        // Ricochet is read from the selection on every shot rather than from a one-shot flag; the
        // local value is also passed on to clones.
        if (ricochet && !isClone) t.m_128379_("titan_mod:ricochet", true);

        if (RangedFlags.consumeMark(p) && !isClone) t.m_128379_("titan_mod:marking", true);
        if (hasSelected(p, Abilities.PinningShot.ID) && !isClone) t.m_128379_("titan_mod:pinning", true);

        boolean shouldExplode = false;
        if (RangedFlags.consumeExplosive(p) && !isClone) {
            shouldExplode = true;                     // armed via ArrowLooseEvent path
        } else if (!isClone && hasSelected(p, Abilities.ExplosiveShot.ID)
                && Cooldowns.ready(p, Abilities.ExplosiveShot.ID)) {
            // Fallback: treat faster shots as "full pull" (safety net)
            double speed = arrow.m_20184_().m_82553_();
            // Example: a velocity of length 2.5 marks the arrow and 1.8 does not; the length is
            // measured before the Sniper Focus multiplier further down.
            if (speed > 2.0) shouldExplode = true;
        }
        // Both paths start the 10 s Explosive cooldown here at spawn, so Cooldowns.ready fails for
        // later shots until it runs out.
        if (shouldExplode) {
            t.m_128379_("titan_mod:explosive", true);
            Cooldowns.set(p, Abilities.ExplosiveShot.ID, 10000L); // 10s cooldown
        }


        if (hasSelected(p, Abilities.SniperFocus.ID) && !isClone) {
            arrow.m_20256_(arrow.m_20184_().m_82490_(SNIPER_SPEED_MUL));
        }

        if (RangedFlags.consumeChain(p) && !isClone) {
            t.m_128379_("titan_mod:chain", true);
        }


        // Multishot vertical clones
        int mode = multishotModeFor(p);
        if (!isClone && mode > 0) {
            // Mark original so we don't recurse
            t.m_128379_("titan_mod:ms_processed", true);

            // Read back after all stamping above, so clones inherit exactly the flags this
            // original carries.
            boolean marking  = t.m_128471_("titan_mod:marking");
            boolean pinning  = t.m_128471_("titan_mod:pinning");
            boolean explosive= t.m_128471_("titan_mod:explosive");
            boolean chain    = t.m_128471_("titan_mod:chain");

            if (mode == 1) {
                spawnCloneVertical(evt, arrow, p, PITCH_DEG_MODE1, ricochet, marking, pinning, explosive, chain);
            } else { // 2 = Full (1.5° & 3.0° both upward)
                spawnCloneVertical(evt, arrow, p, PITCH_DEG_MODE2_A, ricochet, marking, pinning, explosive, chain);
                spawnCloneVertical(evt, arrow, p, PITCH_DEG_MODE2_B, ricochet, marking, pinning, explosive, chain);
            }
        }
    }

    /**
     * Creates another entity of the original's type, copies its placement and arrow state, tags it
     * ms_clone plus the passed flags, tilts its velocity upward by pitchDegreesUp and adds it to
     * the level slightly ahead of the original.
     */
    private static void spawnCloneVertical(
            EntityJoinLevelEvent evt,
            AbstractArrow original, Player owner,
            double pitchDegreesUp,
            boolean ricochet, boolean marking, boolean pinning, boolean explosive, boolean chain
    ) {
        EntityType<?> type = original.m_6095_();
        var level = evt.getLevel();
        AbstractArrow clone = (AbstractArrow) type.m_20615_(level);
        if (clone == null) return;

        clone.m_7678_(original.m_20185_(), original.m_20186_(), original.m_20189_(), original.m_146908_(), original.m_146909_());
        clone.m_5602_(owner);

        // Copy relevant state
        clone.m_36781_(original.m_36789_());
        clone.m_36735_(original.m_150123_());
        clone.m_36762_(original.m_36792_());
        clone.m_36767_(original.m_36796_());
        if (original.m_6060_()) clone.m_20254_(5);
        // CREATIVE_ONLY pickup keeps clones from being collected as extra arrows outside creative
        // mode.
        clone.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;

        // Tag clone
        var tc = clone.getPersistentData();
        // ms_clone makes the clone's own join event skip Multishot, so clones never spawn clones
        // of their own.
        tc.m_128379_("titan_mod:ms_clone", true);
        if (marking)  tc.m_128379_("titan_mod:marking", true);
        if (ricochet) tc.m_128379_("titan_mod:ricochet", true);
        if (pinning)  tc.m_128379_("titan_mod:pinning", true);
        if (explosive)tc.m_128379_("titan_mod:explosive", true);
        if (chain)    tc.m_128379_("titan_mod:chain", true);

        // Rotate velocity by pitch only (no horizontal spread)
        Vec3 v = original.m_20184_();
        // Example: a 2° tilt on velocity (0, 0, 3) gives about (0, 0.105, 2.998), the same length
        // pointing slightly up.
        Vec3 vr = rotatePitch(v, Math.toRadians(pitchDegreesUp));
        clone.m_20256_(vr);

        // Nudge a little along new direction
        Vec3 n = vr.m_82490_(NUDGE);
        clone.m_6034_(original.m_20185_() + n.f_82479_, original.m_20186_() + n.f_82480_, original.m_20189_() + n.f_82481_);
        level.m_7967_(clone);
    }

    /**
     * Turns v within its own vertical plane: h is the horizontal length and s the full length, the
     * pitch atan2(y, h) plus rad is turned back into a new vertical part and horizontal length,
     * and x and z are scaled by newH / h so the heading stays the same.
     */
    private static Vec3 rotatePitch(Vec3 v, double rad) {
        double h = Math.sqrt(v.f_82479_*v.f_82479_ + v.f_82481_*v.f_82481_);
        double s = Math.sqrt(h*h + v.f_82480_*v.f_82480_);
        if (s == 0) return v;
        double cur = Math.atan2(v.f_82480_, h);      // current pitch
        double np  = cur + rad;               // add pitch
        double newY = s * Math.sin(np);
        double newH = s * Math.cos(np);
        // A straight-up or straight-down v has no heading to keep, so x and z stay 0 and only y
        // changes.
        double scale = (h == 0) ? 0 : (newH / h); // preserve horizontal direction
        return new Vec3(v.f_82479_ * scale, newY, v.f_82481_ * scale);
    }

    // -------------- Impacts (marking/pinning/ricochet/explosive) --------------
    @SubscribeEvent
    public static void onImpact(ProjectileImpactEvent evt) {
        if (evt.getProjectile().m_9236_().m_5776_()) return;
        if (!(evt.getProjectile() instanceof AbstractArrow arrow)) return;
        CompoundTag t = arrow.getPersistentData();

        // Marking: apply Glowing on entity impact
        if (t.m_128471_("titan_mod:marking") && evt.getRayTraceResult() instanceof EntityHitResult ehr) {
            if (ehr.m_82443_() instanceof LivingEntity le) {
                le.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0, true, false));
            }
            // Cleared after the first entity hit, even when that entity is not living, so an arrow
            // marks only once.
            t.m_128473_("titan_mod:marking");
        }

        // Pinning: Slowness II + dampened vertical motion
        if (t.m_128471_("titan_mod:pinning") && evt.getRayTraceResult() instanceof EntityHitResult ehr2) {
            if (ehr2.m_82443_() instanceof LivingEntity le) {
                le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
                Vec3 dv = le.m_20184_();
                // Vertical motion is cut to a tenth and clamped to ±0.05, e.g. -0.8 becomes -0.05
                // and 0.3 becomes 0.03.
                le.m_20334_(dv.f_82479_, Math.max(-0.05, Math.min(0.05, dv.f_82480_ * 0.1)), dv.f_82481_);
                le.f_19864_ = true;
            }
        }

        // Ricochet: spawn one bounced copy off the hit block face
        if (t.m_128471_("titan_mod:ricochet")
                && !t.m_128471_("titan_mod:bounced")
                && evt.getRayTraceResult() instanceof BlockHitResult bhr) {

            // The bounced key is checked above and stamped on the copy, so an arrow ricochets only
            // once and its copy never does.
            var level = arrow.m_9236_();
            Vec3 v = arrow.m_20184_();

            // Flips and damps the component normal to the hit face, e.g. velocity (0.5, -2, 0)
            // striking an UP face becomes (0.5, 1.2, 0).
            switch (bhr.m_82434_()) {
                case UP, DOWN   -> v = v.m_82542_(1, -BOUNCE_DAMP, 1);
                case NORTH, SOUTH -> v = v.m_82542_(1, 1, -BOUNCE_DAMP);
                case EAST, WEST -> v = v.m_82542_(-BOUNCE_DAMP, 1, 1);
            }

            AbstractArrow bounce = (AbstractArrow) arrow.m_6095_().m_20615_(level);
            if (bounce != null) {
                bounce.m_7678_(arrow.m_20185_(), arrow.m_20186_(), arrow.m_20189_(), arrow.m_146908_(), arrow.m_146909_());
                bounce.m_5602_(arrow.m_19749_());
                bounce.m_36781_(arrow.m_36789_());
                bounce.m_36735_(arrow.m_150123_());
                bounce.m_36762_(arrow.m_36792_());
                bounce.m_36767_(arrow.m_36796_());
                if (arrow.m_6060_()) bounce.m_20254_(5);
                bounce.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;

                var tb = bounce.getPersistentData();
                // The copy inherits marking, pinning, explosive and chain, but not ricochet, and
                // it is not tagged ms_clone.
                tb.m_128379_("titan_mod:bounced", true);
                if (t.m_128471_("titan_mod:marking"))   tb.m_128379_("titan_mod:marking", true);
                if (t.m_128471_("titan_mod:pinning"))   tb.m_128379_("titan_mod:pinning", true);
                if (t.m_128471_("titan_mod:explosive")) tb.m_128379_("titan_mod:explosive", true);
                if (t.m_128471_("titan_mod:chain"))     tb.m_128379_("titan_mod:chain", true);

                Vec3 nudge = v.m_82490_(NUDGE);
                bounce.m_20256_(v);
                bounce.m_6034_(arrow.m_20185_() + nudge.f_82479_, arrow.m_20186_() + nudge.f_82480_, arrow.m_20189_() + nudge.f_82481_);

                level.m_7967_(bounce);
            }

            // Runs on the original after the copy has been spawned; the explosive block below
            // still reads the original's tag in this same event, so an explosive ricochet
            // detonates here and the copy carries explosive as well.
            arrow.m_146870_();
        }

        // Explosive detonation (KB AoE + 3 dmg; no terrain damage)
        if (t.m_128471_("titan_mod:explosive")) {
            var level = arrow.m_9236_();
            if (level instanceof ServerLevel sl) {
                level.m_6263_(null, arrow.m_20185_(), arrow.m_20186_(), arrow.m_20189_(),
                        SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8f, 1.0f);
                sl.m_8767_(ParticleTypes.f_123813_,
                        arrow.m_20185_(), arrow.m_20186_(), arrow.m_20189_(), 1, 0, 0, 0, 0);
            }
            // r grows the arrow's box on each side; kb sets the length of the horizontal push, and
            // a fixed 0.25 is added upward.
            final double r = 2.25;
            final double kb = 0.8;
            final float dmg = 3.0f;
            // Without a player owner, the damage source is built from the arrow and owner stays
            // null, so the owner test in the filter excludes nobody.
            Player owner = (arrow.m_19749_() instanceof Player sp) ? sp : null;

            for (LivingEntity e : arrow.m_9236_().m_6443_(LivingEntity.class,
                    arrow.m_20191_().m_82400_(r),
                    le -> le.m_6084_() && le != owner)) {
                // Direction from the arrow to the entity, scaled by kb; only its x and z feed the
                // push below.
                var push = e.m_20182_().m_82546_(arrow.m_20182_()).m_82541_().m_82490_(kb);
                e.m_6469_(owner != null ? owner.m_269291_().m_269075_(owner)
                        : arrow.m_269291_().m_269104_(arrow, owner), dmg);
                e.m_20256_(e.m_20184_().m_82520_(push.f_82479_, 0.25, push.f_82481_));
                e.f_19864_ = true;
            }
            // Cleared so a later impact event for the same arrow does not detonate again.
            t.m_128473_("titan_mod:explosive");
        }
    }

    // -------------- Chain hits ----------------
    @SubscribeEvent
    public static void onArrowHurt(LivingHurtEvent evt) {
        Entity src = evt.getSource().m_7640_();
        // Any hurt whose source entity is an arrow reaches this point; only arrows stamped chain
        // and owned by a player go on.
        if (!(src instanceof AbstractArrow arrow)) return;
        CompoundTag t = arrow.getPersistentData();
        if (!t.m_128471_("titan_mod:chain")) return;

        float base = evt.getAmount();
        if (base <= 0) return;

        Entity owner = arrow.m_19749_();
        if (!(owner instanceof Player sp)) return;

        Level level = sp.m_9236_();
        LivingEntity victim = evt.getEntity();

        final double radius = 6.0;
        final int maxChains = 2;
        // 10% of the hit, with a floor of 1: a 12 damage hit chains 1.2, and a 5 damage hit chains
        // 1.0.
        final float chainDmg = Math.max(1.0f, base * 0.10f);

        int done = 0;
        // Damages up to maxChains living entities within radius of the victim, excluding the
        // victim and the owner, in the order the level lists them.
        for (LivingEntity e : level.m_6443_(LivingEntity.class,
                victim.m_20191_().m_82400_(radius),
                le -> le.m_6084_() && le != victim && le != sp)) {

            e.m_6469_(sp.m_269291_().m_269075_(sp), chainDmg);
            if (++done >= maxChains) break;
        }

        // Clearing the key makes one arrow chain only once; the 25 s ChainLightning cooldown
        // starts here, at the hit, even when no other entity was in range.
        t.m_128473_("titan_mod:chain");
        Cooldowns.set(sp, Abilities.ChainLightning.ID, 25_000L);
    }

}
