/*
 * Holds the client-side ModelLayerLocation keys for the mod's entity models, each pairing a
 * ResourceLocation in the "titan_mod" namespace with the layer name "main". The code that
 * registers layer definitions and the renderers that bake models must use these same constants,
 * because a layer is looked up only by equal namespace, path and layer name. The path strings, not
 * the field names, decide which layer a constant refers to, so a field whose name differs from its
 * path still points at the path it is given.
 */
package net.torrario.titan_mod.entity.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayer {

    public static final ModelLayerLocation SKELETONLOYALIST_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "skeletonloyalist_layer"), "main");

    public static final ModelLayerLocation SPIDER_TITAN_LAYER = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "spider_titan_layer"), "main");

    /**
     * Builds the same path and layer as SKELETONLOYALIST_LAYER, so the two constants are equal and
     * resolve to one shared layer definition.
     */
    public static final ModelLayerLocation SUMMONED_SKELETON_LOYALIST_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "skeletonloyalist_layer"), "main");

    public static final ModelLayerLocation ZOMBIE_TEMPLAR_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "zombie_templar_layer"), "main");

    public static final ModelLayerLocation TURRET_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "turret_layer"), "main");


    public static final ModelLayerLocation ZOMBIELOYALIST_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "zombieloyalist_layer"), "main");

    public static final ModelLayerLocation WITHERSKELETON_TITAN_LAYER = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "witherskeleton_titan_layer"), "main");

    public static final ModelLayerLocation IRON_GOLEM_TITAN_LAYER = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "iron_golem_titan_layer"), "main");

    /**
     * The path here is "eclipse_spire" without the "_layer" suffix the other paths carry, so code
     * must use this constant rather than build the name by pattern.
     */
    public static final ModelLayerLocation ECLIPSE_SPIRE_LAYER = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "eclipse_spire"), "main");

    public static final ModelLayerLocation CREEPER_TITAN_LAYER = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "creeper_titan_layer"), "main");

    public static final ModelLayerLocation SKELETONZEALOT_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "skeleton_zealot_layer"), "main");

    /**
     * The path is "endercolossus_layer", which does not follow from the field name, and lookups by
     * that path are what match this constant.
     */
    public static final ModelLayerLocation ENDERMANTITAN_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "endercolossus_layer"), "main");

    public static final ModelLayerLocation ENDERMANLOYALIST_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "endermanloyalist_layer"), "main");

    public static final ModelLayerLocation ZOMBIEBISHOP_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "zombiebishop_layer"), "main");

    public static final ModelLayerLocation ZOMBIEPREIST_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "zombiepreist_layer"), "main");

    public static final ModelLayerLocation SPIDERPREIST_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "spiderpreist_layer"), "main");

    public static final ModelLayerLocation ZOMBIEZEALOT_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "zombiezealot_layer"), "main");

    public static final ModelLayerLocation SKELETONPREIST_LAYER = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "skeleton_preist_layer"), "main");

    public static final ModelLayerLocation ZOMBIE_TITAN_LAYER = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "zombie_titan_layer"), "main");

    /**
     * Separate paths give the zombie titan, its bone shard and its spit independent layers, and
     * each one needs its own registered definition.
     */
    public static final ModelLayerLocation ZOMBIE_TITAN_BONE_SHARD_LAYER = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "zombie_titan_bone_shard_layer"), "main");

    public static final ModelLayerLocation ZOMBIE_TITAN_SPIT_LAYER = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "zombie_titan_spit_layer"), "main");



}
