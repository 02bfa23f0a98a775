/*
 * Checks zombie titan behaviour in one shared server level. The titan targets a nearby player,
 * gathers mobs whose FamilyAPI record names it as leader, loses an exact amount of true health
 * from a huge finite hit, and is removed only some ticks after it starts dying. Other tests use
 * separate x positions for their titans. They check that a titan targets a titan of another type
 * but never one of its own type, and that the spawn egg places a titan on the clicked face and is
 * used up only outside creative.
 */
package net.torrario.titan_mod.entity.custom.titans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.FamilyAPI;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all.SkeletonTitan;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitan;
import net.torrario.titan_mod.entity.custom.titans.extra.TargetHighHealthGoal;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ZombieTitanTest {

    static StandInLoader game;
    static ServerLevel level;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
    }

    @Test
    void zombieTitanFightsSummonsWorshipersAndDiesAfterItsDeathAnimation() {
        ServerPlayer player = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Hero"));
        player.m_6034_(80, 64, 0);
        level.m_7967_(player);
        ZombieTitan titan = ModEntites.ZOMBIE_TITAN.get().m_20615_(level);
        titan.m_6034_(0, 64, 0);
        level.m_7967_(titan);

        for (int i = 0; i < 100; i++) game.server.tick();
        assertEquals(player, titan.m_5448_());
        List<Mob> worshipers = List.of();
        // Polls once per tick, for up to 500 ticks, and stops at the first tick where some mob
        // within 32 blocks has a FamilyAPI leader UUID equal to the titan's. Mobs with no
        // FamilyAPI record count as false.
        for (int i = 0; i < 500 && worshipers.isEmpty(); i++) {
            game.server.tick();
            worshipers = level.m_6443_(Mob.class, titan.m_20191_().m_82400_(32),
                    m -> FamilyAPI.of(m).map(f -> titan.m_20148_().equals(f.getLeaderUuid())).orElse(false));
        }
        assertTrue(worshipers.size() >= 2, "worshipers led by the titan: " + worshipers.size());

        double max = titan.getTrueMaxHealth();
        // The float 1.0E17F is not exactly 1.0E17, so the check allows an error of max * 1e-6
        // around max minus 1.0E17.
        titan.m_6469_(titan.m_269291_().m_269075_(player), 1.0E17F);
        assertEquals(max - 1.0E17, titan.getTrueHealth(), max * 1e-6);
        assertEquals(player, titan.m_21232_());

        // Once isTitanDying is true, the titan must still be present after 10 ticks and gone by
        // tick 35, which bounds how long the death takes.
        titan.m_6469_(titan.m_269291_().m_269075_(player), Float.MAX_VALUE);
        assertTrue(titan.isTitanDying());
        for (int i = 0; i < 10; i++) game.server.tick();
        assertFalse(titan.isRemoved());
        for (int i = 0; i < 25; i++) game.server.tick();
        assertTrue(titan.isRemoved());
    }

    @Test
    void titansHuntTitansOfAnotherKindButNeverTheirOwn() {
        ZombieTitan first = ModEntites.ZOMBIE_TITAN.get().m_20615_(level);
        first.m_6034_(1000, 64, 0);
        level.m_7967_(first);
        ZombieTitan second = ModEntites.ZOMBIE_TITAN.get().m_20615_(level);
        second.m_6034_(1010, 64, 0);
        level.m_7967_(second);
        SkeletonTitan rival = ModEntites.SKELETON_TITAN.get().m_20615_(level);
        rival.m_6034_(1005, 64, 20);
        level.m_7967_(rival);

        // Runs level.tick directly three times. The rival at x 1005, z 20 is about 20.6 blocks
        // from each zombie titan (dx 5, dz 20, so the square root of 425).
        for (int i = 0; i < 3; i++) level.tick();

        assertEquals(rival, first.m_5448_());
        assertEquals(rival, second.m_5448_());
        // At least one of the goal wrappers streamed from f_21346_ must hold a
        // TargetHighHealthGoal.
        assertTrue(first.f_21346_.m_25386_().anyMatch(g -> g.getGoal() instanceof TargetHighHealthGoal));
    }

    // Two titans of one kind, alone, never take each other as targets on any tick.
    static void assertTwoAloneLeaveEachOtherBe(EntityType<? extends HighHealthEntity> type, int x) {
        HighHealthEntity first = type.m_20615_(level);
        first.m_6034_(x, 64, 0);
        level.m_7967_(first);
        HighHealthEntity second = type.m_20615_(level);
        second.m_6034_(x + 10, 64, 0);
        level.m_7967_(second);

        // Checks both titans after each of the 300 ticks, so a target that is taken and later
        // dropped still fails the test.
        for (int i = 0; i < 300; i++) {
            level.tick();
            assertNull(first.m_5448_());
            assertNull(second.m_5448_());
        }
    }

    @Test
    void twoZombieTitansAloneLeaveEachOtherBe() {
        assertTwoAloneLeaveEachOtherBe(ModEntites.ZOMBIE_TITAN.get(), 3000);
    }

    @Test
    void twoSkeletonTitansAloneLeaveEachOtherBe() {
        assertTwoAloneLeaveEachOtherBe(ModEntites.SKELETON_TITAN.get(), 5000);
    }

    @Test
    void itsSpawnEggUsedOnABlockPutsAZombieTitanOnTheClickedFaceAndIsUsedUpOutsideCreative() {
        ServerPlayer player = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Breeder"));
        player.m_6034_(2000, 64, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ZOMBIE_TITAN_SPAWN_EGG.get(), 2));
        BlockPos ground = new BlockPos(2004, 63, 0);

        // The click hits the UP face of the block at y 63, centred at 2004.5, 63.5, 0.5. The titan
        // is expected at the centre of the block above: 2004.5, 64, 0.5.
        UseOnContext onTop = new UseOnContext(player, InteractionHand.MAIN_HAND, BlockHitResult.m_82426_(Vec3.m_82512_(ground), Direction.UP, ground));
        player.m_21205_().m_41720_().m_6225_(onTop);

        List<ZombieTitan> spawned = level.m_45976_(ZombieTitan.class, player.m_20191_().m_82400_(16));
        assertEquals(1, spawned.size());
        assertEquals(new Vec3(2004.5, 64, 0.5), spawned.get(0).m_20182_());
        assertEquals(1, player.m_21205_().m_41613_());
        // In GameType.CREATIVE, the second use must add a second titan while the stack stays at 1.
        player.f_8941_.m_143473_(GameType.CREATIVE);
        player.m_21205_().m_41720_().m_6225_(onTop);
        assertEquals(2, level.m_45976_(ZombieTitan.class, player.m_20191_().m_82400_(16)).size());
        assertEquals(1, player.m_21205_().m_41613_());
    }
}
