/*
 * Tests abilities on ranged weapons by writing ability ids onto the held item, spawning
 * projectiles with the player as owner, and posting ArrowLooseEvent and ProjectileImpactEvent
 * directly. Spawning a projectile into game.overworld is itself a trigger: the assertions right
 * after addFreshEntity find clones, persistent-data flags and speed changes already in place.
 * Flags travel as boolean keys under the titan_mod: prefix in each arrow's persistent data, and
 * cooldown state is read back through Cooldowns.ready.
 */
package net.torrario.titan_mod.ability.abilitys.tier1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.Cooldowns;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.ShadeCloudEntity;
import net.torrario.titan_mod.entity.custom.projectiles.TidescourgeTorpedoEntity;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProjectileAbilitiesTest {

    private static StandInLoader game;
    /**
     * Grows by 100 per archer, far wider than the search box in clonesNear, so arrows left by
     * earlier tests never fall inside a later search.
     */
    private static int nextX;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    /**
     * The player is positioned before it joins the world, and the bow gets all the given ids;
     * called with no ids it writes an empty selection, which tests use when the ability sits on
     * another item.
     */
    private static ServerPlayer archer(ResourceLocation... selected) {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "archer"));
        p.m_6034_(nextX += 100, 60, 0);
        game.overworld.addFreshEntity(p);
        ItemStack bow = new ItemStack(Items.f_42411_);
        AbilityNbt.setSelected(bow, List.of(selected));
        p.m_8061_(EquipmentSlot.MAINHAND, bow);
        return p;
    }

    /**
     * Builds an arrow at the player's position with the player as owner and motion straight along
     * +z at the given speed; adding it to the world is the step that lets spawn-time abilities
     * act, so the returned arrow may already carry flags.
     */
    private static Arrow shoot(ServerPlayer p, double speed) {
        Arrow arrow = new Arrow(EntityType.f_20548_, game.overworld);
        arrow.m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_());
        arrow.m_5602_(p);
        arrow.m_20256_(new Vec3(0, 0, speed));
        game.overworld.addFreshEntity(arrow);
        return arrow;
    }

    /**
     * Only arrows tagged titan_mod:ms_clone are counted, so the shot arrow itself, at the same
     * spot, is left out.
     */
    private static List<Arrow> clonesNear(ServerPlayer p) {
        return game.overworld.m_6443_(Arrow.class, new AABB(p.m_20183_()).m_82400_(5),
                a -> a.getPersistentData().m_128471_("titan_mod:ms_clone"));
    }

    @Test
    void multishotSendsACloneUpwardCarryingTheArrowsFlags() {
        // PinningShot is selected alongside Multishot so the test can check that the clone copies
        // the pinning flag from the arrow it came from.
        ServerPlayer p = archer(Abilities.Multishot.ID, Abilities.PinningShot.ID);

        Arrow arrow = shoot(p, 3);

        List<Arrow> clones = clonesNear(p);
        assertEquals(1, clones.size());
        Arrow clone = clones.get(0);
        // The source moves at (0,0,3); the clone must point upward with no x part and keep a
        // length of 3 within 1e-9, so only its direction changes.
        assertTrue(clone.m_20184_().f_82480_ > 0);
        assertEquals(0, clone.m_20184_().f_82479_);
        assertEquals(3, clone.m_20184_().m_82553_(), 1e-9);
        assertTrue(clone.getPersistentData().m_128471_("titan_mod:pinning"));
        // The clone's pickup is CREATIVE_ONLY, and the source arrow is marked
        // titan_mod:ms_processed once it has been handled.
        assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, clone.f_36705_);
        assertTrue(arrow.getPersistentData().m_128471_("titan_mod:ms_processed"));
    }

    @Test
    void fullMultishotModeSendsTwoClones() {
        ServerPlayer p = archer(Abilities.Multishot.ID);
        // Multishot mode 2 on the held bow raises the clone count from one to two.
        AbilityNbt.setMode(p.m_21205_(), Abilities.Multishot.ID, 2);

        shoot(p, 3);

        assertEquals(2, clonesNear(p).size());
    }

    @Test
    void fullPullArmsOneExplosiveArrowThenTheCooldownHolds() {
        ServerPlayer p = archer(Abilities.Quickdraw.ID, Abilities.ExplosiveShot.ID);
        // Quickdraw must raise the posted charge of 17 to 20, and that full pull is what arms the
        // next arrow for ExplosiveShot.
        ArrowLooseEvent loose = new ArrowLooseEvent(p, p.m_21205_(), game.overworld, 17, true);
        MinecraftForge.EVENT_BUS.post(loose);
        assertEquals(20, loose.getCharge());

        // The first arrow after the full pull is tagged explosive and starts the ExplosiveShot
        // cooldown, so the second arrow, shot at once, gets no tag.
        Arrow first = shoot(p, 1);
        assertTrue(first.getPersistentData().m_128471_("titan_mod:explosive"));
        assertFalse(Cooldowns.ready(p, Abilities.ExplosiveShot.ID));
        Arrow second = shoot(p, 3);
        assertFalse(second.getPersistentData().m_128471_("titan_mod:explosive"));

        Zombie zombie = new Zombie(EntityType.f_20501_, game.overworld);
        zombie.m_6034_(p.m_20185_() + 1, p.m_20186_(), p.m_20189_());
        game.overworld.addFreshEntity(zombie);
        // The zombie stands one block from the player; the impact must take exactly 3 health from
        // it, none from the player, and must clear the explosive flag from the arrow.
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(first, new EntityHitResult(zombie, zombie.m_20182_())));
        assertEquals(zombie.m_21233_() - 3f, zombie.m_21223_());
        assertEquals(p.m_21233_(), p.m_21223_());
        assertFalse(first.getPersistentData().m_128471_("titan_mod:explosive"));
    }

    @Test
    void pinningArrowSlowsTheEntityItHits() {
        ServerPlayer p = archer(Abilities.PinningShot.ID);
        Arrow arrow = shoot(p, 3);
        Zombie zombie = new Zombie(EntityType.f_20501_, game.overworld);
        game.overworld.addFreshEntity(zombie);

        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow, new EntityHitResult(zombie, zombie.m_20182_())));

        assertEquals(1, zombie.m_21124_(MobEffects.f_19597_).m_19564_());
    }

    @Test
    void focusedNozzleSpeedsUpAndIgnitesTheOwnersShadeClouds() {
        // With no ids the bow's selection is empty, so only the flamethrower in the offhand
        // carries an ability.
        ServerPlayer p = archer();
        ItemStack flamethrower = new ItemStack(ModItems.SHADE_FLAMETHROWER.get());
        AbilityNbt.setSelected(flamethrower, List.of(Abilities.FocusedNozzle.ID));
        p.m_8061_(EquipmentSlot.OFFHAND, flamethrower);
        ShadeCloudEntity cloud = new ShadeCloudEntity(ModEntites.SHADE_CLOUD.get(), game.overworld);
        cloud.setOwner(p);
        // Owner and a z speed of 1 are set before the cloud joins the world, since the boost is
        // applied on spawn.
        cloud.m_20256_(new Vec3(0, 0, 1));

        game.overworld.addFreshEntity(cloud);

        // A start of 1 ending at 1.35 means the z motion is scaled by 1.35, checked within 1e-9,
        // and the cloud must also report m_6060_ as true.
        assertEquals(1.35, cloud.m_20184_().f_82481_, 1e-9);
        assertTrue(cloud.m_6060_());
    }

    @Test
    void torpedoFromABarragerArmedWithSonarPingRevealsNearbyMobs() {
        ServerPlayer p = archer();
        ItemStack barrager = new ItemStack(ModItems.TIDESCOURGE_BARRAGER.get());
        AbilityNbt.setSelected(barrager, List.of(Abilities.SonarPing.ID));
        // SonarPing is armed with mode 1 on the barrager; spawning the torpedo drops it to 0, yet
        // the later impact still reveals mobs, so the arming travels with the torpedo, not the
        // item.
        AbilityNbt.setMode(barrager, Abilities.SonarPing.ID, 1);
        p.m_8061_(EquipmentSlot.MAINHAND, barrager);
        Zombie zombie = new Zombie(EntityType.f_20501_, game.overworld);
        zombie.m_6034_(p.m_20185_() + 2, p.m_20186_(), p.m_20189_());
        game.overworld.addFreshEntity(zombie);

        TidescourgeTorpedoEntity torpedo = new TidescourgeTorpedoEntity(ModEntites.TIDESCOURGE_TORPEDO.get(), game.overworld, p);
        torpedo.m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_());
        game.overworld.addFreshEntity(torpedo);
        assertEquals(0, AbilityNbt.getMode(barrager, Abilities.SonarPing.ID));

        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(torpedo, new EntityHitResult(zombie, zombie.m_20182_())));
        assertTrue(zombie.m_21023_(MobEffects.f_19619_));
        // The owner stands only 2 blocks from the zombie yet must not get MobEffects.f_19619_, so
        // the reveal skips the shooter.
        assertFalse(p.m_21023_(MobEffects.f_19619_));
    }
}
