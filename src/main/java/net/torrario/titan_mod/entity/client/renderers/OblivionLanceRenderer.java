/*
 * Draws the lance block entity by posing a baked OblivionLanceModel rather than rotating the pose
 * matrix. Each frame it reads the client-side yaw and pitch from the block entity and offsets the
 * yaw by YAW_OFFSET_DEG. It writes both angles into the model's turret part in radians. The model
 * is then drawn centred on the block, raised and scaled, with Y mirrored.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.block.blockentitys.OblivionLanceBlockEntity;
import net.torrario.titan_mod.entity.client.models.OblivionLanceModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class OblivionLanceRenderer implements BlockEntityRenderer<OblivionLanceBlockEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/block/oblivion_lance.png");
    // Ajusta este offset si el modelo queda con el cañón "mirando" al otro lado.
    private static final float YAW_OFFSET_DEG = 180.0f;
    /**
     * With INVERT_YAW false, yaw keeps the sign it has after the offset.
     */
    private static final boolean INVERT_YAW = false;


    private final OblivionLanceModel model;

    public OblivionLanceRenderer(BlockEntityRendererProvider.Context ctx) {
        // The model is baked once here from OblivionLanceModel.LAYER_LOCATION and reused, so
        // turret angles set in one frame persist into the next until overwritten.
        this.model = new OblivionLanceModel(ctx.m_173582_(OblivionLanceModel.LAYER_LOCATION));
    }

    @Override
    public void m_6922_(OblivionLanceBlockEntity be, float partialTick,
                       PoseStack pose, MultiBufferSource buffers,
                       int packedLight, int packedOverlay) {
        // Nothing is drawn while m_58904_() returns null.
        if (be.m_58904_() == null) return;

        float yawDeg   = be.getClientYaw();
        float pitchDeg = be.getClientPitch();

        // Direccion base esperada: cañón mirando -Z (vanilla).
        yawDeg += YAW_OFFSET_DEG;

        if (INVERT_YAW) yawDeg = -yawDeg;

        // Pasar a radianes y aplicar en el MODELO (no en la matriz de pose)
        float yawRad   = (float) Math.toRadians(yawDeg);
        // Example: clientYaw 90 becomes 270 degrees after the offset, which is about 4.712
        // radians.
        float pitchRad = (float) Math.toRadians(pitchDeg);

        // Orientacion de la torreta
        model.turret.f_104204_ = yawRad;
        // Pitch is applied with its sign flipped.
        model.turret.f_104203_ = -pitchRad;

        // Mundo
        pose.m_85836_();
        float scale = 1.4f;
        // Ajusta a 1.0f si quieres tamano real o a otro valor para probar.

        pose.m_85837_(0.5, 2.1f, 0.5);
        // Moves to the block's horizontal centre and 2.1 blocks up, then scales by 1.4 with Y
        // negated. Vanilla entity-model geometry is authored with Y pointing down, and the
        // negative Y scale turns it upright.
        pose.m_85841_(scale, -scale, scale);

        // ¡OJO!: scale negativo en Y

        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        model.m_7695_(pose, vc, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        pose.m_85849_();
    }

    @Override
    public boolean m_5932_(OblivionLanceBlockEntity be) {
        // Returns true for every lance, regardless of its state.
        return true;
    }

    @Override
    public int m_142163_() {
        // A fixed 128 is returned for all lances.
        return 128;
    }


}
