package net.torrario.titan_mod.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DeflectEnchantmentTest {

    private static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    // Hits the player with 200 arrows shot by a skeleton; returns how many were stopped.
    private static int arrowsStopped(ServerPlayer p) {
        Skeleton shooter = new Skeleton(EntityType.f_20524_, game.overworld);
        int stopped = 0;
        for (int i = 0; i < 200; i++) {
            Arrow arrow = new Arrow(game.overworld, shooter);
            // post returns true when a listener cancelled the event. Each cancelled arrow must
            // also have been removed.
            if (MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(p, game.overworld.m_269111_().m_269418_(arrow, shooter), 2F))) {
                assertTrue(arrow.isRemoved());
                stopped++;
            }
        }
        return stopped;
    }

    @Test
    void onlyArmorWithDeflectStopsArrows() {
        // Neither player is added to the overworld. Since the events are posted directly, only the
        // equipment matters.
        ServerPlayer bare = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "bare"));
        ServerPlayer wearer = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "wearer"));
        ItemStack chestplate = new ItemStack(ModItems.ALUMINUM_CHESTPLATE.get());
        chestplate.m_41663_(ModEnchantments.DEFLECT.get(), 1);
        wearer.m_8061_(EquipmentSlot.CHEST, chestplate);

        assertEquals(0, arrowsStopped(bare));
        // Only a count above zero is asserted, so the test does not fix how many of the 200 arrows
        // get stopped.
        assertTrue(arrowsStopped(wearer) > 0);
    }
}
