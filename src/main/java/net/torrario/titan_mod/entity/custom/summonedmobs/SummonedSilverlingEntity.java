/*
 * Defines a summoned variant of the Silverfish base whose owner, lifespan, follow settings,
 * alliance check and saved state all live in one SummonedData instance. The constructor seeds that
 * data, the per-update override hands control to SummonedData.tickServer when the level's f_46443_
 * flag is false, and the tag overrides write and read the same data after the superclass fields.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SummonedSilverlingEntity extends Silverfish implements OwnedSummon {

    /**
     * Default lifespan given to SummonedData at construction; a later setLifespanTicks call
     * overwrites it.
     */
    private static final int LIFESPAN_TICKS = 600;

    /**
     * Holds all summon state; every OwnedSummon method below delegates here, so no owner or
     * lifespan is kept on the entity itself.
     */
    private final SummonedData summoned = new SummonedData();

    public SummonedSilverlingEntity(EntityType<? extends Silverfish> type, Level level) {
        super(type, level);
        this.m_21530_();

        this.summoned.setLifespanTicks(LIFESPAN_TICKS);
        // Uses the same follow values as SummonedSkeletonLoyalist; what each number controls is
        // defined by SummonedData.setFollowParams.
        this.summoned.setFollowParams(1.25, 12.0, 4.0, 40);
    }

    public static AttributeSupplier.Builder m_33551_() {
        // Starts from the Silverfish builder and overrides four attributes, so any attribute not
        // listed keeps the Silverfish value.
        return Silverfish.m_33551_()
                .m_22268_(Attributes.f_22276_, 12.0)
                .m_22268_(Attributes.f_22281_, 2.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.20, false));
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 0.8));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // tickServer runs only when f_46443_ is false, so lifespan and owner handling happen on
        // that side alone.
        if (!this.m_9236_().f_46443_) {
            this.summoned.tickServer(this);

        }
    }


    @Override
    public void setOwner(Player p) {
        summoned.setOwner(p);
    }

    @Override
    public void setLifespanTicks(int ticks) {
        summoned.setLifespanTicks(ticks);
    }

    @Nullable
    @Override
    public Player getOwner() {
        return summoned.getOwner(this.m_9236_());
    }

    @Nullable
    @Override
    public UUID getOwnerUUID() {
        return summoned.getOwnerUUID();
    }

    public SummonedData getSummonedData() {
        return summoned;
    }

    @Override
    public boolean m_7307_(Entity other) {
        // The summon alliance check runs first and short-circuits; the superclass rule decides
        // only when it returns false.
        if (summoned.isAlliedTo(this, other)) return true;
        return super.m_7307_(other);
    }

    @Override
    public boolean m_6785_(double distance) {
        // Returns false for every distance.
        return false;
    }

    @Override
    public boolean m_6072_() {
        // True only once the lifespan in SummonedData is below zero; a lifespan of exactly 0 still
        // returns false.
        return this.summoned.getLifespanTicks() < 0;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // SummonedData writes after the superclass into the same tag, and m_7378_ restores it in
        // the same order.
        summoned.save(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        summoned.load(tag);
    }
}
