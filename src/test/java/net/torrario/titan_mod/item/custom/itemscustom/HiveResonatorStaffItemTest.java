/*
 * Loads a dedicated-server game and places a player holding the Hive Resonator Staff two blocks
 * from a zombie, with 990 "soul_energy" written to the stack's tag. It calls the item's use once,
 * then collects every Silverfish inside a box grown by 8 around the player. It checks that the box
 * holds at least one and that each one reports the zombie from m_5448_.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class HiveResonatorStaffItemTest {

    @Test
    void theSummonedSwarmTargetsTheEnemyNearby() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "hive"));
        p.m_6034_(7000, 64, 0);
        game.overworld.addFreshEntity(p);
        Zombie zombie = EntityType.f_20501_.m_20615_(game.overworld);
        // The zombie stands at x 7002 and the player at 7000 on the same y and z, two blocks apart
        // and well inside the 8-block search box.
        zombie.m_6034_(7002, 64, 0);
        game.overworld.addFreshEntity(zombie);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HIVE_RESONATOR_STAFF.get()));
        // The test writes 990 to the tag but never reads it back, so whatever the summon costs is
        // not checked here.
        p.m_21205_().m_41784_().m_128405_("soul_energy", 990);

        p.m_21205_().m_41720_().use(game.overworld, p, InteractionHand.MAIN_HAND);

        // The predicate accepts every Silverfish in the box, so any silverfish that got there some
        // other way must also target the zombie.
        List<Silverfish> swarm = game.overworld.m_6443_(Silverfish.class, p.m_20191_().m_82400_(8), s -> true);
        assertFalse(swarm.isEmpty());
        // An empty list would pass this loop without checking anything, which is why the non-empty
        // assertion comes first.
        for (Silverfish s : swarm) assertEquals(zombie, s.m_5448_());
    }
}
