/*
 * Placeholder model for the ZombieTitan, drawn by ZombieTitanRenderer, which scales it up.
 * Its geometry, createBodyLayer and poses are PlaceholderHumanoidModel's.
 */
package net.torrario.titan_mod.entity.client.models.titans;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;
import net.torrario.titan_mod.entity.client.models.PlaceholderHumanoidModel;

public class ZombietitanModel<T extends Entity> extends PlaceholderHumanoidModel<T> {

    public ZombietitanModel(ModelPart root) {
        super(root);
    }
}
