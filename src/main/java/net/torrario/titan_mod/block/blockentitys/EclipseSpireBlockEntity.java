/*
 * Configures a long-range turret block entity entirely through constants handed to
 * AbstractTurretBlockEntity, leaving all firing behaviour to that base class. Its ranges of 64, 96
 * and 128 blocks and its damage multipliers of 1.00, 2.00 and 3.33 scale up across the three
 * phases. Phase 3 also receives per-tick shot counts, damage ramp steps and shockwave settings for
 * the base logic to use. Only overheating adds its own effect, a single large shockwave.
 */
package net.torrario.titan_mod.block.blockentitys;

import net.torrario.titan_mod.block.ModBlockEntities;
import net.torrario.titan_mod.block.blocks.AbstractTurretBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Firing happens in the base class, so changing how this turret shoots means changing
 * AbstractTurretBlockEntity, which also affects every other subclass that defers to it.
 */
public class EclipseSpireBlockEntity extends AbstractTurretBlockEntity {



    public EclipseSpireBlockEntity(BlockPos pPos, BlockState pBlockState) {
        // Binds to ECLIPSE_SPIRE_BE, so that block entity type has to be registered before an
        // instance is built.
        super(ModBlockEntities.ECLIPSE_SPIRE_BE.get(), pPos, pBlockState);
    }

    @Override protected int p1EndTicks() { return 20 * 5; }

    @Override
    protected int p2EndTicks() { return 20 * 12; }

    @Override
    protected int overheatP3Ticks() { return 20 * 25; }

    @Override
    protected int cooldownAfterOverheatTicks() { return 20 * 5; }

    @Override
    protected int p1FireIntervalTicks() { return 8; }

    @Override
    protected int p2FireIntervalTicks() { return 3; }


    @Override protected double p1Range() { return 64.0; }

    @Override protected double p2Range() { return 96.0; }

    @Override protected double p3Range() { return 128.0; }


    @Override protected double p1AmmoConsumeChance() {
        return 0.05;
    }

    @Override protected double p2AmmoConsumeChance() { return 0.10; }

    @Override protected double p3AmmoConsumeChance() { return 0.25; }


    @Override protected int p1BurstMin() { return 1; }

    @Override protected int p1BurstMax() { return 1; }

    @Override protected int p2BurstMin() { return 1; }

    @Override protected int p2BurstMax() { return 1; }

    @Override protected int p3BurstMin() { return 3; }

    @Override protected int p3BurstMax() { return 5; }

    @Override protected float p1DamageMult() { return 1.00f; }

    @Override protected float p2DamageMult() { return 2.00f; }

    @Override protected float p3DamageMult() { return 3.33f; }


    /**
     * Seven base shots plus at most three extra, with the extra count and the 0.10 ramp both
     * stepping every 5 seconds as read by the base phase-3 logic.
     */
    @Override protected int p3BaseShotsPerTick() { return 7; }

    @Override protected int p3MaxExtraShots() { return 3; }

    @Override protected int p3ExtraEverySeconds() { return 5; }

    @Override protected float p3RampDamagePerStep() { return 0.10f; }

    @Override protected int p3RampEverySeconds() { return 5; }

    /**
     * A 20-tick interval means one phase-3 shockwave per second, if the base logic uses it as a
     * tick count.
     */
    @Override protected int p3ShockwaveIntervalTicks() { return 20; }

    @Override protected double p3ShockwaveRadius() { return 6.0; }

    @Override protected double p3ShockwaveStrength() { return 1.2; }

    /**
     * Each override only calls super, so behaviour stays identical to the base class.
     */
    @Override
    protected void onPhase1Fire(ServerLevel sl) {
        super.onPhase1Fire(sl);

    }

    @Override
    protected void onPhase2Fire(ServerLevel sl) {
        super.onPhase2Fire(sl);
    }

    @Override
    protected void onPhase3Tick(ServerLevel sl) {
        super.onPhase3Tick(sl);
    }

    @Override
    protected void onOverheat(ServerLevel sl) {
        // The overheat pulse (20.0, 2.2) is larger than the bastion's 12.0, 1.8 and replaces
        // whatever the base class would do here, because super is not called.
        emitShockwave(sl, 20.0, 2.2);

    }

}
