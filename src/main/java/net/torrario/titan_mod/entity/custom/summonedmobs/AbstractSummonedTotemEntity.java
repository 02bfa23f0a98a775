/*
 * Base class for stationary summoned mobs, where each mob holds a SummonedData with its owner,
 * lifespan and follow settings. The tick override, the ally check and the tag save/load overrides
 * all pass through that shared object. m_8119_ runs the parent logic first. When the level's
 * f_46443_ is false, it lets SummonedData count down the lifespan and check the owner, zeroes
 * movement, and only then calls the subclass hook serverTick.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractSummonedTotemEntity extends PathfinderMob implements OwnedSummon {

    protected final SummonedData summoned = new SummonedData();

    protected AbstractSummonedTotemEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_21557_(true);
        this.m_20242_(true);
        // Speed 0 with a follow distance of Double.MAX_VALUE means the distance branch in
        // tickServer never fires. The periodic re-engage branch can fire only on ticks that are
        // multiples of 10,000.
        this.summoned.setFollowParams(0.0D, Double.MAX_VALUE, 0.0D, 10_000);
        // With this set, a missing owner, or an owner failing m_6084_, makes tickServer call
        // m_146870_ on the totem.
        this.summoned.setDiscardWhenOwnerInvalid(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override protected void m_8099_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        summoned.tickServer(this);
        // Checked after tickServer, so serverTick is skipped whenever m_6084_ is false at this
        // point.
        if (!this.m_6084_()) return;

        // Totems stay in place
        this.m_20334_(0,0,0);
        this.f_19812_ = false;

        serverTick();
    }


    protected abstract void serverTick();

    @Override public void setOwner(Player player) { summoned.setOwner(player); }

    @Override public void setLifespanTicks(int ticks) { summoned.setLifespanTicks(ticks); }

    /**
     * Resolved through SummonedData's cache, which only does a fresh lookup on a ServerLevel.
     */
    @Nullable @Override public Player getOwner() { return summoned.getOwner(this.m_9236_()); }
    @Nullable @Override public UUID getOwnerUUID() { return summoned.getOwnerUUID(); }

    public SummonedData getSummonedData() { return summoned; }

    // Allies
    @Override
    public boolean m_7307_(Entity other) {
        // The owner, and summons whose stored owner UUID matches, count as allies before the
        // inherited rule is consulted.
        if (summoned.isAlliedTo(this, other)) return true;
        return super.m_7307_(other);
    }
    public boolean m_6785_(double distance) { return false; }
    public boolean m_6072_() { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Adds the owner UUID and remaining life to the same tag; m_7378_ reads the same keys
        // back.
        summoned.save(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        summoned.load(tag);
    }
}
