/*
 * Defines the rider half of a goblin knight servant, with a synced, saved shield flag and a heavy
 * spear timer. hurt checks whether a blow with a causing entity comes from within 60 degrees of
 * the body's facing. If the shield is up, it passes that blow to takeHitOnShield, which blocks up
 * to 10 damage and breaks on anything heavier. When mounted, doHurtTarget starts the spear timer
 * instead of striking. tick counts the timer down on the server and calls landHeavySpear once,
 * which damages everything in a box ahead of and below the knight. Unmounted, it uses plain melee.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import twilightforest.init.TFSounds;

/**
 * The rider half of the goblin knight pair. Mounted on a LowerGoblinKnightServant it strikes with
 * a heavy spear, and its shield takes the blows that come from the front.
 */
public class UpperGoblinKnightServant extends Summoned {

    /**
     * Synced to clients and saved under hasShield. It is defined as true, so a new knight starts
     * shielded.
     */
    private static final EntityDataAccessor<Boolean> SHIELD = SynchedEntityData.defineId(UpperGoblinKnightServant.class, EntityDataSerializers.BOOLEAN);

    /**
     * The spear is raised for 60 ticks and lands when 20 are left. The mount holds still while
     * the timer runs (RiderSpearAttackGoal, canUpdateMove).
     */
    public static final int HEAVY_SPEAR_TIME = 60;
    /**
     * The timer value at which the blow lands. Starting from 60, that is 40 ticks after the thrust
     * begins, and the last 20 ticks hold off further attacks.
     */
    private static final int HEAVY_SPEAR_LANDS = 20;
    /**
     * A blow heavier than this breaks the shield and goes through.
     */
    private static final float SHIELD_BREAK_DAMAGE = 10.0F;

    /**
     * Ticks left in the current thrust, where 0 means none. It is counted down only on the server
     * and never saved, so a reload clears a thrust in progress.
     */
    private int heavySpearTimer;

