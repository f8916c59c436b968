/*
 * Picks the nearest LivingEntity that Goety's MobUtil.isOwnedTargetable allows for this mob, with
 * a random interval of 5 between search attempts. On the server, canUse also refuses the mob's
 * true owner and, for hostile owned mobs, refuses any target that implements Enemy.
 */
package com.jaldatix.goetytwilight.common.entities.ai;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;

public class DeathTomeTargetGoal extends NearestAttackableTargetGoal<LivingEntity> {
    public DeathTomeTargetGoal(Mob ownedEntity) {
        // Defaults to requiring line of sight but not a reachable path.
        super(ownedEntity, LivingEntity.class, 5, true, false, predicate(ownedEntity));
    }

    public DeathTomeTargetGoal(Mob ownedEntity, boolean mustSee, boolean mustReach) {
        super(ownedEntity, LivingEntity.class, 5, mustSee, mustReach, predicate(ownedEntity));
    }

    public boolean canUse() {
        // super.canUse runs first so this.target holds the found candidate before the owner checks
        // below.
        boolean canUse = super.canUse();
        if (this.mob.level().isClientSide()) {
            return canUse;
        } else if (this.mob instanceof IOwned owned) {
            // The true owner is never accepted, even if the predicate let it through.
            if (owned.getTrueOwner() != null && this.target == owned.getTrueOwner()) {
                return false;
            } else if (owned.isHostile()) {
                // A hostile owned mob does not target Enemy mobs.
                return !(this.target instanceof Enemy) && canUse;
            } else {
                return canUse;
            }
        } else {
            return canUse;
        }
    }

    /**
     * The predicate captures the attacker so each candidate is checked against that mob.
     */
    public static Predicate<LivingEntity> predicate(LivingEntity attacker) {
        return (target) -> {
            return MobUtil.isOwnedTargetable(attacker, target);
        };
    }
}
