/*
 * Draws the zombie titan by extending MobRenderer directly instead of TitanBaseRenderer. Its size
 * therefore comes from a fixed scale in m_7546_ and not from a base-class value.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.titans.ZombietitanModel;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitan;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class ZombieTitanRenderer extends MobRenderer<ZombieTitan, ZombietitanModel<ZombieTitan>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/zombie_titan.png");

    public ZombieTitanRenderer(EntityRendererProvider.Context context) {
        // The 6f is MobRenderer's shadow radius.
        super(context, new ZombietitanModel<>(context.m_174023_(ModModelLayer.ZOMBIE_TITAN_LAYER)), 6f);
    }

    @Override
    protected void m_7546_(ZombieTitan entity, PoseStack poseStack, float partialTickTime) {
        // The scale of 18 is applied before the 0.19 offset, so the offset is in scaled units and
        // lifts the model by about 3.42. The super call comes last, so its own transform works on
        // the already scaled stack.
        float scale = 18;
        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_85837_(0.0, 0.19, 0.0);
        super.m_7546_(entity, poseStack, partialTickTime);
    }

    @Override
    public Vec3 m_7860_(ZombieTitan entity, float partialTicks) {
        return Vec3.f_82478_;
    }

    @Override
    public ResourceLocation m_5478_(ZombieTitan entity) {
        return TEXTURE;
    }

    /**
     * Returning true whatever the frustum means this check never culls the entity.
     */
    @Override
    public boolean m_5523_(ZombieTitan entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }
}
