/*
 * Runs a block-mounted turret that draws ammunition from a nine-slot item store, targets the
 * living enemy with the highest maximum health in range, and fires projectiles at it. Each server
 * tick, serverTick mirrors state into four menu data slots, honours any cooldown, rescans targets
 * every few ticks, steers the aim, then advances a spool counter whose value picks one of three
 * firing phases. The third phase fires every tick and, after enough of them, overheats into a
 * shockwave and a forced cooldown. Abstract tunables supply the per-phase intervals, ranges, ammo
 * chances, bursts, damage multipliers and ramps. Aim angles reach clients through the update tag
 * and are smoothed in clientTick.
 */
package net.torrario.titan_mod.block.blocks;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.torrario.titan_mod.block.ModBlockEntities;
import net.torrario.titan_mod.entity.custom.ammunition.IAmmunition;
import net.torrario.titan_mod.entity.custom.ammunition.IBulletEntity;
import net.torrario.titan_mod.huds.EclipseSpireMenu;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared logic for all Eclipse Spire–powered turrets.
 * Subclasses override the tunables to diverge difficulty without touching the core systems.
 */
public abstract class AbstractTurretBlockEntity extends BlockEntity implements MenuProvider {

    // ===== Inventory =====
    protected final ItemStackHandler ammo = new ItemStackHandler(9) {
        // Calls the block entity's change hook on every slot edit, including the write-back done
        // by maybeConsumeAmmo.
        @Override protected void onContentsChanged(int slot) { m_6596_(); }
        @Override public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Only non-empty IAmmunition stacks compatible with the Eclipse Spire item are
            // accepted; findFirstAmmoSlot repeats this same test when choosing what to fire.
            return !stack.m_41619_() && stack.m_41720_() instanceof IAmmunition am && am.isCompatibleWith(ModItems.ECLIPSE_SPIRE_ITEM.get(), stack);
        }
    };
    /**
     * Wrapper handed out by getCapability; it is invalidated in m_7651_, so holders stop reaching
     * the handler once that runs.
     */
    public final LazyOptional<IItemHandler> itemCap = LazyOptional.of(() -> ammo);
    /**
     * Four slots, refreshed at the top of serverTick: 0 spool ticks, 1 phase (0..2), 2 cooldown
     * ticks, 3 total item count across all slots.
     */
    protected final ContainerData data = new SimpleContainerData(4);

    // ===== Spool + cooldown =====
    protected int spoolTicks = 0;       // 0..12000
    /**
     * Counts consecutive ticks spent in phase 2; it drives the phase-three ramp and the overheat
     * check and is cleared whenever the phase drops or spoolDown runs.
     */
    protected int p3Ticks = 0;
    /**
     * While positive, serverTick only counts down and spools down, so no scanning, aiming or
     * firing happens.
     */
    protected int cooldownTicks = 0;
    /**
     * Advances once per server tick and drives every modulo timer (fire intervals, shockwaves) and
     * the aim resync; it is not saved, so it restarts at 0 after a reload.
     */
    protected long tickCount = 0L;

    // ===== Targeting =====
    @Nullable protected LivingEntity currentTarget;
    /**
     * Re-entry guard for refreshTarget, cleared in its finally block even if the scan throws.
     */
    public boolean selectingTarget = false;
    /**
     * Post-decremented each active tick and reset to 5 after a scan, so a rescan happens every
     * sixth active tick; the starting 0 makes the first active tick scan.
     */
    public int targetScanCooldown = 0;

    // ===== Per-turret shooter =====
    @Nullable protected FakePlayer fakeShooter;

    // ===== Aiming =====
    protected float aimYaw;
    protected float aimPitch;
    /**
     * Last angles pushed to clients and the tick of that push, compared in updateServerAim to
     * throttle syncs.
     */
    public float lastSentYaw;
    public float lastSentPitch;
    public long lastAimSyncTick;
    /**
     * Client-side smoothed angles, filled only by clientTick.
     */
    public float clientYaw;
    public float clientPitch;

    /**
     * This constructor always uses the ECLIPSE_SPIRE_BE type; the other one lets a subclass pass
     * its own type.
     */
    protected AbstractTurretBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ECLIPSE_SPIRE_BE.get(), pos, state);
    }
    protected AbstractTurretBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // ===== Tunables (override in subclasses) =====
    protected abstract int p1EndTicks();
    /**
     * Phase is 0 while spoolTicks < p1EndTicks, 1 below p2EndTicks, else 2; since the spool caps
     * at 12000, a p2EndTicks above that would never reach phase 2.
     */
    protected abstract int p2EndTicks();
    protected abstract int overheatP3Ticks();
    protected abstract int cooldownAfterOverheatTicks();

    /**
     * Used as divisors of tickCount, so they must be positive; for example, an interval of 10
     * fires on ticks 10, 20, 30 and so on.
     */
    protected abstract int p1FireIntervalTicks();
    protected abstract int p2FireIntervalTicks();

    protected abstract double p1Range();
    protected abstract double p2Range();
    protected abstract double p3Range();

    /**
     * Compared against a random double in [0, 1): a chance of 0 never spends ammo and 1 always
     * does.
     */
    protected abstract double p1AmmoConsumeChance();
    protected abstract double p2AmmoConsumeChance();
    protected abstract double p3AmmoConsumeChance();

    /**
     * Bounds are inclusive and min must not exceed max; equal values give a fixed burst. The burst
     * only scales ammo cost, never the number of projectiles.
     */
    protected abstract int p1BurstMin(); protected abstract int p1BurstMax();
    protected abstract int p2BurstMin(); protected abstract int p2BurstMax();
    protected abstract int p3BurstMin(); protected abstract int p3BurstMax();

    // Damage multipliers per phase
    protected abstract float p1DamageMult();
    protected abstract float p2DamageMult();
    protected abstract float p3DamageMult();

    // P3 scaling knobs
    protected abstract int p3BaseShotsPerTick();
    /**
     * p3ExtraEverySeconds and p3RampEverySeconds are multiplied by 20 and used as divisors, so
     * both must be positive.
     */
    protected abstract int p3MaxExtraShots();
    protected abstract int p3ExtraEverySeconds();
    protected abstract float p3RampDamagePerStep();
    protected abstract int p3RampEverySeconds();

    // Shockwave
    protected abstract int p3ShockwaveIntervalTicks();
    /**
     * An interval of 0 or less turns off the periodic phase-three shockwave; the overheat
     * shockwave still fires.
     */
    protected abstract double p3ShockwaveRadius();
    protected abstract double p3ShockwaveStrength();

    // ===== UI =====
    public Component m_5446_() { return Component.m_237113_("Turret"); }
    @Nullable public AbstractContainerMenu m_7208_(int windowId, Inventory playerInv, Player player) {
        // The menu shares this block entity and the same data slots that serverTick fills.
        return new EclipseSpireMenu(windowId, playerInv, this, data);
    }

    public IItemHandler getItemHandler() { return ammo; }
    public ContainerData getData() { return data; }

    // ===== Capabilities =====
    @Override @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The item handler is exposed on every side, including a null side.
        if (cap == ForgeCapabilities.ITEM_HANDLER) return itemCap.cast();
        return super.getCapability(cap, side);
    }

    @Override public void m_7651_() { super.m_7651_(); itemCap.invalidate(); }

    // ===== Server logic =====
    public void serverTick() {
        // Returns early on a client or null level, so none of the logic below runs there.
        if (!(this.f_58857_ instanceof ServerLevel sl)) return;
        tickCount++;
        // Data slots are written before any early return, so the menu keeps updating during
        // cooldown; they show the state left by the previous tick.
        data.m_8050_(0, spoolTicks);
        data.m_8050_(1, getPhase());
        data.m_8050_(2, cooldownTicks);
        data.m_8050_(3, getTotalAmmoCount());

        if (cooldownTicks > 0) {
            cooldownTicks--;
            spoolDown();
            this.m_6596_();
            return;
        }

        // Skipped entirely while cooling down, because the cooldown branch returns first.
        if (targetScanCooldown-- <= 0) { refreshTarget(sl); targetScanCooldown = 5; }

        updateServerAim();

        // The target may have died since the last scan, which can be up to five ticks ago.
        boolean hasTarget = currentTarget != null && currentTarget.m_6084_();
        boolean hasAmmo = hasAnyAmmo();
        // Without a live target or ammo the spool drains 2 per tick, so 600 ticks of spool take
        // 300 ticks to empty.
        if (!hasTarget || !hasAmmo) { spoolDown(); this.m_6596_(); return; }

        spoolTicks = Math.min(spoolTicks + 1, 12000);
        int phase = getPhase();
        // p3Ticks grows only while phase 2 holds; any tick in a lower phase restarts the overheat
        // count.
        if (phase == 2) p3Ticks++; else p3Ticks = 0;

        switch (phase) {
            // tickCount counts every tick, not ticks since the target was acquired, so the first
            // shot can come sooner than a full interval.
            case 0 -> { if (tickCount % p1FireIntervalTicks() == 0) onPhase1Fire(sl); }
            case 1 -> { if (tickCount % p2FireIntervalTicks() == 0) onPhase2Fire(sl); }
            case 2 -> {
                onPhase3Tick(sl);
                // With overheatP3Ticks = 200, the 200th phase-two tick still fires before
                // overheating; clearing spool and p3Ticks means firing rebuilds from phase 0 after
                // the cooldown.
                if (p3Ticks >= overheatP3Ticks()) {
                    onOverheat(sl);
                    cooldownTicks = cooldownAfterOverheatTicks();
                    spoolTicks = 0; p3Ticks = 0;
                }
            }
        }
        this.m_6596_();
    }

    public void clientTick() {
        // Runs only on a client-side level; aimYaw and aimPitch arrive there through the update
        // tag.
        if (this.f_58857_ == null || !this.f_58857_.f_46443_) return;
        // Yaw turns toward aimYaw in capped steps of 10 degrees, while pitch closes 30% of its
        // remaining gap each tick.
        this.clientYaw = Mth.m_14148_(this.clientYaw, this.aimYaw, 10.0f);
        this.clientPitch = Mth.m_14179_(0.3f, this.clientPitch, this.aimPitch);
    }

    // ===== Phase fire hooks (override for customization) =====
    protected void onPhase1Fire(ServerLevel sl) {
        // If the roll asks for ammo but the slot lacks the whole burst cost, nothing fires this
        // interval.
        if (!maybeConsumeAmmo(p1AmmoConsumeChance(), p1BurstMin(), p1BurstMax())) return;
        shootLine(ammoDamageMult(p1DamageMult()), 1, 0.0f, false, sl);
    }

    protected void onPhase2Fire(ServerLevel sl) {
        if (!maybeConsumeAmmo(p2AmmoConsumeChance(), p2BurstMin(), p2BurstMax())) return;
        // Two projectiles fanned across 0.3 degrees, i.e. at −0.15 and +0.15 around the aim yaw.
        shootLine(ammoDamageMult(p2DamageMult()), 2, 0.3f, false, sl);
    }

    protected void onPhase3Tick(ServerLevel sl) {
        if (!maybeConsumeAmmo(p3AmmoConsumeChance(), p3BurstMin(), p3BurstMax())) return;
        // Integer division gives stepped growth: with p3Ticks 250 and extras every 5 s (100
        // ticks), 2 extra shots; with ramp every 3 s (60 ticks) at 0.1 per step, 250/60 = 4 steps,
        // so ramp = 1.4.
        int extra = Math.min(p3MaxExtraShots(), p3Ticks / (p3ExtraEverySeconds() * 20));
        int shots = p3BaseShotsPerTick() + extra;
        float ramp = 1.0f + p3RampDamagePerStep() * (p3Ticks / (p3RampEverySeconds() * 20));
        shootLine(ammoDamageMult(p3DamageMult() * ramp), shots, 0.6f, true, sl);
        int n = p3ShockwaveIntervalTicks();
        // The periodic shockwave fires only after the ammo check passes on that same tick.
        if (n > 0 && tickCount % n == 0) emitShockwave(sl, p3ShockwaveRadius(), p3ShockwaveStrength());
    }

    protected void onOverheat(ServerLevel sl) {
        // Fixed radius 20 and strength 2.2 regardless of the tunables; a subclass overrides this
        // hook to change them.
        emitShockwave(sl, 20.0, 2.2);
    }

    // ===== Spool state machine =====
    protected int getPhase() {
        if (spoolTicks < p1EndTicks()) return 0;
        if (spoolTicks < p2EndTicks()) return 1;
        return 2;
    }
    /**
     * Floors at 0 and always clears p3Ticks, even when the spool is already empty.
     */
    protected void spoolDown() { if (spoolTicks > 0) spoolTicks = Math.max(0, spoolTicks - 2); p3Ticks = 0; }

    // ===== Targeting (enemy with the highest max health in range) =====
    protected void refreshTarget(ServerLevel sl) {
        if (selectingTarget) return;
        selectingTarget = true;
        try {
            // Range follows the current phase, so the search area changes as the spool climbs.
            double range = switch (getPhase()) {
                case 0 -> p1Range();
                case 1 -> p2Range();
                default -> p3Range();
            };
            // The search area is a cube centred 2 blocks above the block centre with half-width
            // equal to range, so its corners reach about 1.73 times range.
            Vec3 center = Vec3.m_82512_(this.f_58858_).m_82520_(0.0D, 2.0D, 0.0D);
            var aabb = AABB.m_165882_(center, range * 2.0D, range * 2.0D, range * 2.0D);

            List<LivingEntity> allEnemies = sl.m_6443_(LivingEntity.class, aabb,
                    e -> e.m_6084_() && e instanceof Enemy && EntitySelector.f_20406_.test(e));
            // Stream max keeps the earlier entity on ties, and an empty list clears currentTarget
            // to null.
            Optional<LivingEntity> best = allEnemies.stream()
                    .max(Comparator.comparingDouble(LivingEntity::m_21233_));
            currentTarget = best.orElse(null);
        } finally {
            selectingTarget = false;
        }
    }

    protected void updateServerAim() {
        if (!(f_58857_ instanceof ServerLevel)) return;

        // Angles change only while a live target exists; otherwise the turret holds its last aim.
        if (currentTarget != null && currentTarget.m_6084_()) {
            Vec3 from = Vec3.m_82512_(f_58858_).m_82520_(0.0, 2.2, 0.0);
            Vec3 to = currentTarget.m_20182_().m_82520_(0.0, currentTarget.m_20206_() * 0.5, 0.0);
            Vec3 d = to.m_82546_(from);

            // Yaw = atan2(−dx, dz): a target straight along +z gives 0 and one along −x gives 90;
            // pitch is negated, so a target above gives a negative angle.
            float yaw = (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_));
            float pitch = (float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)));

            // The server turns at 12 degrees per tick, a little faster than the client's 10, so
            // the displayed yaw can lag slightly.
            float step = 12.0f;
            aimYaw = Mth.m_14148_(aimYaw, yaw, step);
            // Pitch eases 35% toward the ideal and is held within ±45 degrees, and shots use this
            // held value, so steep targets are not aimed at exactly.
            aimPitch = Mth.m_14036_(Mth.m_14179_(0.35f, aimPitch, pitch), -45.0f, 45.0f);
        }

        long now = tickCount;
        // A resync happens when either angle has moved more than half a degree, or at least every
        // 5 ticks even when nothing moved.
        boolean changed = Math.abs(aimYaw - lastSentYaw) > 0.5f || Math.abs(aimPitch - lastSentPitch) > 0.5f;
        if (changed || now - lastAimSyncTick >= 5L) {
            lastSentYaw = aimYaw; lastSentPitch = aimPitch; lastAimSyncTick = now;
            this.m_6596_();
            // Old and new state are the same, so the call signals an update at this position
            // without changing the block.
            f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    // ===== Ammo helpers =====
    protected boolean hasAnyAmmo() { for (int i = 0; i < ammo.getSlots(); i++) if (!ammo.getStackInSlot(i).m_41619_()) return true; return false; }
    /**
     * Sums the counts in all slots, compatible or not; the result feeds data slot 3.
     */
    protected int getTotalAmmoCount() { int total = 0; for (int i = 0; i < ammo.getSlots(); i++) total += ammo.getStackInSlot(i).m_41613_(); return total; }

    /**
     * Returns the lowest matching slot, or −1 when none matches.
     */
    protected int findFirstAmmoSlot() {
        for (int i = 0; i < ammo.getSlots(); i++) {
            ItemStack st = ammo.getStackInSlot(i);
            if (!st.m_41619_() && st.m_41720_() instanceof IAmmunition am && am.isCompatibleWith(ModItems.ECLIPSE_SPIRE_ITEM.get(), st)) return i;
        }
        return -1;
    }

    /**
     * Returns whether firing may go ahead. Example: chance 0.25, 2 per shot, burst 3..5 drawn as 4
     * gives a cost of 8; a stack of 6 fails with nothing removed, while a stack of 10 leaves 2. A
     * failed roll returns true at no cost.
     */
    protected boolean maybeConsumeAmmo(double chance, int minBurst, int maxBurst) {
        int slot = findFirstAmmoSlot();
        if (slot < 0) return false;
        ItemStack st = ammo.getStackInSlot(slot);
        if (!(st.m_41720_() instanceof IAmmunition am)) return false;

        boolean willConsume = this.f_58857_.f_46441_.m_188500_() < chance;
        // Per-shot cost is at least 1, even if the ammunition reports 0 or less.
        int perShot = Math.max(1, am.ammoConsumedPerShot(ModItems.ECLIPSE_SPIRE_ITEM.get()));
        // The burst is drawn even when the roll already decided not to consume.
        int burst = (minBurst == maxBurst) ? minBurst : (minBurst + this.f_58857_.f_46441_.m_188503_(maxBurst - minBurst + 1));
        int totalCost = willConsume ? perShot * burst : 0;

        if (totalCost > 0 && st.m_41613_() < totalCost) return false;
        // The shrunk stack is written back through setStackInSlot so onContentsChanged runs.
        if (totalCost > 0) { st.m_41774_(totalCost); ammo.setStackInSlot(slot, st); }
        return true;
    }

    // Scale damage by target's max HP (+1x per 80 HP above 20, clamped to 1x..4x)
    protected float ammoDamageMult(float phaseMult) {
        // Examples: max health 20 gives 1x, 100 gives 2x, 340 would give 5x but is held at 4x, and
        // anything under 20 stays at 1x.
        if (currentTarget == null) return phaseMult;
        float hp = currentTarget.m_21233_();
        float highHpMult = Mth.m_14036_(1.0f + (hp - 20.0f) / 80.0f, 1.0f, 4.0f);
        return phaseMult * highHpMult;
    }

    // ===== Shooting =====
    protected void shootLine(float damageMult, int count, float spreadDegrees, boolean rapidFire, ServerLevel sl) {
        // Fires count projectiles fanned evenly across spreadDegrees around the current aim yaw,
        // all from the first compatible slot.
        if (currentTarget == null) return;
        int slot = findFirstAmmoSlot();
        if (slot < 0) return;

        ItemStack ammoStack = ammo.getStackInSlot(slot);
        if (!(ammoStack.m_41720_() instanceof IAmmunition ammoItem)) return;

        FakePlayer shooter = getFakeShooter(sl);
        // The spec is computed once per call and reused for every projectile in the volley.
        IAmmunition.ProjectileSpec baseSpec = ammoItem.getSpec(ModItems.ECLIPSE_SPIRE_ITEM.get(), ammoStack, shooter);
        Vec3 from = Vec3.m_82512_(f_58858_).m_82520_(0.0, 2.2, 0.0);

        float baseYaw = aimYaw;
        float basePitch = aimPitch;

        for (int i = 0; i < count; i++) {
            // Example: count 3 with spread 0.6 gives offsets −0.3, 0 and +0.3 degrees.
            float offset = (count == 1) ? 0.0f : (-spreadDegrees * 0.5f + (spreadDegrees * i) / Math.max(1, count - 1));
            float yaw = baseYaw + offset;

            Entity projEntity = ammoItem.createProjectile(
                    sl, shooter, ammoStack,
                    net.torrario.titan_mod.item.ModItems.ECLIPSE_SPIRE_ITEM.get());

            if (projEntity instanceof Projectile projectile) {
                if (projEntity instanceof IBulletEntity ib) {
                    // Only IBulletEntity projectiles receive the scaled damage; other projectiles
                    // keep the stats createProjectile gave them.
                    IAmmunition.ProjectileSpec scaledSpec = new IAmmunition.ProjectileSpec(
                            baseSpec.velocity(),
                            baseSpec.damage() * damageMult,
                            baseSpec.inaccuracy(),
                            baseSpec.knockback(),
                            baseSpec.gravity(),
                            baseSpec.pierce(),
                            baseSpec.explosionPower(),
                            baseSpec.setOnFire(),
                            baseSpec.fireSeconds()
                    );
                    ib.setSpec(scaledSpec);
                    ib.setAmmo(ammoStack.m_255036_(1));
                }

                projectile.m_5602_(shooter);
                projectile.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);

                // The fake player is rotated to match before the launch call, which takes the
                // explicit pitch and yaw along with the spec's velocity and inaccuracy.
                shooter.m_146922_(yaw);
                shooter.m_146926_(basePitch);
                projectile.m_37251_(shooter, basePitch, yaw, 0.0f, baseSpec.velocity(), baseSpec.inaccuracy());

                // Projectiles exposing setRapidFire(boolean) receive the flag via reflection
                try {
                    // getMethod finds only public methods, and any failure, including the method
                    // being absent, is swallowed, so the flag reaches only projectiles that expose
                    // it.
                    Method m = projEntity.getClass().getMethod("setRapidFire", boolean.class);
                    m.invoke(projEntity, rapidFire);
                } catch (Throwable ignored) {}

                // Added to the level only after the spec, owner, position and launch direction are
                // set.
                sl.m_7967_(projectile);
            }
        }
        // Called once per volley, not once per projectile.
        ammoItem.onFired(sl, shooter, ItemStack.f_41583_, ammoStack, baseSpec);
    }

    /**
     * Each pellet gets its own random offset: yaw within ±coneDegrees/2 and pitch within
     * ±0.3×coneDegrees, so a 10-degree cone gives ±5 yaw and ±3 pitch.
     */
    protected void shootConeRandom(float damageMult, int pellets, float coneDegrees, boolean rapidFire, ServerLevel sl) {
        if (currentTarget == null) return;
        int slot = findFirstAmmoSlot();
        if (slot < 0) return;

        ItemStack ammoStack = ammo.getStackInSlot(slot);
        if (!(ammoStack.m_41720_() instanceof IAmmunition ammoItem)) return;

        FakePlayer shooter = getFakeShooter(sl);
        IAmmunition.ProjectileSpec baseSpec = ammoItem.getSpec(ModItems.ECLIPSE_SPIRE_ITEM.get(), ammoStack, shooter);
        Vec3 from = Vec3.m_82512_(f_58858_).m_82520_(0.0, 2.2, 0.0);

        float yaw = aimYaw;
        float pitch = aimPitch;
        for (int i = 0; i < pellets; i++) {
            float dyaw = (this.f_58857_.f_46441_.m_188501_() - 0.5f) * coneDegrees;
            float dpitch = (this.f_58857_.f_46441_.m_188501_() - 0.5f) * (coneDegrees * 0.6f);

            Entity projEntity = ammoItem.createProjectile(
                    sl, shooter, ammoStack,
                    net.torrario.titan_mod.item.ModItems.ECLIPSE_SPIRE_ITEM.get());

            if (projEntity instanceof Projectile projectile) {
                if (projEntity instanceof IBulletEntity ib) {
                    IAmmunition.ProjectileSpec scaled = new IAmmunition.ProjectileSpec(
                            baseSpec.velocity(),
                            baseSpec.damage() * damageMult,
                            baseSpec.inaccuracy(),
                            baseSpec.knockback(),
                            baseSpec.gravity(),
                            baseSpec.pierce(),
                            baseSpec.explosionPower(),
                            baseSpec.setOnFire(),
                            baseSpec.fireSeconds()
                    );
                    ib.setSpec(scaled);
                    ib.setAmmo(ammoStack.m_255036_(1));
                }

                projectile.m_5602_(shooter);
                projectile.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);

                shooter.m_146922_(yaw + dyaw);
                shooter.m_146926_(pitch + dpitch);
                projectile.m_37251_(shooter, pitch + dpitch, yaw + dyaw, 0.0f, baseSpec.velocity(), baseSpec.inaccuracy());

                sl.m_7967_(projectile);
            }
        }
        // As in shootLine, this runs once after the whole volley.
        ammoItem.onFired(sl, shooter, ItemStack.f_41583_, ammoStack, baseSpec);
    }

    protected void emitShockwave(ServerLevel sl, double radius, double strength) {
        // Centred 1.2 above the block centre; the box is a cube with half-width radius.
        Vec3 center = Vec3.m_82512_(f_58858_).m_82520_(0.0, 1.2, 0.0);
        AABB aabb = AABB.m_165882_(center, radius * 2.0, radius * 2.0, radius * 2.0);
        for (LivingEntity e : sl.m_6443_(LivingEntity.class, aabb, EntitySelector.f_20402_)) {
            // Players are never pushed.
            if (e instanceof Player) continue;
            // The push points horizontally away from the centre with length strength, and a fixed
            // 0.35 is applied on the vertical axis instead of the vector's own y.
            Vec3 dir = e.m_20182_().m_82546_(center).m_82541_().m_82490_(strength);
            e.m_5997_(dir.f_82479_, 0.35, dir.f_82481_);
            e.f_19864_ = true;
        }
    }

    // ===== Fake shooter =====
    protected FakePlayer getFakeShooter(ServerLevel sl) {
        // Created lazily and reused; its UUID is derived from the position string, so the same
        // block position always gets the same profile.
        if (fakeShooter == null) {
            fakeShooter = FakePlayerFactory.get(sl, new GameProfile(UUID.nameUUIDFromBytes(("Turret@" + f_58858_).getBytes()), "[Turret]"));
        }
        // Moved on every call, so a shooter created earlier still sits above this block.
        fakeShooter.m_6034_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 2.25, f_58858_.m_123343_() + 0.5);
        return fakeShooter;
    }

    // ===== Sync / NBT =====
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    /**
     * The update tag is built from the full save data, so clients receive ammo, spool and aim.
     */
    @Override
    public CompoundTag m_5995_() { CompoundTag tag = super.m_5995_(); m_183515_(tag); return tag; }
    /**
     * The client applies an incoming tag through the same load path used for saved data.
     */
    public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }
    public ClientboundBlockEntityDataPacket getUpdatePacket(Connection con) { return ClientboundBlockEntityDataPacket.m_195640_(this); }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Aim is saved so the turret keeps its rotation across reloads and clients get it.
        tag.m_128365_("Ammo", ammo.serializeNBT());
        tag.m_128405_("Spool", spoolTicks);
        tag.m_128405_("P3Ticks", p3Ticks);
        tag.m_128405_("Cooldown", cooldownTicks);
        tag.m_128350_("AimYaw", aimYaw);
        tag.m_128350_("AimPitch", aimPitch);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Ammo and aim are read only when present, so a tag without them leaves those fields
        // untouched, while missing integer keys read as 0.
        if (tag.m_128441_("Ammo")) ammo.deserializeNBT(tag.m_128469_("Ammo"));
        spoolTicks = tag.m_128451_("Spool");
        p3Ticks = tag.m_128451_("P3Ticks");
        cooldownTicks = tag.m_128451_("Cooldown");
        if (tag.m_128441_("AimYaw")) aimYaw = tag.m_128457_("AimYaw");
        if (tag.m_128441_("AimPitch")) aimPitch = tag.m_128457_("AimPitch");
    }

    public void dropInventory() {
        // The slots are gathered into a temporary container so they can be dropped at the block
        // position.
        SimpleContainer inv = new SimpleContainer(ammo.getSlots());
        for (int i = 0; i < ammo.getSlots(); i++) inv.m_6836_(i, ammo.getStackInSlot(i));
        Containers.m_19002_(f_58857_, f_58858_, inv);
    }

    /**
     * Smoothed client angles, as updated by clientTick.
     */
    public float getClientYaw() { return clientYaw; }
    public float getClientPitch() { return clientPitch; }

    /**
     * Delegates to the same update packet as getUpdatePacket.
     */
    @Override
    public Packet m_58483_() { return getUpdatePacket(); }
}
