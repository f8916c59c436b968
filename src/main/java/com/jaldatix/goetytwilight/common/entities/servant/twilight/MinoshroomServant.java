/*
 * Defines a natural-typed summoned servant that fights with a charge attack as well as plain melee
 * and holds a diamond minotaur axe it never drops. Two synced values drive it: a charging flag
 * exposed through ITFCharger, which doHurtTarget reads to add a shove and a sound, and an ordinal
 * indexing the Variant enum. The true owner can switch the variant by using the matching plant
 * block on it, which costs one item outside creative mode, and the variant is saved and loaded by
 * ordinal. Attributes come from the mod config at registration and again at spawn.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.api.entities.IMobTyped;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.init.ModMobType;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import twilightforest.entity.ITFCharger;
import twilightforest.entity.ai.goal.ChargeAttackGoal;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

/**
 * Minoshroom summon: charges like the minotaur and carries a diamond minotaur axe. Its variant
 * picks the plant it grows; the owner changes it by using that plant on it.
 */
public class MinoshroomServant extends Summoned implements IMobTyped, ITFCharger {
    /**
     * Synced to clients with the entity, so the client side can read the charge state as well as
     * the server.
     */
    private static final EntityDataAccessor<Boolean> CHARGING = SynchedEntityData.defineId(MinoshroomServant.class, EntityDataSerializers.BOOLEAN);
    /**
     * Holds the Variant ordinal rather than the enum, so the order of the Variant constants is
     * part of both the synced and the saved form.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(MinoshroomServant.class, EntityDataSerializers.INT);

    public MinoshroomServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    public ModMobType getGoetyMobType() {
        return ModMobType.NATURAL;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Charge at priority 2 outranks plain melee at 3; 1.5F is the speed passed to the charge
        // goal, and the melee goal runs when the charge goal is not running.
        this.goalSelector.addGoal(2, new ChargeAttackGoal(this, 1.5F, false));
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.MINOSHROOM_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.MINOSHROOM_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.MINOSHROOM_SERVANT_DAMAGE))
                .add(Attributes.KNOCKBACK_RESISTANCE, ModConfig.get(ModConfig.COMMON.MINOSHROOM_SERVANT_KNOCKBACK_RESISTANCE));
    }

    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.MINOSHROOM_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.MINOSHROOM_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.MINOSHROOM_SERVANT_DAMAGE));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.KNOCKBACK_RESISTANCE), ModConfig.get(ModConfig.COMMON.MINOSHROOM_SERVANT_KNOCKBACK_RESISTANCE));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        this.setConfigurableAttributes();
        // Equips the axe after attributes are set; the random source and difficulty passed along
        // are not used.
        this.populateDefaultEquipmentSlots(worldIn.getRandom(), difficultyIn);
        return data;
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(TFItems.DIAMOND_MINOTAUR_AXE.get()));
        // Drop chance 0 means the axe is never dropped on death.
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The parent's keys are defined first; each key here then gets its default, charging off
        // and the RED ordinal.
        super.defineSynchedData(builder);
        builder.define(CHARGING, false);
        builder.define(VARIANT, Variant.RED.ordinal());
    }

    public boolean isCharging() {
        return this.getEntityData().get(CHARGING);
    }

    public void setCharging(boolean charging) {
        this.getEntityData().set(CHARGING, charging);
    }

    public Variant getVariant() {
        // Maps the synced ordinal back through values(); for example, a stored 2 gives CRIMSON.
        return Variant.values()[this.getEntityData().get(VARIANT)];
    }

    public void setVariant(Variant variant) {
        this.getEntityData().set(VARIANT, variant.ordinal());
    }

    @Override
    public boolean doHurtTarget(Entity entity) {
        boolean hit = super.doHurtTarget(entity);
        // Only a landed hit made while the charging flag is set gets the shove and the attack
        // sound; a missed or uncharged hit just returns the plain result.
        if (hit && this.isCharging()) {
            // A charged hit throws the target one block of step along the facing and 0.35 up.
            entity.push(this.getDirection().getStepX(), 0.35D, this.getDirection().getStepZ());
            this.playSound(TFSounds.MINOSHROOM_ATTACK.get(), 1.0F, 1.0F);
        }
        return hit;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the true owner holding a block item can change the variant; anyone else, or any
        // other item, falls through to the default interaction.
        if (player == this.getTrueOwner() && stack.getItem() instanceof BlockItem blockItem) {
            for (Variant variant : Variant.values()) {
                // A plant matching the current variant does not count, so using the same mushroom
                // again costs nothing and falls through to super. Example: a RED minoshroom given
                // a warped fungus becomes WARPED.
                if (variant.block == blockItem.getBlock() && variant != this.getVariant()) {
                    // The change and the item cost happen only on the server, while SUCCESS is
                    // returned on both sides so neither falls through to super.
                    if (!this.level().isClientSide) {
                        this.setVariant(variant);
                        // Players with instabuild, as in creative mode, keep their item.
                        if (!player.getAbilities().instabuild) {
                            stack.shrink(1);
                        }
                    }
                    return InteractionResult.SUCCESS;
                }
            }
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Written as the ordinal under "Variant", the same form as the synced value.
        compound.putInt("Variant", this.getVariant().ordinal());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // A tag without the key reads as 0, which loads as RED.
        this.setVariant(Variant.values()[compound.getInt("Variant")]);
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return TFSounds.MINOSHROOM_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return TFSounds.MINOSHROOM_DEATH.get();
    }

    public Predicate<Entity> summonPredicate() {
        // Counts only minoshroom servants toward their own configured limit.
        return entity -> entity instanceof MinoshroomServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        return ModConfig.get(ModConfig.COMMON.MINOSHROOM_SERVANT_LIMIT);
    }

    /**
     * The plant a minoshroom grows; RED, the red mushroom, is the default.
     */
    public enum Variant {
        /**
         * Declaration order fixes the ordinals 0 to 5 used in the synced data and the save tag, so
         * adding or reordering constants changes which variant an existing save loads as.
         */
        RED(Blocks.RED_MUSHROOM),
        BROWN(Blocks.BROWN_MUSHROOM),
        CRIMSON(Blocks.CRIMSON_FUNGUS),
        WARPED(Blocks.WARPED_FUNGUS),
        FLOWER(Blocks.DANDELION),
        WITHER(Blocks.WITHER_ROSE);

        /**
         * The block the owner must use on the servant to pick this variant; mobInteract compares
         * it by identity with the held block item's block.
         */
        private final Block block;

        Variant(Block block) {
            this.block = block;
        }
    }
}
