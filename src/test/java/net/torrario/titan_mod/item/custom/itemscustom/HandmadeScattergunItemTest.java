/*
 * Tests the HANDMADE_SCATTERGUN on one shared dedicated-server game. gunner places a creative
 * player at x 1000 or a survival one at x -1000, then gives it the gun and ten CERULITE_BULLET in
 * inventory slot 4. fire starts the use through the player's f_8941_, and pelletsAround counts
 * Cerulite_Bullet entities within 16 blocks. The tests cover a creative shot's pellet count and
 * loaded_ammo tag, an unloaded survival refusal and its message, per-pellet damage, hunter-seeker
 * darts, and shell loading while crouched.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.custom.ammunition.MicroDartEntity;
import net.torrario.titan_mod.entity.custom.projectiles.homing.Cerulite_Bullet;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HandmadeScattergunItemTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    static ServerPlayer gunner(boolean creative) {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "gunner"));
        // m_143403_ runs before the player is added, and the same flag also picks the x position.
        if (creative) p.m_143403_(GameType.CREATIVE);
        p.m_6021_(creative ? 1000 : -1000, 64, 0);
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HANDMADE_SCATTERGUN.get()));
        // Slot 4 holds the ammo whose count the tests read back after firing or loading.
        p.m_150109_().m_6836_(4, new ItemStack(ModItems.CERULITE_BULLET.get(), 10));
        return p;
    }

    // The game's use reaches this item's m_7203_, not GunItem's use that it overrides.
    static InteractionResult fire(ServerPlayer p) {
        return p.f_8941_.m_6261_(p, game.overworld, p.m_21205_(), InteractionHand.MAIN_HAND);
    }

    static Zombie zombieAhead(ServerPlayer p) {
        Zombie zombie = EntityType.f_20501_.m_20615_(game.overworld);
        // The f_22276_ attribute and m_21153_ are both set to 1000, well above the 400 total the
        // shot is expected to deal.
        zombie.m_21051_(Attributes.f_22276_).m_22100_(1000);
        zombie.m_21153_(1000);
        // Same x as the gunner, 3 blocks along z at y 64.
        zombie.m_6021_(p.m_20185_(), 64, 3);
        game.overworld.addFreshEntity(zombie);
        return zombie;
    }

    static int pelletsAround(ServerPlayer p) {
        return game.overworld.m_45976_(Cerulite_Bullet.class, p.m_20191_().m_82400_(16)).size();
    }

    @Test
    void aCreativeShotSpraysSixToNinePelletsOfTheAmmoItFinds() {
        ServerPlayer p = gunner(true);

        assertEquals(InteractionResult.CONSUME, fire(p));

        int pellets = pelletsAround(p);
        assertTrue(pellets >= 6 && pellets <= 9, "pellets: " + pellets);
        assertEquals("titan_mod:cerulite_bullet", p.m_21205_().m_41784_().m_128461_("loaded_ammo"));
        // A creative shot writes the ammo id into loaded_ammo yet leaves all ten rounds in slot 4.
        assertEquals(10, p.m_150109_().m_8020_(4).m_41613_());
    }

    @Test
    void anUnloadedGunRefusesToFireInSurvival() {
        ServerPlayer p = gunner(false);

        assertEquals(InteractionResult.FAIL, fire(p));
        // The first message's text must be exactly titan_mod.not_loaded.
        assertEquals("titan_mod.not_loaded", p.receivedMessages().get(0).getString());

        assertEquals(0, pelletsAround(p));
        assertEquals(10, p.m_150109_().m_8020_(4).m_41613_());
    }

    @Test
    void eachPelletStrikesForItsShareOfTheShotNotTheFullFourHundred() {
        ServerPlayer p = gunner(true);
        // Moved to x 3000 before zombieAhead, so the zombie is placed at that x too. This keeps
        // its 16-block search apart from those around 1000 and 4000.
        p.m_6021_(3000, 64, 0);
        Zombie zombie = zombieAhead(p);

        fire(p);
        int pellets = pelletsAround(p);
        game.overworld.tick();

        // With 8 pellets, each must strike for 400 / 8 = 50, so 1000 minus m_21223_ reads 50; the
        // 1e-3 tolerance absorbs float division.
        assertEquals(400f / pellets, 1000 - zombie.m_21223_(), 1e-3);
    }

    // All carriers strike the zombie in the same tick; those its hurt cooldown refuses bounce back and fly on.
    @Test
    void hunterSeekerCarriersRefusedByAZombieInItsCooldownFlyOnAndSplitIntoDarts() {
        ServerPlayer p = gunner(true);
        p.m_6021_(4000, 64, 0);
        // Slot 4 is replaced with one HUNTER_SEEKER_SWARM before the shot.
        p.m_150109_().m_6836_(4, new ItemStack(ModItems.HUNTER_SEEKER_SWARM.get()));
        zombieAhead(p);

        fire(p);
        // Eight world ticks pass before MicroDartEntity instances are looked for within 16 blocks.
        for (int i = 0; i < 8; i++) game.overworld.tick();

        assertFalse(game.overworld.m_45976_(MicroDartEntity.class, p.m_20191_().m_82400_(16)).isEmpty());
    }

    @Test
    void aCrouchingSurvivalGunnerLoadsAShellFromItsInventoryEveryTwelveTicks() {
        ServerPlayer p = gunner(false);
        p.m_20260_(true);

        // The gunner has no shell loaded here. With m_20260_ true, 12 ticks after fire must put 1
        // in loaded_shells and take slot 4 from 10 rounds to 9.
        fire(p);
        for (int i = 0; i < 12; i++) game.overworld.tick();

        assertEquals(1, p.m_21205_().m_41784_().m_128451_("loaded_shells"));
        assertEquals(9, p.m_150109_().m_8020_(4).m_41613_());
    }
}
