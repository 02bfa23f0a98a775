/*
 * Tests the lance block entity by placing it with 64 CERULITE_BULLET in its slot, spawning mobs
 * with set health on a line from the block, and ticking the whole level a fixed number of times
 * before checking which mobs are still alive. Internal state is forced through the entity's own
 * save tag: load takes the tag from m_5995_, changes one int and feeds it back through m_142466_,
 * which lets a test start at a chosen Spool or P3Streak value. The exact tick counts pin when each
 * beam fires, and each test uses its own x position so scenes from different tests stay far apart.
 */
package net.torrario.titan_mod.block.blockentitys;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.items.ItemStackHandler;
import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OblivionLanceBlockEntityTest {
    static ServerLevel level;

    @BeforeAll
    static void load() { level = StandInLoader.load(Dist.DEDICATED_SERVER).overworld; }

    static OblivionLanceBlockEntity lance(BlockPos pos) {
        level.m_7731_(pos, ModBlocks.OBLIVION_LANCE.get().m_49966_(), 3);
        OblivionLanceBlockEntity be = (OblivionLanceBlockEntity) level.m_7702_(pos);
        ((ItemStackHandler) be.getItemHandler()).setStackInSlot(0, new ItemStack(ModItems.CERULITE_BULLET.get(), 64));
        return be;
    }

    // dy 1.8 puts the mob's mid-height on the level of the muzzle, so one beam line crosses several mobs
    static <T extends LivingEntity> T spawn(EntityType<T> type, BlockPos pos, double dx, double dz, double maxHealth) {
        T e = type.m_20615_(level);
        // Max health is set on the attribute first and current health to match, so the value given
        // is both the cap and the starting health.
        e.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
        e.m_21153_((float) maxHealth);
        e.m_6034_(pos.m_123341_() + 0.5 + dx, pos.m_123342_() + 1.8, pos.m_123343_() + 0.5 + dz);
        level.addFreshEntity(e);
        return e;
    }

    static void load(OblivionLanceBlockEntity be, String key, int value) {
        // Round-trips the entity's full tag, so only the one key changes and every other saved
        // field stays as it was.
        CompoundTag tag = be.m_5995_();
        tag.m_128405_(key, value);
        be.m_142466_(tag);
    }

    static void tick(int n) { for (int i = 0; i < n; i++) level.tick(); }

    @Test
    void beamKillsAZombieThatCameIntoRangeOnItsEightiethTick() {
        BlockPos pos = new BlockPos(0, 64, 0);
        lance(pos);
        // The lance ticks 10 times alone before the zombie appears 20 blocks along z; after 69
        // more ticks (79 in all) it is still alive, and it dies on the 80th.
        tick(10);
        LivingEntity zombie = spawn(EntityType.f_20501_, pos, 0, 20, 20);

        tick(69);
        assertTrue(zombie.m_6084_());
        tick(1);
        assertFalse(zombie.m_6084_());
    }

    @Test
    void phaseOneBeamKeepsItsTargetStopsAtTheFirstEnemyAndSparesOtherMobs() {
        BlockPos pos = new BlockPos(10000, 64, 0);
        lance(pos);
        tick(10);
        LivingEntity near = spawn(EntityType.f_20501_, pos, 0, 10, 20);
        // The golem, with 1000 health, stands between the zombie at 10 and the 100-health zombie
        // at 30 on the same line along z.
        LivingEntity golem = spawn(EntityType.f_20528_, pos, 0, 20, 1000);
        LivingEntity target = spawn(EntityType.f_20501_, pos, 0, 30, 100);
        tick(10);
        // The 1000-health zombie at -10 x appears 10 ticks after the others and must be untouched
        // 60 ticks later, so the beam does not switch to it.
        LivingEntity stronger = spawn(EntityType.f_20501_, pos, -10, 0, 1000);

        tick(60);

        // After 80 ticks in all, the zombie at 10 is dead while the golem behind it and the zombie
        // at 30 keep full health, so the shot stopped at the first enemy on its path.
        assertFalse(near.m_6084_());
        assertEquals(1000f, golem.m_21223_());
        assertEquals(100f, target.m_21223_());
        assertEquals(1000f, stronger.m_21223_());
    }

    @Test
    void phaseTwoBeamPiercesEnemiesAndLeavesALineThatHurtsAnyMobFor40Ticks() {
        BlockPos pos = new BlockPos(20000, 64, 0);
        OblivionLanceBlockEntity lance = lance(pos);
        // Spool is preset to 59 before any tick, and with that value the test expects the piercing
        // beam.
        load(lance, "Spool", 59);
        LivingEntity near = spawn(EntityType.f_20501_, pos, 0, 10, 20);
        LivingEntity golem = spawn(EntityType.f_20528_, pos, 0, 20, 1000);
        LivingEntity far = spawn(EntityType.f_20501_, pos, 0, 30, 100);

        // After 120 ticks both zombies, at 10 and 30, are dead while the golem between them is
        // still at 1000, so the beam passed through it without harm.
        tick(120);
        assertFalse(near.m_6084_());
        assertFalse(far.m_6084_());
        assertEquals(1000f, golem.m_21223_());

        // One tick later the golem has lost 6 health, dropping to 994, from the line left behind
        // by the beam.
        tick(1);
        assertEquals(994f, golem.m_21223_());
        // Over 45 more ticks the golem keeps losing health, so afterLine is below 994; then 5
        // ticks pass with no change, so by then the line has stopped doing damage.
        tick(45);
        float afterLine = golem.m_21223_();
        tick(5);
        assertEquals(afterLine, golem.m_21223_());
        assertTrue(afterLine < 994f);
    }

    @Test
    void thirdSuperBeamInARowForcesACooldown() {
        BlockPos pos = new BlockPos(30000, 64, 0);
        OblivionLanceBlockEntity lance = lance(pos);
        // Spool 12000 with P3Streak 2 sets the lance up so that the shot killing the zombie on
        // tick 200 resets its state.
        load(lance, "Spool", 12000);
        load(lance, "P3Streak", 2);
        LivingEntity zombie = spawn(EntityType.f_20501_, pos, 0, 20, 20);

        tick(199);
        assertTrue(zombie.m_6084_());
        tick(1);
        assertFalse(zombie.m_6084_());
        // The save tag is read again right after the killing tick, so these values are the ones
        // that shot left: Cooldown 200, with Spool and P3Streak back at 0.
        CompoundTag state = lance.m_5995_();
        assertEquals(200, state.m_128451_("Cooldown"));
        assertEquals(0, state.m_128451_("Spool"));
        assertEquals(0, state.m_128451_("P3Streak"));
    }
}
