/*
 * Tests ranged items on one server level that is loaded once for the whole class and shared by
 * every test. Each test builds its own player with holding and may add a 100-health zombie with
 * zombieAhead. It then fires with use, or charges and releases with hold, and runs level ticks
 * before checking damage or the projectiles found in boxes around the entities. Blocks and
 * entities stay in the level from one test to the next, so the spacing kept by nextX is what keeps
 * each test's searches apart.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.custom.projectiles.LucentBeamEntity;
import net.torrario.titan_mod.entity.custom.projectiles.OrilliumBurstProjectileEntity;
import net.torrario.titan_mod.entity.custom.projectiles.OrilliumSawEntity;
import net.torrario.titan_mod.entity.custom.projectiles.homing.RainbowArrowEntity;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RangedWeaponsTest {

    static StandInLoader game;
    static ServerLevel level;
    /**
     * Grows by 200 for each player, so the first player stands at x 200 and the second at 400. It
     * is never reset, so players stay apart whatever order the tests run in.
     */
    static int nextX;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
    }

    static ServerPlayer holding(Item weapon) {
        ServerPlayer p = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "shooter"));
        p.m_6034_(nextX += 200, 64, 0);
        level.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(weapon));
        return p;
    }

    /**
     * Sets both the f_22276_ base value and m_21153_ to 100, so the damage is 100 minus the health
     * that remains. The zombie shares the player's x and y and is offset only in z by distance, so
     * a negative distance puts it on the negative-z side.
     */
    static Zombie zombieAhead(ServerPlayer p, double distance) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(100);
        zombie.m_21153_(100);
        zombie.m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_() + distance);
        level.addFreshEntity(zombie);
        return zombie;
    }

    static void use(ServerPlayer p) {
        // Goes through the player's f_8941_ with the main-hand stack, unlike the other files in
        // this package, which call the item's use directly.
        p.f_8941_.m_6261_(p, level, p.m_21205_(), InteractionHand.MAIN_HAND);
    }

    /**
     * Starts a use, runs the given number of level ticks, then calls m_21253_ on the player. With
     * ticks = 20, the charge spans 20 level ticks before it ends.
     */
    static void hold(ServerPlayer p, int ticks) {
        use(p);
        for (int i = 0; i < ticks; i++) level.tick();
        p.m_21253_();
    }

    @Test
    void tritonSpearsFlyAlongTheirMotionAndStrikeWhatTheyMeet() {
        ServerPlayer p = holding(ModItems.TRITON_SPEAR_WAND.get());
        Zombie zombie = zombieAhead(p, 8);

        use(p);
        for (int i = 0; i < 5; i++) level.tick();

        // The zombie starts at 100, so the expected 75 means the spear took exactly 25 within five
        // ticks; the 1e-3 tolerance allows for float rounding.
        assertEquals(75, zombie.m_21223_(), 1e-3);
    }

    @Test
    void thePrismaticArrowFliesToItsTargetAndCallsDownSevenRainbowArrows() {
        ServerPlayer p = holding(ModItems.PRISMATIC_DEVASTATOR.get());
        Zombie zombie = zombieAhead(p, 10);

        hold(p, 20);
        // Polls for up to 20 more ticks and stops on the first tick that finds any
        // RainbowArrowEntity within 32 of the zombie. The size check then counts the arrows
        // present on that tick only.
        List<RainbowArrowEntity> rain = List.of();
        for (int i = 0; i < 20 && rain.isEmpty(); i++) {
            level.tick();
            rain = level.m_45976_(RainbowArrowEntity.class, zombie.m_20191_().m_82400_(32));
        }

        assertEquals(7, rain.size());
    }

    @Test
    void leftClickingAnEntityRecallsTheHoldersSaws() {
        ServerPlayer p = holding(ModItems.ORILLIUM_SAW_LAUNCHER.get());
        // A distance of -2 puts this zombie two blocks to the negative-z side of the player rather
        // than in front along +z.
        Zombie zombie = zombieAhead(p, -2);
        hold(p, 10);
        // get(0) throws if no saw is within 20 blocks after the 10-tick hold, so the test fails at
        // this point rather than at the assertion.
        OrilliumSawEntity saw = level.m_45976_(OrilliumSawEntity.class, p.m_20191_().m_82400_(20)).get(0);

        p.m_5706_(zombie);

        // Six OrilliumBurstProjectileEntity must sit within 2 blocks of the saw found before the
        // m_5706_ call on the zombie.
        assertEquals(6, level.m_45976_(OrilliumBurstProjectileEntity.class, saw.m_20191_().m_82400_(2)).size());
    }

    @Test
    void lucentBeamsStopAtAWallInsteadOfPassingThroughIt() {
        ServerPlayer p = holding(ModItems.LUCENT_CONVERGENCE.get());
        // Builds a wall of f_50069_ seven blocks wide (player x - 3 to + 3) and eight high (y 62
        // to 69) at z 3. It covers the player's y of 64.
        for (int x = -3; x <= 3; x++)
            for (int y = 62; y <= 69; y++) level.m_46597_(new BlockPos((int) p.m_20185_() + x, y, 3), Blocks.f_50069_.m_49966_());

        use(p);
        for (int i = 0; i < 6; i++) level.tick();

        // Holds trivially when no beam is within 40 blocks; otherwise every beam's m_20189_ must
        // be below the wall's z of 3.
        assertTrue(level.m_45976_(LucentBeamEntity.class, p.m_20191_().m_82400_(40)).stream().allMatch(b -> b.m_20189_() < 3));
    }

    @Test
    void orilliumSawsBounceOffAWallInsteadOfPassingThroughIt() {
        ServerPlayer p = holding(ModItems.ORILLIUM_SAW_LAUNCHER.get());
        // Same wall shape, but at z 6, in front of the saw's path along +z.
        for (int x = -3; x <= 3; x++)
            for (int y = 62; y <= 69; y++) level.m_46597_(new BlockPos((int) p.m_20185_() + x, y, 6), Blocks.f_50069_.m_49966_());

        hold(p, 10);
        OrilliumSawEntity saw = level.m_45976_(OrilliumSawEntity.class, p.m_20191_().m_82400_(20)).get(0);
        for (int i = 0; i < 4; i++) level.tick();

        // Only the first saw found is followed; its m_20189_ must still be below 6 after four more
        // ticks.
        assertTrue(saw.m_20189_() < 6);
    }
}
