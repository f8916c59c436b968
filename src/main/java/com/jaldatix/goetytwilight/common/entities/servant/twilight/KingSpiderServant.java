/*
 * Defines a rideable spider servant that takes its stats from the mod config and has an upgraded
 * state. When upgraded it gains health and damage, grows by a factor of 1.2 and adds weakness to
 * its hits. Spawn finalization and every change of the upgrade flag go through
 * setConfigurableAttributes, which writes the config bases and then the upgrade bonuses. A synced
 * autonomous flag and a mob-config switch decide in getControllingPassenger who steers, and
 * travel, getRiddenInput and tickRidden turn a player rider's input and facing into movement. The
 * owner mounts or ejects passengers through mobInteract, and the summon limit counts only servants
 * of this class.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.api.entities.IAutoRideable;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.entities.ally.spider.SpiderServant;
import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

import org.jetbrains.annotations.Nullable;

import twilightforest.init.TFSounds;

public class KingSpiderServant extends SpiderServant implements IAutoRideable {
    
    // 自动模式数据访问器
    private static final net.minecraft.network.syncher.EntityDataAccessor<Boolean> AUTO_MODE = 
        net.minecraft.network.syncher.SynchedEntityData.defineId(KingSpiderServant.class, net.minecraft.network.syncher.EntityDataSerializers.BOOLEAN);
    // 升级后额外属性（统一）
    private static final double UPGRADE_HEALTH_BONUS = 10.0D;
    /**
     * Added to the configured base damage, not multiplied: a configured damage of 6 becomes 10
     * once upgraded.
     */
    private static final double UPGRADE_DAMAGE_BONUS = 4.0D;
    // 升级后的体型缩放
    private static final float UPGRADE_SCALE = 1.2F;
    
    public KingSpiderServant(EntityType<? extends SpiderServant> type, Level worldIn) {
        super(type, worldIn);
    }
    
    /**
     * Attribute defaults read straight from the config when attributes are built; finalizeSpawn
     * writes the config values again on every spawn.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.KING_SPIDER_SERVANT_HEALTH))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.KING_SPIDER_SERVANT_DAMAGE))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.KING_SPIDER_SERVANT_SPEED));
    }
    
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn) {
        // Super runs first so that the config values written next replace any base values it set.
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        setConfigurableAttributes();
        return data;
    }

    /**
     * Writes the configured base health, damage and speed, then lets applyUpgradeAttributes
     * overwrite health and damage when upgraded; speed never gets a bonus. It runs on spawn and on
     * each change of the upgrade flag, so both directions end on config values: upgrading gives
     * config plus bonus, and downgrading resets to the bare config.
     */
    public void setConfigurableAttributes() {
        // 应用配置攻击力与生命值（基准）
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.KING_SPIDER_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.KING_SPIDER_SERVANT_DAMAGE));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.KING_SPIDER_SERVANT_SPEED));

        // Must come after the base writes, or the bare config values would replace the bonuses.
        applyUpgradeAttributes();
    }

    /**
     * Sets base values outright instead of adding to them, so repeated calls never stack bonuses:
     * with a configured health of 30 it always yields 40.
     */
    private void applyUpgradeAttributes() {
        if (this.isUpgraded()) {
            AttributeInstance health = this.getAttribute(Attributes.MAX_HEALTH);
            if (health != null) {
                health.setBaseValue(ModConfig.get(ModConfig.COMMON.KING_SPIDER_SERVANT_HEALTH) + UPGRADE_HEALTH_BONUS);
            }
            AttributeInstance damage = this.getAttribute(Attributes.ATTACK_DAMAGE);
            if (damage != null) {
                damage.setBaseValue(ModConfig.get(ModConfig.COMMON.KING_SPIDER_SERVANT_DAMAGE) + UPGRADE_DAMAGE_BONUS);
            }
        }
    }

    // 刷新升级后的属性与体型
    @Override
    public void setUpgraded(boolean upgraded) {
        // Reads the old flag before super changes it, so the refresh below runs only on a real
        // transition; setting the same value twice leaves attributes and health untouched.
        boolean wasUpgraded = this.isUpgraded();
        super.setUpgraded(upgraded);
        if (wasUpgraded != upgraded) {
            this.setConfigurableAttributes();
            // Recomputes the hitbox so it follows the new getScale value.
            this.refreshDimensions();
            if (upgraded) {
                // Only an upgrade heals to full, so the raised maximum starts filled; a downgrade
                // keeps the current health.
                this.setHealth(this.getMaxHealth());
            }
        }
    }

    // 体型缩放
    public float getScale() {
        // 1.2 while upgraded and 1.0 otherwise; getPassengerAttachmentPoint applies the same
        // factor.
        return this.isUpgraded() ? UPGRADE_SCALE : 1.0F;
    }

    // 升级：攻击附带虚弱I
    @Override
    public boolean doHurtTarget(Entity target) {
        boolean hit = super.doHurtTarget(target);
        // Weakness is added only after a hit that super reports as landed, only while upgraded and
        // only on living targets. 100 ticks is five seconds, amplifier 0 is level I, and passing
        // this names the spider as the source.
        if (hit && this.isUpgraded() && target instanceof LivingEntity living) {
            living.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0), this);
        }
        return hit;
    }
    
    @Override
    protected SoundEvent getAmbientSound() {
        return TFSounds.KING_SPIDER_AMBIENT.get();
    }
    
    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return TFSounds.KING_SPIDER_HURT.get();
    }
    
    @Override
    protected SoundEvent getDeathSound() {
        return TFSounds.KING_SPIDER_DEATH.get();
    }
    
    @Override
    protected void playStepSound(BlockPos pos, BlockState blockIn) {
        this.playSound(TFSounds.KING_SPIDER_STEP.get(), 0.15F, 1.0F);
    }
    
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Registers the autonomous flag as synced data starting at false, so a new spider follows
        // a player rider's steering until the flag is toggled.
        builder.define(AUTO_MODE, false);
    }
    
    /**
     * 设置自动模式
     */
    public void setAutonomous(boolean autonomous) {
        // Keeps the flag in synced data so clients see it. Turning it on plays a cue and forces
        // wandering on and staying off; turning it off only clears the flag and leaves wander and
        // stay as they were.
        this.getEntityData().set(AUTO_MODE, autonomous);
        if (autonomous) {
            this.playSound(SoundEvents.ARROW_HIT_PLAYER);
            if (!this.isWandering()) {
                this.setWandering(true);
                this.setStaying(false);
            }
        }
    }
    
    /**
     * 检查自动模式
     */
    public boolean isAutonomous() {
        return this.getEntityData().get(AUTO_MODE);
    }
    
    /**
     * 获取控制乘客
     */
    @Nullable
    public LivingEntity getControllingPassenger() {
        // Decides who steers. Nobody steers when AI is off. A mob passenger steers only when the
        // ServantRideAutonomous config is false. Any other living passenger, such as a player,
        // steers only while the spider is not autonomous. Returning null leaves movement to the
        // spider's own AI.
        if (!isNoAi()) {
            Entity passenger = this.getFirstPassenger();
            if (passenger instanceof Mob mob) {
                if (MobsConfig.ServantRideAutonomous.get()) {
                    return null;
                } else {
                    return mob;
                }
            } else if (passenger instanceof LivingEntity living && !isAutonomous()) {
                return living;
            }
        }
        return null;
    }
    
    @Override
    public boolean isControlledByLocalInstance() {
        // Ties local control to isEffectiveAi alone, whoever is riding.
        return this.isEffectiveAi();
    }
    
    @Override
    protected void tickRidden(Player rider, Vec3 travelVec) {
        super.tickRidden(rider, travelVec);
        // Faces the rider's yaw and half their pitch, then copies the yaw into head, body and
        // previous yaw so the body does not lag behind the view.
        this.setRot(rider.getYRot(), rider.getXRot() * 0.5F);
        float yaw = this.getYRot();
        this.yHeadRot = yaw;
        this.yBodyRot = yaw;
        this.yRotO = yaw;
    }
    
    @Override
    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        // Strafing is halved and forward input passes through unchanged, but backward input is
        // quartered, so a zza of -1 gives -0.25; zero stays zero and vertical input is always 0.
        float strafe = player.xxa * 0.5F;
        float forward = player.zza;
        if (forward <= 0.0F) {
            forward *= 0.25F;
        }
        return new Vec3(strafe, 0.0D, forward);
    }
    
    @Override
    protected float getRiddenSpeed(Player player) {
        // Ridden speed equals the movement-speed attribute, so the configured speed applies
        // whether or not the spider is ridden.
        return (float)this.getAttributeValue(Attributes.MOVEMENT_SPEED);
    }
    
    @Override
    protected void doPlayerRide(Player player) {
        // Only the server starts the ride, and the player first takes the spider's facing so the
        // view does not jump on mounting.
        if (!this.level().isClientSide) {
            player.setYRot(this.getYRot());
            player.setXRot(this.getXRot());
            player.startRiding(this);
        }
    }
    
    @Override
    public void travel(Vec3 travelVector) {
        if (this.isAlive()) {
            LivingEntity controller = this.getControllingPassenger();
            // The rider branch runs only for a Player controller while not autonomous; every other
            // case uses the plain travel in the else branch.
            if (this.isVehicle() && controller instanceof Player riddenByEntity && !this.isAutonomous()) {
                this.setYRot(controller.getYRot());
                this.yRotO = this.getYRot();
                this.setXRot(controller.getXRot() * 0.5F);
                this.setRot(this.getYRot(), this.getXRot());
                this.yBodyRot = this.getYRot();
                this.yHeadRot = this.yBodyRot;
                
                // Rising applies in water deeper than the jump threshold, in any lava, or in any
                // swimmable fluid above that threshold; vertical speed is set to 0.04 so a ridden
                // spider keeps surfacing.
                if (isInWater() && getFluidTypeHeight(NeoForgeMod.WATER_TYPE.value()) > getFluidJumpThreshold() || isInLava() || isInFluidType((fluidType, height) -> canSwimInFluidType(fluidType) && height > getFluidJumpThreshold())) {
                    Vec3 movement = this.getDeltaMovement();
                    this.setDeltaMovement(movement.x, 0.04F, movement.z);
                    this.hasImpulse = true;
                    
                    // With forward input a small push along the facing is added, 0.4 × 0.04 =
                    // 0.016 per tick: at yaw 0 the push is (0, 0, 0.016), and at yaw 90 it is
                    // (-0.016, 0, 0).
                    if (travelVector.z > 0.0D) {
                        float sinYaw = Mth.sin(this.getYRot() * Mth.DEG_TO_RAD);
                        float cosYaw = Mth.cos(this.getYRot() * Mth.DEG_TO_RAD);
                        this.setDeltaMovement(this.getDeltaMovement().add(-0.4F * sinYaw * 0.04F, 0.0D, 0.4F * cosYaw * 0.04F));
                    }
                }
                
                // Speed must be set before super.travel, which uses it for the player-driven move.
                this.setSpeed(this.getRiddenSpeed(riddenByEntity));
                super.travel(travelVector);
                // Clearing lerpSteps drops any pending position interpolation so it does not fight
                // the rider-driven move, and the animation call keeps the legs moving in step.
                this.lerpSteps = 0;
                this.calculateEntityAnimation(false);
            } else {
                super.travel(travelVector);
            }
        }
    }
    
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (!this.level().isClientSide) {
            // Only the true owner, on the server, gets ride handling; everyone else, crouching
            // owners and client calls go to super.
            if (this.getTrueOwner() != null && player == this.getTrueOwner()) {
                ItemStack stack = player.getItemInHand(hand);
                if (!player.isCrouching()) {
                    // A first passenger other than the owner is dismounted, so one click ejects it
                    // and a second click mounts.
                    if (this.getFirstPassenger() != null && this.getFirstPassenger() != player) {
                        this.getFirstPassenger().stopRiding();
                        return InteractionResult.SUCCESS;
                    } else {
                        // Mounting needs an empty hand; with any item held the click falls through
                        // to super.
                        if (stack.isEmpty() && !(stack.getItem() instanceof IWand)) {
                            this.doPlayerRide(player);
                            return InteractionResult.SUCCESS;
                        }
                    }
                }
            }
        }
        return super.mobInteract(player, hand);
    }
    
    @Override
    public boolean onClimbable() {
        // Wall climbing happens only while carrying a passenger and pressing into a wall; without
        // a passenger this returns false.
        return this.isVehicle() ? this.horizontalCollision : false;
    }
    
    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity entity, EntityDimensions dimensions, float partialTick) {
        float scale = this.isUpgraded() ? UPGRADE_SCALE : 1.0F;
        // The seat sits at the top of the hitbox times the upgrade scale: with a height of 1.0 the
        // rider sits at 1.0, or 1.2 when upgraded.
        return new Vec3(0D, dimensions.height() * 1.0F * scale, 0D);
    }
    
    @Override
    public java.util.function.Predicate<Entity> summonPredicate() {
        return (mob) -> {
            // Only servants of this class count toward the summon limit.
            return mob instanceof KingSpiderServant;
        };
    }
    
    @Override
    public int getSummonLimit(LivingEntity owner) {
        // The cap is read from the config on each call, so a config change applies at the next
        // check.
        return ModConfig.get(ModConfig.COMMON.KING_SPIDER_SERVANT_LIMIT);
    }
}
