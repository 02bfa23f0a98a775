/*
 * Tests summoned allies and the items that call them, in one level loaded once in @BeforeAll.
 * spawn places any entity at y 64 and adds it, player builds a summoner through spawn, and
 * totemsNear lists chain totems around an entity. The tests cover the necrotic chain totem's
 * targeting, cooldown, saving, lifetime and placement, silverling target sharing, the warhorn's
 * mini withers, and a mini wither's marked skull.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SummonedMobsTest {

    static StandInLoader game;
    static ServerLevel level;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
    }

    /**
     * Generic so callers get back the exact type they passed in, such as a Zombie, without a cast.
     */
    static <T extends Entity> T spawn(T entity, double x, double z) {
        entity.m_6034_(x, 64, z);
        level.m_7967_(entity);
        return entity;
    }

    static ServerPlayer player(double x) {
        return spawn(new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Summoner")), x, 0);
    }

    static List<NecroticChainTotemEntity> totemsNear(Entity e) {
        return level.m_6443_(NecroticChainTotemEntity.class, e.m_20191_().m_82400_(16), t -> true);
    }

    @Test
    void aPlayerPlacesANecroticTotemThatChainsTheNearestFoeUntilItExpires() {
        ServerPlayer player = player(0);
        Zombie zombie = spawn(new Zombie(EntityType.f_20501_, level), 6, 3);
        Item item = ModItems.NECROTIC_CHAIN_TOTEM.get();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));

        item.m_7203_(level, player, InteractionHand.MAIN_HAND);

        List<NecroticChainTotemEntity> totems = totemsNear(player);
        assertEquals(1, totems.size());
        NecroticChainTotemEntity totem = totems.get(0);
        assertEquals(player, totem.getOwner());
        // The item must be on cooldown after this single use.
        assertTrue(player.m_36335_().m_41519_(item));
        // After 30 ticks the zombie, 6 along x and 3 along z from the player, must be hurt and
        // carry the effect. The owner must stay at a full 20 health without it.
        for (int i = 0; i < 30; i++) level.tick();
        assertTrue(zombie.m_21223_() < 20);
        assertTrue(zombie.m_21023_(MobEffects.f_19597_));
        assertEquals(20, player.m_21223_());
        assertFalse(player.m_21023_(MobEffects.f_19597_));
        // A further 140 ticks, 170 in all, by which point the totem must be gone.
        for (int i = 0; i < 140; i++) level.tick();
        assertTrue(totem.isRemoved());
    }

    @Test
    void usingTheItemOnCooldownSummonsNothingAndATotemIsSavedWithItsOwnerAndLeavesWithIt() {
        ServerPlayer player = player(100);
        Item item = ModItems.NECROTIC_CHAIN_TOTEM.get();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        // A second use while on cooldown, so exactly one totem must be found.
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        List<NecroticChainTotemEntity> totems = totemsNear(player);
        assertEquals(1, totems.size());
        NecroticChainTotemEntity totem = totems.get(0);

        for (int i = 0; i < 10; i++) level.tick();
        CompoundTag tag = new CompoundTag();
        totem.m_7380_(tag);
        NecroticChainTotemEntity reloaded = ModEntites.NECROTIC_CHAIN_TOTEM.get().m_20615_(level);
        // Written to a tag after 10 ticks and read into a fresh entity made from its type. The
        // copy must keep the same owner UUID and lifespan.
        reloaded.m_7378_(tag);
        assertEquals(player.m_20148_(), reloaded.getOwnerUUID());
        assertEquals(totem.getSummonedData().getLifespanTicks(), reloaded.getSummonedData().getLifespanTicks());

        // Removing the owner must take the totem with it on the next tick.
        player.m_146870_();
        level.tick();
        assertTrue(totem.isRemoved());
    }

    @Test
    void aSummonedSilverlingAttacksWhatItsOwnerLastHitButSparesItsOwnersOtherSummons() {
        ServerPlayer owner = player(200);
        SummonedSilverlingEntity first = ModEntites.SUMMONED_SILVERLING.get().m_20615_(level);
        first.setOwner(owner);
        spawn(first, 202, 0);
        SummonedSilverlingEntity second = ModEntites.SUMMONED_SILVERLING.get().m_20615_(level);
        second.setOwner(owner);
        spawn(second, 198, 0);
        Zombie zombie = spawn(new Zombie(EntityType.f_20501_, level), 205, 0);

        // A silverling is allied with its owner and with another summon of the same owner, but not
        // with the zombie.
        assertTrue(first.m_7307_(owner));
        assertTrue(first.m_7307_(second));
        assertFalse(first.m_7307_(zombie));

        // The owner's last hit on its own summon must leave first without a target. The later hit
        // on the zombie makes both silverlings take it after one tick.
        owner.m_21335_(second);
        level.tick();
        assertNull(first.m_5448_());

        owner.m_21335_(zombie);
        level.tick();
        assertEquals(zombie, first.m_5448_());
        assertEquals(zombie, second.m_5448_());
    }

    @Test
    void theWarhornCallsThreeMiniWithersOnTheNearestFoeAndWearsOnce() {
        ServerPlayer player = player(300);
        Zombie zombie = spawn(new Zombie(EntityType.f_20501_, level), 306, 0);
        Item horn = ModItems.WITHER_COMMAND_WARHORN.get();
        ItemStack stack = new ItemStack(horn);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);

        horn.m_7203_(level, player, InteractionHand.MAIN_HAND);

        List<SummonedMiniWitherEntity> withers = level.m_6443_(SummonedMiniWitherEntity.class, player.m_20191_().m_82400_(8), w -> true);
        // Exactly three mini withers around the player, each owned by it and aimed at the zombie 6
        // blocks away.
        assertEquals(3, withers.size());
        for (SummonedMiniWitherEntity wither : withers) {
            assertEquals(player, wither.getOwner());
            assertEquals(zombie, wither.m_5448_());
        }
        // A damage value of 1 shows the horn wore once for the whole summon, not once per wither.
        assertEquals(1, stack.m_41773_());
        assertTrue(player.m_36335_().m_41519_(horn));
    }

    @Test
    void aMiniWithersMarkSkullOnlyShowsTheHitAndSparesTheOwnerInItsPath() {
        SummonedMiniWitherEntity wither = spawn(ModEntites.SUMMONED_MINI_WITHER.get().m_20615_(level), 700, 0);
        ServerPlayer player = player(720);
        Zombie zombie = spawn(new Zombie(EntityType.f_20501_, level), 740, 0);
        CompoundTag marks = new CompoundTag();
        // The mark tag is keyed by the zombie's UUID string with value 1, and gcd 1000 is loaded
        // with it. The owner is set after loading the tag, and at x 720 it stands between the
        // wither at 700 and the zombie at 740.
        marks.m_128405_(zombie.m_20148_().toString(), 1);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("marks", marks);
        tag.m_128405_("gcd", 1000);
        wither.m_7378_(tag);
        wither.setOwner(player);

        for (int i = 0; i < 40; i++) level.tick();

        assertFalse(zombie.m_6084_());
        // The zombie must die while the owner, standing in the skull's path, keeps its full
        // health.
        assertEquals(player.m_21233_(), player.m_21223_());
    }

    @Test
    void aTotemPlacedOnTheBlockThePlayerLooksAtStandsOnTopOfIt() {
        ServerPlayer player = player(400);
        player.m_6034_(400.5, 64, 0.5);
        // Turned by 45 so that it looks at the stone set at (400, 63, 2). The totem must then
        // stand at y 64, the top of that block.
        player.m_146926_(45);
        level.m_46597_(new BlockPos(400, 63, 2), Blocks.f_50069_.m_49966_());
        Item item = ModItems.NECROTIC_CHAIN_TOTEM.get();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));

        item.m_7203_(level, player, InteractionHand.MAIN_HAND);

        assertEquals(64, totemsNear(player).get(0).m_20186_(), 0.01);
    }
}
