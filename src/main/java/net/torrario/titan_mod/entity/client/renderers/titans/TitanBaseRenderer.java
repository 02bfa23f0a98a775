/*
 * Drives the pose, scale, shadow, particles and translucent overlay passes of a large mob from
 * motion, damage and surroundings, reading richer data when the entity implements HighHealthEntity
 * and falling back to health and vanilla state otherwise. Each frame m_7392_ updates a per-entity
 * State record (yaw rate, acceleration, landing and hurt impulses, wetness, phase, environment
 * build-up) before delegating to the parent. The parent's transform hooks, m_7546_ for scale and
 * m_7523_ for rotation, then read that State to squash, lean and bank the model. The two layers
 * registered in the constructor draw extra tinted copies of the model, the overlay layer reading
 * the same State through the static map.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.WeakHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * TitanBaseRenderer:
 * - Decoupled from any specific entity class. Uses HighHealthEntity if present,
 *   otherwise falls back to Mob + vanilla data for robust rendering across boss types.
 */
public abstract class TitanBaseRenderer<T extends Mob, M extends EntityModel<T>> extends MobRenderer<T, M> {

    /**
     * State records keyed by entity UUID, held in a static map and so shared by every instance of
     * this renderer and its subclasses; the overlay layer reads it directly and copes with a
     * missing entry.
     */
    private static final Map<UUID, State> STATE = new WeakHashMap<>();
    /**
     * Per-renderer scale factor, multiplied by the entity's own visual scale in getBaseScale and
     * reused for both the model scale and the shadow size.
     */
    private final float baseScale;

    protected TitanBaseRenderer(EntityRendererProvider.Context ctx, M model, float shadowRadius, float baseScale) {
        super(ctx, model, shadowRadius);
        this.baseScale = baseScale;
        // The hurt tint layer is registered before the overlay layer, so the red flash is drawn
        // first and the environmental and phase passes layer on top of it.
        this.m_115326_(new HurtTintLayer<>(this));
        this.m_115326_(new OverlayLayer<>(this));
    }

    // -------------------------------------------------------------------------
    // Configurable knobs (sane defaults; subclasses can override)
    // -------------------------------------------------------------------------

    protected float getBaseScale(T entity, float partialTick) {
        float s = baseScale;
        if (entity instanceof HighHealthEntity hhe) {
            // The entity's visual scale is held between 0.05 and 3.0 before multiplying, so base 8
            // with a visual scale of 1.5 gives 12, while a visual scale of 10 still only triples
            // it.
            s *= Mth.m_14036_(hhe.getTitanVisualScale(partialTick), 0.05f, 3.0f);
        }
        return s;
    }

    /**
     * Default squash is tiny: at full normalised speed the Y axis shrinks by only 1 percent, and
     * subclasses raise maxSquishY for a visible stretch.
     */
    protected float maxSquishY(T entity) { return 0.01f; }
    protected float squishSpeedCoeff(T entity) { return 1.00f; }

    /**
     * Defaults for breathing amplitude, lean and bank response; lean and bank limits are in
     * degrees, and bankSmooth is the interpolation fraction applied per frame to the banking
     * filters.
     */
    protected float breatheAmp(T entity) { return 0.05f; }
    protected float leanCoeff(T entity) { return 10f; }
    protected float maxLeanDeg(T entity) { return 12f; }
    protected float bankCoeff(T entity) { return 0.5f; }
    protected float maxBankDeg(T entity) { return 12f; }
    protected float bankSmooth(T entity) { return 0.15f; }
    protected float hurtTintMaxAlpha(T entity) { return 0.35f; }

    /**
     * Bob amplitude grows with enrage, so an enrage level of 1 gives 1.4 and the walk bob reaches
     * 0.14 instead of 0.1.
     */
    protected float weightBob(T entity) {
        if (entity instanceof HighHealthEntity h) return 1.0f + 0.4f * h.getEnrageLevel();
        return 1.0f;
    }

    // Layer toggles / knobs
    protected boolean enableParticles(T entity) { return true; }
    protected boolean enableEnvTints(T entity) { return true; }
    protected boolean enablePhaseTints(T entity) { return true; }
    protected boolean enableArmorLite(T entity) { return true; }
    /**
     * Smoldering needs heat above 0.15 or accumulated fire above 0.2 for HighHealthEntity types;
     * other mobs always report true.
     */
    protected boolean enableSmolder(T entity) {
        if (entity instanceof HighHealthEntity h) return h.getDpsHeat() > 0.15f || h.getFireAccum() > 0.2f;
        return true;
    }
    protected int effectEveryNTicks(T entity) { return 4; }
    protected double effectLodRange(T entity) { return 64.0; }
    /**
     * Upper bound on the alpha of every single overlay pass, so by default no environmental or
     * phase pass exceeds 0.16 before distance scaling.
     */
    protected float overlayMaxAlpha(T entity) { return 0.16f; }

    // -------------------------------------------------------------------------
    // Entity-specific derived data (with safe fallbacks)
    // -------------------------------------------------------------------------

    protected float dpsHeat(T entity) {
        if (entity instanceof HighHealthEntity h) return h.getDpsHeat();
        return 0f;
    }
    /**
     * The second flag is OR-ed in for both branches, so mobs without HighHealthEntity can still
     * show the shield shimmer.
     */
    protected boolean isShielded(T entity) {
        if (entity instanceof HighHealthEntity h) return h.isShieldedVisual() || entity.m_20147_();
        return entity.m_20147_();
    }
    protected int getPhase(T e) {
        if (e instanceof HighHealthEntity h) return h.getSyncedPhase();
        float f = getHealthFrac(e);
        // Fallback phase from health fraction: above 0.66 is phase 1, above 0.33 is phase 2,
        // anything else phase 3, so 0.5 of max health gives phase 2.
        return f > .66f ? 1 : f > .33f ? 2 : 3;
    }
    /**
     * Charging is only detected through roar progress above 0.05; plain mobs never charge and
     * their coil always relaxes to 0.
     */
    protected boolean isCharging(T entity) {
        if (entity instanceof HighHealthEntity h) return h.getRoarProgress() > 0.05f;
        return false;
    }
    protected float getHealthFrac(T e) {
        // A max health of zero or less returns 1 instead of dividing, so such mobs are treated as
        // unhurt and never trigger low-health effects.
        return e.m_21233_() > 0 ? Mth.m_14036_(e.m_21223_() / e.m_21233_(), 0f, 1f) : 1f;
    }

    // -------------------------------------------------------------------------
    // Rendering hooks
    // -------------------------------------------------------------------------

