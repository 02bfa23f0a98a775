/*
 * Uses the SPIDER_PREIST spawn egg on a client-side loader: a player at x 5000 holding the egg
 * uses it on the upper face of the block at 5003, 63, 0. Afterwards, exactly one SpiderPriest must
 * be within 16 blocks, with m_21233_ at 70, and the renderer registered for that type must be
 * named SpiderPriestRenderer.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.client.renderers.preists.SpiderPriestRenderer;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class SpiderPriestTest {

    @Test
    void itsSpawnEggPutsASpiderPriestInTheWorldWithItsAttributesAndRenderer() {
        StandInLoader game = StandInLoader.load(Dist.CLIENT);
        // The player is never added to the level; it only holds the egg and serves as the user in
        // the use context.
        ServerPlayer player = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "Breeder"));
        player.m_6034_(5000, 64, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SPIDER_PREIST_SPAWN_EGG.get()));
        BlockPos ground = new BlockPos(5003, 63, 0);

        // The hit result names the ground block and its UP face, so the egg acts as if used on top
        // of that block.
        player.m_21205_().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                BlockHitResult.m_82426_(Vec3.m_82512_(ground), Direction.UP, ground)));

        List<SpiderPriest> spawned = game.overworld.m_45976_(SpiderPriest.class, player.m_20191_().m_82400_(16));
        assertEquals(1, spawned.size());
        assertEquals(70F, spawned.get(0).m_21233_());
        // The loader's renderer table is looked up by `keyOf` of the entity type, and the stored
        // value is compared with the renderer's class name.
        assertEquals(SpiderPriestRenderer.class.getName(), game.entityRenderers().get(StandInLoader.keyOf(ModEntites.SPIDER_PREIST.get())));
    }
}
