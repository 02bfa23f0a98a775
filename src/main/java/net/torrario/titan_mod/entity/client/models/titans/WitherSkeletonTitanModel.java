/*
 * Placeholder model for the WitherSkeletonTitan, drawn through TitanBaseRenderer, which scales it
 * and redraws it for its overlay passes.
 * Its geometry, createBodyLayer and poses are PlaceholderHumanoidModel's.
 */
package net.torrario.titan_mod.entity.client.models.titans;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;
import net.torrario.titan_mod.entity.client.models.PlaceholderHumanoidModel;

public class WitherSkeletonTitanModel<T extends Entity> extends PlaceholderHumanoidModel<T> {

    public WitherSkeletonTitanModel(ModelPart root) {
        super(root);
    }
}
