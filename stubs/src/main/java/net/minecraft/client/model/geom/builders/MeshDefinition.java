// Stand-in for Minecraft's MeshDefinition: lets titan_mod compile and run without the game.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(PartPose.f_171404_);
    public PartDefinition m_171576_() { return root; }
}
