/*
 * A crystal that, on the server, counts down a life of 20 * 60 calls. While it lasts, it heals a
 * WitherSkeletonTitan linked by UUID each call, as long as that titan is alive and closer than 80.
 * The link comes from setTitanOwner. Both the link and the remaining life are saved under "Titan"
 * and "Life", so a reload resumes the countdown.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.level.Level;

public class WitherCrystalEntity extends EndCrystal {
    private UUID titanId;
    private int life = 20 * 60;

    public WitherCrystalEntity(EntityType<? extends EndCrystal> type, Level level) {
        super(type, level);
        this.m_31056_(false);
    }

    public void setTitanOwner(WitherSkeletonTitan titan) {
        this.titanId = titan.m_20148_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        // The post-decrement compares the old value, so starting from 1200 the crystal dies on the
        // 1201st server call. A loaded life of 0 ends it on the next call.
        if (life-- <= 0 || this.m_213877_()) {
            this.m_6074_();
            return;
        }

        if (this.titanId != null && this.m_9236_() instanceof ServerLevel server) {
            WitherSkeletonTitan titan = (WitherSkeletonTitan) server.m_8791_(this.titanId);
            if (titan != null && titan.m_6084_() && this.m_20270_(titan) < 80.0F) {
                // The heal is applied on every qualifying call, not once.
                titan.m_5634_(5500000000000000000f);
            }
        }
    }

    @Override
    public boolean m_6783_(double distance) {
        // Returns true for any distance below 262144, that is 65536 * 4.
        return distance < 65536.0D * 4.0D;
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        if (this.titanId != null) {
            compound.m_128362_("Titan", this.titanId);
        }
        compound.m_128405_("Life", this.life);
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128403_("Titan")) {
            this.titanId = compound.m_128342_("Titan");
        }
        this.life = compound.m_128451_("Life");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return super.m_5654_();
    }
}
