/*
 * Per-entity summon state shared by every totem: owner UUID with a cached Player, a lifespan
 * countdown, follow settings, and the owner's last handled attack tick. The owning mob must call
 * tickServer once per tick. Each call decrements life and removes the mob when it runs out,
 * removes it when the owner is missing or fails m_6084_ (if discardWhenOwnerInvalid), issues path
 * requests, and passes the owner's latest target to the mob. Only ownerId and lifeTicks are saved
 * and loaded.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class SummonedData {
    private static final String NBT_OWNER = "owner";
    private static final String NBT_LIFE = "life";

    @Nullable private UUID ownerId;
    /**
     * Refilled by getOwner on a ServerLevel whenever the cached player fails m_6084_.
     */
    @Nullable private Player cachedOwner; // server-side lookup cache
    private int lifeTicks = -1; // -1 = infinite
    /**
     * The owner's attack tick already handled, so the same hit is not applied again each tick. It
     * resets to 0 after a load, so the owner's last valid hit is handed over once more.
     */
    private int lastOwnerAttackTick = 0;

    // Follow tuning
    private double followSpeed = 1.25D;
    private double followDistance = 12.0D;
    private double stayCloseDistance = 4.0D;
    private int followReengageIntervalTicks = 40;

    // Whether to discard when owner is missing or dead
    private boolean discardWhenOwnerInvalid = true;

    public void tickServer(Mob self) {
        Level level = self.m_9236_();
        if (level.f_46443_) return;

        // Decrement comes first, so N remaining means removal on call N: 240 reaches 0 on call
        // 240. Negative values skip counting.
        if (lifeTicks >= 0) {
            lifeTicks--;
            if (lifeTicks <= 0) {
                self.m_146870_();
                return;
            }
        }

        Player owner = getOwner(level);
        // Any missing or failing owner ends the tick here; the follow and targeting steps below
        // assume a live owner.
        if (owner == null || !owner.m_6084_()) {
            if (discardWhenOwnerInvalid) self.m_146870_();
            return;
        }

        double distance = self.m_20270_(owner);
        if (distance > followDistance) {
            self.m_21573_().m_5624_(owner, followSpeed);
        }

        // Runs only while m_5448_ is null and the tick count is a multiple of the interval. Speed
        // is floored at 1.0, so 1.25 gives 1.2 and 0.0 gives 1.0.
        if (self.m_5448_() == null && self.f_19797_ % followReengageIntervalTicks == 0 && distance > stayCloseDistance) {
            self.m_21573_().m_5624_(owner, Math.max(1.0, followSpeed - 0.05D));
        }

        // Attack whatever the owner last hit
        LivingEntity last = owner.m_21214_();
        int ownerAttackTick = owner.m_21215_();
        // Novelty is decided by the tick value, not the target, so hitting the same entity again
        // with a new tick re-targets it.
        if (last != null && ownerAttackTick != lastOwnerAttackTick && isValidAttackTarget(last, owner, self)) {
            self.m_6710_(last);
            lastOwnerAttackTick = ownerAttackTick;
        }
    }

    private boolean isValidAttackTarget(LivingEntity target, Player owner, Mob self) {
        if (!target.m_6084_()) return false;
        if (target == self) return false;
        if (target.m_20148_().equals(owner.m_20148_())) return false;
        // Uses the mob's own m_7307_, which for totems includes isAlliedTo and so excludes the
        // owner's other summons.
        if (self.m_7307_(target)) return false;
        return true;
    }

    // API

    public void setOwner(Player player) {
        this.ownerId = player.m_20148_();
        this.cachedOwner = player;
    }

    @Nullable
    public Player getOwner(Level level) {
        // The cached player is returned without comparing its UUID to ownerId; setOwner keeps the
        // two in step.
        if (cachedOwner != null && cachedOwner.m_6084_()) return cachedOwner;
        if (ownerId == null) return null;
        if (level instanceof ServerLevel server) {
            // On a ServerLevel the lookup result, including null, replaces the cache; other levels
            // return null and leave the cache untouched.
            cachedOwner = server.m_46003_(ownerId);
            return cachedOwner;
        }
        return null;
    }

    @Nullable
    public UUID getOwnerUUID() { return ownerId; }

    public void setLifespanTicks(int ticks) { this.lifeTicks = ticks; }

    public int getLifespanTicks() { return lifeTicks; }

    public void setFollowParams(double speed, double followDist, double stayCloseDist, int reengageIntervalTicks) {
        this.followSpeed = speed;
        this.followDistance = followDist;
        this.stayCloseDistance = stayCloseDist;
        this.followReengageIntervalTicks = reengageIntervalTicks;
    }

    public void setDiscardWhenOwnerInvalid(boolean discard) { this.discardWhenOwnerInvalid = discard; }

    public void save(CompoundTag tag) {
        if (ownerId != null) tag.m_128362_(NBT_OWNER, ownerId);
        // Life is always written, so -1 loads back as infinite; ownerId is omitted when null.
        tag.m_128405_(NBT_LIFE, lifeTicks);
    }

    public void load(CompoundTag tag) {
        // ownerId is replaced only when the key exists, so a tag without it keeps any earlier
        // value.
        if (tag.m_128403_(NBT_OWNER)) ownerId = tag.m_128342_(NBT_OWNER);
        lifeTicks = tag.m_128451_(NBT_LIFE);
    }

    public boolean isAlliedTo(Entity self, Entity other) {
        // When f_46443_ is true, owner stays null and the method returns false.
        Player owner = self.m_9236_().f_46443_ ? null : getOwner(self.m_9236_());
        if (owner != null) {
            if (other == owner) return true;
            if (other instanceof OwnedSummon ownedSummon) {
                UUID otherOwner = ownedSummon.getOwnerUUID();
                // Both summons need an owner; they are allies when the other's stored UUID matches
                // this one's resolved owner.
                if (otherOwner != null && otherOwner.equals(owner.m_20148_())) return true;
            }
        }
        return false;
    }
}
