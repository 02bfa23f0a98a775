/*
 * Holds a mob's Family and UnitTier. They are written to NBT as the enum name and the tier's
 * level, and read back through Family.valueOf and UnitTier.fromLevel.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;

public class FamilyDataImpl implements IFamily {
    private final Mob mob;
    private Family family;
    private UnitTier tier;
    public FamilyDataImpl(Mob mob, Family family, UnitTier tier){ this.mob=mob; this.family=family; this.tier=tier; }
    @Override public Family family(){ return family; }
    @Override public UnitTier tier(){ return tier; }
    public void setTier(UnitTier t){ this.tier=t; }
    @Override public Mob asMob(){ return mob; }
    public CompoundTag saveToNBT(CompoundTag tag){
        tag.m_128359_("family_id", family.name());
        tag.m_128405_("tier_level", tier.level());
        return tag;
    }
    public void loadFromNBT(CompoundTag tag){
        // A missing key leaves the constructor value in place, so a tag lacking either entry keeps
        // the registry assignment for that part.
        if(tag.m_128441_("family_id")) this.family = Family.valueOf(tag.m_128461_("family_id"));
        if(tag.m_128441_("tier_level")) this.tier = UnitTier.fromLevel(tag.m_128451_("tier_level"));
    }
}
