/*
 * Tests the 3x3 mining ability on a pickaxe: each case fills a 3 by 3 by 3 cube of Blocks.f_50069_
 * around a fresh origin, breaks the centre through the player's f_8941_, and checks which
 * neighbours became air. The face recorded by a LeftClickBlock event decides which plane is mined,
 * and with no event the plane facing north is mined. OreFocus on the tool, or
 * AbilityEvents.HARVESTING set to true, limits the break to the one block.
 */
package net.torrario.titan_mod.ability.abilitys.tier1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.ability.AbilityEvents;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Mining3x3AbilityTest {

    private static StandInLoader game;
    /**
     * Starts at 0 and grows by 10 per cube; each cube reaches only one block either side of its
     * origin, so cubes built by the same or different tests never touch.
     */
    private static int nextX;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    /**
     * Every listed id is written onto the same pickaxe, so a test can combine OreFocus with the
     * 3x3 ability on one tool.
     */
    private static ServerPlayer miner(ResourceLocation... selected) {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "p"));
        game.overworld.addFreshEntity(p);
        ItemStack pickaxe = new ItemStack(ModItems.ALUMINUM_PICKAXE.get());
        AbilityNbt.setSelected(pickaxe, List.of(selected));
        p.m_8061_(EquipmentSlot.MAINHAND, pickaxe);
        return p;
    }

    private static BlockPos stoneCube() {
        BlockPos origin = new BlockPos(nextX += 10, 60, 0);
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                for (int z = -1; z <= 1; z++)
                    game.overworld.m_46597_(origin.m_7918_(x, y, z), Blocks.f_50069_.m_49966_());
        return origin;
    }

    private static boolean air(BlockPos pos) {
        return game.overworld.m_8055_(pos).m_60795_();
    }

    @Test
    void breakingMinesThePlaneAcrossTheFaceLastHit() {
        ServerPlayer p = miner(Mining3x3Ability.ID);
        BlockPos origin = stoneCube();

        // With Direction.UP posted before the break, the expected plane is horizontal: the whole y
        // 0 layer at all nine x and z offsets is cleared, while the layer above is left standing.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p, origin, Direction.UP));
        assertTrue(p.f_8941_.m_9280_(origin));

        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++) {
                assertTrue(air(origin.m_7918_(x, 0, z)));
                assertFalse(air(origin.m_7918_(x, 1, z)));
            }
        // Collects item entities within 2 blocks of the origin's box; nine drops, all of the
        // f_50069_ item, show that each block in the plane dropped its item.
        List<ItemEntity> drops = game.overworld.m_45976_(ItemEntity.class, new AABB(origin).m_82400_(2));
        assertEquals(9, drops.size());
        assertTrue(drops.stream().allMatch(d -> d.m_32055_().m_150930_(new ItemStack(Blocks.f_50069_).m_41720_())));
        // The tool's m_41773_ value must be 9, one per block mined, not just one for the block the
        // player broke.
        assertEquals(9, p.m_21205_().m_41773_());
    }

    @Test
    void withoutAStoredFaceTheNorthPlaneIsMined() {
        ServerPlayer p = miner(Mining3x3Ability.ID);
        BlockPos origin = stoneCube();

        // No LeftClickBlock is posted for this player, so no face is stored before the break.
        p.f_8941_.m_9280_(origin);

        // Offsets (1,1,0) and (-1,-1,0) lie in the x-y plane at z 0, while (0,0,1) and (1,0,-1)
        // lie off it, so together they fix the mined plane as the one facing north.
        assertTrue(air(origin.m_7918_(1, 1, 0)));
        assertTrue(air(origin.m_7918_(-1, -1, 0)));
        assertFalse(air(origin.m_7918_(0, 0, 1)));
        assertFalse(air(origin.m_7918_(1, 0, -1)));
    }

    @Test
    void oreFocusAndACallersHarvestingFlagKeepTheSweepToOneBlock() {
        // OreFocus is selected together with the 3x3 ability, and its presence alone must stop the
        // sweep: origin is mined but its +x neighbour is not.
        ServerPlayer focused = miner(Abilities.OreFocus.ID, Mining3x3Ability.ID);
        BlockPos origin = stoneCube();
        focused.f_8941_.m_9280_(origin);
        assertTrue(air(origin));
        assertFalse(air(origin.m_7918_(1, 0, 0)));

        ServerPlayer p = miner(Mining3x3Ability.ID);
        BlockPos second = stoneCube();
        // HARVESTING is shared state read during the break; it is set only around the call and
        // cleared in finally, so a failing break cannot leave it set for the third cube or for
        // later tests.
        AbilityEvents.HARVESTING.set(true);
        try {
            p.f_8941_.m_9280_(second);
        } finally {
            AbilityEvents.HARVESTING.set(false);
        }
        assertTrue(air(second));
        assertFalse(air(second.m_7918_(1, 0, 0)));

        // The same player mines a third cube with the flag back at false, and the sweep returns,
        // so the flag, not leftover player state, is what blocked it on the second cube.
        BlockPos third = stoneCube();
        p.f_8941_.m_9280_(third);
        // The flag must still be false after a sweep, so the ability must not leave it set once it
        // finishes.
        assertFalse(AbilityEvents.HARVESTING.get());
        assertTrue(air(third.m_7918_(1, 0, 0)));
    }
}
