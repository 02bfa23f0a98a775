/*
 * Checks that a ZombieGuardian's state read through m_20147_ ends and does not come straight back.
 * With true health set to 10, 100-damage blows from the foe are repeated until that state turns
 * on. The level is then ticked until it turns off, and at most 20 further blows must then make
 * m_21224_ true.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.guardianstier5;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import org.junit.jupiter.api.Test;

class ZombieGuardianTest {

    @Test
    void onceItsLastChanceShieldRunsOutTheNextLethalBlowKillsTheGuardian() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerLevel level = game.overworld;
        ServerPlayer foe = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Foe"));
        foe.m_21051_(Attributes.f_22276_).m_22100_(1.0E9);
        foe.m_21153_(1.0E9F);
        foe.m_6034_(-4000, 64, 0);
        level.m_7967_(foe);
        ZombieGuardian guardian = ModEntites.ZOMBIE_GUARDIAN.get().m_20615_(level);
        guardian.m_6034_(-4003, 64, 0);
        level.m_7967_(guardian);
        guardian.m_6710_(foe);
        guardian.setTrueHealth(10);
        DamageSource blow = guardian.m_269291_().m_269075_(foe);

        // The guardian side-steps one blow in ten; the first lethal blow it takes raises the shield.
        while (!guardian.m_20147_()) guardian.m_6469_(blow, 100);
        // The shield lasts 120 ticks, longer if the guardian burrows meanwhile.
        for (int i = 0; i < 400 && guardian.m_20147_(); i++) level.tick();
        assertFalse(guardian.m_20147_(), "still shielded");
        // Up to 20 blows leave room for side-steps; the loop stops as soon as m_21224_ is true.
        for (int i = 0; i < 20 && !guardian.m_21224_(); i++) guardian.m_6469_(blow, 100);
        assertTrue(guardian.m_21224_(), "the shield came straight back");
    }
}
