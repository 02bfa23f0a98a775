/*
 * Tests the right-click handler that fires needle rockets from items that carry the
 * projectile-shot enchantment. Each test builds a server player at a chosen x, puts the item in
 * the main hand and posts a RightClickItem event on the Forge bus. rockets() then searches a box 8
 * blocks wide around that x, between y 60 and 70. The two tests use x 0 and x 100, so rockets from
 * one are never counted by the other.
 */
package net.torrario.titan_mod.events;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.enchantment.ModEnchantments;
import net.torrario.titan_mod.entity.custom.projectiles.NeedleRocketEntity;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModRightClickEventsTest {
    static StandInLoader game;

    @BeforeAll
    static void load() { game = StandInLoader.load(Dist.DEDICATED_SERVER); }

    static ServerPlayer player(double x) {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "P"));
        p.m_6034_(x, 64, 0);
        // This attribute value of 2 comes back as the + 2 term in the first test's expected rocket
        // damage.
        p.m_21051_(Attributes.f_22281_).m_22100_(2);
        game.overworld.addFreshEntity(p);
        return p;
    }

    static ItemStack enchanted(ItemStack stack) {
        stack.m_41663_(ModEnchantments.PROJECTILE_SHOT.get(), 1);
        return stack;
    }

    static PlayerInteractEvent.RightClickItem rightClick(Player p, ItemStack held) {
        p.m_21008_(InteractionHand.MAIN_HAND, held);
        // The event is posted directly, so no vanilla item use runs first; whatever cancels it or
        // spawns rockets comes from a bus listener.
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    static List<NeedleRocketEntity> rockets(double x) {
        return game.overworld.m_6443_(NeedleRocketEntity.class, new AABB(x - 4, 60, -4, x + 4, 70, 4), r -> true);
    }

    @Test
    void rightClickWithAProjectileShotSwordLaunchesANeedleRocketInsteadOfTheSwordsUse() {
        ServerPlayer p = player(0);
        ItemStack sword = enchanted(new ItemStack(ModItems.ALUMINUM_SWORD1.get()));

        PlayerInteractEvent.RightClickItem event = rightClick(p, sword);

        // A cancelled event with SUCCESS as its result stands in the way of the sword's own use.
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        List<NeedleRocketEntity> rockets = rockets(0);
        assertEquals(1, rockets.size());
        NeedleRocketEntity rocket = rockets.get(0);
        // Damage is the sword's m_43299_ value plus the 2 set in player(), times 0.25; for
        // example, a value of 6 gives (6 + 2) * 0.25 = 2.
        assertEquals((((SwordItem) sword.m_41720_()).m_43299_() + 2) * 0.25f, rocket.getBaseDamage(), 1e-6);
        // Vectors are compared exactly: the velocity must equal the player's m_20154_ vector
        // scaled by 3.0, and the start height must match m_20188_.
        assertEquals(p.m_20154_().m_82490_(3.0), rocket.m_20184_());
        assertEquals(p.m_20188_(), rocket.m_20186_(), 1e-9);
        // The player must be the rocket's owner, checked by identity.
        assertSame(p, rocket.m_19749_());
    }

    @Test
    void onlyEnchantedItemsFireNonSwordsFireAtAQuarterAndClientsFireNothing() {
        ServerPlayer p = player(100);
        // Without the enchantment the event stays uncancelled and no rocket appears, so an empty
        // search after this click means nothing was fired.
        PlayerInteractEvent.RightClickItem plain = rightClick(p, new ItemStack(ModItems.ALUMINUM_SWORD1.get()));
        assertFalse(plain.isCanceled());
        assertTrue(rockets(100).isEmpty());

        // An enchanted non-sword item (Items.f_42415_) still fires, with a flat damage of 0.25; it
        // is the first rocket found near x 100 because the plain click made none.
        rightClick(p, enchanted(new ItemStack(Items.f_42415_)));
        assertEquals(0.25f, rockets(100).get(0).getBaseDamage());

        ClientLevel clientLevel = new ClientLevel();
        LocalPlayer client = new LocalPlayer(clientLevel, new GameProfile(UUID.randomUUID(), "C"));
        clientLevel.addFreshEntity(client);
        // On a client player the event is still cancelled, but the client level must hold no
        // rocket anywhere in a box of plus or minus 1,000,000.
        PlayerInteractEvent.RightClickItem onClient = rightClick(client, enchanted(new ItemStack(ModItems.ALUMINUM_SWORD1.get())));
        assertTrue(onClient.isCanceled());
        assertTrue(clientLevel.m_6443_(NeedleRocketEntity.class, new AABB(-1e6, -1e6, -1e6, 1e6, 1e6, 1e6), r -> true).isEmpty());
    }
}
