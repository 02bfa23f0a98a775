/*
 * Checks which players get a sound when an entity dies. Listener extends ServerPlayer and records
 * every SoundEvent passed to its m_6330_ override. dieAt adds an entity at a given x and deals
 * Float.MAX_VALUE damage to it. One test expects BOSS_KILL_RIFF for an f_20565_ death heard at 25
 * blocks but not at 31; the other expects nothing for an f_20501_ death.
 */
package net.torrario.titan_mod.events;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.sound.ModSounds;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BossDeathSoundHandlerTest {
    static ServerLevel level;
    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
    }

    static class Listener extends ServerPlayer {
        final List<SoundEvent> heard = new ArrayList<>();
        Listener(double x) {
            super(game.server, level, new GameProfile(UUID.randomUUID(), "L"));
            m_6034_(x, 64, 0);
            level.addFreshEntity(this);
        }
        @Override public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { heard.add(sound); }
    }

    static void dieAt(LivingEntity e, double x) {
        e.m_6034_(x, 64, 0);
        level.addFreshEntity(e);
        e.m_6469_(level.m_269111_().m_269425_(), Float.MAX_VALUE);
    }

    @Test
    void playersWithinThirtyBlocksOfADyingDragonHearTheRiff() {
        // near at x 25 and far at x -31 lie on either side of a 30-block limit from the death at x
        // 0. Only near must get exactly one riff.
        Listener near = new Listener(25), far = new Listener(-31);
        dieAt(EntityType.f_20565_.m_20615_(level), 0);
        assertEquals(List.of(ModSounds.BOSS_KILL_RIFF.get()), near.heard);
        assertTrue(far.heard.isEmpty());
    }

    @Test
    void otherDeathsPlayNothing() {
        // Placed 5 blocks from the death, well within the distance at which the dragon's riff is
        // heard.
        Listener near = new Listener(1005);
        dieAt(EntityType.f_20501_.m_20615_(level), 1000);
        assertTrue(near.heard.isEmpty());
    }
}