    public UpperGoblinKnightServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * Same goal list as the wraith: float 0, melee 3, wander 6, and two look goals at 7 that share
     * the LOOK flag.
     */
    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.UPPER_GOBLIN_KNIGHT_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.UPPER_GOBLIN_KNIGHT_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.UPPER_GOBLIN_KNIGHT_SERVANT_DAMAGE));
    }

    /**
     * Re-applies the three configured attributes to this entity. It is called at spawn so the
     * values current then win over the type defaults.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.UPPER_GOBLIN_KNIGHT_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.UPPER_GOBLIN_KNIGHT_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.UPPER_GOBLIN_KNIGHT_SERVANT_DAMAGE));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        this.setConfigurableAttributes();
        return data;
    }

    /**
     * Registers the shield flag with a starting value of true, which holds until save data is
     * read.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SHIELD, true);
    }

    public boolean hasShield() {
        return this.getEntityData().get(SHIELD);
    }

    /**
     * Any value above 0 means a thrust is raised or recovering.
     */
    public int getHeavySpearTimer() {
        return this.heavySpearTimer;
    }

    /**
     * Returns true when the shield took the blow, so the caller cancels it.
     */
    public boolean takeHitOnShield(DamageSource source, float amount) {
        // A blow of exactly 10 is still blocked, while 10.5 breaks the shield. The false return
        // then lets hurt pass the full amount through.
        if (amount > SHIELD_BREAK_DAMAGE) {
            this.playSound(TFSounds.SHIELD_BREAK.get(), 1.0F, 1.0F);
            // Cleared on the synced flag so clients and later hurt calls see the shield gone.
            // Within this class, only loading save data sets it again.
            this.getEntityData().set(SHIELD, false);
            return false;
        }
        return true;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // getEntity is the causing entity, so for a projectile the angle is measured to its
        // shooter, not to the projectile. Damage with no causing entity, such as a fall or fire,
        // never meets the shield.
        Entity attacker = source.getEntity();
        if (attacker != null && this.hasShield()) {
            // Yaw from this knight toward the attacker; within 60 degrees of the body's facing the
            // blow comes from the front.
            float angle = (float) (Mth.atan2(attacker.getZ() - this.getZ(), attacker.getX() - this.getX()) * 180.0D / Math.PI) - 90.0F;
            // Example: an attacker due south (+z) gives atan2 90, minus 90 is yaw 0. With body yaw
            // 0 the difference is 0, a front hit. An attacker due north gives -180 and a
            // difference of 180, a back hit. The && calls takeHitOnShield only for front hits.
            if (Math.abs(Mth.wrapDegrees(angle - this.yBodyRot)) < 60.0F && this.takeHitOnShield(source, amount)) {
                return false;
            }
        }
        return super.hurt(source, amount);
    }

    @Override
    public boolean doHurtTarget(Entity entity) {
        // While a thrust is raised or recovering, no other attack happens, mounted or not.
        if (this.heavySpearTimer > 0) {
            return false;
        }
        // Mounted, every blow is a heavy spear thrust: it is raised now and lands in tick.
        if (this.isPassenger()) {
            // Returns false because no damage is dealt yet; the damage comes later from
            // landHeavySpear, called in tick.
            this.heavySpearTimer = HEAVY_SPEAR_TIME;
            return false;
        }
        return super.doHurtTarget(entity);
    }

    @Override
    public void tick() {
        super.tick();
        // The decrement comes before the compare, so the spear lands on the tick the counter goes
        // from 21 to 20. That happens exactly once per thrust, and the counter then runs on to 0.
        if (!this.level().isClientSide && this.heavySpearTimer > 0 && --this.heavySpearTimer == HEAVY_SPEAR_LANDS) {
            this.landHeavySpear();
        }
    }

    /**
     * The spear sweeps two blocks ahead, the reach at which the mount has its rider strike. Every
     * living thing there down to the ground, other than allies and the mount, takes the attack
     * damage.
     */
    private void landHeavySpear() {
        float yaw = this.getYRot() * Mth.DEG_TO_RAD;
        // Example: yaw 0 gives the vector (0, -2, 2), stretching the box 2 blocks toward +z and 2
        // down. Yaw 90 gives (-2, -2, 0), toward -x.
        AABB area = this.getBoundingBox().expandTowards(new Vec3(-Mth.sin(yaw) * 2.0F, -2.0D, Mth.cos(yaw) * 2.0F));
        // Read at landing time, so config and any modifiers active at that moment decide the
        // damage.
        float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // Each matching entity in the box is hurt once per landing. The knight itself, its vehicle
        // and its allies are filtered out before any damage.
        for (LivingEntity living : this.level().getEntitiesOfClass(LivingEntity.class, area, living -> living != this && living != this.getVehicle() && !MobUtil.areAllies(this, living))) {
            living.hurt(this.damageSources().mobAttack(this), damage);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("hasShield", this.hasShield());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // getBoolean gives false for a missing key, so a save without hasShield loads the knight
        // shieldless.
        this.getEntityData().set(SHIELD, compound.getBoolean("hasShield"));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // Uses Twilight Forest's goblin knight sounds for ambient, hurt and death.
        return TFSounds.GOBLIN_KNIGHT_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return TFSounds.GOBLIN_KNIGHT_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return TFSounds.GOBLIN_KNIGHT_DEATH.get();
    }

    public Predicate<Entity> summonPredicate() {
        // Upper knights, lower knights and block chain goblins all match alike and share the one
        // goblin limit below.
        return entity -> entity instanceof UpperGoblinKnightServant || entity instanceof LowerGoblinKnightServant || entity instanceof BlockChainGoblinServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        // The owner is not read; the cap is the shared goblin value from config.
        return ModConfig.get(ModConfig.COMMON.GOBLIN_SERVANT_LIMIT);
    }
}
