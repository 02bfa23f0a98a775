/*
 * Checks values produced by mod armour on a player in a fresh dedicated-server game per test.
 * Pieces go into EquipmentSlots, one m_8119_ step runs, and the values are read back. Removing the
 * FRIDON_LEGGINGS drops the first value from 53 to 40, so with the chestplate still worn the
 * leggings account for 13 of it.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class HealthBoostArmorItemTest {

    /**
     * Loads a new game on every call, so the two tests never share a world or a player.
     */
    static ServerPlayer wearer() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "wearer"));
        game.overworld.addFreshEntity(p);
        return p;
    }

    @Test
    void wearingFridonChestAndLegsRaisesMaxHealthAndTakingThemOffLowersIt() {
        ServerPlayer p = wearer();

        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.FRIDON_CHESTPLATE.get()));
        p.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.FRIDON_LEGGINGS.get()));
        p.m_8119_();
        assertEquals(53, p.m_21233_());

        // The leggings are replaced by ItemStack.f_41583_, and the value is read only after the
        // following step.
        p.m_8061_(EquipmentSlot.LEGS, ItemStack.f_41583_);
        p.m_8119_();
        assertEquals(40, p.m_21233_());
    }

    @Test
    void theCeruliteSetGivesItsWearerItsMaterialsArmourToughnessAndKnockbackResistance() {
        ServerPlayer p = wearer();

        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.CERULITE_HELMET.get()));
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.CERULITE_CHESTPLATE.get()));
        p.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.CERULITE_LEGGINGS.get()));
        p.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.CERULITE_BOOTS.get()));
        // One step after all four pieces, as in the first test, before anything is read.
        p.m_8119_();

        // 396 + 1200 + 900 + 396 armour, held at the game's cap of 30; 4 x 5 toughness; 47 knockback resistance held at 1
        assertEquals(30, p.m_21230_());
        assertEquals(20, p.m_21133_(Attributes.f_22285_));
        assertEquals(1, p.m_21133_(Attributes.f_22278_));
    }
}
