/*
 * Fires a DRIPSTONE_LAUNCHER twice in a row through its use method on a shared dedicated-server
 * game. After each shot it counts DripstoneBoltEntity instances in a box around the origin. The
 * first use must give CONSUME and leave exactly one bolt whose m_19749_ is the shooter. The
 * immediate second use must give FAIL and add no bolt.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.custom.projectiles.DripstoneBoltEntity;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DripstoneLauncherItemTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    @Test
    void firingLaunchesABoltOwnedByTheShooterThenWaitsForTheCooldown() {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "shooter"));
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DRIPSTONE_LAUNCHER.get()));

        assertEquals(InteractionResult.CONSUME, p.m_21205_().m_41720_().use(game.overworld, p, InteractionHand.MAIN_HAND).m_19089_());
        // The box spans -64 to 64 on every axis around the origin, where the player was added
        // without being moved.
        List<DripstoneBoltEntity> bolts = game.overworld.m_45976_(DripstoneBoltEntity.class, new AABB(-64, -64, -64, 64, 64, 64));
        assertEquals(1, bolts.size());
        assertEquals(p, bolts.get(0).m_19749_());

        assertEquals(InteractionResult.FAIL, p.m_21205_().m_41720_().use(game.overworld, p, InteractionHand.MAIN_HAND).m_19089_());
        assertEquals(1, game.overworld.m_45976_(DripstoneBoltEntity.class, new AABB(-64, -64, -64, 64, 64, 64)).size());
    }
}
