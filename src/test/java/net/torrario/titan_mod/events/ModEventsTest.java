/*
 * Checks that adding a named wither to a server level puts a TitanbossWither in its place, while
 * zombies and withers on a client level are added unchanged. The server level comes from a
 * dedicated-server load done once before the test.
 */
package net.torrario.titan_mod.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.custom.overridenbosses.TitanbossWither;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModEventsTest {
    static ServerLevel level;

    @BeforeAll
    static void load() { level = StandInLoader.load(Dist.DEDICATED_SERVER).overworld; }

    @Test
    void aNamedWitherPassesItsNameOnWhileOtherMobsAndClientLevelsAreLeftAlone() {
        WitherBoss named = new WitherBoss(EntityType.f_20496_, level);
        named.m_6034_(500, 70, 0);
        named.m_6593_(Component.m_237113_("Gary"));
        named.m_20340_(true);
        // addFreshEntity returns false for the named wither because it is swapped rather than
        // added; the box reaching 5 blocks out from 500, 70, 0 must then hold exactly one wither.
        assertFalse(level.addFreshEntity(named));
        List<WitherBoss> withers = level.m_6443_(WitherBoss.class, new AABB(495, 65, -5, 505, 75, 5), w -> true);
        assertEquals(1, withers.size());
        // The replacement must carry the name "Gary" over from the wither that was passed in.
        TitanbossWither boss = assertInstanceOf(TitanbossWither.class, withers.get(0));
        assertEquals("Gary", boss.m_7770_().getString());
        assertTrue(boss.m_20151_());

        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        // A zombie is not swapped, so it is added as usual and the call returns true.
        assertTrue(level.addFreshEntity(zombie));

        // On a client level the wither is added as itself: the only entity within 10 blocks of the
        // origin is that same object.
        ClientLevel client = new ClientLevel();
        WitherBoss shown = new WitherBoss(EntityType.f_20496_, client);
        assertTrue(client.addFreshEntity(shown));
        List<Entity> onClient = client.m_6443_(Entity.class, new AABB(-10, -10, -10, 10, 10, 10), e -> true);
        assertEquals(List.of(shown), onClient);
    }
}
