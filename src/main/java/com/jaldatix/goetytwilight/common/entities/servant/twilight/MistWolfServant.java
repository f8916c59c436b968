/*
 * Defines a natural-typed summoned wolf that wanders, looks around and bites in melee, blinding
 * each living target its bite damages, and uses the vanilla wolf sounds. Health, speed and damage
 * come from the mod config at registration and again at spawn through setConfigurableAttributes.
 * getTailAngle turns the fighting state and the health fraction into a tail pose. Its summon
 * predicate also matches WinterWolfServant, and its limit is the shared wolf limit rather than one
 * of its own.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.api.entities.IMobTyped;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.init.ModMobType;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

/**
 * Mist wolf summon: its bite blinds the target for five seconds. Shares the wolf summon limit with
 * the winter wolf.
 */
public class MistWolfServant extends Summoned implements IMobTyped {

    public MistWolfServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    public ModMobType getGoetyMobType() {
        return ModMobType.NATURAL;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Chases at its base speed and gives up on a target it cannot see.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.MIST_WOLF_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.MIST_WOLF_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.MIST_WOLF_SERVANT_DAMAGE));
    }

    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.MIST_WOLF_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.MIST_WOLF_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.MIST_WOLF_SERVANT_DAMAGE));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        // Runs after super so the configured base values are the last written at spawn.
        this.setConfigurableAttributes();
        return data;
    }

    @Override
    public boolean doHurtTarget(Entity entity) {
        boolean hit = super.doHurtTarget(entity);
        // Blindness needs both a hit that succeeded and a living target, so a missed bite or a
        // non-living target gets nothing.
        if (hit && entity instanceof LivingEntity living) {
            // 100 ticks at 20 per second is five seconds, amplifier 0 is level I, and the wolf is
            // passed as the effect's source entity.
            living.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100, 0), this);
        }
        return hit;
    }

    /**
     * The tail angle in radians that the renderer hands its model, as the winter wolf's: 1.5 while
     * the wolf fights, otherwise drooping with health.
     */
    public float getTailAngle() {
        // The melee goal marks the mob aggressive while it attacks, which gives the raised 1.5
        // pose.
        if (this.isAggressive()) {
            return 1.5F;
        }
        // Scales between 0.15π and 0.55π with the health fraction: full health gives 0.55π, about
        // 1.73; half health gives 0.35π, about 1.10; a wolf near death nears 0.15π, about 0.47.
        return (0.15F + 0.4F * this.getHealth() / this.getMaxHealth()) * (float) Math.PI;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.WOLF_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WOLF_DEATH;
    }

    public Predicate<Entity> summonPredicate() {
        // Either wolf type matches, so both draw on the one WOLF_SERVANT_LIMIT below.
        return entity -> entity instanceof MistWolfServant || entity instanceof WinterWolfServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        return ModConfig.get(ModConfig.COMMON.WOLF_SERVANT_LIMIT);
    }
}
