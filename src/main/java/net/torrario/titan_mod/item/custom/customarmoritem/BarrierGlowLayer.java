/*
 * Draws a second full-bright pass of the player model with a fixed texture whenever the barrier
 * tracked by ArmorTickHandler is at least half of that player's total max. Barrier and extra max
 * come from the static getters keyed by UUID. ClientLayerRegistrar attaches one instance to each
 * skin renderer.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class BarrierGlowLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation GLOW_TEX =
            ResourceLocation.m_214293_("minecraft", "textures/entity/creeper_armor.png");

    public BarrierGlowLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int packedLight, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // A player with no map entry or an empty barrier gets no extra pass.
        float barrier = ArmorTickHandler.getPlayerBarrier(player.m_20148_());
        if (barrier <= 0f) return; // нет щита — не рисуем

        // Параметры для оценки "доли щита к максимуму"
        double vanillaMax = player.m_21051_(Attributes.f_22276_) != null
                ? player.m_21051_(Attributes.f_22276_).m_22135_() : 20.0;
        float[] extra = ArmorTickHandler.getPlayerHealthData(player.m_20148_());
        float extraMax = extra[1];
        // Total max mirrors ArmorTickHandler: the vanilla part, 20 when the attribute instance is
        // null, capped at 1024, plus extra max.
        double totalMax = Math.min(vanillaMax, 1024.0) + extraMax;
        if (totalMax <= 0) return;

        // A barrier of 74.4 over a total of 100 gives 0.744 and draws; 40 gives 0.4 and returns at
        // the next check.
        float ratio = (float)(barrier / totalMax);

        // Ниже 50% слой не рисуем
        if (ratio < 0.5f) return;

        // “Свечение” = вторым проходом рисуем модель игрока поверх
        PlayerModel<AbstractClientPlayer> model = this.m_117386_();
        // Fetches the buffer for the glow texture's render type and renders the parent's model
        // into it with white, opaque color.
        VertexConsumer buf = buffers.m_6299_(RenderType.m_110488_(GLOW_TEX));
        // рисуем поверх с полной яркостью
        model.m_7695_(pose, buf, 0xF000F0, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    /** Регистрация на нужные скины (default/slim) через ClientLayerRegistrar. */
    public static void addTo(PlayerRenderer renderer) {
        // Adds a new instance each call, so calling it twice on one renderer stacks two layers.
        renderer.m_115326_(new BarrierGlowLayer(renderer));
    }
}
