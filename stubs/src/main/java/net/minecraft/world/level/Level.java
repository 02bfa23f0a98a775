// Stand-in for Minecraft's Level: lets titan_mod compile and run without the game.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    private static final RegistryAccess REGISTRIES = new RegistryAccess();
    public final boolean f_46443_, isClientSide;
    public final RandomSource f_46441_, random;
    protected long gameTime;
    protected boolean raining;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources(REGISTRIES);
    private final Holder<Biome> biome = new Holder.Reference<>(null, new Biome());
    private final DimensionType dimensionType = new DimensionType(false);
    private static int levels;
    private final ResourceKey<Level> dimension = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("minecraft", "level_" + levels++));
    protected Level() { this(true); }
    public Level(boolean clientSide) { f_46443_ = isClientSide = clientSide; f_46441_ = random = RandomSource.m_216327_(); }
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
    public boolean isClientSide() { return m_5776_(); }
    public boolean m_5776_() { return f_46443_; }
    public RandomSource getRandom() { return m_213780_(); }
    public RandomSource m_213780_() { return f_46441_; }
    public long getGameTime() { return m_46467_(); }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return gameTime; }
    public MinecraftServer m_7654_() { return null; }
    public RegistryAccess m_9598_() { return REGISTRIES; }
    public DamageSources damageSources() { return m_269111_(); }
    public DamageSources m_269111_() { return damageSources; }
    public GameRules m_46469_() { return gameRules; }
    public Difficulty getDifficulty() { return m_46791_(); }
    /**
     * Always NORMAL here, and the next method returns null; Minecraft gives the level's configured
     * difficulty and a local difficulty instance.
     */
    public Difficulty m_46791_() { return Difficulty.NORMAL; }
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return m_6436_(pos); }
    public DifficultyInstance m_6436_(BlockPos pos) { return null; }
    public Holder<Biome> m_204166_(BlockPos pos) { return biome; }
    public DimensionType m_6042_() { return dimensionType; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public boolean m_46461_() { return false; }
    public boolean m_46462_() { return false; }
    public boolean m_46470_() { return false; }
    public boolean m_46471_() { return raining; }
    public boolean m_46758_(BlockPos pos) { return false; }
    public boolean m_45527_(BlockPos pos) { return false; }
    /**
     * Either light layer always reads 0 here; Minecraft returns the stored sky or block light at
     * the position.
     */
    public int m_45517_(LightLayer layer, BlockPos pos) { return 0; }
    public boolean m_46749_(BlockPos pos) { return true; }
    public boolean m_7232_(int x, int z) { return true; }
    public int m_141937_() { return 0; }
    public int m_151558_() { return 0; }
    /**
     * Heightmap lookups give 0 here, and the next method returns its position unchanged; Minecraft
     * returns the top of the terrain for the chosen heightmap.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) { return 0; }
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) { return pos; }
    /**
     * Walks the grid cell by cell and stops at the first cell whose state is not air, treating it
     * as a full cube; the ClipContext block and fluid modes are ignored, whereas Minecraft tests
     * each block's collision or outline shape and can stop on fluids.
     */
    public BlockHitResult m_45547_(ClipContext ctx) {
        double[] from = {ctx.from.x, ctx.from.y, ctx.from.z}, d = {ctx.to.x - from[0], ctx.to.y - from[1], ctx.to.z - from[2]}, step = new double[3], next = new double[3];
        int[] cell = new int[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(from[i]);
            step[i] = d[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / d[i]);
            next[i] = d[i] == 0 ? Double.MAX_VALUE : (d[i] > 0 ? cell[i] + 1 - from[i] : from[i] - cell[i]) * step[i];
        }
        Direction face = Direction.m_122366_(-d[0], -d[1], -d[2]);
        for (double t = 0; t <= 1; ) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (!m_8055_(pos).m_60795_()) return new BlockHitResult(ctx.from.m_165921_(ctx.to, t), face, pos, false);
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            t = next[a];
            next[a] += step[a];
            cell[a] += d[a] > 0 ? 1 : -1;
            face = a == 0 ? (d[a] > 0 ? Direction.WEST : Direction.EAST) : a == 1 ? (d[a] > 0 ? Direction.DOWN : Direction.UP) : (d[a] > 0 ? Direction.NORTH : Direction.SOUTH);
        }
        return BlockHitResult.m_82426_(ctx.to, Direction.UP, BlockPos.m_274446_(ctx.to));
    }
    public boolean m_45756_(Entity entity, AABB box) { return true; }
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { m_5594_(player, pos, sound, source, volume, pitch); }
    /**
     * Sounds and particles are dropped by these methods here; Minecraft plays them or sends them
     * to clients.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { m_6263_(player, x, y, z, sound, source, volume, pitch); }
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { }
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) { }
    public void addParticle(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz) { m_7106_(p, x, y, z, dx, dy, dz); }
    public void m_7106_(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz) { }
    public void m_46796_(int type, BlockPos pos, int data) { }
    public void m_7605_(Entity entity, byte event) { }
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }
    public void scheduleTick(BlockPos pos, Block block, int delay) { m_186460_(pos, block, delay); }
    /**
     * Scheduled ticks are dropped here, so the block's tick never runs; Minecraft runs it after
     * the delay.
     */
    public void m_186460_(BlockPos pos, Block block, int delay) { }
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) { return m_255391_(source, x, y, z, radius, false, interaction); }
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius, fire, Explosion.BlockInteraction.DESTROY);
        explosion.m_46061_();
        explosion.m_46075_(true);
        return explosion;
    }
    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }
    public BlockState m_8055_(BlockPos pos) { BlockState s = blocks.get(pos); return s == null ? Blocks.f_50016_.m_49966_() : s; }
    public boolean m_46859_(BlockPos pos) { return getBlockState(pos).m_60795_(); }
    public Stream<BlockState> m_46847_(AABB box) {
        List<BlockState> out = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121976_((int) Math.floor(box.f_82288_), (int) Math.floor(box.f_82289_), (int) Math.floor(box.f_82290_), (int) Math.ceil(box.f_82291_) - 1, (int) Math.ceil(box.f_82292_) - 1, (int) Math.ceil(box.f_82293_) - 1)) out.add(getBlockState(p));
        return out.stream();
    }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return m_46597_(pos, state); }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    /**
     * The flags are ignored here, so no neighbours are notified and nothing is sent to clients;
     * Minecraft uses them to choose those updates.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.m_7949_();
        BlockState old = getBlockState(key);
        if (state.m_60795_()) blocks.remove(key); else blocks.put(key, state);
        if (old.m_60734_() != state.m_60734_()) {
            old.m_60734_().m_6810_(old, this, key, state, false);
            if (state.m_60734_() instanceof EntityBlock eb) { BlockEntity be = eb.m_142194_(key, state); if (be != null) m_151523_(be); }
        }
        return true;
    }
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return m_7471_(pos, isMoving); }
    /**
     * Always writes air here; Minecraft's removeBlock leaves the block for any fluid at the
     * position, such as water.
     */
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.m_60795_()) return false;
        if (drop && this instanceof net.minecraft.server.level.ServerLevel sl) for (ItemStack d : Block.m_49874_(state, sl, pos, m_7702_(pos), breaker, ItemStack.f_41583_)) Block.m_49840_(this, pos, d);
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void m_151523_(BlockEntity be) { be.m_142339_(this); BlockEntity old = blockEntities.put(be.m_58899_(), be); if (old != null && old != be) old.m_7651_(); }
    public void m_46747_(BlockPos pos) { BlockEntity be = blockEntities.remove(pos); if (be != null) be.m_7651_(); }
    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }
    public boolean m_7967_(Entity entity) {
        if (entity == null || entities.contains(entity) || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }
    public Entity m_6815_(int id) { for (Entity e : entities) if (e.m_19879_() == id && !e.isRemoved()) return e; return null; }
    public List<? extends Player> m_6907_() { List<Player> out = new ArrayList<>(); for (Entity e : entities) if (e instanceof Player p && !e.isRemoved()) out.add(p); return out; }
    public Player m_46003_(UUID id) { for (Entity e : entities) if (e instanceof Player p && p.getUUID().equals(id)) return p; return null; }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box, Predicate<? super T> pred) { return m_6443_(cls, box, pred); }
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> pred) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved() && cls.isInstance(e) && e.getBoundingBox() != null && e.getBoundingBox().m_82381_(box) && pred.test(cls.cast(e))) out.add(cls.cast(e));
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box) { return m_45976_(cls, box); }
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return getEntitiesOfClass(cls, box, e -> true); }
    public <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> pred) {
        List<T> out = new ArrayList<>();
        for (Entity e : getEntitiesOfClass(Entity.class, box, e -> true)) { T t = test.m_141992_(e); if (t != null && pred.test(t)) out.add(t); }
        return out;
    }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> pred) { return getEntitiesOfClass(Entity.class, box, e -> e != except && pred.test(e)); }
    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> true); }
    public List<Player> m_45955_(TargetingConditions cond, LivingEntity source, AABB box) { return getEntitiesOfClass(Player.class, box, p -> p != source); }
    public Player m_45930_(Entity from, double dist) {
        Player best = null; double bd = Double.MAX_VALUE;
        for (Entity e : entities) if (e instanceof Player p && !p.isRemoved()) { double d = p.position().m_82557_(from.position()); if ((dist < 0 || d <= dist * dist) && d < bd) { bd = d; best = p; } }
        return best;
    }
    public <T extends LivingEntity> T m_45982_(List<? extends T> list, TargetingConditions cond, LivingEntity source, double x, double y, double z) {
        T best = null; double bd = Double.MAX_VALUE; Vec3 at = new Vec3(x, y, z);
        for (T e : list) { double d = e.position().m_82557_(at); if (e != source && (cond == null || cond.m_26885_(source, e)) && d < bd) { bd = d; best = e; } }
        return best;
    }
    public <T extends LivingEntity> T m_45963_(Class<? extends T> cls, TargetingConditions cond, LivingEntity source, double x, double y, double z, AABB box) { return m_45982_(getEntitiesOfClass(cls, box, e -> true), cond, source, x, y, z); }
    /**
     * Minecraft's level tick also handles weather, time of day, random block ticks and scheduled
     * ticks, which this one does not.
     */
    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = getBlockState(be.m_58899_());
            if (!be.m_58901_() && state.m_60734_() instanceof EntityBlock eb) tickBlockEntity(eb.m_142354_(this, state, be.m_58903_()), be, state);
        }
    }
    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(BlockEntityTicker<T> ticker, BlockEntity be, BlockState state) { if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, (T) be); }
}
