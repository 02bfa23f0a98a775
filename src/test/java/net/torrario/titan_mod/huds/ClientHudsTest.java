/*
 * Client-side tests for the mod's HUD handlers, driven by posting Forge events straight onto the
 * bus after a client load. The first kills the client's player, runs ten client ticks, and checks
 * that the hotbar overlay's Pre event pushes a translation that the Post event undoes. The second
 * spawns a zombie and a homing Cerulite bullet aimed at it. It then records the translations a
 * RenderLevelStageEvent applies to learn where a mark is drawn.
 */
package net.torrario.titan_mod.huds;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.homing.Cerulite_Bullet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientHudsTest {
    static StandInLoader game;

    @BeforeAll
    static void load() { game = StandInLoader.load(Dist.CLIENT); }

    @Test
    void theHudFallsWhenTheClientsPlayerDies() {
        // A 1e9 hit from the generic source is meant to leave the client's player dead before the
        // ticks run.
        game.clientServerPlayer.m_6469_(game.overworld.m_269111_().m_269425_(), 1e9F);
        // Ten end-phase client ticks let the handler move on from the death before the pose matrix
        // is read.
        for (int i = 0; i < 10; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));

        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, 0F, VanillaGuiOverlay.HOTBAR.type()));
        // After Pre, the matrix entry m31 must equal half of the m_85446_ value.
        assertEquals(Minecraft.m_91087_().m_91268_().m_85446_() / 2F, graphics.m_280168_().m_85850_().m_252922_().m31());
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, 0F, VanillaGuiOverlay.HOTBAR.type()));
        // After Post the same entry is back to 0, so Pre and Post must be posted as a pair or the
        // shift would leak into later drawing.
        assertEquals(0F, graphics.m_280168_().m_85850_().m_252922_().m31());
    }

    @Test
    void theHomingHudMarksTheTargetOfAHomingCeruliteBullet() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(3, 70, 4);
        level.m_7967_(zombie);
        Cerulite_Bullet bullet = ModEntites.CERULITE_BULLET.get().m_20615_(level);
        bullet.setTarget(zombie);
        level.m_7967_(bullet);

        List<double[]> marks = marks();
        Vec3 eye = Minecraft.m_91087_().f_91074_.m_146892_();
        assertEquals(1, marks.size());
        // The mark sits 0.5 above the top of the zombie, at its base y of 70 plus m_20206_ plus
        // 0.5, with every coordinate taken relative to the client player's eye.
        assertArrayEquals(new double[] { 3 - eye.f_82479_, 70 + zombie.m_20206_() + 0.5 - eye.f_82480_, 4 - eye.f_82481_ }, marks.get(0), 1e-4);

        // Once the bullet is removed no mark is drawn, so a mark depends on the bullet still being
        // in the level.
        bullet.m_146870_();
        assertEquals(List.of(), marks());
    }

    static List<double[]> marks() {
        List<double[]> marks = new ArrayList<>();
        // This PoseStack records each m_85837_ call as an x, y, z triple, so every translation the
        // handler makes becomes one mark in the list.
        PoseStack pose = new PoseStack() {
            @Override public void m_85837_(double x, double y, double z) { marks.add(new double[] { x, y, z }); }
        };
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, pose, 0F));
        return marks;
    }
}
