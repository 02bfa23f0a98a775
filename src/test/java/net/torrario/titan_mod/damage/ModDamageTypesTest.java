/*
 * Checks that a ZombieTitan's hit on a player sets the titan's isBypassRecent flag only when that
 * player wears the Velkarite chestplate. The test name ties this to reflected damage getting past
 * the titan's damage reduction.
 */
package net.torrario.titan_mod.damage;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitan;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModDamageTypesTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    static ServerPlayer player() {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "wearer"));
        game.overworld.m_7967_(p);
        return p;
    }

    @Test
    void reflectiveArmourSendsATitansHitBackPastItsDR() {
        ZombieTitan titan = ModEntites.ZOMBIE_TITAN.get().m_20615_(game.overworld);
        game.overworld.m_7967_(titan);
        // The plain player is hit first. That way the false reading is taken before the wearer's
        // hit can have set the flag on the shared titan.
        ServerPlayer plain = player();
        plain.m_6469_(plain.m_269291_().m_269333_(titan), 2F);
        assertFalse(titan.isBypassRecent());

        ServerPlayer wearer = player();
        // The same titan lands the same 2-point hit; the only change is the chestplate in the
        // chest slot.
        wearer.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.VELKARITE_CHESTPLATE.get()));
        wearer.m_6469_(wearer.m_269291_().m_269333_(titan), 2F);
        assertTrue(titan.isBypassRecent());
    }
}
