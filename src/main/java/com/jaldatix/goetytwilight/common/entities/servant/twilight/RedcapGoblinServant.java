/*
 * Builds a summoned melee servant that spawns holding an iron pickaxe and carries a TNT count in
 * heldTNT. The melee goal ends in doHurtTarget, which spends one TNT while any are left and spawns
 * a RedcapTntEntity at the target's feet in place of a blow; once the count is spent, hits deal
 * normal attack damage. AvoidTntGoal ranks above the melee goal and claims movement, so while lit
 * TNT is near and alive the redcap walks away instead of chasing. The TNT count is written to and
 * read from save data, and config values set the attributes both at registration and again on each
 * spawn.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.common.entities.projectile.RedcapTntEntity;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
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
import net.minecraft.world.phys.Vec3;

/**
 * Redcap goblin summon with a pickaxe in hand and one TNT. While it still carries TNT, its blow
 * lights one at its target's feet instead of striking, and then it runs from the blast.
 */
public class RedcapGoblinServant extends Summoned {
    /**
     * How far the blast of a RedcapTntEntity (power 4) reaches living things: twice its power.
     */
    private static final float TNT_BLAST_REACH = 8.0F;

    /**
     * Only a template: populateDefaultEquipmentSlots puts a copy in the main hand, so the stack
     * worn is never this object.
     */
    public ItemStack heldPick = new ItemStack(Items.IRON_PICKAXE);
    /**
     * A new TNT stack holds one item, so each fresh redcap has one charge; doHurtTarget spends it
     * and the save data carries what is left.
     */
    public ItemStack heldTNT = new ItemStack(Items.TNT);

    public RedcapGoblinServant(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Priority 1 beats the melee goal at 3, and both need MOVE, so chasing is suspended while
        // the flee goal runs.
        this.goalSelector.addGoal(1, new AvoidTntGoal(this));
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.REDCAP_GOBLIN_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.REDCAP_GOBLIN_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.REDCAP_GOBLIN_SERVANT_DAMAGE));
    }

    public void setConfigurableAttributes() {
        // registerAttributes fixes defaults when it is called; this re-reads the config onto this
        // entity's own attributes, and finalizeSpawn calls it after the base spawn setup.
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH), ModConfig.get(ModConfig.COMMON.REDCAP_GOBLIN_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED), ModConfig.get(ModConfig.COMMON.REDCAP_GOBLIN_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE), ModConfig.get(ModConfig.COMMON.REDCAP_GOBLIN_SERVANT_DAMAGE));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, SpawnGroupData spawnDataIn) {
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        this.setConfigurableAttributes();
        // The pickaxe is equipped here, right after the attributes are set.
        this.populateDefaultEquipmentSlots(worldIn.getRandom(), difficultyIn);
        return data;
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        this.setItemSlot(EquipmentSlot.MAINHAND, this.heldPick.copy());
        // A drop chance of 0 keeps the pickaxe from dropping when the redcap dies.
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
    }

    @Override
    public boolean doHurtTarget(Entity entity) {
        // Worked case: with count 1, the first hit shrinks it to 0 and places TNT; the stack is
        // then empty, so every later hit goes to the normal attack below.
        if (!this.heldTNT.isEmpty()) {
            this.heldTNT.shrink(1);
            // The TNT is placed at the target's position rather than thrown, and the redcap is
            // passed in as its source.
            this.level().addFreshEntity(new RedcapTntEntity(this.level(), entity.getX(), entity.getY(), entity.getZ(), this));
            // Returning true reports the attack as landed even though no damage is dealt here; any
            // harm comes from the TNT entity later.
            return true;
        }
        return super.doHurtTarget(entity);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Stores only the count; the item type is always TNT.
        compound.putInt("TNTLeft", this.heldTNT.getCount());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // getInt yields 0 when the key is absent, so a tag without TNTLeft loads a redcap with an
        // empty TNT stack that only makes normal hits.
        this.heldTNT.setCount(compound.getInt("TNTLeft"));
    }

    /**
     * Runs straight away from lit TNT until it is out of the blast's reach.
     */
    static class AvoidTntGoal extends Goal {
        /**
         * The redcap this goal steers; the cached tnt below is set in canUse and cleared in stop.
         */
        private final RedcapGoblinServant redcap;
        @Nullable
        private RedcapTntEntity tnt;

        AvoidTntGoal(RedcapGoblinServant redcap) {
            this.redcap = redcap;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // The box is the redcap's own bounds grown by 8 on each side, and it picks up TNT from
            // any source, not only this redcap's.
            List<RedcapTntEntity> nearbyTnt = this.redcap.level().getEntitiesOfClass(RedcapTntEntity.class, this.redcap.getBoundingBox().inflate(TNT_BLAST_REACH));
            // Takes the first entity in the list, which is not necessarily the nearest.
            this.tnt = nearbyTnt.isEmpty() ? null : nearbyTnt.get(0);
            // The box is square, but canContinueToUse measures straight-line distance, so a TNT
            // about 8 blocks off on both x and z (roughly 11.3 away) is found yet does not start
            // the goal.
            return this.tnt != null && this.canContinueToUse();
        }

        @Override
        public boolean canContinueToUse() {
            // Ends once the TNT is gone, for example after it explodes, or once the redcap is at
            // least 8 blocks from it.
            return this.tnt != null && this.tnt.isAlive() && this.redcap.distanceTo(this.tnt) < TNT_BLAST_REACH;
        }

        @Override
        public void tick() {
            // A new path is set only when the current one is finished, rather than being rebuilt
            // every tick.
            if (this.tnt != null && this.redcap.getNavigation().isDone()) {
                // Goal point: from the TNT, 9 blocks out along the line through the redcap. With
                // the TNT at the origin and the redcap at (3, y, 4), the unit direction is (0.6,
                // 0, 0.8), giving (5.4, 7.2).
                Vec3 away = this.tnt.position().add(this.redcap.position().subtract(this.tnt.position()).normalize().scale(TNT_BLAST_REACH + 1.0F));
                // Keeps its own height and moves at 1.2 times base speed.
                this.redcap.getNavigation().moveTo(away.x, this.redcap.getY(), away.z, 1.2D);
            }
        }

        @Override
        public void stop() {
            this.tnt = null;
            // Without this stop, the redcap would keep walking to the last flee point after the
            // goal ends.
            this.redcap.getNavigation().stop();
        }
    }

    public Predicate<Entity> summonPredicate() {
        // Only other redcap servants count toward this limit.
        return entity -> entity instanceof RedcapGoblinServant;
    }

    public int getSummonLimit(LivingEntity owner) {
        // The owner is not consulted; the limit is the same config value for everyone.
        return ModConfig.get(ModConfig.COMMON.REDCAP_GOBLIN_SERVANT_LIMIT);
    }
}
