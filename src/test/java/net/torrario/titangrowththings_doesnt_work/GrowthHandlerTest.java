/*
 * Drives one growth-serum shot end to end: after running titan_hardmode, it gives a player the
 * syringe gun in the main hand and a growth serum stack, adds a zombie close by, uses the held
 * item, ticks the overworld ten times, then expects the zombie removed and one ZombieTitan near
 * it.
 */
package net.torrario.titangrowththings_doesnt_work;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitan;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class GrowthHandlerTest {

    @Test
    void aGrowthSerumShotTurnsAZombieIntoAZombieTitanInHardmode() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        game.execute("titan_hardmode");
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "medic"));
        p.m_6034_(3000, 60, 0);
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SYRINGE_GUN.get()));
        p.m_150109_().m_6836_(5, new ItemStack(ModItems.GROWTH_SERUM.get()));
        Zombie zombie = new Zombie(EntityType.f_20501_, game.overworld);
        zombie.m_6034_(3000, 60, 5);
        game.overworld.addFreshEntity(zombie);

        p.m_21205_().m_41720_().m_7203_(game.overworld, p, InteractionHand.MAIN_HAND);
        // Results are checked only after these ten ticks, so anything the shot schedules for later
        // must finish within them.
        for (int i = 0; i < 10; i++) game.overworld.tick();

        assertTrue(zombie.isRemoved());
        // Finds ZombieTitan entities in a box taken from the removed zombie, with an always-true
        // filter; exactly one must exist, so none or two both fail.
        assertEquals(1, game.overworld.m_6443_(ZombieTitan.class, zombie.m_20191_().m_82400_(4), t -> true).size());
    }
}
