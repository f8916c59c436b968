/*
 * Defines a summoned undead servant that farms and fights, keeping a 27-slot inventory whose first
 * nine slots favour seeds and the rest favour harvest. Items reach the inventory through
 * addToSeedSlots and addToHarvestSlots, which share mergeIntoSlots and spill into the other region
 * when theirs is full, and findSeedStack and hasHarvestItems read them back. Each tick compares
 * the main-hand item with the last one seen and, on a change, swaps which attack goal sits at
 * priority 4. The owner's right-click opens a chest-style menu over the inventory, equips a hoe,
 * stores a seed or links a chest from a waystone. The baby flag, the inventory and any linked
 * chest are saved to NBT, and on death only the inventory drops.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.api.entities.IMobTyped;
import com.Polarice3.Goety.common.entities.ai.CreatureBowAttackGoal;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.items.WaystoneItem;
import com.Polarice3.Goety.init.ModMobType;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServantUtil;
import com.jaldatix.goetytwilight.common.entities.ai.twilight.DruidFarmerGoal;
import com.jaldatix.goetytwilight.common.util.PlantUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import twilightforest.entity.projectile.NatureBolt;
import twilightforest.init.TFSounds;

public class SkeletonDruidServant extends Summoned implements IMobTyped, RangedAttackMob {
    /**
     * Synced baby flag read by isBaby on both sides; setBaby writes it and adjusts movement speed
     * on the server only.
     */
    private static final EntityDataAccessor<Boolean> DATA_BABY_ID = SynchedEntityData.defineId(SkeletonDruidServant.class, EntityDataSerializers.BOOLEAN);

    /**
     * The three attack goals are built once in registerGoals and kept here so reassessWeaponGoal
     * can remove the same instances before re-adding one of them.
     */
    private RangedAttackGoal rangedAttackGoal;
    private CreatureBowAttackGoal<SkeletonDruidServant> bowGoal;
    private MeleeAttackGoal meleeAttackGoal;

    /**
     * Slots 0 to 8 are the seed region and slots 9 to 26 the harvest region; the split is a
     * preference only, since each add method spills into the other region.
     */
    public static final int SEED_SLOTS = 9;
    public static final int INVENTORY_SIZE = 27;
    /**
     * The menu wraps this same container, so changes made in the UI land directly in the druid's
     * inventory.
     */
    private final SimpleContainer inventory = new SimpleContainer(INVENTORY_SIZE);

    /**
     * Starts null and is not saved, so the first tick after spawning or loading always triggers
     * reassessWeaponGoal, because an empty hand still yields the air item rather than null.
     */
    private Item lastWeaponItem;

    @Nullable
    private BlockPos chestPos;
    /**
     * Defaults to the overworld and is written to NBT only together with chestPos.
     */
    private String chestDim = Level.OVERWORLD.location().toString();

    /**
     * ADD_MULTIPLIED_BASE with 0.5 adds half the base speed, so a base of 0.25 becomes 0.375 while
     * the modifier is applied.
     */
    private static final AttributeModifier SPEED_MODIFIER_BABY = new AttributeModifier(ResourceLocation.withDefaultNamespace("baby_speed_boost"), 0.5D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

    public SkeletonDruidServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Only the nature-bolt goal is registered at first; tick replaces it with the goal that
        // matches whatever is actually held.
        this.rangedAttackGoal = new RangedAttackGoal(this, 1.25D, 60, 5.0F);
        this.bowGoal = new CreatureBowAttackGoal<>(this, 1.0D, 20, 15.0F);
        this.meleeAttackGoal = new MeleeAttackGoal(this, 1.2D, false);

        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The farming goal has a lower number than the attack goals at 4, so it is preferred
        // whenever both compete for the same control flags.
        this.goalSelector.addGoal(3, new DruidFarmerGoal(this));
        this.goalSelector.addGoal(4, this.rangedAttackGoal);
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder registerAttributes() {
        // Values are read from config once, when the attribute table is built;
        // setConfigurableAttributes re-applies them to a living entity.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_SERVANT_DAMAGE));
    }

    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_SERVANT_DAMAGE));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_BABY_ID, false);
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    @Override
    public SlotAccess getSlot(int slotId) {
        // slot ids from 300 upwards address the druid's own inventory
        int inventorySlot = slotId - 300;
        // For example, slot id 305 maps to inventory slot 5, while 327 (index 27) or any id below
        // 300 falls through to the inherited slots.
        return inventorySlot >= 0 && inventorySlot < this.inventory.getContainerSize() ? SlotAccess.forContainer(this.inventory, inventorySlot) : super.getSlot(slotId);
    }

    public boolean isPlantableSeed(ItemStack stack) {
        // Plantability is tested against the block just above the druid's own position.
        return PlantUtil.isPlantableSeed(this.level(), this.blockPosition().above(), stack);
    }

    public ItemStack addToSeedSlots(ItemStack stack) {
        // The caller's stack is shrunk in place and the leftover is returned; an empty result
        // means every item was stored.
        stack = mergeIntoSlots(0, SEED_SLOTS, stack);
        if (!stack.isEmpty()) {
            stack = mergeIntoSlots(SEED_SLOTS, this.inventory.getContainerSize(), stack);
        }
        return stack;
    }

    public ItemStack addToHarvestSlots(ItemStack stack) {
        // Mirror of addToSeedSlots: the harvest region is tried first and the seed region only
        // takes what does not fit.
        stack = mergeIntoSlots(SEED_SLOTS, this.inventory.getContainerSize(), stack);
        if (!stack.isEmpty()) {
            stack = mergeIntoSlots(0, SEED_SLOTS, stack);
        }
        return stack;
    }

    // first pass tops up matching stacks, second pass fills empty slots
    private ItemStack mergeIntoSlots(int start, int end, ItemStack stack) {
        // Both loops stop as soon as the stack is used up, so a fully merged stack never reaches
        // the empty-slot pass.
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = start; i < end && !stack.isEmpty(); i++) {
                ItemStack existing = this.inventory.getItem(i);
                if (pass == 0) {
                    // Items must match in both type and components, and stacks already at their
                    // maximum are skipped.
                    if (!existing.isEmpty() && ItemStack.isSameItem(existing, stack) && ItemStack.isSameItemSameComponents(existing, stack) && existing.getCount() < existing.getMaxStackSize()) {
                        // For example, an existing stack of 60 with a maximum of 64 and an
                        // incoming 10 moves 4, leaving 64 in the slot and 6 in hand.
                        int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
                        existing.grow(moved);
                        stack.shrink(moved);
                    }
                } else {
                    if (existing.isEmpty()) {
                        // copyAndClear moves the whole remainder into the first empty slot and
                        // empties the incoming stack, which ends both loops.
                        this.inventory.setItem(i, stack.copyAndClear());
                    }
                }
            }
        }
        return stack;
    }

    /**
     * Returns the stored stack itself, not a copy, so a caller that shrinks it consumes from the
     * inventory; seed slots are searched before harvest slots, and EMPTY means nothing plantable
     * was found.
     */
    public ItemStack findSeedStack() {
        for (int i = 0; i < SEED_SLOTS; i++) {
            ItemStack stack = this.inventory.getItem(i);
            if (isPlantableSeed(stack)) {
                return stack;
            }
        }
        for (int i = SEED_SLOTS; i < this.inventory.getContainerSize(); i++) {
            ItemStack stack = this.inventory.getItem(i);
            if (isPlantableSeed(stack)) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    public boolean hasHarvestItems() {
        // Only the harvest region counts, so seeds held in slots 0 to 8 never make this true.
        for (int i = SEED_SLOTS; i < this.inventory.getContainerSize(); i++) {
            if (!this.inventory.getItem(i).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public BlockPos getChestPos() {
        return chestPos;
    }

    public void setChestPos(@Nullable BlockPos chestPos) {
        this.chestPos = chestPos;
    }

    public String getChestDim() {
        return chestDim;
    }

    public void setChestDim(net.minecraft.resources.ResourceKey<Level> dimension) {
        this.chestDim = dimension.location().toString();
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return TFSounds.SKELETON_DRUID_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return TFSounds.SKELETON_DRUID_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return TFSounds.SKELETON_DRUID_DEATH.get();
    }

    public void reassessWeaponGoal() {
        // Goals run on the server only, so the client side leaves its selector untouched.
        if (!this.level().isClientSide) {
            // Whichever of the three is registered is cleared first, so exactly one attack goal
            // ends up at priority 4.
            this.goalSelector.removeGoal(this.rangedAttackGoal);
            this.goalSelector.removeGoal(this.bowGoal);
            this.goalSelector.removeGoal(this.meleeAttackGoal);

            ItemStack weapon = this.getItemInHand(InteractionHand.MAIN_HAND);
            // A hoe fires nature bolts and a bow fires arrows, both through performRangedAttack;
            // any other item, or an empty hand, falls back to melee.
            if (weapon.getItem() instanceof HoeItem) {
                this.goalSelector.addGoal(4, this.rangedAttackGoal);
            } else if (weapon.getItem() instanceof BowItem) {
                this.goalSelector.addGoal(4, this.bowGoal);
            } else if (!weapon.isEmpty()) {
                this.goalSelector.addGoal(4, this.meleeAttackGoal);
            } else {
                this.goalSelector.addGoal(4, this.meleeAttackGoal);
            }
        }
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        super.populateDefaultEquipmentSlots(random, difficulty);
        // Babies hold a stick; adults hold a golden hoe that, like the offhand, never drops.
        if (this.isBaby()) {
            this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
        } else {
            this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.GOLDEN_HOE));
            this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
            this.setDropChance(EquipmentSlot.OFFHAND, 0.0F);
        }
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn) {
        // Config attributes are re-applied after the inherited setup and before equipment is
        // handed out.
        spawnDataIn = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        this.setConfigurableAttributes();
        this.populateDefaultEquipmentSlots(worldIn.getRandom(), difficultyIn);
        return spawnDataIn;
    }

    @Override
    public void performRangedAttack(LivingEntity attackTarget, float extraDamage) {
        // The branch follows the held item rather than the goal that fired; with neither a hoe nor
        // a bow nothing is launched, and extraDamage is used only for arrows.
        ItemStack weapon = this.getItemInHand(InteractionHand.MAIN_HAND);
        if (weapon.getItem() instanceof HoeItem) {
            NatureBolt natureBolt = new NatureBolt(this.level(), this);
            this.playSound(TFSounds.SKELETON_DRUID_SHOOT.get(), 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
            double tx = attackTarget.getX() - this.getX();
            // Aims 2.7 blocks below the target's eyes, measured from the druid's feet; a target
            // level with the druid and with eyes 1.62 high gives ty = -1.08.
            double ty = attackTarget.getY() + attackTarget.getEyeHeight() - 2.7D - this.getY();
            double tz = attackTarget.getZ() - this.getZ();
            // Raises the aim by 0.2 per horizontal block to offset the drop, so at 10 blocks the
            // example above becomes 1.08 - 1.08 + 2.0 = 0.92 before the shot.
            float heightOffset = Mth.sqrt((float)(tx * tx + tz * tz)) * 0.2F;
            natureBolt.shoot(tx, ty + heightOffset, tz, 0.6F, 6.0F);
            this.level().addFreshEntity(natureBolt);
        } else if (weapon.getItem() instanceof BowItem) {
            ItemStack arrowStack = this.getProjectile(weapon);
            AbstractArrow arrow = ProjectileUtil.getMobArrow(this, arrowStack, extraDamage, weapon);
            // Arrows deal one point more than the base that getMobArrow gives them.
            arrow.setBaseDamage(arrow.getBaseDamage() + 1.0F);
            double dx = attackTarget.getX() - this.getX();
            // Aims at one third of the target's height, measured from the arrow's own spawn
            // height.
            double dy = attackTarget.getY(0.3333333333333333D) - arrow.getY();
            double dz = attackTarget.getZ() - this.getZ();
            double horizontal = Mth.sqrt((float)(dx * dx + dz * dz));
            // Spread is 14 minus four times the difficulty id: 14 on peaceful, 10 on easy, 6 on
            // normal and 2 on hard.
            arrow.shoot(dx, dy + horizontal * 0.2F, dz, 1.6F, 14 - this.level().getDifficulty().getId() * 4);
            this.playSound(TFSounds.SKELETON_DRUID_SHOOT.get(), 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
            this.level().addFreshEntity(arrow);
        }
    }

    @Override
    public boolean isBaby() {
        return this.getEntityData().get(DATA_BABY_ID);
    }

    /**
     * The synced flag changes on both sides, but the speed modifier is touched only on the server.
     */
    public void setBaby(boolean shouldBaby) {
        this.getEntityData().set(DATA_BABY_ID, shouldBaby);
        if (!this.level().isClientSide) {
            AttributeInstance movementSpeed = this.getAttribute(Attributes.MOVEMENT_SPEED);
            // Removing first lets setBaby be called repeatedly, including on every load, without
            // the same modifier being applied twice.
            movementSpeed.removeModifier(SPEED_MODIFIER_BABY);
            if (shouldBaby) {
                movementSpeed.addTransientModifier(SPEED_MODIFIER_BABY);
            }
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("IsBaby", this.isBaby());
        this.writeInventoryToTag(compound);
        if (this.chestPos != null) {
            compound.put("ChestPos", net.minecraft.nbt.NbtUtils.writeBlockPos(this.chestPos));
            compound.putString("ChestDim", this.chestDim);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // The transient speed modifier is not saved, so it is rebuilt here through setBaby.
        this.setBaby(compound.getBoolean("IsBaby"));
        this.readInventoryFromTag(compound);
        if (compound.contains("ChestPos")) {
            // readBlockPos yields an Optional, so an unreadable entry leaves chestPos unchanged.
            net.minecraft.nbt.NbtUtils.readBlockPos(compound, "ChestPos").ifPresent(this::setChestPos);
            if (compound.contains("ChestDim")) {
                // A missing dimension keeps the current value, which is the overworld on a fresh
                // entity.
                this.chestDim = compound.getString("ChestDim");
            }
        }
    }

    /**
     * Each non-empty slot is written as "Slot" plus its index inside a nested "DruidInventory"
     * tag, and empty slots are left out.
     */
    private void writeInventoryToTag(CompoundTag compound) {
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            ItemStack stack = this.inventory.getItem(i);
            if (!stack.isEmpty()) {
                tag.put("Slot" + i, stack.save(this.registryAccess()));
            }
        }
        compound.put("DruidInventory", tag);
    }

    private void readInventoryFromTag(CompoundTag compound) {
        net.minecraft.nbt.CompoundTag tag = compound.getCompound("DruidInventory");
        // Clearing first ensures that slots absent from the tag end up empty; a missing
        // "DruidInventory" tag reads as empty and clears everything.
        this.inventory.clearContent();
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            String key = "Slot" + i;
            if (tag.contains(key)) {
                int slot = i;
                // Keys beyond slot 26 are never read, and a stack that fails to parse leaves its
                // slot empty.
                net.minecraft.world.item.ItemStack.parse(this.registryAccess(), tag.getCompound(key)).ifPresent(stack -> this.inventory.setItem(slot, stack));
            }
        }
    }

    protected void dropAllInventory() {
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            ItemStack stack = this.inventory.getItem(i);
            if (!stack.isEmpty()) {
                // Stacks carrying Curse of Vanishing are deleted from the inventory; every other
                // non-empty stack is spawned in the world.
                if (net.minecraft.world.item.enchantment.EnchantmentHelper.getTagEnchantmentLevel(
                        this.registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT)
                                .getOrThrow(net.minecraft.world.item.enchantment.Enchantments.VANISHING_CURSE), stack) > 0) {
                    this.inventory.removeItemNoUpdate(i);
                } else {
                    this.spawnAtLocation(stack);
                }
            }
        }
    }

    @Override
    public ModMobType getGoetyMobType() {
        return ModMobType.UNDEAD;
    }

    protected boolean isSunSensitive() {
        return true;
    }

    @Override
    protected void dropEquipment() {
    }

    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // The inherited method is not called, so dropping the inventory is the only death drop
        // made here.
        this.dropAllInventory();
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemInHand = player.getItemInHand(hand);
        // Only the owner gets the druid-specific actions; anyone else goes straight to the
        // inherited handling.
        if (this.getTrueOwner() != null && player == this.getTrueOwner()) {
            // An empty main hand without sneaking opens the menu on the server, and both sides
            // report success.
            if (hand == InteractionHand.MAIN_HAND && itemInHand.isEmpty() && !player.isShiftKeyDown()) {
                if (player instanceof ServerPlayer serverPlayer) {
                    SkeletonDruidServantMenuProvider.openMenu(serverPlayer, this);
                }
                return InteractionResult.SUCCESS;
            }
            if (itemInHand.getItem() instanceof HoeItem) {
                ItemStack oldMain = this.getItemInHand(InteractionHand.MAIN_HAND);
                // One hoe is given to the druid, taken from the player unless in creative mode,
                // and the previous main-hand item goes back to the player or, if that fails, is
                // dropped at the druid.
                this.setItemSlot(EquipmentSlot.MAINHAND, itemInHand.copyWithCount(1));
                if (!player.getAbilities().instabuild) {
                    itemInHand.shrink(1);
                }
                if (!oldMain.isEmpty() && !player.getInventory().add(oldMain)) {
                    this.spawnAtLocation(oldMain);
                }
                this.playSound(SoundEvents.ITEM_PICKUP, 1.0F, 1.0F);
                return InteractionResult.SUCCESS;
            }
            if (itemInHand.getItem() instanceof ArmorItem && this.canWearArmor()) {
                // The inherited interaction runs first, and its result is passed in as an
                // argument.
                return ServantUtil.equipServantArmor(player, this, itemInHand, super.mobInteract(player, hand));
            }
            if (isPlantableSeed(itemInHand)) {
                // One seed per click; if storage is full the leftover is non-empty and handling
                // falls through to the waystone check and then to the inherited behaviour.
                ItemStack leftover = addToSeedSlots(itemInHand.copyWithCount(1));
                if (leftover.isEmpty()) {
                    if (!player.getAbilities().instabuild) {
                        itemInHand.shrink(1);
                    }
                    this.playSound(SoundEvents.ITEM_PICKUP, 1.0F, 1.0F);
                    if (this.level() instanceof ServerLevel serverLevel) {
                        for (int i = 0; i < 7; ++i) {
                            double motionX = this.random.nextGaussian() * 0.02D;
                            double motionY = this.random.nextGaussian() * 0.02D;
                            double motionZ = this.random.nextGaussian() * 0.02D;
                            // With a count of 0, each call spawns one particle and treats the
                            // three offsets as its velocity, scaled by 0.5.
                            serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER, this.getRandomX(1.0D), this.getRandomY() + 0.5D, this.getRandomZ(1.0D), 0, motionX, motionY, motionZ, 0.5D);
                        }
                    }
                    return InteractionResult.SUCCESS;
                }
            }
            if (itemInHand.getItem() instanceof WaystoneItem && WaystoneItem.isSameDimension(this, itemInHand)) {
                if (WaystoneItem.getBlockEntity(itemInHand, this.level()) instanceof ChestBlockEntity chestBlock) {
                    // Linking happens only on the server and only if the player may open that
                    // chest; on the client the click falls through to the inherited handling.
                    if (chestBlock.canOpen(player) && !this.level().isClientSide) {
                        BlockPos blockPos = WaystoneItem.getBlockPos(itemInHand);
                        if (blockPos != null) {
                            this.playSound(SoundEvents.ARROW_HIT_PLAYER, 1.0F, 0.45F);
                            this.setChestPos(blockPos);
                            this.setChestDim(this.level().dimension());
                            return InteractionResult.SUCCESS;
                        }
                        return InteractionResult.FAIL;
                    }
                }
            }
        }
        return super.mobInteract(player, hand);
    }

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

    @Override
    public void tick() {
        super.tick();
        Item current = this.getMainHandItem().getItem();
        // Item instances are registry singletons, so comparing references detects a change of item
        // type, not changes in count or components.
        if (current != lastWeaponItem) {
            lastWeaponItem = current;
            reassessWeaponGoal();
        }
    }
}
