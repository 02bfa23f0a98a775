/*
 * Gives a player a Stoneheart Focus with 700 "soul_energy" and calls m_20260_(true) on the player.
 * It uses the item once next to a single f_50652_ block and checks that the tag dropped to 400 and
 * the block is still f_50652_.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class StoneheartFocusItemTest {

    @Test
    void anEruptionBesideAWallLeavesTheWallStanding() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "mason"));
        p.m_6034_(9000, 64, 0);
        game.overworld.addFreshEntity(p);
        // The block is at x 9006, six from the player's 9000, and at y 65, one above the player's
        // 64.
        BlockPos wall = new BlockPos(9006, 65, 0);
        game.overworld.m_46597_(wall, Blocks.f_50652_.m_49966_());
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STONEHEART_FOCUS.get()));
        p.m_21205_().m_41784_().m_128405_("soul_energy", 700);
        p.m_20260_(true);

        p.m_21205_().m_41720_().use(game.overworld, p, InteractionHand.MAIN_HAND);

        // 700 - 400 = 300 spent by one use; the value is read back from the same "soul_energy" key
        // written before the use.
        assertEquals(400, p.m_21205_().m_41784_().m_128451_("soul_energy"));
        assertEquals(Blocks.f_50652_, game.overworld.m_8055_(wall).m_60734_());
    }
}
