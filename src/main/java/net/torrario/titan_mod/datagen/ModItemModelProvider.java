/*
 * Produces the item model JSON for the mod's items during data generation. registerModels routes
 * every item to one helper, and each helper names the model from the item's registry id.
 * simpleItem and handhelditem build a one-layer model on the vanilla item/generated or
 * item/handheld parent, with a texture named from that same id. vanillaEgg points at the vanilla
 * spawn-egg template. customEgg and customEggScaled take a texture path from the caller under
 * item/spawn_eggs, and the scaled variant also enlarges the model.
 */
package net.torrario.titan_mod.datagen;

import net.torrario.titan_mod.item.ModItems;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.client.model.generators.ItemModelBuilder;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.RegistryObject;

public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output,  ExistingFileHelper existingFileHelper) {
        // The mod id is the namespace in which modLoc builds texture locations. The helper lets
        // getExistingFile and withExistingParent confirm that the vanilla parent models they name
        // exist.
        super(output, "titan_mod", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // Every helper gets its builder by the item's id, so listing one item under two helpers
        // makes both calls act on one model. In that case the later call's parent and layer0
        // texture take effect.
        simpleItem(ModItems.CONTROLLED_CHARGE_CORE);
        simpleItem(ModItems.WARPED_FRAGMENT);
        simpleItem(ModItems.ENDER_SIGIL);

        // Each of these flat items needs a texture under item/ named from its id.
        simpleItem(ModItems.ALUMINUM_INGOT);
        simpleItem(ModItems.TAVON_INGOT);
        simpleItem(ModItems.TAVON_PLATING);
        simpleItem(ModItems.RAW_TAVON);
        simpleItem(ModItems.RAW_FRIDON);
        simpleItem(ModItems.FRIDON_INGOT);
        simpleItem(ModItems.CERULITE_COOKIE);
        simpleItem(ModItems.CERULITE_APPLE);
        simpleItem(ModItems.CERULITE_INGOT);
        simpleItem(ModItems.GOLDEN_BREAD);
        simpleItem(ModItems.INVERANON);
        simpleItem(ModItems.DIAMOND_APPLE);
        simpleItem(ModItems.DIAMOND_BREAD);
        simpleItem(ModItems.DIAMOND_COOKIE);
        simpleItem(ModItems.GOLDEN_COOKIE);
        simpleItem(ModItems.METAL_DETECTOR);
        simpleItem(ModItems.MOLTEN_FUEL);
        simpleItem(ModItems.ORILLIUM_APPLE);
        simpleItem(ModItems.RAW_CERULITE);
        simpleItem(ModItems.VELKARITE_COOKIE);
        simpleItem(ModItems.ORILLIUM_GEM);
        simpleItem(ModItems.RAW_ORILLIUM);
        simpleItem(ModItems.ORILLIUM_BREAD);
        simpleItem(ModItems.ORILLIUM_COOKIE);
        simpleItem(ModItems.VELKARITE_GEM);
        simpleItem(ModItems.VELKARITE);
        simpleItem(ModItems.VELKARITE_BREAD);
        simpleItem(ModItems.RAW_ALUMINUM);
        simpleItem(ModItems.REFINED_IRON);
        simpleItem(ModItems.VOLTHERIUM_INGOT);
        simpleItem(ModItems.RAW_VOLTHERIUM);
        simpleItem(ModItems.ARCANE_ALLOY);
        simpleItem(ModItems.VELKARITE_APPLE);
        simpleItem(ModItems.STORM_BEFORE_THE_CALM_MUSIC_DISC);
        // Tools, weapons, armour pieces and the shield all go through handhelditem.
        handhelditem(ModItems.ALUMINUM_AXE);
        handhelditem(ModItems.ALUMINUM_SHOVEL);
        handhelditem(ModItems.ALUMINUM_PICKAXE);
        handhelditem(ModItems.ALUMINUM_HOE);
        handhelditem(ModItems.ENDERS_WRATH);
        handhelditem(ModItems.TOTEM_OF_RETREAT);
        handhelditem(ModItems.TAVON_AXE);
        handhelditem(ModItems.TAVON_SHOVEL);
        handhelditem(ModItems.TAVON_PICKAXE);
        handhelditem(ModItems.ORILLIUM_SAW_LAUNCHER);
        handhelditem(ModItems.SCALPEL);
        handhelditem(ModItems.FANG_OF_THE_MOONLIGHT);
        handhelditem(ModItems.TRITON_SPEAR_WAND);
        handhelditem(ModItems.RADIANT_VERDICT);
        handhelditem(ModItems.SPOREBURST_VORTEX);
        handhelditem(ModItems.VERDANT_SPLINTERBOW);
        handhelditem(ModItems.VELKARA_WARBOW);
        handhelditem(ModItems.PHOTOSYNERGY);
        handhelditem(ModItems.VELKARITE_SWORD);
        handhelditem(ModItems.PRISMATIC_DEVASTATOR);
        handhelditem(ModItems.TAVON_HOE);
        handhelditem(ModItems.CERULITE_SWORD);
        handhelditem(ModItems.CERULITE_BOW);
        handhelditem(ModItems.CERULITE_LONGBOW);
        handhelditem(ModItems.ALUMINUM_BOOTS);
        handhelditem(ModItems.ALUMINUM_CHESTPLATE);
        handhelditem(ModItems.ALUMINUM_LEGGINGS);
        handhelditem(ModItems.ALUMINUM_HELMET);
        handhelditem(ModItems.TAVON_BOOTS);
        handhelditem(ModItems.TAVON_CHESTPLATE);
        handhelditem(ModItems.TAVON_LEGGINGS);
        handhelditem(ModItems.TAVON_HELMET);
        handhelditem(ModItems.GLOWMETAL_AXE);
        handhelditem(ModItems.GLOWMETAL_SHOVEL);
        handhelditem(ModItems.GLOWMETAL_PICKAXE);
        handhelditem(ModItems.GLOWMETAL_HOE);
        handhelditem(ModItems.RESONANT_BOW);
        handhelditem(ModItems.GLOWMETAL);
        handhelditem(ModItems.GLOWMETAL_SWORD);
        handhelditem(ModItems.GLOWMETAL_BOOTS);
        handhelditem(ModItems.GLOWMETAL_CHESTPLATE);
        handhelditem(ModItems.GLOWMETAL_LEGGINGS);
        handhelditem(ModItems.GLOWMETAL_HELMET);
        handhelditem(ModItems.REFINED_IRON_AXE);
        handhelditem(ModItems.REFINED_IRON_SHOVEL);
        handhelditem(ModItems.REFINED_IRON_PICKAXE);
        handhelditem(ModItems.REFINED_IRON_HOE);
        handhelditem(ModItems.REFINED_IRON_SWORD);
        handhelditem(ModItems.REFINED_IRON_BOOTS);
        handhelditem(ModItems.REFINED_IRON_CHESTPLATE);
        handhelditem(ModItems.REFINED_IRON_LEGGINGS);
        handhelditem(ModItems.REFINED_IRON_HELMET);
        handhelditem(ModItems.FRIDON_BOOTS);
        handhelditem(ModItems.FRIDON_SHIELD);
        handhelditem(ModItems.FRIDON_CHESTPLATE);
        handhelditem(ModItems.FRIDON_LEGGINGS);
        handhelditem(ModItems.FRIDON_HELMET);
        handhelditem(ModItems.FRIDON_AXE);
        handhelditem(ModItems.FRIDON_SHOVEL);
        handhelditem(ModItems.FRIDON_PICKAXE);
        handhelditem(ModItems.FRIDON_HOE);
        handhelditem(ModItems.SOUL_REAPER_SCYTHE);
        handhelditem(ModItems.FRIDON_SWORD);
        handhelditem(ModItems.ORILLIUM_BOOTS);
        handhelditem(ModItems.ORILLIUM_CHESTPLATE);
        handhelditem(ModItems.ORILLIUM_LEGGINGS);
        handhelditem(ModItems.ORILLIUM_HELMET);
        handhelditem(ModItems.EXPLOSIVE_STAFF);
        // These eggs reuse the vanilla template model and need no texture of their own.
        vanillaEgg(ModItems.SKELETON_LOYALIST_SPAWN_EGG);
        vanillaEgg(ModItems.CREEPER_LOYALIST_SPAWN_EGG);
        vanillaEgg(ModItems.ZOMBIE_LOYALIST_SPAWN_EGG);
        vanillaEgg(ModItems.ENDERMAN_LOYALIST_SPAWN_EGG);
        vanillaEgg(ModItems.SPIDER_LOYALIST_SPAWN_EGG);
        vanillaEgg(ModItems.SPIDER_PREIST_SPAWN_EGG);
        vanillaEgg(ModItems.WITCH_LOYALIST_SPAWN_EGG);
        vanillaEgg(ModItems.BLAZE_LOYALIST_SPAWN_EGG);
        vanillaEgg(ModItems.WITHER_SKELETON_LOYALIST_SPAWN_EGG);
        vanillaEgg(ModItems.GHAST_LOYALIST_SPAWN_EGG);
        // Titan eggs use their own textures and are drawn 1.5 times larger, so an icon that fills
        // a 16-pixel inventory slot covers 24 pixels.
        customEggScaled(ModItems.SLIME_TITAN_SPAWN_EGG, "titans/slime_titan", 1.5f);
        customEggScaled(ModItems.SNOW_GOLEM_TITAN_SPAWN_EGG, "titans/snow_golem_titan", 1.5f);
        customEggScaled(ModItems.SPIDER_TITAN_SPAWN_EGG, "titans/spider_titan", 1.5f);
        customEggScaled(ModItems.SKELETON_TITAN_SPAWN_EGG, "titans/skeleton_titan", 1.5f);
        customEggScaled(ModItems.GHAST_TITAN_SPAWN_EGG, "titans/ghast_titan", 1.5f);
        customEggScaled(ModItems.IRON_GOLEM_TITAN_SPAWN_EGG, "titans/iron_golem_titan", 1.5f);
        customEggScaled(ModItems.ENDER_COLOSSUS_SPAWN_EGG, "titans/ender_colossus", 1.5f);
        customEggScaled(ModItems.ZOMBIE_TITAN_SPAWN_EGG, "titans/zombie_titan", 1.5f);
        customEggScaled(ModItems.CREEPER_TITAN_SPAWN_EGG, "titans/creeper_titan", 1.5f);
        // These eggs keep the default size. For example, SKELETON_PREIST_SPAWN_EGG reads its
        // layer0 from titan_mod:item/spawn_eggs/priests/skeleton_preist.
        customEgg(ModItems.SKELETON_PREIST_SPAWN_EGG, "priests/skeleton_preist");
        customEgg(ModItems.ZOMBIE_PREIST_SPAWN_EGG, "priests/zombie_preist");
        customEgg(ModItems.ENDERMAN_PREIST_SPAWN_EGG, "priests/enderman_preist");
        customEgg(ModItems.CREEPER_PREIST_SPAWN_EGG, "priests/creeper_preist");
        customEgg(ModItems.CREEPER_ZEALOT_SPAWN_EGG, "zealots/creeper_zealot");
        customEgg(ModItems.SKELETON_ZEALOT_SPAWN_EGG, "zealots/skeleton_zealot");
        customEgg(ModItems.ZOMBIE_ZEALOT_SPAWN_EGG, "zealots/zombie_zealot");
        customEgg(ModItems.ZOMBIE_GUARDIAN_SPAWN_EGG, "guardians/zombie_guardian");
        customEgg(ModItems.ZOMBIE_BISHOP_SPAWN_EGG, "bishops/zombie_bishop");
    }

    private void vanillaEgg(RegistryObject<Item> egg) {
        // The template is addressed through mcLoc, so it resolves in the vanilla namespace. No
        // layer0 is set, which leaves the template's own layers in place.
        withExistingParent(egg.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
    }
    private void customEgg(RegistryObject<Item> egg, String texturePath) {
        // This builds the same flat model as simpleItem, but the texture path comes from the
        // caller rather than from the item id, so the model name and the texture file can differ.
        getBuilder(egg.getId().m_135815_())
                .parent(getExistingFile(mcLoc("item/generated")))
                .texture("layer0", modLoc("item/spawn_eggs/" + texturePath));
    }
    // Same as customEgg, but scaled up in every display context.
    private void customEggScaled(RegistryObject<Item> egg, String texturePath, float scale) {
        // Only GUI, GROUND, FIXED and the four hand contexts get a transform, and contexts left
        // out, such as HEAD, keep what the parent defines. Each listed entry replaces the parent's
        // transform for that context, so any rotation or offset the parent had there is dropped.
        // The same factor is applied on all three axes, so the egg grows evenly.
        getBuilder(egg.getId().m_135815_())
                .parent(getExistingFile(mcLoc("item/generated")))
                .texture("layer0", modLoc("item/spawn_eggs/" + texturePath))
                .transforms()
                .transform(ItemDisplayContext.GUI).scale(scale, scale, scale).end()
                .transform(ItemDisplayContext.GROUND).scale(scale, scale, scale).end()
                .transform(ItemDisplayContext.FIXED).scale(scale, scale, scale).end()
                .transform(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND).scale(scale, scale, scale).end()
                .transform(ItemDisplayContext.FIRST_PERSON_LEFT_HAND).scale(scale, scale, scale).end()
                .transform(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND).scale(scale, scale, scale).end()
                .transform(ItemDisplayContext.THIRD_PERSON_LEFT_HAND).scale(scale, scale, scale).end()
                .end();
    }
    /**
     * The returned builder is ignored by registerModels. If the id string is metal_detector, this
     * yields model item/metal_detector with layer0 titan_mod:item/metal_detector on the vanilla
     * item/generated parent.
     */
    private ItemModelBuilder simpleItem(RegistryObject<Item> item) {
        return withExistingParent(item.getId().m_135815_(),
                mcLoc("item/generated")).texture("layer0",
                modLoc("item/" + item.getId().m_135815_()));

    }
    private ItemModelBuilder handhelditem(RegistryObject<Item> item) {

        // This matches simpleItem except for the vanilla item/handheld parent, which changes only
        // how the item is posed in hand and on display.
        return withExistingParent(item.getId().m_135815_(),
                mcLoc("item/handheld")).texture("layer0",
                modLoc("item/" + item.getId().m_135815_()));

    }
}
