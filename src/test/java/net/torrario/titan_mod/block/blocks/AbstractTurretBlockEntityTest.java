/*
 * Exercises turret block entities in one server world loaded for the class. Helpers place a
 * turret, fill its ammo slot through the item handler, and spawn mobs with a chosen maximum health
 * at offsets from the block centre. They then advance the world tick by tick and read state back
 * from the m_5995_ tag keys AimYaw, Spool, Cooldown and P3Ticks. Each test uses its own far-apart
 * x so mobs and bullets from one test stay out of another's range, since the level persists
 * between tests. The cases cover firing and pellet counts, target choice, spool changes, menu slot
 * rules, overheat, block removal, client aim smoothing and menus rebuilt from a network buffer.
 */
package net.torrario.titan_mod.block.blocks;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.items.ItemStackHandler;
import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.entity.custom.projectiles.homing.Cerulite_Bullet;
import net.torrario.titan_mod.huds.EclipseSpireMenu;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AbstractTurretBlockEntityTest {
    static ServerLevel level;
    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
    }

    /**
     * Uses flag 3 and casts whatever block entity ends up at pos; a block without a turret entity
     * fails the cast.
     */
    static AbstractTurretBlockEntity place(Block block, BlockPos pos) {
        level.m_7731_(pos, block.m_49966_(), 3);
        return (AbstractTurretBlockEntity) level.m_7702_(pos);
    }

    /**
     * The player stands 1.5 blocks off in x and z, at the block's height, and is added to the
     * level so scans and distance checks see it.
     */
    static ServerPlayer player(BlockPos near) {
        ServerPlayer p = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "P"));
        p.m_6034_(near.m_123341_() + 1.5, near.m_123342_(), near.m_123343_() + 1.5);
        level.addFreshEntity(p);
        return p;
    }

    /**
     * The handler gets a null hit result. The menu is read back from containerMenu, so a refused
     * open fails at the cast.
     */
    static EclipseSpireMenu open(ServerPlayer p, BlockPos pos) {
        level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, p, InteractionHand.MAIN_HAND, null);
        return (EclipseSpireMenu) p.containerMenu;
    }

    /**
     * The same value goes to attribute f_22276_ and to current health, letting each test set how
     * targets rank. Offsets are from the block centre (x + 0.5, z + 0.5); y is not centred.
     */
    static <T extends LivingEntity> T spawn(EntityType<T> type, BlockPos pos, double dx, double dy, double dz, double maxHealth) {
        T e = type.m_20615_(level);
        e.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
        e.m_21153_((float) maxHealth);
        e.m_6034_(pos.m_123341_() + 0.5 + dx, pos.m_123342_() + dy, pos.m_123343_() + 0.5 + dz);
        level.addFreshEntity(e);
        return e;
    }

    static List<Cerulite_Bullet> bullets(BlockPos pos) {
        // Counts bullets within 16 blocks of the block's box, so shots that travel beyond that are
        // not counted.
        return level.m_6443_(Cerulite_Bullet.class, new AABB(pos).m_82400_(16), b -> true);
    }

    static AbstractTurretBlockEntity arm(AbstractTurretBlockEntity be) {
        // Writes 64 bullets straight into slot 0, bypassing the menu and its insert rules.
        ItemStackHandler handler = (ItemStackHandler) be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).resolve().get();
        handler.setStackInSlot(0, new ItemStack(ModItems.CERULITE_BULLET.get(), 64));
        return be;
    }

    /**
     * The tag is rebuilt on every call, so it reflects the last tick.
     */
    static float aimYaw(AbstractTurretBlockEntity be) { return be.m_5995_().m_128457_("AimYaw"); }

    static void tick(int n) { for (int i = 0; i < n; i++) level.tick(); }

    /**
     * Copies the current tag, overrides one int and loads it back, so a test can start from a
     * given Spool or P3Ticks without ticking up to it.
     */
    static void load(AbstractTurretBlockEntity be, String key, int value) {
        CompoundTag tag = be.m_5995_();
        tag.m_128405_(key, value);
        be.m_142466_(tag);
    }

    @Test
    void spireOpenedByAPlayerTakesAmmoAndFiresAtAZombieInRange() {
        BlockPos pos = new BlockPos(0, 64, 0);
        place(ModBlocks.ECLIPSE_SPIRE.get(), pos);
        ServerPlayer p = player(pos);
        p.m_150109_().m_6836_(0, new ItemStack(ModItems.CERULITE_BULLET.get(), 64));
        EclipseSpireMenu menu = open(p, pos);
        // 9 + 27 = 36 is inventory slot 0 in this menu; all 64 bullets move into the turret.
        menu.m_7648_(p, 9 + 27);
        spawn(EntityType.f_20501_, pos, 0, 0, 20, 20);

        // After 8 ticks exactly one bullet is out. It is owned by a FakePlayer rather than the
        // opener and moves along +z faster than 3.9. The menu still counts at least 63 rounds.
        tick(8);

        assertTrue(p.m_150109_().m_8020_(0).m_41619_());
        List<Cerulite_Bullet> shots = bullets(pos);
        assertEquals(1, shots.size());
        assertInstanceOf(FakePlayer.class, shots.get(0).m_19749_());
        assertTrue(shots.get(0).m_20184_().f_82481_ > 3.9);
        assertEquals(0, menu.getPhase());
        assertEquals(7, menu.getSpoolTicks());
        assertTrue(menu.getAmmoTotal() >= 63);
    }

    @Test
    void bastionFiresAPelletConeAndKnocksBackAZombieAtCloseRange() {
        BlockPos pos = new BlockPos(10000, 64, 0);
        arm(place(ModBlocks.AETHERFLARE_BASTION.get(), pos));
        // A zombie 2 blocks away is close enough to be knocked back.
        LivingEntity zombie = spawn(EntityType.f_20501_, pos, 0, 0, 2, 20);

        tick(12);

        // 12 ticks yield 12 pellets. The zombie's vertical speed is set to exactly 0.35, and it is
        // pushed along +z, away from the turret.
        assertEquals(12, bullets(pos).size());
        assertEquals(0.35, zombie.m_20184_().f_82480_, 1e-9);
        assertTrue(zombie.m_20184_().f_82481_ > 0);
    }

    @Test
    void bastionAtFullSpoolFiresFortyPelletsOnEvenTicksOnly() {
        BlockPos pos = new BlockPos(90000, 64, 0);
        AbstractTurretBlockEntity bastion = arm(place(ModBlocks.AETHERFLARE_BASTION.get(), pos));
        // At Spool 12000 the first tick fires nothing and the second fires 40 at once.
        load(bastion, "Spool", 12000);
        spawn(EntityType.f_20501_, pos, 0, 0, 20, 20);

        tick(1);
        assertTrue(bullets(pos).isEmpty());
        tick(1);
        assertEquals(40, bullets(pos).size());
    }

    @Test
    void targetsTheEnemyWithTheHighestMaxHealthInRange() {
        BlockPos pos = new BlockPos(20000, 64, 0);
        AbstractTurretBlockEntity spire = arm(place(ModBlocks.ECLIPSE_SPIRE.get(), pos));
        // Of the four mobs, the 1000-health one at z -70 is not chosen. The 1000-health f_20528_
        // at +x beats those with 20 and 100, and AimYaw reads 90.
        spawn(EntityType.f_20501_, pos, 0, 0, 10, 20);
        spawn(EntityType.f_20501_, pos, -10, 0, 0, 100);
        spawn(EntityType.f_20528_, pos, 10, 0, 0, 1000);
        spawn(EntityType.f_20501_, pos, 0, 0, -70, 1000);

        tick(10);
        assertEquals(90.0f, aimYaw(spire), 0.01f);

        // After the 500-health zombie appears at +z 30 and 16 more ticks pass, AimYaw settles at
        // 0, the +z direction.
        spawn(EntityType.f_20501_, pos, 0, 0, 30, 500);
        tick(16);
        assertEquals(0.0f, aimYaw(spire), 0.01f);
    }

    @Test
    void holdsFireAndSpoolsDownWithoutAmmoOrTargetAndSpoolsUpWithBoth() {
        BlockPos pos = new BlockPos(30000, 64, 0);
        AbstractTurretBlockEntity spire = place(ModBlocks.ECLIPSE_SPIRE.get(), pos);
        load(spire, "Spool", 50);
        LivingEntity zombie = spawn(EntityType.f_20501_, pos, 0, 0, 10, 20);

        // A target with no ammo: Spool falls from 50 to 40 over 5 ticks, 2 per tick.
        tick(5);
        assertEquals(40, spire.m_5995_().m_128451_("Spool"));

        // Ammo with the only target discarded: Spool falls another 10 to 30, and nothing is fired.
        arm(spire);
        zombie.m_146870_();
        tick(5);
        assertEquals(30, spire.m_5995_().m_128451_("Spool"));
        assertTrue(bullets(pos).isEmpty());

        // With both ammo and a target, Spool climbs past 30 in 12 ticks, then rises by exactly 1
        // on the next tick.
        spawn(EntityType.f_20501_, pos, 0, 0, 10, 100000);
        tick(12);
        int spool = spire.m_5995_().m_128451_("Spool");
        assertTrue(spool > 30);
        tick(1);
        assertEquals(spool + 1, spire.m_5995_().m_128451_("Spool"));
    }

    @Test
    void menuTakesOnlyTurretAmmoAndGivesItBack() {
        BlockPos pos = new BlockPos(40000, 64, 0);
        AbstractTurretBlockEntity spire = place(ModBlocks.ECLIPSE_SPIRE.get(), pos);
        ServerPlayer p = player(pos);
        p.m_150109_().m_6836_(0, new ItemStack(Items.f_42415_, 5));
        p.m_150109_().m_6836_(1, new ItemStack(ModItems.CERULITE_BULLET.get(), 10));
        EclipseSpireMenu menu = open(p, pos);

        // Moving inventory slot 0 (menu index 36) returns an empty stack. The ammo slot refuses
        // this item, and the player keeps all 5.
        assertTrue(menu.m_7648_(p, 36).m_41619_());
        assertFalse(menu.f_38839_.get(0).m_5857_(new ItemStack(Items.f_42415_)));
        assertEquals(5, p.m_150109_().m_8020_(0).m_41613_());

        // Index 37 is inventory slot 1, and all 10 bullets go into the turret.
        menu.m_7648_(p, 37);
        assertEquals(10, spire.getItemHandler().getStackInSlot(0).m_41613_());

        // Moving turret slot 0 sends the 10 bullets back to the inventory.
        menu.m_7648_(p, 0);
        assertTrue(spire.getItemHandler().getStackInSlot(0).m_41619_());
        assertEquals(10, p.m_150109_().m_18947_(ModItems.CERULITE_BULLET.get()));
    }

    @Test
    void overheatPushesMobsButNotPlayersAndForcesACooldown() {
        BlockPos pos = new BlockPos(50000, 64, 0);
        AbstractTurretBlockEntity spire = arm(place(ModBlocks.ECLIPSE_SPIRE.get(), pos));
        LivingEntity zombie = spawn(EntityType.f_20501_, pos, 0, 0, 10, 20);
        ServerPlayer p = player(pos);
        // Full spool with P3Ticks at 499 makes the first tick the overheat tick.
        load(spire, "Spool", 12000);
        load(spire, "P3Ticks", 499);

        // That tick fires 10 bullets and sets the zombie's upward speed to 0.35, while the nearby
        // player stays still. Cooldown is set to 100 and Spool drops to 0.
        tick(1);
        assertEquals(10, bullets(pos).size());
        assertEquals(0.35, zombie.m_20184_().f_82480_, 1e-9);
        assertEquals(0.0, p.m_20184_().m_82553_(), 1e-9);
        assertEquals(100, spire.m_5995_().m_128451_("Cooldown"));
        assertEquals(0, spire.m_5995_().m_128451_("Spool"));

        // During cooldown no new bullets appear and Cooldown counts down by one. Data index 2
        // still reports 100.
        tick(1);
        assertEquals(10, bullets(pos).size());
        assertEquals(99, spire.m_5995_().m_128451_("Cooldown"));
        assertEquals(100, spire.getData().m_6413_(2));
    }

    @Test
    void replacingTheBlockDropsTheAmmoAndClosesTheMenu() {
        BlockPos pos = new BlockPos(60000, 64, 0);
        AbstractTurretBlockEntity spire = place(ModBlocks.ECLIPSE_SPIRE.get(), pos);
        ServerPlayer p = player(pos);
        p.m_150109_().m_6836_(0, new ItemStack(ModItems.CERULITE_BULLET.get(), 64));
        EclipseSpireMenu menu = open(p, pos);
        menu.m_7648_(p, 36);
        // The menu stays valid at 1.5 blocks but not at 10.5 along x. The player is moved back so
        // the later false comes from the removal alone.
        assertTrue(menu.m_6875_(p));
        p.m_6034_(pos.m_123341_() + 10.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        assertFalse(menu.m_6875_(p));
        p.m_6034_(pos.m_123341_() + 1.5, pos.m_123342_(), pos.m_123343_() + 0.5);

        // Replacing the turret drops its 64 bullets as a single item entity. It also removes the
        // block entity, invalidates the menu and empties the old entity's capability.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);

        List<ItemEntity> drops = level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(1), e -> true);
        assertEquals(1, drops.size());
        assertEquals(64, drops.get(0).m_32055_().m_41613_());
        assertNull(level.m_7702_(pos));
        assertFalse(menu.m_6875_(p));
        assertFalse(spire.getCapability(ForgeCapabilities.ITEM_HANDLER, null).isPresent());
    }

    @Test
    void clientTurnsTowardTheAimFromTheUpdateTagInCappedSteps() {
        BlockPos pos = new BlockPos(70000, 64, 0);
        AbstractTurretBlockEntity server = arm(place(ModBlocks.ECLIPSE_SPIRE.get(), pos));
        spawn(EntityType.f_20501_, pos, -10, 0, 0, 20);
        tick(10);
        // A Level built with true acts as the client side. handleUpdateTag copies the server
        // turret's tag into a client turret at the same position.
        Level clientLevel = new Level(true);
        clientLevel.m_7731_(pos, ModBlocks.ECLIPSE_SPIRE.get().m_49966_(), 3);
        AbstractTurretBlockEntity client = (AbstractTurretBlockEntity) clientLevel.m_7702_(pos);

        client.handleUpdateTag(server.m_5995_());
        // The first client tick turns only 10 degrees, and eight more reach 90, so each step is
        // capped at 10. Ammo count and Spool match the server.
        clientLevel.tick();
        assertEquals(10.0f, client.getClientYaw(), 0.01f);
        for (int i = 0; i < 8; i++) clientLevel.tick();
        assertEquals(90.0f, client.getClientYaw(), 0.01f);
        assertEquals(server.getItemHandler().getStackInSlot(0).m_41613_(), client.getItemHandler().getStackInSlot(0).m_41613_());
        assertEquals(server.m_5995_().m_128451_("Spool"), client.m_5995_().m_128451_("Spool"));
    }

    @Test
    void menuIsRebuiltFromTheSentPositionAndRefusedWhereThereIsNoTurret() {
        BlockPos pos = new BlockPos(80000, 64, 0);
        AbstractTurretBlockEntity spire = arm(place(ModBlocks.OBLIVION_LANCE.get(), pos));
        ServerPlayer p = player(pos);

        // The buffer holds only the position. The menu finds the turret there and binds its slot 0
        // stack as the same object.
        EclipseSpireMenu menu = EclipseSpireMenu.fromNetwork(1, p.m_150109_(), new FriendlyByteBuf(Unpooled.buffer()).m_130064_(pos));
        assertSame(spire.getItemHandler().getStackInSlot(0), menu.f_38839_.get(0).m_7993_());
        assertEquals(45, menu.f_38839_.size());

        FriendlyByteBuf elsewhere = new FriendlyByteBuf(Unpooled.buffer()).m_130064_(pos.m_7494_());
        // One block higher there is no turret, so building the menu throws.
        assertThrows(IllegalStateException.class, () -> EclipseSpireMenu.fromNetwork(2, p.m_150109_(), elsewhere));
    }
}
