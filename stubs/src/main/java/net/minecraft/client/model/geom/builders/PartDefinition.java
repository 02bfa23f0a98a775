// Stand-in for Minecraft's PartDefinition: lets titan_mod compile and run without the game.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();
    PartDefinition(PartPose pose) { this.pose = pose; }
    /**
     * The cube list is ignored here; Minecraft keeps it for baking.
     */
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) { PartDefinition p = new PartDefinition(pose); children.put(name, p); return p; }
    ModelPart bake() { Map<String, ModelPart> parts = new LinkedHashMap<>(); children.forEach((n, c) -> parts.put(n, c.bake())); return new ModelPart(pose, parts); }
}
