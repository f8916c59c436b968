// Stand-in for Goety (the skeleton servants' common kind, archers with a bow): only what the mod calls.
package com.Polarice3.Goety.common.entities.ally.undead.skeleton;

import com.Polarice3.Goety.common.entities.ai.CreatureBowAttackGoal;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Shoots arrows with the bow goal while it holds a bow, and fights in melee otherwise; the goal is
 * chosen again whenever the item in its main hand changes.
 */
public abstract class AbstractSkeletonServant extends Summoned implements RangedAttackMob {
    private final CreatureBowAttackGoal<AbstractSkeletonServant> bowGoal = new CreatureBowAttackGoal<>(this, 1.0D, 20, 15.0F);
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, 1.2D, false);
    private boolean holdsBow;
    private boolean goalChosen;

    protected AbstractSkeletonServant(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
    }

    private void reassessWeaponGoal() {
        boolean bow = this.getItemInHand(InteractionHand.MAIN_HAND).getItem() instanceof BowItem;
        if (!goalChosen || bow != holdsBow) {
            goalChosen = true;
            holdsBow = bow;
            this.goalSelector.removeGoal(bowGoal);
            this.goalSelector.removeGoal(meleeGoal);
            this.goalSelector.addGoal(4, bow ? bowGoal : meleeGoal);
        }
    }

    @Override
    public void tick() {
        if (!this.level().isClientSide) {
            this.reassessWeaponGoal();
        }
        super.tick();
    }

    /** One arrow from the held bow toward the target, a little above its lower third. */
    @Override
    public void performRangedAttack(LivingEntity target, float velocity) {
        ItemStack bow = this.getItemInHand(InteractionHand.MAIN_HAND);
        ItemStack arrowStack = this.getProjectile(bow);
        AbstractArrow arrow = ProjectileUtil.getMobArrow(this, arrowStack, velocity, bow);
        double dx = target.getX() - this.getX();
        double dy = target.getY(0.3333333333333333D) - arrow.getY();
        double dz = target.getZ() - this.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        arrow.shoot(dx, dy + horizontal * 0.2D, dz, 1.6F, 2.0F);
        this.level().addFreshEntity(arrow);
    }
}
