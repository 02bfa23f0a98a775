/*
 * Registers the mod's custom enchantments through one Forge DeferredRegister bound to the
 * "titan_mod" namespace, and keeps a RegistryObject handle for each one. Each supplier builds its
 * enchantment only when the register fires its registry event, so ENCHANTMENTS has to be attached
 * to the mod event bus first. Until then, calling get() on any handle fails. Other code reads
 * enchantment levels through these handles, such as the lifesteal handler in VampiricEnchantment.
 */
package net.torrario.titan_mod.enchantment;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEnchantments {

    /**
     * Every name passed to register becomes a path under "titan_mod", so "vampiric" is stored as
     * titan_mod:vampiric, and registering the same name twice is rejected.
     */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "titan_mod");

    /**
     * Unlike the others, this constructor takes rarity and category from the caller; no slot
     * arguments are given, so its varargs slot array is empty.
     */
    public static final RegistryObject<Enchantment> PROJECTILE_SHOT = ENCHANTMENTS.register("projectile_shot",
            () -> new ProjectileShotEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON));

    public static final RegistryObject<Enchantment> VAMPIRIC = ENCHANTMENTS.register("vampiric",
            VampiricEnchantment::new);

    public static final RegistryObject<Enchantment> FROSTBITE = ENCHANTMENTS.register("frostbite",
            FrostbiteEnchantment::new);

    public static final RegistryObject<Enchantment> DEFLECT = ENCHANTMENTS.register("deflect",
            DeflectEnchantment::new);

    public static final RegistryObject<Enchantment> LEAPING = ENCHANTMENTS.register("leaping",
            LeapingEnchantment::new);

    public static final RegistryObject<Enchantment> BERSERK = ENCHANTMENTS.register("berserk",
            BerserkEnchantment::new);

    public static final RegistryObject<Enchantment> CLEANSING = ENCHANTMENTS.register("cleansing",
            CleansingEnchantment::new);

    public static final RegistryObject<Enchantment> BURROWBREAKER = ENCHANTMENTS.register("burrowbreaker",
            BurrowbreakerEnchantment::new);

    public static final RegistryObject<Enchantment> TREMOR = ENCHANTMENTS.register("tremor",
            TremorEnchantment::new);

    public static final RegistryObject<Enchantment> QUARRY = ENCHANTMENTS.register("quarry",
            QuarryEnchantment::new);
}
