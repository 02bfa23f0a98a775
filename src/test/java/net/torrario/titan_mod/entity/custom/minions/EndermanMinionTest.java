/*
 * Checks that an Endermanpreist hit twice by a player spawns two EndermanMinion entities near
 * itself, that each minion targets that player, and that the minions last exactly 600 ticks.
 * Before the run, the player's attribute base value and its health are both raised to 1.0E9.
 */
package net.torrario.titan_mod.entity.custom.minions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.Endermanpreist;
import org.junit.jupiter.api.Test;

class EndermanMinionTest {

    @Test
    void anEndermanPriestCallsTwoMinionsOnItsFoeThatFadeAfterThirtySeconds() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerLevel level = game.overworld;
        ServerPlayer foe = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Foe"));
        foe.m_21051_(Attributes.f_22276_).m_22100_(1.0E9);
        foe.m_21153_(1.0E9F);
        foe.m_6034_(40, 64, 0);
        level.m_7967_(foe);
        Endermanpreist priest = ModEntites.ENDERMAN_PREIST.get().m_20615_(level);
        priest.m_6034_(0, 64, 0);
        level.m_7967_(priest);
        // Two hits of 1 from the foe; after these and a single level tick, the minions must
        // already be present.
        priest.m_6469_(priest.m_269291_().m_269075_(foe), 1);
        priest.m_6469_(priest.m_269291_().m_269075_(foe), 1);

        level.tick();

        // The search box is the priest's bounding box grown by 8 on every side, so a minion
        // farther out is not counted.
        List<EndermanMinion> minions = level.m_6443_(EndermanMinion.class, priest.m_20191_().m_82400_(8), m -> true);
        assertEquals(2, minions.size());
        for (EndermanMinion minion : minions) {
            assertEquals(foe, minion.m_5448_());
        }
        // The first tick plus these 599 make 600, and no minion may be gone yet; the following
        // tick, the 601st, must remove every one of them.
        for (int i = 0; i < 599; i++) level.tick();
        assertTrue(minions.stream().noneMatch(m -> m.isRemoved()));
        level.tick();
        assertTrue(minions.stream().allMatch(m -> m.isRemoved()));
    }
}
