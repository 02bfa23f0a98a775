/*
 * Stores one boolean per boss kill as saved world data. It reads and writes the three flags under
 * fixed tag keys, and hardmode counts as unlocked only when all three are true. Callers fetch the
 * record per level through get and must mark it dirty after changing the public fields so the
 * change is saved.
 */
package net.torrario.titan_mod.events;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class BossKillData extends SavedData {
    /**
     * This name identifies the stored record, so changing it would stop existing worlds from
     * finding their saved kills.
     */
    private static final String DATA_NAME = "titan_boss_kills";

    /**
     * The fields are public and written directly by other handlers, which must mark the data dirty
     * themselves.
     */
    public boolean dragonKilled = false;
    public boolean witherKilled = false;
    public boolean wardenKilled = false;

    // Check if all conditions are met
    public boolean isHardmodeUnlocked() {
        return dragonKilled && witherKilled && wardenKilled;
    }

    // Retrieve data from NBT when loading
    public static BossKillData load(CompoundTag tag) {
        BossKillData data = new BossKillData();
        // A key missing from the tag reads as false, so an older or empty record loads with no
        // kills.
        data.dragonKilled = tag.m_128471_("dragonKilled");
        data.witherKilled = tag.m_128471_("witherKilled");
        data.wardenKilled = tag.m_128471_("wardenKilled");
        return data;
    }

    // Set Hardmode unlocked status
    public void setHardmodeUnlocked(boolean unlocked) {
        // Passing false clears all three kills, and passing true sets them all; hardmode is
        // derived from the flags, not stored.
        this.dragonKilled = unlocked;
        this.witherKilled = unlocked;
        this.wardenKilled = unlocked;
        this.m_77762_();  // Mark the data as dirty to trigger save
    }

    // Every change is marked dirty, so this is where the kills reach BossTracker's spawn-rule flags
    @Override
    public void m_77762_() {
        super.m_77762_();
        BossTracker.DRAGON = dragonKilled;
        BossTracker.WITHER = witherKilled;
        BossTracker.WARDEN = wardenKilled;
    }

    // Save data to NBT
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("dragonKilled", dragonKilled);
        tag.m_128379_("witherKilled", witherKilled);
        tag.m_128379_("wardenKilled", wardenKilled);
        return tag;
    }

    // Get or create the BossKillData for the level
    public static BossKillData get(ServerLevel level) {
        // Loads the record with load if it exists for this level, or else creates an empty one,
        // under DATA_NAME.
        return level.m_8895_().m_164861_(BossKillData::load, BossKillData::new, DATA_NAME);
    }
}