    @Override
    public void m_7392_(T e, float yaw, float pt, PoseStack pose, MultiBufferSource buf, int light) {
        // All per-frame bookkeeping happens here, before the parent draws; the transform hooks
        // later in the same frame read the values written below.
        State s = state(e);

        // Horizontal speed only, so falling or jumping does not feed lean, squash or acceleration.
        float speed = (float) e.m_20184_().m_165924_();

        // Yaw change & filtered banking
        float curYaw = e.m_146908_();
        // The yaw change is wrapped so turning across the ±180 seam counts as a small turn rather
        // than a near-360 jump.
        float dYaw = Mth.m_14177_(curYaw - s.lastYaw);
        // Yaw rate is filtered twice, first moving a quarter of the way toward the new change,
        // then by the bank smoothing fraction, which suppresses single-frame yaw spikes.
        s.yawJitter = Mth.m_14179_(0.25f, s.yawJitter, dYaw);
        s.dYaw = s.yawJitter;
        // This uses the smoothing value stored on the previous call (0.15 on the first one),
        // because bankSmoothing is refreshed only afterwards.
        s.smoothedDYaw = Mth.m_14179_(s.bankSmoothing, s.smoothedDYaw, s.dYaw);
        s.lastYaw = curYaw;
        s.bankSmoothing = bankSmooth(e);

        // Accel (braking detection)
        s.accel = speed - s.lastSpeed;
        // Acceleration is the change in horizontal speed since the previous frame drawn, so a drop
        // from 0.4 to 0.3 gives -0.1, which m_7523_ turns into a brake pitch.
        s.lastSpeed = speed;

        // Jump/landing pop
        boolean onGround = e.m_20096_();
        // Only a change in the ground flag matters; becoming grounded starts the pop and crouch,
        // while leaving the ground just records the new state.
        if (onGround != s.lastOnGround) {
            if (onGround) {
                s.jumpPop = 1f;
                s.landCrouch = 0.12f;
            }
            s.lastOnGround = onGround;
        }
        double vy = e.m_20184_().f_82480_;
        // The landing ring fires when grounded and the previous frame's vertical velocity was
        // below -0.35, so it needs a real fall rather than a step.
        if (onGround && s.lastVelY < -0.35) s.landingRing = 1f;
        s.lastVelY = (float) vy;

        // Water exit shake
        boolean nowWet = e.m_20072_() || e.m_9236_().m_46758_(e.m_20183_());
        // Leaving water or rain arms an 8-frame shake that m_7523_ reads and scales down as the
        // timer counts to zero.
        if (s.wasWet && !nowWet) s.shakeTimer = 8;
        s.wasWet = nowWet;

        // Hurt stagger + tension + evasive
        if (e.f_20916_ > 0 && e.f_20916_ > s.lastHurtTime) {
            // A hurt counter higher than on the last frame marks a new hit; the squish only ever
            // rises to at least 0.18 here and does not stack past existing values.
            s.damageSquish = Math.max(s.damageSquish, 0.18f);
            s.staggerX = 1f;
            s.staggerTimer = 8;
            s.tension = 1f;
            Vec3 dv = e.m_20184_();
            // Damage direction is taken from the entity's current velocity, converted from radians
            // to degrees.
            s.damageDirYaw = (float)(Mth.m_14136_(dv.f_82481_, dv.f_82479_) * (180.0/Math.PI));
            s.evasiveTimer = 8;
            // The evasive lean points against the sideways part of the knockback: velocity toward
            // the right vector gives -1, toward the left gives +1.
            s.evasiveSign = (dv.m_82526_(getRightVec(e)) < 0 ? 1f : -1f);
        }
        // Stored every frame so the next comparison sees only increases of the hurt counter.
        s.lastHurtTime = e.f_20916_;

        // Decay impulses
        s.tension = Mth.m_14036_(s.tension - 0.02f, 0f, 1f);
        // These decays run once per frame drawn, not per game tick; jumpPop falls from 1 to about
        // 0.2 after ten frames at 0.85 each.
        s.jumpPop = Mth.m_14036_(s.jumpPop * 0.85f, 0f, 1f);
        s.landingRing = Mth.m_14036_(s.landingRing * 0.85f, 0f, 1f);
        s.damageSquish = Mth.m_14036_(s.damageSquish * 0.80f, 0f, 1f);
        s.landCrouch = Mth.m_14036_(s.landCrouch * 0.85f, 0f, 1f);
        // Stagger holds at full strength while its timer runs, then fades by 0.85 per frame.
        if (s.staggerTimer > 0) s.staggerTimer--; else s.staggerX *= 0.85f;
        if (s.shakeTimer > 0) s.shakeTimer--;
        if (s.evasiveTimer > 0) s.evasiveTimer--;

        // Coil
        if (isCharging(e)) s.coil = Mth.m_14036_(s.coil + 0.01f, 0f, 0.04f);
        else s.coil = Mth.m_14036_(s.coil - 0.02f, 0f, 0.04f);

        // Particles
        if (enableParticles(e)) spawnParticles(e, s);

        // Shadow radius response
        getHealthFrac(e);
        // Phase is read every frame so a change can start the flash below, whichever branch of
        // getPhase supplies it.
        int ph = getPhase(e);

        // grounded state for shadow
        double groundH = groundHeightBelow(e);
        double feetY = e.m_20186_();
        // Height above ground is held between 0 and 10 blocks; a ray miss reports 16 blocks down,
        // which therefore reads as 10.
        float heightToGround = (float) Mth.m_14008_(feetY - groundH, 0d, 10d);

        // Shadow radius is never below 2.0; a base scale of 40 gives 3.2.
        float baseShadow = Math.max(2.0f, getBaseScale(e, pt) * 0.08f);
        // The shadow shrinks with height, by at most 85 percent; at 6 blocks up a 3.2 radius
        // becomes 3.2 times 0.5, that is 1.6.
        this.f_114477_ = baseShadow * (1.0f - Mth.m_14036_(heightToGround / 12.0f, 0f, 0.85f));

        // Phase flash
        if (s.lastPhase != ph) { s.phaseFlash = 1f; s.lastPhase = ph; }
        // A phase change sets the flash to 1, which then falls by 10 percent per frame; State
        // starts at phase 1, so an entity first seen in phase 2 flashes at once.
        s.phaseFlash = Mth.m_14036_(s.phaseFlash * 0.9f, 0f, 1f);

        // Environmental accumulation (client-side visuals)
        trackEnvironmentAccum(e, s);

        // The parent call comes last so that its hooks and the layers see the State and shadow
        // values already updated for this frame.
        super.m_7392_(e, yaw, pt, pose, buf, light);
    }

