/*
 * Tests the INVERANON set by equipping all four pieces on a new player. Most tests then call the
 * chest piece's m_6883_ by hand with slot 38 instead of ticking the world. The flag f_35936_ and
 * two effect amplifiers follow a complete set and are withdrawn once a piece goes missing. They
 * are left alone when the set was never complete, and a carried VELKARITE piece must not undo
 * them. With f_35935_ set, world ticks drain getEnergy to 0 and clear that flag.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class InveranonArmorItemTest {
    /**
     * An instance field, so under JUnit's default per-method lifecycle every test loads its own
     * game.
     */
    private final StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);

    private ServerPlayer wearerOfTheFullSet() {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "flyer"));
        game.overworld.addFreshEntity(p);
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.INVERANON_HELMET.get()));
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.INVERANON_CHESTPLATE.get()));
        p.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.INVERANON_LEGGINGS.get()));
        p.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.INVERANON_BOOTS.get()));
        return p;
    }

    @Test
    void theFullSetGrantsFlightAndBlessingsThatGoWithAMissingPiece() {
        ServerPlayer p = wearerOfTheFullSet();
        ItemStack chest = p.m_6844_(EquipmentSlot.CHEST);

        // Slot 38 and false are passed for the chest item; the amplifiers read afterward must be 2
        // and 4.
        chest.m_41720_().m_6883_(chest, game.overworld, p, 38, false);
        assertTrue(p.m_150110_().f_35936_);
        assertEquals(2, p.m_21124_(MobEffects.f_19605_).m_19564_());
        assertEquals(4, p.m_21124_(MobEffects.f_19617_).m_19564_());

        // The second call sees an incomplete set right after a complete one, which must withdraw
        // both the flag and the first effect.
        p.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        chest.m_41720_().m_6883_(chest, game.overworld, p, 38, false);
        assertFalse(p.m_150110_().f_35936_);
        assertFalse(p.m_21023_(MobEffects.f_19605_));
    }

    @Test
    void aPartialSetNeverWornFullLeavesAPotionAndFlightFromElsewhere() {
        ServerPlayer p = wearerOfTheFullSet();
        // The feet piece is gone before any call, and an effect of amplifier 0 lasting 900 ticks
        // plus the flag are set by hand; the call must keep both.
        p.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 0));
        p.m_150110_().f_35936_ = true;
        ItemStack chest = p.m_6844_(EquipmentSlot.CHEST);

        chest.m_41720_().m_6883_(chest, game.overworld, p, 38, false);
        assertTrue(p.m_150110_().f_35936_);
        assertTrue(p.m_21023_(MobEffects.f_19605_));
    }

    @Test
    void aVelkaritePieceCarriedInTheInventoryLeavesTheFullSetsFlight() {
        ServerPlayer p = wearerOfTheFullSet();
        ItemStack chest = p.m_6844_(EquipmentSlot.CHEST);
        ItemStack carried = new ItemStack(ModItems.VELKARITE_BOOTS.get());

        chest.m_41720_().m_6883_(chest, game.overworld, p, 38, false);
        // The boots' m_6883_ runs after the chest's, at slot 9, so it is the last to act on the
        // flag in this pass.
        carried.m_41720_().m_6883_(carried, game.overworld, p, 9, false);
        assertTrue(p.m_150110_().f_35936_);
    }

    @Test
    void runningOutOfEnergyInTheAirStopsTheFlight() {
        ServerPlayer p = wearerOfTheFullSet();
        p.m_150110_().f_35935_ = true;

        // Stops as soon as f_35935_ clears and gives up after 1010 world ticks; energy must then
        // read 0.
        for (int i = 0; i < 1010 && p.m_150110_().f_35935_; i++) game.overworld.tick();
        assertEquals(0, InveranonArmorItem.getEnergy(p));
        assertFalse(p.m_150110_().f_35935_);
    }
}
