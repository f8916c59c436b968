/*
 * Defines a summoned beetle servant that grabs its melee target and carries it in front of its
 * jaws. Its goals put a charge attack ahead of plain melee. Attributes come from common config,
 * once when the type's attributes are built and again at spawn. A hit seats the target as a
 * passenger unless one is already held. The engine then places that passenger through
 * positionRider and getRiderPosition, which adds the offset from getPassengerAttachmentPoint to
 * the beetle's position, while aiStep keeps the beetle looking at the rider.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.api.entities.IMobTyped;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.init.ModMobType;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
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
import net.minecraft.world.phys.Vec3;

import twilightforest.data.tags.EntityTagGenerator;
import twilightforest.entity.ai.goal.ChargeAttackGoal;
import twilightforest.init.TFDamageTypes;
import twilightforest.init.TFSounds;

public class PinchBeetleServant extends Summoned implements IMobTyped {

    public PinchBeetleServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void registerGoals() {
        // Parent goals are added first. Lower priority numbers win, so floating outranks charging
        // and charging outranks the plain melee attack.
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new ChargeAttackGoal(this, 1.5F, false));
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder registerAttributes() {
        // The config values read here become the type's default attributes; finalizeSpawn later
        // applies the current config values to each new servant through setConfigurableAttributes.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.PINCH_BEETLE_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.PINCH_BEETLE_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.PINCH_BEETLE_SERVANT_DAMAGE))
                .add(Attributes.ARMOR, ModConfig.get(ModConfig.COMMON.PINCH_BEETLE_SERVANT_ARMOR));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        // Runs after the parent's spawn setup, so the configured base values are the last ones
        // applied at spawn.
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        this.setConfigurableAttributes();
        return data;
    }

    /**
     * Uses the same four config keys as registerAttributes, so the registered defaults and the
     * values set at spawn come from one source.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH),
                ModConfig.get(ModConfig.COMMON.PINCH_BEETLE_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED),
                ModConfig.get(ModConfig.COMMON.PINCH_BEETLE_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE),
                ModConfig.get(ModConfig.COMMON.PINCH_BEETLE_SERVANT_DAMAGE));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ARMOR),
                ModConfig.get(ModConfig.COMMON.PINCH_BEETLE_SERVANT_ARMOR));
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return TFSounds.PINCH_BEETLE_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return TFSounds.PINCH_BEETLE_DEATH.get();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Only the first passenger is tracked, and the turn limits of 100 degrees make the head
        // swing onto the rider almost at once.
        if (!this.getPassengers().isEmpty()) {
            this.getLookControl().setLookAt(this.getPassengers().get(0), 100.0F, 100.0F);
        }
    }

    @Override
    public boolean doHurtTarget(Entity entity) {
        // A beetle that already holds something only deals damage. Otherwise the target is pulled
        // off its mount and seated on the beetle, unless the mount's type carries the tag that
        // blocks snatching; passing true to startRiding forces the mount past the usual riding
        // checks.
        if (this.getPassengers().isEmpty()) {
            Entity vehicle = entity.getVehicle();
            if (vehicle == null || !vehicle.getType().is(EntityTagGenerator.RIDES_OBSTRUCT_SNATCHING)) {
                entity.stopRiding();
                entity.startRiding(this, true);
            }
        }

        // The clamp deals the full attack damage as its own damage source before
        // super.doHurtTarget applies the normal attack. With 4 attack damage, for example, the
        // target takes 4 clamped plus 4 regular damage, before armor.
        entity.hurt(TFDamageTypes.getEntityDamageSource(this.level(), TFDamageTypes.CLAMPED, this), (float)this.getAttributeValue(Attributes.ATTACK_DAMAGE));
        // The clamp hit's invulnerability is cleared, so that the regular hit lands as well.
        entity.invulnerableTime = 0;

        return super.doHurtTarget(entity);
    }

    @Override
    public void positionRider(Entity passenger, MoveFunction callback) {
        // Ignores the default placement and puts the passenger at the spot computed for the first
        // passenger.
        if (!this.getPassengers().isEmpty()) {
            Vec3 riderPos = this.getRiderPosition();
            callback.accept(passenger, riderPos.x(), riderPos.y(), riderPos.z());
        }
    }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float partialTick) {
        // 乘客在甲虫前方
        double yOffset = 0.65D;
        float distance = 0.75F; // 乘客距离甲虫的距离

        // Adding 90 degrees to yaw turns cos and sin into the facing vector (-sin yaw, cos yaw).
        // At yaw 0 the beetle faces +z, giving x = cos 90° × 0.75 = 0 and z = sin 90° × 0.75 =
        // 0.75.
        double xOffset = Math.cos((this.getYRot() + 90.0F) * Math.PI / 180.0D) * distance;
        double zOffset = Math.sin((this.getYRot() + 90.0F) * Math.PI / 180.0D) * distance;

        return new Vec3(xOffset, yOffset, zOffset);
    }

    private Vec3 getRiderPosition() {
        if (!this.getPassengers().isEmpty()) {
            Entity rider = this.getPassengers().get(0);
            Vec3 attachment = this.getPassengerAttachmentPoint(rider, this.getDimensions(Pose.STANDING), 1.0F);
            // The attachment offset is relative, so it is added to the beetle's current
            // coordinates to get a world position.
            return new Vec3(this.getX() + attachment.x(), this.getY() + attachment.y(), this.getZ() + attachment.z());
        }
        // With no passenger, this falls back to the beetle's own position.
        return new Vec3(this.getX(), this.getY(), this.getZ());
    }

    public boolean canRiderInteract() {
        return true;
    }

    public ModMobType getGoetyMobType() {
        return ModMobType.ARTHROPOD;
    }

    public Predicate<Entity> summonPredicate() {
        // Matches all three beetle servant types, which pairs with the single beetle limit that
        // getSummonLimit reads from config.
        return entity -> entity instanceof FireBeetleServant || entity instanceof SlimeBeetleServant || entity instanceof PinchBeetleServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        return ModConfig.get(ModConfig.COMMON.BEETLE_SERVANT_LIMIT);
    }
}
