/*
 * Drives single titans past their health thresholds in one shared server level. It checks phase
 * names and numbers, shield crystals, slime splitting, summoned minions, how long a private storm
 * method runs, and spawn health under a changed config. spawn puts each titan at its own x with a
 * fresh player 20 blocks away and stores that player in the static field. hurtTo and the direct
 * damage calls credit that field, so they act for the most recently spawned titan's player. Each
 * test therefore calls spawn before hurting anything.
 */
package net.torrario.titan_mod.entity.custom.titans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.enderman_titan_all.EnderColossus;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitan;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitanCrystalEntity;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.omegafish_all.SilverfishTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.slime_titan_all.SlimeTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all.SnowGolemTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all.TitanIceCrystalEntity;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.SpiderTitan;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TitanPhasesTest {

    static StandInLoader game;
    static ServerLevel level;
    static ServerPlayer player;
    /**
     * Pre-incremented by spawn and by the cooldown test, so positions start at 3000 and never
     * repeat, whatever order the tests run in.
     */
    static int spot;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
    }

    static <T extends HighHealthEntity> T spawn(EntityType<T> type) {
        double x = ++spot * 3000;
        player = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Hero" + spot));
        player.m_6034_(x + 20, 64, 0);
        player.m_20331_(true);
        level.m_7967_(player);
        T titan = type.m_20615_(level);
        titan.m_6034_(x, 64, 0);
        level.m_7967_(titan);
        return titan;
    }

    /**
     * Deals 5% of getTrueMaxHealth per hit until getTrueHealth is at or below frac of the maximum.
     * With a maximum of 1000 and frac 0.6, eight hits take it from 1000 to exactly 600, and the
     * loop stops.
     */
    static void hurtTo(HighHealthEntity titan, double frac) {
        while (titan.getTrueHealth() > titan.getTrueMaxHealth() * frac)
            titan.m_6469_(level.m_269111_().m_269075_(player), (float) (titan.getTrueMaxHealth() * 0.05));
    }

    static void ticks(int n) { for (int i = 0; i < n; i++) game.server.tick(); }

    /**
     * Searches 1000 blocks around the entity's box and leaves out the entity itself, so a parent
     * slime is not counted among its children. Titans spawned 3000 blocks apart stay outside each
     * other's search.
     */
    static <T extends Entity> List<T> near(Class<T> type, Entity at) {
        return level.m_6443_(type, at.m_20191_().m_82400_(1000), e -> e != at);
    }

    @Test
    void spiderSilverfishAndEnderColossusChangePhaseAsTheirHealthFalls() {
        // Each hurtTo is followed by one server tick before the phase is read, so the titan's own
        // tick has run with its new health.
        SpiderTitan spider = spawn(ModEntites.SPIDER_TITAN.get());
        hurtTo(spider, 0.6);
        ticks(1);
        assertEquals("Poisoned God", spider.getPhaseName());
        hurtTo(spider, 0.3);
        ticks(1);
        assertEquals("Berserk Struggle", spider.getPhaseName());

        SilverfishTitan silverfish = spawn(ModEntites.SILVERFISH_TITAN.get());
        hurtTo(silverfish, 0.6);
        ticks(1);
        assertEquals(2, silverfish.getPhase());
        hurtTo(silverfish, 0.3);
        ticks(1);
        assertEquals(3, silverfish.getPhase());

        EnderColossus colossus = spawn(ModEntites.ENDER_COLOSSUS.get());
        hurtTo(colossus, 0.5);
        ticks(1);
        // The colossus's getHealthStage counts down as health falls: 2 at half health, then 1 at
        // 30%.
        assertEquals(2, colossus.getHealthStage());
        hurtTo(colossus, 0.3);
        ticks(1);
        assertEquals(1, colossus.getHealthStage());
    }

    /**
     * Sets the weather through m_8606_(0, 6000, true, false) on every call. It then runs only this
     * entity's tick, not a server tick, so nothing else moves between the steps.
     */
    static void rainyTick(Entity e) {
        level.m_8606_(0, 6000, true, false);
        e.tick();
    }

    @Test
    void theColossusStormStrikeEndsAmongFourPlayersStandingTogether() throws Exception {
        EnderColossus colossus = spawn(ModEntites.ENDER_COLOSSUS.get());
        for (int i = 1; i <= 3; i++) {
            ServerPlayer other = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Crowd" + spot + i));
            other.m_6034_(player.m_20185_() + i, 64, 0);
            other.m_20331_(true);
            level.m_7967_(other);
        }
        // performLightningStormStrike is private and is reached by reflection.
        // assertTimeoutPreemptively fails the test if the call with four players standing one
        // block apart does not return within 10 seconds.
        Method strike = EnderColossus.class.getDeclaredMethod("performLightningStormStrike");
        strike.setAccessible(true);
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> strike.invoke(colossus));
    }

    @Test
    void aLeapingColossusHitsWhatStandsWhereItLands() {
        EnderColossus colossus = spawn(ModEntites.ENDER_COLOSSUS.get());
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        // The zombie stands 10 blocks from the colossus at the same height. After the three steps
        // below, it must no longer pass m_6084_.
        zombie.m_6034_(colossus.m_20185_() + 10, 64, 0);
        level.m_7967_(zombie);
        colossus.tick(); // by day: its attacks wait out a 20-tick cooldown
        colossus.m_6710_(zombie);
        colossus.m_6853_(true);
        rainyTick(colossus); // leaps
        colossus.m_6853_(false);
        colossus.m_20334_(0, -0.1, 0);
        rainyTick(colossus); // past the top of the arc
        colossus.m_6853_(true);
        rainyTick(colossus); // lands
        assertFalse(zombie.m_6084_());
    }

    @Test
    void aColossusOpeningWithItsSuperAttackInTheRainWaitsOutItsCooldown() {
        // Made without spawn, so no player is placed near it and the static player field is left
        // unchanged.
        EnderColossus colossus = ModEntites.ENDER_COLOSSUS.get().m_20615_(level);
        colossus.m_6034_(++spot * 3000, 64, 0);
        level.m_7967_(colossus);
        rainyTick(colossus);
        assertTrue(colossus.getAttackCooldown() > 0);
    }

    @Test
    void aSlimeSplitsOnceIntoChildrenThatOutliveItAndItsLastStageFrenziesAtThirtyPercent() {
        SlimeTitan parent = spawn(ModEntites.SLIME_TITAN.get());
        // After the Float.MAX_VALUE hit, up to 60 ticks wait for removal and 5 more follow. Then
        // exactly four children must be alive at getClientStage 2.
        parent.m_6469_(level.m_269111_().m_269075_(player), Float.MAX_VALUE);
        for (int i = 0; i < 60 && !parent.isRemoved(); i++) ticks(1);
        ticks(5);
        List<SlimeTitan> children = near(SlimeTitan.class, parent);
        assertTrue(parent.isRemoved());
        assertEquals(4, children.size());
        assertTrue(children.stream().allMatch(c -> c.m_6084_() && c.getClientStage() == 2));

        SlimeTitan child = children.get(0);
        // Removes every child but the first with m_146870_, so the next search counts only the
        // first child's own offspring. The last stage is stage 3, two splits below the parent.
        children.stream().skip(1).forEach(Entity::m_146870_);
        child.m_6469_(level.m_269111_().m_269075_(player), Float.MAX_VALUE);
        for (int i = 0; i < 60 && !child.isRemoved(); i++) ticks(1);
        List<SlimeTitan> last = near(SlimeTitan.class, child);
        assertEquals(4, last.size());
        SlimeTitan runt = last.get(0);
        last.stream().skip(1).forEach(Entity::m_146870_);
        assertEquals(3, runt.getClientStage());

        // A hit of 70% of the maximum leaves the runt at 30%. Up to 210 ticks then pass with no
        // further damage from the test, and its true health must reach 0.
        runt.m_6469_(level.m_269111_().m_269075_(player), (float) (runt.getTrueMaxHealth() * 0.7));
        for (int i = 0; i < 210 && runt.getTrueHealth() > 0; i++) ticks(1);
        assertEquals(0, runt.getTrueHealth(), "the frenzy burns out the last stage");
    }

    @Test
    void shieldCrystalsOfTheGhastAndSnowGolemBreakAndLetTheTitanBeKilled() {
        GhastTitan ghast = spawn(ModEntites.GHAST_TITAN.get());
        ticks(70);
        // After hurtTo to 25% and four ticks, exactly four crystals must be in range and m_20147_
        // must be true. One damage point to each crystal and four more ticks must turn it false.
        hurtTo(ghast, 0.25);
        ticks(4);
        List<GhastTitanCrystalEntity> crystals = near(GhastTitanCrystalEntity.class, ghast);
        assertEquals(4, crystals.size());
        assertTrue(ghast.m_20147_());
        crystals.forEach(c -> c.m_6469_(level.m_269111_().m_269075_(player), 1));
        ticks(4);
        assertFalse(ghast.m_20147_());

        SnowGolemTitan golem = spawn(ModEntites.SNOW_GOLEM_TITAN.get());
        hurtTo(golem, 0.3);
        ticks(2);
        assertTrue(golem.m_20147_());
        near(TitanIceCrystalEntity.class, golem).forEach(c -> c.m_6469_(level.m_269111_().m_269075_(player), 1));
        ticks(1);
        assertFalse(golem.m_20147_());
        // With m_20147_ false, one Float.MAX_VALUE hit brings getTrueHealth to 0 with no tick in
        // between.
        golem.m_6469_(level.m_269111_().m_269075_(player), Float.MAX_VALUE);
        assertEquals(0, golem.getTrueHealth());
    }

    @Test
    void aSnowGolemTitanInItsSecondPhaseSummonsReinforcedGolemsWithTheirRaisedHealth() {
        SnowGolemTitan titan = spawn(ModEntites.SNOW_GOLEM_TITAN.get());
        hurtTo(titan, 0.6);
        ticks(2);
        List<SnowGolem> minions = near(SnowGolem.class, titan);
        assertFalse(minions.isEmpty());
        // minions.get(0) in the message cannot throw, because the list was asserted non-empty just
        // before. The message string is built before allMatch runs.
        assertTrue(minions.stream().allMatch(m -> m.m_21223_() > 1000), "minion health " + minions.get(0).m_21223_());
    }

    @Test
    void aSlimeTitanSpawnsAtFullHealthWhenTheDamageMultiplierIsNotOne() throws Exception {
        // Writes a damageMultiplier of 2.0 over titan_mod.json in the config directory and reloads
        // with the titan_mod reload command. The finally block restores the text read beforehand
        // and reloads again, so later tests in the shared game get the old config even when the
        // assertion fails.
        Path file = FMLPaths.CONFIGDIR.get().resolve("titan_mod.json");
        String config = Files.readString(file);
        Files.writeString(file, "{\"damageMultiplier\": 2.0}");
        game.execute("titan_mod reload");
        try {
            SlimeTitan slime = spawn(ModEntites.SLIME_TITAN.get());
            assertEquals(slime.getTrueMaxHealth(), slime.getTrueHealth());
        } finally {
            Files.writeString(file, config);
            game.execute("titan_mod reload");
        }
    }
}
