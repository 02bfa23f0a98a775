/*
 * Checks a FROSTFORGED_BLADE release on a dedicated-server game. The player starts using the
 * blade, then releaseUsing is called directly. The test then reads the player's velocity, both
 * zombies and the item's cooldown entry.
 */
package net.torrario.titan_mod.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class DashSwordBaseTest {

    @Test
    void releasingAChargedBladeLungesForwardAndCutsOnlyWhatIsAhead() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "duelist"));
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FROSTFORGED_BLADE.get()));
        // One zombie at z 3 and one at z -3 give a target on each side along z, while the velocity
        // asserted below points toward positive z.
        Zombie ahead = EntityType.f_20501_.m_20615_(game.overworld), behind = EntityType.f_20501_.m_20615_(game.overworld);
        ahead.m_6021_(0, 0, 3);
        behind.m_6021_(0, 0, -3);
        game.overworld.addFreshEntity(ahead);
        game.overworld.addFreshEntity(behind);
        float health = behind.m_21223_();
        ItemStack blade = p.m_21205_();

        blade.m_41720_().use(game.overworld, p, InteractionHand.MAIN_HAND);
        // Passing getUseDuration minus 20 as the time left makes the release count as 20 ticks of
        // charge.
        blade.m_41720_().releaseUsing(blade, game.overworld, p, blade.m_41720_().getUseDuration(blade) - 20);

        assertEquals(new Vec3(0, 0, 4.25), p.m_20184_());
        assertTrue(ahead.m_21224_());
        // The zombie at z -3 must keep the health recorded before the blade was used.
        assertEquals(health, behind.m_21223_());
        assertTrue(p.m_36335_().m_41519_(blade.m_41720_()));
    }
}
