// Stand-in for Minecraft's Entity: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Unlike the game's abstract Entity, this class can be created directly and gives a default body
 * for every method.
 */
public class Entity {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK }
    private static int nextId;
    private final EntityType<?> type;
    private final Level level;
    public final RandomSource f_19796_ = RandomSource.m_216327_(), random = f_19796_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData(this), entityData = f_19804_;
    public int f_19797_, tickCount, f_19802_;
    public boolean f_19794_, f_19812_, hurtMarked, f_19862_, f_19863_, f_19864_, f_19811_;
    public float f_19789_, f_19859_, f_19860_;
    public double f_19854_, f_19855_, f_19856_, f_19790_, f_19791_, f_19792_;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.f_82478_;
    private AABB bb;
    private EntityDimensions dimensions;
    private boolean onGround, invulnerable, noGravity, invisible, customNameVisible, glowing, shiftKeyDown, sprinting;
    private RemovalReason removal;
    private int id = ++nextId, fireTicks;
    private UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private Component customName;
    private final Collection<ICapabilityProvider> capabilities;

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        this.dimensions = type == null ? EntityDimensions.m_20395_(0.6F, 1.8F) : type.m_20680_();
        defineSynchedData();
        place(0, 0, 0);
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities().values();
    }
    private void place(double nx, double ny, double nz) { x = nx; y = ny; z = nz; bb = m_142242_(); }
    protected AABB m_142242_() { float w = dimensions.f_20377_ / 2; return new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w); }

    public Level level() { return m_9236_(); }
    public Level m_9236_() { return level; }
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID getUUID() { return m_20148_(); }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public SynchedEntityData m_20088_() { return f_19804_; }

    public void tick() { m_8119_(); }
    /**
     * Only saves previous positions, counts the tick and burns fire down. Unlike the game's tick,
     * it deals no fire damage and runs no water, portal or other checks.
     */
    public void m_8119_() { f_19854_ = f_19790_ = x; f_19855_ = f_19791_ = y; f_19856_ = f_19792_ = z; f_19859_ = yRot; f_19860_ = xRot; tickCount = ++f_19797_; if (fireTicks > 0) fireTicks--; }
    public boolean isAlive() { return m_6084_(); }
    public boolean m_6084_() { return removal == null; }
    public boolean isRemoved() { return m_213877_(); }
    public boolean m_213877_() { return removal != null; }
    public void m_146870_() { remove(RemovalReason.DISCARDED); }
    public void remove(RemovalReason reason) { m_142687_(reason); }
    public void m_142687_(RemovalReason reason) { m_142467_(reason); }
    public void m_142467_(RemovalReason reason) { if (removal == null) removal = reason; }
    public void m_146912_() { removal = null; }
    public void m_6074_() { remove(RemovalReason.KILLED); }

    public double getX() { return m_20185_(); }
    public double getY() { return m_20186_(); }
    public double getZ() { return m_20189_(); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double getY(double scale) { return m_20227_(scale); }
    public double m_20227_(double scale) { return y + dimensions.f_20378_ * scale; }
    public Vec3 position() { return m_20182_(); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return m_20183_(); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public AABB getBoundingBox() { return m_20191_(); }
    public AABB m_20191_() { return bb; }
    public void m_20011_(AABB box) { bb = box; }
    public AABB m_6921_() { return bb; }
    public void setPos(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_6034_(double x, double y, double z) { place(x, y, z); }
    public void m_146884_(Vec3 v) { setPos(v.f_82479_, v.f_82480_, v.f_82481_); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = f_19859_ = yRot; this.xRot = f_19860_ = xRot; f_19854_ = f_19790_ = x; f_19855_ = f_19791_ = y; f_19856_ = f_19792_ = z; }
    public void moveTo(double x, double y, double z) { m_6027_(x, y, z); }
    public void m_6027_(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public void m_20219_(Vec3 v) { moveTo(v.f_82479_, v.f_82480_, v.f_82481_); }
    public void m_20035_(BlockPos pos, float yRot, float xRot) { moveTo(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, xRot); }
    public void m_6021_(double x, double y, double z) { moveTo(x, y, z); }
    /**
     * Adds the delta straight to the position, with no block collision and no change to onGround,
     * unlike the game.
     */
    public void m_6478_(MoverType type, Vec3 delta) { setPos(x + delta.f_82479_, y + delta.f_82480_, z + delta.f_82481_); }
    public Vec3 getDeltaMovement() { return m_20184_(); }
    public Vec3 m_20184_() { return motion; }
    public void setDeltaMovement(Vec3 v) { m_20256_(v); }
    public void m_20256_(Vec3 v) { motion = v; }
    public void setDeltaMovement(double x, double y, double z) { m_20334_(x, y, z); }
    public void m_20334_(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void m_246865_(Vec3 v) { setDeltaMovement(motion.m_82549_(v)); }
    public void push(double x, double y, double z) { m_5997_(x, y, z); }
    public void m_5997_(double x, double y, double z) { setDeltaMovement(motion.m_82520_(x, y, z)); f_19864_ = true; }
    /**
     * Empty, so entities are not pushed apart as they are in the game.
     */
    public void m_7334_(Entity e) { }
    public void m_5602_(Entity owner) { }
    public float getYRot() { return m_146908_(); }
    public float getXRot() { return m_146909_(); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float r) { yRot = r; }
    public void m_146926_(float r) { xRot = r; }
    public void m_5616_(float r) { }
    public void m_5618_(float r) { }
    public Direction m_6350_() { Vec3 v = m_20154_(); return Direction.m_122366_(v.f_82479_, 0, v.f_82481_); }
    public Vec3 getLookAngle() { return m_20154_(); }
    public Vec3 m_20154_() { return m_20252_(1.0F); }
    /**
     * The partial tick is ignored here, while the game interpolates rotation with it.
     */
    public Vec3 m_20252_(float partialTick) { double p = Math.toRadians(xRot), w = Math.toRadians(-yRot); return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p)); }

    public EntityDimensions m_6972_(Pose pose) { return type == null ? dimensions : type.m_20680_(); }
    public void m_6210_() { dimensions = m_6972_(Pose.STANDING); place(x, y, z); }
    public Pose getPose() { return m_20089_(); }
    /**
     * Always STANDING here, while the game reads the pose from synched data.
     */
    public Pose m_20089_() { return Pose.STANDING; }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public float getEyeHeight() { return m_20192_(); }
    public float m_20192_() { return this instanceof LivingEntity l ? l.m_6431_(Pose.STANDING, dimensions) : dimensions.f_20378_ * 0.85F; }
    public double getEyeY() { return m_20188_(); }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }
    public double distanceToSqr(Entity e) { return m_20280_(e); }
    public double m_20280_(Entity e) { return m_20275_(e.m_20185_(), e.m_20186_(), e.m_20189_()); }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double m_20275_(double ox, double oy, double oz) { double a = x - ox, b = y - oy, c = z - oz; return a * a + b * b + c * c; }

    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    /**
     * Only the invulnerable flag counts here. The game also treats removed entities as immune, and
     * lets some damage types bypass the flag.
     */
    public boolean m_6673_(DamageSource source) { return invulnerable; }
    public boolean m_20147_() { return invulnerable; }
    public void m_20331_(boolean b) { invulnerable = b; }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public boolean m_6097_() { return true; }
    public boolean m_7306_(Entity e) { return this == e; }
    /**
     * Always false, and m_5647_ always null, because teams are not modelled here.
     */
    public boolean m_7307_(Entity e) { return false; }
    public Object m_5647_() { return null; }
    public void m_19970_(LivingEntity attacker, Entity target) { }
    public void m_8038_(ServerLevel level, LightningBolt bolt) { }
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }
    /**
     * Only resets fall distance; the game also records a stuck speed multiplier that slows later
     * movement.
     */
    public void m_7601_(BlockState state, Vec3 motion) { f_19789_ = 0; }
    public void handleEntityEvent(byte id) { m_7822_(id); }
    public void m_7822_(byte id) { }
    public void m_146852_(GameEvent event, Entity cause) { }
    /**
     * The game lowers the time by the fire protection of living entities, which is not done here.
     */
    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public void m_20095_() { fireTicks = 0; }
    public boolean m_6060_() { return fireTicks > 0 && !m_5825_(); }
    public boolean m_5825_() { return type != null && type.m_20672_(); }

    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean b) { onGround = b; }
    public boolean m_20069_() { return false; }
    public boolean m_20072_() { return false; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean b) { shiftKeyDown = b; }
    public boolean isCrouching() { return m_6047_(); }
    public boolean m_6047_() { return shiftKeyDown; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean b) { sprinting = b; }
    public boolean m_6069_() { return false; }
    public boolean m_5833_() { return false; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean b) { noGravity = b; }
    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean b) { invisible = b; }
    public boolean m_142038_() { return glowing; }
    public void m_146915_(boolean b) { glowing = b; }
    public boolean m_6087_() { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_5829_() { return false; }
    public boolean m_7337_(Entity e) { return false; }
    public boolean m_6063_() { return true; }
    public boolean m_6072_() { return true; }
    public boolean m_6783_(double distSqr) { return true; }
    public boolean m_142391_() { return true; }
    public float m_6143_() { return 0; }
    public Entity m_20202_() { return null; }
    public LivingEntity m_6688_() { return null; }
    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.m_7654_() : null; }

    public Set<String> m_19880_() { return tags; }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { for (ICapabilityProvider p : capabilities) { LazyOptional<T> o = p.getCapability(cap, side); if (o.isPresent()) return o; } return LazyOptional.empty(); }
    public boolean isMultipartEntity() { return false; }
    public PartEntity<?>[] getParts() { return null; }

    /**
     * Without a custom name this falls back to the Java class name; the game uses the entity
     * type's description.
     */
    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(getClass().getSimpleName()); }
    public Component m_5446_() { return m_7755_(); }
    public Component m_7770_() { return customName; }
    public boolean m_8077_() { return customName != null; }
    public void m_6593_(Component name) { customName = name; }
    public boolean m_20151_() { return customNameVisible; }
    public void m_20340_(boolean b) { customNameVisible = b; }

    public void playSound(SoundEvent sound, float volume, float pitch) { m_5496_(sound, volume, pitch); }
    /**
     * Empty, so no sound is played, unlike the game.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    protected void playStepSound(BlockPos pos, BlockState state) { m_7355_(pos, state); }
    protected void m_7355_(BlockPos pos, BlockState state) { }
    public ItemEntity spawnAtLocation(ItemStack stack) { return m_19983_(stack); }
    public ItemEntity m_19983_(ItemStack stack) { return m_5552_(stack, 0.0F); }
    public ItemEntity spawnAtLocation(ItemLike item) { return m_19998_(item); }
    public ItemEntity m_19998_(ItemLike item) { return m_20000_(item, 0); }
    public ItemEntity m_20000_(ItemLike item, int yOffset) { return m_5552_(new ItemStack(item), yOffset); }
    /**
     * Unlike the game, this sets no default pickup delay on the dropped item.
     */
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level == null || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        level.m_7967_(item);
        return item;
    }

    protected void defineSynchedData() { m_8097_(); }
    protected void m_8097_() { }
    public void m_7350_(EntityDataAccessor<?> key) { }
    protected void readAdditionalSaveData(CompoundTag tag) { m_7378_(tag); }
    protected void m_7378_(CompoundTag tag) { }
    protected void addAdditionalSaveData(CompoundTag tag) { m_7380_(tag); }
    protected void m_7380_(CompoundTag tag) { }
    /**
     * Returns null here, while the game gives a packet that adds the entity on clients.
     */
    public Packet<ClientGamePacketListener> m_5654_() { return null; }
    public void m_141965_(ClientboundAddEntityPacket packet) { }
    public void m_6452_(ServerPlayer player) { }
    public void m_6457_(ServerPlayer player) { }
    /**
     * The z offset is 0 here; the game uses 0.4 times the bounding-box width.
     */
    protected Vec3 m_7037_() { return new Vec3(0, m_20192_(), 0); }
    /**
     * Ignored here, so the step height that the game stores is never changed.
     */
    public void m_274367_(float height) { }
}
