/*
 * Drives the mod's projectiles, and the items that fire them, in one loaded level. player gives a
 * test a shooter holding an item, zombieAhead places a target with a chosen health, and tick
 * advances the level. Tests are spread along x from 0 to 14500. Each one fires by using an item,
 * by releasing it, or by adding a projectile it builds, then ticks a few times. It then checks
 * removal, damage, velocity or the entities that were spawned.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.items.ItemStackHandler;
import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.block.blockentitys.EclipseSpireBlockEntity;
import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.homing.RainbowArrowEntity;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitanMeteorEntity;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all.MarkedWitherSkullEntity;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.slime_titan_all.SlimeGlobProjectileEntity;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.SpiderWebProjectileEntity;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProjectileHitsTest {

    /**
     * Shared by every test and never reset, so blocks and entities from earlier tests stay in it.
     */
    static ServerLevel level;

    @BeforeAll
    static void load() { level = StandInLoader.load(Dist.DEDICATED_SERVER).overworld; }

    // Faces +z, the way a zombie placed by zombieAhead stands.
    static ServerPlayer player(int x, Item held) {
        // The player is built with the level's own server, placed at y 60 and z 0, and handed a
        // fresh stack of the given item in the main hand.
        ServerPlayer p = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "shooter"));
        p.m_6034_(x, 60, 0);
        level.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(held));
        return p;
    }

    /**
     * maxHealth is used for both the attribute and the starting health, so tests can compare
     * remaining health against it. For example, 1000 - 600 = 400 in the hammer test.
     */
    static Zombie zombieAhead(double x, double y, double z, double maxHealth) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
        zombie.m_21153_((float) maxHealth);
        zombie.m_6034_(x, y, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /**
     * Advances the level only, not the whole server, n times.
     */
    static void tick(int n) { for (int i = 0; i < n; i++) level.tick(); }

    // At ten blocks all six to nine pellets of the gun's 8° spread missed about one shot in forty.
    @Test
    void scattergunPelletsHitAZombieFiveBlocksAhead() {
        ServerPlayer p = player(0, ModItems.HANDMADE_SCATTERGUN.get());
        p.m_150110_().f_35937_ = p.m_150110_().instabuild = true;
        p.m_150109_().m_36054_(new ItemStack(ModItems.CERULITE_BULLET.get(), 10));
        Zombie zombie = zombieAhead(0, 60, 5, 20);

        p.m_21205_().m_41720_().m_7203_(level, p, InteractionHand.MAIN_HAND);
        tick(20);

        // Any damage at all passes, because the spread means not every pellet lands.
        assertTrue(zombie.m_21223_() < 20);
    }

    @Test
    void turretQuartzRailDealsItsDamageScaledByItsSpeed() {
        BlockPos pos = new BlockPos(1000, 64, 0);
        // Places the spire and loads 64 quartz rails into slot 0 of its handler. The cast requires
        // that handler to be an ItemStackHandler.
        level.m_7731_(pos, ModBlocks.ECLIPSE_SPIRE.get().m_49966_(), 3);
        ((ItemStackHandler) ((EclipseSpireBlockEntity) level.m_7702_(pos)).getItemHandler()).setStackInSlot(0, new ItemStack(ModItems.QUARTZ_RAIL.get(), 64));
        // The target sits 10 blocks along z from the centre of the spire's block (1000.5, 10.5),
        // at y 65.8.
        Zombie zombie = zombieAhead(1000.5, 65.8, 10.5, 1000);

        tick(12);

        // 20 damage times 4 for a 1000 hp target, at 6.5 blocks a tick slowed by one tick's drag, rounded up
        assertEquals(1000 - Math.ceil(80 * 6.5 * 0.99), zombie.m_21223_(), 0.01);
    }

    @Test
    void thrownCeruliteHammerStrikesAZombie() {
        ServerPlayer p = player(2000, ModItems.CERULITE_HAMMER.get());
        Zombie zombie = zombieAhead(2000, 60, 6, 1000);
        ItemStack hammer = p.m_21205_();

        // The last argument is the hammer's m_8105_ value minus 40. The other hammer tests use the
        // same offset, and the explosive staff uses 20.
        hammer.m_41720_().m_5551_(hammer, level, p, hammer.m_41720_().m_8105_(hammer) - 40);
        tick(10);

        // The strike removes exactly 600 from 1000.
        assertEquals(400, zombie.m_21223_());
    }

    @Test
    void thrownCeruliteHammerPassesThreeZombiesAndCallsItsSpectralHammer() {
        ServerPlayer p = player(7000, ModItems.CERULITE_HAMMER.get());
        // Each strike kills, so the spectral hammer finds no one alive where it appears.
        for (int z = 6; z <= 14; z += 4) zombieAhead(7000, 60, z, 600);
        ItemStack hammer = p.m_21205_();

        hammer.m_41720_().m_5551_(hammer, level, p, hammer.m_41720_().m_8105_(hammer) - 40);
        tick(10);

        // Exactly one spectral hammer must appear in the box around the line of zombies.
        assertEquals(1, level.m_45976_(SpectralHammerEntity.class, new AABB(6990, 50, 0, 7010, 80, 30)).size());
    }

    @Test
    void thrownVelkariteHammerPassesThreeZombiesAndCallsItsSpectralHammer() {
        ServerPlayer p = player(8000, ModItems.VELKARITE_HAMMER.get());
        // Here each zombie keeps 1000 health, and the check is on the velkarite hammer's own
        // spectral class.
        for (int z = 6; z <= 14; z += 4) zombieAhead(8000, 60, z, 1000);
        ItemStack hammer = p.m_21205_();

        hammer.m_41720_().m_5551_(hammer, level, p, hammer.m_41720_().m_8105_(hammer) - 40);
        tick(10);

        assertEquals(1, level.m_45976_(VelkariteSpectralHammerEntity.class, new AABB(7990, 50, 0, 8010, 80, 30)).size());
    }

    @Test
    void templarFireballPushesTheZombieItHitsOnce() {
        ServerPlayer p = player(9000, Items.f_41852_);
        Zombie zombie = zombieAhead(9000, 60, 5, 1000);
        TemplarFireball fireball = new TemplarFireball(ModEntites.TEMPLAR_FIREBALL.get(), level, p, new Vec3(0, 0, 1), 10, 2.6f);
        // Starts at y 61, five blocks short of the zombie along +z, moving along +z as its Vec3
        // argument gives.
        fireball.m_6034_(9000, 61, 0);
        level.addFreshEntity(fireball);
        tick(8);

        assertTrue(fireball.isRemoved());
        // The vertical speed must be exactly 0.15. A second push from the same fireball would
        // change it.
        assertEquals(0.15, zombie.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void unholyPhialLeavesOneCloudWhereItHitsAZombie() {
        ServerPlayer p = player(10000, Items.f_41852_);
        zombieAhead(10000, 60, 4, 1000);
        // Flies at 0.8 along z from y 61 toward a zombie 4 blocks ahead.
        UnholyPhial phial = new UnholyPhial(ModEntites.UNHOLY_PHIAL.get(), level, p, new Vec3(0, 0, 0.8), 4,
                List.of(new MobEffectInstance(MobEffects.f_19597_, 200, 1)), 3.0f, 200);
        phial.m_6034_(10000, 61, 0);
        level.addFreshEntity(phial);
        tick(8);

        assertTrue(phial.isRemoved());
        // Exactly one cloud in the box around the zombie, so a second cloud from a later impact
        // fails the check.
        assertEquals(1, level.m_45976_(AreaEffectCloud.class, new AABB(9990, 50, 0, 10010, 80, 20)).size());
    }

    @Test
    void slimeGlobLeavesOnePuddleWhereItHitsAZombie() {
        ServerPlayer p = player(12000, Items.f_41852_);
        zombieAhead(12000, 60, 4, 1000);
        // Built through its constructor with a direction, aimed 0.8 along z at the zombie 4 blocks
        // ahead.
        level.addFreshEntity(new SlimeGlobProjectileEntity(level, p, new Vec3(0, 0, 0.8)));
        tick(8);

        assertEquals(1, level.m_45976_(AreaEffectCloud.class, new AABB(11990, 50, 0, 12010, 80, 20)).size());
    }

    // Made by its type, as a summoned phial or one loaded from a save is.
    @Test
    void unholyPhialMadeByItsTypeBreaksOnTheGround() {
        // A single block at y 59, under the phial at y 61, gives it ground to break on. No
        // velocity is set.
        level.m_46597_(new BlockPos(11000, 59, 0), Blocks.f_50069_.m_49966_());
        UnholyPhial phial = ModEntites.UNHOLY_PHIAL.get().m_20615_(level);
        phial.m_6034_(11000.5, 61, 0.5);
        level.addFreshEntity(phial);
        tick(10);

        assertTrue(phial.isRemoved());
    }

    @Test
    void torpedoBurstsIntoShrapnelAtAWall() {
        ServerPlayer p = player(3000, ModItems.TIDESCOURGE_BARRAGER.get());
        // A wall 3 blocks wide and 5 tall at z 6, across the path from the player.
        for (int x = 2999; x <= 3001; x++) for (int y = 57; y <= 61; y++) level.m_46597_(new BlockPos(x, y, 6), Blocks.f_50069_.m_49966_());

        p.m_21205_().m_41720_().m_7203_(level, p, InteractionHand.MAIN_HAND);
        // Looked up right after the use call and before any tick, while the torpedo is still close
        // to the player. get(0) throws if none was fired.
        TidescourgeTorpedoEntity torpedo = level.m_45976_(TidescourgeTorpedoEntity.class, p.m_20191_().m_82400_(2)).get(0);
        tick(3);

        assertTrue(torpedo.isRemoved());
        // Exactly eight shrapnel pieces must be in the box on the player's side of the wall.
        assertEquals(8, level.m_45976_(TidescourgeShrapnelEntity.class, new AABB(2990, 50, 0, 3010, 70, 12)).size());
    }

    // The wall keeps the shrapnel and its small clouds from the zombie, so only the torpedo's cloud reaches it.
    @Test
    void torpedoBurstCloudBleedsAZombieBehindTheWall() {
        ServerPlayer p = player(5000, ModItems.TIDESCOURGE_BARRAGER.get());
        // A wall two blocks thick (z 4 to 5) and ten tall, with the zombie just behind it at z
        // 6.5.
        for (int x = 4998; x <= 5002; x++) for (int y = 57; y <= 66; y++) for (int z = 4; z <= 5; z++) level.m_46597_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_());
        Zombie zombie = zombieAhead(5000, 59.5, 6.5, 20);

        p.m_21205_().m_41720_().m_7203_(level, p, InteractionHand.MAIN_HAND);
        tick(3);

        assertTrue(zombie.m_21023_(ModEffects.AbyssalBleedingEffect.get()));
    }

    @Test
    void explosiveStaffTntHurtsAndPushesTheZombieNearItsBlast() {
        ServerPlayer p = player(4000, ModItems.EXPLOSIVE_STAFF.get());
        // A single TNT is given to the player before the staff is used.
        p.m_150109_().m_36054_(new ItemStack(Items.f_41996_));
        Zombie zombie = zombieAhead(4000, 60, 10, 20);
        ItemStack staff = p.m_21205_();

        // Releases with an offset of 20 from m_8105_, against 40 for the hammers.
        staff.m_41720_().m_5551_(staff, level, p, staff.m_41720_().m_8105_(staff) - 20);
        tick(4);

        assertTrue(zombie.m_21223_() < 20);
        // The zombie's velocity along z must end up below zero.
        assertTrue(zombie.m_20184_().f_82481_ < 0);
    }

    @Test
    void rainbowArrowStartingInsideItsShooterSparesTheShooter() {
        ServerPlayer p = player(6000, ModItems.PRISMATIC_DEVASTATOR.get());
        RainbowArrowEntity arrow = new RainbowArrowEntity(ModEntites.RAINBOW_ARROW.get(), level);
        // The arrow starts at the player's own x and z, one above its y, with the player as owner.
        // After one tick the player must still have its full 20 health.
        arrow.m_6034_(6000, 61, 0);
        arrow.m_5602_(p);
        level.addFreshEntity(arrow);
        tick(1);

        assertEquals(20, p.m_21223_());
    }

    @Test
    void ghastTitanMeteorFallsOntoAZombieAndExplodes() {
        Zombie zombie = zombieAhead(7000, 60, 0, 20);
        GhastTitanMeteorEntity meteor = ModEntites.GHAST_TITAN_METEOR.get().m_20615_(level);
        // Dropped from y 80 onto a zombie at y 60, with 10 ticks to land.
        meteor.m_6034_(7000, 80, 0);
        level.addFreshEntity(meteor);
        tick(10);

        assertTrue(meteor.isRemoved());
        assertTrue(zombie.m_21223_() < 20);
    }

    // Seen from eleven blocks above, the skull's flight crosses the zombie's box on a tick that ends
    // outside the 1.8 reach.
    @Test
    void markedWitherSkullDamagesTheTargetItFliesInto() {
        Zombie zombie = zombieAhead(8000, 60, 0, 20);
        MarkedWitherSkullEntity skull = ModEntites.MARKED_WITHER_SKULL.get().m_20615_(level);
        skull.m_6034_(8000, 71, 0);
        skull.setTarget(zombie);
        // Damage of 5 against 20 health must leave exactly 15, so a missed hit or a doubled hit
        // both fail.
        skull.setDamage(5);
        level.addFreshEntity(skull);
        tick(10);

        assertTrue(skull.isRemoved());
        assertEquals(15, zombie.m_21223_(), 0.01);
    }

    @Test
    void spiderWebProjectileStrikesAZombieInItsPath() {
        Zombie zombie = zombieAhead(9500, 60, 2, 20);
        SpiderWebProjectileEntity web = ModEntites.SPIDER_WEB_PROJECTILE.get().m_20615_(level);
        web.m_6034_(9500, 61, 0);
        // A velocity of 1 along z sends it toward the zombie 2 blocks ahead.
        web.m_20334_(0, 0, 1);
        level.addFreshEntity(web);
        tick(5);

        assertTrue(web.isRemoved());
        assertTrue(zombie.m_21223_() < 20);
    }

    @Test
    void clusterBombFliesIntoAZombieAndExplodesBeforeItsTimer() {
        ServerPlayer p = player(13000, Items.f_41852_);
        Zombie zombie = zombieAhead(13000, 60, 4, 20);
        ClusterBombEntity bomb = new ClusterBombEntity(level, p);
        bomb.m_6034_(13000, 61, 0);
        // Launched forward at 1 and up at 0.2 toward the zombie 4 blocks ahead; it must be gone
        // and the zombie hurt within 6 ticks.
        bomb.m_20334_(0, 0.2, 1);
        level.addFreshEntity(bomb);
        tick(6);

        assertTrue(bomb.isRemoved());
        assertTrue(zombie.m_21223_() < 20);
    }

    @Test
    void erraticShockBoltChainsFromTheFirstZombieToTheNext() {
        ServerPlayer p = player(13500, ModItems.ERRATIC_SHOCK.get());
        zombieAhead(13500, 60, 5, 100);
        // The second zombie stands 3 blocks from the first on x. Only its health is checked.
        Zombie next = zombieAhead(13503, 60, 5, 100);

        p.m_21205_().m_41720_().m_7203_(level, p, InteractionHand.MAIN_HAND);
        tick(6);

        assertTrue(next.m_21223_() < 100);
    }

    // The blast's lift on a zombie beside the spot; a second blast would double it.
    @Test
    void loyalistFireballExplodesOnceWhereItHitsTheGround() {
        level.m_46597_(new BlockPos(14000, 59, 0), Blocks.f_50069_.m_49966_());
        Zombie zombie = zombieAhead(14000.5, 60, 1.5, 1000);
        // No owner and a downward push of -0.5, starting 0.2 above the top of the ground block, so
        // it must burst on the first tick.
        LoyalistFireballEntity fireball = new LoyalistFireballEntity(ModEntites.LOYALIST_FIREBALL.get(), level, null, 0, -0.5, 0, 2);
        fireball.m_6034_(14000.5, 60.2, 0.5);
        level.addFreshEntity(fireball);
        tick(1);

        assertTrue(fireball.isRemoved());
        Vec3 away = zombie.m_20191_().m_82399_().m_82546_(new Vec3(14000.5, 60.2, 0.5));
        // The expected lift is the y part of the unit vector away from the burst point, times (1 -
        // distance / 2), a falloff that reaches zero at 2 blocks. For example, a distance of 1.0
        // with a unit y of 0.5 gives 0.25.
        assertEquals(away.m_82541_().f_82480_ * (1 - away.m_82553_() / 2), zombie.m_20184_().f_82480_, 1e-6);
    }

    @Test
    void flamingShardFliesIntoAZombieAndHurtsIt() {
        ServerPlayer p = player(14500, Items.f_41852_);
        Zombie zombie = zombieAhead(14500, 60, 4, 1000);
        FlamingShardEntity shard = new FlamingShardEntity(level, p);
        shard.m_6034_(14500, 61, 0);
        shard.m_20334_(0, 0.2, 1);
        level.addFreshEntity(shard);
        tick(6);

        assertTrue(shard.isRemoved());
        // 1000 minus 125 damage leaves 875.
        assertEquals(875, zombie.m_21223_(), 0.01);
    }
}
