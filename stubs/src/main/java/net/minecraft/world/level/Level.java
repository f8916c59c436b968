// Stand-in for Minecraft (a world: its entities and blocks): only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Blocks are kept in a map by position (air where nothing is set), block entities in a map, and
 * entities in a list. Sounds, level events and game events are recorded as they are made, so a
 * caller can see what the level was asked to play or show.
 */
public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Biome> DEFAULT_BIOME = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains"));
    private static final float[] MOON_BRIGHTNESS_PER_PHASE = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};

    public final boolean isClientSide;
    public final RandomSource random;
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Long, ResourceKey<Biome>> biomes = new HashMap<>();
    private final GameRules gameRules = new GameRules();
    private final WorldBorder worldBorder = new WorldBorder();
    private Difficulty difficulty = Difficulty.NORMAL;
    private long gameTime;
    private long dayTime;
    private boolean unsaved;
    private DamageSources damageSources;

    protected Level(boolean isClientSide) {
        this(isClientSide, OVERWORLD, 0L);
    }

    protected Level(boolean isClientSide, ResourceKey<Level> dimension, long seed) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
        this.random = RandomSource.create(seed);
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.GAME;
    }

    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources(registryAccess());
        }
        return damageSources;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    /** The game's local difficulty: grows with the age of the world and the moon's brightness. */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        float effective = 0.0F;
        if (difficulty != Difficulty.PEACEFUL) {
            float age = Mth.clamp((dayTime - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
            float local = Mth.clamp(getMoonBrightness() * 0.25F, 0.0F, age);
            if (difficulty == Difficulty.EASY) {
                local *= 0.5F;
            }
            effective = difficulty.getId() * (0.75F + age + local);
        }
        return new DifficultyInstance(difficulty, effective);
    }

    public float getMoonBrightness() {
        return MOON_BRIGHTNESS_PER_PHASE[(int) (dayTime / 24000L % 8L + 8L) % 8];
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Tells whoever watches this level that the block changed; a level with no watchers has none to tell. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    // ---- blocks ----

    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }

    /** Every position inside the build height counts as loaded: the whole level is in memory. */
    public boolean isLoaded(BlockPos pos) {
        return !isOutsideBuildHeight(pos);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    @Override
    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    /**
     * Puts the state at the position. The old block is told it was removed (its block entity goes
     * with it), the new one that it was placed (a block with a block entity gets a fresh one), and
     * with flag 1 the six neighbours are told of the change. False when nothing changed or the
     * position is outside the build height.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        BlockPos at = pos.immutable();
        BlockState old = getBlockState(at);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(at);
        } else {
            blocks.put(at, state);
        }
        boolean movedByPiston = (flags & 64) != 0;
        if (!isClientSide) {
            old.onRemove(this, at, state, movedByPiston);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity present = blockEntities.get(at);
            if (present == null || !present.getType().isValid(state)) {
                BlockEntity fresh = entityBlock.newBlockEntity(at, state);
                if (fresh != null) {
                    setBlockEntity(fresh);
                }
            } else {
                present.setBlockState(state);
            }
        }
        if (!isClientSide) {
            state.onPlace(this, at, old, movedByPiston);
        }
        if ((flags & 1) != 0) {
            updateNeighborsAt(at, state.getBlock());
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    /** Breaks the block: the break event (2001) is recorded and, when asked, its drops are spawned. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        levelEvent(2001, pos, Block.getId(state));
        if (dropBlock && this instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            Block.dropResources(state, serverLevel, pos, getBlockEntity(pos), breaker, net.minecraft.world.item.ItemStack.EMPTY);
        }
        boolean removed = setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        if (removed) {
            gameEvent(breaker, GameEvent.BLOCK_DESTROY, pos);
        }
        return removed;
    }

    /** Tells the six neighbours of the position that the block there changed. */
    public void updateNeighborsAt(BlockPos pos, Block changed) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            getBlockState(neighbor).handleNeighborChanged(this, neighbor, changed, pos, false);
        }
    }

    public void blockUpdated(BlockPos pos, Block block) {
        updateNeighborsAt(pos, block);
    }

    /** The strongest redstone signal that a neighbour sends into the position. */
    public int getBestNeighborSignal(BlockPos pos) {
        int best = 0;
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            best = Math.max(best, getBlockState(neighbor).getSignal(this, neighbor, direction));
        }
        return best;
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        return getBestNeighborSignal(pos) > 0;
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        if (!getBlockState(pos).hasBlockEntity()) {
            return;
        }
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) {
            old.setRemoved();
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.setRemoved();
        }
    }

    /** A block entity's data changed: the level has changes to save. */
    public void blockEntityChanged(BlockPos pos) {
        if (blockEntities.containsKey(pos)) {
            unsaved = true;
        }
    }

    /** A block event (e.g. a chest lid) goes to the block entity at the position. */
    public void blockEvent(BlockPos pos, Block block, int eventId, int eventParam) {
        BlockEntity blockEntity = getBlockEntity(pos);
        if (getBlockState(pos).is(block) && blockEntity != null) {
            blockEntity.triggerEvent(eventId, eventParam);
        }
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (type.isOpaque().test(getBlockState(new BlockPos(x, y, z)))) {
                return y + 1;
            }
        }
        return getMinBuildHeight();
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    /** Whether no block with collision takes any space inside the box. */
    public boolean noCollision(AABB box) {
        return !anyBlockIn(box, BlockState::isSolid);
    }

    public boolean noCollision(@Nullable Entity entity, AABB box) {
        return noCollision(box);
    }

    public boolean collidesWithSuffocatingBlock(@Nullable Entity entity, AABB box) {
        return anyBlockIn(box, BlockState::isSolid);
    }

    private boolean anyBlockIn(AABB box, Predicate<BlockState> test) {
        int minX = Mth.floor(box.minX);
        int minY = Mth.floor(box.minY);
        int minZ = Mth.floor(box.minZ);
        int maxX = Mth.ceil(box.maxX) - 1;
        int maxY = Mth.ceil(box.maxY) - 1;
        int maxZ = Mth.ceil(box.maxZ) - 1;
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(minX, minY, minZ), new BlockPos(maxX, maxY, maxZ))) {
            if (test.test(getBlockState(pos))) {
                return true;
            }
        }
        return false;
    }

    // ---- biomes ----

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        ResourceKey<Biome> key = biomes.getOrDefault(columnKey(pos), DEFAULT_BIOME);
        Registry<Biome> registry = registryAccess().registryOrThrow(Registries.BIOME);
        if (!registry.containsKey(key.location())) {
            Registry.register(registry, key.location(), new Biome());
        }
        return registry.getHolderOrThrow(key);
    }

    /** Host side: the biome of the column holding the position (plains where none is set). */
    public void setBiome(BlockPos pos, ResourceKey<Biome> biome) {
        biomes.put(columnKey(pos), biome);
    }

    private static long columnKey(BlockPos pos) {
        return (long) pos.getX() << 32 | pos.getZ() & 0xFFFFFFFFL;
    }

    // ---- entities ----

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }

    /** The entities in the level that are not removed. */
    public List<Entity> getAllEntities() {
        List<Entity> all = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved()) {
                all.add(entity);
            }
        }
        return all;
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id && !entity.isRemoved()) {
                return entity;
            }
        }
        return null;
    }

    @Nullable
    public Entity getEntity(java.util.UUID uuid) {
        for (Entity entity : entities) {
            if (entity.getUUID().equals(uuid) && !entity.isRemoved()) {
                return entity;
            }
        }
        return null;
    }

    public List<? extends Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        return players;
    }

    @Nullable
    public Player getPlayerByUUID(java.util.UUID uuid) {
        for (Player player : players()) {
            if (player.getUUID().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    /** Entities of the class whose bounding box meets the box and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (type.isInstance(entity)) {
                T typed = type.cast(entity);
                if (entity.getBoundingBox().intersects(box) && filter.test(typed)) {
                    found.add(typed);
                }
            }
        }
        return found;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box) {
        return getEntities(except, box, entity -> true);
    }

    /** Entities other than the excepted one whose bounding box meets the box and that pass the filter. */
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity != except && entity.getBoundingBox().intersects(box) && filter.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    /** An entity event sent to the clients' copies of the entity; a server level records it. */
    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    // ---- sounds, particles and events ----

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, at.getX(), at.getY(), at.getZ(), sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source,
            float volume, float pitch) {
        playSound(except, x, y, z, sound.value(), source, volume, pitch);
    }

    /** A sound for the players near the spot; the host plays no sound. */
    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
    }

    /** Particles drawn by a client; a level with no particle engine shows none. */
    public void addParticle(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z,
            double xSpeed, double ySpeed, double zSpeed) {
    }

    /** A level event (e.g. 2001, a block broken) shows effects on clients; the host shows none. */
    public void levelEvent(int type, BlockPos pos, int data) {
    }

    /** A game event reaches vibration listeners; the host has none. */
    public void gameEvent(@Nullable Entity source, Holder<GameEvent> event, BlockPos pos) {
    }

    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius, false, interaction.blockInteraction());
        explosion.explode();
        explosion.finalizeExplosion(true);
        return explosion;
    }

    public enum ExplosionInteraction {
        NONE(Explosion.BlockInteraction.KEEP),
        BLOCK(Explosion.BlockInteraction.DESTROY),
        MOB(Explosion.BlockInteraction.DESTROY),
        TNT(Explosion.BlockInteraction.DESTROY_WITH_DECAY),
        TRIGGER(Explosion.BlockInteraction.TRIGGER_BLOCK);

        private final Explosion.BlockInteraction blockInteraction;

        ExplosionInteraction(Explosion.BlockInteraction blockInteraction) {
            this.blockInteraction = blockInteraction;
        }

        Explosion.BlockInteraction blockInteraction() {
            return blockInteraction;
        }
    }


    /**
     * One game tick: time moves on (day time only while the daylight rule is on), every entity
     * ticks unless a listener cancels its tick (a rider is then put back in its seat), every block
     * entity runs the ticker its block gives, and removed entities leave.
     */
    public void tick() {
        gameTime++;
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) {
            dayTime++;
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved() && !NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
                // A rider does not move by its own motion: its vehicle puts it in place, as the game's ride tick does.
                if (entity.isPassenger()) {
                    entity.setDeltaMovement(Vec3.ZERO);
                }
                entity.tick();
                if (entity.isPassenger()) {
                    entity.getVehicle().positionRider(entity);
                }
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
            }
        }
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (!blockEntity.isRemoved()) {
                BlockPos pos = blockEntity.getBlockPos();
                BlockState state = getBlockState(pos);
                BlockEntityTicker<BlockEntity> ticker = state.getTicker(this, blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, pos, state, blockEntity);
                }
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
