// Stand-in for Minecraft (any entity in a level): only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiPredicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * An entity in miniature: position, rotation, motion and a box sized by its type; riders; synced
 * data; saved data. There is no collision: {@link #move} adds the motion to the position, and the
 * entity stands on the ground when the block under its feet is not air.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public double xo;
    public double yo;
    public double zo;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    @Nullable
    private RemovalReason removalReason;
    public int tickCount;
    protected final RandomSource random;
    protected final SynchedEntityData entityData;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;
    private boolean onGround;
    private boolean noGravity;
    public boolean horizontalCollision;
    public boolean hasImpulse;
    public int invulnerableTime;
    private int remainingFireTicks;
    private boolean invisible;
    private boolean shiftKeyDown;
    @Nullable
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Seeded from its level's seeded randomness, so what happens in one level repeats.
        this.random = level != null ? RandomSource.create(level.random.nextLong()) : RandomSource.create();
        this.dimensions = type.getDimensions();
        this.eyeHeight = dimensions.eyeHeight();
        this.bb = dimensions.makeBoundingBox(position);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0.0D, 0.0D, 0.0D);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    /** Called when a synced value of this entity changes. */
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public net.minecraft.core.RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    /** Called by the level once this entity is added to it. */
    public void onAddedToWorld() {
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    // ---- position, rotation and size ----

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    /** The height at a fraction of the entity's height above its feet. */
    public double getY(double scale) {
        return position.y + getBbHeight() * scale;
    }

    /** A random x within the box's width times the scale, around the centre. */
    public double getRandomX(double scale) {
        return position.x + getBbWidth() * (2.0D * random.nextDouble() - 1.0D) * scale;
    }

    public double getRandomY() {
        return getY(random.nextDouble());
    }

    public double getRandomZ(double scale) {
        return position.z + getBbWidth() * (2.0D * random.nextDouble() - 1.0D) * scale;
    }

    public Vec3 position() {
        return position;
    }

    /** The position between the last tick's and this tick's, for drawing. */
    public Vec3 getPosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()), Mth.lerp(partialTick, zo, getZ()));
    }

    public BlockPos blockPosition() {
        return blockPosition;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
        bb = dimensions.makeBoundingBox(position);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    /** Places the entity and sets its rotation, and its last-tick position and rotation too. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    public void moveTo(double x, double y, double z) {
        moveTo(x, y, z, getYRot(), getXRot());
    }

    public void moveTo(Vec3 pos) {
        moveTo(pos.x, pos.y, pos.z);
    }

    public void moveTo(BlockPos pos, float yRot, float xRot) {
        moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, yRot, xRot);
    }

    public void teleportTo(double x, double y, double z) {
        moveTo(x, y, z);
    }

    protected void setOldPosAndRot() {
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = yRot;
        xRotO = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void addDeltaMovement(Vec3 motion) {
        setDeltaMovement(deltaMovement.add(motion));
    }

    /** Adds to the motion, as a shove does. */
    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
        hasImpulse = true;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = Mth.clamp(xRot % 360.0F, -90.0F, 90.0F);
        }
    }

    protected void setRot(float yRot, float xRot) {
        setYRot(yRot % 360.0F);
        setXRot(xRot % 360.0F);
    }

    public float getYHeadRot() {
        return 0.0F;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public void setYBodyRot(float yBodyRot) {
    }

    /** The horizontal direction the entity faces: yaw 0 is south, 90 west, 180 north, 270 east. */
    public Direction getDirection() {
        Direction[] byQuarter = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        return byQuarter[Mth.floor(getYRot() / 90.0D + 0.5D) & 3];
    }

    /** The unit vector the entity looks along. */
    public Vec3 getLookAngle() {
        return getViewVector(1.0F);
    }

    public Vec3 getViewVector(float partialTick) {
        return calculateViewVector(getXRot(), getYRot());
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public float getBbWidth() {
        return dimensions.width();
    }

    public float getBbHeight() {
        return dimensions.height();
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    /** Re-reads the entity's dimensions (after its size changed) and rebuilds its box. */
    public void refreshDimensions() {
        dimensions = getDimensions(Pose.STANDING);
        eyeHeight = dimensions.eyeHeight();
        bb = dimensions.makeBoundingBox(position);
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    public double getEyeY() {
        return position.y + eyeHeight;
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public Vec3 getEyePosition(float partialTick) {
        return getPosition(partialTick).add(0.0D, eyeHeight, 0.0D);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(x, y, z);
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    // ---- ticking and moving ----

    /** One game tick: {@link #baseTick()}, then the riders are put in their places. */
    public void tick() {
        baseTick();
        for (Entity passenger : getPassengers()) {
            positionRider(passenger);
        }
    }

    /** What every entity does each tick: ages, remembers its last position, burns. */
    public void baseTick() {
        setOldPosAndRot();
        tickCount++;
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    /** Moves by the given motion; only a fall collides, stopping on top of the solid block it reaches. */
    public void move(MoverType type, Vec3 motion) {
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        BlockPos below = BlockPos.containing(getX(), getY() - 1.0E-3D, getZ());
        BlockState ground = level.getBlockState(below);
        onGround = !ground.isAir();
        if (onGround && motion.y < 0.0D && !ground.liquid()) {
            setPos(getX(), below.getY() + 1.0D, getZ());
        }
    }

    public boolean onGround() {
        return onGround;
    }

    /** The downward pull per tick when the entity has gravity. */
    protected double getDefaultGravity() {
        return 0.0D;
    }

    public final double getGravity() {
        return noGravity ? 0.0D : getDefaultGravity();
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected void applyGravity() {
        double gravity = getGravity();
        if (gravity != 0.0D) {
            setDeltaMovement(deltaMovement.add(0.0D, -gravity, 0.0D));
        }
    }

    // ---- removal ----

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void setRemoved(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
        ejectPassengers();
        stopRiding();
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    /** Why an entity left its level. */
    public enum RemovalReason {
        KILLED,
        DISCARDED,
        CHANGED_DIMENSION
    }

    // ---- damage ----

    /** Plain entities take no damage. */
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        return isRemoved();
    }

    /** Called on the clients' copy for an event the server broadcast for this entity. */
    public void handleEntityEvent(byte event) {
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, Mth.floor(seconds * 20.0F));
    }

    public boolean isPickable() {
        return false;
    }

    public float getPickRadius() {
        return 0.0F;
    }

    public boolean isSpectator() {
        return false;
    }

    /** Another entity on the same team; entities have no team here unless a subclass says so. */
    public boolean isAlliedTo(Entity other) {
        return false;
    }

    /** A player's use of this entity with a hand. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- riding ----

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public List<Entity> getPassengers() {
        return Collections.unmodifiableList(new ArrayList<>(passengers));
    }

    @Nullable
    public Entity getFirstPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    /** The passenger that steers this entity, or null. */
    @Nullable
    public LivingEntity getControllingPassenger() {
        return null;
    }

    public boolean startRiding(Entity vehicle) {
        return startRiding(vehicle, false);
    }

    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this) {
            return false;
        }
        for (Entity v = vehicle.vehicle; v != null; v = v.vehicle) {
            if (v == this) {
                return false;
            }
        }
        if (!force && (!canRide(vehicle) || !vehicle.canAddPassenger(this))) {
            return false;
        }
        if (isPassenger()) {
            stopRiding();
        }
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        vehicle.positionRider(this);
        return true;
    }

    protected boolean canRide(Entity vehicle) {
        return true;
    }

    protected boolean canAddPassenger(Entity passenger) {
        return passengers.isEmpty();
    }

    protected void addPassenger(Entity passenger) {
        passengers.add(passenger);
    }

    protected void removePassenger(Entity passenger) {
        passengers.remove(passenger);
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.removePassenger(this);
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : getPassengers()) {
            passenger.stopRiding();
        }
    }

    /** Puts a rider at its place on this entity. */
    public void positionRider(Entity passenger) {
        positionRider(passenger, Entity::setPos);
    }

    protected void positionRider(Entity passenger, MoveFunction callback) {
        Vec3 at = getPassengerRidingPosition(passenger);
        callback.accept(passenger, at.x, at.y, at.z);
    }

    public Vec3 getPassengerRidingPosition(Entity passenger) {
        return position().add(getPassengerAttachmentPoint(passenger, dimensions, 1.0F));
    }

    /** Where a rider sits relative to this entity's feet: on top of its box by default. */
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float partialTick) {
        return new Vec3(0.0D, dimensions.height(), 0.0D);
    }

    /** Sets a rider's position. */
    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    /**
     * Whether this side moves the entity. The stand-in runs a rider's steering in the level the
     * rider is in, so this is the side that runs the AI.
     */
    public boolean isControlledByLocalInstance() {
        return isEffectiveAi();
    }

    /** Whether this side runs the entity's AI: the server does. */
    public boolean isEffectiveAi() {
        return !level.isClientSide;
    }

    // ---- fluids ----

    public boolean isInWater() {
        return level.getFluidState(blockPosition).is(FluidTags.WATER);
    }

    public boolean isInLava() {
        return level.getFluidState(blockPosition).is(FluidTags.LAVA);
    }

    public boolean isUnderWater() {
        return level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).is(FluidTags.WATER);
    }

    /** How deep the entity stands in the fluid at its feet, if that is the given fluid; 0 otherwise. */
    public double getFluidTypeHeight(FluidType type) {
        FluidState fluid = level.getFluidState(blockPosition);
        if (fluid.isEmpty() || fluid.getFluidType() != type) {
            return 0.0D;
        }
        return Math.min(getBbHeight(), blockPosition.getY() + 1.0D - getY());
    }

    /** Whether the entity stands in a fluid whose type and depth pass the test. */
    public boolean isInFluidType(BiPredicate<FluidType, Double> predicate) {
        FluidState fluid = level.getFluidState(blockPosition);
        return !fluid.isEmpty() && predicate.test(fluid.getFluidType(), getFluidTypeHeight(fluid.getFluidType()));
    }

    public boolean canSwimInFluidType(FluidType type) {
        return true;
    }

    // ---- looks and names ----

    public boolean isInvisible() {
        return invisible;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isCrouching() {
        return shiftKeyDown;
    }

    public Component getName() {
        return customName != null ? customName : type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    @Nullable
    public Component getCustomName() {
        return customName;
    }

    // ---- sounds and drops ----

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    /** Plays a sound at the entity, heard by everyone. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    public void playSound(SoundEvent sound) {
        playSound(sound, 1.0F, 1.0F);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        return spawnAtLocation(stack, 0.0F);
    }

    /** Drops a stack as an item entity at the entity's feet (plus a height); none for an empty stack or on a client. */
    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    /** The step sound of walking on a block; the stand-in plays none unless a subclass does. */
    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    /** A slot of this entity by the game's slot number; plain entities have none. */
    public SlotAccess getSlot(int slot) {
        return SlotAccess.NULL;
    }

    // ---- saving and dimensions ----

    /** Writes the entity's state (position, motion, rotation, id, name, fire, flags) and its own data. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putDouble("PosX", getX());
        tag.putDouble("PosY", getY());
        tag.putDouble("PosZ", getZ());
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("Yaw", yRot);
        tag.putFloat("Pitch", xRot);
        tag.putInt("Fire", remainingFireTicks);
        tag.putBoolean("OnGround", onGround);
        tag.putUUID("UUID", uuid);
        if (customName != null) {
            tag.putString("CustomName", customName.getString());
        }
        addAdditionalSaveData(tag);
        return tag;
    }

    /** Reads what {@link #saveWithoutId} wrote. */
    public void load(CompoundTag tag) {
        setPos(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        setYRot(tag.getFloat("Yaw"));
        setXRot(tag.getFloat("Pitch"));
        setOldPosAndRot();
        remainingFireTicks = tag.getInt("Fire");
        onGround = tag.getBoolean("OnGround");
        if (tag.hasUUID("UUID")) {
            uuid = tag.getUUID("UUID");
        }
        if (tag.contains("CustomName")) {
            customName = Component.literal(tag.getString("CustomName"));
        }
        readAdditionalSaveData(tag);
    }

    /** Takes over another entity's saved state, as a copy made for another dimension does. */
    public void restoreFrom(Entity entity) {
        CompoundTag tag = entity.saveWithoutId(new CompoundTag());
        tag.remove("Dimension");
        load(tag);
    }

    /**
     * Moves the entity to another level: a copy of it is made there by its type, takes over its
     * state and the given place, and this one is removed. Returns the copy, or null when none was made.
     */
    @Nullable
    public Entity changeDimension(DimensionTransition transition) {
        if (!(level instanceof ServerLevel) || isRemoved()) {
            return null;
        }
        ServerLevel destination = transition.newLevel();
        if (destination == level) {
            moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
            setDeltaMovement(transition.speed());
            return this;
        }
        ejectPassengers();
        stopRiding();
        Entity copy = getType().create(destination);
        if (copy == null) {
            return null;
        }
        copy.restoreFrom(this);
        copy.moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        copy.setDeltaMovement(transition.speed());
        destination.addFreshEntity(copy);
        setRemoved(RemovalReason.CHANGED_DIMENSION);
        return copy;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "]";
    }
}
