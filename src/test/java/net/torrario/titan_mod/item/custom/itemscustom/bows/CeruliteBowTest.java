/*
 * Drives the Cerulite Bow through the player's f_8941_ on one shared level. A listener registered
 * once on the Forge event bus collects every CeruliteArrowEntity that joins a level into the
 * static loosed list. Each player comes from archer, 100 blocks further along x than the last, at
 * y 0. The tests cover drawing with arrows, drawing with none in survival and in creative, and the
 * m_20260_(true) path that sends an "Element: " message.
 */
package net.torrario.titan_mod.item.custom.itemscustom.bows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.custom.projectiles.CeruliteArrowEntity;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CeruliteBowTest {

    static StandInLoader game;
    /**
     * Static and never unregistered, so arrows from any test keep landing here. The arrow test
     * clears it just before its draw, so only that test's arrows are counted.
     */
    static final List<CeruliteArrowEntity> loosed = new ArrayList<>();
    static int nextX;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        // The pattern match skips every other entity joining a level, so the zombies and players
        // added later never enter the list.
        MinecraftForge.EVENT_BUS.addListener((EntityJoinLevelEvent e) -> { if (e.getEntity() instanceof CeruliteArrowEntity a) loosed.add(a); });
    }

    static ServerPlayer archer() {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "archer"));
        p.m_6034_(nextX += 100, 0, 0);
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CERULITE_BOW.get()));
        return p;
    }

    static InteractionResult draw(ServerPlayer p) {
        return p.f_8941_.m_6261_(p, game.overworld, p.m_21205_(), InteractionHand.MAIN_HAND);
    }

    @Test
    void aBowDrawnTwentyTicksLoosesArrowsEveryTenTicksUntilReleasedThatHitAMob() {
        ServerPlayer p = archer();
        // Puts three f_42412_ into inventory slot 5; the test expects two arrows loosed, so at
        // least one stays unused.
        p.m_150109_().m_6836_(5, new ItemStack(Items.f_42412_, 3));
        loosed.clear();

        assertEquals(InteractionResult.CONSUME, draw(p));
        // The bow is held for 20 player ticks, released with m_21253_, and then ticked 20 more
        // times. Any arrow loosed after the release would push the count past the expected 2.
        for (int i = 0; i < 20; i++) p.m_8119_();
        p.m_21253_();
        for (int i = 0; i < 20; i++) p.m_8119_();

        assertEquals(2, loosed.size());
        assertEquals(p, loosed.get(0).m_19749_());
        // The first arrow's m_20184_ length must be 10, within 0.5.
        assertEquals(10.0, loosed.get(0).m_20184_().m_82553_(), 0.5);
        assertFalse(p.m_6117_());

        Zombie zombie = new Zombie(EntityType.f_20501_, game.overworld);
        // The point is built from the first arrow's m_20182_ plus its m_20184_ passed through
        // m_82541_ and m_82490_(6). The zombie goes one unit lower in y than that point.
        Vec3 ahead = loosed.get(0).m_20182_().m_82549_(loosed.get(0).m_20184_().m_82541_().m_82490_(6));
        zombie.m_6034_(ahead.f_82479_, ahead.f_82480_ - 1, ahead.f_82481_);
        game.overworld.addFreshEntity(zombie);
        for (int i = 0; i < 3; i++) game.overworld.tick();
        // The check only needs health below the maximum, not a given amount of damage, after three
        // level ticks.
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
    }

    @Test
    void withoutArrowsOnlyACreativePlayerDraws() {
        ServerPlayer p = archer();

        // A fresh archer holds only the bow, so the draw returns FAIL and m_6117_ stays false.
        assertEquals(InteractionResult.FAIL, draw(p));
        assertFalse(p.m_6117_());

        // Same player, with still no arrows; only the change to CREATIVE separates this draw from
        // the failed one.
        p.m_143403_(GameType.CREATIVE);
        assertEquals(InteractionResult.CONSUME, draw(p));
        assertTrue(p.m_6117_());
    }

    @Test
    void sneakingUseCyclesTheElementAndTellsTheActionBar() {
        ServerPlayer p = archer();
        // After m_20260_(true), the draw returns SUCCESS rather than CONSUME and m_6117_ stays
        // false.
        p.m_20260_(true);

        assertEquals(InteractionResult.SUCCESS, draw(p));

        assertFalse(p.m_6117_());
        // Any received message whose text begins with "Element: " passes, whatever element name
        // follows.
        assertTrue(p.receivedMessages().stream().map(Component::getString).anyMatch(s -> s.startsWith("Element: ")));
    }
}
