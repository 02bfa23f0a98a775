/*
 * Checks the event-driven mod enchantments one at a time: Burrowbreaker on attacks and mining
 * speed, Quarry's area mining and cooldown, Vampiric healing, Leaping on jumps, Cleansing's timed
 * effect removal, and Frostbite with Berserk on a real attack. player() adds a fresh player to the
 * shared overworld holding one enchanted item in one slot. zombie() adds a fresh zombie, so each
 * test gets its own targets.
 */
package net.torrario.titan_mod.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModEnchantmentEventsTest {

    private static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    /**
     * The item goes into the given slot whatever kind of item it is; level is the enchantment
     * level.
     */
    private static ServerPlayer player(EquipmentSlot slot, Item item, Enchantment ench, int level) {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "p"));
        game.overworld.addFreshEntity(p);
        ItemStack stack = new ItemStack(item);
        stack.m_41663_(ench, level);
        p.m_8061_(slot, stack);
        return p;
    }

    private static Zombie zombie() {
        Zombie z = new Zombie(EntityType.f_20501_, game.overworld);
        game.overworld.addFreshEntity(z);
        return z;
    }

    @Test
    void burrowbreakerHitsOnlyBurrowersHarder() {
        ServerPlayer p = player(EquipmentSlot.MAINHAND, ModItems.REFINED_IRON_SWORD.get(), ModEnchantments.BURROWBREAKER.get(), 2);
        Silverfish silverfish = new Silverfish(EntityType.f_20523_, game.overworld);
        game.overworld.addFreshEntity(silverfish);
        Zombie zombie = zombie();

        // Posting AttackEntityEvent alone, with no real attack, must bring the silverfish below
        // its max health. The zombie must stay at full health.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, silverfish));
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, zombie));

        assertTrue(silverfish.m_21223_() < silverfish.m_21233_());
        assertEquals(zombie.m_21233_(), zombie.m_21223_());
    }

    @Test
    void burrowbreakerSpeedsUpMiningOfStoneOnly() {
        ServerPlayer p = player(EquipmentSlot.MAINHAND, ModItems.ALUMINUM_PICKAXE.get(), ModEnchantments.BURROWBREAKER.get(), 1);
        PlayerEvent.BreakSpeed stone = new PlayerEvent.BreakSpeed(p, Blocks.f_50069_.m_49966_(), 2f, BlockPos.f_121853_);
        PlayerEvent.BreakSpeed cobweb = new PlayerEvent.BreakSpeed(p, Blocks.f_50033_.m_49966_(), 2f, BlockPos.f_121853_);

        MinecraftForge.EVENT_BUS.post(stone);
        MinecraftForge.EVENT_BUS.post(cobweb);

        // Level 1 on stone must turn a speed of 2 into 2.7, which is 1.35 times as fast. The
        // cobweb must keep exactly 2.
        assertEquals(2.7f, stone.getNewSpeed(), 1e-5);
        assertEquals(2f, cobweb.getNewSpeed());
    }

    @Test
    void quarryMinesTheRingFacingTheLookThenCoolsDown() {
        ServerPlayer p = player(EquipmentSlot.MAINHAND, ModItems.ALUMINUM_PICKAXE.get(), ModEnchantments.QUARRY.get(), 1);
        // The m_146926_(90f) call fixes the look. With it, the expected ring is the flat 3 by 3 at
        // the broken block's height.
        p.m_146926_(90f);
        BlockPos origin = new BlockPos(100, 60, 0);
        BlockPos next = new BlockPos(110, 60, 0);
        // Fills a 3 by 2 by 3 block of stone at each origin: one layer at its height and one
        // above. The upper layer shows that the ring did not grow upward. The two origins are 10
        // apart, so the fills do not overlap.
        for (BlockPos o : new BlockPos[] {origin, next})
            for (int x = -1; x <= 1; x++)
                for (int y = 0; y <= 1; y++)
                    for (int z = -1; z <= 1; z++) game.overworld.m_46597_(o.m_7918_(x, y, z), Blocks.f_50069_.m_49966_());

        p.f_8941_.m_9280_(origin);
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++) {
                assertTrue(game.overworld.m_8055_(origin.m_7918_(x, 0, z)).m_60795_());
                assertFalse(game.overworld.m_8055_(origin.m_7918_(x, 1, z)).m_60795_());
            }
        // The cooldown end is stored on the held item's tag as the current game time plus 160.
        assertEquals(game.overworld.m_46467_() + 160, p.m_21205_().m_41783_().m_128454_("quarry_cd_until"));

        // This break falls inside that cooldown, so only the targeted block goes and its stone
        // neighbour at x+1 stays.
        p.f_8941_.m_9280_(next);
        assertTrue(game.overworld.m_8055_(next).m_60795_());
        assertFalse(game.overworld.m_8055_(next.m_7918_(1, 0, 0)).m_60795_());
    }

    @Test
    void vampiricHealsAShareOfTheHitUpToItsCap() {
        ServerPlayer p = player(EquipmentSlot.MAINHAND, ModItems.REFINED_IRON_SWORD.get(), ModEnchantments.VAMPIRIC.get(), 1);
        p.m_21153_(10f);
        Zombie zombie = zombie();

        // Health starts at 10, and a 10-point hit heals 0.3, to 10.3. After ten zombie ticks, a
        // 2-point hit heals 0.1 more, to 10.4.
        zombie.m_6469_(p.m_269291_().m_269075_(p), 10f);
        assertEquals(10.3f, p.m_21223_(), 1e-4);
        for (int i = 0; i < 10; i++) zombie.m_8119_();

        zombie.m_6469_(p.m_269291_().m_269075_(p), 2f);
        assertEquals(10.4f, p.m_21223_(), 1e-4);
    }

    @Test
    void leapingBootsPushAGroundedPlayerUpWhenItJumpsButNotWhileItStands() {
        ServerPlayer grounded = player(EquipmentSlot.FEET, ModItems.ALUMINUM_BOOTS.get(), ModEnchantments.LEAPING.get(), 1);
        // Only this player gets m_6853_(true); the other player never does.
        grounded.m_6853_(true);
        ServerPlayer airborne = player(EquipmentSlot.FEET, ModItems.ALUMINUM_BOOTS.get(), ModEnchantments.LEAPING.get(), 1);

        // One world tick with no jump must leave the grounded player's vertical motion at 0.
        game.overworld.tick();
        assertEquals(0.0, grounded.m_20184_().f_82480_);

        // After m_6135_, the grounded player's vertical motion must be exactly 0.5, and the other
        // player's must stay 0.
        grounded.m_6135_();
        airborne.m_6135_();

        assertEquals(0.5, grounded.m_20184_().f_82480_, 1e-9);
        assertEquals(0.0, airborne.m_20184_().f_82480_);
    }

    @Test
    void cleansingArmorRemovesOneHarmfulEffectEach200TickCycle() {
        ServerPlayer p = player(EquipmentSlot.CHEST, ModItems.ALUMINUM_BOOTS.get(), ModEnchantments.CLEANSING.get(), 1);
        // One tick passes before the three effects are added. The loop then ticks until f_19797_
        // reaches 199.
        game.overworld.tick();
        p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 1000, 0));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1000, 0));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 1000, 0));

        while (p.f_19797_ < 199) game.overworld.tick();
        assertEquals(3, p.m_21220_().size());
        // The next tick must remove exactly one of the three effects, and the tick after must
        // remove none. f_19617_ must still be present at the end.
        game.overworld.tick();
        assertEquals(2, p.m_21220_().size());
        game.overworld.tick();

        assertEquals(2, p.m_21220_().size());
        assertTrue(p.m_21023_(MobEffects.f_19617_));
    }

    @Test
    void frostbiteAndBerserkActOnTheHitsOfThePlayersAttack() {
        ServerPlayer p = player(EquipmentSlot.MAINHAND, ModItems.REFINED_IRON_SWORD.get(), ModEnchantments.FROSTBITE.get(), 1);
        p.m_21205_().m_41663_(ModEnchantments.BERSERK.get(), 1);
        for (int i = 0; i < 20; i++) p.m_8119_(); // waits out the swing
        Zombie first = zombie();
        // The first attack, made at full health, must give f_19597_ without bringing the zombie to
        // m_21224_.
        p.m_5706_(first);
        assertTrue(first.m_21023_(MobEffects.f_19597_));
        assertFalse(first.m_21224_());

        // The only change before the second attack is health set to 5. The fresh zombie must then
        // reach m_21224_.
        p.m_21153_(5f);
        for (int i = 0; i < 20; i++) p.m_8119_();
        Zombie second = zombie();
        p.m_5706_(second);
        assertTrue(second.m_21224_());
    }

}
