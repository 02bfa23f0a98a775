/*
 * Checks that Ironhide at amplifier 1 can reduce a hit to nothing but never turn it into healing.
 * ironhide() spawns a zombie with 600 ticks of Ironhide at the given amplifier.
 */
package net.torrario.titan_mod.effects.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.effects.ModEffects;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IronhideHandlerTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    static Zombie ironhide(int amplifier) {
        Zombie z = EntityType.f_20501_.m_20615_(game.overworld);
        game.overworld.addFreshEntity(z);
        z.m_7292_(new MobEffectInstance(ModEffects.IRONHIDE.get(), 600, amplifier));
        return z;
    }

    @Test
    void ironhideNeverTurnsAHitIntoHealing() {
        Zombie z = ironhide(1);
        float health = z.m_21223_();
        z.m_6469_(game.overworld.m_269111_().m_269425_(), 7F);
        // A 7-point hit must leave health exactly where it was, neither lower nor higher.
        assertEquals(health, z.m_21223_());
        // Ten m_8119_ calls on the zombie come between the two hits.
        for (int i = 0; i < 10; i++) z.m_8119_();
        z.m_6469_(game.overworld.m_269111_().m_269425_(), 14F);
        // The 14-point hit must cost exactly 4.
        assertEquals(health - 4F, z.m_21223_());
    }
}
