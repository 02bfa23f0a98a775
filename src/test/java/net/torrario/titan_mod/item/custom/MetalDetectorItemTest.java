/*
 * Places a VELKARITE and a TAVON ore block under a clicked position far out at x -7000. It then
 * calls the METAL_DETECTOR's m_6225_ once with a UseOnContext for that position, and reads the
 * player's messages and the stack afterwards.
 */
package net.torrario.titan_mod.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class MetalDetectorItemTest {

    @Test
    void theDetectorReportsOnlyBlocksInItsValuablesTagAndWears() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "prospector"));
        game.overworld.addFreshEntity(p);
        BlockPos clicked = new BlockPos(-7000, 10, 0);
        // The two blocks go at offsets 3 and 5 from the clicked y of 10, yet a single message is
        // expected and it names y 7, so only one of them may be reported.
        game.overworld.m_46597_(clicked.m_6625_(3), ModBlocks.VELKARITE_STONE_ORE.get().m_49966_());
        game.overworld.m_46597_(clicked.m_6625_(5), ModBlocks.TAVON_STONE_ORE.get().m_49966_());
        ItemStack detector = new ItemStack(ModItems.METAL_DETECTOR.get());

        detector.m_41720_().m_6225_(new UseOnContext(game.overworld, p, detector, clicked));

        assertEquals(1, p.receivedMessages().size());
        assertTrue(p.receivedMessages().get(0).getString().endsWith("at (-7000, 7,0)"));
        // One call must move the stack's m_41773_ value from its starting state to exactly 1.
        assertEquals(1, detector.m_41773_());
    }
}
