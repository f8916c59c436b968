/*
 * The lower half of a summoned goblin knight, which serves as the mount for an
 * UpperGoblinKnightServant rider. An armour flag is kept in synced entity data and saved as
 * "hasArmor". It controls a +17 armour modifier and the muffled sound set, and a hit from behind
 * breaks it; clients show the break through entity event 5. While carrying an upper knight, it
 * passes its melee to the rider and lets the rider's shield take frontal hits. It also holds back
 * melee and reports blocked movement during the rider's heavy spear timer, and steers toward the
 * target itself. Without a rider, it periodically picks up a free upper knight that has the same
 * owner.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.common.entities.ai.goal.GoblinKnightFindMountGoal;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import twilightforest.init.TFSounds;

public class LowerGoblinKnightServant extends Summoned {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(LowerGoblinKnightServant.class);
    
    private static final EntityDataAccessor<Boolean> ARMOR = SynchedEntityData.defineId(LowerGoblinKnightServant.class, EntityDataSerializers.BOOLEAN);
    
    /**
     * The +17 applies only while the armour flag is set. As a transient modifier it is not saved
     * with the attributes, so readAdditionalSaveData restores it from the hasArmor tag instead.
     */
    private static final AttributeModifier ARMOR_MODIFIER = new AttributeModifier(ResourceLocation.withDefaultNamespace("armor_boost"), 17.0D, AttributeModifier.Operation.ADD_VALUE);
    
    public LowerGoblinKnightServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
        // The armoured state is forced on at construction, overriding the synced default of false;
        // loading a saved knight later overwrites it.
        setHasArmor(true);
    }
    
    @Override
    protected void registerGoals() {
        super.registerGoals();
        
        this.goalSelector.addGoal(0, new RiderSpearAttackGoal(this));
        this.goalSelector.addGoal(1, new FloatGoal(this));
        
        this.goalSelector.addGoal(2, new GoblinKnightFindMountGoal(this, 1.0D));
        
        // Melee is vetoed while an upper knight rider's heavy spear timer is positive; without
        // such a rider this acts as a plain melee goal.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0D, false) {
            @Override
            public boolean canUse() {
                if (LowerGoblinKnightServant.this.isVehicle() && 
                    LowerGoblinKnightServant.this.getPassengers().get(0) instanceof UpperGoblinKnightServant upper) {
                    if (upper.getHeavySpearTimer() > 0) {
                        return false;
                    }
                }
                return super.canUse();
            }
            
            @Override
            public boolean canContinueToUse() {
                return super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.LOWER_GOBLIN_KNIGHT_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.LOWER_GOBLIN_KNIGHT_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.LOWER_GOBLIN_KNIGHT_SERVANT_DAMAGE));
    }
    
    /**
     * Re-reads the same three config entries and writes them as base values. finalizeSpawn calls
     * it, so a newly spawned knight gets whatever ModConfig returns at spawn rather than the
     * values read when its attributes were registered.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.LOWER_GOBLIN_KNIGHT_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.LOWER_GOBLIN_KNIGHT_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.LOWER_GOBLIN_KNIGHT_SERVANT_DAMAGE));
    }
    
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(ARMOR, false);
    }
    
    public boolean hasArmor() {
        return getEntityData().get(ARMOR);
    }
    
    /**
     * On the client only the synced flag changes, while the server also keeps the armour modifier
     * in step. The hasModifier check stops a second call with true from adding the modifier twice.
     */
    private void setHasArmor(boolean armor) {
        getEntityData().set(ARMOR, armor);
        if (!level().isClientSide()) {
            if (armor) {
                if (!Objects.requireNonNull(this.getAttribute(Attributes.ARMOR)).hasModifier(ARMOR_MODIFIER.id())) {
                    Objects.requireNonNull(this.getAttribute(Attributes.ARMOR)).addTransientModifier(ARMOR_MODIFIER);
                }
            } else {
                Objects.requireNonNull(this.getAttribute(Attributes.ARMOR)).removeModifier(ARMOR_MODIFIER);
            }
        }
    }
    
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("hasArmor", hasArmor());
    }
    
    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // A tag without hasArmor reads as false, so such a knight loads unarmoured and without the
        // modifier.
        setHasArmor(compound.getBoolean("hasArmor"));
    }
    
    @Override
    protected SoundEvent getAmbientSound() {
        // While armoured, each of the three sounds uses its muffled variant.
        return hasArmor() ? TFSounds.GOBLIN_KNIGHT_MUFFLED_AMBIENT.get() : TFSounds.GOBLIN_KNIGHT_AMBIENT.get();
    }
    
    @Override
    protected SoundEvent getDeathSound() {
        return hasArmor() ? TFSounds.GOBLIN_KNIGHT_MUFFLED_DEATH.get() : TFSounds.GOBLIN_KNIGHT_DEATH.get();
    }
    
    @Override
    protected SoundEvent getHurtSound(DamageSource damageSourceIn) {
        return hasArmor() ? TFSounds.GOBLIN_KNIGHT_MUFFLED_HURT.get() : TFSounds.GOBLIN_KNIGHT_HURT.get();
    }
    
    @Override
    public boolean hurt(DamageSource source, float amount) {
        Entity attacker = null;
        if (source.getEntity() != null) {
            attacker = source.getEntity();
        }
        
        if (attacker != null) {
            double dx = this.getX() - attacker.getX();
            double dz = this.getZ() - attacker.getZ();
            // angle is the yaw that points from the attacker through this mob, so a difference
            // near 0 or 360 means the hit came from behind, and a difference near 180 means the
            // mob faces the attacker. For example, with a body yaw of 0 (facing +z) and the
            // attacker one block toward +z, dx is 0 and dz is -1. That gives atan2 of -90 degrees,
            // an angle of -180 and a difference of 180, which is a frontal hit.
            float angle = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
            float difference = Mth.abs((this.yBodyRot - angle) % 360.0F);
            
            UpperGoblinKnightServant upper = null;
            if (this.isVehicle() && this.getPassengers().get(0) instanceof UpperGoblinKnightServant rider) {
                upper = rider;
            }
            
            // A frontal hit, with a difference between 150 and 230, goes to the rider's shield
            // first. If takeHitOnShield returns true, the hit is cancelled and neither the armour
            // nor the health changes.
            if (upper != null && upper.hasShield() && difference > 150 && difference < 230) {
                if (upper.takeHitOnShield(source, amount)) {
                    return false;
                }
            }
            
            // A hit from behind, within 60 degrees of 0 or 360, removes the armour before
            // super.hurt runs, so this same hit already lands without the +17 armour.
            if (hasArmor() && (difference > 300 || difference < 60)) {
                breakArmor();
            }
        }
        
        return super.hurt(source, amount);
    }
    
    private void breakArmor() {
        // Clients handle event 5 in handleEntityEvent to show the chestplate particles; the flag
        // itself reaches them through synced data.
        this.level().broadcastEntityEvent(this, (byte) 5);
        setHasArmor(false);
    }
    
    @Override
    public boolean doHurtTarget(Entity entity) {
        // While any living passenger rides it, the rider's doHurtTarget decides the attack instead
        // of this mob's own.
        if (this.isVehicle() && this.getPassengers().get(0) instanceof LivingEntity rider) {
            return rider.doHurtTarget(entity);
        }
        return super.doHurtTarget(entity);
    }
    
    /**
     * These three have empty bodies, and dropAllDeathLoot below is overridden empty as well, so
     * the death-drop step produces nothing for this mob.
     */
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }
    
    protected void dropFromLootTable(DamageSource source, boolean hitByPlayer) {
    }
    
    protected void dropEquipment() {
    }
    
    @OnlyIn(Dist.CLIENT)
    @Override
    public void handleEntityEvent(byte id) {
        if (id == 5) {
            ItemStack chestplate = new ItemStack(Items.IRON_CHESTPLATE);
            // Item drops do nothing on the client, so the broken armour shows as item particles.
            for (int i = 0; i < 3; i++) {
                this.level().addParticle(new ItemParticleOption(ParticleTypes.ITEM, chestplate), this.getX(), this.getY() + 1.0, this.getZ(), 0.0, 0.0, 0.0);
            }
        } else {
            super.handleEntityEvent(id);
        }
    }
    
    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
    }
    
    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor accessor, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data) {
        data = super.finalizeSpawn(accessor, difficulty, reason, data);
        this.setConfigurableAttributes();
        return data;
    }
    
    /**
     * Each of these five command flags returns true unconditionally.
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
        if (this.isVehicle() && this.getPassengers().size() > 0 
            && this.getPassengers().get(0) instanceof UpperGoblinKnightServant upper) {
            
            // Movement counts as blocked only while the rider's heavy spear timer is strictly
            // between 0 and HEAVY_SPEAR_TIME; at 0 or at the full value this returns true.
            if (upper.getHeavySpearTimer() > 0 && upper.getHeavySpearTimer() < UpperGoblinKnightServant.HEAVY_SPEAR_TIME) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void positionRider(Entity passenger, Entity.MoveFunction callback) {
        super.positionRider(passenger, callback);
        if (passenger instanceof UpperGoblinKnightServant rider) {
            rider.setYBodyRot(this.getYRot());
            rider.setYHeadRot(this.getYRot());
            rider.setYRot(this.getYRot());
            // On each positioning pass the rider turns to the mount's yaw and copies its no-AI
            // state, so switching off this mob's AI also switches off the rider's.
            rider.setNoAi(this.isNoAi());
        }
    }
    
    @Override
    public void tick() {
        super.tick();
        
        // On the server, while carrying no one, this checks every 100 ticks for upper knights
        // within 8 blocks of its bounding box that are alive and not riding anything. The first
        // one that shares its owner mounts it, and the break keeps it to one rider.
        if (!level().isClientSide() && isAlive() && !isVehicle() && this.getPassengers().isEmpty()) {
            if (this.tickCount % 100 == 0) {
                List<UpperGoblinKnightServant> nearbyUppers = level().getEntitiesOfClass(
                    UpperGoblinKnightServant.class, 
                    this.getBoundingBox().inflate(8.0)
                );
                
                for (UpperGoblinKnightServant upper : nearbyUppers) {
                    if (upper.isAlive() && !upper.isPassenger()) {
                        boolean sameOwner = false;
                        // Owners match when both report the same non-null true-owner entity.
                        // Failing that, equal non-null owner ids still count as a match.
                        if (this.getTrueOwner() != null && upper.getTrueOwner() == this.getTrueOwner()) {
                            sameOwner = true;
                        } else if (this.getOwnerId() != null && upper.getOwnerId() != null && 
                                  this.getOwnerId().equals(upper.getOwnerId())) {
                            sameOwner = true;
                        }
                        
                        if (sameOwner) {
                            upper.startRiding(this);
                            break;
                        }
                    }
                }
            }
        }
    }
    
    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        
        // While ridden, every tenth tick the mount paths toward its target at speed 1.0 when it is
        // more than 1.5 blocks away. At 2.0 blocks or closer it triggers the rider's attack
        // directly, but only if the rider's AI is on and it has the same target. The ranges
        // overlap, so between 1.5 and 2.0 blocks it both moves and has the rider strike.
        if (this.isVehicle() && this.getPassengers().size() > 0) {
            if (this.tickCount % 10 == 0) {
                if (this.getTarget() != null && this.distanceTo(this.getTarget()) > 1.5) {
                    this.getNavigation().moveTo(this.getTarget(), 1.0D);
                }
                
                if (this.getTarget() != null && this.distanceTo(this.getTarget()) <= 2.0) {
                    if (this.getPassengers().size() > 0 && this.getPassengers().get(0) instanceof UpperGoblinKnightServant upper) {
                        if (!upper.isNoAi() && upper.getTarget() == this.getTarget()) {
                            upper.doHurtTarget(this.getTarget());
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Matches upper, lower and block-chain goblin servants alike, alongside getSummonLimit, which
     * reads GOBLIN_SERVANT_LIMIT from the config.
     */
    public Predicate<Entity> summonPredicate() {
        return (entity) -> entity instanceof UpperGoblinKnightServant || 
                          entity instanceof LowerGoblinKnightServant || 
                          entity instanceof BlockChainGoblinServant;
    }
    
    public int getSummonLimit(LivingEntity owner) {
        return ModConfig.get(ModConfig.COMMON.GOBLIN_SERVANT_LIMIT);
    }
}
