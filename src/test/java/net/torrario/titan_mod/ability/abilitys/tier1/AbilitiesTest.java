/*
 * Tests tier-one tool abilities by building a small block scene for each case, giving a fresh
 * ServerPlayer a tool whose NBT selects one ability, and then driving the ability through posted
 * Forge events or the player's f_8941_ calls. All tests share the one game loaded by the
 * @BeforeAll hook and the static nextX counter, which moves each scene 10 blocks further along x
 * so that blocks and items left by one scene do not land in another. Assertions read block states,
 * inventory counts and entity motion back from game.overworld.
 */
package net.torrario.titan_mod.ability.abilitys.tier1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AbilitiesTest {

    private static StandInLoader game;
    /**
     * Starts at 1000 and grows by 10 before each use, so the first scene sits at x 1010 and no two
     * scenes share a column, whatever order JUnit runs the tests in.
     */
    private static int nextX = 1000;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    /**
     * Writes the single selected ability id onto the stack before equipping it in the main hand;
     * the player's position is left as constructed, so callers that need a place set it
     * themselves.
     */
    private static ServerPlayer player(ResourceLocation selected, ItemStack held) {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "p"));
        game.overworld.addFreshEntity(p);
        AbilityNbt.setSelected(held, List.of(selected));
        p.m_8061_(EquipmentSlot.MAINHAND, held);
        return p;
    }

    // Mines a stone wall 3 wide, 3 high and 6 deep from its north face; returns the blocks broken.
    private static int mineWall(ResourceLocation ability) {
        ServerPlayer p = player(ability, new ItemStack(ModItems.ALUMINUM_PICKAXE.get()));
        // Each call moves 10 blocks along x, so one test can call mineWall three times without the
        // walls touching; the box spans x and y from -1 to 1 around origin and z from 0 to 5
        // behind it.
        BlockPos origin = new BlockPos(nextX += 10, 60, 0);
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                for (int z = 0; z < 6; z++) game.overworld.m_46597_(origin.m_7918_(x, y, z), Blocks.f_50069_.m_49966_());
        // The LeftClickBlock with Direction.NORTH is posted before the break call, so the hit face
        // is already on record when the ability decides which way to dig.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p, origin, Direction.NORTH));
        p.f_8941_.m_9280_(origin);
        // Counts every one of the 54 positions (3 × 3 × 6) that now reads as air, origin included,
        // so the result is the total cleared by the single break.
        int broken = 0;
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                for (int z = 0; z < 6; z++) if (game.overworld.m_8055_(origin.m_7918_(x, y, z)).m_60795_()) broken++;
        return broken;
    }

    @Test
    void miningAbilitiesDigIntoTheWallAwayFromTheHitFace() {
        // Each expected value includes the origin block itself, because mineWall counts every air
        // position in the box; all three results must stay below 54, or the wall would be gone
        // entirely.
        assertEquals(20, mineWall(Abilities.Quarry.ID));
        assertEquals(12, mineWall(Abilities.Tunneler.ID));
        assertEquals(18, mineWall(Abilities.Excavator3x3x2.ID));
    }

    @Test
    void veinMinderFollowsAVeinOnlyWithTheToolThatMinesIt() {
        // The same four-block column is built for both tools, so the tool is the only thing that
        // differs between the two runs.
        for (var tool : List.of(ModItems.ALUMINUM_PICKAXE.get(), ModItems.ALUMINUM_SHOVEL.get())) {
            ServerPlayer p = player(Abilities.VeinMinderLite.ID, new ItemStack(tool));
            // The flag set by m_20260_(true) is part of the scene for both tools, so it cannot
            // explain a difference between the runs.
            p.m_20260_(true);
            BlockPos origin = new BlockPos(nextX += 10, 60, 0);
            // Stacks four Blocks.f_50493_ blocks at offsets 0 to 3 above origin; the break targets
            // the bottom one.
            for (int y = 0; y < 4; y++) game.overworld.m_46597_(origin.m_7918_(0, y, 0), Blocks.f_50493_.m_49966_());

            p.f_8941_.m_9280_(origin);

            // Only the top block at offset 3, the far end of the vein, is checked: it must be air
            // exactly when the tool is the shovel, and for the pickaxe it must survive.
            assertEquals(tool == ModItems.ALUMINUM_SHOVEL.get(), game.overworld.m_8055_(origin.m_7918_(0, 3, 0)).m_60795_());
        }
    }

    @Test
    void torchBuddyPlacesATorchAtTheFeetOfAPlayerInTheDark() {
        ServerPlayer p = player(Abilities.TorchBuddy.ID, new ItemStack(ModItems.ALUMINUM_PICKAXE.get()));
        // The player stands at y 61 and the block under its position is filled next, so the space
        // at its own position is the one a torch can go into.
        p.m_6034_(nextX += 10, 61, 0);
        game.overworld.m_46597_(p.m_20183_().m_7495_(), Blocks.f_50069_.m_49966_());
        // Two Items.f_42000_ go into slot 5; the ability must take exactly one from there, leaving
        // a count of 1.
        p.m_150109_().m_6836_(5, new ItemStack(Items.f_42000_, 2));

        // A single END-phase PlayerTickEvent is posted directly instead of ticking the world, so
        // the ability gets exactly one tick in which to act.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));

        assertTrue(game.overworld.m_8055_(p.m_20183_()).m_60713_(Blocks.f_50081_));
        assertEquals(1, p.m_150109_().m_8020_(5).m_41613_());
    }

    @Test
    void oreMagnetPullsTheDroppedIronOreButNotAnIngot() {
        ServerPlayer p = player(Abilities.OreMagnet.ID, new ItemStack(ModItems.ALUMINUM_PICKAXE.get()));
        p.m_6034_(nextX += 10, 60, 0);
        // The ore sits 5 blocks along +x from the player, so a pull toward the player shows up as
        // negative x motion on the dropped item.
        BlockPos ore = p.m_20183_().m_7918_(5, 0, 0);
        game.overworld.m_46597_(ore, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "iron_ore")).m_49966_());
        p.f_8941_.m_9280_(ore);
        // Takes the first item entity inside the ore's own block box; get(0) throws if the break
        // dropped nothing there.
        ItemEntity dropped = game.overworld.m_45976_(ItemEntity.class, new AABB(ore)).get(0);
        // The ingot is placed at the ore's centre as well, so both items are the same distance
        // from the player and only the item type can decide which one is pulled.
        ItemEntity ingot = new ItemEntity(game.overworld, ore.m_123341_() + 0.5, 60.5, 0.5, new ItemStack(Items.f_42416_));
        game.overworld.addFreshEntity(ingot);

        // The RightClickBlock on the ore triggers the magnet, and the world tick that follows lets
        // the motion be applied before it is read.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, ore, new BlockHitResult(Vec3.m_82512_(ore), Direction.UP, ore, false)));
        game.overworld.tick();

        assertTrue(dropped.m_20184_().f_82479_ < 0);
        // The comparison with Vec3.f_82478_ is exact, so the ingot must have no motion at all
        // after the tick.
        assertEquals(Vec3.f_82478_, ingot.m_20184_());
    }
}
