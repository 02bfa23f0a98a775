/*
 * Drives the ability forge blocks the way a player would. Each test places a forge, opens its menu
 * through the block's use handler, moves an item from player inventory slot 0 into the menu, then
 * sends an unlock request naming an ability. All helpers share one world, one player and a z
 * counter, so place must come before use, and use before seat. Each check reads the ability list
 * AbilityNbt stores on the seated stack and the player's f_36078_ balance. Together they cover
 * accepted unlocks, refusals, tier costs, the catalyst and the drop when a forge is broken.
 */
package net.torrario.titan_mod.block.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.RegistryObject;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.abilitys.tier1.Abilities;
import net.torrario.titan_mod.ability.abilitys.tier1.Mining3x3Ability;
import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.item.ModItems;
import net.torrario.titan_mod.net.Net;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AbilityForgeTest {

    private static StandInLoader game;
    private static ServerPlayer player;
    /**
     * Shared by every test in the class. Each place call takes the next value, so no two forges in
     * one run share a block position.
     */
    private static int nextZ;

    @BeforeAll
    static void load() {
        // Loaded once for the class. Tests share this world and player, so leftover state carries
        // over unless a helper resets it; unlock always resets the balance.
        game = StandInLoader.load(Dist.CLIENT);
        player = game.clientServerPlayer;
    }

    private static BlockPos place(RegistryObject<Block> block) {
        // Post-increment makes the first forge land at (1, 0, -3), the second at (1, 0, -2), and
        // so on.
        BlockPos pos = new BlockPos(1, 0, nextZ++ - 3);
        game.overworld.m_46597_(pos, block.get().m_49966_());
        return pos;
    }

    /**
     * Calls the block's m_6227_ with the main hand and a hit on the up face at the block's centre,
     * and requires CONSUME. The opened menu is then read from the player's containerMenu, so a
     * failed open shows up here before any caller casts it.
     */
    private static AbstractContainerMenu use(BlockPos pos) {
        BlockState state = game.overworld.m_8055_(pos);
        InteractionResult result = state.m_60734_().m_6227_(state, game.overworld, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        assertEquals(InteractionResult.CONSUME, result);
        return player.containerMenu;
    }

    /**
     * Puts one item in inventory slot 0 and has the menu move the given menu index. The stack now
     * in menu slot 0 is returned, and the forge later writes abilities onto that stack, so tests
     * assert on the returned value.
     */
    private static ItemStack seat(AbstractContainerMenu menu, int hotbarSlot0, Item item) {
        player.getInventory().m_6836_(0, new ItemStack(item));
        menu.m_7648_(player, hotbarSlot0);
        return menu.f_38839_.get(0).m_7993_();
    }

    /**
     * The balance is overwritten before each send, so every attempt starts from a known amount.
     * Callers assert straight after, which relies on the request being handled before sendToServer
     * returns.
     */
    private static void unlock(BlockPos pos, ResourceLocation id, int levels) {
        player.f_36078_ = levels;
        Net.CH.sendToServer(new Net.UnlockAbilityC2S(pos, id));
    }

    @Test
    void forgingThroughTheMenuUnlocksTheAbilityForXpLevels() {
        BlockPos pos = place(ModBlocks.ABILITY_FORGE);
        AbilityForgeMenu menu = (AbilityForgeMenu) use(pos);
        // For this menu, index 28 holds inventory slot 0; the next assert proves the pickaxe left
        // the inventory.
        ItemStack pickaxe = seat(menu, 28, ModItems.ALUMINUM_PICKAXE.get());
        assertTrue(player.getInventory().m_8020_(0).m_41619_());

        // Starting at 10 and ending at 5 shows this unlock costs 5.
        unlock(pos, Mining3x3Ability.ID, 10);

        assertEquals(List.of(Mining3x3Ability.ID), AbilityNbt.getUnlocked(menu.getInput()));
        assertEquals(1, AbilityNbt.getSlots(pickaxe));
        assertEquals(5, player.f_36078_);

        // Moving menu slot 0 returns the forged pickaxe. It lands in inventory slot 8, not 0, and
        // the menu input is left empty.
        menu.m_7648_(player, 0);
        assertTrue(menu.getInput().m_41619_());
        assertEquals(List.of(Mining3x3Ability.ID), AbilityNbt.getUnlocked(player.getInventory().m_8020_(8)));
    }

    @Test
    void forgeRefusesWhatTheItemTheTierOrThePlayerCannotPayFor() {
        BlockPos pos = place(ModBlocks.ABILITY_FORGE);
        ItemStack sword = seat(use(pos), 28, ModItems.REFINED_IRON_SWORD.get());
        // Three requests at balance 30, and none of them writes an ability or spends anything. The
        // first is a mining ability on a sword, the second is Parry, which this forge never
        // grants, and the third is an id with no ability behind it.
        unlock(pos, Mining3x3Ability.ID, 30);
        unlock(pos, Abilities.Parry.ID, 30);
        unlock(pos, ResourceLocation.m_214293_("titan_mod", "no_such_ability"), 30);
        assertEquals(List.of(), AbilityNbt.getUnlocked(sword));
        assertEquals(30, player.f_36078_);

        BlockPos second = place(ModBlocks.ABILITY_FORGE);
        ItemStack pickaxe = seat(use(second), 28, ModItems.ALUMINUM_PICKAXE.get());
        // A balance of 4 is below the cost of 5, so the pickaxe stays bare and the 4 is untouched.
        unlock(second, Mining3x3Ability.ID, 4);
        assertEquals(List.of(), AbilityNbt.getUnlocked(pickaxe));
        assertEquals(4, player.f_36078_);

        // A request sent while the player stands at x = 20 is refused. The position is restored at
        // once so the later sends are judged from the origin.
        player.m_6034_(20, 0, 0);
        unlock(second, Mining3x3Ability.ID, 30);
        player.m_6034_(0, 0, 0);
        assertEquals(List.of(), AbilityNbt.getUnlocked(pickaxe));

        // The first send charges 5 from 30. The second passes the current balance so it is not
        // reset, and it adds nothing: the list holds one id and 25 remains.
        unlock(second, Mining3x3Ability.ID, 30);
        unlock(second, Mining3x3Ability.ID, player.f_36078_);
        assertEquals(List.of(Mining3x3Ability.ID), AbilityNbt.getUnlocked(pickaxe));
        assertEquals(25, player.f_36078_);
    }

    @Test
    void anAxeTakesTheCombatAbilitiesMadeForIt() {
        BlockPos pos = place(ModBlocks.ABILITY_FORGE);
        ItemStack axe = seat(use(pos), 28, ModItems.ALUMINUM_AXE.get());

        unlock(pos, Abilities.Cleave.ID, 15);

        assertEquals(List.of(Abilities.Cleave.ID), AbilityNbt.getUnlocked(axe));
    }

    @Test
    void slotUpgradeSkipsTheGatesAndAddsASlot() {
        BlockPos pos = place(ModBlocks.ABILITY_FORGE);
        ItemStack plain = seat(use(pos), 28, Items.f_42415_);

        // The balance goes from 15 to 0, and the item ends with two slots, one more than the
        // single slot the pickaxe showed in the first test.
        unlock(pos, Abilities.SlotPlusOne.ID, 15);

        assertEquals(List.of(Abilities.SlotPlusOne.ID), AbilityNbt.getUnlocked(plain));
        assertEquals(2, AbilityNbt.getSlots(plain));
        assertEquals(0, player.f_36078_);
    }

    @Test
    void breakingAForgeDropsTheItemInItsSlot() {
        BlockPos pos = place(ModBlocks.ABILITY_FORGE);
        seat(use(pos), 28, ModItems.ALUMINUM_PICKAXE.get());

        // Removes the forge's block. The seated pickaxe must reappear as an item entity inside the
        // block's box.
        game.overworld.m_46961_(pos, false);

        assertTrue(game.overworld.m_45976_(ItemEntity.class, new AABB(pos)).stream()
                .anyMatch(e -> e.m_32055_().m_41720_() == ModItems.ALUMINUM_PICKAXE.get()));
    }

    @Test
    void secondTierForgeTakesCostTwoAbilities() {
        BlockPos pos = place(ModBlocks.ABILITY_FORGE_T2);
        AbstractContainerMenu menu = use(pos);
        assertTrue(menu instanceof AbilityForgeT2Menu);
        ItemStack sword = seat(menu, 28, ModItems.REFINED_IRON_SWORD.get());

        // The balance goes from 12 to 2, so this tier charges 10 for Parry.
        unlock(pos, Abilities.Parry.ID, 12);

        assertEquals(List.of(Abilities.Parry.ID), AbilityNbt.getUnlocked(sword));
        assertEquals(2, player.f_36078_);
    }

    @Test
    void thirdTierForgeNeedsAndConsumesACatalystForCostThree() {
        BlockPos pos = place(ModBlocks.ABILITY_FORGE_T3);
        AbilityForgeT3Menu menu = (AbilityForgeT3Menu) use(pos);
        // In the third-tier menu, index 29 is inventory slot 0.
        ItemStack boots = seat(menu, 29, ModItems.ALUMINUM_BOOTS.get());

        // With no catalyst seated, the request is refused even at 20.
        unlock(pos, Abilities.Phoenix.ID, 20);
        assertEquals(List.of(), AbilityNbt.getUnlocked(boots));

        // The same move from index 29 now sends the three plating into the catalyst slot, which
        // hasCatalyst confirms.
        player.getInventory().m_6836_(0, new ItemStack(ModItems.TAVON_PLATING.get(), 3));
        menu.m_7648_(player, 29);
        assertTrue(menu.hasCatalyst());
        unlock(pos, Abilities.Phoenix.ID, 20);

        assertEquals(List.of(Abilities.Phoenix.ID), AbilityNbt.getUnlocked(boots));
        // Going from 20 to 7 means Phoenix costs 13 here, and exactly one plating is used, leaving
        // 2.
        assertEquals(7, player.f_36078_);
        assertEquals(2, menu.be.handler().getStackInSlot(AbilityForgeT3Menu.SLOT_CATALYST).m_41613_());
    }

    @Test
    void gravityWellIsForgedOntoArmor() {
        BlockPos pos = place(ModBlocks.ABILITY_FORGE_T3);
        AbilityForgeT3Menu menu = (AbilityForgeT3Menu) use(pos);
        ItemStack chestplate = seat(menu, 29, ModItems.ALUMINUM_CHESTPLATE.get());
        // Chest armour needs the catalyst too, so plating is seated before the unlock.
        player.getInventory().m_6836_(0, new ItemStack(ModItems.TAVON_PLATING.get(), 3));
        menu.m_7648_(player, 29);

        unlock(pos, Abilities.GravityWell.ID, 20);

        assertEquals(List.of(Abilities.GravityWell.ID), AbilityNbt.getUnlocked(chestplate));
    }
}
