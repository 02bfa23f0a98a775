// Stand-in for Minecraft's DamageSources: lets titan_mod compile and run without the game.
package net.minecraft.world.damagesource;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Explosion;

public class DamageSources {
    private final Registry<DamageType> types;
    private final Map<String, DamageSource> fixed = new HashMap<>();
    public DamageSources(RegistryAccess registries) { types = registries.m_175515_(Registries.f_268580_); }
    /**
     * The message id here is the key path, while the game's data gives several types camelCase ids
     * such as inWall or onFire.
     */
    private Holder<DamageType> type(String name) { return types.register(DamageTypes.key(name), new DamageType(name)); }
    private DamageSource fixed(String name) { return fixed.computeIfAbsent(name, n -> new DamageSource(type(n))); }
    private DamageSource of(String name, Entity direct, Entity causing) { return new DamageSource(type(name), direct, causing); }
    public DamageSource m_269425_() { return fixed("generic"); }
    public DamageSource m_269264_() { return fixed("magic"); }
    public DamageSource magic() { return m_269264_(); }
    public DamageSource m_268989_() { return fixed("fall"); }
    public DamageSource m_269063_() { return fixed("in_wall"); }
    public DamageSource m_269325_() { return fixed("out_of_world"); }
    public DamageSource m_269109_() { return fixed("freeze"); }
    public DamageSource m_269549_() { return fixed("on_fire"); }
    public DamageSource m_269251_() { return fixed("wither"); }
    public DamageSource m_269548_() { return fixed("lightning_bolt"); }
    public DamageSource m_269333_(LivingEntity mob) { return of("mob", mob, mob); }
    public DamageSource playerAttack(Player player) { return m_269075_(player); }
    public DamageSource m_269075_(Player player) { return of("player", player, player); }
    public DamageSource m_269104_(Entity direct, Entity causing) { return of("indirect_magic", direct, causing); }
    public DamageSource m_269036_(Entity direct, Entity causing) { return of("explosion", direct, causing); }
    /**
     * The explosion argument is ignored, so both entities are null; the game takes them from the
     * explosion's direct and indirect sources.
     */
    public DamageSource m_269093_(Explosion explosion) { return of("explosion", null, null); }
    public DamageSource m_269299_(Entity projectile, LivingEntity owner) { return of("mob_projectile", projectile, owner); }
    /**
     * Always the fireball type here; the game uses an unattributed fireball type when the owner is
     * null.
     */
    public DamageSource m_269453_(AbstractHurtingProjectile fireball, Entity owner) { return of("fireball", fireball, owner); }
    public DamageSource m_269564_(Entity entity) { return of("falling_block", entity, entity); }
    public DamageSource m_269418_(AbstractArrow arrow, Entity owner) { return of("arrow", arrow, owner); }
    public DamageSource m_269390_(Entity projectile, Entity owner) { return of("thrown", projectile, owner); }
}
