/*
 * Tests shield cores that absorb damage from a player's hotbar before it reaches health, tracked
 * in the "AbsorbedDamage" and "ShieldCooldown" tags on the core stack. A core adds each hit to its
 * running total until a hit breaks it. Breaking resets the total and starts a cooldown that the
 * item's inventory tick counts down, and while it runs, hits reach health. Some core kinds scale
 * damage before storing it, and a core outside the hotbar does nothing.
 */
package net.torrario.titan_mod.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BaseShieldCoreItemTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    static ServerPlayer player() {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "shielded"));
        game.overworld.addFreshEntity(p);
        return p;
    }

    /**
     * The generic source used for unscaled hits throughout.
     */
    static DamageSource generic() {
        return game.overworld.m_269111_().m_269425_();
    }

    @Test
    void aCoreInTheHotbarTakesTheHitInsteadOfThePlayer() {
        ServerPlayer p = player();
        ItemStack core = new ItemStack(ModItems.CRACKED_SHIELD_CORE.get());
        p.m_150109_().m_6836_(3, core);
        float health = p.m_21223_();

        // A false result from the hurt call with health unchanged means the core took the whole
        // hit; 2.3 is stored as 3, so amounts round up.
        assertFalse(p.m_6469_(generic(), 2.3F));
        assertEquals(health, p.m_21223_());
        assertEquals(3, core.m_41784_().m_128451_("AbsorbedDamage"));
    }

    @Test
    void aCoreBreaksAtItsReserveThenLetsHitsThroughAndOnlyHotbarCoresAbsorb() {
        ServerPlayer p = player();
        ItemStack core = new ItemStack(ModItems.CRACKED_SHIELD_CORE.get());
        p.m_150109_().m_6836_(0, core);
        // A cracked core holds 12 points in its total without breaking.
        p.m_6469_(generic(), 12F);
        assertEquals(12, core.m_41784_().m_128451_("AbsorbedDamage"));

        p.m_6469_(generic(), 3F);
        // Another 3, bringing the total to 15, breaks the cracked core: the total resets to 0, a
        // 600-tick cooldown starts, and m_41773_ on the stack reads 60.
        assertEquals(0, core.m_41784_().m_128451_("AbsorbedDamage"));
        assertEquals(600, core.m_41784_().m_128451_("ShieldCooldown"));
        assertEquals(60, core.m_41773_());

        float health = p.m_21223_();
        // While the core cools down, hits reach the player's health again.
        assertTrue(p.m_6469_(generic(), 1F));
        assertTrue(p.m_21223_() < health);

        ItemStack second = new ItemStack(ModItems.REFINED_SHIELD_CORE.get());
        p.m_150109_().m_6836_(1, second);
        // A refined core in slot 1 takes hits while the first core is cooling down.
        assertFalse(p.m_6469_(generic(), 4F));
        assertEquals(4, second.m_41784_().m_128451_("AbsorbedDamage"));

        ServerPlayer other = player();
        ItemStack stored = new ItemStack(ModItems.REFINED_SHIELD_CORE.get());
        // Slot 9 lies outside hotbar slots 0 to 8, so this core never absorbs anything.
        other.m_150109_().m_6836_(9, stored);
        assertTrue(other.m_6469_(generic(), 1F));
        assertEquals(0, stored.m_41784_().m_128451_("AbsorbedDamage"));
    }

    @Test
    void inventoryTicksCountABrokenCoresCooldownDownUntilItShieldsAgain() {
        ServerPlayer p = player();
        ItemStack core = new ItemStack(ModItems.CRACKED_SHIELD_CORE.get());
        p.m_150109_().m_6836_(0, core);
        // A single 20-point hit is enough to break a fresh cracked core.
        p.m_6469_(generic(), 20F);
        BaseShieldCoreItem item = (BaseShieldCoreItem) core.m_41720_();
        assertFalse(item.isShieldActive(core, p));

        // 600 inventory ticks, matching the cracked core's 600 cooldown, make the core active and
        // absorbing again.
        for (int i = 0; i < 600; i++) item.m_6883_(core, game.overworld, p, 0, true);
        assertTrue(item.isShieldActive(core, p));
        assertFalse(p.m_6469_(generic(), 1F));
    }

    @Test
    void ceruliteCoreCutsOnlyTheExplosionItIsHitBy() {
        ServerPlayer p = player();
        ItemStack cerulite = new ItemStack(ModItems.CERULITE_SHIELD_CORE.get());
        p.m_150109_().m_6836_(0, cerulite);

        p.m_6469_(game.overworld.m_269111_().m_269036_(null, null), 10F);
        // An explosion source built with null arguments has 10 stored as 7, a 0.7 cut; the generic
        // 10 after it is stored in full, 7 + 10 = 17.
        assertEquals(7, cerulite.m_41784_().m_128451_("AbsorbedDamage"));
        p.m_6469_(generic(), 10F);
        assertEquals(17, cerulite.m_41784_().m_128451_("AbsorbedDamage"));
    }

    @Test
    void ascendedCoreCutsDamageAndCeruliteCoreGrantsResistanceOnBreaking() {
        ServerPlayer p = player();
        ItemStack ascended = new ItemStack(ModItems.ASCENDED_SHIELD_CORE.get());
        p.m_150109_().m_6836_(0, ascended);
        p.m_6469_(generic(), 10F);
        // The ascended core stores 10 as 8, a 0.8 factor; 0.5 more adds 1, so even a fraction of a
        // point counts as a whole one.
        assertEquals(8, ascended.m_41784_().m_128451_("AbsorbedDamage"));
        p.m_6469_(generic(), 0.5F);
        assertEquals(9, ascended.m_41784_().m_128451_("AbsorbedDamage"));

        ServerPlayer q = player();
        ItemStack cerulite = new ItemStack(ModItems.CERULITE_SHIELD_CORE.get());
        q.m_150109_().m_6836_(0, cerulite);
        // 7000 neither breaks the Cerulite core nor grants the f_19606_ effect; 900 more does
        // both.
        q.m_6469_(generic(), 7000F);
        assertFalse(q.m_21023_(MobEffects.f_19606_));
        q.m_6469_(generic(), 900F);
        assertTrue(q.m_21023_(MobEffects.f_19606_));
        // The Cerulite core's cooldown after breaking is 120, against 600 for the cracked core.
        assertEquals(120, cerulite.m_41784_().m_128451_("ShieldCooldown"));
    }
}
