// Stand-in for Minecraft's ModelLayerLocation: lets titan_mod compile and run without the game.
package net.minecraft.client.model.geom;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public class ModelLayerLocation {
    private final ResourceLocation model;
    private final String layer;
    public ModelLayerLocation(ResourceLocation model, String layer) { this.model = model; this.layer = layer; }
    /**
     * isVanilla is not in Minecraft's class; here it is true only for the minecraft namespace.
     */
    boolean isVanilla() { return model != null && "minecraft".equals(model.m_135827_()); }
    @Override public boolean equals(Object o) { return o instanceof ModelLayerLocation l && Objects.equals(model, l.model) && layer.equals(l.layer); }
    @Override public int hashCode() { return Objects.hash(model, layer); }
    @Override public String toString() { return model + "#" + layer; }
}
