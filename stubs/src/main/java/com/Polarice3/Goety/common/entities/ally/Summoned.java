// Stand-in for Goety (an owned servant, summoned by a spell or an egg): only what the mod calls.
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A servant moves in one of three ways: it follows its owner (the default), wanders on its own, or
 * stays where it was told to (guarding that spot when it can). Its owner cycles the three by
 * sneaking and using it with an empty hand. The owner kills it by hitting it twice while sneaking
 * (the first hit only warns). A servant over its summon limit (the owner's servants that match its
 * {@link #summonPredicate()}) dies, newest first.
 */
public class Summoned extends Owned {
    /** Ticks left in which a second sneaking hit of the owner kills this servant. */
    protected int killChance;
    private boolean upgraded;
    private boolean wandering;
    private boolean staying;
    @Nullable
    private BlockPos boundPos;

    public Summoned(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(5, new FollowOwnerGoal(this, 1.0D, 6.0F, 2.0F));
        this.targetSelector.addGoal(1, new DefendOwnerGoal(this));
    }

    public boolean isUpgraded() {
        return upgraded;
    }

    public void setUpgraded(boolean upgraded) {
        this.upgraded = upgraded;
    }

    public boolean isWandering() {
        return wandering;
    }

    public void setWandering(boolean wandering) {
        this.wandering = wandering;
    }

    public boolean isStaying() {
        return staying;
    }

    public void setStaying(boolean staying) {
        this.staying = staying;
        if (!staying) {
            boundPos = null;
        }
    }

    /** Following is the mode left when the servant neither wanders nor stays. */
    public boolean isFollowing() {
        return !wandering && !staying;
    }

    /** The spot a staying servant guards, or null. */
    @Nullable
    public BlockPos getBoundPos() {
        return boundPos;
    }

    public void setBoundPos(@Nullable BlockPos pos) {
        this.boundPos = pos;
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

    /** Whether the owner may change this servant's way of moving right now. */
    public boolean canUpdateMove() {
        return true;
    }

    public boolean canWearArmor() {
        return true;
    }

    /** Re-reads the servant's base attributes from its config; a servant with none does nothing. */
    public void setConfigurableAttributes() {
    }

    /** Which of the owner's creatures count toward this servant's summon limit. */
    public Predicate<Entity> summonPredicate() {
        return entity -> entity.getType() == this.getType();
    }

    /** How many servants that match {@link #summonPredicate()} the owner may keep. */
    public int getSummonLimit(LivingEntity owner) {
        return Integer.MAX_VALUE;
    }

    /** Drops a stack the servant had in the slot (e.g. the tool it held before it was given another). */
    public void dropEquipment(EquipmentSlot slot, ItemStack stack) {
        if (!stack.isEmpty() && !this.level().isClientSide) {
            this.spawnAtLocation(stack);
        }
    }

    /** The owner's sneaking hit: kills the servant while the warning lasts, otherwise warns. */
    public void tryKill(Player player) {
        if (killChance > 0) {
            killChance = 0;
            this.kill();
        } else {
            this.warnKill(player);
        }
    }

    /**
     * Opens a 60 tick window in which the owner's next sneaking hit kills this servant, and tells
     * the owner so above the hotbar.
     */
    public void warnKill(Player player) {
        killChance = 60;
        player.displayClientMessage(Component.translatable("info.goety.servant.tryKill", this.getDisplayName()), true);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (source.getEntity() instanceof Player player && player == this.getTrueOwner() && player.isShiftKeyDown()) {
            if (!this.level().isClientSide) {
                this.tryKill(player);
            }
            return false;
        }
        return super.hurt(source, amount);
    }

    /** The owner, sneaking with an empty hand, moves the servant on to its next way of moving. */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (player == this.getTrueOwner() && player.isShiftKeyDown() && player.getItemInHand(hand).isEmpty()) {
            if (!this.canUpdateMove()) {
                return InteractionResult.PASS;
            }
            if (!this.level().isClientSide) {
                this.cycleMove();
            }
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    private void cycleMove() {
        if (this.isFollowing()) {
            if (this.canWander()) {
                this.setWandering(true);
            } else if (this.canStay()) {
                this.stayHere();
            }
        } else if (this.isWandering()) {
            this.setWandering(false);
            if (this.canStay()) {
                this.stayHere();
            }
        } else {
            this.setStaying(false);
            if (!this.canFollow() && this.canWander()) {
                this.setWandering(true);
            }
        }
    }

    private void stayHere() {
        this.setStaying(true);
        if (this.canGuardArea()) {
            this.setBoundPos(this.blockPosition());
        }
        this.getNavigation().stop();
    }

    @Override
    public void tick() {
        super.tick();
        if (killChance > 0) {
            --killChance;
        }
        if (!this.level().isClientSide && this.isAlive() && this.tickCount % 20 == 0) {
            this.checkSummonLimit();
        }
    }

    /** Counts the owner's matching servants, oldest first; when this one is past the limit, it dies. */
    private void checkSummonLimit() {
        LivingEntity owner = this.getTrueOwner();
        if (owner == null) {
            return;
        }
        int limit = this.getSummonLimit(owner);
        Predicate<Entity> predicate = this.summonPredicate();
        List<Entity> servants = new ArrayList<>();
        for (Entity entity : this.level().getAllEntities()) {
            if (entity instanceof IOwned owned && owned.getTrueOwner() == owner && !entity.isRemoved()
                    && entity instanceof LivingEntity living && living.isAlive() && predicate.test(entity)) {
                servants.add(entity);
            }
        }
        if (servants.size() > limit) {
            servants.sort(Comparator.comparingInt((Entity entity) -> entity.tickCount).reversed());
            if (servants.indexOf(this) >= limit) {
                this.kill();
            }
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("Upgraded", upgraded);
        compound.putBoolean("Wandering", wandering);
        compound.putBoolean("Staying", staying);
        if (boundPos != null) {
            compound.put("BoundPos", NbtUtils.writeBlockPos(boundPos));
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.upgraded = compound.getBoolean("Upgraded");
        this.wandering = compound.getBoolean("Wandering");
        this.staying = compound.getBoolean("Staying");
        this.boundPos = compound.contains("BoundPos") ? NbtUtils.readBlockPos(compound, "BoundPos").orElse(null) : null;
    }

    /** Walks a following servant back to its owner once it is farther than the start distance. */
    static class FollowOwnerGoal extends Goal {
        private final Summoned servant;
        private final double speedModifier;
        private final float startDistance;
        private final float stopDistance;

        FollowOwnerGoal(Summoned servant, double speedModifier, float startDistance, float stopDistance) {
            this.servant = servant;
            this.speedModifier = speedModifier;
            this.startDistance = startDistance;
            this.stopDistance = stopDistance;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            LivingEntity owner = servant.getTrueOwner();
            return owner != null && servant.isFollowing() && servant.canFollow() && servant.getTarget() == null
                    && servant.distanceToSqr(owner) > startDistance * startDistance;
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity owner = servant.getTrueOwner();
            return owner != null && servant.isFollowing() && servant.getTarget() == null
                    && servant.distanceToSqr(owner) > stopDistance * stopDistance;
        }

        @Override
        public void tick() {
            LivingEntity owner = servant.getTrueOwner();
            if (owner != null) {
                servant.getNavigation().moveTo(owner, speedModifier);
            }
        }

        @Override
        public void stop() {
            servant.getNavigation().stop();
        }
    }

    /** Targets whoever last hurt the owner, or whom the owner last hurt, unless that is an ally. */
    static class DefendOwnerGoal extends Goal {
        private final Summoned servant;

        DefendOwnerGoal(Summoned servant) {
            this.servant = servant;
            this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        }

        @Nullable
        private LivingEntity candidate() {
            LivingEntity owner = servant.getTrueOwner();
            if (owner == null) {
                return null;
            }
            LivingEntity attacker = owner.getLastHurtByMob();
            if (attacker != null && attacker.isAlive() && attacker != servant && !servant.isAlliedTo(attacker)) {
                return attacker;
            }
            LivingEntity attacked = owner.getLastHurtMob();
            if (attacked != null && attacked.isAlive() && attacked != servant && !servant.isAlliedTo(attacked)) {
                return attacked;
            }
            return null;
        }

        @Override
        public boolean canUse() {
            return servant.getTarget() == null && this.candidate() != null;
        }

        @Override
        public void start() {
            servant.setTarget(this.candidate());
        }

        @Override
        public boolean canContinueToUse() {
            return false;
        }
    }

    /**
     * Walks a staying servant back to the spot it guards whenever it is farther from it than
     * {@code closeEnough} blocks and has no target.
     */
    public static class ReturnToGuardPos extends Goal {
        private final PathfinderMob mob;
        private final double speedModifier;
        private final int closeEnough;

        public ReturnToGuardPos(PathfinderMob mob, double speedModifier, int closeEnough) {
            this.mob = mob;
            this.speedModifier = speedModifier;
            this.closeEnough = closeEnough;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Nullable
        private BlockPos guardPos() {
            return mob instanceof Summoned summoned && summoned.isStaying() ? summoned.getBoundPos() : null;
        }

        private boolean farFromGuardPos(BlockPos pos) {
            return mob.distanceToSqr(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D) > (double) closeEnough * closeEnough;
        }

        @Override
        public boolean canUse() {
            BlockPos pos = this.guardPos();
            return pos != null && mob.getTarget() == null && this.farFromGuardPos(pos);
        }

        @Override
        public boolean canContinueToUse() {
            return this.canUse();
        }

        @Override
        public void tick() {
            BlockPos pos = this.guardPos();
            if (pos != null) {
                mob.getNavigation().moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, speedModifier);
            }
        }

        @Override
        public void stop() {
            mob.getNavigation().stop();
        }
    }
}
