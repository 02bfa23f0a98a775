package net.torrario.titan_mod.item.custom.itemscustom.bows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.custom.projectiles.CeruliteArrowEntity;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class CeruliteBowTest {

    @Test
    void holdingTheBowFiresAnArrowEveryTenTicks() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "archer"));
        game.overworld.addFreshEntity(p);
        ItemStack bow = new ItemStack(ModItems.CERULITE_BOW.get());
        int start = bow.m_41720_().getUseDuration(bow);

        for (int used = 1; used <= 25; used++) bow.m_41720_().onUseTick(game.overworld, p, bow, start - used);

        var arrows = game.overworld.m_45976_(CeruliteArrowEntity.class, new AABB(-64, -64, -64, 64, 64, 64));
        assertEquals(2, arrows.size());
        assertEquals(p, arrows.get(0).m_19749_());
    }
}
