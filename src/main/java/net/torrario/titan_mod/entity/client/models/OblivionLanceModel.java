/*
 * Defines a static two-part lance turret and draws it: a base of a plate and a tall pillar, and a
 * turret made of a long barrel, a housing and an underside block. The constructor looks up the
 * parts that createBodyLayer creates under the names "base" and "turret". Both parts pivot at the
 * same ground-level point.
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

public class OblivionLanceModel extends Model {
    /**
     * Key for this mesh under the titan_mod namespace. It is tied to the part names that
     * createBodyLayer produces.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "oblivion_lance"), "main");

    public final ModelPart base;
    public final ModelPart turret;

    public OblivionLanceModel(ModelPart root) {
        // The superclass keeps this function from texture to RenderType.m_110458_ for callers that
        // choose a buffer.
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
                        .m_171514_(0, 14).m_171481_(-2.0F, -18.0F, -2.0F, 4.0F, 18.0F, 4.0F),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F)
        );

        // The barrel runs z -26 to 0, so it points 26 units along -z from the pivot axis. A
        // rotation set on this part swings it about (0, 24, 0).
        root.m_171599_("turret",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 0).m_171481_(-3.0F, -10.0F, -26.0F, 6.0F, 6.0F, 26.0F)
                        .m_171514_(48, 32).m_171481_(-4.0F, -12.0F, -10.0F, 8.0F, 4.0F, 10.0F)
                        .m_171514_(48, 46).m_171481_(-2.0F, -6.0F, -6.0F, 4.0F, 2.0F, 6.0F),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F)
        );

        // The offsets tile without overlap. For example, the 6x6x26 barrel takes 2*(6+26)=64 by
        // 26+6=32 pixels from (48,0), filling x 48 to 112 and rows 0 to 32. That is why the next
        // box starts at row 32 and the last at row 46, all within the 128x64 texture.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buf, int light, int overlay, float r, float g, float b, float a) {
        // Both parts share one pose, light, overlay and colour. Any independent turret rotation
        // must be set on the public field before this call.
        base.m_104306_(pose, buf, light, overlay, r, g, b, a);
        turret.m_104306_(pose, buf, light, overlay, r, g, b, a);
    }
}
