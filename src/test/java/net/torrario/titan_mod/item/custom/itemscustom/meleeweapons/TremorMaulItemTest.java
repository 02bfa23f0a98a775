/*
 * One player holding the Tremor Maul hits a zombie 1.5 ahead in z twice, first normally and then
 * after m_6858_(true). The first hit is expected to take the target from 20 to 14, leave the
 * bystander at -2 untouched at 20, and wear the maul by 2. The second hit must leave the bystander
 * reporting m_21224_ and put the maul on cooldown.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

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
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class TremorMaulItemTest {

    /**
     * Uses m_6021_ at x 9000, y 64, so only z differs between zombies: the target at 1.5 and the
     * bystander at -2 are 3.5 apart.
     */
    static Zombie zombie(StandInLoader game, double z) {
        Zombie zombie = EntityType.f_20501_.m_20615_(game.overworld);
        zombie.m_6021_(9000, 64, z);
        game.overworld.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void aHitsBonusCountsOnlyAboveTheSwingAndOnlyASprintingHitShakesTheCrowd() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "mauler"));
        p.m_6021_(9000, 64, 0);
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TREMOR_MAUL.get()));
        // One player tick after equipping, before the first hit.
        p.m_8119_();
        Zombie target = zombie(game, 1.5), bystander = zombie(game, -2);

        p.m_5706_(target);
        // 20 - 14 = 6 damage from the first hit.
        assertEquals(14, target.m_21223_());
        assertEquals(20, bystander.m_21223_());
        assertEquals(2, p.m_21205_().m_41773_());

        // Ten ticks are run on the target itself, not on the player or the level, before the
        // second hit.
        for (int i = 0; i < 10; i++) target.m_8119_();
        p.m_6858_(true);
        p.m_5706_(target);
        assertTrue(bystander.m_21224_());
        assertTrue(p.m_36335_().m_41519_(ModItems.TREMOR_MAUL.get()));
    }
}
