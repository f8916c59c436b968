// Stand-in for Goety (a slime servant that grows when fed): only what the mod calls.
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Size 1 to 127: the box is the type's box times the size; max health is size squared, attack
 * damage the size and speed 0.2 + 0.1 per size. The owner feeds it its heal item, while it is
 * hurt, to heal 4 points, and otherwise its increase item to grow one size (healing to full). It
 * hurts its target by touch unless it is tiny. Spawned, it takes a size of 1, 2 or 4 at full health.
 */
public class SlimeServant extends Summoned {
    public static final int MAX_SIZE = 127;
    private int size = 1;

    @SuppressWarnings("unchecked")
    public SlimeServant(EntityType<? extends Owned> type, Level level) {
        super((EntityType<? extends Summoned>) type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 1.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.ATTACK_DAMAGE, 1.0D);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(4, new SlimeAttackGoal(this));
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size, boolean resetHealth) {
        int clamped = Mth.clamp(size, 1, MAX_SIZE);
        this.size = clamped;
        this.refreshDimensions();
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(clamped * clamped);
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.2D + 0.1D * clamped);
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(clamped);
        if (resetHealth) {
            this.setHealth(this.getMaxHealth());
        }
        this.xpReward = clamped;
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        this.setSize(1 << level.getRandom().nextInt(3), true);
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    public boolean isTiny() {
        return this.getSize() <= 1;
    }

    @Override
    public EntityDimensions getDefaultDimensions(Pose pose) {
        return this.getType().getDimensions().scale(this.getSize());
    }

    /** Whether touching its target hurts it. */
    protected boolean isDealsDamage() {
        return !this.isTiny();
    }

    /** Fed by the owner, it grows one size (when the heal item does not heal it first). */
    public Item getIncreaseItem() {
        return Items.SLIME_BALL;
    }

    /** Fed by the owner while hurt, it heals 4 points. */
    public Item getHealItem() {
        return Items.SLIME_BALL;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player == this.getTrueOwner() && !stack.isEmpty()) {
            boolean heal = stack.is(this.getHealItem()) && this.getHealth() < this.getMaxHealth();
            boolean grow = !heal && stack.is(this.getIncreaseItem()) && this.getSize() < MAX_SIZE;
            if (grow || heal) {
                if (!this.level().isClientSide) {
                    if (grow) {
                        this.setSize(this.getSize() + 1, true);
                    } else {
                        this.heal(4.0F);
                    }
                    if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                }
                return InteractionResult.SUCCESS;
            }
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("Size", this.size - 1);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        this.setSize(compound.getInt("Size") + 1, false);
        super.readAdditionalSaveData(compound);
    }

    /** Moves onto the target and, when touching it, hurts it every 10 ticks if it deals damage. */
    static class SlimeAttackGoal extends Goal {
        private final SlimeServant slime;
        private int cooldown;

        SlimeAttackGoal(SlimeServant slime) {
            this.slime = slime;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = slime.getTarget();
            return target != null && target.isAlive();
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void stop() {
            slime.getNavigation().stop();
        }

        @Override
        public void tick() {
            LivingEntity target = slime.getTarget();
            if (target == null) {
                return;
            }
            slime.getNavigation().moveTo(target, 1.0D);
            if (cooldown > 0) {
                --cooldown;
            } else if (slime.isDealsDamage() && slime.getBoundingBox().inflate(0.2D).intersects(target.getBoundingBox())) {
                slime.doHurtTarget(target);
                cooldown = 10;
            }
        }
    }
}
