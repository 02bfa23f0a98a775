// Stand-in for Minecraft's DamageTypes: lets titan_mod compile and run without the game.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * This stub declares only fifteen damage-type keys, each in the minecraft namespace under a
 * damage_type registry key it builds itself; the game's DamageTypes is an interface with many
 * more, such as arrow and player attack.
 */
public class DamageTypes {
    static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "damage_type"));
    static ResourceKey<DamageType> key(String name) { return ResourceKey.m_135785_(REGISTRY, new ResourceLocation("minecraft", name)); }
    public static final ResourceKey<DamageType> f_268434_ = key("drown");
    public static final ResourceKey<DamageType> f_268441_ = key("freeze");
    public static final ResourceKey<DamageType> f_268468_ = key("fly_into_wall");
    public static final ResourceKey<DamageType> f_268469_ = key("hot_floor");
    public static final ResourceKey<DamageType> f_268515_ = key("magic");
    public static final ResourceKey<DamageType> f_268530_ = key("indirect_magic");
    public static final ResourceKey<DamageType> f_268546_ = key("starve");
    public static final ResourceKey<DamageType> f_268576_ = key("sweet_berry_bush");
    public static final ResourceKey<DamageType> f_268585_ = key("lava");
    public static final ResourceKey<DamageType> f_268612_ = key("stalagmite");
    public static final ResourceKey<DamageType> f_268631_ = key("cramming");
    public static final ResourceKey<DamageType> f_268659_ = key("cactus");
    public static final ResourceKey<DamageType> f_268671_ = key("fall");
    public static final ResourceKey<DamageType> f_268722_ = key("in_wall");
    public static final ResourceKey<DamageType> f_268724_ = key("generic_kill");
}
