// Stand-in for Minecraft (a living entity, with health, attributes, effects and equipment): only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;

/**
 * A living entity: attributes from the supplier registered for its type, health, damage and
 * death, status effects, equipment, and movement by its motion and walking input (no gravity or
 * collision in the stand-in). Damage is not reduced by armour or effects.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributeSupplier;
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final CombatTracker combatTracker = new CombatTracker(this);
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private float health;
    private boolean maxHealthChanged;
    protected boolean dead;
    public int hurtTime;
    public int deathTime;
    protected float lastHurt;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public float xxa;
    public float yya;
    public float zza;
    protected int lerpSteps;
    private float speed;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private LivingEntity lastHurtMob;
    public boolean swinging;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    public int swingTime;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand useItemHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributeSupplier = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
        this.yHeadRot = getYRot();
        this.yBodyRot = getYRot();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        tag.putShort("HurtTime", (short) hurtTime);
        tag.putShort("DeathTime", (short) deathTime);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) {
            setHealth(tag.getFloat("Health"));
        }
        hurtTime = tag.getShort("HurtTime");
        deathTime = tag.getShort("DeathTime");
    }

    /** Max health, movement speed, armour and armour toughness at their defaults. */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS);
    }

    // ---- attributes ----

    /** The entity's instance of an attribute, or null when its type's supplier lacks it. */
    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            instance = attributeSupplier.createInstance(this::onAttributeUpdated, attribute);
            if (instance != null) {
                attributes.put(attribute, instance);
            }
        }
        return instance;
    }

    /** The attribute's value; throws when the entity lacks the attribute. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute + " on " + getType());
        }
        return instance.getValue();
    }

    /** A lowered max health lowers the health with it at the entity's next tick, as in the game. */
    private void onAttributeUpdated(AttributeInstance instance) {
        if (instance.getAttribute().equals(Attributes.MAX_HEALTH)) {
            maxHealthChanged = true;
        }
    }

    // ---- health, damage and death ----

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0F, getMaxHealth());
    }

    public final float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) {
            setHealth(getHealth() + amount);
        }
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    /**
     * Takes damage on the server: nothing while invulnerable to it or dead. Within the half second
     * after a hit, only the part above that hit counts. The attacker is remembered, the hurt sound
     * plays, and health at 0 means death.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) {
            return false;
        }
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) {
                return false;
            }
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) {
            setLastHurtByMob(living);
            living.setLastHurtMob(this);
        }
        if (isDeadOrDying()) {
            SoundEvent death = getDeathSound();
            if (death != null) {
                playSound(death, getSoundVolume(), getVoicePitch());
            }
            die(source);
        } else {
            playHurtSound(source);
        }
        return true;
    }

    /** Lowers health by the damage and records the hit. */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (amount <= 0.0F || isInvulnerableTo(source)) {
            return;
        }
        combatTracker.recordDamage(source, amount);
        setHealth(getHealth() - amount);
    }

    protected void playHurtSound(DamageSource source) {
        SoundEvent sound = getHurtSound(source);
        if (sound != null) {
            playSound(sound, getSoundVolume(), getVoicePitch());
        }
    }

    /**
     * Death: the entity stops, drops its loot on the server and is removed 20 ticks later (see
     * {@link #tickDeath()}).
     */
    public void die(DamageSource source) {
        if (isRemoved() || dead) {
            return;
        }
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            dropAllDeathLoot(serverLevel, source);
            serverLevel.broadcastEntityEvent(this, (byte) 3);
        }
    }

    /** Health to 0 and death, whatever protects the entity. */
    @Override
    public void kill() {
        setHealth(0.0F);
        die(damageSources().generic());
    }

    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }

    public CombatTracker getCombatTracker() {
        return combatTracker;
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        boolean recentlyHit = lastHurtByMob instanceof Player;
        dropFromLootTable(source, recentlyHit);
        dropCustomDeathLoot(level, source, recentlyHit);
        dropEquipment();
    }

    /** The loot table this entity drops from: its type's. */
    protected ResourceKey<LootTable> getDefaultLootTable() {
        return getType().getDefaultLootTable();
    }

    /** Loot tables are data the stand-in host does not load: nothing drops from them. */
    protected void dropFromLootTable(DamageSource source, boolean recentlyHit) {
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    protected void dropEquipment() {
    }

    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return null;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    /** Around 1, higher for a baby. */
    public float getVoicePitch() {
        float base = isBaby() ? 1.5F : 1.0F;
        return (random.nextFloat() - random.nextFloat()) * 0.2F + base;
    }

    /** Pushes the entity away from a point (x, z is the direction from it to the attacker). */
    public void knockback(double strength, double x, double z) {
        if (strength <= 0.0D) {
            return;
        }
        hasImpulse = true;
        Vec3 old = getDeltaMovement();
        Vec3 push = new Vec3(x, 0.0D, z).normalize().scale(strength);
        setDeltaMovement(old.x / 2.0D - push.x, onGround() ? Math.min(0.4D, old.y / 2.0D + strength) : old.y, old.z / 2.0D - push.z);
    }

    // ---- who hurt whom ----

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = tickCount;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    @Nullable
    public LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public void setLastHurtMob(Entity entity) {
        lastHurtMob = entity instanceof LivingEntity living ? living : null;
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /** Adds an effect, or strengthens or lengthens the one already on (see MobEffectInstance.update). */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        if (!canBeAffected(effect)) {
            return false;
        }
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        if (current == null) {
            activeEffects.put(effect.getEffect(), effect);
            return true;
        }
        return current.update(effect);
    }

    public boolean canBeAffected(MobEffectInstance effect) {
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    /** Effects run down by a tick; those that ran out come off. */
    protected void tickEffects() {
        activeEffects.values().removeIf(effect -> !effect.tick());
    }

    // ---- equipment and hands ----

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** The armour slots' stacks, feet to head. */
    public Iterable<ItemStack> getArmorSlots() {
        List<ItemStack> armor = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR) {
                armor.add(getItemBySlot(slot));
            }
        }
        return armor;
    }

    /** Where a stack is worn: an armour piece in its slot, anything else in the main hand. */
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        if (stack.getItem() instanceof ArmorItem armor) {
            return armor.getEquipmentSlot();
        }
        return EquipmentSlot.MAINHAND;
    }

    /** A plain living entity does not attack by itself; it only remembers the target. */
    public boolean doHurtTarget(Entity target) {
        setLastHurtMob(target);
        return false;
    }

    /** The ammunition a weapon would shoot: none for a plain living entity. */
    public ItemStack getProjectile(ItemStack weapon) {
        return ItemStack.EMPTY;
    }

    public void swing(InteractionHand hand) {
        swing(hand, false);
    }

    /** Starts the arm's swing; the server tells the clients. */
    public void swing(InteractionHand hand, boolean updateSelf) {
        if (!swinging || swingTime < 0) {
            swingTime = -1;
            swinging = true;
            swingingArm = hand;
            if (level() instanceof ServerLevel serverLevel) {
                serverLevel.broadcastEntityEvent(this, hand == InteractionHand.MAIN_HAND ? (byte) 0 : (byte) 1);
            }
        }
    }

    public boolean canDisableShield() {
        return false;
    }

    // ---- using items ----

    /** Starts using the stack in the hand for as long as its item's use lasts. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemHand = hand;
            useItemRemaining = stack.getItem().getUseDuration(stack, this);
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItem.getItem().getUseDuration(useItem, this) - useItemRemaining : 0;
    }

    /** Lets go of the used item before its use finished: the item is told how much time was left. */
    public void releaseUsingItem() {
        if (isUsingItem()) {
            ItemStack stack = useItem;
            int remaining = useItemRemaining;
            stopUsingItem();
            stack.getItem().releaseUsing(stack, level(), this, remaining);
        }
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /** A use tick; when the time runs out on the server the item finishes and its result goes to the hand. */
    private void updateUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        if (getItemInHand(useItemHand) != useItem) {
            stopUsingItem();
            return;
        }
        ItemStack stack = useItem;
        stack.getItem().onUseTick(level(), this, stack, useItemRemaining);
        if (useItem == stack && --useItemRemaining <= 0 && !level().isClientSide) {
            InteractionHand hand = useItemHand;
            stopUsingItem();
            ItemStack result = stack.getItem().finishUsingItem(stack, level(), this);
            if (result != stack) {
                setItemInHand(hand, result);
            }
        }
    }

    // ---- size ----

    public boolean isBaby() {
        return false;
    }

    /** Half size for a baby. */
    public float getScale() {
        return isBaby() ? 0.5F : 1.0F;
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return getDefaultDimensions(pose).scale(getScale());
    }

    public EntityDimensions getDefaultDimensions(Pose pose) {
        return getType().getDimensions();
    }

    public boolean onClimbable() {
        return false;
    }

    // ---- rotation ----

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    /** Whether no block stands on the straight line between the two entities' eyes. */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) {
            return false;
        }
        Vec3 from = getEyePosition();
        Vec3 to = other.getEyePosition();
        double distance = from.distanceTo(to);
        int steps = Math.max(1, (int) Math.ceil(distance / 0.25D));
        BlockPos start = BlockPos.containing(from);
        BlockPos end = BlockPos.containing(to);
        for (int i = 1; i < steps; i++) {
            Vec3 point = from.add(to.subtract(from).scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point);
            if (!pos.equals(start) && !pos.equals(end) && !level().getBlockState(pos).isAir()) {
                return false;
            }
        }
        return true;
    }

    // ---- ticking and moving ----

    /** Effects, the hurt and swing timers, death, using an item, then the AI step. */
    @Override
    public void tick() {
        super.tick();
        updateUsingItem();
        if (!isRemoved()) {
            aiStep();
        }
        // Riders are put in their places again after this tick's move, as the game does.
        for (Entity passenger : getPassengers()) {
            positionRider(passenger);
        }
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (swinging && ++swingTime >= 6) {
            swingTime = 0;
            swinging = false;
        }
        if (!level().isClientSide) {
            tickEffects();
        }
        if (maxHealthChanged) {
            maxHealthChanged = false;
            health = Math.min(health, getMaxHealth());
        }
        if (isDeadOrDying() && level() instanceof ServerLevel) {
            tickDeath();
        }
    }

    /** The AI (on the side that runs it), then a move by the walking input, steered by a rider if one does. */
    public void aiStep() {
        if (isDeadOrDying()) {
            xxa = 0.0F;
            zza = 0.0F;
            return;
        }
        if (isEffectiveAi()) {
            serverAiStep();
        }
        Vec3 input = new Vec3(xxa, yya, zza);
        if (getControllingPassenger() instanceof Player player && isAlive()) {
            travelRidden(player, input);
        } else {
            travel(input);
        }
    }

    protected void serverAiStep() {
    }

    private void travelRidden(Player player, Vec3 input) {
        Vec3 riddenInput = getRiddenInput(player, input);
        tickRidden(player, riddenInput);
        if (isControlledByLocalInstance()) {
            setSpeed(getRiddenSpeed(player));
            travel(riddenInput);
        } else {
            calculateEntityAnimation(false);
            setDeltaMovement(Vec3.ZERO);
        }
    }

    protected void tickRidden(Player player, Vec3 input) {
    }

    protected Vec3 getRiddenInput(Player player, Vec3 input) {
        return input;
    }

    protected float getRiddenSpeed(Player player) {
        return getSpeed();
    }

    /**
     * Moves by the walking input (turned by the entity's yaw, at its speed) plus its motion; the
     * motion then slows by 9% a tick and the legs' swing follows the distance walked.
     */
    public void travel(Vec3 input) {
        if (input.lengthSqr() > 1.0E-7D) {
            Vec3 step = (input.lengthSqr() > 1.0D ? input.normalize() : input).scale(getSpeed());
            double sin = Math.sin(Math.toRadians(getYRot()));
            double cos = Math.cos(Math.toRadians(getYRot()));
            addDeltaMovement(new Vec3(step.x * cos - step.z * sin, step.y, step.z * cos + step.x * sin));
        }
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.91D));
        calculateEntityAnimation(false);
    }

    /** The legs swing by the distance moved since the last tick. */
    public void calculateEntityAnimation(boolean includeHeight) {
        double dx = getX() - xo;
        double dy = includeHeight ? getY() - yo : 0.0D;
        double dz = getZ() - zo;
        float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        walkAnimation.update(Math.min(distance * 4.0F, 1.0F), 0.4F);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setXxa(float xxa) {
        this.xxa = xxa;
    }

    public void setZza(float zza) {
        this.zza = zza;
    }

    /** Stepping on water at the depth past which a living entity swims up: 0.4, or 0 for a small one. */
    public double getFluidJumpThreshold() {
        return getEyeHeight() < 0.4D ? 0.0D : 0.4D;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }
}
