/*
 * Renders the turret on top of an Eclipse Spire block entity, aiming it each frame from the yaw
 * and pitch the block entity holds for the client. The turret model is built once in the
 * constructor from its registered layer and reused for every block. Each render call writes fresh
 * angles into the shared turret part, then draws it inside a saved pose with a fixed lift and
 * scale. Because the model sits well above its block, the renderer opts out of off-screen culling
 * and draws out to 128 blocks.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.block.blockentitys.EclipseSpireBlockEntity;
import net.torrario.titan_mod.entity.client.models.EclipseSpireTurretModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class EclipseSpireRenderer implements BlockEntityRenderer<EclipseSpireBlockEntity> {

    /**
     * Used only to pick the render type for the turret draw.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/block/eclipse_spire.png");

    // added to the block entity's yaw before turning the turret
    private static final float YAW_OFFSET_DEG = 180f;

    /**
     * A single instance is shared by every spire, so angles written by one render call stay in the
     * part until the next call overwrites them.
     */
    private final EclipseSpireTurretModel model;

    public EclipseSpireRenderer(BlockEntityRendererProvider.Context ctx) {
        this.model = new EclipseSpireTurretModel(
                ctx.m_173582_(EclipseSpireTurretModel.LAYER_LOCATION));
    }

    @Override
    public void m_6922_(EclipseSpireBlockEntity be, float partialTick,
                        PoseStack pose, MultiBufferSource buffers,
                        int packedLight, int packedOverlay) {
        // Skips blocks not yet attached to a level; nothing else in the method depends on this
        // value.
        if (be.m_58904_() == null) return;

        // Example: a client yaw of 90 becomes 270 degrees after the offset, about 4.71 radians.
        float yawRad   = (float) Math.toRadians(be.getClientYaw() + YAW_OFFSET_DEG);
        float pitchRad = (float) Math.toRadians(be.getClientPitch());

        model.turret.f_104204_ = yawRad;     // yaw around Y
        model.turret.f_104203_ = -pitchRad;  // pitch around X

        pose.m_85836_();

        // center on the block, lift the model, flip it right-side-up and scale it 1.5x
        float scale = 1.5f;
        // The lift is 1.5 × 3.5 = 5.25 blocks above the block origin, while x and z sit at the
        // block centre.
        pose.m_85837_(0.5, 1.5f * 3.5f, 0.5);
        pose.m_85841_(scale, -scale, scale);

        VertexConsumer buf = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        // The fixed overlay constant replaces the packedOverlay argument, and the tint is white at
        // full alpha, so the texture shows unchanged apart from lighting.
        model.m_7695_(pose, buf, packedLight, OverlayTexture.f_118083_,
                1f, 1f, 1f, 1f);

        pose.m_85849_();
    }

    @Override
    public boolean m_5932_(EclipseSpireBlockEntity be) {
        return true; // keep rendering when the block itself is off-screen
    }

    @Override
    public int m_142163_() {
        return 128; // view distance in blocks
    }
}
