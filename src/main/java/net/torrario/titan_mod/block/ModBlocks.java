/*
 * Registers the mod's blocks under the "titan_mod" namespace through a deferred register, most of
 * them through registerBlock, which also queues a matching BlockItem in ModItems.ITEMS under the
 * same name. Each field's supplier only builds the block when the register asks for it, so the
 * property chains run later, not while this class loads. The three turret blocks (eclipse spire,
 * oblivion lance, aetherflare bastion) go straight to BLOCKS.register and get no BlockItem here.
 * register(IEventBus) must be called for any of these entries to reach the game registry.
 */
package net.torrario.titan_mod.block;

import java.util.function.Supplier;

import net.torrario.titan_mod.block.blocks.AbilityForgeBlock;
import net.torrario.titan_mod.block.blocks.AbilityForgeT2Block;
import net.torrario.titan_mod.block.blocks.AbilityForgeT3Block;
import net.torrario.titan_mod.block.blocks.AetherflareBastionBlock;
import net.torrario.titan_mod.block.blocks.EclipseSpireBlock;
import net.torrario.titan_mod.block.blocks.OblivionLanceBlock;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * Declared before every other field on purpose: static initializers run top to bottom, and
     * registerBlock reads BLOCKS, so moving this line lower would make the earlier fields see
     * null.
     */
    public static final DeferredRegister<Block> BLOCKS= DeferredRegister.create(ForgeRegistries.BLOCKS, "titan_mod");
    /**
     * Each RegistryObject is a handle that resolves only after registration, so calling get() on
     * it during class loading would fail; the supplier defers construction until the register
     * fires.
     */
    public static final RegistryObject<Block> ALUMINUM_BLOCK =registerBlock("aluminum_block",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
    .m_60978_(1F).m_155954_(6F).m_60999_()));
    /**
     * The cerulite block and every cerulite ore share the same chain (9F, 3F, SoundType.f_56749_),
     * so a change meant for all of them has to be repeated on each field.
     */
    public static final RegistryObject<Block> CERULITE_BLOCK =registerBlock("cerulite_block",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(9F).m_60978_(3F).m_60918_(SoundType.f_56749_).m_60999_()));
    public static final RegistryObject<Block> VELKARITE_BLOCK =registerBlock("velkarite_block",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(15F).m_60978_(11F).m_60918_(SoundType.f_56725_).m_60999_()));
    public static final RegistryObject<Block> ORILLIUM_BLOCK =registerBlock("orillium_block",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(13F).m_60978_(8F).m_60918_(SoundType.f_154677_).m_60999_()));
    /**
     * AbilityForgeBlock starts from m_284310_() rather than copying properties from a vanilla
     * block, so only the values chained here apply.
     */
    public static final RegistryObject<Block> ABILITY_FORGE =registerBlock("ability_forge",
            ()-> new AbilityForgeBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(3.5F).m_60999_()));
    public static final RegistryObject<Block> ORILLIUM_ALL_ORE =registerBlock("orillium_all_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(13F).m_60978_(8F).m_60918_(SoundType.f_154677_).m_60999_()));
    public static final RegistryObject<Block> VELKARITE_STONE_ORE =registerBlock("velkarite_stone_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(15F).m_60978_(11F).m_60918_(SoundType.f_56742_).m_60999_()));
    public static final RegistryObject<Block> VELKARITE_DEEPSLATE_ORE =registerBlock("velkarite_deepslate_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(15F).m_60978_(11F).m_60918_(SoundType.f_154677_).m_60999_()));
    /**
     * Registered with BLOCKS.register instead of registerBlock, so no BlockItem is created for it
     * here; any item form has to come from elsewhere.
     */
    public static final RegistryObject<Block> ECLIPSE_SPIRE = BLOCKS.register("eclipse_spire",
            () -> new EclipseSpireBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(50.0F, 1200.0F)
                    .m_60918_(SoundType.f_56725_)
                    .m_60955_()));
    public static final RegistryObject<Block> VELKARITE_NETHERRACK_ORE =registerBlock("velkarite_netherrack_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(15F).m_60978_(11F).m_60918_(SoundType.f_56720_).m_60999_()));
    public static final RegistryObject<Block> ABILITY_FORGE_T2 = registerBlock("ability_forge_t2",
            () -> new AbilityForgeT2Block(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(4F).m_60999_()));
    public static final RegistryObject<Block> ABILITY_FORGE_T3 = registerBlock("ability_forge_t3",
            () -> new AbilityForgeT3Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(5.0F, 6.0F).m_60999_()));
    public static final RegistryObject<Block> VELKARITE_OBSIDIAN_ORE =registerBlock("velkarite_obsidian_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(15F).m_60978_(11F).m_60918_(SoundType.f_56718_).m_60999_()));
    /**
     * Like the spire, the lance skips registerBlock and uses the same 40F, 1200F pair as the
     * bastion below.
     */
    public static final RegistryObject<Block> OBLIVION_LANCE = BLOCKS.register("oblivion_lance",
            () -> new OblivionLanceBlock(BlockBehaviour.Properties.m_284310_().m_60913_(40F, 1200F).m_60955_()));
    public static final RegistryObject<Block> AETHERFLARE_BASTION = BLOCKS.register("aetherflare_bastion",
            () -> new AetherflareBastionBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283750_)
                    .m_60913_(40.0F, 1200.0F)
                    .m_60918_(SoundType.f_56725_)
                    .m_60955_()));
    public static final RegistryObject<Block> VELKARITE_ENDSTONE_ORE =registerBlock("velkarite_endstone_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(15F).m_60978_(11F).m_60918_(SoundType.f_56718_).m_60999_()));
    public static final RegistryObject<Block> VELKARITE_BEDROCK_ORE =registerBlock("velkarite_bedrock_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(15F).m_60978_(11F).m_60918_(SoundType.f_56718_).m_60999_()));
    public static final RegistryObject<Block> CERULITE_NETHERRACK_ORE =registerBlock("cerulite_netherrack_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(9F).m_60978_(3F).m_60918_(SoundType.f_56749_).m_60999_()));
    public static final RegistryObject<Block> CERULITE_ENDSTONE_ORE =registerBlock("cerulite_endstone_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(9F).m_60978_(3F).m_60918_(SoundType.f_56749_).m_60999_()));
    public static final RegistryObject<Block> CERULITE_OBSIDIAN_ORE =registerBlock("cerulite_obsidian_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(9F).m_60978_(3F).m_60918_(SoundType.f_56749_).m_60999_()));
    public static final RegistryObject<Block> CERULITE_STONE_ORE =registerBlock("cerulite_stone_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(9F).m_60978_(3F).m_60918_(SoundType.f_56749_).m_60999_()));
    public static final RegistryObject<Block> CERULITE_DEEPSLATE_ORE =registerBlock("cerulite_deepslate_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(9F).m_60978_(3F).m_60918_(SoundType.f_56749_).m_60999_()));
    public static final RegistryObject<Block> CERULITE_BEDROCK_ORE =registerBlock("cerulite_bedrock_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(9F).m_60978_(3F).m_60918_(SoundType.f_56749_).m_60999_()));


    /**
     * Tavon and fridon share the lighter 6F, 2F values and differ only in their SoundType.
     */
    public static final RegistryObject<Block> TAVON_STONE_ORE =registerBlock("tavon_stone_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(6F).m_60978_(2F).m_60918_(SoundType.f_56742_).m_60999_()));
    public static final RegistryObject<Block> FRIDON_ALL_ORE =registerBlock("fridon_all_ore",
            ()-> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_)
                    .m_155954_(6F).m_60978_(2F).m_60918_(SoundType.f_154654_).m_60999_()));


    /**
     * Returns the block handle so callers keep the typed RegistryObject, while the item handle is
     * discarded after being queued.
     */
    private static <T extends  Block>RegistryObject<T> registerBlock(String name, Supplier<T> block)
    {
        // Names must be unique within BLOCKS; the same name is reused for the item in
        // ModItems.ITEMS, so both registries end up with matching ids.
        RegistryObject<T> ToReturn = BLOCKS.register(name,block);
        // Side effect on another class: loading ModBlocks adds entries to ModItems.ITEMS, so these
        // items only exist in that register once this class has been initialized.
        RegisterBlockItem(name, ToReturn);
        return ToReturn;
    }
    private static <T extends  Block>RegistryObject<Item> RegisterBlockItem(String Name, RegistryObject<T> block)
    {
        // block.get() sits inside the item supplier, so it only runs when items are built, which
        // relies on the block registry being populated before the item registry.
        return ModItems.ITEMS.register(Name, ()-> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Hooks the deferred block register onto the given mod event bus; without this call none of
     * the fields above ever resolve.
     */
    public static void register(IEventBus eventBus)
    {
        BLOCKS.register(eventBus);
    }
}
