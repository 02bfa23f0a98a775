/*
 * Mod entry point. The constructor loads the config, then wires every deferred register and the ability registry to the
 * mod event bus before the game starts loading content. It then adds two listeners: commonSetup
 * starts networking and maps vanilla mobs to their titans, and addCreative puts the mod's items
 * into one vanilla creative tab. ClientModEvents runs only on the client and attaches the entity
 * renderer once client setup fires.
 */
package net.torrario.titan_mod;

import com.mojang.logging.LogUtils;

import net.torrario.titan_mod.ability.Abilities;
import net.torrario.titan_mod.block.ModBlockEntities;
import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.effects.potions.ModPotions;
import net.torrario.titan_mod.enchantment.ModEnchantments;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.client.renderers.loyalists.skeletonloyalistrenderer;
import net.torrario.titan_mod.huds.ModMenus;
import net.torrario.titan_mod.item.ModCreativeModTabs;
import net.torrario.titan_mod.item.ModItems;
import net.torrario.titan_mod.net.ModNetworking;
import net.torrario.titan_mod.net.Net;
import net.torrario.titan_mod.sound.ModSounds;
import net.torrario.titan_mod.worldgen.ModFeatures;
import net.torrario.titangrowththings_doesnt_work.EntityToTitanMap;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(titan_mod.MODID)
public class titan_mod {

    public static final String MODID = "titan_mod";

    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    // The constructor for the mod class is the first code that is run when your mod is loaded.
    public titan_mod(FMLJavaModLoadingContext context) {
        // Registers and lifecycle listeners go on this mod bus. Game-time events go on
        // MinecraftForge.EVENT_BUS instead.
        IEventBus modEventBus = context.getModEventBus();

        // The titans read the config into static fields when registration first loads them.
        ModConfigHolder.load();
        ModCreativeModTabs.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModPotions.register(modEventBus);
        // Unlike the other lines this is not handed the bus. It fills the in-memory
        // AbilityRegistry right away, so abilities exist before any event fires.
        Abilities.registerAll();
        ModMenus.REGISTER.register(modEventBus);
        ModSounds.register(modEventBus);
        ModFeatures.FEATURES.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModEntites.register(modEventBus);
        ModEffects.MOB_EFFECTS.register(modEventBus);
        ModEnchantments.ENCHANTMENTS.register(modEventBus);






        // The listener is added by method reference, so commonSetup needs no @SubscribeEvent
        // annotation.
        modEventBus.addListener(this::commonSetup);

        modEventBus.addListener(this::addCreative);
    }

    /**
     * Net.init runs before ModNetworking.register, and both run once per common setup event.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        // Some common setup code
        Net.init();
        ModNetworking.register();
        // A growth serum turns each of these vanilla mobs into the titan its name gives.
        event.enqueueWork(() -> {
            EntityToTitanMap.register(EntityType.f_20501_, ModEntites.ZOMBIE_TITAN.get());
            EntityToTitanMap.register(EntityType.f_20558_, ModEntites.CREEPER_TITAN.get());
            EntityToTitanMap.register(EntityType.f_20524_, ModEntites.SKELETON_TITAN.get());
            EntityToTitanMap.register(EntityType.f_20497_, ModEntites.WITHER_SKELETON_TITAN.get());
            EntityToTitanMap.register(EntityType.f_20479_, ModEntites.SPIDER_TITAN.get());
            EntityToTitanMap.register(EntityType.f_20523_, ModEntites.SILVERFISH_TITAN.get());
            EntityToTitanMap.register(EntityType.f_20526_, ModEntites.SLIME_TITAN.get());
            EntityToTitanMap.register(EntityType.f_20453_, ModEntites.GHAST_TITAN.get());
            EntityToTitanMap.register(EntityType.f_20566_, ModEntites.ENDER_COLOSSUS.get());
            EntityToTitanMap.register(EntityType.f_20528_, ModEntites.SNOW_GOLEM_TITAN.get());
            EntityToTitanMap.register(EntityType.f_20460_, ModEntites.IRON_GOLEM_TITAN.get());
        });
    }



    // Add the mod's items to the ingredients tab
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared with ==, so only the exact key constant CreativeModeTabs.f_256968_
        // receives these items; every other tab passes through untouched.
        if(event.getTabKey() == CreativeModeTabs.f_256968_) {
            // Items appear in the tab in the order they are accepted here, so reordering these
            // calls reorders the tab.
            event.accept(ModItems.RAW_ALUMINUM);
            event.accept(ModItems.ALUMINUM_INGOT);
            event.accept(ModItems.RAW_CERULITE);
            event.accept(ModItems.CERULITE_INGOT);


            event.accept(ModItems.VELKARITE);
            event.accept(ModItems.VELKARITE_GEM);
            event.accept(ModItems.GOLDEN_BREAD);
            event.accept(ModItems.DIAMOND_BREAD);
            event.accept(ModItems.VELKARITE_BREAD);

            event.accept(ModItems.ORILLIUM_GEM);

            event.accept(ModItems.RAW_ORILLIUM);
            event.accept(ModItems.ORILLIUM_BREAD);

            event.accept(ModItems.MOLTEN_FUEL);

            event.accept(ModItems.DIAMOND_COOKIE);
            event.accept(ModItems.GOLDEN_COOKIE);

            event.accept(ModItems.ORILLIUM_COOKIE);

            event.accept(ModItems.VELKARITE_COOKIE);

            event.accept(ModItems.DIAMOND_APPLE);

            event.accept(ModItems.ORILLIUM_APPLE);

            event.accept(ModItems.VELKARITE_APPLE);

            event.accept(ModItems.CERULITE_APPLE);

            event.accept(ModItems.CERULITE_COOKIE);


        }

    }

    // You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * Dist.CLIENT keeps this subscriber, and the renderer class it references, from loading on
         * a dedicated server.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // The renderer is bound to the entity type through a constructor reference. Calling
            // get() here relies on the entity type having been registered through ModEntites
            // earlier in loading.
            EntityRenderers.m_174036_(ModEntites.SKELETON_LOYALIST.get(), skeletonloyalistrenderer::new);
        }

    }
}
