/*
 * Renders the BoneTurretEntity through MobRenderer with a turretModel baked from
 * ModModelLayer.TURRET_LAYER and one fixed bone_turret texture from the titan_mod namespace.
 * m_5478_ ignores its argument, so every instance shares that texture whatever its state.
 */
package net.torrario.titan_mod.entity.client.renderers;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.turretModel;
import net.torrario.titan_mod.entity.custom.summonedmobs.BoneTurretEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class turretRenderer extends MobRenderer<BoneTurretEntity, turretModel<BoneTurretEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/bone_turret.png");

    public turretRenderer(EntityRendererProvider.Context context) {
        super(context, new turretModel<>(context.m_174023_(ModModelLayer.TURRET_LAYER)), 0.3f);
    }

    @Override
    public ResourceLocation m_5478_(BoneTurretEntity entity) {
        return TEXTURE;
    }
}
