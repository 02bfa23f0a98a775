/*
 * Drives a SHADE_FLAMETHROWER by hand. pull calls use and returns its result, hold calls onUseTick
 * as if a given number of ticks had passed, and m_6883_ is called directly between uses. The stack
 * keeps its state in two tag entries, Flame and Overheat, which the tests read after each step. A
 * single hold spawns four ShadeCloudEntity and lowers Flame to 93.75. Holding until Overheat is
 * set empties Flame and blocks pull through 40 calls, after which Flame refills by 0.5.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.custom.projectiles.ShadeCloudEntity;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FlamethrowerItemTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    /**
     * Players go to different x, 0 and 500, so the 8-block cloud search around one cannot reach
     * the other.
     */
    static ServerPlayer holder(double x) {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "pyro"));
        p.m_6021_(x, 64, 0);
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SHADE_FLAMETHROWER.get()));
        return p;
    }

    static InteractionResult pull(ServerPlayer p) {
        return p.m_21205_().m_41720_().use(game.overworld, p, InteractionHand.MAIN_HAND).m_19089_();
    }

    static void hold(ServerPlayer p, int tick) {
        ItemStack gun = p.m_21205_();
        // The remaining time is getUseDuration minus tick, so tick counts the ticks already held;
        // hold(p, 1) is the first of them.
        gun.m_41720_().onUseTick(game.overworld, p, gun, gun.m_41720_().getUseDuration(gun) - tick);
    }

    @Test
    void holdingTheTriggerBreathesABurstOfFourCloudsAndBurnsFuel() {
        ServerPlayer p = holder(0);
        assertEquals(InteractionResult.CONSUME, pull(p));

        hold(p, 1);

        List<ShadeCloudEntity> clouds = game.overworld.m_45976_(ShadeCloudEntity.class, p.m_20191_().m_82400_(8));
        assertEquals(4, clouds.size());
        assertEquals(p, clouds.get(0).getOwner());
        assertEquals(93.75F, p.m_21205_().m_41783_().m_128457_("Flame"));
    }

    @Test
    void runningDryOverheatsUntilTheLockoutTicksAwayThenFuelRefills() {
        ServerPlayer p = holder(500);
        ItemStack gun = p.m_21205_();
        Item item = gun.m_41720_();
        pull(p);
        int tick = 0;
        while (gun.m_41783_().m_128451_("Overheat") == 0 && tick < 200) hold(p, ++tick);
        assertEquals(0F, gun.m_41783_().m_128457_("Flame"));
        assertEquals(40, gun.m_41783_().m_128451_("Overheat"));
        p.m_5810_();
        assertEquals(InteractionResult.FAIL, pull(p));

        // The 40 calls match the Overheat count of 40 set on running dry; Flame must still be 0
        // after them and 0.5 after one more.
        for (int i = 0; i < 40; i++) item.m_6883_(gun, game.overworld, p, 0, true);
        assertEquals(0F, gun.m_41783_().m_128457_("Flame"));
        item.m_6883_(gun, game.overworld, p, 0, true);
        assertEquals(0.5F, gun.m_41783_().m_128457_("Flame"));
        assertEquals(InteractionResult.CONSUME, pull(p));
    }
}
