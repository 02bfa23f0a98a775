/*
 * Holds the mod's advancement ids under the titan_mod namespace, grouped into nested holder
 * classes by branch, and offers helpers that award those advancements to server players. Every id
 * is built through id(), so the constants differ only by path, and each path must match an
 * advancement the server has loaded. grant completes every remaining criterion of one advancement,
 * awardCriterion completes one named criterion, and grantToAllPlayers runs grant for each player
 * on the server. Each helper looks the advancement up again on every call and does nothing when
 * the server or the advancement is missing, or when the advancement is already done.
 */
package net.torrario.titan_mod.advancements;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ModAdvancements {

    private ModAdvancements() {}

    /**
     * Builds an id in the titan_mod namespace, so "titans/root" becomes titan_mod:titans/root.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.m_214293_("titan_mod", path);
    }

    // ============ ROOTS & BRANCHES (by id) ============
    public static final class Titans {
        public static final ResourceLocation ROOT = id("titans/root");
        public static final ResourceLocation GRANDMASTER_MATURE = id("titans/grandmaster_mature");
        public static final class Lesser {
            public static final ResourceLocation ROOT = id("titans/lesser/root");
            public static final ResourceLocation FIRST = id("titans/lesser/first_lesser");
            public static final ResourceLocation KILL_SNOW_GOLEM_MATURE = id("titans/lesser/kill_snow_golem_mature");
            public static final ResourceLocation KILL_SPIDER_MATURE = id("titans/lesser/kill_spider_mature");
            public static final ResourceLocation MASTER_MATURE = id("titans/lesser/master_mature");
        }
        public static final class Average {
            public static final ResourceLocation ROOT = id("titans/average/root");
            public static final ResourceLocation FIRST = id("titans/average/first_average");
            public static final ResourceLocation KILL_SKELETON_MATURE = id("titans/average/kill_skeleton_mature");
            public static final ResourceLocation KILL_ZOMBIE_MATURE = id("titans/average/kill_zombie_mature");
            public static final ResourceLocation KILL_CREEPER_MATURE = id("titans/average/kill_creeper_mature");
            public static final ResourceLocation MASTER_MATURE = id("titans/average/master_mature");
        }
        public static final class Greater {
            public static final ResourceLocation ROOT = id("titans/greater/root");
            public static final ResourceLocation FIRST = id("titans/greater/first_greater");
            public static final ResourceLocation KILL_ENDER_COLOSSUS_MATURE = id("titans/greater/kill_ender_colossus_mature");
            public static final ResourceLocation KILL_GHAST_MATURE = id("titans/greater/kill_ghast_mature");
            public static final ResourceLocation KILL_IRON_GOLEM_MATURE = id("titans/greater/kill_iron_golem_mature");
            public static final ResourceLocation MASTER_MATURE = id("titans/greater/master_mature");
        }
    }

    public static final class Arsenal {
        public static final ResourceLocation ROOT = id("arsenal/root");
        public static final ResourceLocation REINFORCED_CROSSBOW_SHOT = id("arsenal/reinforced_crossbow_shot");
        public static final ResourceLocation CANNON_KILL = id("arsenal/cannon_kill");
        public static final ResourceLocation CHAKRAM_KILL = id("arsenal/chakram_kill");
        public static final ResourceLocation LONG_RANGE_KILL = id("arsenal/long_range_kill");
    }

    public static final class Tech {
        public static final ResourceLocation ROOT = id("tech/root");
        public static final ResourceLocation PLAY_DISC = id("tech/play_disc");
    }

    public static final class Provisions {
        public static final ResourceLocation ROOT = id("provisions/root");
        public static final ResourceLocation VELKARITE_FEAST = id("provisions/velkarite_feast");
        public static final ResourceLocation HERO_BITE = id("provisions/hero_bite");
    }

    public static final ResourceLocation HARDMODE_UNLOCKED = id("progression/hardmode_unlocked");

    // ============ REWARD HELPERS ============
    /** Grants all criteria at once. Safe for multiple “kill any X” criteria. */
    public static void grant(ServerPlayer player, ResourceLocation advId) {
        // The player's server can be null, and without it there is no advancement list to search,
        // so grant ends silently.
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        // The lookup yields null when no loaded advancement has this id, for example when a
        // constant's path is mistyped, and the method then does nothing.
        Advancement adv = server.m_129889_().m_136041_(advId);
        if (adv == null) return;
        AdvancementProgress progress = player.m_8960_().m_135996_(adv);
        // Completed advancements are skipped, so calling grant again for the same player changes
        // nothing.
        if (progress.m_8193_()) return;
        // Every remaining criterion is awarded in turn, so an advancement with criteria a and b
        // gets both and completes in this one call, whatever its requirements say.
        for (String rem : progress.m_8219_()) {
            player.m_8960_().m_135988_(adv, rem);
        }
    }

    /** Grant a single remaining criterion if it still exists; otherwise no-op. */
    public static boolean awardCriterion(ServerPlayer player, ResourceLocation advId, String criterion) {
        // Returns false on every early exit, so a caller can tell a newly awarded criterion from a
        // no-op; the same null server, missing advancement and completed checks as grant come
        // first.
        MinecraftServer server = player.m_20194_();
        if (server == null) return false;
        Advancement adv = server.m_129889_().m_136041_(advId);
        if (adv == null) return false;
        AdvancementProgress progress = player.m_8960_().m_135996_(adv);
        if (progress.m_8193_()) return false;
        // Only award the specific criterion if it’s still present in the remaining set
        for (String rem : progress.m_8219_()) {
            if (rem.equals(criterion)) {
                return player.m_8960_().m_135988_(adv, criterion);
            }
        }
        return false;
    }

    /**
     * Runs grant for each player in the server's player list, and grant's own checks apply to each
     * one, so players who already have the advancement are skipped.
     */
    public static void grantToAllPlayers(MinecraftServer server, ResourceLocation advId) {
        server.m_6846_().m_11314_().forEach(p -> grant(p, advId));
    }
}
