/*
 * Calls the Spider Titan Fang's hurtEnemy directly, with no swing from the player, and expects it
 * to return true. The zombie must then carry an f_19614_ effect with m_19564_ 200 and m_19557_
 * 100, plus an f_19597_ effect with m_19564_ 30. The fang's m_41773_ must also have risen to 1.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class SpiderTitanFangItemTest {

    @Test
    void aHitPoisonsAndSlowsTheTargetAndWearsTheFang() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "biter"));
        game.overworld.addFreshEntity(p);
        Zombie target = EntityType.f_20501_.m_20615_(game.overworld);
        game.overworld.addFreshEntity(target);
        // The fang is a separate stack that never goes into the player's hand; hurtEnemy gets it
        // as an argument, so the wear checked is on this object.
        ItemStack fang = new ItemStack(ModItems.SPIDER_TITAN_FANG.get());

        assertTrue(fang.m_41720_().hurtEnemy(fang, target, p));

        // m_21124_ returns null when the effect is absent, so a missing effect throws here instead
        // of failing the assertion.
        assertEquals(200, target.m_21124_(MobEffects.f_19614_).m_19564_());
        assertEquals(100, target.m_21124_(MobEffects.f_19614_).m_19557_());
        assertEquals(30, target.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(1, fang.m_41773_());
    }
}
