/*
 * Tests how worn armour pieces change the damage a zombie titan deals to a player. One titan is
 * spawned into the dedicated-server overworld before all tests and shared by them. lostTo()
 * measures the health drop from one hit whose source is built from the attacker. Fridon pieces
 * each scale down a titan's hit, a full Inveranon set stops it, and neither another attacker nor a
 * piece held in the hand triggers the cut.
 */
package net.torrario.titan_mod.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitan;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TitanArmorEventHandlerTest {

    static StandInLoader game;
    /**
     * Shared across tests; the Inveranon test wounds it with hurtTrue, so later tests do not meet
     * it at full health.
     */
    static ZombieTitan titan;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        titan = ModEntites.ZOMBIE_TITAN.get().m_20615_(game.overworld);
        game.overworld.addFreshEntity(titan);
    }

    static ServerPlayer player() {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "wearer"));
        game.overworld.addFreshEntity(p);
        return p;
    }

    /**
     * Returns health before minus health after, so 0 means the hit was fully stopped.
     */
    static float lostTo(ServerPlayer p, LivingEntity attacker, float amount) {
        float health = p.m_21223_();
        p.m_6469_(game.overworld.m_269111_().m_269333_(attacker), amount);
        return health - p.m_21223_();
    }

    @Test
    void wornFridonPiecesCutATitansHit() {
        ServerPlayer p = player();
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.FRIDON_CHESTPLATE.get()));
        p.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.FRIDON_LEGGINGS.get()));

        // Two Fridon pieces compound rather than add up: 10 * 0.8 * 0.8 = 6.4 damage taken, not 10
        // * 0.6 = 6.
        assertEquals(10F * 0.8F * 0.8F, lostTo(p, titan, 10F), 1.0E-4);
    }

    @Test
    void aFullInveranonSetStopsATitansHitWithoutHealingTheTitan() {
        ServerPlayer p = player();
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.INVERANON_HELMET.get()));
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.INVERANON_CHESTPLATE.get()));
        p.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.INVERANON_LEGGINGS.get()));
        p.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.INVERANON_BOOTS.get()));
        // The titan is wounded first, so any rise in its true health after the blocked hit would
        // show up as healing.
        titan.hurtTrue(1.0E7);
        double titanHealth = titan.getTrueHealth();

        // A 1,000,000 hit that costs no health at all shows the full set blocks it outright
        // instead of merely scaling it.
        assertEquals(0F, lostTo(p, titan, 1.0E6F));
        assertTrue(titan.getTrueHealth() <= titanHealth);
    }

    @Test
    void onlyTitanHitsOnWornPiecesAreCut() {
        ServerPlayer worn = player();
        worn.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.FRIDON_CHESTPLATE.get()));
        // A Fridon chestplate against a plain zombie lets the full 10 through.
        assertEquals(10F, lostTo(worn, EntityType.f_20501_.m_20615_(game.overworld), 10F), 1.0E-4);

        ServerPlayer held = player();
        // The chestplate sits in the main hand instead of the chest slot, so the titan's full 10
        // lands.
        held.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.FRIDON_CHESTPLATE.get()));
        assertEquals(10F, lostTo(held, titan, 10F), 1.0E-4);
    }
}
