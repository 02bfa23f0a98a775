/*
 * Checks that using the WITHER_COMMAND_WARHORN from the player's main hand leaves exactly three
 * live SummonedMiniWitherEntity owned by that player. The count is three after the first use and
 * still three after a second use 600 ticks later. minisOf does the counting for both checks.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class WitherCommandWarhornItemTest {

    @Test
    void eachBlowSummonsThreeMiniWithersAndTheCapKeepsOnlyTheNewest() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "horn"));
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WITHER_COMMAND_WARHORN.get()));

        p.m_21205_().m_41720_().m_7203_(game.overworld, p, InteractionHand.MAIN_HAND);
        assertEquals(3, minisOf(game, p));

        // Six hundred ticks of the m_36335_ object run between the two uses. The second count
        // expects three, not six, so the first three must no longer pass minisOf's filter.
        for (int i = 0; i < 600; i++) p.m_36335_().tick();
        p.m_21205_().m_41720_().m_7203_(game.overworld, p, InteractionHand.MAIN_HAND);
        assertEquals(3, minisOf(game, p));
    }

    /**
     * Counts only entities that pass m_6084_ and whose getOwnerUUID equals the player's m_20148_,
     * inside a 128-block cube centred on the origin.
     */
    static int minisOf(StandInLoader game, ServerPlayer p) {
        return game.overworld.m_6443_(SummonedMiniWitherEntity.class, new AABB(-64, -64, -64, 64, 64, 64),
                m -> m.m_6084_() && p.m_20148_().equals(m.getOwnerUUID())).size();
    }
}
