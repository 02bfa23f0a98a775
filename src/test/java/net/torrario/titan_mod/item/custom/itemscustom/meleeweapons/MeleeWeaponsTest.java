/*
 * Tests melee items on one shared level. wielding places each new player 200 blocks further along
 * x. zombieAt adds a zombie at an offset from the player, with 10,000 as both its f_22276_ base
 * value and its m_21153_ value, so damage is read as 10,000 minus m_21223_. stab and wearOfAHit
 * each wrap a single m_5706_ on a zombie 1.5 ahead in z and return the damage dealt or the stack's
 * m_41773_. Other tests check cooldowns through m_36335_, a Forge LeftClickBlock post,
 * ENTITY_REACH, and a ZombieTitan's getTrueHealth.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitan;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MeleeWeaponsTest {

    static StandInLoader game;
    static ServerLevel level;
    /**
     * Shared by wielding and by the bare-handed test; it grows by 200 for each player and is never
     * reset.
     */
    static int nextX;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
    }

    static ServerPlayer wielding(Item weapon) {
        ServerPlayer p = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "fighter"));
        p.m_6034_(nextX += 200, 64, 0);
        level.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(weapon));
        return p;
    }

    /**
     * dx and dz are offsets from the player's position, and yaw goes to m_146922_. The 10,000 pool
     * lets a large hit still be read as 10,000 minus what remains.
     */
    static Zombie zombieAt(ServerPlayer p, double dx, double dz, float yaw) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(10_000);
        zombie.m_21153_(10_000);
        zombie.m_6034_(p.m_20185_() + dx, p.m_20186_(), p.m_20189_() + dz);
        zombie.m_146922_(yaw);
        level.addFreshEntity(zombie);
        return zombie;
    }

    // The zombie stands ahead of the player; with yaw 0 it looks away from the player, with 180 at it.
    static float stab(Item weapon, float zombieYaw) {
        ServerPlayer p = wielding(weapon);
        Zombie zombie = zombieAt(p, 0, 1.5, zombieYaw);
        p.m_5706_(zombie);
        // Returns 10,000 minus the health left; for example, 9,700 left gives 300, which just
        // meets the carver dagger's threshold.
        return 10_000 - zombie.m_21223_();
    }

    @Test
    void theBurrowSpearsLungeThrustsIntoAZombieThreeBlocksAhead() {
        ServerPlayer p = wielding(ModItems.BURROW_SPEAR.get());
        // At dz 3 this zombie is twice the usual 1.5 away, and no m_5706_ is made; only the
        // m_6261_ use has to reach it.
        Zombie zombie = zombieAt(p, 0, 3, 0);

        p.f_8941_.m_6261_(p, level, p.m_21205_(), InteractionHand.MAIN_HAND);

        assertTrue(zombie.m_21223_() < 10_000);
    }

    @Test
    void aBareHandedPlayerHitsForOne() {
        ServerPlayer p = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "boxer"));
        p.m_6034_(nextX += 200, 64, 0);
        level.addFreshEntity(p);
        for (int i = 0; i < 20; i++) p.m_8119_(); // waits out the swing
        Zombie zombie = zombieAt(p, 0, 1.5, 0);

        p.m_5706_(zombie);

        // One hit on 10,000 must leave exactly 9,999; the float comparison is exact, with no
        // tolerance.
        assertEquals(1f, 10_000 - zombie.m_21223_());
    }

    // The damage that one hit on a zombie ahead leaves on the weapon.
    static int wearOfAHit(Item weapon) {
        ServerPlayer p = wielding(weapon);
        for (int i = 0; i < 20; i++) p.m_8119_(); // waits out the swing
        p.m_5706_(zombieAt(p, 0, 1.5, 0));
        // A new stack starts with no damage, so the m_41773_ returned is the wear from this one
        // hit.
        return p.m_21205_().m_41773_();
    }

    @Test
    void aHitWearsTheSeismicPick() {
        assertEquals(3, wearOfAHit(ModItems.SEISMIC_PICK.get()));
    }

    @Test
    void theSeismicPickLeavesALeftClickToMineWhileItsTunnelCoolsDown() {
        ServerPlayer p = wielding(ModItems.SEISMIC_PICK.get());
        // EVENT_BUS.post returns whether the event was canceled, so false means the block click
        // went through while the pick's 800 cooldown was set with m_41524_.
        p.m_36335_().m_41524_(ModItems.SEISMIC_PICK.get(), 800);

        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p, p.m_20183_().m_7495_(), Direction.UP)));
    }

    @Test
    void aHitWearsTheChitinScytheByOne() {
        assertEquals(1, wearOfAHit(ModItems.CHITIN_SCYTHE.get()));
    }

    @Test
    void aJabWearsTheBurrowSpearByOne() {
        assertEquals(1, wearOfAHit(ModItems.BURROW_SPEAR.get()));
    }

    @Test
    void theChitinScythesCleaveHealsNothingFromATargetThatWasNotBleeding() {
        ServerPlayer p = wielding(ModItems.CHITIN_SCYTHE.get());
        // Player health is set to 10 first, so any heal would show above 10; the exact 10f means
        // nothing was healed while the zombie at dz 2 was still hurt.
        p.m_21153_(10);
        Zombie zombie = zombieAt(p, 0, 2, 0);

        // The item's m_7203_ is called directly rather than through the player's f_8941_.
        p.m_21205_().m_41720_().m_7203_(level, p, InteractionHand.MAIN_HAND);

        assertTrue(zombie.m_21223_() < 10_000);
        assertEquals(10f, p.m_21223_());
    }

    @Test
    void wieldingTheInveranonSwordAgainAddsItsReachOnce() {
        ServerPlayer p = wielding(ModItems.INVERANON_SWORD.get());
        ItemStack sword = p.m_21205_();
        // Ticks after each hand change: sword, then empty (f_41583_), then the same sword stack. A
        // reach of 7.5 would come out different if the bonus had stacked a second time.
        p.m_8119_();
        p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        p.m_8119_();
        p.m_21008_(InteractionHand.MAIN_HAND, sword);
        p.m_8119_();

        assertEquals(7.5, p.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22135_());
    }

    @Test
    void daggerAndSpearHitHarderFromBehindThanFaceToFace() {
        // Each stab builds its own player and zombie, so the two compared hits do not share any
        // state; yaw 0 against 180.
        assertTrue(stab(ModItems.CARVER_DAGGER.get(), 0) > stab(ModItems.CARVER_DAGGER.get(), 180));
        assertTrue(stab(ModItems.BURROW_SPEAR.get(), 0) > stab(ModItems.BURROW_SPEAR.get(), 180));
    }

    @Test
    void aFaceToFaceStabWithTheCarverDaggerDealsItsFullThreeHundred() {
        // 300 is a lower bound, so a larger face-to-face hit also passes.
        assertTrue(stab(ModItems.CARVER_DAGGER.get(), 180) >= 300);
    }

    @Test
    void velkariteSwordAndGlaiveTakeTheirTitanBonusFromTheTitansTrueHealth() {
        ServerPlayer p = wielding(ModItems.VELKARITE_SWORD.get());
        ZombieTitan titan = ModEntites.ZOMBIE_TITAN.get().m_20615_(level);
        titan.m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_() + 4);
        level.addFreshEntity(titan);

        double before = titan.getTrueHealth();
        p.m_5706_(titan);
        // The loss must exceed 1e15 plus 4% of the health before the hit. For example, with 1e16
        // before, it must take more than 1e15 + 4e14 = 1.4e15.
        assertTrue(before - titan.getTrueHealth() > 1e15 + 0.04 * before, "sword took " + (before - titan.getTrueHealth()));

        // The stack is swapped in the same hand with no ticks in between, and before is read
        // again, so the glaive's margin is based on the health left after the sword's hit.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.VELKARITE_GLAIVE.get()));
        before = titan.getTrueHealth();
        p.m_5706_(titan);
        assertTrue(before - titan.getTrueHealth() > 1e15 + 0.04 * before, "glaive took " + (before - titan.getTrueHealth()));
    }

    @Test
    void leftClickingWithTheWarhammerSlamsTheMobsAround() {
        ServerPlayer p = wielding(ModItems.VELKARITE_WARHAMMER.get());
        Zombie struck = zombieAt(p, 0, 1.5, 0);
        // The bystander is 4 blocks off in x, away from the struck zombie. It must lose at least
        // 8,000 of its 10,000, and the warhammer must then show as on cooldown.
        Zombie bystander = zombieAt(p, 4, 0, 0);

        p.m_5706_(struck);

        assertTrue(bystander.m_21223_() <= 10_000 - 8_000);
        assertTrue(p.m_36335_().m_41519_(ModItems.VELKARITE_WARHAMMER.get()));
    }
}