    @Override
    protected void m_7546_(T e, PoseStack pose, float pt) {
        // Scaling runs after m_7392_ in the same frame, so State impulses are already current
        // here.
        State s = state(e);
        // Tick count plus partial tick gives a smooth time base for the breathing sine.
        float t = e.f_19797_ + pt;

        // Velocity-driven slenderness (gently)
        float speed = (float) e.m_20184_().m_165924_();
        float sn = Mth.m_14036_(speed * squishSpeedCoeff(e), 0f, 1.2f);
        float sNorm = Mth.m_14036_(sn, 0f, 1f);
        // Smoothstep on normalised speed: 0.5 maps to 0.5 and 0.25 to about 0.156, so squash eases
        // in at low speeds.
        float sCurve = sNorm * sNorm * (3f - 2f * sNorm);
        float squishAmt = sCurve * maxSquishY(e);
        float ySquish = 1f - squishAmt;
        // Horizontal axes get 1 over the square root of the vertical factor so the volume stays
        // constant; ySquish 0.99 gives xzExpand of about 1.005, and the max(0.001) guard prevents
        // division by zero.
        float xzExpand = (float)(1.0 / Math.sqrt(Math.max(0.001, ySquish)));

        // Subtle breathing
        float seed = s.breatheSeed != 0 ? s.breatheSeed : (s.breatheSeed = ((e.m_20148_().getMostSignificantBits() >>> 8) & 0xFFFF) / 65535f);
        // Breathing frequency is slower in phase 3, offset per entity by the seed (up to 0.04) and
        // nudged by biome temperature.
        float freq = (getPhase(e) == 3 ? 0.06f : 0.08f) + seed * 0.04f + biomeFreqBias(e);
        float bBase = breatheAmp(e);
        float extraHeat = (e instanceof HighHealthEntity hh) ? hh.getDpsHeat() * 0.5f : 0f;
        float regrowMod = (e instanceof HighHealthEntity hh) ?
                (hh.getRegrowProgress() > 0f ? (hh.isRegrowShrinking() ? -0.02f : 0.02f) : 0f) : 0f;
        float deathMod = (e instanceof HighHealthEntity hh) ? (-0.03f * hh.getDeathProgress()) : 0f;
        // Amplitude combines the configured breath with regrow and death terms, then is scaled by
        // tension and heat, so a freshly hit entity (tension 1) breathes at full strength while a
        // calm one uses 40 percent.
        float b = (bBase + regrowMod + deathMod) * (0.4f + 0.6f * s.tension + extraHeat) * Mth.m_14031_(t * freq);
        float yBreathe = 1f + b;
        // The same volume-preserving rule as the speed squash keeps breathing from visibly
        // inflating the model.
        float xzBreathe = (float)(1.0 / Math.sqrt(Math.max(0.001, yBreathe)));

        // Damage squash/crouch and coil
        float yDamage = 1f - s.damageSquish - s.landCrouch + s.coil;
        // Hurt severity can remove up to a further 0.20 from the vertical factor on top of the
        // State squish.
        if (e instanceof HighHealthEntity hh) yDamage -= Mth.m_14036_(hh.getHurtSeverity() * 0.20f, 0f, 0.20f);
        // The combined vertical factor stays between 0.85 and 1.06, so stacked squish, crouch and
        // severity cannot flatten the model beyond 15 percent.
        yDamage = Mth.m_14036_(yDamage, 0.85f, 1.06f);
        float xzDamage = (float)(1.0 / Math.sqrt(Math.max(0.001, yDamage)));

        // Enrage slight bulk
        float base = getBaseScale(e, pt);
        float enrage = 1.0f;
        if (e instanceof HighHealthEntity hh) enrage = 1f + 0.04f * hh.getEnrageLevel();

        // All factors multiply; enrage widens X and Z and divides Y, so an enrage level of 1 gives
        // 1.04 wider and about 0.96 as tall.
        float sx = base * xzExpand * xzBreathe * xzDamage * enrage;
        float sy = base * ySquish * yBreathe * yDamage * (1f / enrage);
        float sz = base * xzExpand * xzBreathe * xzDamage * enrage;

        // Jump/landing ring pop
        float pop = s.jumpPop > 0 ? 1f + 0.05f * s.jumpPop : 1f;
        // The jump pop scales uniformly, up to 5 percent larger right after landing.
        pose.m_85841_(sx * pop, sy * pop, sz * pop);

        // Directional recoil cone (slight)
        if (e instanceof HighHealthEntity hh) {
            // Rotating by the negative damage yaw, scaling, then rotating back squashes the model
            // along the vertical axis within a frame aligned to the hit direction, leaving the
            // overall heading unchanged.
            float dirYaw = hh.getDamageDirYaw();
            if (hh.getHurtSeverity() > 0.05f) {
                pose.m_252781_(Axis.f_252436_.m_252977_(-dirYaw));
                // Severity 0.5 gives a vertical factor of 0.7 and horizontal factors of about
                // 1.195, preserving volume.
                float cone = 1f - hh.getHurtSeverity() * 0.6f;
                float coneXZ = (float)(1.0 / Math.sqrt(Math.max(0.001, cone)));
                pose.m_85841_(coneXZ, cone, coneXZ);
                pose.m_252781_(Axis.f_252436_.m_252977_(dirYaw));
            }
        }

        // Shoulder-check lean
        float shoulderSway = Mth.m_14036_((float)(e.m_20184_().m_82526_(getRightVec(e)) * 10.0), -2f, 2f);
        // Sideways velocity times 10 is held to ±2 degrees of roll, and no rotation is pushed when
        // it is exactly zero.
        if (shoulderSway != 0) pose.m_252781_(Axis.f_252403_.m_252977_(shoulderSway));
    }

    @Override
    protected void m_7523_(T e, PoseStack pose, float age, float rotYaw, float pt) {
        // All rotations below are pushed before the parent call, which is still made last.
        State s = state(e);

        float speed = (float) e.m_20184_().m_165924_();

        // Forward lean + accel lean + brake
        float lean = Mth.m_14036_(speed * leanCoeff(e), 0f, maxLeanDeg(e));
        // Acceleration leans forward or back by 30 degrees per unit, held to -6 to 8; an accel of
        // -0.1 gives -3.
        float accelLean = Mth.m_14036_(s.accel * 30f, -6f, 8f);
        // Braking below -0.01 adds its own pitch, so an accel of -0.1 also yields 2.5 degrees of
        // brake pitch.
        float brakePitch = (s.accel < -0.01f) ? Mth.m_14036_(-s.accel * 25f, 0f, 8f) : 0f;

        // Filtered bank (already smoothed) + airborne softening
        float targetBank = Mth.m_14036_(s.smoothedDYaw * bankCoeff(e), -maxBankDeg(e), maxBankDeg(e));
        // A third smoothing stage on the bank angle itself, using the same fraction as the
        // yaw-rate filter.
        s.filteredBank = Mth.m_14179_(s.bankSmoothing, s.filteredBank, targetBank);
        // In the air only 40 percent of the bank is applied.
        float bank = s.filteredBank * (e.m_20096_() ? 1f : 0.4f);

        // Bank bias by enrage/ranged threat (subtle)
        float enr = (e instanceof HighHealthEntity hh) ? hh.getEnrageLevel() : 0f;
        float distNorm = (e instanceof HighHealthEntity hh2) ? hh2.getTargetDistNorm() : 0f;
        // This bias is added even without turning: enrage 1 with zero target distance adds 6
        // degrees, and a far target can pull it down to -4.
        bank += Mth.m_14036_(enr * 6f - distNorm * 2f, -4f, 6f);

        // Strafe counter-angle
        Vec3 vel = e.m_20184_();
        float yawRad = e.m_146908_() * 0.017453292f;
        // Sideways unit vector from the yaw in radians, the same construction as getRightVec.
        Vec3 right = new Vec3(-Mth.m_14089_(yawRad), 0, -Mth.m_14031_(yawRad));
        float lateral = (float) vel.m_82526_(right);
        // Lateral speed of 0.2 gives a 4 degree counter lean, held to ±6.
        float strafeLean = Mth.m_14036_(lateral * 20f, -6f, 6f);

        // Stagger wobble
        float wobbleX = (s.staggerX > 0) ? Mth.m_14031_((e.f_19797_ + pt) * 0.6f) * s.staggerX * 5f : 0f;

        // Slope tilt
        Vec3 groundTilt = slopeTilt(e);

        // Evasive jiggle
        if (s.evasiveTimer > 0) {
            // The evasive roll starts at 3.5 degrees in the chosen direction and shrinks linearly
            // to zero over the 8-frame timer.
            pose.m_252781_(Axis.f_252403_.m_252977_(3.5f * s.evasiveSign * (s.evasiveTimer / 8f)));
        }
        // Water-exit shake
        if (s.shakeTimer > 0) {
            // The water-exit shake uses a random Gaussian angle each frame, scaled by the
            // remaining share of the timer, so it jitters rather than oscillates.
            float j = (float)(rng.nextGaussian() * 0.6f) * (s.shakeTimer / 8f);
            pose.m_252781_(Axis.f_252436_.m_252977_(j));
        }

        // Every pitch contribution is summed into one X rotation; the slope tilt's x component
        // carries pitch.
        pose.m_252781_(Axis.f_252529_.m_252977_(-lean - accelLean + wobbleX - brakePitch + (float)groundTilt.f_82479_));
        // Roll contributions, including the slope tilt's z component, are combined into one Z
        // rotation.
        pose.m_252781_(Axis.f_252403_.m_252977_(-bank + strafeLean + (float)groundTilt.f_82481_));

        // Swim roll
        if (e.m_20072_()) {
            // Swim roll follows total velocity length, up to 6 degrees, with its side set by the
            // sign of the X velocity.
            float waterRoll = Mth.m_14036_((float) vel.m_82553_() * 6f, 0f, 6f);
            pose.m_252781_(Axis.f_252403_.m_252977_(waterRoll * (vel.f_82479_ >= 0 ? 1f : -1f)));
        }

        // Wind sway
        if (isWindy(e)) {
            // Thunder sway is a slow sine of up to 1.2 degrees about the Y axis.
            float w = Mth.m_14031_((e.f_19797_ + pt) * 0.05f) * 1.2f;
            pose.m_252781_(Axis.f_252436_.m_252977_(w));
        }

        // Weight bob
        float bobFreq = (getPhase(e) == 3) ? 0.8f : 1.0f;
        // Bob only plays when grounded and moving faster than 0.1; its frequency rises with speed
        // and is reduced by 20 percent in phase 3.
        if (e.m_20096_() && speed > 0.1f) {
            // With a weightBob of 1 the vertical offset swings up to ±0.1.
            float bob = weightBob(e) * Mth.m_14031_((e.f_19797_ + pt) * (0.5f * bobFreq + speed)) * 0.1f;
            pose.m_252880_(0f, bob, 0f);
        }

        // Base pitch
        super.m_7523_(e, pose, age, rotYaw, pt);
    }

