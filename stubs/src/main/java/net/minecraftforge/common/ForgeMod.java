// Stand-in for Forge's ForgeMod: lets titan_mod compile and run without the game.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> ENTITY_REACH = RegistryObject.create(new ResourceLocation("forge", "entity_reach"), ForgeRegistries.ATTRIBUTES);
    static { ForgeRegistries.ATTRIBUTES.register(ENTITY_REACH.getId(), new Attribute("forge.entity_reach", 0)); }
}
