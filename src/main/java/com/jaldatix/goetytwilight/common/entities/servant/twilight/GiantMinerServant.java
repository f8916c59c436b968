/*
 * A summoned servant that, while it holds a pickaxe, scans a cube around itself for blocks in the
 * giant-ores tag and, after enough swings, adds one such block's drops to a nine-slot inventory.
 * The synced mining flag drives tickServerMiningSwing, which adds one to mineTimes per 55-tick
 * swing cycle. tick compares mineTimes with a configured swing count, raised by mining fatigue,
 * and then picks a target. The owner can hand it a pickaxe or link a chest with a waystone. The
 * mining flag, swing count, inventory, working position and chest location persist in NBT, and on
 * death only the inventory is spawned.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.items.WaystoneItem;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.common.entities.ai.twilight.GiantMinerGiveGoal;
import com.jaldatix.goetytwilight.common.entities.ai.twilight.GiantMinerMiningGoal;
import com.jaldatix.goetytwilight.common.entities.ai.twilight.GiantMinerStoreChestGoal;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModTags;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import twilightforest.init.TFDamageTypes;
import twilightforest.init.TFItems;
import twilightforest.util.entities.EntityUtil;

public class GiantMinerServant extends Summoned {
    /**
     * Read by tickServerMiningSwing to run or reset the swing cycle; kept in synched data so the
     * client sees the same value as the server.
     */
    private static final EntityDataAccessor<Boolean> IS_MINING = SynchedEntityData.defineId(GiantMinerServant.class, EntityDataSerializers.BOOLEAN);
    /**
     * Holds mined drops; anything that does not fit is spawned at the miner instead, and the
     * contents are saved under one compound tag and spawned on death.
     */
    private final SimpleContainer inventory = new SimpleContainer(9);
    /**
     * Tick counter inside the current swing cycle, running from 0 up to 55 and then wrapping.
     */
    public int toMineTick;
    /**
     * Set to 100 whenever a scan finds no ore and counted down once per server tick; this class
     * never reads it otherwise.
     */
    public int noBlockTick;
    /**
     * Swings completed since the last harvest attempt; zeroed after each attempt and whenever no
     * ore is in range.
     */
    public int mineTimes;
    /**
     * Ticks left before the ore list must be rebuilt; it is set to 5 after a harvest attempt or a
     * new pickaxe.
     */
    public int rescanDelay;
    /**
     * Ore positions from the most recent scan, in absolute coordinates.
     */
    public final List<BlockPos> blockPosList = new ArrayList<>();
    @Nullable
    public BlockPos miningTargetPos;
    @Nullable
    public BlockPos workingPos;
    @Nullable
    public BlockPos chestPos;
    /**
     * Dimension id of the linked chest as a string; it stays at the overworld id until a chest is
     * linked or a saved value is loaded.
     */
    public String chestDim = Level.OVERWORLD.location().toString();

    /**
     * Zeroes the drop chance for every equipment slot so worn or held items are not rolled as
     * death loot.
     */
    public GiantMinerServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.setDropChance(slot, 0.0F);
        }
        this.setLeftHanded(false);
    }

    /**
     * Lower numbers run first, so chest storing (with floating), giving and mining all take
     * precedence over melee, wandering, looking and returning to the guard position.
     */
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(0, new GiantMinerStoreChestGoal(this));
        this.goalSelector.addGoal(1, new GiantMinerGiveGoal(this));
        this.goalSelector.addGoal(2, new GiantMinerMiningGoal(this));
        // The overridden attack check only delegates, so attacks behave as in the standard melee
        // goal.
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0, false) {
            protected void checkAndPerformAttack(LivingEntity pEnemy) {
                super.checkAndPerformAttack(pEnemy);
            }
        });
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        this.goalSelector.addGoal(7, new Summoned.ReturnToGuardPos(this, 0.6, 2));
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_MINING, false);
    }

    public boolean isMining() {
        return this.entityData.get(IS_MINING);
    }

    public void setMining(boolean mining) {
        this.entityData.set(IS_MINING, mining);
    }

    public SimpleContainer getInventory() {
        return this.inventory;
    }

    @Nullable
    public BlockPos getChestPos() {
        return this.chestPos;
    }

    public void setChestPos(@Nullable BlockPos chestPos) {
        this.chestPos = chestPos;
    }

    public String getChestDim() {
        return this.chestDim;
    }

    public void setChestDim(String chestDim) {
        this.chestDim = chestDim;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        // Runs the parent spawn setup first, then reapplies the configured attribute values and
        // equips the default pickaxe.
        spawnDataIn = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        this.setConfigurableAttributes();
        this.populateDefaultEquipmentSlots(worldIn.getRandom(), difficultyIn);
        return spawnDataIn;
    }

    /**
     * Base values used when the entity type's attributes are registered; setConfigurableAttributes
     * writes the same config keys again onto each newly spawned instance.
     */
    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.GIANT_MINER_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.GIANT_MINER_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.GIANT_MINER_SERVANT_DAMAGE))
                .add(Attributes.FOLLOW_RANGE, ModConfig.get(ModConfig.COMMON.GIANT_MINER_SERVANT_FOLLOW_RANGE));
    }

    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.GIANT_MINER_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.GIANT_MINER_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.GIANT_MINER_SERVANT_DAMAGE));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.FOLLOW_RANGE), ModConfig.get(ModConfig.COMMON.GIANT_MINER_SERVANT_FOLLOW_RANGE));
    }

    /**
     * Always equips a Twilight Forest giant pickaxe, ignoring the random source and difficulty,
     * and keeps its drop chance at zero.
     */
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(TFItems.GIANT_PICKAXE.get()));
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
    }

    public boolean doHurtTarget(Entity entity) {
        // Attacks go through Twilight Forest's helper with its ANT damage type, credited to this
        // miner, rather than the vanilla melee damage path.
        return EntityUtil.properlyApplyCustomDamageSource(this, entity, TFDamageTypes.getEntityDamageSource(this.level(), TFDamageTypes.ANT, this), null);
    }

    /**
     * Natural spawning may place at most one in a group.
     */
    public int getMaxSpawnClusterSize() {
        return 1;
    }

    protected boolean canRide(Entity entity) {
        return false;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getHurtSound(net.minecraft.world.damagesource.DamageSource source) {
        return super.getHurtSound(source);
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getDeathSound() {
        return super.getDeathSound();
    }

    /**
     * Empty, so no custom loot is added beyond the stored inventory.
     */
    protected void dropCustomDeathLoot(net.minecraft.server.level.ServerLevel level, net.minecraft.world.damagesource.DamageSource source, boolean recentlyHit) {
    }

    /**
     * Empty, so the entity's loot table is never rolled.
     */
    protected void dropFromLootTable(net.minecraft.world.damagesource.DamageSource source, boolean hitByPlayer) {
    }

    /**
     * Empty, so equipment is not dropped by this hook.
     */
    protected void dropEquipment() {
    }

    @Override
    protected void dropAllDeathLoot(net.minecraft.server.level.ServerLevel level, net.minecraft.world.damagesource.DamageSource source) {
        this.dropAllInventory();
    }

    /**
     * WorkingPos and ChestPos are written only when set, and ChestDim is written only together
     * with ChestPos, so a miner with no chest stores neither key.
     */
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("Mining", this.isMining());
        compound.putInt("MineTimes", this.mineTimes);
        this.writeInventoryToTag(compound);
        if (this.workingPos != null) {
            compound.put("WorkingPos", NbtUtils.writeBlockPos(this.workingPos));
        }

        if (this.chestPos != null) {
            compound.put("ChestPos", NbtUtils.writeBlockPos(this.chestPos));
            compound.putString("ChestDim", this.chestDim);
        }
    }

    /**
     * A missing key leaves the matching field as it is, so chestDim keeps its overworld default
     * when no chest was saved.
     */
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setMining(compound.getBoolean("Mining"));
        this.mineTimes = compound.getInt("MineTimes");
        this.readInventoryFromTag(compound);
        if (compound.contains("WorkingPos")) {
            NbtUtils.readBlockPos(compound, "WorkingPos").ifPresent((pos) -> this.workingPos = pos);
        }

        if (compound.contains("ChestPos")) {
            NbtUtils.readBlockPos(compound, "ChestPos").ifPresent(this::setChestPos);
            if (compound.contains("ChestDim")) {
                this.chestDim = compound.getString("ChestDim");
            }
        }
    }

    /**
     * Only non-empty slots are written, each under "Slot" plus its index; for example, items in
     * slots 0 and 4 produce the keys Slot0 and Slot4.
     */
    private void writeInventoryToTag(CompoundTag compound) {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            ItemStack stack = this.inventory.getItem(i);
            if (!stack.isEmpty()) {
                tag.put("Slot" + i, stack.save(this.registryAccess()));
            }
        }
        compound.put("GiantMinerInventory", tag);
    }

    /**
     * Clears the inventory before loading so nothing stale survives; an absent compound reads as
     * empty, and a stack that fails to parse leaves its slot empty.
     */
    private void readInventoryFromTag(CompoundTag compound) {
        CompoundTag tag = compound.getCompound("GiantMinerInventory");
        this.inventory.clearContent();
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            String key = "Slot" + i;
            if (tag.contains(key)) {
                int slot = i;
                ItemStack.parse(this.registryAccess(), tag.getCompound(key)).ifPresent(stack -> this.inventory.setItem(slot, stack));
            }
        }
    }

    /**
     * Spawns each non-empty stack at the miner's position, one entity per slot.
     */
    protected void dropAllInventory() {
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            ItemStack stack = this.inventory.getItem(i);
            if (!stack.isEmpty()) {
                this.spawnAtLocation(stack);
            }
        }
    }

    public void tick() {
        super.tick();
        // Counters and swing timing advance only on the server.
        if (!this.level().isClientSide) {
            this.tickServerMiningSwing();
            if (this.noBlockTick > 0) {
                --this.noBlockTick;
            }

            if (this.rescanDelay > 0) {
                --this.rescanDelay;
            }
        }

        if (!this.level().isClientSide) {
            ItemStack mainHand = this.getMainHandItem();
            // Either the pickaxe tag or a PickaxeItem subclass counts, so modded pickaxes outside
            // the tag still enable mining.
            if (mainHand.is(ItemTags.PICKAXES) || mainHand.getItem() instanceof PickaxeItem) {
                // The scan covers (2r+1)³ positions, so a range of 4 checks 729 block states in
                // one tick.
                int range = ModConfig.get(ModConfig.COMMON.GIANT_MINER_MINING_RANGE);
                // Rescan the cube around the miner for giant ores
                if (this.blockPosList.isEmpty() || this.rescanDelay <= 0) {
                    this.blockPosList.clear();

                    for (int i = -range; i <= range; i++) {
                        for (int j = -range; j <= range; j++) {
                            for (int k = -range; k <= range; k++) {
                                BlockPos pos = this.blockPosition().offset(i, j, k);
                                if (this.level().getBlockState(pos).is(ModTags.Blocks.GIANT_ORES)) {
                                    this.blockPosList.add(pos);
                                }
                            }
                        }
                    }
                }

                if (!this.blockPosList.isEmpty()) {
                    // Mining fatigue adds its amplifier plus one; for example, a configured 3
                    // swings with amplifier 1 requires 5 swings.
                    int swings = ModConfig.get(ModConfig.COMMON.GIANT_MINER_MINING_SWINGS);
                    if (this.hasEffect(MobEffects.DIG_SLOWDOWN)) {
                        MobEffectInstance instance = this.getEffect(MobEffects.DIG_SLOWDOWN);
                        if (instance != null) {
                            swings += instance.getAmplifier() + 1;
                        }
                    }

                    if (this.mineTimes >= swings) {
                        BlockPos orePos = null;
                        // A configured chance of 0 means every attempt succeeds; any other value N
                        // gives a 1-in-N roll, so 4 succeeds a quarter of the time.
                        if (ModConfig.get(ModConfig.COMMON.GIANT_MINER_MINING_CHANCE) == 0
                                || this.random.nextInt(ModConfig.get(ModConfig.COMMON.GIANT_MINER_MINING_CHANCE)) == 0) {
                            if (this.miningTargetPos != null && this.level().getBlockState(this.miningTargetPos).is(ModTags.Blocks.GIANT_ORES)) {
                                orePos = this.miningTargetPos;
                            } else if (!this.blockPosList.isEmpty()) {
                                orePos = this.blockPosList.get(this.random.nextInt(this.blockPosList.size()));
                            }
                        }

                        // orePos stays null when the roll fails, so that attempt yields nothing.
                        if (orePos != null) {
                            BlockState blockState = this.level().getBlockState(orePos);
                            // The state is checked again because miningTargetPos or a listed
                            // position may have changed since it was chosen.
                            if (blockState.is(ModTags.Blocks.GIANT_ORES)) {
                                if (this.level() instanceof ServerLevel serverLevel) {
                                    // Drops are computed with the held item as the tool, so its
                                    // enchantments take part in the loot roll.
                                    List<ItemStack> drops = Block.getDrops(blockState, serverLevel, orePos, this.level().getBlockEntity(orePos), this, mainHand);
                                    for (ItemStack itemStack : drops) {
                                        // addItem fills matching stacks and then empty slots,
                                        // returning the part that did not fit.
                                        ItemStack leftover = this.inventory.addItem(itemStack);
                                        if (!leftover.isEmpty()) {
                                            this.spawnAtLocation(leftover);
                                        }
                                    }
                                }
                            }
                        }

                        // Reset even after a failed roll or a missing target, so every attempt
                        // costs a full set of swings.
                        this.mineTimes = 0;
                        this.rescanDelay = 5;
                    }
                } else {
                    // With no ore in range, accumulated swings are discarded so they do not carry
                    // over to the next ore found.
                    this.noBlockTick = 100;
                    this.mineTimes = 0;
                }
            } else {
                // Without a pickaxe the list is emptied, which forces a fresh scan as soon as a
                // pickaxe is equipped again.
                this.blockPosList.clear();
            }
        }
    }

    /**
     * A cycle lasts 55 ticks: the counter is incremented first, the swing lands when it reaches
     * 26, and it wraps to 0 at 55. Each swing damages the held item by the configured durability
     * cost and counts once toward mineTimes. Turning mining off resets the counter, so the next
     * cycle starts from the beginning.
     */
    private void tickServerMiningSwing() {
        if (this.isMining()) {
            ++this.toMineTick;
            if (this.toMineTick == 26) {
                this.swing(InteractionHand.MAIN_HAND);
                this.playSound(ModSounds.VILLAGER_CHOP.get(), 1.0F, 1.0F);
                if (this.level() instanceof ServerLevel serverLevel) {
                    this.getMainHandItem().hurtAndBreak(ModConfig.get(ModConfig.COMMON.GIANT_MINER_MINING_DURABILITY), serverLevel, this, item -> {});
                }
                ++this.mineTimes;
            }

            if (this.toMineTick >= 55) {
                this.toMineTick = 0;
            }
        } else {
            this.toMineTick = 0;
        }
    }

    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemInHand = player.getItemInHand(hand);
        // Only the miner's own owner can equip it or link a chest; every other player falls
        // through to the parent interaction.
        if (this.getTrueOwner() != null && this.getTrueOwner() == player) {
            ItemStack mainHandItem = this.getMainHandItem();
            if (itemInHand.getItem() instanceof PickaxeItem || itemInHand.is(ItemTags.PICKAXES)) {
                this.playSound(SoundEvents.ARMOR_EQUIP_GENERIC.value(), 1.0F, 1.0F);
                // A single copy of the offered pickaxe is equipped, and any previously held item
                // is dropped before the slot is marked as a guaranteed drop.
                this.setItemSlot(EquipmentSlot.MAINHAND, itemInHand.copyWithCount(1));
                if (!mainHandItem.isEmpty()) {
                    this.dropEquipment(EquipmentSlot.MAINHAND, mainHandItem);
                }

                this.setGuaranteedDrop(EquipmentSlot.MAINHAND);
                // Creative players keep their item.
                if (!player.getAbilities().instabuild) {
                    itemInHand.shrink(1);
                }

                // Forces a rescan five ticks later, starting the delay from the new pickaxe.
                this.rescanDelay = 5;
                return InteractionResult.SUCCESS;
            }

            // The waystone must point to a chest in the miner's current dimension that the player
            // is allowed to open.
            if (itemInHand.getItem() instanceof WaystoneItem && WaystoneItem.isSameDimension(this, itemInHand)) {
                BlockEntity blockEntity = WaystoneItem.getBlockEntity(itemInHand, this.level());
                if (blockEntity instanceof ChestBlockEntity chestBlock) {
                    // On the client this check fails, so the interaction falls through to the
                    // parent handler there.
                    if (chestBlock.canOpen(player) && !this.level().isClientSide) {
                        BlockPos blockPos = WaystoneItem.getBlockPos(itemInHand);
                        if (blockPos != null) {
                            this.playSound(SoundEvents.ARROW_HIT_PLAYER, 1.0F, 0.45F);
                            this.setChestPos(blockPos);
                            this.setChestDim(this.level().dimension().location().toString());
                            return InteractionResult.SUCCESS;
                        }

                        // Reached when the waystone gives no position, so the click is reported as
                        // failed rather than passed on.
                        return InteractionResult.FAIL;
                    }
                }
            }
        }

        return super.mobInteract(player, hand);
    }

    /**
     * These overrides enable every command mode: wandering, staying, guarding, following,
     * commanding and movement updates.
     */
    public boolean canWander() {
        return true;
    }

    public boolean canStay() {
        return true;
    }

    public boolean canGuardArea() {
        return true;
    }

    public boolean canFollow() {
        return true;
    }

    public boolean canBeCommanded() {
        return true;
    }

    public boolean canUpdateMove() {
        return true;
    }

    public Predicate<Entity> summonPredicate() {
        // Matches both giant miners and armored giants, and getSummonLimit returns one shared
        // configured limit for them.
        return entity -> entity instanceof GiantMinerServant || entity instanceof ArmoredGiantServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        return ModConfig.get(ModConfig.COMMON.GIANT_SERVANT_LIMIT);
    }
}