    // -------------------------------------------------------------------------
    // Particles / FX
    // -------------------------------------------------------------------------

    private boolean allowFx(T e, int every, double lod) {
        // Effects are skipped entirely when the level flag is set and a client flag from
        // Minecraft.m_91087_ reports true.
        if (e.m_9236_().f_46443_ && Minecraft.m_91087_().m_91104_()) return false;
        // Adding the entity id staggers effects so entities sharing a tick count do not all emit
        // on the same frame; with every set to 4 only one tick in four passes.
        if (((e.f_19797_ + e.m_19879_()) % every) != 0) return false;
        Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        double dx = e.m_20185_() - cam.f_82479_, dy = e.m_20186_() - cam.f_82480_, dz = e.m_20189_() - cam.f_82481_;
        // Distance is compared squared against the range, so the default 64 means a limit of 4096.
        return (dx*dx + dy*dy + dz*dz) <= lod*lod;
    }

    /**
     * One random generator per renderer instance, shared by all entities it draws, used for
     * particle offsets and the water shake.
     */
    private final Random rng = new Random();

    /**
     * Called from m_7392_ each frame; each effect is gated by its own cadence and the common
     * distance check in allowFx. The cadences count ticks, so only the first frame inside a tick
     * gets past lastFxTick.
     */
    private void spawnParticles(T e, State s) {
        // Nothing is spawned unless the level flag f_46443_ is set.
        if (!e.m_9236_().f_46443_ || s.lastFxTick == e.f_19797_) return;
        s.lastFxTick = e.f_19797_;

        long t = e.f_19797_ + e.m_19879_();
        double speed = e.m_20184_().m_165924_();

        // Cold-biome breath
        BlockPos bp = e.m_20183_();
        float temp = e.m_9236_().m_204166_(bp).m_203334_().m_47554_();
        // Cold breath needs a biome temperature below 0.15 and the entity out of water, and is
        // spawned at 80 percent of its height.
        if (temp < 0.15f && !e.m_20072_() && allowFx(e, 10, effectLodRange(e))) {
            e.m_9236_().m_7106_(ParticleTypes.f_123796_, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.8, e.m_20189_(), 0, 0.01, 0);
        }
        // Ultra-warm dimension embers while moving
        if (e.m_9236_().m_6042_().f_63857_() && allowFx(e, 14, effectLodRange(e)) && speed > 0.25) {
            // Embers spawn within one block of the feet horizontally, only when the dimension flag
            // is set and horizontal speed exceeds 0.25.
            e.m_9236_().m_7106_(ParticleTypes.f_123744_,
                    e.m_20185_() + (rng.nextDouble() - 0.5) * 2.0,
                    e.m_20186_() + 0.8,
                    e.m_20189_() + (rng.nextDouble() - 0.5) * 2.0,
                    0, 0.01, 0);
        }

        // Wet/rain ripple
        if ((e.m_20072_() || e.m_9236_().m_46758_(bp)) && allowFx(e, 12, effectLodRange(e))) {
            // Ripples are scattered across the entity's width and drift slightly downward.
            e.m_9236_().m_7106_(ParticleTypes.f_123803_,
                    e.m_20185_() + (rng.nextDouble() - 0.5) * e.m_20205_(),
                    e.m_20186_(),
                    e.m_20189_() + (rng.nextDouble() - 0.5) * e.m_20205_(),
                    0, -0.01, 0);
        }

        // Momentum dust
        if (speed > 0.45 && allowFx(e, 6, effectLodRange(e))) {
            // Dust spawns two velocity steps behind the entity and drifts backward at 2 percent of
            // its velocity.
            e.m_9236_().m_7106_(ParticleTypes.f_123810_,
                    e.m_20185_() - e.m_20184_().f_82479_ * 2,
                    e.m_20186_() + 0.6,
                    e.m_20189_() - e.m_20184_().f_82481_ * 2,
                    -e.m_20184_().f_82479_ * 0.02, 0, -e.m_20184_().f_82481_ * 0.02);
        }

        // HighHealth-specific FX
        if (e instanceof HighHealthEntity h) {
            // Phase 3 smolder
            if (h.getSyncedPhase() == 3 && enableSmolder(e) && allowFx(e, 7, effectLodRange(e))) {
                e.m_9236_().m_7106_(ParticleTypes.f_123762_, e.m_20185_(), e.m_20186_() + 0.6 + rng.nextDouble()*0.6, e.m_20189_(), 0, 0.02, 0);
            }
            // Bust-stuck fizz
            if (h.isBustStuckRecent() && allowFx(e, 4, effectLodRange(e))) {
                e.m_9236_().m_7106_(ParticleTypes.f_123796_, e.m_20185_() + (rng.nextDouble()-0.5)*e.m_20205_(), e.m_20186_()+0.1, e.m_20189_() + (rng.nextDouble()-0.5)*e.m_20205_(), 0, 0.02, 0);
            }
            // Teleport success sparkle
            if (h.wasTeleportSuccessRecent() && allowFx(e, 3, effectLodRange(e))) {
                e.m_9236_().m_7106_(ParticleTypes.f_123760_, e.m_20185_()+ (rng.nextDouble()-0.5), e.m_20186_()+1.0, e.m_20189_()+ (rng.nextDouble()-0.5), 0, 0.02, 0);
            }
            // Roar burst
            if (h.isRoarActive() && allowFx(e, 2, effectLodRange(e))) {
                // The roar effect runs on every second tick and passes larger values in the three
                // velocity arguments than the other effects do.
                e.m_9236_().m_7106_(ParticleTypes.f_123813_, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_(), 20.0, 10.0, 20.0);
            }
        }

        // End-stone sparkle underfoot
        if (isEndStoneBelow(e) && allowFx(e, 16, effectLodRange(e))) {
            // The sparkle is tested against the block directly below the feet and fires on one
            // tick in sixteen.
            e.m_9236_().m_7106_(ParticleTypes.f_123760_,
                    e.m_20185_() + (rng.nextDouble() - 0.5) * 1.0, e.m_20186_() + 0.2, e.m_20189_() + (rng.nextDouble() - 0.5) * 1.0,
                    0, 0.02, 0);
        }
    }

