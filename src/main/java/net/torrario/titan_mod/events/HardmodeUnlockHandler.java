/*
 * Reads and writes the hardmode state in the overworld's boss-kill record. Each read first merges
 * kill flags from every loaded level into the overworld. When the overworld is unavailable, it
 * uses the level it was given instead. Migration ORs the flags across levels, so a kill recorded
 * in any dimension ends up in the overworld copy. It grants the hardmode advancement when that
 * merge completes the set.
 */
package net.torrario.titan_mod.events;

import net.torrario.titan_mod.advancements.ModAdvancements;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class HardmodeUnlockHandler {
    // Check if Hardmode is unlocked (stored in the Overworld)
    public static boolean isHardmodeActive(ServerLevel anyLevel) {
        ServerLevel overworld = safeOverworld(anyLevel);
        // Without an overworld, the answer comes from the caller's own level and no migration
        // runs.
        if (overworld == null) return BossKillData.get(anyLevel).isHardmodeUnlocked(); // fallback to the given level
        // Always read from Overworld to prevent splits
        migrateToOverworld(anyLevel.m_7654_());
        // Migration has already scanned every level by this point, so each call to this check
        // costs a pass over all levels.
        return BossKillData.get(overworld).isHardmodeUnlocked();
    }

    // Set Hardmode unlocked status (global, stored in Overworld)
    public static void setHardmodeUnlocked(ServerLevel anyLevel, boolean unlocked) {
        ServerLevel overworld = safeOverworld(anyLevel);
        if (overworld == null) {
            BossKillData.get(anyLevel).setHardmodeUnlocked(unlocked);
            return;
        }
        // A false value written here can be set back to true on the next read if another level
        // still holds a true flag, because migration ORs them in.
        BossKillData.get(overworld).setHardmodeUnlocked(unlocked);
    }

    private static ServerLevel safeOverworld(ServerLevel anyLevel) {
        // The server may be null; be defensive.
        return anyLevel.m_7654_() != null ? anyLevel.m_7654_().m_129783_() : null;
    }

    /**
     * Flags only ever rise, because the overworld's own flags are part of the OR. For example, if
     * the overworld has the dragon and the nether data has the wither, the overworld ends with
     * both.
     */
    public static void migrateToOverworld(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        if (overworld == null) return;

        // Aggregate any True flags found across all levels
        boolean anyDragonKilled=false,anyWitherKilled=false,anyWardenKilled=false;
        for (ServerLevel lvl : server.m_129785_()) {
            BossKillData src = BossKillData.get(lvl);
            anyDragonKilled |= src.dragonKilled;
            anyWitherKilled |= src.witherKilled;
            anyWardenKilled |= src.wardenKilled;
        }
        // Kills loaded from disk reach the spawn-rule flags here, when the server starts.
        BossTracker.DRAGON = anyDragonKilled; BossTracker.WITHER = anyWitherKilled; BossTracker.WARDEN = anyWardenKilled;

        BossKillData dst = BossKillData.get(overworld);
        boolean before = dst.isHardmodeUnlocked();
        // The data is marked dirty only when a flag actually differs, which avoids needless saves.
        boolean changed = (dst.dragonKilled != anyDragonKilled) || (dst.witherKilled != anyWitherKilled) || (dst.wardenKilled != anyWardenKilled);
        if (changed) {
            dst.dragonKilled = anyDragonKilled; dst.witherKilled = anyWitherKilled; dst.wardenKilled = anyWardenKilled;
            dst.m_77762_();   // mark dirty
        }
        boolean after = anyDragonKilled && anyWitherKilled && anyWardenKilled;
        // The advancement is granted only when this merge moves the overworld from locked to
        // unlocked.
        if (!before && after) ModAdvancements.grantToAllPlayers(server, ModAdvancements.HARDMODE_UNLOCKED);
    }
}
