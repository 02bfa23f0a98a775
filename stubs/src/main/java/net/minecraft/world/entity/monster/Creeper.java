// Stand-in for Minecraft's Creeper: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.monster;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }
    private static final EntityDataAccessor<Boolean> f_32278_ = SynchedEntityData.m_135353_(Creeper.class, EntityDataSerializers.f_135035_);
    // Forge applies the access transformers in the mods' META-INF/accesstransformer.cfg; one that makes m_32315_
    // public or protected lets a subclass's m_32315_ stand in for the blast at the end of the fuse.
    private static final boolean BLAST_OPENED = opens("net.minecraft.world.entity.monster.Creeper m_32315_()V");
    private int droppedSkulls, swell, swellDir = -1;
    private boolean ignited;
    public static AttributeSupplier.Builder m_32318_() { return m_33035_().m_22268_(Attributes.f_22279_, 0.25); }
    protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(f_32278_, false); }
    public boolean m_7090_() { return f_19804_.m_135370_(f_32278_); }
    public void m_32283_(int dir) { swellDir = dir; }
    public void m_32312_() { ignited = true; }
    public boolean m_32313_() { return m_7090_() && droppedSkulls == 0; }
    public boolean canDropMobsSkull() { return m_32313_(); }
    public void increaseDroppedSkulls() { m_32314_(); }
    public void m_32314_() { droppedSkulls++; }
    // While alive the fuse moves by its direction each tick, never below 0 and always up once lit; at 30 it blasts.
    public void m_8119_() {
        if (m_6084_()) {
            if (ignited) m_32283_(1);
            swell = Math.max(0, swell + swellDir);
            if (swell >= 30) { swell = 30; if (BLAST_OPENED) m_32315_(); else blast(); }
        }
        super.m_8119_();
    }
    public void m_32315_() { blast(); }
    // Creeper's own blast, private to it: 3 across, twice that when powered, and the creeper is gone.
    private void blast() {
        if (m_9236_().f_46443_) return;
        m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), m_7090_() ? 6 : 3, Level.ExplosionInteraction.MOB);
        m_146870_();
    }
    private static boolean opens(String member) {
        try {
            for (URL url : Collections.list(Creeper.class.getClassLoader().getResources("META-INF/accesstransformer.cfg")))
                try (InputStream in = url.openStream()) {
                    if (new String(in.readAllBytes()).lines().map(String::trim).anyMatch(l -> l.startsWith("public " + member) || l.startsWith("protected " + member))) return true;
                }
        } catch (IOException e) { }
        return false;
    }
}
