/*
 * Tunes a three-phase turret block entity that fires short-range cone volleys with knockback
 * shockwaves and hits harder the closer its target is. Phase timings, ranges, ammo chances and
 * burst sizes are supplied as constants to AbstractTurretBlockEntity, while the three fire hooks
 * are fully overridden here. Each shot first passes maybeConsumeAmmo, then scales its damage
 * multiplier by closeRangeMult before calling shootConeRandom. Phase 3 fires on even ticks and
 * adds periodic shockwaves, and overheating triggers one large shockwave.
 */
package net.torrario.titan_mod.block.blockentitys;

import net.torrario.titan_mod.block.ModBlockEntities;
import net.torrario.titan_mod.block.blocks.AbstractTurretBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class AetherflareBastionBlockEntity extends AbstractTurretBlockEntity {

    public AetherflareBastionBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.AETHERFLARE_BE.get(), pPos, pBlockState);
    }

    @Override
    protected int p1EndTicks() { return 20 * 4; }

    @Override
    protected int p2EndTicks() { return 20 * 10; }

    // P3 is overheat
    @Override protected int overheatP3Ticks() { return 20 * 25; }

    @Override
    protected int cooldownAfterOverheatTicks() { return 20 * 5; }

    @Override
    protected int p1FireIntervalTicks() { return  12; }

    @Override
    protected int p2FireIntervalTicks() { return  6; }


    @Override protected double p1Range() { return 32.0; }

    @Override protected double p2Range() { return 48.0; }

    @Override protected double p3Range() { return 64.0; }


    @Override protected double p1AmmoConsumeChance() { return  0.10; }

    @Override protected double p2AmmoConsumeChance() { return 0.20; }

    @Override protected double p3AmmoConsumeChance()
    {
        return 0.35;
    }


    @Override protected int p1BurstMin() { return 1; }

    @Override protected int p1BurstMax() { return 1; }

    @Override protected int p2BurstMin() { return 2; }

    @Override protected int p2BurstMax() { return 3; }

    @Override protected int p3BurstMin() { return 5; }

    @Override protected int p3BurstMax() { return 7; }

    // Damage multipliers
    @Override protected float p1DamageMult() { return 0.60f; }

    @Override protected float p2DamageMult() { return 0.80f; }

    @Override protected float p3DamageMult() { return 1.00f; }


    /**
     * onPhase3Tick below never calls the base phase-3 logic or reads these ramp values; only the
     * shockwave interval, radius and strength feed into it.
     */
    @Override protected int p3BaseShotsPerTick() { return 0; }

    @Override protected int p3MaxExtraShots() { return 0; }

    @Override protected int p3ExtraEverySeconds() { return 5; }

    @Override protected float p3RampDamagePerStep() { return 0.00f; }

    @Override protected int p3RampEverySeconds() { return 5; }

    @Override protected int p3ShockwaveIntervalTicks() { return 6; }

    @Override protected double p3ShockwaveRadius() { return 5.0; }

    @Override protected double p3ShockwaveStrength() { return 0.8; }

    /**
     * Returns a damage factor from 3.0 down to 1.0 by distance, measured from the block's centre
     * raised 2.2 blocks; with no target it falls back to 1.0.
     */
    private float closeRangeMult()
    {
        if (this.currentTarget == null)
        {
            return 1.0f;
        }

        double distSqr = this.currentTarget.m_20275_(
                this.f_58858_.m_123341_() + 0.5,
                this.f_58858_.m_123342_() + 2.2,
                this.f_58858_.m_123343_() + 0.5
        );

        double dist = Math.sqrt(distSqr);

        final double CLOSE = 10.0;   // full power inside 10 blocks
        final double FAR   = 32.0;   // normal power at/after 32 blocks

        if (dist <= CLOSE) {
            return 3.0f; // extra strong
        }
        if (dist >= FAR) {
            return 1.0f; // normal
        }

        // Linear interpolation 3.0 -> 1.0 between CLOSE..FAR
        double t = (FAR - dist) / (FAR - CLOSE); // 0..1
        // Worked case: at 21 blocks, t = (32 - 21) / 22 = 0.5, giving 1.0 + 2.0 * 0.5 = 2.0.
        return (float) (1.0 + (2.0 * t));
    }

    @Override
    protected void onPhase1Fire(ServerLevel sl)
    {
        // A false result cancels both the volley and the shockwave for this shot.
        if (!maybeConsumeAmmo(p1AmmoConsumeChance(), p1BurstMin(), p1BurstMax()))
        {
            return;
        }

        // Example: a target 5 blocks away gets 0.60 * 3.0 = 1.8.
        float dmg = p1DamageMult() * closeRangeMult();


        shootConeRandom(dmg, 12, 20.0f, false, sl);

        emitShockwave(sl, 2.5, 0.3);
    }

    @Override
    protected void onPhase2Fire(ServerLevel sl)
    {
        if (!maybeConsumeAmmo(p2AmmoConsumeChance(), p2BurstMin(), p2BurstMax()))
        {
            return;
        }

        float dmg = p2DamageMult() * closeRangeMult();

        shootConeRandom(dmg, 24, 30.0f, false, sl);

        emitShockwave(sl, 3.5, 0.5);
    }

    @Override
    protected void onPhase3Tick(ServerLevel sl)
    {

        // Volleys fire only on even tickCount values, so half the ticks in phase 3 shoot.
        if ((this.tickCount % 2L) == 0L)
        {
            if (!maybeConsumeAmmo(p3AmmoConsumeChance(), p3BurstMin(), p3BurstMax()))
            {
                // Returning here also skips the shockwave check below; since the interval of 6 is
                // even, every shockwave tick is also a firing tick, so a failed ammo check always
                // drops that tick's shockwave too.
                return;
            }

            float dmg = p3DamageMult() * closeRangeMult();

            shootConeRandom(dmg, 40, 50.0f, true, sl);
        }

        int every = p3ShockwaveIntervalTicks();
        // The every > 0 test keeps the modulo from dividing by zero if the interval is set to 0.
        if (every > 0 && (this.tickCount % every) == 0L)
        {
            emitShockwave(sl, p3ShockwaveRadius(), p3ShockwaveStrength());
        }
    }

    @Override
    protected void onOverheat(ServerLevel sl) {
        // Overheat gets a far wider and stronger pulse (12.0, 1.8) than the per-shot shockwaves.
        emitShockwave(sl, 12.0, 1.8);

    }

}
