/*
 * Checks that DepthCharge on a barrager makes a torpedo impact hurt a nearby zombie only when the
 * block hit is water. One scene near x -12000 holds the owner, a zombie two blocks along z from
 * the torpedo, and a Blocks.f_50069_ block with a Blocks.f_49990_ block beside it. The same
 * torpedo is reported hitting the first block and then the second.
 */
package net.torrario.titan_mod.ability.abilitys.tier1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.TidescourgeTorpedoEntity;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class TidescourgeEventsTest {

    @Test
    void aDepthChargeTorpedoBurstsInWaterButNotOnStone() {
        // Loads its own game inside the test instead of in a @BeforeAll hook, so this scene shares
        // nothing with other tests in the class.
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "diver"));
        p.m_6034_(-12000, 60, 0);
        game.overworld.addFreshEntity(p);
        ItemStack barrager = new ItemStack(ModItems.TIDESCOURGE_BARRAGER.get());
        AbilityNbt.setSelected(barrager, List.of(Abilities.DepthCharge.ID));
        p.m_8061_(EquipmentSlot.MAINHAND, barrager);
        // The zombie starts at 20 health, the baseline both assertions compare against.
        Zombie zombie = EntityType.f_20501_.m_20615_(game.overworld);
        zombie.m_6034_(-11990, 60, 2);
        game.overworld.addFreshEntity(zombie);
        TidescourgeTorpedoEntity torpedo = new TidescourgeTorpedoEntity(ModEntites.TIDESCOURGE_TORPEDO.get(), game.overworld, p);
        torpedo.m_6034_(-11990, 60, 0);
        game.overworld.addFreshEntity(torpedo);
        BlockPos stone = new BlockPos(-11990, 59, 0), water = new BlockPos(-11990, 59, 1);
        game.overworld.m_46597_(stone, Blocks.f_50069_.m_49966_());
        game.overworld.m_46597_(water, Blocks.f_49990_.m_49966_());

        // The stone hit comes first; if it burst, health would already be below 20 and the water
        // check could not show the difference.
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(torpedo, new BlockHitResult(Vec3.m_82512_(stone), Direction.UP, stone, false)));
        assertEquals(20, zombie.m_21223_());
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(torpedo, new BlockHitResult(Vec3.m_82512_(water), Direction.UP, water, false)));
        // The water hit takes 3 health, from 20 to 17; both hits use one torpedo, so the earlier
        // stone hit must not have used up its charge.
        assertEquals(17, zombie.m_21223_());
    }
}
