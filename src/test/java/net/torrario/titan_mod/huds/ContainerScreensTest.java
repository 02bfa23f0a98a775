/*
 * Client-side tests of the mod's container screens. A single client load supplies both the
 * Minecraft client and its server-side player, so a server menu and its client copy can be
 * compared. use() places a block and calls its use method as that player, which is how the menus
 * in these tests open. render() draws the current frame into a GuiGraphics that records textures
 * and strings. Each test ticks the overworld between changing server state and reading the client
 * side or the rendered text.
 */
package net.torrario.titan_mod.huds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.RegistryObject;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.abilitys.tier1.Mining3x3Ability;
import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.block.blocks.AbilityForgeMenu;
import net.torrario.titan_mod.block.blocks.AbilityForgeT2Menu;
import net.torrario.titan_mod.block.blocks.AbstractTurretBlockEntity;
import net.torrario.titan_mod.item.ModItems;
import net.torrario.titan_mod.net.Net;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContainerScreensTest {
    static StandInLoader game;
    static ServerPlayer player;
    /**
     * Incremented by every use() call, so blocks placed by different tests never share a position.
     */
    static int nextX;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.CLIENT);
        player = game.clientServerPlayer;
    }

    // Places the block and right-clicks it as the client's player; returns the block position.
    static BlockPos use(RegistryObject<Block> block) {
        BlockPos pos = new BlockPos(nextX++, 0, 2);
        game.overworld.m_46597_(pos, block.get().m_49966_());
        BlockState state = game.overworld.m_8055_(pos);
        // Hits the top face at the block's centre with the main hand; what opens then is up to the
        // block's own use code.
        state.m_60734_().m_6227_(state, game.overworld, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        return pos;
    }

    static List<Object> render() {
        List<Object> drawn = new ArrayList<>();
        // Only the two overridden calls are recorded, textures as ResourceLocations and strings as
        // text; every other drawing call goes to GuiGraphics as usual.
        Minecraft.m_91087_().f_91063_.render(new GuiGraphics() {
            @Override public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { drawn.add(texture); }
            @Override public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { drawn.add(text); return 0; }
        }, 0F);
        return drawn;
    }

    @Test
    void theForgeOpensItsScreenOnTheClientWhichFollowsTheServersItem() {
        BlockPos pos = use(ModBlocks.ABILITY_FORGE);
        AbilityForgeMenu server = (AbilityForgeMenu) player.containerMenu;
        AbilityForgeMenu client = (AbilityForgeMenu) Minecraft.m_91087_().f_91074_.containerMenu;
        assertTrue(Minecraft.m_91087_().screen instanceof AbilityForgeScreen);
        // The item is placed in the server block entity's handler, not in the client menu.
        server.be.handler().setStackInSlot(0, new ItemStack(ModItems.ALUMINUM_PICKAXE.get()));
        game.overworld.tick();

        // After one tick the client menu's input must show the item placed on the server.
        assertEquals(ModItems.ALUMINUM_PICKAXE.get(), client.getInput().m_41720_());
        List<Object> drawn = render();
        assertTrue(drawn.contains(ResourceLocation.m_214293_("titan_mod", "textures/gui/container/forge.png")));
        assertTrue(drawn.contains("Unlock Abilities"));

        // The server player gets 10 in f_36078_ before the unlock request goes through Net.CH as a
        // client-to-server message, which is handled on the next tick.
        player.f_36078_ = 10;
        Net.CH.sendToServer(new Net.UnlockAbilityC2S(pos, Mining3x3Ability.ID));
        game.overworld.tick();
        // The unlocked ID is read back from the client menu's input, so the check covers both the
        // server change and its sync.
        assertEquals(List.of(Mining3x3Ability.ID), AbilityNbt.getUnlocked(client.getInput()));
    }

    @Test
    void theSecondTierForgeScreenShowsTheLevelsTheServerTakesForCostTwoAbilities() {
        use(ModBlocks.ABILITY_FORGE_T2);
        ((AbilityForgeT2Menu) player.containerMenu).be.handler().setStackInSlot(0, new ItemStack(ModItems.REFINED_IRON_SWORD.get()));
        game.overworld.tick();

        AbilityForgeT2Screen screen = (AbilityForgeT2Screen) Minecraft.m_91087_().screen;
        // The cursor sits 100 to the left of the panel's left edge and 40 below its top; twenty
        // scrolls of -1 there must bring the "10L" cost text into the rendered frame.
        Minecraft.m_91087_().mouseHandler.onMove(screen.getGuiLeft() - 100, screen.getGuiTop() + 40);
        for (int i = 0; i < 20; i++) Minecraft.m_91087_().mouseHandler.onScroll(-1);

        assertTrue(render().contains("10L"));
    }

    @Test
    void aClickBelowTheLastDrawnRowOfTheSecondTierForgeUnlocksNothing() {
        use(ModBlocks.ABILITY_FORGE_T2);
        AbilityForgeT2Menu server = (AbilityForgeT2Menu) player.containerMenu;
        server.be.handler().setStackInSlot(0, new ItemStack(ModItems.REFINED_IRON_SWORD.get()));
        game.overworld.tick();
        // Both the server and client players get 100, so a failed unlock cannot be put down to a
        // lack of levels.
        player.f_36078_ = Minecraft.m_91087_().f_91074_.f_36078_ = 100;

        AbilityForgeT2Screen screen = (AbilityForgeT2Screen) Minecraft.m_91087_().screen;
        // x is max(4, guiLeft - 128) + 10; y is guiTop + 26 + 9 rows of 14 + 5, which is 5 pixels
        // into a tenth row. For example, guiTop 50 gives 50 + 26 + 126 + 5 = 207.
        Minecraft.m_91087_().mouseHandler.onMove(Math.max(4, screen.getGuiLeft() - 128) + 10, screen.getGuiTop() + 26 + 9 * 14 + 5);
        Minecraft.m_91087_().mouseHandler.onPress(0);
        game.overworld.tick();
        // The click must leave the server's item with no unlocked abilities.
        assertEquals(List.of(), AbilityNbt.getUnlocked(server.be.handler().getStackInSlot(0)));
    }

    @Test
    void theSpireScreenShowsTheAmmoTheServersTurretCounts() {
        BlockPos pos = use(ModBlocks.ECLIPSE_SPIRE);
        ((ItemStackHandler) ((AbstractTurretBlockEntity) game.overworld.m_7702_(pos)).getItemHandler()).setStackInSlot(0, new ItemStack(ModItems.CERULITE_BULLET.get(), 20));
        // The turret's slot 0 gets 20 bullets on the server, and after the tick the spire screen
        // must print "Ammo: 20".
        game.overworld.tick();

        assertTrue(render().contains("Ammo: 20"));
    }

    @Test
    void theInventoryListsTheHeldItemsAbilitiesBesideItAndAClickedRowIsSelectedOnTheServer() {
        ItemStack pickaxe = new ItemStack(ModItems.ALUMINUM_PICKAXE.get());
        // One slot and one unlocked ability, but nothing selected yet, which matches the expected
        // header "Abilities (0/1)".
        AbilityNbt.setSlots(pickaxe, 1);
        AbilityNbt.addUnlocked(pickaxe, Mining3x3Ability.ID);
        player.m_21008_(InteractionHand.MAIN_HAND, pickaxe);
        Minecraft mc = Minecraft.m_91087_();
        // Both players hold the pickaxe; the selection is later read from the server player's held
        // stack, so it has to arrive through the click.
        mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, pickaxe.m_41777_());

        // The inventory screen is opened directly, with no block, and still lists the held item's
        // abilities.
        InventoryScreen screen = new InventoryScreen(mc.f_91074_);
        mc.setScreen(screen);
        assertTrue(render().contains("Abilities (0/1)"));

        // A click 100 to the left of the panel and 20 below its top must pick the only listed
        // ability and select it on the server, which is checked with no tick in between.
        mc.mouseHandler.onMove(screen.getGuiLeft() - 100, screen.getGuiTop() + 20);
        mc.mouseHandler.onPress(0);
        assertEquals(List.of(Mining3x3Ability.ID), AbilityNbt.getSelected(player.m_21205_()));
    }
}
