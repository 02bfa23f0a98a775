/*
 * Runs only on the client and fills in two Forge registration events on the mod event bus.
 * registerLayer pairs model layer keys with suppliers that build each model's geometry.
 * registerRenderers pairs each entity or block entity type with a factory that builds its renderer
 * from the context Forge supplies. Any renderer here that bakes a model layer through that context
 * needs the matching key from registerLayer, so a layer and its renderer must be added or removed
 * together. The only shared state is the three rocket texture constants used by the rocket
 * factories; nothing is mutated after class initialisation.
 */
package net.torrario.titan_mod.events;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.block.ModBlockEntities;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.AetherflareBastionModel;
import net.torrario.titan_mod.entity.client.models.EclipseSpireTurretModel;
import net.torrario.titan_mod.entity.client.models.InveranonSwordModel;
import net.torrario.titan_mod.entity.client.models.OblivionLanceModel;
import net.torrario.titan_mod.entity.client.models.PlaceholderHumanoidModel;
import net.torrario.titan_mod.entity.client.models.SkeletonZealotModel;
import net.torrario.titan_mod.entity.client.models.ZombieZealotModel;
import net.torrario.titan_mod.entity.client.models.ZombiebishopModel;
import net.torrario.titan_mod.entity.client.models.ZombieguardianModel;
import net.torrario.titan_mod.entity.client.models.ZombietemplarModel;
import net.torrario.titan_mod.entity.client.models.endermanloyalistmodel;
import net.torrario.titan_mod.entity.client.models.skeletonloyalistmodel;
import net.torrario.titan_mod.entity.client.models.skeletonpreistmodel;
import net.torrario.titan_mod.entity.client.models.titans.CreeperTitanModel;
import net.torrario.titan_mod.entity.client.models.titans.IronGolemTitanModel;
import net.torrario.titan_mod.entity.client.models.titans.WitherSkeletonTitanModel;
import net.torrario.titan_mod.entity.client.models.titans.ZombietitanModel;
import net.torrario.titan_mod.entity.client.models.titans.endercolossusModel;
import net.torrario.titan_mod.entity.client.models.titans.spidertitanModel;
import net.torrario.titan_mod.entity.client.models.titans.variants.VoidSpiderTitanModel;
import net.torrario.titan_mod.entity.client.models.turretModel;
import net.torrario.titan_mod.entity.client.models.zombieloyalistmodel;
import net.torrario.titan_mod.entity.client.models.zombiepreistmodel;
import net.torrario.titan_mod.entity.client.renderers.AetherflareBastionRenderer;
import net.torrario.titan_mod.entity.client.renderers.BulletRenderer;
import net.torrario.titan_mod.entity.client.renderers.CataclysmRocketRenderer;
import net.torrario.titan_mod.entity.client.renderers.CeruliteArrowRenderer;
import net.torrario.titan_mod.entity.client.renderers.CeruliteChakramRenderer;
import net.torrario.titan_mod.entity.client.renderers.CeruliteHammerRenderer;
import net.torrario.titan_mod.entity.client.renderers.Cerulite_BulletRenderer;
import net.torrario.titan_mod.entity.client.renderers.ClusterBombRenderer;
import net.torrario.titan_mod.entity.client.renderers.DripstoneBoltRenderer;
import net.torrario.titan_mod.entity.client.renderers.EclipseSpireRenderer;
import net.torrario.titan_mod.entity.client.renderers.EndermanMinionRenderer;
import net.torrario.titan_mod.entity.client.renderers.FlamebornRocketRenderer;
import net.torrario.titan_mod.entity.client.renderers.FlamingShardRenderer;
import net.torrario.titan_mod.entity.client.renderers.GlowingEchoArrowRenderer;
import net.torrario.titan_mod.entity.client.renderers.HugeThrownIronBlockRenderer;
import net.torrario.titan_mod.entity.client.renderers.LightningBoltProjectileRenderer;
import net.torrario.titan_mod.entity.client.renderers.LoyalistFireballRenderer;
import net.torrario.titan_mod.entity.client.renderers.LucentBeamRenderer;
import net.torrario.titan_mod.entity.client.renderers.LucentBoltRenderer;
import net.torrario.titan_mod.entity.client.renderers.NuclearityBeamRenderer;
import net.torrario.titan_mod.entity.client.renderers.NuclearityRocketRenderer;
import net.torrario.titan_mod.entity.client.renderers.OblivionLanceRenderer;
import net.torrario.titan_mod.entity.client.renderers.OnyxBlastRenderer;
import net.torrario.titan_mod.entity.client.renderers.OrilliumBurstRenderer;
import net.torrario.titan_mod.entity.client.renderers.OrilliumSawRenderer;
import net.torrario.titan_mod.entity.client.renderers.PhotosynergyRenderer;
import net.torrario.titan_mod.entity.client.renderers.PlagueArrowRenderer;
import net.torrario.titan_mod.entity.client.renderers.PlagueOrbRenderer;
import net.torrario.titan_mod.entity.client.renderers.RainbowArrowRenderer;
import net.torrario.titan_mod.entity.client.renderers.SeekingTNTRenderer;
import net.torrario.titan_mod.entity.client.renderers.ShadeCloudRenderer;
import net.torrario.titan_mod.entity.client.renderers.SkeletonTitanArrowRenderer;
import net.torrario.titan_mod.entity.client.renderers.SkyBeamRenderer;
import net.torrario.titan_mod.entity.client.renderers.SnowstormProjectileRenderer;
import net.torrario.titan_mod.entity.client.renderers.SolarflareRocketRenderer;
import net.torrario.titan_mod.entity.client.renderers.SonicArrowRenderer;
import net.torrario.titan_mod.entity.client.renderers.SpectralHammerRenderer;
import net.torrario.titan_mod.entity.client.renderers.TidescourgeProjectileRenderer;
import net.torrario.titan_mod.entity.client.renderers.TitanbossWitherRenderer;
import net.torrario.titan_mod.entity.client.renderers.TritonSpearRenderer;
import net.torrario.titan_mod.entity.client.renderers.VoidfallSwordRenderer;
import net.torrario.titan_mod.entity.client.renderers.bishop.Zombiebishoprenderer;
import net.torrario.titan_mod.entity.client.renderers.guardians.Zombieguardianrenderer;
import net.torrario.titan_mod.entity.client.renderers.loyalists.Blazeloyalistrenderer;
import net.torrario.titan_mod.entity.client.renderers.loyalists.CreeperLoyalistRenderer;
import net.torrario.titan_mod.entity.client.renderers.loyalists.Ghastloyalistrenderer;
import net.torrario.titan_mod.entity.client.renderers.loyalists.IllagerLoyalistRenderer;
import net.torrario.titan_mod.entity.client.renderers.loyalists.WitchLoyalistRenderer;
import net.torrario.titan_mod.entity.client.renderers.loyalists.WitherSkeletonLoyalistRenderer;
import net.torrario.titan_mod.entity.client.renderers.loyalists.endermanloyalistrenderer;
import net.torrario.titan_mod.entity.client.renderers.loyalists.skeletonloyalistrenderer;
import net.torrario.titan_mod.entity.client.renderers.loyalists.spiderLoyalistRenderer;
import net.torrario.titan_mod.entity.client.renderers.loyalists.zombieloyalistrenderer;
import net.torrario.titan_mod.entity.client.renderers.misc.ColoredLightningRenderer;
import net.torrario.titan_mod.entity.client.renderers.misc.HealingCrystalRenderer;
import net.torrario.titan_mod.entity.client.renderers.misc.LightningBallAoERenderer;
import net.torrario.titan_mod.entity.client.renderers.misc.PhantomBlastRenderer;
import net.torrario.titan_mod.entity.client.renderers.misc.TemplarFireballRenderer;
import net.torrario.titan_mod.entity.client.renderers.misc.UnholyPhialRenderer;
import net.torrario.titan_mod.entity.client.renderers.preists.CreeperpreistRenderer;
import net.torrario.titan_mod.entity.client.renderers.preists.SpiderPriestRenderer;
import net.torrario.titan_mod.entity.client.renderers.preists.endermanpreistrenderer;
import net.torrario.titan_mod.entity.client.renderers.preists.skeletonpreistrenderer;
import net.torrario.titan_mod.entity.client.renderers.preists.zombiepreistrenderer;
import net.torrario.titan_mod.entity.client.renderers.skeletonloyalistsummonedrenderer;
import net.torrario.titan_mod.entity.client.renderers.summoned.SummonedMiniWitherRenderer;
import net.torrario.titan_mod.entity.client.renderers.templars.ZombietemplarRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.CreeperTitanRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.EnderColossusrenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.GhastTitanRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.IronGolemTitanRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.SilverfishTitanRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.SkeletonTitanRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.SlimeTitanRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.SnowGolemTitanRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.SpiderTitanRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.TitanIceCrystalRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.WitherSkeletonTitanRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.ZombieTitanRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.other.GhastTitanCrystalRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.other.GhastTitanFireballRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.other.GhastTitanMeteorRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.other.LargeCobwebBlockRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.other.LightningChargeRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.other.MarkedWitherSkullRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.other.SlimeGlobProjectileRenderer;
import net.torrario.titan_mod.entity.client.renderers.titans.other.WitherCrystalRenderer;
import net.torrario.titan_mod.entity.client.renderers.turretRenderer;
import net.torrario.titan_mod.entity.client.renderers.zealots.Skeletonzealotrenderer;
import net.torrario.titan_mod.entity.client.renderers.zealots.Zombiezealotrenderer;
import net.torrario.titan_mod.entity.custom.ammunition.HunterSeekerCarrierEntity;
import net.torrario.titan_mod.entity.custom.ammunition.MicroDartEntity;
import net.torrario.titan_mod.entity.custom.ammunition.QuartzRailBulletEntity;
import net.torrario.titan_mod.entity.custom.ammunition.RailBeamEntity;
import net.torrario.titan_mod.entity.custom.ammunition.SoulPiercerBulletEntity;
import net.torrario.titan_mod.non_entity_models.armor.InveranonWingsModel;
import net.torrario.titan_mod.non_entity_models.armor.VelkariteLayer1Model;
import net.torrario.titan_mod.non_entity_models.armor.VelkariteWingsModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.SilverfishRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModEventBusClientEvents {

    /**
     * The namespace and path resolve to assets/titan_mod/textures/entity/main_rocket.png inside
     * the mod's resources. If the file is missing or renamed, the main rocket draws with the
     * missing-texture pattern instead of failing at registration.
     */
    private static final ResourceLocation MAIN_ROCKET_TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/main_rocket.png");
    /**
     * Paired with the SIDE_ROCKET type in registerRenderers; the side rocket uses the same
     * renderer class as the other two rockets and differs only in this file.
     */
    private static final ResourceLocation SIDE_ROCKET_TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/side_rocket.png");
    /**
     * Paired with the NEEDLE_ROCKET type; being static final, all three locations are built once
     * when the class loads and are shared by every renderer instance the factories create.
     */
    private static final ResourceLocation NEEDLE_ROCKET_TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/needle_rocket.png");

    /**
     * Each call gives Forge a key and a supplier, here a reference to a static createBodyLayer
     * method. The supplier is stored and only invoked when the client bakes its model set, so
     * geometry is not built during this event. Keys come from two places: shared constants in
     * ModModelLayer, or a LAYER_LOCATION field declared on the model or renderer class itself.
     * When adding a model, the key used here must be the same object or equal value that the
     * renderer later asks the context to bake.
     */
    @SubscribeEvent
    public static void registerLayer(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // skeletonloyalistmodel's geometry is registered again below under
        // SUMMONED_SKELETON_LOYALIST_LAYER, so the summoned variant bakes an identical but
        // separate model part.
        event.registerLayerDefinition(ModModelLayer.SKELETONLOYALIST_LAYER, skeletonloyalistmodel::createBodyLayer);
        // Key for the spider titan's body; SpiderTitanRenderer is registered for SPIDER_TITAN in
        // registerRenderers.
        event.registerLayerDefinition(ModModelLayer.SPIDER_TITAN_LAYER, spidertitanModel::createBodyLayer);
        // This key is owned by the model class rather than ModModelLayer; the matching
        // OblivionLanceRenderer is a block entity renderer registered near the end of
        // registerRenderers.
        event.registerLayerDefinition(OblivionLanceModel.LAYER_LOCATION, OblivionLanceModel::createBodyLayer);
        // The turret geometry; turretRenderer is registered for BONE_TURRET further down.
        event.registerLayerDefinition(ModModelLayer.TURRET_LAYER, turretModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayer.ZOMBIELOYALIST_LAYER, zombieloyalistmodel::createBodyLayer);
        // Pairs with WitherSkeletonTitanRenderer, which is registered for WITHER_SKELETON_TITAN.
        event.registerLayerDefinition(ModModelLayer.WITHERSKELETON_TITAN_LAYER, WitherSkeletonTitanModel::createBodyLayer);
        // Pairs with IronGolemTitanRenderer for IRON_GOLEM_TITAN.
        event.registerLayerDefinition(ModModelLayer.IRON_GOLEM_TITAN_LAYER, IronGolemTitanModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayer.CREEPER_TITAN_LAYER, zombieloyalistmodel::createBodyLayer);
        // ENDERMANTITAN_LAYER takes its geometry from endercolossusModel; EnderColossusrenderer is
        // registered for ENDER_COLOSSUS.
        event.registerLayerDefinition(ModModelLayer.ENDERMANTITAN_LAYER, endercolossusModel::createBodyLayer);
        // The zealot, priest and bishop layers from here to the zombie titan line each get their
        // own key, so their renderers bake independent model parts even where the shapes are
        // alike.
        event.registerLayerDefinition(ModModelLayer.SKELETONZEALOT_LAYER, SkeletonZealotModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayer.ENDERMANLOYALIST_LAYER, endermanloyalistmodel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayer.ZOMBIEPREIST_LAYER, zombiepreistmodel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayer.SPIDERPREIST_LAYER, PlaceholderHumanoidModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayer.ZOMBIEBISHOP_LAYER, ZombiebishopModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayer.ZOMBIEZEALOT_LAYER, ZombieZealotModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayer.SKELETONPREIST_LAYER, skeletonpreistmodel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayer.ZOMBIEBISHOP_LAYER, ZombiebishopModel::createBodyLayer);
        // Pairs with ZombieTitanRenderer for ZOMBIE_TITAN.
        event.registerLayerDefinition(ModModelLayer.ZOMBIE_TITAN_LAYER, ZombietitanModel::createBodyLayer);
        // The Velkarite and Inveranon models below come from a package outside the entity models,
        // and no renderer in this class takes them; their layers are registered here only so that
        // whichever code bakes them can find the keys.
        event.registerLayerDefinition(VelkariteLayer1Model.LAYER_LOCATION, VelkariteLayer1Model::createBodyLayer);
        event.registerLayerDefinition(VelkariteWingsModel.LAYER_LOCATION, VelkariteWingsModel::createBodyLayer);
        event.registerLayerDefinition(InveranonSwordModel.LAYER_LOCATION, InveranonSwordModel::createBodyLayer);
        event.registerLayerDefinition(InveranonWingsModel.LAYER_LOCATION, InveranonWingsModel::createBodyLayer);
        // VoidSpiderTitanModel carries its own key. No renderer registered in this class names it,
        // so the code that bakes it lives elsewhere.
        event.registerLayerDefinition(VoidSpiderTitanModel.LAYER_LOCATION, VoidSpiderTitanModel::createBodyLayer);
        // Pairs with Zombieguardianrenderer, registered for ZOMBIE_GUARDIAN.
        event.registerLayerDefinition(ZombieguardianModel.LAYER_LOCATION, ZombieguardianModel::createBodyLayer);
        // Geometry for the block entity drawn by EclipseSpireRenderer, which is registered with
        // registerBlockEntityRenderer rather than as an entity renderer.
        event.registerLayerDefinition(EclipseSpireTurretModel.LAYER_LOCATION, EclipseSpireTurretModel::createBodyLayer);
        // Same geometry as SKELETONLOYALIST_LAYER under a different key;
        // skeletonloyalistsummonedrenderer is registered for SUMMONED_SKELETON_LOYALIST.
        event.registerLayerDefinition(ModModelLayer.SUMMONED_SKELETON_LOYALIST_LAYER, skeletonloyalistmodel::createBodyLayer);
        // Pairs with ZombietemplarRenderer, registered for ZOMBIE_TEMPLAR.
        event.registerLayerDefinition(ModModelLayer.ZOMBIE_TEMPLAR_LAYER, ZombietemplarModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayer.CREEPER_TITAN_LAYER, CreeperTitanModel::createBodyLayer);
        // Geometry for the block entity drawn by AetherflareBastionRenderer.
        event.registerLayerDefinition(AetherflareBastionModel.LAYER_LOCATION, AetherflareBastionModel::createBodyLayer);
        // Here the renderer class owns both the key and the definition through createLayer, so the
        // model is defined alongside the code that draws it; the same class is registered for
        // PLAGUE_ORB.
        event.registerLayerDefinition(PlagueOrbRenderer.MODEL_LAYER_LOCATION, PlagueOrbRenderer::createLayer);
        // Same pattern as the plague orb: PhotosynergyRenderer supplies its own layer and is
        // registered for PHOTOSYNERGY_SHARD.
        event.registerLayerDefinition(PhotosynergyRenderer.MODEL_LAYER_LOCATION, PhotosynergyRenderer::createLayer);
    }
    /**
     * Each registerEntityRenderer call maps a type to a provider that takes the renderer context.
     * A constructor reference works whenever the renderer has a constructor taking only that
     * context. A lambda is used where extra arguments are needed. The .get() on each holder
     * resolves the registered type while the event runs, and the providers are only called later,
     * when the client rebuilds its renderers, not during this method. Several types share one
     * renderer class, so that class's generic bound must accept every type it is given.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // CreeperLoyalistRenderer draws this type; CreeperpreistRenderer below also serves
        // CREEPER_ZEALOT.
        event.registerEntityRenderer(ModEntites.CREEPER_LOYALIST.get(), CreeperLoyalistRenderer::new);
        event.registerEntityRenderer(ModEntites.CREEPER_PREIST.get(), CreeperpreistRenderer::new);
        event.registerEntityRenderer(ModEntites.SHADE_CLOUD.get(), ShadeCloudRenderer::new);
        // Vanilla ThrownItemRenderer draws the entity's item as a camera-facing sprite, so any
        // type given it must supply an item to show. The same renderer serves the serum
        // projectile, explosive snowball and both Velkarite hammers.
        event.registerEntityRenderer(ModEntites.VELKARITE_CANNONBALL.get(), (ThrownItemRenderer::new));
        event.registerEntityRenderer(ModEntites.SPIDER_LOYALIST.get(), (spiderLoyalistRenderer::new));
        event.registerEntityRenderer(ModEntites.ENDERMAN_LOYALIST.get(), endermanloyalistrenderer::new);
        event.registerEntityRenderer(ModEntites.ENDERMAN_MINION.get(), EndermanMinionRenderer::new);
        event.registerEntityRenderer(ModEntites.ZOMBIE_LOYALIST.get(), (zombieloyalistrenderer::new));
        event.registerEntityRenderer(ModEntites.SKELETON_LOYALIST.get(), (skeletonloyalistrenderer::new));
        // The zealot reuses the priest renderer class, so both entity types are drawn the same way
        // and must fit that renderer's type bound.
        event.registerEntityRenderer(ModEntites.CREEPER_ZEALOT.get(), (CreeperpreistRenderer::new));
        // CeruliteChakramRenderer draws the chakram entity; its own code is not shared with other
        // types here.
        event.registerEntityRenderer(ModEntites.CERULITE_CHAKRAM_ENTITY.get(), (CeruliteChakramRenderer::new));
        event.registerEntityRenderer(ModEntites.SERUM_PROJECTILE.get(), (ThrownItemRenderer::new));
        event.registerEntityRenderer(ModEntites.SEEKING_TNT.get(), SeekingTNTRenderer::new);
        event.registerEntityRenderer(ModEntites.WITCH_LOYALIST.get(), WitchLoyalistRenderer::new);
        event.registerEntityRenderer(ModEntites.BLAZE_LOYALIST.get(), Blazeloyalistrenderer::new);
        event.registerEntityRenderer(ModEntites.ILLAGER_LOYALIST.get(), IllagerLoyalistRenderer::new);
        event.registerEntityRenderer(ModEntites.WITHER_SKELETON_LOYALIST.get(), WitherSkeletonLoyalistRenderer::new);
        event.registerEntityRenderer(ModEntites.GHAST_LOYALIST.get(), Ghastloyalistrenderer::new);
        event.registerEntityRenderer(ModEntites.LOYALIST_FIREBALL.get(), LoyalistFireballRenderer::new);
        event.registerEntityRenderer(ModEntites.ZOMBIE_PREIST.get(), zombiepreistrenderer::new);
        event.registerEntityRenderer(ModEntites.SKELETON_PREIST.get(), skeletonpreistrenderer::new);
        event.registerEntityRenderer(ModEntites.SPIDER_PREIST.get(), SpiderPriestRenderer::new);
        // The summoned skeleton loyalist has its own renderer class; its model uses the separate
        // SUMMONED_SKELETON_LOYALIST_LAYER key registered above.
        event.registerEntityRenderer(ModEntites.SUMMONED_SKELETON_LOYALIST.get(), skeletonloyalistsummonedrenderer::new);
        event.registerEntityRenderer(ModEntites.SPECTRAL_HAMMER.get(), SpectralHammerRenderer::new);
        event.registerEntityRenderer(ModEntites.CERULITE_HAMMER.get(), CeruliteHammerRenderer::new);
        event.registerEntityRenderer(ModEntites.ORILLIUM_SAW.get(), OrilliumSawRenderer::new);
        event.registerEntityRenderer(ModEntites.BURST_PROJECTILE.get(), OrilliumBurstRenderer::new);
        event.registerEntityRenderer(ModEntites.GLOWING_ECHO_ARROW.get(), GlowingEchoArrowRenderer::new);
        // One renderer class covers all three rockets; the lambda passes the texture and the
        // diamond lets the compiler infer the entity type from the holder. For example,
        // MAIN_ROCKET gets a renderer that binds assets/titan_mod/textures/entity/main_rocket.png.
        event.registerEntityRenderer(ModEntites.MAIN_ROCKET.get(), ctx -> new CataclysmRocketRenderer<>(ctx, MAIN_ROCKET_TEXTURE));
        // Same renderer class with the side-rocket texture; changing this constant changes only
        // the side rocket's look.
        event.registerEntityRenderer(ModEntites.SIDE_ROCKET.get(), ctx -> new CataclysmRocketRenderer<>(ctx, SIDE_ROCKET_TEXTURE));
        // Needle rocket variant of the shared rocket renderer.
        event.registerEntityRenderer(ModEntites.NEEDLE_ROCKET.get(), ctx -> new CataclysmRocketRenderer<>(ctx, NEEDLE_ROCKET_TEXTURE));
        event.registerEntityRenderer(ModEntites.ZOMBIE_TITAN.get(), ZombieTitanRenderer::new);
        event.registerEntityRenderer(ModEntites.RAINBOW_ARROW.get(), RainbowArrowRenderer::new);
        // The trigger arrow reuses the rainbow arrow renderer, so both arrows look the same.
        event.registerEntityRenderer(ModEntites.TRIGGER_ARROW.get(), RainbowArrowRenderer::new);
        // The torpedo, its shrapnel and the supercharged torpedo below all use this one renderer
        // class.
        event.registerEntityRenderer(ModEntites.TIDESCOURGE_TORPEDO.get(), TidescourgeProjectileRenderer::new);
        event.registerEntityRenderer(ModEntites.TIDESCOURGE_SHRAPNEL.get(), TidescourgeProjectileRenderer::new);
        event.registerEntityRenderer(ModEntites.TRITON_SPEAR.get(), TritonSpearRenderer::new);
        event.registerEntityRenderer(ModEntites.SUPERCHARGED_TIDESCOURGE_TORPEDO.get(), TidescourgeProjectileRenderer::new);
        event.registerEntityRenderer(ModEntites.PLAGUE_ARROW.get(), PlagueArrowRenderer::new);
        // This renderer bakes the layer it registered itself in registerLayer via
        // MODEL_LAYER_LOCATION.
        event.registerEntityRenderer(ModEntites.PLAGUE_ORB.get(), PlagueOrbRenderer::new);
        event.registerEntityRenderer(ModEntites.PHOTOSYNERGY_SHARD.get(), PhotosynergyRenderer::new);
        event.registerEntityRenderer(ModEntites.SOLARFLARE_ROCKET.get(), SolarflareRocketRenderer::new);
        event.registerEntityRenderer(ModEntites.ENDERMAN_PREIST.get(), endermanpreistrenderer::new);
        event.registerEntityRenderer(ModEntites.ZOMBIE_ZEALOT.get(), Zombiezealotrenderer::new);
        event.registerEntityRenderer(ModEntites.ZOMBIE_PREIST.get(), zombiepreistrenderer :: new);
        event.registerEntityRenderer(ModEntites.ZOMBIE_BISHOP.get(), Zombiebishoprenderer :: new);
        event.registerEntityRenderer(ModEntites.SKELETON_ZEALOT.get(), Skeletonzealotrenderer::new);
        event.registerEntityRenderer(ModEntites.COLORED_LIGHTNING.get(), ColoredLightningRenderer::new);
        // The erratic lightning bolt is a projectile type drawn by
        // LightningBoltProjectileRenderer, separate from COLORED_LIGHTNING above.
        event.registerEntityRenderer(ModEntites.ERRATIC_LIGHTNING_BOLT.get(), LightningBoltProjectileRenderer::new);
        event.registerEntityRenderer(ModEntites.HEALING_CRYSTAL.get(), HealingCrystalRenderer::new);
        event.registerEntityRenderer(ModEntites.LIGHTNING_BALL_AOE.get(), LightningBallAoERenderer::new);
        event.registerEntityRenderer(ModEntites.ENDER_COLOSSUS.get(), EnderColossusrenderer::new);
        event.registerEntityRenderer(ModEntites.LUCENT_BEAM.get(), LucentBeamRenderer::new);
        event.registerEntityRenderer(ModEntites.SKY_BEAM.get(), SkyBeamRenderer::new);
        event.registerEntityRenderer(ModEntites.LUCENT_BOLT.get(), LucentBoltRenderer::new);
        event.registerEntityRenderer(ModEntites.CREEPER_TITAN.get(), CreeperTitanRenderer::new);
        event.registerEntityRenderer(ModEntites.SNOW_GOLEM_TITAN.get(), SnowGolemTitanRenderer::new);
        event.registerEntityRenderer(ModEntites.EXPLOSIVE_SNOWBALL.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntites.TITAN_ICE_CRYSTAL.get(), TitanIceCrystalRenderer::new);
        event.registerEntityRenderer(ModEntites.CERULITE_ARROW.get(), CeruliteArrowRenderer::new);
        // THROWN_IRON_BLOCK is drawn by HugeThrownIronBlockRenderer.
        event.registerEntityRenderer(ModEntites.THROWN_IRON_BLOCK.get(), HugeThrownIronBlockRenderer::new);
        event.registerEntityRenderer(ModEntites.IRON_GOLEM_TITAN.get(), IronGolemTitanRenderer::new);
        event.registerEntityRenderer(ModEntites.SNOWSTORM_PROJECTILE.get(), SnowstormProjectileRenderer::new);
        // The web projectile and the web dome share one renderer class and differ only in the
        // float passed to its constructor, 2.0F here and 3.0F for the dome.
        event.registerEntityRenderer(ModEntites.SPIDER_WEB_PROJECTILE.get(), ctx -> new LargeCobwebBlockRenderer<>(ctx, 2.0F));
        event.registerEntityRenderer(ModEntites.WEB_DOME.get(), ctx -> new LargeCobwebBlockRenderer<>(ctx, 3.0F));
        // The spider's lightning projectile takes 1.5F as the only extra argument to
        // LightningChargeRenderer; the renderer's own code decides how it is used.
        event.registerEntityRenderer(ModEntites.SPIDER_LIGHTNING_PROJECTILE.get(), ctx -> new LightningChargeRenderer<>(ctx, 1.5F));
        event.registerEntityRenderer(ModEntites.SPIDER_TITAN.get(), SpiderTitanRenderer::new);
        // BulletRenderer serves BULLET; the Cerulite bullet and the rail bullets further down each
        // have their own renderer.
        event.registerEntityRenderer(ModEntites.BULLET.get(), BulletRenderer::new);
        event.registerEntityRenderer(ModEntites.ONYX_BLAST.get(), OnyxBlastRenderer :: new);
        event.registerEntityRenderer(ModEntites.FLAMEBORN_ROCKET.get(), FlamebornRocketRenderer :: new);
        event.registerEntityRenderer(ModEntites.CLUSTER_BOMB.get(), ClusterBombRenderer :: new);
        event.registerEntityRenderer(ModEntites.FLAMING_SHARD.get(), FlamingShardRenderer :: new);
        event.registerEntityRenderer(ModEntites.NUCLEARITY_ROCKET.get(), NuclearityRocketRenderer :: new);
        event.registerEntityRenderer(ModEntites.NUCLEARITY_BEAM.get(), NuclearityBeamRenderer :: new);
        event.registerEntityRenderer(ModEntites.SKELETON_TITAN_ARROW.get(), SkeletonTitanArrowRenderer :: new);
        event.registerEntityRenderer(ModEntites.SKELETON_TITAN.get(), SkeletonTitanRenderer :: new);
        // Both Velkarite hammer types fall back to the vanilla item sprite renderer, unlike the
        // spectral and Cerulite hammers above, which have dedicated classes.
        event.registerEntityRenderer(ModEntites.VELKARITE_HAMMER.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntites.VELKARITE_SPECTRAL_HAMMER.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntites.VOIDFALL_SWORD.get(), VoidfallSwordRenderer::new);
        event.registerEntityRenderer(ModEntites.GHAST_TITAN_FIREBALL.get(), GhastTitanFireballRenderer :: new);
        event.registerEntityRenderer(ModEntites.GHAST_TITAN_METEOR.get(), GhastTitanMeteorRenderer::new);
        event.registerEntityRenderer(ModEntites.GHAST_TITAN_CRYSTAL.get(), GhastTitanCrystalRenderer :: new);
        // The Ghast titan's fireball, meteor and crystal above each have their own renderer; this
        // line covers the titan itself.
        event.registerEntityRenderer(ModEntites.GHAST_TITAN.get(), GhastTitanRenderer :: new);
        event.registerEntityRenderer(ModEntites.CERULITE_BULLET.get(), Cerulite_BulletRenderer :: new);
        event.registerEntityRenderer(ModEntites.ZOMBIE_GUARDIAN.get(), Zombieguardianrenderer :: new );
        event.registerEntityRenderer(ModEntites.SLIME_TITAN.get(), SlimeTitanRenderer :: new);
        event.registerEntityRenderer(ModEntites.SLIME_GLOB_PROJECTILE.get(), SlimeGlobProjectileRenderer :: new);
        event.registerEntityRenderer(ModEntites.SILVERFISH_TITAN.get(), SilverfishTitanRenderer :: new);
        event.registerEntityRenderer(ModEntites.DRIPSTONE_BOLT.get(), DripstoneBoltRenderer :: new);
        event.registerEntityRenderer(ModEntites.SONIC_ARROW.get(), SonicArrowRenderer :: new);
        // Vanilla SilverfishRenderer is reused as is, which only compiles if SUMMONED_SILVERLING's
        // entity class is a Silverfish or a subclass of it.
        event.registerEntityRenderer(ModEntites.SUMMONED_SILVERLING.get(), SilverfishRenderer :: new);
        // The WITHER holder from ModEntites gets TitanbossWitherRenderer.
        event.registerEntityRenderer(ModEntites.TITANBOSS_WITHER.get(), TitanbossWitherRenderer :: new);
        event.registerEntityRenderer(ModEntites.BONE_TURRET.get(), turretRenderer :: new);
        event.registerEntityRenderer(ModEntites.WITHER_CRYSTAL.get(), WitherCrystalRenderer :: new);
        event.registerEntityRenderer(ModEntites.WITHER_SKELETON_TITAN.get(), WitherSkeletonTitanRenderer :: new);
        // Block entity renderers are registered on the same event; they are keyed by a block
        // entity type from ModBlockEntities and are built from a block entity renderer context
        // instead of an entity one.
        event.registerBlockEntityRenderer(ModBlockEntities.ECLIPSE_SPIRE_BE.get(), EclipseSpireRenderer::new);
        event.registerEntityRenderer(ModEntites.MARKED_WITHER_SKULL.get(), MarkedWitherSkullRenderer :: new);
        // Draws the Aetherflare block entity using the AetherflareBastionModel layer registered
        // above.
        event.registerBlockEntityRenderer(ModBlockEntities.AETHERFLARE_BE.get(), AetherflareBastionRenderer::new);
        // Draws the Oblivion Lance block entity using OblivionLanceModel.LAYER_LOCATION.
        event.registerBlockEntityRenderer(ModBlockEntities.OBLIVION_LANCE_BE.get(), OblivionLanceRenderer::new);
        event.registerEntityRenderer(ModEntites.SUMMONED_MINI_WITHER.get(), SummonedMiniWitherRenderer :: new);
        // The summoned totems have no model or texture yet, so they are drawn as nothing.
        event.registerEntityRenderer(ModEntites.NECROTIC_CHAIN_TOTEM.get(), NoopRenderer :: new);
        event.registerEntityRenderer(ModEntites.BONE_PILLAR_TOTEM.get(), NoopRenderer :: new);
        event.registerEntityRenderer(ModEntites.TEMPLAR_FIREBALL.get(), TemplarFireballRenderer :: new);
        event.registerEntityRenderer(ModEntites.UNHOLY_PHIAL.get(), UnholyPhialRenderer :: new);
        event.registerEntityRenderer(ModEntites.PHANTOM_BLAST.get(), PhantomBlastRenderer :: new);
        event.registerEntityRenderer(ModEntites.ZOMBIE_TEMPLAR.get(), ZombietemplarRenderer :: new);
        // ArrowRenderer is abstract, so each anonymous subclass only needs to supply its texture;
        // all other drawing comes from the vanilla arrow renderer. TEX is a static field of the
        // anonymous class, so it is built once, not per renderer or per frame.
        event.registerEntityRenderer(ModEntites.SOUL_PIERCER_BULLET.get(), ctx -> new ArrowRenderer<SoulPiercerBulletEntity>(ctx) {
            // The location resolves to
            // assets/titan_mod/textures/entity/projectiles/soul_piercer.png, and the arrow
            // renderer maps that texture onto its own fixed quad layout.
            private static final ResourceLocation TEX = ResourceLocation.m_214293_("titan_mod", "textures/entity/projectiles/soul_piercer.png");
            @Override
            public ResourceLocation m_5478_(SoulPiercerBulletEntity e) {
                return TEX;
            }
        });

        // Same anonymous ArrowRenderer pattern as the Soul Piercer, typed to
        // QuartzRailBulletEntity, so the override accepts only that entity class.
        event.registerEntityRenderer(ModEntites.QUARTZ_RAIL_BULLET.get(), ctx -> new ArrowRenderer<QuartzRailBulletEntity>(ctx) {
            // Resolves to textures/entity/projectiles/quartz_rail.png in the titan_mod namespace.
            private static final ResourceLocation TEX = ResourceLocation.m_214293_("titan_mod", "textures/entity/projectiles/quartz_rail.png");
            // Returns the one shared location for every quartz rail bullet.
            @Override public ResourceLocation m_5478_(QuartzRailBulletEntity e) { return TEX; }
        });

        // Hunter-Seeker carrier
        event.registerEntityRenderer(ModEntites.HUNTER_SEEKER_CARRIER.get(), ctx -> new ArrowRenderer<HunterSeekerCarrierEntity>(ctx) {
            // Each anonymous renderer declares its own TEX, so the same field name in neighbouring
            // classes does not clash.
            private static final ResourceLocation TEX = ResourceLocation.m_214293_("titan_mod", "textures/entity/projectiles/hunter_seeker_carrier.png");
            // The carrier's texture never changes with its state, because the entity argument is
            // not read.
            @Override public ResourceLocation m_5478_(HunterSeekerCarrierEntity e) { return TEX; }
        });

        // Hunter-Seeker darts
        event.registerEntityRenderer(ModEntites.HUNTER_SEEKER_DART.get(), ctx -> new ArrowRenderer<MicroDartEntity>(ctx) {
            // The darts get a texture of their own, separate from the carrier that releases them.
            private static final ResourceLocation TEX = ResourceLocation.m_214293_("titan_mod", "textures/entity/projectiles/hunter_seeker_dart.png");
            // The override is typed to MicroDartEntity, so HUNTER_SEEKER_DART's entity class must
            // be that type.
            @Override public ResourceLocation m_5478_(MicroDartEntity e) { return TEX; }
        });

        // The rail beam draws nothing itself
        event.registerEntityRenderer(ModEntites.RAIL_BEAM.get(), ctx -> new EntityRenderer<RailBeamEntity>(ctx) {
            // EntityRenderer requires a texture location, so one is returned even though this
            // renderer never binds it. The vanilla block atlas path is used, built anew on each
            // call.
            @Override public ResourceLocation m_5478_(RailBeamEntity e) {
                return ResourceLocation.m_214293_("minecraft", "textures/atlas/blocks.png");
            }
            // With an empty body and no call to super, the base behaviour, including the name tag,
            // is skipped too; the entity still exists and ticks, but nothing for it reaches the
            // buffers.
            @Override public void m_7392_(RailBeamEntity e, float yaw, float pt, PoseStack ps,
                                         MultiBufferSource buf, int light) { }
        });
    }



}
