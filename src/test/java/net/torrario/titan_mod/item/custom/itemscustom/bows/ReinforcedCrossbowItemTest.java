/*
 * Charges a Reinforced Crossbow through the player's f_8941_ with two f_42412_ in slot 8. A 5-tick
 * draw must leave CrossbowItem.m_40932_ false. A 30-tick draw must make it true and drop the arrow
 * stack to 1. A third use must clear it again, end m_6117_, and leave exactly one SpectralArrow
 * within 4 blocks whose m_36789_ is 1.4 times that of a newly built SpectralArrow.
 */
package net.torrario.titan_mod.item.custom.itemscustom.bows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class ReinforcedCrossbowItemTest {

    @Test
    void aFullChargeLoadsOneArrowAndTheNextUseShootsIt() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "crossbowman"));
        p.m_6021_(-9000, 64, 0);
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.REINFORCED_CROSSBOW.get()));
        // Two arrows go in; the short draw must use none, and the full charge is expected to leave
        // 1.
        ItemStack arrows = new ItemStack(Items.f_42412_, 2);
        p.m_150109_().m_6836_(8, arrows);
        // Read once and reused for every later m_6261_ and m_40932_ call.
        ItemStack crossbow = p.m_21205_();

        p.f_8941_.m_6261_(p, game.overworld, crossbow, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 5; i++) p.m_8119_();
        p.m_21253_();
        // Five ticks with m_21253_ leaves nothing loaded, while the 30-tick draw below is expected
        // to load.
        assertFalse(CrossbowItem.m_40932_(crossbow));

        p.f_8941_.m_6261_(p, game.overworld, crossbow, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 30; i++) p.m_8119_();
        p.m_21253_();
        assertTrue(CrossbowItem.m_40932_(crossbow));
        assertEquals(1, arrows.m_41613_());

        p.f_8941_.m_6261_(p, game.overworld, crossbow, InteractionHand.MAIN_HAND);
        // No ticks are run for this third use; the shot and the cleared state must show up right
        // after the m_6261_ call.
        assertFalse(CrossbowItem.m_40932_(crossbow));
        assertFalse(p.m_6117_());
        List<AbstractArrow> shot = game.overworld.m_45976_(AbstractArrow.class, p.m_20191_().m_82400_(4));
        assertEquals(1, shot.size());
        assertTrue(shot.get(0) instanceof SpectralArrow);
        // The expected value is scaled from m_36789_ of a new SpectralArrow for the same level and
        // player, not from a fixed number; the tolerance is 1e-9.
        assertEquals(1.4 * new SpectralArrow(game.overworld, p).m_36789_(), shot.get(0).m_36789_(), 1e-9);
    }
}
