/*
 * Declares the mod's sound events through one Forge DeferredRegister bound to the titan_mod
 * namespace. Each public constant hands a name to registerSoundEvents, which only queues a
 * supplier. The SoundEvent itself is created later, when the registry fires after register has
 * attached the register to an event bus. Callers keep the RegistryObject handles and should
 * resolve them only once registration has run.
 */
package net.torrario.titan_mod.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * This must stay the first static field. Static initialisers run in textual order, and every
     * constant below calls registerSoundEvents, which uses SOUND_EVENTS. Declared later, it would
     * still be null at that point and class loading would fail with a NullPointerException.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "titan_mod");

    /**
     * Each name becomes both the registry name and the sound id: "boss_kill_riff" gives
     * titan_mod:boss_kill_riff. Names must be unique, because DeferredRegister rejects a second
     * entry under the same name.
     */
    public static final RegistryObject<SoundEvent> BOSS_KILL_RIFF = registerSoundEvents("boss_kill_riff");
    public static final RegistryObject<SoundEvent> SWORDDASH = registerSoundEvents("sworddash");
    public static final RegistryObject<SoundEvent> SWORDHIT1 = registerSoundEvents("swordhit1");
    public static final RegistryObject<SoundEvent> ENDERCOLOSSUS_AMBIENT_LONG = registerSoundEvents("endercolossus_ambient_long");
    public static final RegistryObject<SoundEvent> ENDERCOLOSSUS_YELL_AFTER_STARED_IN_EYES = registerSoundEvents("endercolossus_yell_after_stared_in_eyes");
    public static final RegistryObject<SoundEvent> ENDERCOLOSSUS_YELL1 = registerSoundEvents("endercolossus_yell1");
    public static final RegistryObject<SoundEvent> STORM_BEFORE_THE_CALM = registerSoundEvents("storm_before_the_calm");
    public static final RegistryObject<SoundEvent> FLAMETHROWER_LOOP = registerSoundEvents("flamethrower_loop");
    public static final RegistryObject<SoundEvent> FLAMETHROWER_CHARGED = registerSoundEvents("flamethrower_charged");
    public static final RegistryObject<SoundEvent> FLAMETHROWER_OVERHEAT = registerSoundEvents("flamethrower_overheat");
    /**
     * Dotted names are passed through as they are, so "magic.soul_absorb" yields the id
     * titan_mod:magic.soul_absorb. The dots are simply part of the path string.
     */
    public static final RegistryObject<SoundEvent> MAGIC_SOUL_ABSORB = registerSoundEvents("magic.soul_absorb");
    public static final RegistryObject<SoundEvent> MAGIC_SOUL_BURST = registerSoundEvents("magic.soul_burst");
    public static final RegistryObject<SoundEvent> MAGIC_BEACON_PULSE = registerSoundEvents("magic.beacon_pulse");
    public static final RegistryObject<SoundEvent> WEAPON_TORPEDO_LAUNCH = registerSoundEvents("weapon.torpedo.launch");
    public static final RegistryObject<SoundEvent> WEAPON_TORPEDO_LAUNCH_SUPER = registerSoundEvents("weapon.torpedo.launch_super");

    /**
     * The Java field name and the string are independent. UI_DENY could be renamed without
     * changing the id titan_mod:ui.deny, and the reverse is also true.
     */
    public static final RegistryObject<SoundEvent> UI_DENY = registerSoundEvents("ui.deny");
    public static final RegistryObject<SoundEvent> UI_CONFIRM = registerSoundEvents("ui.confirm");
    public static final RegistryObject<SoundEvent> DAMAGED_HEAVY = registerSoundEvents("damaged.heavy");
    public static final RegistryObject<SoundEvent> UI_READY = registerSoundEvents("ui.ready");
    public static final RegistryObject<SoundEvent> MOVEMENT_DASH = registerSoundEvents("movement.dash");
    public static final RegistryObject<SoundEvent> MOVEMENT_BLINK = registerSoundEvents("movement.blink");

    public static final RegistryObject<SoundEvent> WEAPON_BLASTER_FIRE_LIGHT = registerSoundEvents("weapon.blaster.fire_light");
    public static final RegistryObject<SoundEvent> WEAPON_BLASTER_FIRE_HEAVY = registerSoundEvents("weapon.blaster.fire_heavy");
    public static final RegistryObject<SoundEvent> WEAPON_RELOAD = registerSoundEvents("weapon.reload");

    public static final RegistryObject<SoundEvent> WEAPON_CHARGE_START = registerSoundEvents("weapon.charge.start");
    public static final RegistryObject<SoundEvent> WEAPON_CHARGE_LOOP = registerSoundEvents("weapon.charge.loop");
    public static final RegistryObject<SoundEvent> WEAPON_CHARGE_RELEASE = registerSoundEvents("weapon.charge.release");

    public static final RegistryObject<SoundEvent> PROJECTILE_IMPACT_LIGHT = registerSoundEvents("projectile.impact.light");
    public static final RegistryObject<SoundEvent> PROJECTILE_IMPACT_HEAVY = registerSoundEvents("projectile.impact.heavy");
    public static final RegistryObject<SoundEvent> EXPLOSION_SMALL = registerSoundEvents("explosion.small");
    public static final RegistryObject<SoundEvent> EXPLOSION_HEAVY = registerSoundEvents("explosion.heavy");

    /**
     * Longer ids work the same way: "item.abyssal_requiem.aoe" registers
     * titan_mod:item.abyssal_requiem.aoe even though the field is just ITEM_ABYSSAL_AOE.
     */
    public static final RegistryObject<SoundEvent> ITEM_ABYSSAL_AOE =
            registerSoundEvents("item.abyssal_requiem.aoe");

    public static final RegistryObject<SoundEvent> ITEM_ABYSSAL_BEACON =
            registerSoundEvents("item.abyssal_requiem.beacon");

    public static final RegistryObject<SoundEvent> ITEM_CATACLYSM_VOLLEY =
            registerSoundEvents("item.cataclysm_array.volley");

    public static final RegistryObject<SoundEvent> ITEM_CATACLYSM_ONYX_BLAST =
            registerSoundEvents("item.cataclysm_array.onyx_blast");

    /**
     * Queues the entry and returns its handle at once. The lambda does not run here, so the
     * SoundEvent is built only when the registry processes SOUND_EVENTS. Until then the handle
     * holds no value.
     */
    private static RegistryObject<SoundEvent> registerSoundEvents(String name) {
        // Uses the same fixed "titan_mod" namespace that was passed to DeferredRegister.create, so
        // the registry name and the sound id always line up.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(ResourceLocation.m_214293_("titan_mod", name)));
    }

    public static void register(IEventBus eventBus) {
        // Must be called once during mod setup with the mod's event bus, before registration
        // fires. Without this call, none of the constants above are ever filled in.
        SOUND_EVENTS.register(eventBus);
    }
}
