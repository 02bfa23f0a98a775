/*
 * Exercises the family data that FamilyAPI.of attaches to a mob: joining, targeting, alliances,
 * saving, orders, leadership, formations and command cooldowns. Every test shares one
 * dedicated-server overworld, so the mobs of earlier tests stay in the level, and the tests are
 * spread along x to keep them apart. `spawn` places an entity at height 64 and adds it to the
 * level. `fam` fails the test when a mob has no family.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.minions.EndermanMinion;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Endermanloyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.Endermanpreist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FamilyTest {

    static StandInLoader game;
    static ServerLevel level;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
    }

    static <T extends Entity> T spawn(T mob, double x, double z) {
        mob.m_6034_(x, 64, z);
        level.m_7967_(mob);
        return mob;
    }

    /**
     * orElseThrow makes a mob without a family fail the test with an exception instead of
     * returning null.
     */
    static IFamily fam(Mob mob) {
        return FamilyAPI.of(mob).orElseThrow();
    }

    @Test
    void aZombieJoinsItsFamilyAndTurnsOnThePlayerWhoHitsIt() {
        ServerPlayer player = spawn(new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Hero")), 0, 40);
        Zombie zombie = spawn(new Zombie(EntityType.f_20501_, level), 0, 0);

        assertEquals(Family.ZOMBIE, fam(zombie).family());
        assertEquals(UnitTier.LOYALIST, fam(zombie).tier());
        zombie.m_6469_(zombie.m_269291_().m_269075_(player), 3);
        // After three ticks the attacker must be both the zombie's own target and its family's
        // primary target, and a FamilyBrainGoal must be among its goals.
        for (int i = 0; i < 3; i++) level.tick();

        assertEquals(player, zombie.m_5448_());
        assertEquals(player, fam(zombie).getPrimaryTarget());
        assertTrue(zombie.f_21345_.m_25386_().anyMatch(g -> g.getGoal() instanceof FamilyBrainGoal));
    }

    @Test
    void onlyRegisteredTypesGetAFamilyAndItsDataIsSavedWithTheMob() {
        EnderMan enderman = spawn(new EnderMan(EntityType.f_20566_, level), 200, 0);
        level.tick();
        // A base-game enderman gets no family, even after a tick, and no FamilyBrainGoal is added
        // to it.
        assertTrue(FamilyAPI.of(enderman).isEmpty());
        assertTrue(enderman.f_21345_.m_25386_().noneMatch(g -> g.getGoal() instanceof FamilyBrainGoal));

        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        FamilyCapability.Provider saved = new FamilyCapability.Provider(zombie, Family.GHAST, UnitTier.BISHOP);
        FamilyCapability.Provider loaded = new FamilyCapability.Provider(zombie, Family.ZOMBIE, UnitTier.LOYALIST);
        // Round trip: data saved by a provider set to GHAST and BISHOP overwrites a provider built
        // with ZOMBIE and LOYALIST.
        loaded.deserializeNBT(saved.serializeNBT());
        IFamily data = loaded.getCapability(FamilyCapability.FAMILY_CAP, null).resolve().orElseThrow();
        assertEquals(Family.GHAST, data.family());
        assertEquals(UnitTier.BISHOP, data.tier());
        // Reading an empty tag leaves the loaded tier unchanged rather than resetting it to the
        // provider's starting value.
        loaded.deserializeNBT(new CompoundTag());
        assertEquals(UnitTier.BISHOP, data.tier());
    }

    @Test
    void endermanLoyalistsAndPriestsSpareTheMinionsOfTheirFamily() {
        Endermanloyalist loyalist = spawn(ModEntites.ENDERMAN_LOYALIST.get().m_20615_(level), 400, 0);
        Endermanpreist priest = spawn(ModEntites.ENDERMAN_PREIST.get().m_20615_(level), 404, 0);
        EndermanMinion minion = spawn(ModEntites.ENDERMAN_MINION.get().m_20615_(level), 402, 2);

        level.tick();

        // After the tick has added all three to the level, neither the loyalist nor the priest may
        // count the minion as a valid enemy.
        assertFalse(loyalist.isValidEnemy(minion));
        assertFalse(priest.isValidEnemy(minion));
    }

    @Test
    void alliesAreSameFamilySquadOrLeaderAndAreNeverTakenAsThreats() {
        Zombie zombie = spawn(new Zombie(EntityType.f_20501_, level), 400, 0);
        Husk husk = spawn(new Husk(EntityType.f_20458_, level), 402, 0);
        Skeleton skeleton = spawn(new Skeleton(EntityType.f_20524_, level), 404, 0);
        Monster witch = spawn(EntityType.f_20495_.m_20615_(level), 406, 0);
        Pillager pillager = spawn(EntityType.f_20513_.m_20615_(level), 408, 0);

        // Zombie and husk are allied, and so are witch and pillager, but zombie and skeleton are
        // not until the skeleton names the zombie as its leader; after that, the tie holds in both
        // directions.
        assertTrue(fam(zombie).isAlliedWith(husk));
        assertFalse(fam(zombie).isAlliedWith(skeleton));
        assertTrue(fam(witch).isAlliedWith(pillager));
        fam(skeleton).setLeaderUuid(zombie.m_20148_());
        assertTrue(fam(zombie).isAlliedWith(skeleton));
        assertTrue(fam(skeleton).isAlliedWith(zombie));

        // Threat from an ally, even 50, produces no primary target; between the two non-allies,
        // the larger threat (8 against 5) wins and also becomes the zombie's own target.
        fam(zombie).addThreat(husk, 50, ThreatSource.DAMAGE);
        assertNull(fam(zombie).getPrimaryTarget());
        fam(zombie).addThreat(witch, 5, ThreatSource.DAMAGE);
        fam(zombie).addThreat(pillager, 8, ThreatSource.DAMAGE);
        assertEquals(pillager, fam(zombie).getPrimaryTarget());
        assertEquals(pillager, zombie.m_5448_());
    }

    @Test
    void aCommanderFocusesItsAlliesOnATargetThenWaitsOutItsCooldown() {
        ServerPlayer player = spawn(new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Foe")), 600, 6);
        Zombie commander = spawn(new Zombie(EntityType.f_20501_, level), 600, 0);
        Zombie follower = spawn(new Zombie(EntityType.f_20501_, level), 600, -4);
        Zombie private1 = spawn(new Zombie(EntityType.f_20501_, level), 604, -4);
        for (int i = 0; i < 40; i++) level.tick();

        // An order broadcast by a zombie that was never made a commander must not reach the
        // follower.
        fam(private1).broadcastOrder(OrderType.FOCUS_TARGET, player, null, 100, 10, 0, false, 8, 0, 0);
        assertNull(fam(follower).getOrder());

        fam(commander).setCommander(true);
        // Once the zombie is made a commander, alerting its allies gives the follower a
        // FOCUS_TARGET order naming the player's UUID and sets the follower's primary target; it
        // also puts the commander on cooldown.
        fam(commander).alertAlliesToTarget(player);
        Order order = fam(follower).getOrder();
        assertNotNull(order, "no order reached the follower");
        assertEquals(OrderType.FOCUS_TARGET, order.type());
        assertEquals(player.m_20148_(), order.targetUuid());
        assertEquals(player, fam(follower).getPrimaryTarget());
        assertTrue(fam(commander).isOnCommandCooldown());
    }

    @Test
    void whenALeaderDiesItsFollowersLoseMoraleAndTheStrongestKinIsPromoted() {
        ServerPlayer player = spawn(new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Killer")), 800, 30);
        Zombie leader = spawn(new Zombie(EntityType.f_20501_, level), 800, 0);
        Zombie follower = spawn(new Zombie(EntityType.f_20501_, level), 803, 0);
        Zombie kin = spawn(new Zombie(EntityType.f_20501_, level), 806, 0);
        Skeleton stranger = spawn(new Skeleton(EntityType.f_20524_, level), 804, 0);
        fam(follower).setLeaderUuid(leader.m_20148_());

        // Damage of Float.MAX_VALUE kills the leader in a single call, and no tick runs before the
        // checks, so the morale loss and the promotion must both happen within that call.
        leader.m_6469_(leader.m_269291_().m_269075_(player), Float.MAX_VALUE);

        // The follower's morale must be exactly 35; the other zombie is promoted, while neither
        // the skeleton nor the follower becomes a commander.
        assertEquals(35.0, fam(follower).getMorale(), 1e-9);
        assertTrue(fam(kin).isCommander(), "the surviving kin was not promoted");
        assertFalse(fam(stranger).isCommander());
        assertFalse(fam(follower).isCommander());
    }

    @Test
    void aFormationSlotTurnsWithItsLeaderSoTheLineStaysInFrontOfIt() {
        Zombie leader = spawn(new Zombie(EntityType.f_20501_, level), 1000, 0);
        Zombie member = spawn(new Zombie(EntityType.f_20501_, level), 1000, 4);
        leader.m_146922_(90); // facing -X
        fam(member).setLeaderUuid(leader.m_20148_());
        fam(member).setFormation(FormationType.LINE, 0, 2, 100);

        // The member's own position plays no part in the slot; the expected values are worked from
        // the leader at 1000, 0: x is 1000 - 3 = 997 and z is 0 - 2 = -2.
        Vec3 slot = fam(member).getFormationTargetPos();
        // Slot 0 of a line sits 3 blocks ahead and 2 to the leader's right (north when facing west).
        assertEquals(997, slot.f_82479_, 1e-9);
        assertEquals(-2, slot.f_82481_, 1e-9);
    }

    @Test
    void aCooldownSavedWithTheMobRunsOutOnTimeAfterItIsLoadedAgain() {
        Zombie before = spawn(new Zombie(EntityType.f_20501_, level), 1200, 0);
        // The first zombie is aged by 100 ticks before the 60-tick cooldown is set, so the stored
        // end is taken away from tick zero, while the reloaded zombie starts from 0.
        for (int i = 0; i < 100; i++) level.tick();
        fam(before).setCommandCooldown(60);
        before.m_146870_();
        // Loading brings back the persistent data but starts a fresh mob whose tick count is 0.
        Zombie after = new Zombie(EntityType.f_20501_, level);
        // Only the NBT_CMD_CD_END int is copied from the removed zombie's persistent data, before
        // the new zombie is added.
        after.getPersistentData().m_128405_(IFamily.NBT_CMD_CD_END, before.getPersistentData().m_128451_(IFamily.NBT_CMD_CD_END));
        spawn(after, 1200, 0);

        // 61 ticks is one more than the 60 set, so the cooldown must be over by then.
        for (int i = 0; i < 61; i++) level.tick();
        assertFalse(fam(after).isOnCommandCooldown());
    }
}
