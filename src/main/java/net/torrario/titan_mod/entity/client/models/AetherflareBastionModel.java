/*
 * Defines a static two-part turret mesh and draws it: a base made of a plate and a pillar, and a
 * turret made of a body, a forward barrel and a mount. createBodyLayer builds both parts under the
 * names "base" and "turret". The constructor looks the parts up by those same names, so the root
 * it receives must come from this layer.
 */
package net.torrario.titan_mod.entity.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class AetherflareBastionModel extends Model {

    /**
     * Key for this mesh under the titan_mod namespace, with layer name "main". A root built from
     * any other layer would not contain the part names the constructor looks up.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "aetherflare_bastion"), "main");

    public final ModelPart base;
    public final ModelPart turret;

    public AetherflareBastionModel(ModelPart root) {
        // The superclass keeps this function from texture to RenderType.m_110458_ for callers that
        // choose a buffer for this model.
        super(RenderType::m_110458_);
        this.base   = root.m_171324_("base");
        this.turret = root.m_171324_("turret");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Base plate and pillar
        root.m_171599_("base",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-6.0F, -1.0F, -6.0F, 12.0F, 2.0F, 12.0F)
                        .m_171514_(0, 14).m_171481_(-2.0F, -15.0F, -2.0F, 4.0F, 14.0F, 4.0F),
                PartPose.m_171419_(-0.0F, 24.0F, 0.0F)
        );

        // The turret has the same pivot as the base, (0, 24, 0), so a rotation set on it turns it
        // about the base's centre line at ground height. The barrel spans z -12 to -5, which ends
        // at the body's front face at z -5, so it sticks out 7 units along -z.
        root.m_171599_("turret",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 0).m_171481_(-4.0F, -8.0F, -5.0F, 8.0F, 6.0F, 10.0F)
                        .m_171514_(48, 16).m_171481_(-2.0F, -7.0F, -12.0F, 4.0F, 4.0F, 7.0F)
                        .m_171514_(48, 27).m_171481_(-3.0F, -2.0F, -3.0F, 6.0F, 2.0F, 6.0F),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F)
        );

        // The texture offsets tile without overlap. A box takes 2*(w+d) by d+h pixels, so the
        // 12x2x12 plate fills rows 0 to 14, and the pillar starts at row 14. The 8x6x10 body takes
        // 36x16 pixels from (48,0), which puts the barrel at row 16.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buf, int light, int overlay, float r, float g, float b, float a) {
        // Both parts are drawn with the same pose, light, overlay and colour. Any per-part
        // rotation must already be on the public fields when this runs.
        base.m_104306_(pose, buf, light, overlay, r, g, b, a);
        turret.m_104306_(pose, buf, light, overlay, r, g, b, a);
    }
}
