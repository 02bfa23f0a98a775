package net.torrario.titan_mod.item.custom.customarmoritem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class HealthBoostArmorItemTest {

    @Test
    void wearingFridonChestAndLegsRaisesMaxHealthAndTakingThemOffLowersIt() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "wearer"));
        game.overworld.addFreshEntity(p);

        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.FRIDON_CHESTPLATE.get()));
        p.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.FRIDON_LEGGINGS.get()));
        p.m_8119_();
        assertEquals(53, p.m_21233_());

        p.m_8061_(EquipmentSlot.LEGS, ItemStack.f_41583_);
        p.m_8119_();
        assertEquals(40, p.m_21233_());
    }
}
