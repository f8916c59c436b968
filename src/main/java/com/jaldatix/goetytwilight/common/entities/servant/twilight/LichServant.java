/*
 * Runs an undead summoned servant for a player owner that fights with a regenerating layered
 * shield, spell casting, freezing melee hits, minions and short-lived phantom copies of itself.
 * Upgrade items handed over by the owner set bits in a synced byte, and setConfigurableAttributes
 * turns those bits and the config values into attribute modifiers. The server tick counts down
 * every cooldown, regenerates shield layers, prunes dead minions and expires phantoms. hurt sends
 * damage through immunity, absorption and the shield before the parent handles it. The registered
 * goals read and reset these counters through the public accessors, and the save data round-trips
 * all of them.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.api.entities.IMobTyped;
import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.ally.illager.raider.AllyVex;
import com.Polarice3.Goety.common.events.ArcaTeleporter;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.init.ModMobType;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobTypeHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.compat.curios.CuriosCompat;
import com.jaldatix.goetytwilight.common.compat.curios.LichServantCuriosCapability;
import com.jaldatix.goetytwilight.common.entities.ai.LichServantCastGoal;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

import twilightforest.init.TFDamageTypes;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

/**
 * Shield strength, casting, phantom status and upgrade bits are synced entity data so clients can
 * read them. Cooldowns, counters and the spell cooldown maps are plain fields that are only
 * written to NBT.
 */
public class LichServant extends Summoned implements IMobTyped {
    /**
     * Number of intact shield layers. It starts at the configured base maximum, which leaves out
     * the blazing-helm bonus, and onAddedToWorld later sets it to the full maximum.
     */
    private static final EntityDataAccessor<Integer> SHIELD_STRENGTH = SynchedEntityData.defineId(LichServant.class,
            EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> IS_CASTING = SynchedEntityData.defineId(LichServant.class,
            EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_PHANTOM = SynchedEntityData.defineId(LichServant.class,
            EntityDataSerializers.BOOLEAN);
    /**
     * Seven upgrade bits packed into one byte, each matching one of the upgrade masks below.
     */
    private static final EntityDataAccessor<Byte> UPGRADE_FLAGS = SynchedEntityData.defineId(LichServant.class,
            EntityDataSerializers.BYTE);

    /**
     * Ticks left before the next shield layer may regenerate. recoverShield sets it back to the
     * configured recovery time each time a layer returns.
     */
    private int shieldRecoveryTime = 0;
    /**
     * Each ability cooldown drops by one per server tick in tickCooldowns and stops at zero, so
     * zero means ready.
     */
    private int lifeDrainCooldown = 0;
    private int minionSpawnCooldown = 0;
    private int teleportCooldown = 0;
    private int twilightOrbCooldown = 0;
    private int phantomSummonCooldown = 0;
    /**
     * Pool of damage soaked up before the shield is checked. hurt drains it first and lets only
     * the leftover through.
     */
    private float damageAbsorption = 0;
    /**
     * Running total of damage from hits that landed on the shield. When it reaches the threshold a
     * layer breaks and the total resets.
     */
    private float shieldDamageAccumulated = 0;

    private static final AttributeModifier SHIELD_RECOVERY_MODIFIER = new AttributeModifier(
            ResourceLocation.withDefaultNamespace("shield_recovery"), 0.05, AttributeModifier.Operation.ADD_VALUE);
    /**
     * Fixed modifier ids let applyUpgradeModifiers remove an earlier modifier before adding its
     * replacement, so repeated calls replace the modifier instead of stacking it.
     */
    private static final ResourceLocation REDSTONE_MONSTROSITY_HEALTH_MODIFIER_ID = GoetyTwilight
            .location("redstone_monstrosity_health");
    private static final ResourceLocation HOWLING_SOUL_HEALTH_MODIFIER_ID = GoetyTwilight.location("howling_soul_health");
    private static final ResourceLocation SOUL_JAR_HEALTH_MODIFIER_ID = GoetyTwilight.location("soul_jar_health");
    private static final ResourceLocation SOUL_JAR_ARMOR_MODIFIER_ID = GoetyTwilight.location("soul_jar_armor");
    private static final ResourceLocation SOUL_JAR_TOUGHNESS_MODIFIER_ID = GoetyTwilight.location("soul_jar_toughness");
    /**
     * Bit masks for UPGRADE_FLAGS, one distinct bit each from bit 0 to bit 6.
     */
    private static final int REDSTONE_MONSTROSITY_UPGRADE = 1 << 0;
    private static final int HOWLING_SOUL_UPGRADE = 1 << 1;
    private static final int UNHOLY_BLOOD_UPGRADE = 1 << 2;
    private static final int SOUL_RUBY_UPGRADE = 1 << 3;
    private static final int BLAZING_HELM_UPGRADE = 1 << 4;
    private static final int SOUL_JAR_UPGRADE = 1 << 5;
    private static final int PHANTOM_TROPHY_UPGRADE = 1 << 6;

    /**
     * Ticks before a hit may summon another vex. It is set to 40 each time a vex is summoned from
     * hurt.
     */
    private int vexSummonCooldown = 0;
    /**
     * Per-spell cooldowns keyed by spell class name. Entries are removed once they reach zero, so
     * a missing key means the spell is ready.
     */
    private final Map<String, Integer> freeCastSpellCooldowns = new HashMap<>();
    /**
     * Uses the same scheme as the map above but is keyed by a spell id string.
     */
    private final Map<String, Integer> ironsSpellCooldowns = new HashMap<>();
    /**
     * The item shown as in use while casting, together with its remaining use ticks. The use-item
     * overrides below read both.
     */
    private ItemStack castingWand = ItemStack.EMPTY;
    private int castingTimeRemaining = 0;

    /**
     * Hits taken recently. tick resets the count once more than 100 ticks have passed since
     * lastDamageTime.
     */
    private int recentDamageCount = 0;
    private long lastDamageTime = 0;
    /**
     * Consecutive server ticks the target has stayed within 3 blocks. It resets on the first tick
     * the target is farther away or missing.
     */
    private int closeEnemyTime = 0;
    private int stuckTime = 0;
    /**
     * Age of a phantom copy in ticks. tick discards the phantom when this reaches 600.
     */
    private int phantomLifeTime = 0;
    /**
     * The list is wrapped as synchronized and tick iterates it inside a synchronized block,
     * because such a wrapper leaves locking during iteration to the caller.
     */
    private List<LichServant> summonedPhantoms = Collections.synchronizedList(new ArrayList<>());
    private int phantomSummonCount = 0;
    private int minionCount = 0;
    /**
     * Holds every minion passed to increaseMinionCount so tick can count off the ones that die.
     * The list has no size cap, unlike the counter.
     */
    private final List<LivingEntity> summonedMinions = new ArrayList<>();
    /**
     * Number of soul jars applied, clamped by setSoulJarUpgradeCount to the configured maximum.
     * Each soul-jar bonus is multiplied by it.
     */
    private int soulJarUpgradeCount = 0;
    /**
     * Counts down once per server tick and is saved and loaded with the other counters.
     */
    private int customInvulnerableTime = 0;

    private float lastHealth = 0;
    private int damageLimitTimer = 0;

    /**
     * Created at most once, and only when Curios is loaded. Several entry points create it because
     * any of them may run first.
     */
    private LichServantCuriosCapability curiosCapability;
    private Optional<ICuriosItemHandler> lazyCuriosItemHandler;

    /**
     * Six slots. Slots 0 and 1 are main hand and off hand, and slots 2 to 5 are head, chest, legs
     * and feet, matching the mapping dropEquipment uses.
     */
    private final net.neoforged.neoforge.items.ItemStackHandler inventory = new net.neoforged.neoforge.items.ItemStackHandler(
            6) {
        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {

            // Hand slots accept any stack.
            if (slot == 0 || slot == 1) {
                return true;
            }

            // Armor slots accept only stacks that can be equipped in that slot on this entity. For
            // example, a helmet fits slot 2 but is refused in slot 5.
            if (slot >= 2 && slot <= 5) {
                EquipmentSlot equipmentSlot = switch (slot) {
                    case 2 -> EquipmentSlot.HEAD;
                    case 3 -> EquipmentSlot.CHEST;
                    case 4 -> EquipmentSlot.LEGS;
                    case 5 -> EquipmentSlot.FEET;
                    default -> null;
                };

                return equipmentSlot != null && stack.canEquip(equipmentSlot, LichServant.this);
            }

            // Indices outside 0 to 5 are refused.
            return false;
        }
    };

    /**
     * Clears the phantom flag, so a phantom copy must set it again after construction.
     */
    public LichServant(EntityType<? extends Summoned> type, Level world) {
        super(type, world);
        this.setPhantom(false);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SHIELD_STRENGTH, ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SHIELD_MAX_STRENGTH));
        builder.define(IS_CASTING, false);
        builder.define(IS_PHANTOM, false);
        builder.define(UPGRADE_FLAGS, (byte) 0);
    }