    /**
     * A block-collider ray is cast 16 blocks straight down, ignoring fluids; the result feeds the
     * shadow height in m_7392_.
     */
    private double groundHeightBelow(T e) {
        Vec3 start = new Vec3(e.m_20185_(), e.m_20186_(), e.m_20189_());
        Vec3 end = new Vec3(e.m_20185_(), e.m_20186_() - 16.0, e.m_20189_());
        HitResult r = e.m_9236_().m_45547_(
                new ClipContext(
                        start, end,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        e));
        // On a miss the feet height minus 16 is returned, so the caller sees the largest possible
        // drop.
        return r.m_6662_() == HitResult.Type.BLOCK
                ? r.m_82450_().f_82480_ : e.m_20186_() - 16.0;
    }

    /**
     * True only when the block directly under the entity's block position is Blocks.f_50259_.
     */
    private boolean isEndStoneBelow(T e) {
        return e.m_9236_().m_8055_(e.m_20183_().m_7495_()).m_60713_(Blocks.f_50259_);
    }

    // -------------------------------------------------------------------------
    // Environment + Animation helpers
    // -------------------------------------------------------------------------

    protected boolean hasSky(T e) {
        // Used both for the cave overlay passes and the no-sky baseline pass in the overlay layer.
        return e.m_9236_().m_45527_(e.m_20183_());
    }

    private boolean isWindy(T e) {
        // Thunder is used as a proxy for wind.
        return e.m_9236_().m_46470_();
    }

    private float biomeFreqBias(T e) {
        float temp = e.m_9236_().m_204166_(e.m_20183_()).m_203334_().m_47554_();
        // Temperature 0.5 is neutral; 0.8 adds 0.012 to the breathing frequency and anything above
        // 1.25 is held at the 0.03 cap.
        return Mth.m_14036_((temp - 0.5f) * 0.04f, -0.03f, 0.03f);
    }

    private Vec3 slopeTilt(T e) {
        // Sample the surface at 4 corners, estimate pitch/roll and clamp to [-6..6] degrees
        Level l = e.m_9236_();
        double y = e.m_20186_();
        // The sample half-width is 40 percent of the entity width but never less than half a
        // block.
        double r = Math.max(0.5, e.m_20205_() * 0.4);
        double[][] ofs = {{+r,+r},{+r,-r},{-r,+r},{-r,-r}};
        double[] h = new double[4];
        for (int i=0;i<4;i++){
            double ox=ofs[i][0], oz=ofs[i][1];
            // Sampling starts one block above the feet and searches up to three further blocks
            // down.
            h[i] = sampleSurfaceY(l, e.m_20185_()+ox, y+1.0, e.m_20189_()+oz, 3);
        }
        // The sums subtract the average height on the -X side from that on the +X side (and
        // likewise for Z), so a +X side one block higher gives dx of 1.
        double dx = (h[0]+h[1] - (h[2]+h[3]))*0.5;
        double dz = (h[0]+h[2] - (h[1]+h[3]))*0.5;
        // Each block of height difference becomes 3 degrees, so dx 1 tilts 3 degrees and 2 or more
        // saturates at 6.
        float pitch = (float) Mth.m_14008_(dx * 3.0, -6.0, 6.0);
        float roll  = (float) Mth.m_14008_(-dz * 3.0, -6.0, 6.0);
        return new Vec3(pitch, 0, roll);
    }

    /**
     * Scans downward from the starting block for depth plus one positions, returning the top face
     * of the first one whose state fails m_60795_.
     */
    private double sampleSurfaceY(Level l, double x, double y, double z, int depth) {
        BlockPos start = BlockPos.m_274561_(x, y, z);
        for (int i=0;i<=depth;i++) {
            BlockPos p = start.m_6625_(i);
            if (!l.m_8055_(p).m_60795_()) return p.m_123342_() + 1.0;
        }
        // When nothing is found the result is the start height minus depth, one block above the
        // deepest position checked.
        return y - depth;
    }

    /**
     * Run every frame from m_7392_; the counters and alphas it builds are read by the overlay
     * layer, not by the transform hooks.
     */
    private void trackEnvironmentAccum(T e, State s) {
        BlockPos p = e.m_20183_();
        // Two block types count as sand, both checked against the block directly below.
        boolean onSand = e.m_9236_().m_8055_(p.m_7495_()).m_60713_(Blocks.f_49992_) || e.m_9236_().m_8055_(p.m_7495_()).m_60713_(Blocks.f_49993_);
        boolean inWater = e.m_20072_();
        boolean nether = e.m_9236_().m_6042_().f_63857_();
        Biome b = e.m_9236_().m_204166_(p).m_203334_();
        // Snowy means the biome reports some precipitation and its second check at this position
        // passes.
        boolean snowy = b.m_264600_(p) != Biome.Precipitation.NONE && b.m_198904_(p);

        // Sand/mud style accumulations
        if (onSand) s.sandTime = Math.min(200, s.sandTime + 1); else s.sandTime = Math.max(0, s.sandTime - 2);
        // Mud builds only while in water over one of the two listed block types, rising by 0.02
        // per frame and falling by 0.01 otherwise, so a full build takes 50 frames and fading
        // takes 100.
        if (inWater && (e.m_9236_().m_8055_(p.m_7495_()).m_60713_(Blocks.f_50493_) || e.m_9236_().m_8055_(p.m_7495_()).m_60713_(Blocks.f_220864_))) {
            s.mudAlpha = Math.min(1.0f, s.mudAlpha + 0.02f);
        } else s.mudAlpha = Math.max(0f, s.mudAlpha - 0.01f);

        // Heat soot / frost
        if (nether) s.sootAlpha = Math.min(1f, s.sootAlpha + 0.01f);
        // Soot rises in dimensions with the f_63857_ flag and falls only in water, ten times
        // faster than it builds.
        if (inWater) s.sootAlpha = Math.max(0f, s.sootAlpha - 0.1f);
        // Frost builds at 0.01 per frame in snowy biomes and fades at half that rate elsewhere.
        if (snowy) s.frostAlpha = Math.min(1f, s.frostAlpha + 0.01f);
        else s.frostAlpha = Math.max(0f, s.frostAlpha - 0.005f);
    }

    /**
     * Yaw in degrees is converted to radians with the pi over 180 factor before building the
     * sideways vector.
     */
    private Vec3 getRightVec(T e) {
        float yawRad = e.m_146908_() * 0.017453292f;
        return new Vec3(-Mth.m_14089_(yawRad), 0, -Mth.m_14031_(yawRad));
    }

    // -------------------------------------------------------------------------
    // Layers: Hurt tint + Overlay
    // -------------------------------------------------------------------------

