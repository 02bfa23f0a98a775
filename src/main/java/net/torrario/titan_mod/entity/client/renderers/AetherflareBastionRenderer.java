/*
 * Draws the block entity's model from TEXTURE, turning only its turret part by the yaw and pitch
 * read from the block entity on each call, while the rest of the model stays as built. The
 * constructor bakes the model once from the layer the model class names. Each render call sets the
 * turret angles first, then translates, scales and draws the model between m_85836_ and m_85849_,
 * so the caller's pose is unchanged afterwards.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.block.blockentitys.AetherflareBastionBlockEntity;
import net.torrario.titan_mod.entity.client.models.AetherflareBastionModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class AetherflareBastionRenderer implements BlockEntityRenderer<AetherflareBastionBlockEntity> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/block/aetherflare_bastion.png");
    /**
     * Added to the block entity's yaw in degrees before conversion, so a client yaw of 90 turns
     * the turret to 270 degrees, about 4.712 radians.
     */
    private static final float YAW_OFFSET_DEG = 180.0F;
    private static final boolean INVERT_YAW = false;
    private final AetherflareBastionModel model;

    public AetherflareBastionRenderer(BlockEntityRendererProvider.Context ctx) {
        this.model = new AetherflareBastionModel(ctx.m_173582_(AetherflareBastionModel.LAYER_LOCATION));
    }

    @Override
    public void m_6922_(AetherflareBastionBlockEntity be, float partialTick,
                        PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // With no level attached nothing is drawn and the turret angles are left as they were.
        if (be.m_58904_() == null) return;

        float yawDeg = be.getClientYaw();
        float pitchDeg = be.getClientPitch();

        yawDeg += YAW_OFFSET_DEG;

        float yawRad = (float) Math.toRadians(yawDeg);
        float pitchRad = (float) Math.toRadians(pitchDeg);

        // The angles are written into the one model this renderer owns, so each block entity's
        // values overwrite the previous one's just before its own draw.
        model.turret.f_104204_ = yawRad;   // rotate Y
        // Pitch is negated, so a client pitch of 30 degrees sets the field to about -0.524
        // radians.
        model.turret.f_104203_ = -pitchRad; // pitch, negated
        // Keep legs static.

        pose.m_85836_();
        // Place pivot over block
        float s = 1.35F;

        pose.m_85837_(0.5, 2.025F, 0.5);
        // The negative Y factor flips the model vertically about the pivot placed by the translate
        // above, and every axis is sized at 1.35 times the model's units.
        pose.m_85841_(s, -s, s);
        VertexConsumer buf = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        model.m_7695_(pose, buf, packedLight, OverlayTexture.f_118083_,
                1f, 1f, 1f, 1f);
        pose.m_85849_();
    }

    @Override
    public boolean m_5932_(AetherflareBastionBlockEntity be) { return true; }
    @Override
    public int m_142163_() { return 128; }
}
