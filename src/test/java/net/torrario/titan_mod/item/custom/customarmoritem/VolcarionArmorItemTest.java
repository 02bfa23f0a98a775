/*
 * Tests the VOLCARION dash on a CLIENT-side load, where the game supplies clientServerPlayer and
 * dash requests go through ModNetworking.CHANNEL as DashInputC2SPacket messages. Both tests share
 * that one player, equipped once with the full set. They measure VolcarionArmorItem.getEnergy only
 * as differences from values read within the same test. Each dash is followed by 8 overworld ticks
 * before the next request.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import net.torrario.titan_mod.net.DashInputC2SPacket;
import net.torrario.titan_mod.net.ModNetworking;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VolcarionArmorItemTest {

    static StandInLoader game;
    /**
     * Static, so energy spent in one test carries into the other; each test compares only against
     * values it reads itself.
     */
    static ServerPlayer player;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.CLIENT);
        player = game.clientServerPlayer;
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.VOLCARION_HELMET.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.VOLCARION_CHESTPLATE.get()));
        player.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.VOLCARION_LEGGINGS.get()));
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.VOLCARION_BOOTS.get()));
    }

    static void tick(int times) {
        for (int i = 0; i < times; i++) game.overworld.tick();
    }

    @Test
    void aDashMessageLaunchesTheWearerAndHurtsWhatIsInTheWay() {
        Zombie zombie = EntityType.f_20501_.m_20615_(game.overworld);
        // The zombie stands 2 blocks along z from the player, in line with the (0, 0, 15) velocity
        // asserted after the dash.
        zombie.m_6021_(player.m_20185_(), player.m_20186_(), player.m_20189_() + 2);
        game.overworld.addFreshEntity(zombie);
        float health = zombie.m_21223_();
        int energy = VolcarionArmorItem.getEnergy(player);

        ModNetworking.CHANNEL.sendToServer(new DashInputC2SPacket());
        tick(1);

        // One tick after the message, energy must be down by exactly 250, the same figure the
        // drain loop below uses as its threshold.
        assertEquals(energy - 250, VolcarionArmorItem.getEnergy(player));
        assertEquals(new Vec3(0, 0, 15), player.m_20184_());
        assertTrue(zombie.m_21223_() < health);
        tick(8);
    }

    @Test
    void aDashNeedsTheFullSetNoDashInProgressAndEnoughEnergy() {
        int energy = VolcarionArmorItem.getEnergy(player);
        ModNetworking.CHANNEL.sendToServer(new DashInputC2SPacket());
        // Two requests back to back must cost only one 250, so the second is refused while the
        // first dash is in progress.
        ModNetworking.CHANNEL.sendToServer(new DashInputC2SPacket());
        assertEquals(energy - 250, VolcarionArmorItem.getEnergy(player));
        tick(8);

        // Keeps dashing until less than 250 remains, so the next request is refused for lack of
        // energy.
        while (VolcarionArmorItem.getEnergy(player) >= 250) {
            ModNetworking.CHANNEL.sendToServer(new DashInputC2SPacket());
            tick(8);
        }
        int drained = VolcarionArmorItem.getEnergy(player);
        ModNetworking.CHANNEL.sendToServer(new DashInputC2SPacket());
        assertEquals(drained, VolcarionArmorItem.getEnergy(player));

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        helmet.m_41720_().m_6883_(helmet, game.overworld, player, 39, false);
        // One m_6883_ call on the worn helmet adds 2 energy.
        assertEquals(drained + 2, VolcarionArmorItem.getEnergy(player));

        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        // The helmet stack is no longer in HEAD here, so the call must leave energy unchanged; the
        // stack goes back into HEAD right after.
        helmet.m_41720_().m_6883_(helmet, game.overworld, player, 39, false);
        assertEquals(drained + 2, VolcarionArmorItem.getEnergy(player));
        player.m_8061_(EquipmentSlot.HEAD, helmet);

        // At 2 per call, 600 calls offer up to 1200 more energy, and the total must end exactly at
        // getMaxEnergy.
        for (int i = 0; i < 600; i++) helmet.m_41720_().m_6883_(helmet, game.overworld, player, 39, false);
        assertEquals(VolcarionArmorItem.getMaxEnergy(), VolcarionArmorItem.getEnergy(player));
    }
}
