// Stand-in for Minecraft's ModelLayers: lets titan_mod compile and run without the game.
package net.minecraft.client.model.geom;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171145_ = vanilla("end_crystal"), f_171146_ = vanilla("illager"), f_171150_ = vanilla("ghast"),
        f_171213_ = vanilla("witch"), f_171214_ = vanilla("wither"), f_171216_ = vanilla("wither_skeleton"), f_171235_ = vanilla("silverfish"),
        f_171236_ = vanilla("skeleton"), f_171241_ = vanilla("slime"), f_171285_ = vanilla("creeper");
    /**
     * VANILLA_PARTS is not in Minecraft's ModelLayers; here it lists part names only for
     * end_crystal.
     */
    static final Map<ModelLayerLocation, String[]> VANILLA_PARTS = Map.of(f_171145_, new String[] { "glass", "cube" });
    private static ModelLayerLocation vanilla(String name) { return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", name), "main"); }
}
