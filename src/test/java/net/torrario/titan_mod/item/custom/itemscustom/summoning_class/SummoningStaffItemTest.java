/*
 * Calls the Summoning Staff's use directly for players added without a set position, all on one
 * shared level. minionsOf counts SummonedSkeletonLoyalist entities in a 128-block cube around the
 * origin whose getOwnerUUID equals the player's m_20148_. One use with two f_42500_ in slot 5 must
 * summon one loyalist, take one from that stack and wear the staff by 1. Five uses with five bones
 * must end with three loyalists. A use with no bones must summon nothing and leave m_41773_ at 0.
 */
package net.torrario.titan_mod.item.custom.itemscustom.summoning_class;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedSkeletonLoyalist;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SummoningStaffItemTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    static int minionsOf(ServerPlayer p) {
        // The box runs from -64 to 64 on each axis, so loyalists outside it are not counted.
        // Filtering by owner keeps loyalists from other tests on the same level out of each count.
        return game.overworld.m_6443_(SummonedSkeletonLoyalist.class, new AABB(-64, -64, -64, 64, 64, 64),
                m -> p.m_20148_().equals(m.getOwnerUUID())).size();
    }

    @Test
    void theStaffSpendsABoneToSummonALoyalistForItsUser() {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "summoner"));
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SUMMONING_STAFF.get()));
        p.m_150109_().m_6836_(5, new ItemStack(Items.f_42500_, 2));

        p.m_21205_().m_41720_().use(game.overworld, p, InteractionHand.MAIN_HAND);

        assertEquals(1, minionsOf(p));
        // The slot 5 stack goes from 2 to 1, so exactly one bone was spent.
        assertEquals(1, p.m_150109_().m_8020_(5).m_41613_());
        assertEquals(1, p.m_21205_().m_41773_());
    }

    @Test
    void theStaffKeepsAtMostThreeLoyalistsPerUser() {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "capped"));
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SUMMONING_STAFF.get()));
        p.m_150109_().m_6836_(5, new ItemStack(Items.f_42500_, 5));

        // Five uses with five bones available; the assertion checks only the loyalist count, not
        // how many bones are left.
        for (int i = 0; i < 5; i++) p.m_21205_().m_41720_().use(game.overworld, p, InteractionHand.MAIN_HAND);

        assertEquals(3, minionsOf(p));
    }

    @Test
    void withoutABoneNothingIsSummonedAndTheStaffIsNotWorn() {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "boneless"));
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SUMMONING_STAFF.get()));

        p.m_21205_().m_41720_().use(game.overworld, p, InteractionHand.MAIN_HAND);

        assertEquals(0, minionsOf(p));
        // The stack's m_41773_ stays 0, so a failed use leaves no wear.
        assertEquals(0, p.m_21205_().m_41773_());
    }
}