    private static class HurtTintLayer<T extends Mob, M extends EntityModel<T>> extends RenderLayer<T, M> {
        /**
         * Kept to call the renderer's texture lookup and tint limit, which the plain layer base
         * does not expose.
         */
        private final TitanBaseRenderer<T, M> parent;
        HurtTintLayer(TitanBaseRenderer<T, M> parent) { super(parent); this.parent = parent; }

        /**
         * Redraws the model tinted red using the entity's own texture, fading as the hurt counter
         * runs down.
         */
        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, T e, float limbSwing, float limbSwingAmount,
                           float pt, float age, float netHeadYaw, float headPitch) {
            // Skipped entirely when m_20145_ is true, which both layers check first.
            if (e.m_20145_()) return;
            // A hurt counter of 5 gives 0.5 of the limit, so 0.175 with the default 0.35, and 10
            // or more gives the full limit.
            float alphaBase = e.f_20916_ > 0 ? Math.min(1.0f, e.f_20916_ / 10.0f) * parent.hurtTintMaxAlpha(e) : 0f;
            if (e instanceof HighHealthEntity h) {
                alphaBase += h.getHurtSeverity() * 0.15f + h.getDpsHeat() * 0.08f;
                if (h.isBypassRecent()) alphaBase += 0.10f;
            }
            // After the HighHealthEntity additions the total is capped at 0.65, so severity, heat
            // and bypass together cannot push the tint opaque.
            float alpha = Mth.m_14036_(alphaBase, 0f, 0.65f);
            if (alpha <= 0f) return;
            ResourceLocation tex = parent.m_5478_(e);
            VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(tex));
            // The model is drawn with the constant 0xF000F0 in place of the incoming light value,
            // and the same constant is used for every overlay pass.
            this.m_117386_().m_7695_(pose, vc, 0xF000F0, OverlayTexture.f_118083_, 1f, 0.2f, 0.2f, alpha);
        }
    }

    /**
     * Stacks many low-alpha tinted redraws of the model; each pass is capped by overlayMaxAlpha
     * and then multiplied by a distance factor, and each one is a full extra draw of the model.
     */
    private static class OverlayLayer<T extends Mob, M extends EntityModel<T>> extends RenderLayer<T, M> {
        private final TitanBaseRenderer<T, M> parent;
        OverlayLayer(TitanBaseRenderer<T, M> parent) { super(parent); this.parent = parent; }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, T e, float limbSwing, float limbSwingAmount,
                           float pt, float age, float netHeadYaw, float headPitch) {
            if (e.m_20145_()) return;

            ResourceLocation tex = parent.m_5478_(e);
            float time = e.f_19797_ + pt;
            float health = parent.getHealthFrac(e);
            int phase = parent.getPhase(e);
            // Alpha falls with distance up to 128 blocks and never below a quarter of full
            // strength.
            float distScale = alphaLodScale(e, 128.0);
            boolean wet = e.m_20072_() || e.m_9236_().m_46758_(e.m_20183_());
            boolean nether = e.m_9236_().m_6042_().f_63857_();
            boolean night = !isDay(e);

            // May be null when no State exists for this UUID yet; every pass that reads it checks
            // first.
            var s = STATE.get(e.m_20148_()); // to read phaseFlash and accumulations

            // --- Sun-exposure tint
            float sun = sunDot(e); // 1 = camera on the sun side, -1 = opposite

            // -- Global Level/Environment overlays (use low alpha, LoD scaled)
            float maxOverlay = parent.overlayMaxAlpha(e);

            // Environmental passes are all skipped when enableEnvTints returns false; the status,
            // sky, stationary, thunder and biome passes further down are not covered by this
            // switch.
            if (parent.enableEnvTints(e)) {
                // Subsurface scattering (stone "glow" from light)
                drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 1.0f, Math.min(0.04f, maxOverlay) * distScale);

                // Nightfall cool tint
                if (night) drawTranslucent(pose, buffer, tex, 0.85f, 0.90f, 1.0f, Math.min(0.05f, maxOverlay) * distScale);

                // Moisture layer (rain/water)
                if (wet) drawTranslucent(pose, buffer, tex, 0.90f, 0.95f, 1.0f, Math.min(0.06f, maxOverlay) * distScale);

                // Cold/Warm biome tints
                float temp = e.m_9236_().m_204166_(e.m_20183_()).m_203334_().m_47554_();
                // Cold and warm tints are exclusive; temperatures from 0.2 to 1.0 inclusive draw
                // neither.
                if (temp < 0.2f) drawTranslucent(pose, buffer, tex, 0.85f, 0.95f, 1.0f, Math.min(0.05f, maxOverlay) * distScale);
                else if (temp > 1.0f) drawTranslucent(pose, buffer, tex, 1.0f, 0.90f, 0.80f, Math.min(0.05f, maxOverlay) * distScale);

                // Nether warmth
                if (nether) drawTranslucent(pose, buffer, tex, 1.0f, 0.60f, 0.40f, Math.min(0.05f, maxOverlay) * distScale);

                // Top light / upward lighting (sky-view + day)
                if (topLight(e)) drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 0.95f, Math.min(0.05f, maxOverlay) * distScale);

                // Rim/Fresnel approx (based on camera vs normal)
                float fres = rimFactor(e);
                // The rim pass always runs; a camera level with the entity gives 0.06 before the
                // cap.
                drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 1.0f, Math.min(fres * 0.06f, maxOverlay) * distScale);

                // Sun-facing faces
                if (sun > 0.5f) {
                    // Only the part of the sun dot above 0.5 counts, so a dot of 1 gives 0.04.
                    drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 0.95f, Math.min((sun - 0.5f) * 0.08f, maxOverlay) * distScale);
                }
                // Shadowed faces
                if (sun < -0.5f) {
                    drawTranslucent(pose, buffer, tex, 0.95f, 0.95f, 1.0f, Math.min((-sun - 0.5f) * 0.08f, maxOverlay) * distScale);
                }

                // Underground ambient (no sky)
                float caveFade = parent.hasSky(e) ? 0f : 0.06f;
                // With no sky the same cave wash is drawn again on the following line, doubling
                // its effect.
                if (caveFade > 0f) drawTranslucent(pose, buffer, tex, 0.90f, 0.90f, 0.95f, Math.min(caveFade, maxOverlay) * distScale);

                // Second underground wash
                if (caveFade > 0f) drawTranslucent(pose, buffer, tex, 0.9f,0.9f,0.95f, Math.min(caveFade, maxOverlay) * distScale);

                // Altitude fog
                float heightFog = Mth.m_14036_(((float)e.m_20186_()-160f)/80f, 0f, 1f) * 0.05f;
                // Fog starts at Y 160 and reaches its 0.05 maximum at Y 240; Y 200 gives 0.025.
                if (heightFog > 0f) drawTranslucent(pose, buffer, tex, 0.9f, 0.95f, 1.0f, Math.min(heightFog, maxOverlay) * distScale);

                // Sand dust (gold tint)
                if (s != null && s.sandTime > 120) drawTranslucent(pose, buffer, tex, 0.95f, 0.90f, 0.75f, Math.min(0.06f, maxOverlay) * distScale);

                // Mud wetness
                if (s != null && s.mudAlpha > 0f) drawTranslucent(pose, buffer, tex, 0.80f, 0.70f, 0.60f, Math.min(s.mudAlpha * 0.07f, maxOverlay) * distScale);

                // Soot accumulation in the nether
                if (s != null && s.sootAlpha > 0f) drawTranslucent(pose, buffer, tex, 0.60f, 0.60f, 0.60f, Math.min(s.sootAlpha * 0.06f, maxOverlay) * distScale);

                // Frost accumulation in snowy biomes
                if (s != null && s.frostAlpha > 0f) drawTranslucent(pose, buffer, tex, 0.90f, 0.95f, 1.0f, Math.min(s.frostAlpha * 0.06f, maxOverlay) * distScale);
            }

            // -- Phase overlays
            if (parent.enablePhaseTints(e)) {
                // Exactly one phase tint is drawn: values other than 1 and 2 all take the warm
                // phase 3 colour.
                if (phase == 1) drawTranslucent(pose, buffer, tex, 0.85f, 0.90f, 1.0f, Math.min(0.05f, maxOverlay) * distScale);
                else if (phase == 2) drawTranslucent(pose, buffer, tex, 0.85f, 1.0f, 0.90f, Math.min(0.07f, maxOverlay) * distScale);
                else drawTranslucent(pose, buffer, tex, 1.0f, 0.75f, 0.60f, Math.min(0.09f, maxOverlay) * distScale);

                // Darken with lost health
                float dark = (1f - health) * 0.12f;
                // Losing all health adds 0.12 of grey, so half health adds 0.06.
                if (dark > 0f) drawTranslucent(pose, buffer, tex, 0.90f, 0.90f, 0.90f, Math.min(dark, maxOverlay) * distScale);

                // Rune band specular flicker
                float spec = (phase == 1 ? 0.03f : phase == 2 ? 0.05f : 0.07f) * (0.6f + 0.4f * Mth.m_14031_(time * (0.08f + phase * 0.02f)));
                // The shimmer grows stronger and faster with phase, swinging between 60 and 100
                // percent of its base.
                drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 1.0f, Math.min(spec, maxOverlay) * distScale);

                // Phase glow flash
                if (e instanceof HighHealthEntity hh && hh.getPhaseFlash() > 0f) {
                    // The entity's own flash takes precedence; the State flash from m_7392_ is
                    // used only when the entity reports none.
                    drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 1.0f, Math.min(hh.getPhaseFlash() * 0.15f, maxOverlay) * distScale);
                } else if (s != null && s.phaseFlash > 0f) {
                    drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 1.0f, Math.min(s.phaseFlash * 0.15f, maxOverlay) * distScale);
                }
            }

            // -- “Armor-lite” energy plating
            if (parent.enableArmorLite(e)) {
                // The pulse swings between 0.032 and 0.08, so it stays under the default overlay
                // cap.
                float pulse = (0.6f + 0.4f * Mth.m_14031_(time * 0.10f)) * 0.08f;
                drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 1.0f, Math.min(pulse, maxOverlay) * distScale);
            }

            // -- Low-HP heartbeat pulse
            if (health < 0.20f) {
                // Below 20 percent health a red pulse is added, peaking at 0.12.
                float hb = heartbeat(time) * 0.12f;
                if (hb > 0f) drawTranslucent(pose, buffer, tex, 1.0f, 0.30f, 0.30f, Math.min(hb, maxOverlay) * distScale);
            }

            // -- Shield shimmer
            if (parent.isShielded(e)) {
                drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 1.0f, Math.min(0.08f, maxOverlay) * distScale);
            }

            // -- HighHealth-specific overlays
            if (e instanceof HighHealthEntity hh) {
                // DPS heat glow
                float dps = Mth.m_14036_(hh.getDpsHeat(), 0f, 1f);
                // Heat is held to the 0 to 1 range before scaling, so the glow tops out at 0.06.
                if (dps > 0f) drawTranslucent(pose, buffer, tex, 1.0f, 0.85f, 0.65f, Math.min(0.06f * dps, maxOverlay) * distScale);

                // Damage type signature colors
                int dk = hh.getLastDamageKindSynced();
                // The synced damage kind is compared with enum ordinals; any other value draws no
                // signature colour.
                if (dk == HighHealthEntity.DamageKind.PROJECTILE.ordinal()) {
                    drawTranslucent(pose, buffer, tex, 0.80f, 0.95f, 1.0f, Math.min(0.06f, maxOverlay) * distScale);
                } else if (dk == HighHealthEntity.DamageKind.MAGIC.ordinal()) {
                    drawTranslucent(pose, buffer, tex, 0.90f, 0.80f, 1.0f, Math.min(0.06f, maxOverlay) * distScale);
                } else if (dk == HighHealthEntity.DamageKind.EXPLOSIVE.ordinal()) {
                    drawTranslucent(pose, buffer, tex, 1.0f, 0.85f, 0.60f, Math.min(0.06f, maxOverlay) * distScale);
                } else if (dk == HighHealthEntity.DamageKind.FIRE.ordinal()) {
                    drawTranslucent(pose, buffer, tex, 1.0f, 0.80f, 0.60f, Math.min(0.05f + 0.04f * Mth.m_14031_(time*0.4f), maxOverlay) * distScale);
                }

                // Bypass shimmer
                if (hh.isBypassRecent()) drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 1.0f, Math.min(0.12f, maxOverlay) * distScale);

                // Preferred target aura
                if (hh.isPreferredTargetActive()) drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 0.90f, Math.min(0.06f, maxOverlay) * distScale);

                // Target in LoS subtle sheen
                if (hh.isTargetInLoSVisual()) drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 1.0f, Math.min(0.02f, maxOverlay) * distScale);

                // Target swap flash
                if (hh.getTargetSwapFlash() > 0f) drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 1.0f, Math.min(hh.getTargetSwapFlash() * 0.20f, maxOverlay) * distScale);

                // Death dissolve overlay
                if (hh.getDeathProgress() > 0f) drawTranslucent(pose, buffer, tex, 0.9f, 0.9f, 0.95f, Math.min(hh.getDeathProgress() * 0.08f, maxOverlay) * distScale);

                // Regrow/shrink crackle glow
                if (hh.getRegrowProgress() > 0f) drawTranslucent(pose, buffer, tex, 0.80f, 1.0f, 0.80f, Math.min(hh.getRegrowProgress() * 0.08f, maxOverlay) * distScale);
            }

            // Status effect tints if present
            if (e.m_21023_(MobEffects.f_19614_)) drawTranslucent(pose, buffer, tex, 0.8f, 1.0f, 0.8f, Math.min(0.05f, maxOverlay) * distScale);
            // Each of the two listed status effects adds its own fixed tint while active.
            if (e.m_21023_(MobEffects.f_19597_)) drawTranslucent(pose, buffer, tex, 0.9f, 0.9f, 1.0f, Math.min(0.05f, maxOverlay) * distScale);

            // Slight baseline overlay when there is no sky access
            if (!parent.hasSky(e)) {
                // This baseline stacks with the two cave washes, giving three passes underground
                // when environmental tints are on.
                drawTranslucent(pose, buffer, tex, 1.0f, 1.0f, 1.0f, Math.min(0.03f, maxOverlay) * distScale);
            }

            // Subtle “drybrush” when stationary (quick snow/mud quench visual)
            if (stationary(e)) {
                // Stationary means squared velocity below 0.001, so a mob drifting slower than
                // about 0.03 still counts.
                drawTranslucent(pose, buffer, tex, 0.85f, 0.85f, 0.85f, Math.min(0.04f, maxOverlay) * distScale);
            }

            // Flicker during thunder
            if (e.m_9236_().m_46470_() && Mth.m_14031_(time * 0.6f) > 0.95f) {
                // During thunder this flicker only shows while the sine sits above 0.95, a short
                // slice of each cycle.
                drawTranslucent(pose, buffer, tex, 0.85f, 0.90f, 1.0f, Math.min(0.04f, maxOverlay) * distScale);
            }
            // Dawn/dusk tint
            if (isDawnDusk(e)) drawTranslucent(pose, buffer, tex, 1.0f, 0.92f, 0.85f, Math.min(0.05f, maxOverlay) * distScale);
            // Swamp gloom & desert haze (biome)
            if (isSwampGloom(e)) drawTranslucent(pose, buffer, tex, 0.9f,1.0f,0.9f, Math.min(0.04f, maxOverlay) * distScale);
            // Dawn, swamp and desert passes run regardless of enableEnvTints.
            if (isDesertHaze(e)) drawTranslucent(pose, buffer, tex, 1.0f,0.95f,0.85f, Math.min(0.05f, maxOverlay) * distScale);
        }

        /**
         * Passes with zero or negative alpha are skipped, which matters since many callers compute
         * alphas that reach zero.
         */
        private void drawTranslucent(PoseStack pose, MultiBufferSource buf, ResourceLocation tex, float r, float g, float b, float a) {
            if (a <= 0f) return;
            VertexConsumer vc = buf.m_6299_(RenderType.m_110473_(tex));
            this.m_117386_().m_7695_(pose, vc, 0xF000F0, OverlayTexture.f_118083_, r, g, b, a);
        }

        /**
         * Two half-rectified sines at different rates, weighted 0.7 and 0.3, make an uneven double
         * beat; the result stays between 0 and 1.
         */
        private float heartbeat(float t) {
            float a = Mth.m_14031_(t * 0.45f);
            a = (a > 0 ? a : 0);
            float b = Mth.m_14031_(t * 0.70f + 0.6f);
            b = (b > 0 ? b : 0);
            return Mth.m_14036_(a * 0.7f + b * 0.3f, 0f, 1f);
        }

        private boolean stationary(T e) {
            return e.m_20184_().m_82556_() < 0.001;
        }

        /**
         * Day requires both some sky light at the entity's position and the level's own daytime
         * check.
         */
        private boolean isDay(T e) {
            return e.m_9236_().m_45517_(LightLayer.SKY, e.m_20183_()) > 0 && e.m_9236_().m_46461_();
        }

        private boolean topLight(T e) {
            // simple: if the sky is visible straight up during the day, call it top-lit
            return e.m_9236_().m_45527_(e.m_20183_()) && isDay(e);
        }

        /**
         * One minus the absolute vertical component of the direction to the camera: level viewing
         * gives 1 and looking straight down gives 0.
         */
        private float rimFactor(T e) {
            // If camera is grazing the model (roughly horizontal), push rim more.
            var cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
            Vec3 toCam = new Vec3(cam.f_82479_ - e.m_20185_(), cam.f_82480_ - (e.m_20186_() + e.m_20206_()*0.5), cam.f_82481_ - e.m_20189_()).m_82541_();
            // approximate "up" dot to fake normal-ish variance
            float f = (float)Math.abs(toCam.f_82480_);
            return Mth.m_14036_(1f - f, 0f, 1f);
        }

        private float alphaLodScale(T e, double maxDist) {
            Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
            double d = e.m_20275_(cam.f_82479_, cam.f_82480_, cam.f_82481_);
            double m = maxDist * maxDist;
            // Squared distance is divided by the squared range, so 64 blocks gives 1 minus 0.25,
            // that is 0.75, and about 111 blocks or more hits the 0.25 floor.
            return (float)Mth.m_14008_(1.0 - (d / m), 0.25, 1.0);
        }

        // --- Sun-facing mask (client-side)
        private float sunDot(T e) {
            // sun direction sweeps through the X/Y plane over the day
            long day = (e.m_9236_().m_46468_() % 24000L);
            // The day time is taken within one 24000-tick cycle and mapped to a full turn, so tick
            // 6000 gives a quarter turn.
            float ang = (day / 24000f) * 6.2831855f; // 0..2pi
            Vec3 sun = new Vec3(Mth.m_14089_(ang), Mth.m_14031_(ang), 0).m_82541_();
            Vec3 toCam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_()
                    .m_82492_(e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_()).m_82541_();
            // Both vectors are normalised, so the result lies in -1 to 1 and is read against ±0.5
            // thresholds.
            return (float)sun.m_82526_(toCam);
        }

        // --- Dawn/dusk window
        private boolean isDawnDusk(T e) {
            long d = e.m_9236_().m_46468_() % 24000L;
            // Three windows count: the first 2000 ticks, 11000 to 14000, and after 22000.
            return (d < 2000 || (d > 11000 && d < 14000) || d > 22000);
        }

        // --- Swamp gloom / desert haze
        private boolean isSwampGloom(T e) {
            BlockPos pos = e.m_20183_();
            Biome b = e.m_9236_().m_204166_(pos).m_203334_();
            // Gloom needs rain-type precipitation, a temperature above 0.7, and a dimension
            // without the f_63857_ flag.
            return b.m_264600_(pos) == Biome.Precipitation.RAIN && b.m_47554_() > 0.7f && !e.m_9236_().m_6042_().f_63857_();
        }
        private boolean isDesertHaze(T e) {
            Biome b = e.m_9236_().m_204166_(e.m_20183_()).m_203334_();
            // Haze needs a temperature above 1.2, daytime and an open sky above the entity.
            return b.m_47554_() > 1.2f && e.m_9236_().m_46461_() && e.m_9236_().m_45527_(e.m_20183_());
        }
    }

    // -------------------------------------------------------------------------
    // Per-entity state
    // -------------------------------------------------------------------------

    private static class State {
        /**
         * Bank smoothing starts at 0.15 so the first frame's yaw filter has a value before
         * bankSmooth is read.
         */
        float coil, lastYaw, dYaw, yawJitter, smoothedDYaw, filteredBank, bankSmoothing = 0.15f;
        float lastSpeed, accel, lastVelY;
        boolean lastOnGround;
        float jumpPop, landingRing, landCrouch;
        float tension, staggerX;
        int staggerTimer;
        float damageSquish;
        int lastHurtTime;
        float damageDirYaw;
        int evasiveTimer;
        float evasiveSign;
        boolean wasWet;
        int shakeTimer;
        int lastFxTick = -1;
        /**
         * Starting at phase 1 means a new entry flashes on its first frame whenever the entity is
         * already past phase 1.
         */
        int lastPhase = 1;
        float phaseFlash;
        /**
         * Zero means not yet computed; a seed that works out to exactly zero is recalculated on
         * each call with the same result.
         */
        float breatheSeed;
        // environment accumulation
        int sandTime;
        /**
         * Each alpha stays between 0 and 1 and is scaled down to at most 0.07 when drawn.
         */
        float mudAlpha, sootAlpha, frostAlpha;
        /**
         * Seeding lastYaw from the entity makes the first yaw change zero, so no bank spike
         * appears when a State is created.
         */
        State(Mob e) { this.lastYaw = e.m_146908_(); }
    }

    /**
     * Creates the record on first use for a UUID and returns the same instance for every later
     * frame, hook and renderer instance.
     */
    private State state(T e) {
        return STATE.computeIfAbsent(e.m_20148_(), id -> new State(e));
    }
}
