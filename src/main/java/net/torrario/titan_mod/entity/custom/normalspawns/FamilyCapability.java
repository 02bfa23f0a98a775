/*
 * Attaches serialisable family data to mobs through Forge capabilities. registerCaps registers the
 * IFamily type. onAttach looks up each Mob's entity type in FamilyRegistry and, when it is found,
 * adds a Provider under KEY. The Provider owns one FamilyDataImpl, exposes it only for FAMILY_CAP,
 * and routes NBT save and load to it, so the stored family and tier persist with the entity.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod")
public final class FamilyCapability {
    public static final Capability<IFamily> FAMILY_CAP = CapabilityManager.get(new CapabilityToken<>(){});
    public static final ResourceLocation KEY = ResourceLocation.m_214293_("titan_mod", "family");
    public static class Provider implements ICapabilitySerializable<CompoundTag> {
        private final FamilyDataImpl impl;
        private final LazyOptional<IFamily> opt;
        public Provider(Mob mob, Family family, UnitTier tier){
            this.impl = new FamilyDataImpl(mob, family, tier);
            // The LazyOptional wraps the single impl, so every lookup returns that same instance.
            this.opt = LazyOptional.of(() -> impl);
        }
        @Nonnull @Override public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side){
            // Any other capability gets an empty result; side is ignored.
            return cap == FAMILY_CAP ? opt.cast() : LazyOptional.empty();
        }
        @Override public CompoundTag serializeNBT(){ return impl.saveToNBT(new CompoundTag()); }
        @Override public void deserializeNBT(CompoundTag nbt){ impl.loadFromNBT(nbt); }
    }
    @SubscribeEvent public static void registerCaps(RegisterCapabilitiesEvent e){ e.register(IFamily.class); }
    /** RegisterCapabilitiesEvent is posted on the mod bus, so registerCaps is reached from here. */
    @Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBusEvents {
        @SubscribeEvent public static void onRegisterCaps(RegisterCapabilitiesEvent e){ registerCaps(e); }
    }
    @SubscribeEvent public static void onAttach(AttachCapabilitiesEvent<Entity> e){
        if (!(e.getObject() instanceof Mob mob)) return;
        Optional<FamilyRegistry.Assignment> assignOpt = FamilyRegistry.assignmentFor(mob);
        // Mob types absent from the registry get no capability, so FamilyAPI returns empty for
        // them unless they implement IFamily directly.
        if (assignOpt.isEmpty()) return;
        FamilyRegistry.Assignment a = assignOpt.get();
        e.addCapability(KEY, new Provider(mob, a.family(), a.tier()));
    }
}
