/*
 * Swings a Velkarite_sword through the player's m_5706_ at a zombie 2 blocks away and records each
 * LivingHurtEvent amount for that zombie. The first recorded amount must equal the attack
 * attribute's m_22115_ plus the sword's m_43299_, capped at 2048. The zombie must report m_21224_,
 * and getCustomDurability, a BigInteger, must drop by exactly one.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class Velkarite_swordTest {

    @Test
    void aZombieStruckThroughThePlayersAttackTakesTheSwordsDamageAndTheSwordWears() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "swordsman"));
        p.m_6021_(5000, 64, 0);
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.VELKARITE_SWORD.get()));
        // The registered item is cast to Velkarite_sword to reach getCustomDurability; the cast
        // throws if the registry holds any other class.
        Velkarite_sword sword = (Velkarite_sword) ModItems.VELKARITE_SWORD.get();
        ItemStack held = p.m_21205_();
        // Read before the hit so the last assertion can subtract exactly one from it; BigInteger
        // keeps that value exact.
        BigInteger durability = sword.getCustomDurability(held);
        for (int i = 0; i < 20; i++) p.m_8119_(); // waits out the swing
        Zombie zombie = EntityType.f_20501_.m_20615_(game.overworld);
        zombie.m_6021_(5000, 64, 2);
        game.overworld.addFreshEntity(zombie);
        List<Float> hits = new ArrayList<>();
        // The listener stays on the bus after this test. Matching by identity on this zombie keeps
        // other entities' hurt events out of hits, and only the first entry is checked.
        MinecraftForge.EVENT_BUS.addListener((LivingHurtEvent e) -> { if (e.getEntity() == zombie) hits.add(e.getAmount()); });

        p.m_5706_(zombie);

        // The sword's damage lands on the attack attribute, whose ceiling is 2048.
        assertEquals(Math.min(2048, p.m_21051_(Attributes.f_22281_).m_22115_() + sword.m_43299_()), hits.get(0), 1e-3);
        assertTrue(zombie.m_21224_());
        assertEquals(durability.subtract(BigInteger.ONE), sword.getCustomDurability(held));
    }
}
