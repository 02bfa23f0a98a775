// Stand-in for Minecraft's EntityModelSet: lets titan_mod compile and run without the game.
package net.minecraft.client.model.geom;

import java.util.Map;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> layers;
    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> layers) { this.layers = layers; }
    public Map<ModelLayerLocation, LayerDefinition> getLayers() { return layers; }
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition d = layers.get(location);
        // Minecraft throws for any layer it has not loaded, but here a minecraft-namespace layer
        // gets a cubeless mesh, which is empty unless its parts are listed.
        if (d == null && location.isVanilla()) d = vanillaLayer(ModelLayers.VANILLA_PARTS.getOrDefault(location, new String[0]));
        if (d == null) throw new IllegalArgumentException("No model for layer " + location);
        return d.m_171564_();
    }
    private static LayerDefinition vanillaLayer(String[] parts) {
        MeshDefinition mesh = new MeshDefinition();
        for (String p : parts) mesh.m_171576_().m_171599_(p, CubeListBuilder.m_171558_(), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
