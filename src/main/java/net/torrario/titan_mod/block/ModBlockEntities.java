/*
 * Registers the mod's six block entity types through one deferred register bound to the block
 * entity type registry under titan_mod. Each entry's supplier builds a type from its block
 * entity's constructor and the single block it may attach to, taken from ModBlocks. register must
 * be given the mod event bus so the entries are created when that registry fills, and the
 * RegistryObject fields can only be read after that.
 */
package net.torrario.titan_mod.block;

import net.torrario.titan_mod.block.blockentitys.AetherflareBastionBlockEntity;
import net.torrario.titan_mod.block.blockentitys.EclipseSpireBlockEntity;
import net.torrario.titan_mod.block.blockentitys.OblivionLanceBlockEntity;
import net.torrario.titan_mod.block.blocks.AbilityForgeBlockEntity;
import net.torrario.titan_mod.block.blocks.AbilityForgeT2BlockEntity;
import net.torrario.titan_mod.block.blocks.AbilityForgeT3BlockEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    /**
     * One shared register: every entry below is queued on it, and all of them are created together
     * once the register is attached to the bus.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.f_256922_, "titan_mod");

    /**
     * The supplier runs at registration time, not at class load, so ModBlocks.ABILITY_FORGE.get()
     * is read only then and that block must already be registered; the builder is finished with a
     * null argument.
     */
    public static final RegistryObject<BlockEntityType<AbilityForgeBlockEntity>> ABILITY_FORGE =
            BLOCK_ENTITIES.register("ability_forge", () ->
                    BlockEntityType.Builder
                            .m_155273_(AbilityForgeBlockEntity::new, ModBlocks.ABILITY_FORGE.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<EclipseSpireBlockEntity>> ECLIPSE_SPIRE_BE =
            BLOCK_ENTITIES.register("eclipse_spire", () ->
                    BlockEntityType.Builder
                            .m_155273_(EclipseSpireBlockEntity::new, ModBlocks.ECLIPSE_SPIRE.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<AbilityForgeT3BlockEntity>> ABILITY_FORGE_T3 =
            BLOCK_ENTITIES.register("ability_forge_t3", () ->
                    BlockEntityType.Builder
                            .m_155273_(AbilityForgeT3BlockEntity::new, ModBlocks.ABILITY_FORGE_T3.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<AetherflareBastionBlockEntity>> AETHERFLARE_BE =
            BLOCK_ENTITIES.register("aetherflare_bastion", () ->
                    BlockEntityType.Builder
                            .m_155273_(AetherflareBastionBlockEntity::new, ModBlocks.AETHERFLARE_BASTION.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<OblivionLanceBlockEntity>> OBLIVION_LANCE_BE =
            BLOCK_ENTITIES.register("oblivion_lance", () ->
                    BlockEntityType.Builder
                            .m_155273_(OblivionLanceBlockEntity::new, ModBlocks.OBLIVION_LANCE.get())
                            .m_58966_(null));

    /**
     * The string given here becomes the registry path, so renaming "ability_forge_t2" changes the
     * id that existing worlds use for this block entity.
     */
    public static final RegistryObject<BlockEntityType<AbilityForgeT2BlockEntity>> ABILITY_FORGE_T2 =
            BLOCK_ENTITIES.register("ability_forge_t2", () ->
                    BlockEntityType.Builder
                            .m_155273_(AbilityForgeT2BlockEntity::new, ModBlocks.ABILITY_FORGE_T2.get())
                            .m_58966_(null));

    /**
     * Call this once with the mod event bus during setup; without it none of the six types are
     * created, and reading their RegistryObject fields fails.
     */
    public static void register(IEventBus bus) {
        BLOCK_ENTITIES.register(bus);
    }

    private ModBlockEntities() {}
}