    @Override
    public void onAddedToWorld() {
        if (CuriosCompat.isCuriosLoaded() && curiosCapability == null) {
            this.curiosCapability = new LichServantCuriosCapability(this);
            this.lazyCuriosItemHandler = Optional.of(curiosCapability.getCuriosItemHandler());
        }

        setShieldStrength(
                ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SHIELD_ENABLED) ? getMaxShieldStrength() : 0);
        setConfigurableAttributes();
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn,
            MobSpawnType reason, SpawnGroupData spawnDataIn) {
        SpawnGroupData data = super.finalizeSpawn(worldIn, difficultyIn, reason, spawnDataIn);
        setConfigurableAttributes();
        return data;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(1, new PhantomSummonGoal(this));
        this.goalSelector.addGoal(2, new LifeDrainGoal(this));
        this.goalSelector.addGoal(3, new MinionSpawnGoal(this));
        this.goalSelector.addGoal(4, new TeleportGoal(this));
        this.goalSelector.addGoal(5, new TwilightOrbGoal(this));
        this.goalSelector.addGoal(6, new LichServantCastGoal(this));
        this.goalSelector.addGoal(7, new LichServantMeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(8, new LichServantMoveGoal(this, 1.0D, 10.0F));
        // Targets the last attacker. When another lich servant would be alerted, it is skipped if
        // its own shouldAttackAttacker says not to fight that attacker; other mobs are alerted as
        // usual.
        this.targetSelector.addGoal(0, new HurtByTargetGoal(this) {
            @Override
            protected void alertOther(Mob mob, LivingEntity target) {
                if (mob instanceof LichServant lichServant) {
                    if (!lichServant.shouldAttackAttacker(target)) {
                        return;
                    }
                }
                super.alertOther(mob, target);
            }
        });
    }

    /**
     * Returns the live handler field itself, so changes go straight into the slots that
     * dropEquipment reads.
     */
    public net.neoforged.neoforge.items.ItemStackHandler getInventory() {
        return inventory;
    }

    /**
     * Builds the default attribute set from the config values at the time of the call.
     * setConfigurableAttributes later resets the same four base values on a live entity.
     */
    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.LICH_SERVANT_HEALTH))
                .add(Attributes.MOVEMENT_SPEED, ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SPEED))
                .add(Attributes.ATTACK_DAMAGE, ModConfig.get(ModConfig.COMMON.LICH_SERVANT_DAMAGE))
                .add(Attributes.FOLLOW_RANGE, ModConfig.get(ModConfig.COMMON.LICH_SERVANT_FOLLOW_RANGE));
    }

    @Override
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH),
                ModConfig.get(ModConfig.COMMON.LICH_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED),
                ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE),
                ModConfig.get(ModConfig.COMMON.LICH_SERVANT_DAMAGE));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.FOLLOW_RANGE),
                ModConfig.get(ModConfig.COMMON.LICH_SERVANT_FOLLOW_RANGE));
        applyUpgradeModifiers();
    }

    /**
     * Example: with both health upgrades and three soul jars, max health is the base plus each
     * upgrade bonus plus three times the per-jar bonus. Armor and toughness each gain three times
     * their per-jar bonus.
     */
    private void applyUpgradeModifiers() {
        AttributeInstance health = this.getAttribute(Attributes.MAX_HEALTH);
        // Nothing is applied when the entity has no max-health attribute.
        if (health == null) {
            return;
        }

        // Removed first so the re-adds below never meet an existing modifier with the same id.
        health.removeModifier(REDSTONE_MONSTROSITY_HEALTH_MODIFIER_ID);
        health.removeModifier(HOWLING_SOUL_HEALTH_MODIFIER_ID);
        health.removeModifier(SOUL_JAR_HEALTH_MODIFIER_ID);
        if (hasRedstoneMonstrosityUpgrade()) {
            health.addPermanentModifier(new AttributeModifier(REDSTONE_MONSTROSITY_HEALTH_MODIFIER_ID,
                    ModConfig.get(ModConfig.COMMON.LICH_SERVANT_REDSTONE_HEALTH_BONUS),
                    AttributeModifier.Operation.ADD_VALUE));
        }
        if (hasHowlingSoulUpgrade()) {
            health.addPermanentModifier(new AttributeModifier(HOWLING_SOUL_HEALTH_MODIFIER_ID,
                    ModConfig.get(ModConfig.COMMON.LICH_SERVANT_HOWLING_SOUL_HEALTH_BONUS),
                    AttributeModifier.Operation.ADD_VALUE));
        }

        // The jar count only matters while the soul-jar bit is set; a stored count with the bit
        // cleared gives no bonus.
        int soulJars = hasSoulJarUpgrade() ? getSoulJarUpgradeCount() : 0;
        if (soulJars > 0) {
            health.addPermanentModifier(new AttributeModifier(SOUL_JAR_HEALTH_MODIFIER_ID,
                    ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SOUL_JAR_HEALTH_BONUS) * soulJars,
                    AttributeModifier.Operation.ADD_VALUE));

            AttributeInstance armor = this.getAttribute(Attributes.ARMOR);
            if (armor != null) {
                armor.removeModifier(SOUL_JAR_ARMOR_MODIFIER_ID);
                armor.addPermanentModifier(new AttributeModifier(SOUL_JAR_ARMOR_MODIFIER_ID,
                        ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SOUL_JAR_ARMOR_BONUS) * soulJars,
                        AttributeModifier.Operation.ADD_VALUE));
            }

            AttributeInstance toughness = this.getAttribute(Attributes.ARMOR_TOUGHNESS);
            if (toughness != null) {
                toughness.removeModifier(SOUL_JAR_TOUGHNESS_MODIFIER_ID);
                toughness.addPermanentModifier(new AttributeModifier(SOUL_JAR_TOUGHNESS_MODIFIER_ID,
                        ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SOUL_JAR_TOUGHNESS_BONUS) * soulJars,
                        AttributeModifier.Operation.ADD_VALUE));
            }
        }
    }

    @Override
    public ModMobType getGoetyMobType() {
        return ModMobType.UNDEAD;
    }

    public int getShieldStrength() {
        return entityData.get(SHIELD_STRENGTH);
    }

    /**
     * The base maximum comes from config and is raised by the blazing-helm bonus while that bit is
     * set. For example, a base of 5 and a bonus of 2 give 7.
     */
    public int getMaxShieldStrength() {
        int base = ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SHIELD_MAX_STRENGTH);
        return hasBlazingHelmUpgrade()
                ? base + ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SHIELD_BLAZING_HELM_BONUS)
                : base;
    }

    public void setShieldStrength(int strength) {
        entityData.set(SHIELD_STRENGTH, strength);
    }

    /**
     * Never drops below zero, so extra breaks on an empty shield do nothing.
     */
    public void decreaseShieldStrength() {
        if (getShieldStrength() > 0) {
            setShieldStrength(getShieldStrength() - 1);
        }
    }

    /**
     * Adds one layer and restarts the recovery timer. tick calls it only once that timer has run
     * out.
     */
    public void recoverShield() {

        if (getShieldStrength() < getMaxShieldStrength() - 1) {
            setShieldStrength(getShieldStrength() + 1);

            shieldRecoveryTime = ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SHIELD_RECOVERY_TIME);
        }
    }

    public boolean isPhantom() {
        return entityData.get(IS_PHANTOM);
    }

    /**
     * Synced so clients see phantom state, and saved as IsPhantom.
     */
    public void setPhantom(boolean phantom) {
        entityData.set(IS_PHANTOM, phantom);
    }

    /**
     * True when any bit of the mask is set in the synced byte.
     */
    private boolean hasUpgradeFlag(int upgradeFlag) {
        return (entityData.get(UPGRADE_FLAGS) & upgradeFlag) != 0;
    }

    /**
     * Sets or clears only the masked bit and keeps the others. For example, flags 0b0000101 with
     * mask 0b0000100 cleared become 0b0000001.
     */
    private void setUpgradeFlag(int upgradeFlag, boolean upgraded) {
        byte flags = entityData.get(UPGRADE_FLAGS);
        entityData.set(UPGRADE_FLAGS,
                upgraded ? (byte) (flags | upgradeFlag) : (byte) (flags & ~upgradeFlag));
    }

    public boolean hasRedstoneMonstrosityUpgrade() {
        return hasUpgradeFlag(REDSTONE_MONSTROSITY_UPGRADE);
    }

    public void setRedstoneMonstrosityUpgrade(boolean upgraded) {
        setUpgradeFlag(REDSTONE_MONSTROSITY_UPGRADE, upgraded);
    }

    public boolean hasHowlingSoulUpgrade() {
        return hasUpgradeFlag(HOWLING_SOUL_UPGRADE);
    }

    public void setHowlingSoulUpgrade(boolean upgraded) {
        setUpgradeFlag(HOWLING_SOUL_UPGRADE, upgraded);
    }

    public boolean hasUnholyBloodUpgrade() {
        return hasUpgradeFlag(UNHOLY_BLOOD_UPGRADE);
    }

    public void setUnholyBloodUpgrade(boolean upgraded) {
        setUpgradeFlag(UNHOLY_BLOOD_UPGRADE, upgraded);
    }

    public boolean hasSoulRubyUpgrade() {
        return hasUpgradeFlag(SOUL_RUBY_UPGRADE);
    }

    public void setSoulRubyUpgrade(boolean upgraded) {
        setUpgradeFlag(SOUL_RUBY_UPGRADE, upgraded);
    }

    public boolean hasBlazingHelmUpgrade() {
        return hasUpgradeFlag(BLAZING_HELM_UPGRADE);
    }

    public void setBlazingHelmUpgrade(boolean upgraded) {
        setUpgradeFlag(BLAZING_HELM_UPGRADE, upgraded);
    }

    public boolean hasSoulJarUpgrade() {
        return hasUpgradeFlag(SOUL_JAR_UPGRADE);
    }

    public void setSoulJarUpgrade(boolean upgraded) {
        setUpgradeFlag(SOUL_JAR_UPGRADE, upgraded);
    }

    public int getSoulJarUpgradeCount() {
        return soulJarUpgradeCount;
    }

    /**
     * Clamps the count to the range 0 to the configured maximum. For example, with a maximum of 5,
     * a value of 7 stores 5 and -1 stores 0.
     */
    public void setSoulJarUpgradeCount(int count) {
        this.soulJarUpgradeCount = Math.max(0,
                Math.min(count, ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SOUL_JAR_MAX_LEVEL)));
    }

    public boolean hasPhantomTrophyUpgrade() {
        return hasUpgradeFlag(PHANTOM_TROPHY_UPGRADE);
    }

    public void setPhantomTrophyUpgrade(boolean upgraded) {
        setUpgradeFlag(PHANTOM_TROPHY_UPGRADE, upgraded);
    }

    public int getPhantomLifeTime() {
        return phantomLifeTime;
    }

    /**
     * Advanced once per server tick while the entity is a phantom.
     */
    public void increasePhantomLifeTime() {
        phantomLifeTime++;
    }

    public void resetPhantomLifeTime() {
        phantomLifeTime = 0;
    }

    public int getPhantomSummonCount() {
        return phantomSummonCount;
    }

    public void increasePhantomSummonCount() {
        phantomSummonCount++;
    }

    /**
     * Stops at zero so extra decreases cannot make the count negative.
     */
    public void decreasePhantomSummonCount() {
        if (phantomSummonCount > 0) {
            phantomSummonCount--;
        }
    }

    public List<LichServant> getSummonedPhantoms() {
        return summonedPhantoms;
    }

    /**
     * The list always grows, but the counter stops at 16. For example, a seventeenth minion is
     * still tracked in the list while the count stays at 16.
     */
    public void increaseMinionCount(LivingEntity minion) {
        summonedMinions.add(minion);
        minionCount++;
        if (minionCount > 16) {
            minionCount = 16;
        }
    }

    public void decreaseMinionCount() {
        if (minionCount > 0) {
            minionCount--;
        }
    }

    public int getMinionCount() {
        return minionCount;
    }

    /**
     * Clamps to 0 to 16, the same cap that increaseMinionCount keeps.
     */
    public void setMinionCount(int count) {
        this.minionCount = Math.max(0,
                Math.min(count, 16));
    }

    public int getStuckTime() {
        return stuckTime;
    }

    /**
     * Adds the mob to the world first and then tracks it, so tick can count it off once it dies.
     */
    public void spawnMinion(net.minecraft.world.entity.Mob minion) {

        level().addFreshEntity(minion);

        increaseMinionCount(minion);

    }

    public void increaseStuckTime() {
        stuckTime++;
    }

    public void resetStuckTime() {
        stuckTime = 0;
    }

    /**
     * The life-drain target is the current attack target.
     */
    public LivingEntity getLifeDrainTarget() {
        return this.getTarget();
    }

    public int getLifeDrainCooldown() {
        return lifeDrainCooldown;
    }

    public void setLifeDrainCooldown(int cooldown) {
        this.lifeDrainCooldown = cooldown;
    }

    public void decreaseLifeDrainCooldown() {
        if (lifeDrainCooldown > 0) {
            lifeDrainCooldown--;
        }
    }

    public int getMinionSpawnCooldown() {
        return minionSpawnCooldown;
    }

    public void setMinionSpawnCooldown(int cooldown) {
        this.minionSpawnCooldown = cooldown;
    }

    public void decreaseMinionSpawnCooldown() {
        if (minionSpawnCooldown > 0) {
            minionSpawnCooldown--;
        }
    }

    public int getTwilightOrbCooldown() {
        return twilightOrbCooldown;
    }

    public void setTwilightOrbCooldown(int cooldown) {
        this.twilightOrbCooldown = cooldown;
    }

    public void decreaseTwilightOrbCooldown() {
        if (twilightOrbCooldown > 0) {
            twilightOrbCooldown--;
        }
    }

    public int getPhantomSummonCooldown() {
        return phantomSummonCooldown;
    }

    public void setPhantomSummonCooldown(int cooldown) {
        this.phantomSummonCooldown = cooldown;
    }

    public void decreasePhantomSummonCooldown() {
        if (phantomSummonCooldown > 0) {
            phantomSummonCooldown--;
        }
    }

    /**
     * Called once per server tick. Each counter stops at zero rather than going negative.
     */
    private void tickCooldowns() {
        this.decreaseLifeDrainCooldown();
        this.decreaseMinionSpawnCooldown();
        this.decreaseTeleportCooldown();
        this.decreaseTwilightOrbCooldown();
        this.decreasePhantomSummonCooldown();
        if (vexSummonCooldown > 0) {
            vexSummonCooldown--;
        }
    }

    public int getTeleportCooldown() {
        return teleportCooldown;
    }

    public void setTeleportCooldown(int cooldown) {
        this.teleportCooldown = cooldown;
    }

    public void decreaseTeleportCooldown() {
        if (teleportCooldown > 0) {
            teleportCooldown--;
        }
    }

    public float getDamageAbsorption() {
        return damageAbsorption;
    }

    public void setDamageAbsorption(float absorption) {
        this.damageAbsorption = absorption;
    }

    /**
     * Adds to the pool that hurt drains before the shield.
     */
    public void addDamageAbsorption(float absorption) {
        this.damageAbsorption += absorption;
    }

    public float getShieldDamageAccumulated() {
        return shieldDamageAccumulated;
    }

    public void setShieldDamageAccumulated(float damage) {
        this.shieldDamageAccumulated = damage;
    }

    public void addShieldDamageAccumulated(float damage) {
        this.shieldDamageAccumulated += damage;
    }

    public void resetShieldDamageAccumulated() {
        this.shieldDamageAccumulated = 0;
    }

    /**
     * Also records the game time, which tick compares against to reset the count after 100 quiet
     * ticks.
     */
    public void increaseRecentDamageCount() {

        recentDamageCount++;
        lastDamageTime = level().getGameTime();
    }

    public void resetRecentDamageCount() {
        recentDamageCount = 0;
    }

    public int getRecentDamageCount() {
        return recentDamageCount;
    }

    public long getLastDamageTime() {
        return lastDamageTime;
    }

    public void increaseCloseEnemyTime() {
        closeEnemyTime++;
    }

    public void resetCloseEnemyTime() {
        closeEnemyTime = 0;
    }

    public int getCloseEnemyTime() {
        return closeEnemyTime;
    }

    /**
     * Synced so clients see whether the lich is casting; the use-item overrides read it.
     */
    public void setIsCasting(boolean isCasting) {
        entityData.set(IS_CASTING, isCasting);
    }

    public boolean getIsCasting() {
        return entityData.get(IS_CASTING);
    }

    /**
     * A null spell is ignored, and a zero or negative tick count clears the entry instead of
     * storing it.
     */
    public void setFreeCastSpellCooldown(ISpell spell, int ticks) {
        if (spell == null) {
            return;
        }

        // Keyed by class, so two instances of the same spell class share one cooldown.
        String key = spell.getClass().getName();
        if (ticks > 0) {
            freeCastSpellCooldowns.put(key, ticks);
        } else {
            freeCastSpellCooldowns.remove(key);
        }
    }

    /**
     * Returns 0, meaning ready, for a null spell or a spell with no entry.
     */
    public int getFreeCastSpellCooldown(ISpell spell) {
        if (spell == null) {
            return 0;
        }
        return freeCastSpellCooldowns.getOrDefault(spell.getClass().getName(), 0);
    }

    /**
     * Decrements each entry and then drops the ones at zero. For example, {A=2, B=1} becomes {A=1}
     * after one call.
     */
    public void tickFreeCastSpellCooldowns() {
        if (freeCastSpellCooldowns.isEmpty()) {
            return;
        }

        freeCastSpellCooldowns.replaceAll((key, cooldown) -> Math.max(0, cooldown - 1));
        freeCastSpellCooldowns.entrySet().removeIf(entry -> entry.getValue() <= 0);
    }

    /**
     * A null or empty id is ignored, and non-positive ticks clear the entry.
     */
    public void setIronsSpellCooldown(String spellId, int ticks) {
        if (spellId == null || spellId.isEmpty()) {
            return;
        }

        if (ticks > 0) {
            ironsSpellCooldowns.put(spellId, ticks);
        } else {
            ironsSpellCooldowns.remove(spellId);
        }
    }

    /**
     * Returns 0 for a null, empty or unknown id.
     */
    public int getIronsSpellCooldown(String spellId) {
        if (spellId == null || spellId.isEmpty()) {
            return 0;
        }
        return ironsSpellCooldowns.getOrDefault(spellId, 0);
    }

    /**
     * Uses the same decrement-and-prune step as tickFreeCastSpellCooldowns.
     */
    public void tickIronsSpellCooldowns() {
        if (ironsSpellCooldowns.isEmpty()) {
            return;
        }

        ironsSpellCooldowns.replaceAll((key, cooldown) -> Math.max(0, cooldown - 1));
        ironsSpellCooldowns.entrySet().removeIf(entry -> entry.getValue() <= 0);
    }

    /**
     * Stores the wand to show as the used item and how many use ticks remain; clearCastingWand
     * resets both.
     */
    public void setCastingWand(ItemStack wand, int remainingTicks) {
        this.castingWand = wand;
        this.castingTimeRemaining = remainingTicks;
    }

    public void clearCastingWand() {
        this.castingWand = ItemStack.EMPTY;
        this.castingTimeRemaining = 0;
    }

    public void decreaseCastingTimeRemaining() {
        if (castingTimeRemaining > 0) {
            castingTimeRemaining--;
        }
    }

    @Override
    public boolean isUsingItem() {
        return getIsCasting() && !castingWand.isEmpty();
    }

    @Override
    public ItemStack getUseItem() {
        if (getIsCasting() && !castingWand.isEmpty()) {
            return castingWand;
        }
        return super.getUseItem();
    }

    @Override
    public int getUseItemRemainingTicks() {
        if (getIsCasting()) {
            return Math.max(0, castingTimeRemaining);
        }
        return super.getUseItemRemainingTicks();
    }

    @Override
    public int getTicksUsingItem() {
        if (getIsCasting() && !castingWand.isEmpty()) {
            return castingWand.getItem().getUseDuration(castingWand, this) - getUseItemRemainingTicks();
        }
        return super.getTicksUsingItem();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("ShieldStrength", getShieldStrength());
        compound.putInt("LifeDrainCooldown", lifeDrainCooldown);
        compound.putInt("MinionSpawnCooldown", minionSpawnCooldown);
        compound.putInt("TeleportCooldown", teleportCooldown);
        compound.putInt("TwilightOrbCooldown", twilightOrbCooldown);
        compound.putInt("PhantomSummonCooldown", phantomSummonCooldown);
        compound.putBoolean("IsPhantom", isPhantom());
        compound.putInt("PhantomLifeTime", phantomLifeTime);
        compound.putInt("PhantomSummonCount", phantomSummonCount);
        compound.putFloat("DamageAbsorption", damageAbsorption);
        compound.putFloat("ShieldDamageAccumulated", shieldDamageAccumulated);
        compound.putByte("UpgradeFlags", entityData.get(UPGRADE_FLAGS));
        compound.putInt("SoulJarUpgradeCount", soulJarUpgradeCount);
        compound.putInt("CustomInvulnerableTime", customInvulnerableTime);
        compound.putInt("VexSummonCooldown", vexSummonCooldown);

        net.minecraft.nbt.ListTag cooldownList = new net.minecraft.nbt.ListTag();
        for (Map.Entry<String, Integer> entry : freeCastSpellCooldowns.entrySet()) {
            if (entry.getValue() <= 0) {
                continue;
            }
            CompoundTag entryTag = new CompoundTag();
            entryTag.putString("Spell", entry.getKey());
            entryTag.putInt("Cooldown", entry.getValue());
            cooldownList.add(entryTag);
        }
        compound.put("FreeCastSpellCooldowns", cooldownList);

        net.minecraft.nbt.ListTag ironsCooldownList = new net.minecraft.nbt.ListTag();
        for (Map.Entry<String, Integer> entry : ironsSpellCooldowns.entrySet()) {
            if (entry.getValue() <= 0) {
                continue;
            }
            CompoundTag entryTag = new CompoundTag();
            entryTag.putString("Spell", entry.getKey());
            entryTag.putInt("Cooldown", entry.getValue());
            ironsCooldownList.add(entryTag);
        }
        compound.put("IronsSpellCooldowns", ironsCooldownList);

        // The Curios tag is written only when the capability exists, which requires Curios to be
        // loaded.
        if (curiosCapability != null) {
            compound.put("Curios", curiosCapability.serializeNBT());
        }

    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {

        // The capability is created before anything else so the Curios tag near the end has
        // somewhere to load into.
        if (CuriosCompat.isCuriosLoaded() && curiosCapability == null) {
            this.curiosCapability = new LichServantCuriosCapability(this);
            this.lazyCuriosItemHandler = Optional.of(curiosCapability.getCuriosItemHandler());
        }

        super.readAdditionalSaveData(compound);
        setShieldStrength(compound.getInt("ShieldStrength"));
        lifeDrainCooldown = compound.getInt("LifeDrainCooldown");
        minionSpawnCooldown = compound.getInt("MinionSpawnCooldown");
        teleportCooldown = compound.getInt("TeleportCooldown");
        twilightOrbCooldown = compound.getInt("TwilightOrbCooldown");
        phantomSummonCooldown = compound.getInt("PhantomSummonCooldown");
        setPhantom(compound.getBoolean("IsPhantom"));
        phantomLifeTime = compound.getInt("PhantomLifeTime");
        phantomSummonCount = compound.getInt("PhantomSummonCount");
        damageAbsorption = compound.getFloat("DamageAbsorption");
        shieldDamageAccumulated = compound.getFloat("ShieldDamageAccumulated");
        entityData.set(UPGRADE_FLAGS, compound.getByte("UpgradeFlags"));
        soulJarUpgradeCount = compound.getInt("SoulJarUpgradeCount");
        customInvulnerableTime = compound.getInt("CustomInvulnerableTime");
        vexSummonCooldown = compound.getInt("VexSummonCooldown");

        // Cleared before reloading so entries from before the load do not survive.
        freeCastSpellCooldowns.clear();
        // Entries of any other type are skipped by getList.
        net.minecraft.nbt.ListTag cooldownList = compound.getList("FreeCastSpellCooldowns", net.minecraft.nbt.Tag.TAG_COMPOUND);
        for (int i = 0; i < cooldownList.size(); i++) {
            CompoundTag entryTag = cooldownList.getCompound(i);
            freeCastSpellCooldowns.put(entryTag.getString("Spell"), entryTag.getInt("Cooldown"));
        }

        ironsSpellCooldowns.clear();
        net.minecraft.nbt.ListTag ironsCooldownList = compound.getList("IronsSpellCooldowns", net.minecraft.nbt.Tag.TAG_COMPOUND);
        for (int i = 0; i < ironsCooldownList.size(); i++) {
            CompoundTag entryTag = ironsCooldownList.getCompound(i);
            ironsSpellCooldowns.put(entryTag.getString("Spell"), entryTag.getInt("Cooldown"));
        }

        if (compound.contains("Curios") && curiosCapability != null) {
            curiosCapability.deserializeNBT(compound.getCompound("Curios"));
        }

        // Run last so the modifiers match the loaded upgrade bits and jar count.
        setConfigurableAttributes();
    }

    @Override
    public void load(CompoundTag compound) {

        if (CuriosCompat.isCuriosLoaded() && curiosCapability == null) {
            this.curiosCapability = new LichServantCuriosCapability(this);
            this.lazyCuriosItemHandler = Optional.of(curiosCapability.getCuriosItemHandler());
        }
        super.load(compound);
    }

    @Override
    public void tick() {
        super.tick();

        if (CuriosCompat.isCuriosLoaded() && curiosCapability == null) {
            this.curiosCapability = new LichServantCuriosCapability(this);
            this.lazyCuriosItemHandler = Optional.of(curiosCapability.getCuriosItemHandler());
        }

        if (!level().isClientSide) {

            // A layer regenerates each time the recovery timer reaches zero. For example, with a
            // recovery time of 100, the timer counts down 100 ticks after each returned layer
            // before the next one is added.
            if (ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SHIELD_ENABLED)) {
                if (shieldRecoveryTime > 0) {
                    shieldRecoveryTime--;
                } else if (getShieldStrength() < getMaxShieldStrength() - 1) {
                    recoverShield();
                }
            }
            this.tickCooldowns();
            // A minion that has died or been removed counts off, so the lich can summon again.
            summonedMinions.removeIf(minion -> {
                if (minion.isAlive()) {
                    return false;
                }
                decreaseMinionCount();
                return true;
            });
            this.tickFreeCastSpellCooldowns();
            this.tickIronsSpellCooldowns();

            if (customInvulnerableTime > 0) {
                customInvulnerableTime--;
            }

            // After more than 100 ticks without a hit, five seconds at 20 ticks per second, the
            // recent-damage count resets.
            if (level().getGameTime() - this.getLastDamageTime() > 100) {
                this.resetRecentDamageCount();
            }

            // Close means under 3 blocks from the target; any tick without such a target resets
            // the run.
            if (this.getTarget() != null && this.distanceTo(this.getTarget()) < 3.0F) {
                this.increaseCloseEnemyTime();
            } else {
                this.resetCloseEnemyTime();
            }

            // Phantom copies last 600 ticks and are then removed without dying, so die and its
            // drops never run for them.
            if (isPhantom()) {
                this.increasePhantomLifeTime();
                if (getPhantomLifeTime() >= 600) {
                    this.remove(Entity.RemovalReason.DISCARDED);
                }
            }

            // Whenever tickCount is a multiple of 600, the trophy upgrade buffs the owner and
            // nearby servants.
            if (hasPhantomTrophyUpgrade() && this.tickCount % 600 == 0) {
                applyPhantomTrophyEffects();
            }

            // Resync the phantom counter with the phantoms that are still alive
            if (!isPhantom() && this.tickCount % 400 == 0) {
                int actualCount = 0;
                // The lock is held while iterating because the synchronized wrapper does not lock
                // its iterator.
                synchronized (summonedPhantoms) {
                    for (LichServant phantom : summonedPhantoms) {
                        if (phantom != null && phantom.isAlive() && phantom.isPhantom()) {
                            actualCount++;
                        }
                    }
                }

                // The counter moves one step at a time to the live total. For example, a count of
                // 3 with 1 live phantom takes two decreases.
                if (actualCount != getPhantomSummonCount()) {
                    int currentCount = getPhantomSummonCount();
                    if (actualCount > currentCount) {
                        for (int i = currentCount; i < actualCount; i++) {
                            increasePhantomSummonCount();
                        }
                    } else if (actualCount < currentCount) {
                        for (int i = actualCount; i < currentCount; i++) {
                            decreasePhantomSummonCount();
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts undead whose max health is below this lich's. Owned entities are excluded unless they
     * are also enemies. For example, a wild zombie with 20 max health qualifies beside a lich with
     * 100.
     */
    public boolean isValidUndeadEntity(LivingEntity entity) {
        return MobTypeHelper.getMobType(entity) == ModMobType.UNDEAD &&
                entity.getMaxHealth() < this.getMaxHealth() &&
                !(entity instanceof IOwned && !(entity instanceof Enemy));
    }

    /**
     * Such undead are not fought back against; the alertOther override in registerGoals relies on
     * this.
     */
    public boolean shouldAttackAttacker(LivingEntity attacker) {
        if (isValidUndeadEntity(attacker)) {
            return false;
        }
        return true;
    }

    /**
     * Gives the target to qualifying undead inside a box 32 blocks beyond this lich's bounding
     * box. Only those with no target yet are changed.
     */
    public void notifyNearbyUndead(LivingEntity target) {
        if (target != null) {
            List<LivingEntity> nearbyUndead = level().getEntitiesOfClass(
                    LivingEntity.class,
                    this.getBoundingBox().inflate(32),
                    entity -> isValidUndeadEntity(entity) &&
                            entity != this);

            for (LivingEntity undead : nearbyUndead) {
                if (undead instanceof Mob undeadMob && undeadMob.getTarget() == null) {
                    undeadMob.setTarget(target);
                }
            }
        }
    }

    @Nullable
    @Override
    protected SoundEvent getAmbientSound() {
        return isPhantom() ? null : TFSounds.LICH_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return TFSounds.LICH_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return deathTime > 1 || isPhantom() ? TFSounds.LICH_DEATH.get() : TFSounds.LICH_HURT.get();
    }

    @Override
    public void tryKill(Player player) {
        if (killChance <= 0)
            warnKill(player);
        else
            super.tryKill(player);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {

        // Phantoms take no damage and only play a higher-pitched hurt sound.
        if (isPhantom()) {

            this.playSound(TFSounds.LICH_CLONE_HURT.get(), 1.0F, this.getVoicePitch() * 2);

            return false;
        }

        // Falling and in-wall damage skip everything below and return false.
        if (source != damageSources().fall() && source != damageSources().inWall()) {

            this.increaseRecentDamageCount();

            // With the soul-ruby upgrade, a hit on the server may summon a vex, at most once every
            // 40 ticks.
            if (hasSoulRubyUpgrade() && !level().isClientSide
                    && ModConfig.get(ModConfig.COMMON.LICH_SERVANT_MINION_SPAWN_ENABLED)
                    && vexSummonCooldown <= 0) {
                vexSummonCooldown = 40;
                summonVex();
            }

            // Frozen damage, matched by type or by the freeze message id, is scaled by the
            // configured multiplier before absorption and the shield see it.
            if (source.is(TFDamageTypes.FROZEN) || source.getMsgId().equals("freeze")) {
                amount *= ModConfig.get(ModConfig.COMMON.LICH_SERVANT_FROZEN_DAMAGE_MULTIPLIER).floatValue();
            }

            Entity attackerEntity = source.getEntity();
            if (attackerEntity instanceof LivingEntity attacker) {
                notifyNearbyUndead(attacker);
            }

            // Example: an absorption pool of 5 and a hit of 8 leave 3 damage and an empty pool. A
            // hit of 4 instead leaves 1 in the pool and is fully absorbed.
            float damageAbsorption = this.getDamageAbsorption();
            if (damageAbsorption > 0) {
                float absorbedDamage = Math.min(amount, damageAbsorption);
                this.setDamageAbsorption(damageAbsorption - absorbedDamage);
                amount -= absorbedDamage;
                if (amount <= 0) {
                    return false;
                }
            }

            // While the shield is up, all damage is blocked; it only loses a layer on large hits
            if (getShieldStrength() > 0 && ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SHIELD_ENABLED)) {

                // The hit is added to the running total even on the magic path, which resets the
                // total only when it breaks a layer.
                this.addShieldDamageAccumulated(amount);

                // Lich bolts, scepter damage, damage witches resist and the common magic tag count
                // as magic. A single magic hit must exceed the magic threshold to break a layer.
                if (source.is(TFDamageTypes.LICH_BOLT) ||
                        source.is(TFDamageTypes.TWILIGHT_SCEPTER) ||
                        source.is(DamageTypeTags.WITCH_RESISTANT_TO) ||

                        source.is(TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("c", "is_magic")))) {

                    float magicDamageThreshold = ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SHIELD_MAGIC_THRESHOLD)
                            .floatValue();
                    if (amount > magicDamageThreshold) {
                        this.decreaseShieldStrength();
                        this.playSound(TFSounds.SHIELD_BREAK.get(), 1.0F, this.getVoicePitch() * 2);
                        this.resetShieldDamageAccumulated();
                        return false;
                    } else {

                        this.playSound(TFSounds.SHIELD_BREAK.get(), 1.0F, this.getVoicePitch() * 2);
                        return false;
                    }
                } else {

                    // Other hits break a layer once their running total reaches the threshold. For
                    // example, with a threshold of 10, hits of 4, 4 and 4 bring the total to 4, 8
                    // and 12, so the third hit breaks a layer and the total returns to 0.
                    float shieldDamageThreshold = hasRedstoneMonstrosityUpgrade()
                            ? ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SHIELD_DAMAGE_THRESHOLD_REDSTONE).floatValue()
                            : ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SHIELD_DAMAGE_THRESHOLD).floatValue();

                    if (this.getShieldDamageAccumulated() >= shieldDamageThreshold) {
                        this.decreaseShieldStrength();
                        this.playSound(TFSounds.SHIELD_BREAK.get(), 1.0F, this.getVoicePitch() * 2);
                        this.resetShieldDamageAccumulated();
                        return false;
                    } else {

                        this.playSound(TFSounds.SHIELD_BREAK.get(), 1.0F, this.getVoicePitch() * 2);

                        return false;
                    }
                }
            }

            if (hasSoulJarUpgrade()) {
                return super.hurt(source, amount);
            }

            return super.hurt(source, amount);
        }
        return false;
    }

    /**
     * Picks a random spot 2 to 5 blocks away in a random direction and lifts it to the top
     * motion-blocking block of that column. The vex spawns only if its box fits there without
     * collision.
     */
    private void summonVex() {

        double angle = this.level().random.nextDouble() * 2 * Math.PI;
        double distance = 2 + this.level().random.nextDouble() * 3;
        double x = this.getX() + Math.cos(angle) * distance;
        double y = this.getY();
        double z = this.getZ() + Math.sin(angle) * distance;

        BlockPos pos = BlockPos.containing(x, y, z);
        pos = this.level().getHeightmapPos(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, pos);

        if (this.level().noCollision(ModEntityType.VEX_SERVANT.get().getSpawnAABB(pos.getX() + 0.5,
                pos.getY(), pos.getZ() + 0.5))) {

            // The vex attacks the lich's target and is owned by getMinionOwner, so a vex summoned
            // by a phantom belongs to the original lich.
            AllyVex vex = new AllyVex(ModEntityType.VEX_SERVANT.get(), this.level());
            vex.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            vex.setTarget(this.getTarget());
            vex.setTrueOwner(this.getMinionOwner());

            // Armed with an iron sword that it never drops.
            ItemStack ironSword = new ItemStack(Items.IRON_SWORD);
            vex.setItemInHand(InteractionHand.MAIN_HAND, ironSword);
            vex.setDropChance(EquipmentSlot.MAINHAND, 0.0F);

            vex.setLimitedLife(30);

            this.level().addFreshEntity(vex);

            // Vexes count toward the same 16-minion cap as the other minions.
            this.increaseMinionCount(vex);
        }
    }

    @Override
    public boolean doHurtTarget(Entity entityIn) {
        if (super.doHurtTarget(entityIn)) {
            if (entityIn instanceof LivingEntity livingEntity) {
                if (!this.isAlliedTo(livingEntity) && !MobUtil.areAllies(this, livingEntity)) {
                    livingEntity.addEffect(
                            new net.minecraft.world.effect.MobEffectInstance(GoetyEffects.FREEZING, 900, 0));
                    this.applyHowlingSoulEffects(livingEntity);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * A phantom credits the lich that owns it; any other lich is its own minion owner.
     */
    LivingEntity getMinionOwner() {
        if (isPhantom() && getTrueOwner() instanceof LichServant original) {
            return original;
        }
        return this;
    }

    /**
     * Applies doom, wither at amplifier 1 and curse for 280 ticks each. This happens only with the
     * howling-soul upgrade and never to itself or to allies.
     */
    public void applyHowlingSoulEffects(LivingEntity target) {
        if (hasHowlingSoulUpgrade() && target != this && !isAlliedTo(target) && !MobUtil.areAllies(this, target)) {
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(GoetyEffects.DOOM, 280, 0));
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(MobEffects.WITHER, 280, 1));
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(GoetyEffects.CURSED, 280, 0));
        }
    }

    /**
     * Collects the owner, this lich's own servants within 32 blocks and the owner's other servants
     * within 32 blocks. It then gives all of them one randomly chosen effect for 300 ticks, with
     * no particles or icon.
     */
    public void applyPhantomTrophyEffects() {
        List<LivingEntity> targets = new ArrayList<>();

        LivingEntity owner = this.getTrueOwner();
        if (owner != null) {
            targets.add(owner);
        }

        List<LivingEntity> directServants = getDirectServants();
        targets.addAll(directServants);

        // The two servant lists do not overlap, because one is owned by this lich and the other by
        // the owner with this lich left out.
        if (owner != null) {
            List<LivingEntity> ownerOtherServants = getOwnerOtherServants(owner);
            targets.addAll(ownerOtherServants);
        }

        if (targets.isEmpty()) {
            return;
        }

        net.minecraft.world.effect.MobEffectInstance[] effects = {
                new net.minecraft.world.effect.MobEffectInstance(GoetyEffects.RALLYING, 300, 0, false, false, false),
                new net.minecraft.world.effect.MobEffectInstance(GoetyEffects.SHIELDING, 300, 0, false, false, false),
                new net.minecraft.world.effect.MobEffectInstance(MobEffects.MOVEMENT_SPEED, 300, 0, false, false,
                        false),
                new net.minecraft.world.effect.MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 300, 0, false, false,
                        false),
                new net.minecraft.world.effect.MobEffectInstance(MobEffects.DAMAGE_BOOST, 300, 0, false, false, false)
        };

        // One roll per call, so every target gets the same effect.
        net.minecraft.world.effect.MobEffectInstance selectedEffect = effects[level().random.nextInt(effects.length)];
        for (LivingEntity target : targets) {
            if (target != null && target.isAlive()) {

                // Builds a new instance for each target so no two entities share one effect
                // instance.
                target.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                        selectedEffect.getEffect(),
                        selectedEffect.getDuration(),
                        selectedEffect.getAmplifier(),
                        false,
                        false,
                        false));
            }
        }
    }

    /**
     * Entities within 32 blocks whose true owner is this lich. The list is empty on the client.
     */
    private List<LivingEntity> getDirectServants() {
        List<LivingEntity> servants = new ArrayList<>();
        if (level() instanceof net.minecraft.server.level.ServerLevel) {
            List<LivingEntity> nearbyEntities = level().getEntitiesOfClass(
                    LivingEntity.class,
                    this.getBoundingBox().inflate(32.0),
                    (entity -> {
                        return entity instanceof IOwned owned && owned.getTrueOwner() == this;
                    }));

            servants.addAll(nearbyEntities);
        }
        return servants;
    }

    /**
     * Runs the same search for servants of the owner, leaving out this lich.
     */
    private List<LivingEntity> getOwnerOtherServants(LivingEntity owner) {
        List<LivingEntity> servants = new ArrayList<>();
        if (this.level() instanceof net.minecraft.server.level.ServerLevel) {
            List<LivingEntity> nearbyEntities = level().getEntitiesOfClass(
                    LivingEntity.class,
                    this.getBoundingBox().inflate(32.0),
                    (entity -> {
                        return entity instanceof IOwned owned && (owned.getTrueOwner() == owner && entity != this);
                    }));

            servants.addAll(nearbyEntities);
        }
        return servants;
    }

    /**
     * Rebuilds the modifiers first so the raised max health can hold the 10 health added next.
     */
    public void applySoulJarUpgrade() {
        this.setConfigurableAttributes();
        this.setHealth(this.getHealth() + 10.0F);
    }

    /**
     * Players in creative mode keep the item.
     */
    private void consumeUpgradeItem(Player player, ItemStack stack) {
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
    }

    @Override
    protected net.minecraft.world.InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (!level().isClientSide) {
            ItemStack stack = player.getItemInHand(hand);
            // Only the true owner can upgrade, and the else-if chain applies at most one upgrade
            // per click.
            if (!stack.isEmpty() && this.getTrueOwner() == player) {
                boolean appliedUpgrade = false;

                if (stack.is(ModBlocks.REDSTONE_MONSTROSITY_HEAD_ITEM.get())
                        && !hasRedstoneMonstrosityUpgrade()) {
                    consumeUpgradeItem(player, stack);
                    setRedstoneMonstrosityUpgrade(true);
                    // Modifiers are rebuilt before healing so the bonus health fits under the new
                    // maximum.
                    setConfigurableAttributes();
                    this.setHealth(this.getHealth()
                            + ModConfig.get(ModConfig.COMMON.LICH_SERVANT_REDSTONE_HEALTH_BONUS).floatValue());
                    appliedUpgrade = true;
                } else if (stack.is(ModItems.HOWLING_SOUL.get()) && !hasHowlingSoulUpgrade()) {
                    consumeUpgradeItem(player, stack);
                    setHowlingSoulUpgrade(true);
                    setConfigurableAttributes();
                    this.setHealth(this.getHealth()
                            + ModConfig.get(ModConfig.COMMON.LICH_SERVANT_HOWLING_SOUL_HEALTH_BONUS).floatValue());
                    appliedUpgrade = true;
                } else if (stack.is(ModItems.UNHOLY_BLOOD.get()) && !hasUnholyBloodUpgrade()) {
                    consumeUpgradeItem(player, stack);
                    setUnholyBloodUpgrade(true);
                    appliedUpgrade = true;
                } else if (stack.is(ModItems.SOUL_RUBY.get()) && !hasSoulRubyUpgrade()) {
                    consumeUpgradeItem(player, stack);
                    setSoulRubyUpgrade(true);
                    appliedUpgrade = true;
                } else if (stack.is(ModItems.BLAZING_HELM.get()) && !hasBlazingHelmUpgrade()) {
                    consumeUpgradeItem(player, stack);
                    setBlazingHelmUpgrade(true);
                    appliedUpgrade = true;
                } else if (stack.is(ModItems.SOUL_JAR.get()) && hasSoulJarUpgrade()
                        && getSoulJarUpgradeCount() < ModConfig.get(ModConfig.COMMON.LICH_SERVANT_SOUL_JAR_MAX_LEVEL)) {
                    // Later jars raise the count until the configured maximum, after which a jar
                    // is refused. The first jar goes to the next branch, which also sets the bit.
                    consumeUpgradeItem(player, stack);
                    setSoulJarUpgradeCount(getSoulJarUpgradeCount() + 1);
                    applySoulJarUpgrade();
                    appliedUpgrade = true;
                } else if (stack.is(ModItems.SOUL_JAR.get()) && !hasSoulJarUpgrade()) {
                    consumeUpgradeItem(player, stack);
                    setSoulJarUpgrade(true);
                    setSoulJarUpgradeCount(1);
                    applySoulJarUpgrade();
                    appliedUpgrade = true;
                } else if (stack.is(TFItems.KNIGHT_PHANTOM_TROPHY.get()) && !hasPhantomTrophyUpgrade()) {
                    consumeUpgradeItem(player, stack);
                    setPhantomTrophyUpgrade(true);
                    appliedUpgrade = true;
                }

                if (appliedUpgrade) {
                    playSound(ModSounds.NECROMANCER_LAUGH.get(), 1.0F, 1.0F);
                    return net.minecraft.world.InteractionResult.SUCCESS;
                }
            }

            // Sneaking decides between the menu and Curios handling; phantoms and non-owners get
            // neither.
            if (stack.isEmpty()) {
                if (!player.isShiftKeyDown() && !this.isPhantom() && this.getTrueOwner() == player) {
                    if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
                        LichServantMenuProvider.openMenu(serverPlayer, this);
                    }
                    return net.minecraft.world.InteractionResult.SUCCESS;
                } else if (player.isShiftKeyDown() && !this.isPhantom() && this.getTrueOwner() == player) {
                    net.minecraft.world.InteractionResult curiosResult = CuriosCompat.handleLichServantCuriosInteraction(
                            this, player, hand);
                    // A PASS from Curios falls through to the final PASS.
                    if (curiosResult != net.minecraft.world.InteractionResult.PASS) {
                        return curiosResult;
                    }
                }
            }
        }
        return net.minecraft.world.InteractionResult.PASS;
    }

    @Override
    protected void dropEquipment() {
        // Phantoms drop nothing.
        if (this.isPhantom()) {
            return;
        }

        // Respects the mob-loot game rule.
        if (!this.level().getGameRules()
                .getBoolean(net.minecraft.world.level.GameRules.RULE_DOMOBLOOT)) {
            return;
        }

        // Marks the slots the inventory pass already emptied, so the equipment pass does not drop
        // a second copy.
        boolean[] inventoryDropped = new boolean[6];

        for (int i = 0; i < this.inventory.getSlots(); i++) {
            ItemStack stack = this.inventory.getStackInSlot(i);
            if (!stack.isEmpty()) {

                // Vanishing items are deleted from the slot instead of being dropped.
                if (stack.getOrDefault(net.minecraft.core.component.DataComponents.ENCHANTMENTS,
                        net.minecraft.world.item.enchantment.ItemEnchantments.EMPTY)
                        .getLevel(level().registryAccess()
                                .registryOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT)
                                .getHolderOrThrow(net.minecraft.world.item.enchantment.Enchantments.VANISHING_CURSE)) > 0) {

                    this.inventory.setStackInSlot(i, ItemStack.EMPTY);
                } else {

                    this.spawnAtLocation(stack);

                    this.inventory.setStackInSlot(i, ItemStack.EMPTY);
                }
                inventoryDropped[i] = true;
            }
        }

        for (net.minecraft.world.entity.EquipmentSlot slot : net.minecraft.world.entity.EquipmentSlot.values()) {
            int inventoryIndex = switch (slot) {
                case MAINHAND -> 0;
                case OFFHAND -> 1;
                case HEAD -> 2;
                case CHEST -> 3;
                case LEGS -> 4;
                case FEET -> 5;
                // Slots other than the two hands and the four armor slots get -1 and are skipped.
                default -> -1;
            };

            if (inventoryIndex >= 0 && !inventoryDropped[inventoryIndex]) {
                ItemStack stack = this.getItemBySlot(slot);
                if (!stack.isEmpty()) {

                    if (stack.getOrDefault(net.minecraft.core.component.DataComponents.ENCHANTMENTS,
                            net.minecraft.world.item.enchantment.ItemEnchantments.EMPTY)
                            .getLevel(level().registryAccess()
                                    .registryOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT)
                                    .getHolderOrThrow(
                                            net.minecraft.world.item.enchantment.Enchantments.VANISHING_CURSE)) <= 0) {
                        this.spawnAtLocation(stack);
                    }
                }
            }
        }
    }

    @Override
    public void die(DamageSource cause) {
        if (this.isPhantom()) {

            this.discard();
            return;
        }
        // A player owner with enough soul energy pays to save the lich by moving it to the arca or to the owner
        LivingEntity owner = this.getTrueOwner();
        if (owner instanceof Player player) {
            if (!this.level().isClientSide) {
                int soulEnergy = SEHelper.getSESouls(player);
                // The 10000 soul energy is taken and synced only once the lich has been moved. The
                // relocation below only happens on the server.
                if (soulEnergy >= 10000) {
                    if (this.level() instanceof ServerLevel serverLevel) {
                        // With an arca recorded, its dimension and its loaded level must both
                        // exist before a stand-up spot is searched for near it.
                        BlockPos arcaPos = SEHelper.getArcaBlock(player);
                        if (arcaPos != null) {
                            ResourceKey<Level> arcaDimension = SEHelper.getArcaDimension(player);
                            if (arcaDimension != null) {
                                ServerLevel arcaWorld = serverLevel.getServer().getLevel(arcaDimension);
                                if (arcaWorld != null) {
                                    BlockPos arcaCenter = BlockPos.containing(
                                            arcaPos.getX() + 0.5F,
                                            arcaPos.getY() + 0.5F,
                                            arcaPos.getZ() + 0.5F);
                                    Optional<Vec3> standUpSpot = RespawnAnchorBlock.findStandUpPosition(EntityType.PLAYER,
                                            arcaWorld, arcaCenter);
                                    if (standUpSpot.isPresent()) {
                                        Vec3 standUpPos = standUpSpot.get();
                                        // A spot outside the world border cancels the rescue, and
                                        // the lich dies normally.
                                        if (arcaWorld.getWorldBorder().isWithinBounds(standUpPos.x, standUpPos.y,
                                                standUpPos.z)) {

                                            // Health is raised before the move so the lich does
                                            // not arrive dead.
                                            if (this.getHealth() <= 0.0F) {
                                                this.setHealth(1.0F);
                                            }

                                            // Within the same dimension a plain teleport is used;
                                            // otherwise the arca teleporter carries the lich
                                            // across.
                                            if (arcaDimension == serverLevel.dimension()) {
                                                this.teleportTo(standUpPos.x, standUpPos.y, standUpPos.z);
                                            } else {

                                                this.changeDimension(ArcaTeleporter.transition(arcaWorld, this,
                                                        standUpPos));
                                            }

                                            SEHelper.decreaseSESouls(player, 10000);
                                            SEHelper.sendSEUpdatePacket(player);
                                            return;
                                        }
                                    }
                                }
                            }
                        } else {

                            // Without an arca, the spot is searched around the owner's block
                            // position, but in the lich's current level.
                            Optional<Vec3> standUpSpot = RespawnAnchorBlock.findStandUpPosition(EntityType.PLAYER,
                                    serverLevel, player.blockPosition());
                            if (standUpSpot.isPresent()) {
                                Vec3 standUpPos = standUpSpot.get();
                                if (serverLevel.getWorldBorder().isWithinBounds(standUpPos.x, standUpPos.y,
                                        standUpPos.z)) {

                                    this.teleportTo(standUpPos.x, standUpPos.y, standUpPos.z);

                                    if (this.getHealth() <= 0.0F) {
                                        this.setHealth(1.0F);
                                    }
                                    SEHelper.decreaseSESouls(player, 10000);
                                    SEHelper.sendSEUpdatePacket(player);
                                    return;
                                }
                            }
                        }
                    }

                }
            }
        }

        // A named lich with death messages enabled tells its player owner how it died.
        if (!this.level().isClientSide && this.hasCustomName() && this.level().getGameRules()
                .getBoolean(net.minecraft.world.level.GameRules.RULE_SHOWDEATHMESSAGES)) {

            if (this.getTrueOwner() instanceof ServerPlayer serverPlayer) {
                serverPlayer.sendSystemMessage(getCombatTracker().getDeathMessage());
            }
        }
        super.die(cause);
    }

    /**
     * Returns null when Curios is not loaded or the capability has not been created yet.
     */
    public ICuriosItemHandler getCuriosItemHandler() {
        if (curiosCapability != null) {
            return curiosCapability.getCuriosItemHandler();
        }
        return null;
    }

    /**
     * Keeps the lich at range from its target. It paths closer when too far or out of sight, and
     * otherwise strafes around the target, backing off when the target gets close.
     */
    static class LichServantMoveGoal extends Goal {
        private final LichServant lich;
        private final double speedModifier;
        private final float attackRadius;
        private boolean strafingClockwise;
        private boolean strafingBackwards;
        /**
         * -1 means not strafing; otherwise it counts ticks since the last chance to flip strafe
         * direction.
         */
        private int strafingTime = -1;

        public LichServantMoveGoal(LichServant lich, double speedModifier, float attackRadius) {
            this.lich = lich;
            this.speedModifier = speedModifier;
            this.attackRadius = attackRadius;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = lich.getTarget();
            // Needs a target in sight to start.
            return target != null && lich.hasLineOfSight(target);
        }

        @Override
        public boolean canContinueToUse() {
            // Keeps running while a path is still being followed, even after sight is lost.
            return this.canUse() || !lich.getNavigation().isDone();
        }

        @Override
        public void start() {
            lich.setAggressive(true);
            this.strafingTime = 0;
        }

        @Override
        public void stop() {
            lich.setAggressive(false);
            lich.getMoveControl().strafe(0.0F, 0.0F);
            this.strafingTime = -1;
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void tick() {
            LivingEntity target = lich.getTarget();
            if (target != null) {
                double distanceSqr = lich.distanceToSqr(target.getX(), target.getY(), target.getZ());
                boolean hasLineOfSight = lich.hasLineOfSight(target);

                // Distances are compared squared to avoid a square root; with the radius of 10 set
                // in registerGoals this is 100.
                float attackRadiusSqr = this.attackRadius * this.attackRadius;

                // When too far or without sight, the lich paths toward the target and stops
                // strafing.
                if (distanceSqr > attackRadiusSqr || !hasLineOfSight) {
                    lich.getNavigation().moveTo(target, this.speedModifier);
                    this.strafingTime = -1;
                } else {
                    lich.getNavigation().stop();
                    ++this.strafingTime;
                }

                // Every 20 strafing ticks, each direction gets an independent 30 percent chance to
                // flip.
                if (this.strafingTime >= 20) {
                    if (lich.getRandom().nextFloat() < 0.3D) {
                        this.strafingClockwise = !this.strafingClockwise;
                    }

                    if (lich.getRandom().nextFloat() < 0.3D) {
                        this.strafingBackwards = !this.strafingBackwards;
                    }

                    this.strafingTime = 0;
                }

                if (this.strafingTime > -1) {

                    // With radius 10, a squared distance above 75 (about 8.7 blocks) forces
                    // forward strafing and one below 25 (5 blocks) forces backing off. In between,
                    // the last choice is kept.
                    if (distanceSqr > attackRadiusSqr * 0.75F) {
                        this.strafingBackwards = false;
                    } else if (distanceSqr < attackRadiusSqr * 0.25F) {
                        this.strafingBackwards = true;
                    }

                    lich.getMoveControl().strafe(this.strafingBackwards ? -0.5F : 0.5F,
                            this.strafingClockwise ? 0.5F : -0.5F);

                    lich.lookAt(target, 30.0F, 30.0F);
                } else {

                    // While pathing, the lich only turns its head toward the target.
                    lich.getLookControl().setLookAt(target, 30.0F, 30.0F);
                }
            }
        }
    }
}
